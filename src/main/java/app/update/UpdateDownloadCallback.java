/*
 * Bridges download events to the app-wide Updater listener: each callback first sets the static
 * Updater.downloading flag, then forwards the event to Updater.listener if one is set. Completion
 * hands the listener updater.path, failures are wrapped in an Exception, and progress is throttled
 * by whole percent so the listener is not called on every read.
 */
package app.update;

import net.zendezo.DownloadCallback;

public class UpdateDownloadCallback extends DownloadCallback {
    public UpdateDownloadCallback(Updater updater) {
        this.updater = updater;
    }

    public final Updater updater;

    @Override
    public void onStart() {
        Updater.downloading = true;
        Updater.DownloadListener listener = Updater.listener;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete(String path) {
        Updater.downloading = false;
        Updater.DownloadListener listener = Updater.listener;
        if (listener != null) {
            listener.onComplete(updater.path);
        }
    }
    @Override
    public void onCancel() {
        Updater.downloading = false;
        Updater.DownloadListener listener = Updater.listener;
        if (listener != null) {
            listener.cancle();
        }
    }

    @Override
    public void onFail(String error) {
        Updater.downloading = false;
        Updater.DownloadListener listener = Updater.listener;
        if (listener != null) {
            listener.onFail(new Exception(error));
        }
    }

    /**
     * Whole percent seen by the previous progress event; onLoading fires only when the new percent
     * is at least one above it.
     */
    public int lastPercent = 0;

    @Override
    public void onProgress(long current, long total, boolean done) {
        Updater.downloading = true;
        Updater.DownloadListener listener = Updater.listener;
        // An empty or unknown length (0 or -1) gives no percent.
        if (listener != null && total > 0) {
            int percent = (int) ((100 * current) / total);
            // With total 1000 and lastPercent 0, current 15 gives 1, so onLoading fires and
            // lastPercent becomes 1; current 19 still gives 1 and is skipped; current 20 gives 2
            // and fires again.
            if (percent - lastPercent >= 1) {
                listener.onLoading(total, current);
            }
            lastPercent = percent;
        }
    }

}

/*
 * Runnable that only calls onStart on its callback; the DownloadManager argument is not stored.
 */
package net.zendezo;

public class StartRunnable implements Runnable {
    public final DownloadCallback callback;

    public StartRunnable(DownloadManager downloadManager, DownloadCallback callback_) {
        callback = callback_;
    }

    @Override
    public void run() {
        callback.onStart();
    }
}

/*
 * Abstract receiver for a download's events: start, byte progress, and completion, failure or
 * cancellation.
 */
package net.zendezo;

/**
 * 回调
 */
public abstract class DownloadCallback {
    public abstract void onComplete(String filePath);
    public abstract void onFail(String msg);
    public abstract void onCancel();
    public abstract void onProgress(long currentBytes, long contentLength, boolean done);
    public abstract void onStart();
}

/*
 * OkHttp response handler that writes a download body to savePath and reports the outcome to a
 * DownloadCallback on the main thread. onResponse creates the parent directory and file if needed,
 * copies the body in 2 KB chunks, then posts onComplete. onFailure and any error during the copy
 * post either onCancel or onFail instead. Both streams are closed in finally on every path.
 */
package net.zendezo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloadCallback implements Callback {
    public final DownloadCallback callback;
    public final String savePath;

    /**
     * The DownloadManager argument is not kept.
     */
    public FileDownloadCallback(DownloadManager downloadManager, DownloadCallback callback, String filePath) {
        this.callback = callback;
        savePath = filePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(DownloadManager.getLogTag(), "onFailure:"+e.toString());
        DownloadManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // OkHttp calls this off the main thread, so the result is posted to the main
                // handler; a call already cancelled, as cancelTag does, is reported as a cancel
                // rather than a failure.
                if (call.isCanceled()) {
                    callback.onCancel();
                } else {
                    callback.onFail(e.toString());
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // Keeps everything up to and including the last slash, so "/a/b/x.apk" gives "/a/b/"; with
        // no slash, lastIndexOf returns -1 and the directory string is empty.
        String savePath_ = savePath.substring(0, savePath.lastIndexOf("/") + 1);

        File downloadFileDir = new File(savePath_);
        File downloadFile = new File(savePath);
        if (!downloadFileDir.exists()) {
            downloadFileDir.mkdirs();
        }
        if (!downloadFile.exists()) {
            try {
                downloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            is = response.body().byteStream();
            response.body().contentLength();
            File file = new File(savePath);
            fos = new FileOutputStream(file);
            // If this body is a ProgressResponseBody, each read in this loop goes through
            // ProgressSource and posts a progress event.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            DownloadManager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(savePath);
                }
            });
        } catch (Exception e) {
            final Exception failure=e;
            DownloadManager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(DownloadManager.getLogTag(), "onFailure:"+failure.getMessage());
                    // A stream stopped with the message "Socket closed" is reported as a
                    // cancellation; any other exception is reported as a failure with its toString
                    // text.
                    if("Socket closed".equals(failure.getMessage()))
                        callback.onCancel();
                    else
                        callback.onFail(failure.toString());
                }
            });
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }
}

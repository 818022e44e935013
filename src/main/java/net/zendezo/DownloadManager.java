/*
 * Shared pieces of the download layer. Each instance has its own request parameters and a default
 * callback that ignores every event until replaced. Static state is shared by all instances: a map
 * from tag to running OkHttp Call that cancelTag uses to stop a download, a main-thread Handler
 * for posting callbacks, and the log tag.
 */
package net.zendezo;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import okhttp3.Call;

public class DownloadManager {
    public RequestParams params = new RequestParams();
    public static HashMap<Object, Call> tasks = new HashMap<>();
    private static final String TAG = "DownloadManager";
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onComplete(String filePath) {

        }

        @Override
        public void onFail(String msg) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onProgress(long currentBytes, long contentLength, boolean done) {

        }

        @Override
        public void onStart() {

        }
    };

    public static void cancelTag(Object tag) {
        try {
            // Returns quietly when no call is registered for the tag. A found call is cancelled
            // only if not already cancelled, then removed from the map; any exception here is
            // swallowed.
            if (tasks == null || tasks.size() <= 0) return;
            if (!tasks.containsKey(tag)) return;

            Call call = tasks.get(tag);
            if (null != call) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
                tasks.remove(tag);
            }
        } catch (Exception e) {
        }
    }

    public static String getLogTag() {
        return TAG;
    }

    public static DownloadManager instance;

}

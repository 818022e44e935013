/*
 * Holds shared update state and installs a downloaded APK. The static fields context, listener,
 * downloading and instance are shared process-wide; getInstance stores the application context and
 * lazily creates the single instance that carries url, path and name. install builds a view intent
 * for the APK, attaches a headless result fragment to the activity, and registers a callback that
 * reports success when a result comes back. Any exception thrown along the way goes to the
 * callback's onFail.
 */
package app.update;

import app.update.core.result.ActivityResultCallback;
import app.update.core.result.ResultDispatcherFragment;

import util.io.FileUtils;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用更新
 */
public class Updater {

    public static Context context;

    public interface DownloadListener {
        void onStart(); //下载开始

        void onFail(Exception e); //下载失败

        void onLoading(long totalLength, long loadedLength); //下载中

        void onComplete(String path); //完成下载

        void cancle(); //取消下载

    }
    public static DownloadListener listener;

    public interface InstallCallback {
        void onSuccess(); //安装成功

        void onFail(Exception e); //安装失败
    }

    //安装
    public static void install(final Activity activity, String path, final InstallCallback callback) {
        try {
            FileUtils.checkFile(new File(path));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File apkFile = new File(path);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updateFileProvider", apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            //安装后用原生api回调
            FragmentManager manager = activity.getFragmentManager();
            String tag = "on_act_result_event_dispatcher";
            // The dispatcher fragment is looked up by tag and reused across calls; after adding a
            // new one, executePendingTransactions attaches it at once so startActivityForResult
            // can be called on it right away.
            ResultDispatcherFragment dispatcher = (ResultDispatcherFragment) manager.findFragmentByTag(tag);
            if(dispatcher==null){
                dispatcher = new ResultDispatcherFragment();
                manager.beginTransaction().add(dispatcher, tag).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            ActivityResultCallback resultCallback=new ActivityResultCallback(){
                @Override
                public void onActivityResult(int requestCode, Intent data) {
                    Log.i("Updater", "onActivityResult:" +requestCode);
                    if(callback!=null)callback.onSuccess();
                }
            };
            // The callback's hash code serves both as its key in the dispatcher's map and as the
            // request code, and the callback calls onSuccess for any result it receives.
            dispatcher.callbacks.put(resultCallback.hashCode(), resultCallback);
            //安装
            dispatcher.startActivityForResult(intent, resultCallback.hashCode());
        } catch (Exception e) {
            if (callback != null) callback.onFail(e);
        }
    }

    //参数
    public String url;

    public String path;

    public String name;
    //是否正在下载

    public static boolean downloading;

    public static Updater instance;

    public static Updater getInstance(Context context) {
        // Every call replaces the stored context with the application context, which outlives any
        // activity passed in; the instance itself is created only on the first call.
        Updater.context = context.getApplicationContext();
        if (instance == null) {
            instance = new Updater();
        }
        return instance;
    }
}

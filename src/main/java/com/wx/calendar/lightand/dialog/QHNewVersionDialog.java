/*
 * Presents an app-update prompt with version and release notes and, on confirmation, downloads the
 * new APK and hands it to the installer. onCreate inflates the layout, disables cancelling, clears
 * the window background and calls initView. initView fills the texts, deletes a stale download
 * under the external xiya folder and picks a save path. The update button swaps the button row for
 * a progress bar and calls downLoadApk, which configures the shared Updater and DownloadManager
 * state, builds an OkHttp client on the platform trust store and enqueues the request. statu
 * "false" marks an optional update: the decline button is shown and the dialog closes after a
 * successful install.
 */
package com.wx.calendar.lightand.dialog;

import app.update.UpdateDownloadCallback;
import app.update.Updater;

import net.zendezo.DownloadCallback;
import net.zendezo.DownloadManager;
import net.zendezo.FileDownloadCallback;
import net.zendezo.ProgressInterceptor;
import net.zendezo.RequestParams;
import net.zendezo.StartRunnable;

import common.io.FileUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wx.calendar.lightand.R;
import com.wx.calendar.lightand.util.ToastUtils;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class QHNewVersionDialog extends Dialog {

    public String mPath;
    public Activity context;

    /**
     * statu is compared with the string "false"; any other value, null included, hides the decline
     * button and keeps the dialog open after install.
     */
    public String version, description, apkUrl, statu;

    public TextView mBtUpdate, mBtNoUpdate, mView2;
    public ProgressBar numberProgressPar;

    /* 下载保存路径 */
    public File saveDir = null;
    public LinearLayout mLinearLayout;


    public void setDismissListener(Linstener Linstener) {
        mLinstener = Linstener;
    }

    public Linstener mLinstener;
    public Window mDialogWindow;

    public interface Linstener {
        void onClick(View v);
    }


    public QHNewVersionDialog(Activity context, String version, String description, String url, String statu) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.version = version;
        this.description = description;
        this.statu = statu;
        this.apkUrl = url;
    }


    private void initView() {
        mBtUpdate = findViewById(R.id.bt_update);
        mBtNoUpdate = findViewById(R.id.bt_update_no);
        TextView tv_version = findViewById(R.id.tv_version);
        TextView tv_message = findViewById(R.id.tv_message);
        mView2 = findViewById(R.id.view2);
        numberProgressPar = findViewById(R.id.numberProgressPar);
        mLinearLayout = findViewById(R.id.linearLayout);
        tv_version.setText("V" + version);
        tv_message.setText(description);
        mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Name is everything after the last slash, e.g. ".../app/v2.apk" gives "v2.apk"; with no
        // slash lastIndexOf is -1, so the whole URL is used.
        int i = apkUrl.lastIndexOf("/") + 1;//截取apk文件名
        String name = apkUrl.substring(i, apkUrl.length());
        File deleteFile = new File(Environment.getExternalStorageDirectory() + "/xiya/" + name);
        RecursionDeleteFile(deleteFile);//跟目录下存在删除
        // When external storage is mounted the APK goes under the app's internal files directory;
        // otherwise saveDir stays null and downLoadApk falls back to a cache path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdpath = context.getFilesDir().getAbsolutePath();
            //记录文件全路径
            saveDir = new File(sdpath + "/xiya/xiya.apk");
        } else {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }
        if ("false".equals(statu)) {
            mBtNoUpdate.setVisibility(View.VISIBLE);
        } else {
            mBtNoUpdate.setVisibility(View.GONE);
        }
        mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button row while the bar is shown keeps the button from being pressed
                // again mid-transfer; the failure callbacks below bring the row back.
                ToastUtils.showShort("开始下载");
                numberProgressPar.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                downLoadApk();
            }
        });
    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public void RecursionDeleteFile(File file) {
        // Depth-first: children are removed before their directory, since File.delete fails on a
        // non-empty directory; a path that does not exist is neither file nor directory and is
        // left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null on an I/O error; the directory is then deleted directly,
            // which succeeds only if it is empty.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File childFiles : childFile) {
                RecursionDeleteFile(childFiles);
            }
            file.delete();
        }
    }

    public void downLoadApk() {
        Updater.getInstance(this.context).url = apkUrl;
        Updater.instance.path = saveDir == null ? null : saveDir.getAbsolutePath();
        Updater.DownloadListener listener = new Updater.DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current) {
                // Multiplies before dividing, in long arithmetic, so small ratios don't truncate
                // to zero, e.g. 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                int i = (int) ((current * 100) / total);
                mView2.setText("升级中(" + i + "%)");
                numberProgressPar.setProgress(i);
            }

            @Override
            public void onComplete(String path) {
                mView2.setText("升级中(100%)");
                numberProgressPar.setProgress(100);
                Updater.install(context, path, new Updater.InstallCallback() {
                    @Override
                    public void onSuccess() {
                        // After a successful install an optional-update dialog closes; otherwise
                        // it stays open with its button row restored so the update can be started
                        // again.
                        if ("false".equals(statu)) {
                            QHNewVersionDialog.this.dismiss();
                        } else {
                            mView2.setText("");
                            numberProgressPar.setVisibility(View.GONE);
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        System.out.println("错误信息: " + e.getMessage());
                        mView2.setText("");
                        numberProgressPar.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void cancle() {
            }

            @Override
            public void onFail(Exception e) {
                numberProgressPar.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
            }
        };
        Updater.listener = listener;
        Updater updater = Updater.instance;
        // 正在下载时先取消之前的请求
        if (Updater.downloading) {
            // Tasks are stored by tag and this download always uses Updater.class, so a running
            // download is cancelled before the new one is registered under the same tag.
            DownloadManager.cancelTag(Updater.class);
        }
        // 未指定保存路径时使用缓存目录
        if (TextUtils.isEmpty(updater.path)) {
            // Reached when saveDir was null: the internal cache is used only if external storage
            // is not mounted and is removable, otherwise the external cache dir, with
            // "/update.apk" appended.
            Context appContext = Updater.context;
            updater.path = (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()
                    ? appContext.getCacheDir().getPath() : appContext.getExternalCacheDir().getPath()) + "/update.apk";
        }
        FileUtil.prepareFile(new File(updater.path));
        DownloadManager manager = new DownloadManager();
        DownloadManager.instance = manager;
        RequestParams params = manager.params;
        params.path = updater.path;
        params.url = updater.url;
        params.tag = Updater.class;
        params.callback = new UpdateDownloadCallback(updater);
        String url = params.url;
        // tag falls back to the URL only when unset; here it is always Updater.class, matching the
        // cancelTag call above.
        Object tag = params.tag == null ? url : params.tag;
        String path = params.path;
        DownloadCallback callback = params.callback;

        SSLContext sslContext = null;
        X509TrustManager trustManager = null;
        try {
            // Builds the TLS context from the platform's default trust store (init with a null
            // KeyStore) and keeps its first trust manager, because OkHttp's sslSocketFactory takes
            // both the factory and the matching X509TrustManager.
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each time out after 30 seconds.
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.sslSocketFactory(socketFactory, trustManager);
        builder.hostnameVerifier(hostnameVerifier);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        builder.addNetworkInterceptor(new ProgressInterceptor(manager, callback));
        // The start notification is posted to DownloadManager.mainHandler before the client is
        // built and the call enqueued.
        DownloadManager.mainHandler.post(new StartRunnable(manager, callback));
        OkHttpClient client = builder.build();
        requestBuilder.get();
        Call call = client.newCall(requestBuilder.build());
        // Registering the Call under its tag is what lets a later cancelTag(Updater.class) find
        // it; enqueue then runs the request asynchronously, handing the response to
        // FileDownloadCallback with the save path.
        DownloadManager.tasks.put(tag, call);
        call.enqueue(new FileDownloadCallback(manager, callback, path));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.dialog_new_version);
        // Disables cancelling by the back key or an outside touch, so the dialog closes only
        // through its own dismiss calls.
        this.setCancelable(false);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

}

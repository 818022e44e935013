package net.zendezo;

import OooOO0.o0000O00;
import OooOO0.o000OOo;

import OooOO0O.o00Ooo;

import android.os.Handler;
import android.os.Looper;

/**
 * 带进度回调的响应体包装
 */
public class ProgressResponseBody extends o0000O00 {

    //实际的待包装响应体
    public final o0000O00 body;
    //进度回调接口
    public final DownloadCallback callback;

    //包装完成的BufferedSource
    public OooOO0O.OooOOO0_2 bufferedSource;
    /**
     * Progress is posted to the main thread, because reads happen on a network thread.
     */
    public Handler handler=new Handler(Looper.getMainLooper());

    public ProgressResponseBody(o0000O00 responseBody, DownloadCallback callback)  {
        this.body = responseBody;
        this.callback = callback;
    }

    @Override
    public long contentLength() {
        // May be -1 when the length is unknown, and that value reaches onProgress as the total.
        return body.contentLength();
    }

    @Override
    public o000OOo contentType() {
        return body.contentType();
    }

    @Override
    public OooOO0O.OooOOO0_2 source() {
        // Wraps the source only once, so repeated calls share one buffer and one byte count.
        if (bufferedSource == null) {
            final OooOO0O.OooOOO0_2 source = body.source();
            ProgressSource progressSource = new ProgressSource(this, source);
            bufferedSource = new o00Ooo(progressSource);
        }
        return bufferedSource;
    }
}

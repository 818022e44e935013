/*
 * Response body wrapper that delegates length and type to the wrapped body. On the first call to
 * source, it wraps that body's source in a ProgressSource and buffers it. The buffered source is
 * cached, so later calls share one stream and one byte count. ProgressSource posts its progress
 * events through the main-thread handler kept here.
 */
package net.zendezo;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import android.os.Handler;
import android.os.Looper;

/**
 * 带进度回调的响应体包装
 */
public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    public final ResponseBody body;
    //进度回调接口
    public final DownloadCallback callback;

    //包装完成的BufferedSource
    public BufferedSource bufferedSource;
    public Handler handler=new Handler(Looper.getMainLooper());

    public ProgressResponseBody(ResponseBody responseBody, DownloadCallback callback)  {
        this.body = responseBody;
        this.callback = callback;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            final BufferedSource source = body.source();
            ProgressSource progressSource = new ProgressSource(this, source);
            bufferedSource = Okio.buffer(progressSource);
        }
        return bufferedSource;
    }
}

/*
 * OkHttp interceptor that passes each response on with only its body replaced by a
 * ProgressResponseBody, so reading the body reports progress to the given DownloadCallback. It
 * reads every field of the proceeded response and builds a new Response through the constructor
 * with the wrapped body in place of the original. Before building, it throws IllegalStateException
 * for a negative code or a null request, protocol or message.
 */
package net.zendezo;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {
    public final DownloadCallback callback;

    /**
     * The DownloadManager argument is not kept.
     */
    public ProgressInterceptor(DownloadManager downloadManager, DownloadCallback callback_) {
        callback = callback_;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Request request = response.request();
        Protocol protocol = response.protocol();
        int code = response.code();
        String message = response.message();
        Handshake handshake = response.handshake();
        Headers.Builder headersBuilder = response.headers().newBuilder();
        ResponseBody body = response.body();
        Response networkResponse = response.networkResponse();
        Response cacheResponse = response.cacheResponse();
        Response priorResponse = response.priorResponse();
        long sentRequestAtMillis = response.sentRequestAtMillis();
        long receivedResponseAtMillis = response.receivedResponseAtMillis();
        // Response.exchange and the thirteen-argument Response constructor belong to OkHttp's
        // internal API, so both must match the OkHttp library in use.
        okhttp3.internal.connection.Exchange exchange = response.exchange();
        // 用带进度的响应体重建响应
        ProgressResponseBody progressBody = new ProgressResponseBody(body, callback);
        // The body is already wrapped at this point, but nothing has read it, so throwing here
        // posts no progress events.
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }
        return new Response(request, protocol, message, code, handshake, headersBuilder.build(), progressBody,
                networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
    }
}

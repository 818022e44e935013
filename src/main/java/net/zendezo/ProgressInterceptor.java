package net.zendezo;

import OooOO0.o0000;
import OooOO0.o00000;
import OooOO0.o00000O0;
import OooOO0.o0000O00;
import OooOO0.o0O0O00;
import OooOO0.o0OO00O;
import OooOO0.o0Oo0oo;

import java.io.IOException;

/**
 * Interceptor that wraps each response body so reading it reports download progress.
 */
public class ProgressInterceptor implements o0O0O00 {
    public final DownloadCallback callback;

    public ProgressInterceptor(DownloadManager downloadManager, DownloadCallback callback_) {
        callback = callback_;
    }

    @Override
    public o0000 intercept(o0O0O00.OooO00o chain) throws IOException {
        // Lets the request go through first; only the response that comes back is rebuilt.
        o0000 response = chain.OooO0O0(chain.OooO00o());
        o00000O0 request = response.OooO0o;
        o00000 protocol = response.OooO0oO_2;
        int code = response.OooO;
        String message = response.OooO0oo;
        o0Oo0oo handshake = response.OooOO0_4;
        // Copies the headers into a builder so the new response gets an equal header set.
        o0OO00O.OooO00o headersBuilder = response.OooOO0O.OooO0OO();
        o0000O00 body = response.OooOO0o;
        o0000 networkResponse = response.OooOOO0;
        o0000 cacheResponse = response.OooOOO;
        o0000 priorResponse = response.OooOOOO_2;
        long sentRequestAtMillis = response.OooOOOo;
        long receivedResponseAtMillis = response.OooOOo0;
        OooOO0.o0000O0O.OooO0oO.OooO_2 exchange = response.OooOOo;
        // 用带进度的响应体重建响应
        ProgressResponseBody progressBody = new ProgressResponseBody(body, callback);
        // These checks reject a response that cannot be rebuilt, before the constructor is called.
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
        // Every field of the original is carried over; only the body is replaced by the
        // progress-reporting wrapper.
        return new o0000(request, protocol, message, code, handshake, headersBuilder.OooO0Oo(), progressBody,
                networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
    }
}

/*
 * Counts bytes pulled through a wrapped Okio source and, after each read, posts to the callback on
 * the main thread the running total, the body's content length and whether the stream has ended.
 */
package net.zendezo;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    //当前读取字节数
    public long bytesRead = 0L;

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        final long read = super.read(sink, byteCount);
        // End of stream returns -1, which adds nothing: reads of 2048, 1000 and then -1 leave
        // bytesRead at 2048, 3048 and 3048, the last with done true.
        bytesRead += read != -1 ? read : 0;
        //回调进度接口
        responseBody.handler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads bytesRead when it runs, not when it is posted, so it can
                // report a higher count than this read had reached.
                responseBody.callback.onProgress(bytesRead, responseBody.body.contentLength(), read == -1);
            }
        });
        return read;
    }

}

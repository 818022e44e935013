package net.zendezo;

import OooOO0O.OooOo00;
import OooOO0O.o0OO00O;

import java.io.IOException;

/**
 * Forwarding source that adds up the bytes read and reports each read.
 */
public class ProgressSource extends OooOo00 {
    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody responseBody, o0OO00O source) {
        super(source);
        this.responseBody = responseBody;
    }

    //当前读取字节数
    public long bytesRead = 0L;

    @Override
    public long OooOoo0(OooOO0O.OooO_2 sink, long byteCount) throws IOException {
        final long read = super.OooOoo0(sink, byteCount);
        // -1 marks the end of the stream and must not be added to the total.
        bytesRead += read != -1 ? read : 0;
        //回调进度接口
        responseBody.handler.post(new Runnable() {
            @Override
            public void run() {
                responseBody.callback.onProgress(bytesRead, responseBody.body.contentLength(), read == -1);
            }
        });
        return read;
    }

}

/*
 * Wraps an OkHttp request body so a ProgressListener hears its total size and then the running
 * byte count as the body is written. With no listener the original body is returned. Otherwise
 * every write passes through a forwarding sink that adds up the bytes before the inner body's data
 * reaches the real sink.
 */
package com.cyvirel.baseframework.network.storage.helper;

import com.cyvirel.baseframework.network.storage.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps request bodies so that a ProgressListener hears how much has been written.
 */
public class ProgressHelper {

    /**
     * @return the body as is when there is no listener, else a body that reports its progress
     */
    public static RequestBody addProgressRequestListener(final RequestBody body, final ProgressListener listener) {
        if (listener == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // contentLength() is OkHttp's length of the body, which is -1 when unknown.
                final long total = contentLength();
                listener.onPreExecute(total);
                BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        // Running sum, e.g. writes of 600 and 400 bytes of a 1000-byte body report
                        // 600 and then 1000 with done true.
                        written += byteCount;
                        listener.onProgress(written, total, written == total);
                    }
                });
                body.writeTo(progressSink);
                // The buffered wrapper holds bytes until flushed, so without this the tail of the
                // body would not reach the sink or be reported.
                progressSink.flush();
            }
        };
    }
}

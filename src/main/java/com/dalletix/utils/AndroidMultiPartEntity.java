/*
 * Extends the Apache multipart entity so that its body is written through a counting stream that
 * reports progress. writeTo wraps the target stream in CountingOutputStream, which forwards each
 * write and then tells the listener the running total of bytes sent.
 */
package com.dalletix.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultiPartEntity extends MultipartEntity{

    private final ProgressListener listener;

    public AndroidMultiPartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public AndroidMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public AndroidMultiPartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener){
        super(mode, boundary, charset);
        this.listener = listener;
    }

    public void writeTo(final OutputStream outputStream) throws IOException {
        super.writeTo(new CountingOutputStream(outputStream, listener));
    }

    public static interface ProgressListener {
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * The count is cumulative across writes, and the listener gets this total rather than each
         * chunk, so writes of 4096 and then 100 bytes report 4096, then 4196.
         */
        private long transferred;

        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            this.transferred += len;
            // Called on every write with no null check, so a null listener fails at the first
            // write.
            this.listener.transferred(this.transferred);
        }

        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }
}

/*
 * Decorator over another RequestBody: type and length come from it, and writeTo routes its bytes
 * through a counting sink that reports the running total.
 */
package com.sybelio.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the wrapped body unchanged and tells the listener how many bytes have been written so
 * far, after every chunk.
 */
public class ProgressRequestBody extends RequestBody {

	public interface Listener {
		void onProgress(long progress);
	}

	private final RequestBody body;
	private final Listener listener;

	public ProgressRequestBody(RequestBody body, Listener listener) {
		this.body = body;
		this.listener = listener;
	}

	/**
	 * Same value as contentLength.
	 */
	public long getContentLength() throws IOException {
		return contentLength();
	}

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
		BufferedSink counting = Okio.buffer(new CountingSink(sink));
		body.writeTo(counting);
		// The Okio buffer keeps the last bytes until flushed; without this the final chunk would
		// not reach sink and the last progress would not be reported.
		counting.flush();
	}

	private final class CountingSink extends ForwardingSink {
		private long written = 0;

		CountingSink(BufferedSink delegate) {
			super(delegate);
		}

		@Override
		public void write(Buffer source, long byteCount) throws IOException {
			super.write(source, byteCount);
			// Cumulative: chunks of 8192 then 100 bytes report 8192, then 8292.
			written += byteCount;
			if (listener != null) {
				listener.onProgress(written);
			}
		}
	}
}

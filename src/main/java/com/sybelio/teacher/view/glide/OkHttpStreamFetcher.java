/*
 * Downloads the bytes behind a Glide URL over OkHttp and gives Glide a stream of the response
 * body. loadData copies the URL's headers onto a request and runs it synchronously. cleanup closes
 * what loadData kept, and getId gives the URL's cache key as the identity of this fetch.
 */
package com.sybelio.teacher.view.glide;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetches one GlideUrl per instance. stream and responseBody stay in fields so cleanup can close them
 * after the caller has read the data.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
	private final OkHttpClient client;
	private final GlideUrl url;
	private InputStream stream;
	private ResponseBody responseBody;

	public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public InputStream loadData(Priority priority) throws Exception {
		Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
		for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
			requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
		}
		Request request = requestBuilder.build();
		// execute blocks this thread until the response arrives; priority plays no part in the
		// request.
		Response response = client.newCall(request).execute();
		// The body is stored before the status check so that cleanup can still close the body of a
		// failed response.
		responseBody = response.body();
		if (!response.isSuccessful()) {
			throw new IOException("Request failed with code: " + response.code());
		}

		long contentLength = responseBody.contentLength();
		// contentLength is -1 when the server sends no length.
		stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
		return stream;
	}

	@Override
	public void cleanup() {
		// A failure to close the stream is swallowed so that the body below still gets closed.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// Keep going.
			}
		}
		if (responseBody != null) {
			responseBody.close();
		}
	}

	@Override
	public String getId() {
		return url.getCacheKey();
	}

	@Override
	public void cancel() {
	}
}

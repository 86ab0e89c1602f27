package com.sybelio.teacher.view.glide;

import c.al;
import c.ap;
import c.au;
import c.av;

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
	private final al client;
	private final GlideUrl url;
	private InputStream stream;
	private av responseBody;

	public OkHttpStreamFetcher(al client, GlideUrl url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public InputStream loadData(Priority priority) throws Exception {
		ap.a_2 requestBuilder = new ap.a_2().a(url.b());
		for (Map.Entry<String, String> headerEntry : url.c().entrySet()) {
			requestBuilder.b(headerEntry.getKey(), headerEntry.getValue());
		}
		ap request = requestBuilder.d();
		au response = client.a(request).b();
		// Stored before the status check, so cleanup still closes the body when the IOException
		// below is thrown.
		responseBody = response.h();
		if (!response.d()) {
			throw new IOException("Request failed with code: " + response.c());
		}

		long contentLength = responseBody.b();
		stream = ContentLengthInputStream.a(responseBody.d(), contentLength);
		return stream;
	}

	@Override
	public void cleanup() {
		// An IOException from closing the stream is swallowed so the body below is still closed.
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
		return url.d();
	}

	@Override
	public void cancel() {
	}
}

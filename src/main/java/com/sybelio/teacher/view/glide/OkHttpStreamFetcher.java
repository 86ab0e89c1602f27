package com.sybelio.teacher.view.glide;

import c.al;
import c.ap;
import c.au;
import c.av;

import com.bumptech.glide.d.a.c_2;
import com.bumptech.glide.d.c.e_2;
import com.bumptech.glide.i.b_2;
import com.bumptech.glide.t;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetches one e_2 per instance. stream and responseBody stay in fields so cleanup can close them
 * after the caller has read the data.
 */
public class OkHttpStreamFetcher implements c_2<InputStream> {
	private final al client;
	private final e_2 url;
	private InputStream stream;
	private av responseBody;

	public OkHttpStreamFetcher(al client, e_2 url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public InputStream loadData(t priority) throws Exception {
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
		stream = b_2.a(responseBody.d(), contentLength);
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

/*
 * Plugs OkHttp into Glide for GlideUrl models. Factory holds one OkHttpClient and passes it to
 * each loader it builds, and each loader creates a new OkHttpStreamFetcher per request. As a
 * result, every fetch from one factory shares that client.
 */
package com.sybelio.teacher.view.glide;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
	private final OkHttpClient client;

	public OkHttpUrlLoader(OkHttpClient client) {
		this.client = client;
	}

	@Override
	public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
		return new OkHttpStreamFetcher(client, model);
	}

	/**
	 * The default factory for {@link OkHttpUrlLoader}s.
	 */
	public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
		/**
		 * volatile lets the double-checked locking below publish a fully built client to other
		 * threads.
		 */
		private static volatile OkHttpClient defaultClient;
		private OkHttpClient client;

		private static OkHttpClient getDefaultClient() {
			// The unlocked check skips locking once the client exists. The second check inside the
			// lock stops two threads that both saw null from each creating a client.
			if (defaultClient == null) {
				synchronized (Factory.class) {
					if (defaultClient == null) {
						defaultClient = new OkHttpClient();
					}
				}
			}
			return defaultClient;
		}

		public Factory() {
			this(getDefaultClient());
		}

		public Factory(OkHttpClient client) {
			this.client = client;
		}

		@Override
		public ModelLoader<GlideUrl, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory multiFactory) {
			return new OkHttpUrlLoader(client);
		}

		@Override
		public void teardown() {
			// Do nothing.
		}
	}
}

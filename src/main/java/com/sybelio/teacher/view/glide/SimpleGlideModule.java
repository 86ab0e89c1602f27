/*
 * Registers the OkHttp-backed loader with Glide for GlideUrl-to-InputStream loads. The client is
 * built from the builder that HttpManager.getClient returns, and Glide's options are left as they
 * are.
 */
package com.sybelio.teacher.view.glide;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.sybelio.network.HttpManager;

import java.io.InputStream;

public class SimpleGlideModule implements GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {

	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		Class modelClazz = GlideUrl.class;
		Class dataClazz = InputStream.class;
		// getClient yields a builder, not a client; build() below turns it into the client that
		// the loader factory keeps.
		OkHttpClient.Builder builder = HttpManager.getClient();
		// Uses Factory(OkHttpClient), so Factory's lazy default client is never created by this module.
		glide.register(modelClazz, dataClazz, new OkHttpUrlLoader.Factory(builder.build()));
	}
}

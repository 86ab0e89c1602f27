package com.sybelio.teacher.view.glide;

import android.content.Context;

import c.al;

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
		al.a_2 builder = HttpManager.getClient();
		// Uses Factory(al), so Factory's lazy default client is never created by this module.
		glide.a(modelClazz, dataClazz, new OkHttpUrlLoader.Factory(builder.c()));
	}
}

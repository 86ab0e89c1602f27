package com.sybelio.teacher.view.glide;

import android.content.Context;

import c.al;

import com.bumptech.glide.d.c.e_2;
import com.bumptech.glide.e.a_2;
import com.bumptech.glide.m;
import com.bumptech.glide.n;
import com.sybelio.network.HttpManager;

import java.io.InputStream;

public class SimpleGlideModule implements a_2 {

	@Override
	public void applyOptions(Context context, n builder) {

	}

	@Override
	public void registerComponents(Context context, m glide) {
		Class modelClazz = e_2.class;
		Class dataClazz = InputStream.class;
		al.a_2 builder = HttpManager.getClient();
		// Uses Factory(al), so Factory's lazy default client is never created by this module.
		glide.a(modelClazz, dataClazz, new OkHttpUrlLoader.Factory(builder.c()));
	}
}

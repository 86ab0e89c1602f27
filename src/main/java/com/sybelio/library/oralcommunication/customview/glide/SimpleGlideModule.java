/*
 * Glide module that registers the OkHttp URL loader, so network images use a client from
 * HttpManager.createClient with retry on connection failure turned on. applyOptions leaves Glide's
 * defaults unchanged.
 */
package com.sybelio.library.oralcommunication.customview.glide;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.sybelio.network.HttpManager;

import java.io.InputStream;

public class SimpleGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        try {
            OkHttpClient.Builder okb = HttpManager.createClient();
            okb.retryOnConnectionFailure(true);
            OkHttpClient okhttp = okb.build();
            glide.register(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(okhttp));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

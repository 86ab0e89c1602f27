/*
 * Loader-independent contract: request starts a load described by LoaderOptions, and the rest
 * pause, resume or clear the backing library's caches.
 */
package com.sybelio.library.oralcommunication.customview.glide;

import android.view.View;

public interface ILoaderImage {
    void request(LoaderOptions options);

    void pause();

    void resume();

    void clearDiskCache();

    void clearMomoryCache(View view);

    void clearMomory();

    boolean isCached(String path);

    void trimMemory(int level);

    void clearAllMemoryCaches();
}

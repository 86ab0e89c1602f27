// Stand-in for EaseUI's EaseImageCache (com.hyphenate.easeui.model): decoded chat thumbnails by
// path, in a memory cache of an eighth of the heap.
package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

public class EaseImageCache {

    private static final EaseImageCache instance = new EaseImageCache();
    private final LruCache<String, Bitmap> cache;

    private EaseImageCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024 + 1;
            }
        };
    }

    public static EaseImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap image) {
        return cache.put(key, image);
    }
}

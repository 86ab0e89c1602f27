/*
 * Holds one process-wide Context that init sets and three equivalent getters return. The getters
 * return null until init has run.
 */
package com.sybelio.utils;

import android.content.Context;

/**
 * 全局的应用 Context，启动时由 SdkInitializer 设置
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    /** 保存应用级 Context（传入 Activity 时取它的 Application） */
    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        // Storing the application context keeps a passed Activity out of this static field. The
        // fallback covers a null application context.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}

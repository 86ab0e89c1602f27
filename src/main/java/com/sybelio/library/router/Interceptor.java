/*
 * Receives plugin routes in place of normal launching; for fragment routes, its return value is
 * what navigate returns.
 */
package com.sybelio.library.router;

import android.content.Context;
import android.content.Intent;

public interface Interceptor {

    /**
     * 拦截处理
     */
    Object intercept(Context context, Intent intent, Postcard postcard);
}

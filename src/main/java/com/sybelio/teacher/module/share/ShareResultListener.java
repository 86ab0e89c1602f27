/*
 * Declares a callback that takes a share outcome flag and a channel name.
 */
package com.sybelio.teacher.module.share;

public interface ShareResultListener {
    void onShareResult(boolean result, String channel);
}

// Stand-in for Hyphenate's EMCallBack (com.hyphenate): the status callback of one message, told
// by the in-memory chat stand-in (EMChatManager) how its sending or download went.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

/*
 * Callback that receives a message together with a button name.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMMessage;

public interface ChatClickCallbackListener     {
    public void onClickCallback(EMMessage message,String btnName);
}

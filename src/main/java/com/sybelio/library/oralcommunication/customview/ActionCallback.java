/*
 * Single no-argument callback, which VideoDialog uses for its next and back buttons.
 */
package com.sybelio.library.oralcommunication.customview;

public interface ActionCallback {
    public void onAction();
}

/*
 * One-method callback run after each draw of a web view.
 */
package com.sybelio.webkit;

/**
 * Told after each time the web view has drawn itself.
 */
public interface DrawListener {

    void onDraw();

}

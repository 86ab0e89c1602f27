/*
 * Engine-neutral signal that a custom view was hidden.
 */
package com.sybelio.webkit.api;

public interface HideCustomViewCallback {
    void onCustomViewHidden();
}

/*
 * Engine-neutral message exposing its text and a line number.
 */
package com.sybelio.webkit.api;

public interface MessageInfo {
    int getLineNumber();

    CharSequence getMessage();
}

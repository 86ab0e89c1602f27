/*
 * Wraps a raw platform ValueCallback as a ValueCallback2 and forwards each value unchanged; a null
 * wrapped callback throws when a value arrives.
 */
package com.sybelio.webkit;

import android.webkit.ValueCallback;

import com.sybelio.webkit.api.ValueCallback2;

public class ValueCallbackAdapter implements ValueCallback2{
    private ValueCallback callback;


    public ValueCallbackAdapter(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object uri) {
        callback.onReceiveValue(uri);

    }


}

/*
 * Parses the same JSON event descriptor as its register counterpart and, when run, removes that
 * type and name from the fragment's jsCaller.
 */
package com.sybelio.library.framgent;

import com.sybelio.library.framgent.bridge.JsCallbackRegistry;
import com.sybelio.utils.JsonUtils;

/**
 * Removes the JS listener for the type and name parsed from json. It mirrors RegisterCallbackRunnable.
 */
class UnregisterCallbackRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String json;

    UnregisterCallbackRunnable(AbstractJsBridgeWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        // Null or empty json makes Gson return null, so the field read below throws instead of
        // removing anything.
        JsCallbackRegistry.JsEventBean eventBean = JsonUtils.getGson()
                .fromJson(json, JsCallbackRegistry.JsEventBean.class);
        // The pair must match the one given when the listener was added.
        fragment.jsCaller.removeListener(eventBean.type, eventBean.name);
    }
}

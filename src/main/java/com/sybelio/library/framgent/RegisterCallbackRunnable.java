/*
 * Parses a JSON event descriptor with the shared Gson instance and, when run, registers its type
 * and name on the fragment's jsCaller.
 */
package com.sybelio.library.framgent;

import com.sybelio.library.framgent.bridge.JsCallbackRegistry;
import com.sybelio.utils.JsonUtils;

/**
 * Adds a JS listener for the type and name parsed from json.
 */
class RegisterCallbackRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String json;

    RegisterCallbackRunnable(AbstractJsBridgeWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        // Gson returns null for null or empty json, and then the read of eventBean.type throws a
        // NullPointerException.
        JsCallbackRegistry.JsEventBean eventBean = JsonUtils.getGson()
                .fromJson(json, JsCallbackRegistry.JsEventBean.class);
        // UnregisterCallbackRunnable removes a listener by this same type and name pair.
        fragment.jsCaller.addListener(eventBean.type, eventBean.name);
    }
}

/*
 * Delivers an AJAX result to the page in one of two ways, chosen by the triggerHandler captured
 * when the request was made.
 */
package com.sybelio.library.framgent;

import com.sybelio.library.ajax.bridge.AjaxCallback;
import com.sybelio.library.framgent.bridge.JsCustomEvent;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.JsCall;

class AjaxResponseCallback implements AjaxCallback {

    final AjaxRequestRunnable owner;

    final String triggerHandler;

    AjaxResponseCallback(AjaxRequestRunnable owner, String triggerHandler) {
        this.owner = owner;
        this.triggerHandler = triggerHandler;
    }

    @Override
    public void onResult(String method, Object[] args) {
        // With no handler, method is called directly with an empty second JsCall argument;
        // otherwise args become a custom event named by the handler and go through dispatchEvent.
        if (StringUtils.isEmpty(triggerHandler)) {
            JsCall function = new JsCall(method, "");
            owner.fragment.callJsFunction(function, args);
        } else {
            JsCustomEvent customEvent = JsCustomEvent
                    .create(triggerHandler, args);
            owner.fragment.callJsFunction(
                    JsEventTypes.dispatchEventFunction, new Object[]{customEvent});
        }
    }
}

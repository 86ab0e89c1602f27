/*
 * Tells the page whether the fragment is hidden, in four ways: vox.task.pauseHTML with "true" or
 * "false", a "pauseHTML" custom event carrying the boolean, a "load" or "unload" event, and a
 * native "pauseActivity" dispatch through jsCaller.
 */
package com.sybelio.library.framgent;

import com.sybelio.library.framgent.bridge.JsCustomEvent;

class PauseHtmlRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final boolean hidden;

    PauseHtmlRunnable(AbstractJsBridgeWebViewFragment fragment, boolean hidden) {
        this.fragment = fragment;
        this.hidden = hidden;
    }

    @Override
    public void run() {
        // This first call sits outside the try, so an exception here skips the remaining three
        // notifications and reaches the caller.
        fragment.callJsFunction(JsEventTypes.pauseHtmlFunction, new String[]{hidden + ""});
        try {
            JsCustomEvent pauseCustomEvent = JsCustomEvent
                    .create("pauseHTML", new Object[]{hidden});
            fragment.callJsFunction(
                    JsEventTypes.dispatchEventFunction,
                    new Object[]{pauseCustomEvent});

            JsCustomEvent customEvent = new JsCustomEvent(
                    hidden ? "unload" : "load");
            fragment.callJsFunction(
                    JsEventTypes.dispatchEventFunction,
                    new Object[]{customEvent});
            fragment.jsCaller.dispatch("pauseActivity", new Object[]{hidden + ""}, fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

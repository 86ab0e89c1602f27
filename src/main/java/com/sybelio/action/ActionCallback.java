/*
 * Only namespaces the Listener interface; the private constructor prevents any instance.
 */
package com.sybelio.action;

/**
 * An action that a component raises and others subscribe to.
 */
public final class ActionCallback {

    private ActionCallback() {
    }

    public interface Listener {
        void onAction();
    }
}

/*
 * Keeps listeners that run on logout, each tied to an activity. subscribe first drops
 * subscriptions whose activity is destroyed, then adds the new one. notifyLogout prunes the same
 * way under the class lock and collects the live listeners. It calls them only after leaving the
 * lock, so a listener may subscribe again without deadlocking or disturbing the iteration.
 */
package com.sybelio.login;

import android.app.Activity;

import com.sybelio.action.ActionCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the subscribed listeners when the signed-in user logs out. A subscription ends by itself
 * once its activity has been destroyed.
 */
public final class LogoutHelper {

    private static final List<Subscription> subscriptions = new ArrayList<Subscription>();

    private LogoutHelper() {
    }

    public static synchronized void subscribe(Activity activity, ActionCallback.Listener listener) {
        // Null arguments are ignored silently.
        if (activity != null && listener != null) {
            Iterator<Subscription> it = subscriptions.iterator();
            while (it.hasNext()) {
                if (it.next().activity.isDestroyed()) {
                    it.remove();
                }
            }
            // The same activity and listener can be subscribed twice, and then the listener runs
            // twice per logout.
            subscriptions.add(new Subscription(activity, listener));
        }
    }

    /**
     * Called by the logout; each live subscription's listener runs once per logout.
     */
    public static void notifyLogout() {
        List<ActionCallback.Listener> listeners = new ArrayList<ActionCallback.Listener>();
        synchronized (LogoutHelper.class) {
            Iterator<Subscription> it = subscriptions.iterator();
            while (it.hasNext()) {
                Subscription subscription = it.next();
                if (subscription.activity.isDestroyed()) {
                    it.remove();
                } else {
                    listeners.add(subscription.listener);
                }
            }
        }
        // Listeners run in subscription order on the calling thread.
        for (ActionCallback.Listener listener : listeners) {
            listener.onAction();
        }
    }

    private static final class Subscription {
        final Activity activity;
        final ActionCallback.Listener listener;

        Subscription(Activity activity, ActionCallback.Listener listener) {
            this.activity = activity;
            this.listener = listener;
        }
    }
}

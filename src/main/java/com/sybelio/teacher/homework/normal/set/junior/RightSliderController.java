/*
 * Keeps a weak reference to the one preview activity currently on screen, so other pages can close
 * it without keeping it alive. The preview calls showRight when it is shown and clearRight when it
 * leaves. hideRight finishes the preview with the slide-out animation and then always forgets it.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.app.Activity;

import com.sybelio.teacher.R;

import java.lang.ref.WeakReference;

/**
 * The homework preview slides in over the set-homework pages from the right. The preview screen
 * registers itself while it is shown; hideRight slides it out again.
 */
final class RightSliderController {

    /**
     * Weak, so a preview that was destroyed without calling clearRight can still be collected;
     * get() then returns null.
     */
    private static WeakReference<Activity> right = new WeakReference<Activity>(null);

    private RightSliderController() {
    }

    static void showRight(Activity activity) {
        right = new WeakReference<Activity>(activity);
    }

    /**
     * Drops the registration only if the activity is still the one shown.
     */
    static void clearRight(Activity activity) {
        // Compared by identity, so a newer preview registered after this one keeps its
        // registration.
        if (right.get() == activity) {
            right = new WeakReference<Activity>(null);
        }
    }

    /**
     * Closes the preview shown on the right, if any, with the slide-out animation.
     */
    static void hideRight() {
        Activity activity = right.get();
        // An activity that is already finishing is skipped, so finish and the transition run only
        // once.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // Called right after finish so this animation pair replaces the default exit
            // transition.
            activity.overridePendingTransition(R.anim.module_myself_about_in, R.anim.module_myself_about_out);
        }
        right = new WeakReference<Activity>(null);
    }
}

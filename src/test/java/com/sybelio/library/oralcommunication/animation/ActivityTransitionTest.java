/*
 * Checks ActivityTransition's shared-view animation between two Robolectric activities.
 * startWithTransition records the starting view's id, size and alpha as ViewAttrs in the started
 * Intent. The next activity's enter or exit transition reads them back to animate its own view
 * with the same id. The enter animation waits for a pre-draw, so tests dispatch one by hand and
 * advance the main looper past the duration.
 */
package com.sybelio.library.oralcommunication.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionTest {
    /**
     * Both layouts give their shared view this id, and the recorded attributes are matched to a
     * view by it.
     */
    private static final int SHARED_ID = 0x7f0a7777;

    /**
     * Replaces the activity's content with a frame holding one view of the given size and
     * SHARED_ID, and returns it. Callers call layout themselves so the view has bounds before it
     * is recorded or animated.
     */
    private static View sharedView(Activity activity, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        view.setId(SHARED_ID);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        return view;
    }

    @Test
    public void sharedViewGrowsFromWhereTheStarterShowedIt() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        View small = sharedView(from, 100, 50);
        small.setAlpha(0.5f);
        small.layout(0, 0, 100, 50);
        // The 100x50 bounds and alpha 0.5 are what the started Intent must carry.
        ActivityTransition.startWithTransition(new Intent(), from, small);

        Intent started = shadowOf(from).getNextStartedActivity();
        ArrayList<ViewAttrs> materials = started.getParcelableArrayListExtra(ActivityTransition.EXTRA_MATERIALS);
        assertEquals(1, materials.size());
        assertEquals(SHARED_ID, materials.get(0).getId());
        assertEquals(100, materials.get(0).getWidth());

        Activity to = Robolectric.buildActivity(Activity.class, started).setup().get();
        View big = sharedView(to, 400, 200);
        big.layout(0, 0, 400, 200);
        ActivityTransition.playEnterTransition(to, 300);
        // Fires the pre-draw the enter transition waits for, which applies the start state: the
        // recorded width 100 over the new 400 gives the 0.25 start scale.
        big.getViewTreeObserver().dispatchOnPreDraw();
        // Starts at the recorded size and alpha, then animates back to its own place.
        assertEquals(0.25f, big.getScaleX(), 0.001f);
        assertEquals(0.5f, big.getAlpha(), 0.001f);
        // 400 ms of looper time covers the 300 ms animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, big.getScaleX(), 0.001f);
        assertEquals(0f, big.getTranslationX(), 0.001f);
        assertEquals(1f, big.getAlpha(), 0.001f);
    }

    @Test
    public void exitWithoutMaterialsFinishesAtOnce() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // With no materials in the Intent there is nothing to animate back to.
        ActivityTransition.playExitTransition(plain);
        assertTrue(plain.isFinishing());

        Intent withMaterials = new Intent();
        View view = sharedView(plain, 10, 10);
        ActivityTransition.startWithTransition(withMaterials, plain, view);
        Activity back = Robolectric.buildActivity(Activity.class, withMaterials).setup().get();
        sharedView(back, 40, 40).layout(0, 0, 40, 40);
        // With materials, the exit first animates toward the recorded 10x10 view and finishes only
        // once the 200 ms have run; 250 ms of looper time covers that.
        ActivityTransition.playExitTransition(back, 200);
        assertTrue(!back.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(back.isFinishing());
    }
}

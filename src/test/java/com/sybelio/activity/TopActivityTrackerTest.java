/*
 * Robolectric test that TopActivityTracker follows the activity lifecycle. The last screen shown
 * is current, and finishing it hands back to the screen beneath. finishOthers closes every screen
 * but the current one.
 */
package com.sybelio.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTrackerTest {

    @Test
    public void theShownScreenIsCurrentBackGoesDownAndAForcedUpdateClosesTheOthers() {
        TopActivityTracker tracker = TopActivityTracker.getInstance();
        ActivityController<BaseActivity> list = Robolectric.buildActivity(BaseActivity.class).setup();
        // The first screen is paused before the second is created and stopped after it, the order
        // Android follows when a new screen opens.
        list.pause();
        ActivityController<BaseFragmentActivity> detail = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        list.stop();
        assertSame(detail.get(), tracker.getCurrentActivity());

        // In the background the top screen stands for the current one.
        detail.pause().stop();
        assertSame(detail.get(), tracker.getCurrentActivity());
        detail.restart().resume();

        detail.get().finish();
        // The list screen becomes current again although this test never resumes it.
        assertSame(list.get(), tracker.getCurrentActivity());

        ActivityController<BaseActivity> update = Robolectric.buildActivity(BaseActivity.class).setup();
        // The newest screen, update, is current, so it alone survives.
        tracker.finishOthers();
        assertTrue(list.get().isFinishing());
        assertFalse(update.get().isFinishing());

        // Back closes a BaseActivity screen.
        update.get().onBackPressed();
        assertTrue(update.get().isFinishing());
    }
}

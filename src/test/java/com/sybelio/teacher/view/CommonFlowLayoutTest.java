/*
 * Checks CommonFlowLayout's wrapping and line limit by measuring at an exact 120px width with
 * unspecified height, then laying out to the measured height. With the limit on, lines past the
 * maximum are hidden and EventCenter gets one EVENT_HAS_MORE event; a repeated layout does not
 * send it again. Turning the limit off shows every line and clears hasMore.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.app.EventCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonFlowLayoutTest {

    /**
     * Static so the anonymous listener can count. It is never reset, and it counts only events
     * sent while this test's listener is registered.
     */
    private static int events;

    @Test
    public void wrapsChipsAndHidesLinesPastTheLimitUntilItIsLifted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonFlowLayout flow = new CommonFlowLayout(activity);
        for (int i = 0; i < 7; i++) {
            View chip = new View(activity);
            // Each chip takes 40px plus a 10px right margin, 50px in all, so a third chip would
            // need 150px, more than the 120px line.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 20);
            lp.rightMargin = 10;
            flow.addView(chip, lp);
        }
        EventCenter.EventListener listener = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                events++;
            }
        };
        EventCenter.register(CommonFlowLayout.EVENT_HAS_MORE, listener);
        try {
            flow.setMaxLines(2);
            flow.setLineLimitEnabled(true);
            // Two 50px chips fit a 120px line, so seven chips need four lines; two are allowed.
            layout(flow);
            // Two visible lines of 20px chips give 40. Chip 1 starts at 50, after chip 0 and its
            // margin, and chip 2 opens the second line at top 20.
            assertEquals(40, flow.getMeasuredHeight());
            assertEquals(50, flow.getChildAt(1).getLeft());
            assertEquals(20, flow.getChildAt(2).getTop());
            assertTrue(flow.hasMore());
            // Chip 4 sits on the third line, past the limit, and is laid out with zero width.
            assertEquals(0, flow.getChildAt(4).getWidth());
            layout(flow);
            // The second layout leaves the count at 1, so the same hidden lines do not send the
            // event again.
            assertEquals(1, events);

            flow.setLineLimitEnabled(false);
            layout(flow);
            // Four lines of 20px give 80. Chip 6 is alone on the fourth line and starts at 60.
            assertEquals(80, flow.getMeasuredHeight());
            assertEquals(60, flow.getChildAt(6).getTop());
            assertFalse(flow.hasMore());
        } finally {
            // Unregistering in finally keeps the listener out of later tests even when an
            // assertion fails.
            EventCenter.unregister(CommonFlowLayout.EVENT_HAS_MORE, listener);
        }
    }

    private static void layout(CommonFlowLayout flow) {
        flow.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 120, flow.getMeasuredHeight());
    }
}

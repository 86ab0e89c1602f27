/*
 * Exercises PullToRefreshListView with synthetic touch sequences: a vertical drag on the whole
 * widget drives pull-to-refresh, and a horizontal drag on the inner ListView opens a row's swipe
 * menu. setUp attaches a three-row adapter at full size and idles the looper so rows are laid out
 * before tests read children and positions. drag sends ten evenly spaced moves between the down
 * and up events. settle lets scroll animations finish by advancing both the looper's clock and
 * real time.
 */
package com.sybelio.library.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.internal.RefreshState;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuItem;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        // Three rows give the ListView several children; the swipe test uses child index 1.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"作业一", "作业二", "作业三"}));
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs pending layout passes so child views exist with real tops and heights.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(ViewGroup target, int action, float x, float y) {
        // Down time and event time are the same and metaState is 0; the event comes from a pool,
        // so it is recycled once dispatch returns.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(ViewGroup target, float x1, float y1, float x2, float y2) {
        touch(target, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            // Ten steps split the path evenly: from y 20 to 420 each move adds 40 px, so the
            // touch-slop threshold is crossed early and the full 400 px is reached.
            touch(target, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(target, MotionEvent.ACTION_UP, x2, y2);
    }

    /** The scroll animation reads the wall clock, so both clocks move on. */
    private static void settle() {
        // 30 rounds of 20 ms advance each clock by about 600 ms.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The sleep moves real time, which the scroll animation reads according to the
                // comment above.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void pullingDownFarEnoughRefreshesAndCompletingScrollsBack() {
        final LoadingLayoutConfig[] started = new LoadingLayoutConfig[1];
        list.setOnRefreshListener((ListView listView, LoadingLayoutConfig mode) -> started[0] = mode);

        // A 400 px downward drag that starts near the top of the list.
        drag(list, 100, 20, 100, 420);
        settle();

        assertEquals(LoadingLayoutConfig.PULL_FROM_START, started[0]);
        assertTrue(list.isRefreshing());
        // A negative scrollY means the widget is held scrolled upward past the list while
        // refreshing.
        assertTrue(list.getScrollY() < 0);

        list.onRefreshComplete();
        settle();
        assertEquals(RefreshState.RESET, list.getState());
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        final boolean[] started = new boolean[1];
        list.setOnRefreshListener((listView, mode) -> started[0] = true);

        // Only 40 px of pull, which must be too short to start a refresh, so the widget must
        // return to scroll 0.
        drag(list, 100, 20, 100, 60);
        settle();

        assertFalse(started[0]);
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void swipingARowOpensItsMenuAndAMenuClickReportsTheRow() {
        list.setMenuCreator((SwipeMenu menu) -> {
            SwipeMenuItem item = new SwipeMenuItem(list.getContext());
            item.setBackground(new ColorDrawable(0xFFF8FAFB));
            item.setWidth(100);
            item.setTitle("删除");
            item.setTitleColor(0xFFFF4E48);
            menu.addMenuItem(item);
        });
        final int[] clicked = {-1, -1};
        list.setOnMenuItemClickListener((position, menu, index) -> {
            clicked[0] = position;
            clicked[1] = index;
        });
        // Idles again after the creator and listener are set, so any pending relayout runs before
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list.getRefreshableView();
        // Child 1 is expected to be reported to the click listener as position 1.
        SwipeMenuLayout row = (SwipeMenuLayout) listView.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;

        // From x 250 to 100 at the row's vertical centre is a 150 px leftward swipe, wider than
        // the 100 px menu item.
        drag(listView, 250, y, 100, y);

        assertTrue(row.isOpen());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(0, clicked[1]);
        assertFalse(row.isOpen());
    }
}

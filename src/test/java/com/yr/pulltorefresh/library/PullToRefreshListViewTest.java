/*
 * Robolectric tests of the pull-to-refresh list and web views, hosted in a plain activity. setUp
 * fills the list with two rows and records the mode the layout listener reports. It then makes the
 * list the whole content view and lets pending work finish. Helpers build touch events at x = 100,
 * pull down in ten steps, and advance both the main looper and the wall clock. They also reach the
 * inner pulled view and its header label. The tests cover release-to-refresh and completion, a
 * short pull, empty-view placement, a horizontal drag below the rows, and a pulled web page.
 */
package com.yr.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.sybelio.library.R;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.internal.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    private Activity activity;
    private PullToRefreshListView list;
    /**
     * A one-slot array lets the listener lambda write the mode it gets. It stays null while no
     * refresh has started.
     */
    private final LoadingLayoutConfig[] refreshed = new LoadingLayoutConfig[1];

    @Before
    public void setUp() throws InterruptedException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"作业一", "作业二"}));
        // Records which loading layout started a refresh.
        list.setLayoutListener((ListView v, LoadingLayoutConfig mode) -> refreshed[0] = mode);
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Lets the first layout and posted work finish before any test touches the view.
        settle();
    }

    private void touch(int action, float y) {
        touch(list, action, y);
    }

    private static void touch(ViewGroup target, int action, float y) {
        target.dispatchTouchEvent(event(action, y));
    }

    private static MotionEvent event(int action, float y) {
        // Down time and event time are both now, x is fixed at 100 and meta state is 0.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    private void pullTo(float y) {
        // Goes down at y = 20, then moves in ten even steps to y. For pullTo(60) the moves are 24,
        // 28, … 60.
        touch(MotionEvent.ACTION_DOWN, 20);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, 20 + (y - 20) * i / 10);
        }
    }

    /** The scroll back reads the wall clock, so both clocks move on. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 20 ms, about 600 ms in all, are enough for the scroll animations to end
        // on both clocks.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The view that is pulled: the loading layouts sit in it above and below the list. */
    private ViewGroup pulled() {
        // The PullToRefreshListView wraps this view as its first child. Refresh scrolling shows up
        // in its scrollY.
        return (ViewGroup) list.getChildAt(0);
    }

    private String headerLabel() {
        // The header loading layout is child 0 of the pulled view, and its label is base_ptr_text.
        return ((TextView) pulled().getChildAt(0).findViewById(R.id.base_ptr_text)).getText().toString();
    }

    @Test
    public void pullingFarShowsReleaseThenRefreshesUntilCompleted() throws InterruptedException {
        // A 400-pixel pull goes far enough to switch the header to its release label.
        pullTo(420);
        assertEquals("松开立即刷新", headerLabel());
        touch(MotionEvent.ACTION_UP, 420);
        settle();

        // Releasing starts a refresh from the top, and the listener gets PULL_FROM_START.
        assertEquals(LoadingLayoutConfig.PULL_FROM_START, refreshed[0]);
        assertEquals(RefreshState.REFRESHING, list.getState());
        assertEquals("正在刷新…", headerLabel());
        // While refreshing, the pulled view stays scrolled up by exactly the header's height, so
        // the whole header shows.
        assertEquals(-pulled().getChildAt(0).getHeight(), pulled().getScrollY());

        // completeRefresh scrolls back to 0, returns the state to RESET and restores the pull
        // label.
        list.completeRefresh();
        settle();
        assertEquals(RefreshState.RESET, list.getState());
        assertEquals(0, pulled().getScrollY());
        assertEquals("下拉刷新", headerLabel());
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() throws InterruptedException {
        // A 40-pixel pull stays in PULL_TO_REFRESH. On release it springs back and the listener is
        // never called.
        pullTo(60);
        assertEquals(RefreshState.PULL_TO_REFRESH, list.getState());
        touch(MotionEvent.ACTION_UP, 60);
        settle();

        assertNull(refreshed[0]);
        assertEquals(RefreshState.RESET, list.getState());
        assertEquals(0, pulled().getScrollY());
    }

    @Test
    public void theListsEmptyViewGoesIntoTheInnerLayoutAndShowsForAnEmptyList() throws InterruptedException {
        // Swaps in an empty adapter so the empty view should show.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        TextView empty = new TextView(activity);
        list.getRefreshableView().setEmptyView(empty);
        settle();

        // The empty view is moved into the list's own parent, and it shows while the empty list is
        // hidden.
        assertSame(list.getRefreshableView().getParent(), empty.getParent());
        assertSame(empty, list.getRefreshableView().getEmptyView());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getRefreshableView().getVisibility());
    }

    @Test
    public void clearingTheEmptyViewShowsTheEmptyListAgain() throws InterruptedException {
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        list.getRefreshableView().setEmptyView(new TextView(activity));
        // Clearing it with null removes the empty view and makes the list visible again.
        list.getRefreshableView().setEmptyView(null);
        settle();

        assertNull(list.getRefreshableView().getEmptyView());
        assertEquals(View.VISIBLE, list.getRefreshableView().getVisibility());
    }

    @Test
    public void aDragBelowTheRowsDoesNotSwipeTheRowTappedBefore() {
        // Rows of the inner list are Swipe.SwipeItemView instances, and this is the first one.
        Swipe.SwipeItemView row = (Swipe.SwipeItemView) list.getRefreshableView().getChildAt(0);
        // A tap at y = 20 lands on that first row before the drag.
        touch(MotionEvent.ACTION_DOWN, 20);
        touch(MotionEvent.ACTION_UP, 20);
        long t = SystemClock.uptimeMillis();
        // A down at x = 300 then moves to x = 0 in steps of 50, all at y = 400, below both rows.
        // The earlier row must not turn active.
        for (int x = 300; x >= 0; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, x == 300 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 400, 0));

        assertEquals(false, row.isActive());
    }

    @Test
    public void aPulledWebPageReloadsAndTheHeaderGoesBackWhenTheLoadEnds() throws InterruptedException {
        // Replaces the list with a pull-to-refresh web view as the content.
        PullToRefreshWebView web = new PullToRefreshWebView(activity);
        activity.setContentView(web, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebView page = web.getRefreshableView();
        page.loadUrl("http://localhost/homework");
        settle();

        // The page has no height here, so the events go to the pulled view's own handlers.
        ViewGroup pulled = (ViewGroup) web.getChildAt(0);
        // The pulled view must intercept the down and a first move before its onTouchEvent takes
        // the drag.
        pulled.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 20));
        pulled.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 60));
        // Moves from 100 to 420 in steps of 40, then releases at 420, far enough to trigger a
        // refresh.
        for (int y = 100; y <= 420; y += 40) {
            pulled.onTouchEvent(event(MotionEvent.ACTION_MOVE, y));
        }
        pulled.onTouchEvent(event(MotionEvent.ACTION_UP, 420));
        settle();
        // The pull reloads the page once and leaves the view refreshing.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(RefreshState.REFRESHING, web.getState());

        // Reporting progress 100 through the page's chrome client ends the refresh and resets the
        // header.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        settle();
        assertEquals(RefreshState.RESET, web.getState());
    }
}

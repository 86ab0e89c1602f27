/*
 * Checks several custom views on a set-up BaseActivity. HorizontalListView must build one row of
 * adapter items and rebuild it when the data changes. CustomProgressBar must animate only while
 * visible, and ViewPagerFixed must ignore touches once locked. GifImageView must load a file into
 * a page scaled to the screen width, and BackButton must finish its activity.
 */
package com.sybelio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own
     * activity.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @Test
    public void theHorizontalListShowsTheAdapterRowsAndFollowsItsChanges() {
        List<String> classes = new ArrayList<String>();
        classes.add("一班");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, classes);
        HorizontalListView list = new HorizontalListView(activity);
        list.setAdapter(adapter);
        classes.add("二班");
        adapter.notifyDataSetChanged();
        // The list's first child holds the items as its own children, so after the change it has
        // two.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("二班", ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void theProgressSpinsOnlyWhileShown() {
        CustomProgressBar progress = new CustomProgressBar(activity);
        progress.setVisibility(View.GONE);
        // Both GONE and INVISIBLE clear the animation; VISIBLE starts one.
        assertNull(progress.getAnimation());
        progress.setVisibility(View.VISIBLE);
        assertNotNull(progress.getAnimation());
        progress.setVisibility(View.INVISIBLE);
        assertNull(progress.getAnimation());
    }

    @Test
    public void aLockedPagerIgnoresSwipes() {
        ViewPagerFixed pager = new ViewPagerFixed(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertTrue(pager.onTouchEvent(down));
        pager.setScrollable(false);
        assertFalse(pager.onTouchEvent(down));
        // Once locked, neither the touch handler nor the intercept handler claims the down event.
        assertFalse(pager.onInterceptTouchEvent(down));
    }

    @Test
    public void aGifFileIsShownInAPageShrunkToTheScreenWidth() throws Exception {
        File gif = new File(activity.getCacheDir(), "star.gif");
        FileOutputStream out = new FileOutputStream(gif);
        // The file holds PNG data despite its .gif name; it is 640 by 100 pixels.
        Bitmap.createBitmap(640, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        GifImageView view = new GifImageView(activity);
        // Adding the view to a FrameLayout gives it layout params, which the checks below read.
        new FrameLayout(activity).addView(view);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        view.loadImage(gif);
        assertEquals(screenWidth, view.getLayoutParams().width);
        // The height keeps the 640:100 ratio; on a 480-pixel-wide screen it would be 100*480/640 =
        // 75.
        assertEquals(100 * screenWidth / 640, view.getLayoutParams().height);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("src=\"file://" + gif.getAbsolutePath() + "\""));
    }

    @Test
    public void theBackButtonClosesItsScreen() {
        // The constructor takes a null attribute set here.
        new BackButton(activity, null).performClick();
        assertTrue(activity.isFinishing());
    }
}

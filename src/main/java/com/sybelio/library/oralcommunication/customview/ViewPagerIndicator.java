/*
 * Row of dot images that mirrors a ViewPager's pages, showing the focus icon on the selected page
 * and the normal icon on the rest. setViewPager builds one dot per adapter page, registers this
 * view as the pager's page listener and marks page 0. The icon setters only affect dots drawn
 * afterwards, so they belong before setViewPager. Setup throws if the pager or its adapter is
 * missing.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybelio.library.oralcommunication.R;

import java.util.ArrayList;

public class ViewPagerIndicator extends LinearLayout implements
        ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager viewPager;
    private int normalIconRes = R.drawable.indicator_normal_img;
    private int focusIconRes = R.drawable.indicator_focus_img;
    private ArrayList<ImageView> dots = new ArrayList<>();
    private int pageCount = 0;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ViewPagerIndicator setNormalIcon(int iconId) {
        // Passing -1 restores the default drawable.
        normalIconRes = iconId == -1 ? R.drawable.indicator_normal_img : iconId;
        return this;
    }

    public ViewPagerIndicator setFocusIcon(int iconId) {
        this.focusIconRes = iconId == -1 ? R.drawable.indicator_focus_img : iconId;
        return this;
    }

    public ViewPagerIndicator setViewPager(ViewPager viewPager) throws Exception {
        if (viewPager == null) {
            throw new Exception("请先初始化ViewPager");
        }
        this.viewPager = viewPager;
        addDots();
        // The listener is registered after addDots so that page callbacks always find the dots.
        this.viewPager.addOnPageChangeListener(this);
        // Marks the first dot, whatever item the pager currently shows.
        onPageSelected(0);
        return this;
    }

    private void addDots() throws Exception {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new Exception("请先初始化PagerAdapter");
        }
        ImageView dot;
        // Old dots are removed first, so calling setViewPager again does not add duplicates.
        removeAllViews();
        dots.clear();
        // pageCount is fixed at this point; pages added to the adapter later get no dot.
        pageCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            dot = new ImageView(context);
            dot.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dot.setPadding(5,0,5,0);
            dot.setImageResource(normalIconRes);
            dots.add(dot);
            addView(dot);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int page) {
        // A page outside 0 to pageCount - 1 leaves every dot on the normal icon.
        for (int i = 0; i < pageCount; i++) {
            if (i == page) {
                dots.get(i).setImageResource(focusIconRes);
            } else {
                dots.get(i).setImageResource(normalIconRes);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

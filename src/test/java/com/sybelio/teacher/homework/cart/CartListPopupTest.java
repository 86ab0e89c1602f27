/*
 * Tests CartListPopup against a plain Activity. It checks that the popup shows one adapter row per
 * type item, each with its name and count text, and that the close button dismisses the popup and
 * calls the DismissCallback. A second test checks that the title passed in is shown unchanged.
 */
package com.sybelio.teacher.homework.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.normal.set.b.CartSummaryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart list: one row per question type, closed by its close button, which tells the cart bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CartListPopupTest {

    @Test
    public void listsTheTypesAndReportsItsClosing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        // The FrameLayout is the activity's content so that the popup has an attached view to be
        // shown above.
        activity.setContentView(anchor);
        List<CartSummaryData.TypeItem> items = new ArrayList<CartSummaryData.TypeItem>();
        CartSummaryData.TypeItem reading = new CartSummaryData.TypeItem();
        reading.name = "绘本阅读";
        reading.countText = "2道题";
        items.add(reading);
        // A one-element array lets the anonymous callback record the call, since it can only
        // capture final locals.
        final boolean[] closed = { false };

        CartListPopup popup = new CartListPopup(activity, items, "已选2道题", new CartListPopup.DismissCallback() {
            @Override
            public void onDismissed() {
                closed[0] = true;
            }
        });
        popup.showAbove(anchor, 0, 0);
        // The main looper is idled so that showing the popup has completed before its content is
        // inspected.
        ShadowLooper.idleMainLooper();
        View content = popup.popup.getContentView();
        ListView list = (ListView) content.findViewById(R.id.cart_detail_list_view);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built directly from the adapter, so its texts can be checked without
        // depending on ListView layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("绘本阅读", ((TextView) row.findViewById(R.id.type_name)).getText().toString());
        assertEquals("2道题", ((TextView) row.findViewById(R.id.type_count)).getText().toString());
        assertTrue(popup.popup.isShowing());

        // One click must both hide the popup and reach the callback, as the next two assertions
        // check.
        content.findViewById(R.id.teacher_cart_close_detail_btn).performClick();

        assertFalse(popup.popup.isShowing());
        assertTrue(closed[0]);
    }

    @Test
    public void showsATitleWithoutTheQuestionUnit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This overload takes no DismissCallback; the title "英语" has no question count or unit
        // added to it.
        CartListPopup popup = new CartListPopup(activity, new ArrayList<CartSummaryData.TypeItem>(), "英语");

        TextView title = (TextView) popup.popup.getContentView().findViewById(R.id.teacher_cart_list_title);
        assertEquals("英语", title.getText().toString());
    }
}

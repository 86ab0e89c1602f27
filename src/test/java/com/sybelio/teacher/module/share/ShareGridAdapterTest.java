/*
 * Checks that ShareGridAdapter inflates each cell with its item's name, and hands back the same
 * item, with its channel number and key, by position.
 */
package com.sybelio.teacher.module.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareGridAdapterTest {

    @Test
    public void eachCellShowsItsChannelAndHandsItBackByPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ShareItem> items = new ArrayList<ShareItem>();
        // ShareItem takes the channel number, display name, channel key and icon, in that order.
        items.add(new ShareItem(3, "QQ", "QQ", R.drawable.teacher_share_qq));
        items.add(new ShareItem(4, "钉钉", "DINGTALK", R.drawable.teacher_share_ding));
        ShareGridAdapter adapter = new ShareGridAdapter(activity);
        adapter.setItems(items);

        // A null convertView makes the adapter inflate a new cell. The FrameLayout only serves as
        // the parent for layout params.
        View cell = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("钉钉", ((TextView) cell.findViewById(R.id.share_grid_item_name)).getText().toString());
        assertEquals(2, adapter.getCount());
        assertEquals(4, adapter.getItemAt(1).channel);
        assertEquals("DINGTALK", adapter.getItemAt(1).channelKey);
    }
}

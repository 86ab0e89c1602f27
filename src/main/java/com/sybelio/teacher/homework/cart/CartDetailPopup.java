/*
 * Shows a full-screen popup that lists plain strings and greys out the last "(...)" part of each
 * one. The constructor inflates the layout, attaches the adapter and builds the PopupWindow at
 * once, so show methods can be called straight after construction. show places the popup below the
 * anchor, but only when the list has items. showAbove pads the content by the anchor's height and
 * shifts the popup up by the screen height. Any click on the content root ends in
 * DetailDismissClickListener, which closes the popup through the package-visible popup field.
 */
package com.sybelio.teacher.homework.cart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击详情窗口
 *
 */
public class CartDetailPopup {

    private Context context;
    private List<String> items = new ArrayList<String>();
    private View contentView;
    private DetailAdapter adapter;
    private ListView listView;
    /**
     * Package-private so DetailDismissClickListener can reach the window and dismiss it.
     */
    PopupWindow popup;

    public CartDetailPopup(Context context, List<String> list) {
        this.context = context;
        this.items = list;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's own layout params are dropped and the
        // PopupWindow's MATCH_PARENT size applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.teacher_cart_detail_layout, null, false);
        listView = (ListView) contentView.findViewById(R.id.cart_detail_list_view);
        adapter = new DetailAdapter(items);
        listView.setAdapter(adapter);
        // Fills the screen in both directions, and the last argument makes it focusable.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setTouchable(true);
        // Gives the popup a non-null, empty background drawable; on older platform versions
        // PopupWindow needs one before outside touches or the back key can close it.
        popup.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // A click on the root that no list row consumes closes the popup, so the whole full-screen
        // area acts as a tap-to-close backdrop.
        contentView.setOnClickListener(new DetailDismissClickListener(this));
    }

    public void show(View anchor, int offsetX, int offsetY) {
        if (null != popup) {
            // A null or empty list shows nothing, so the caller never sees an empty popup.
            if (items != null && items.size() > 0) {
                popup.showAsDropDown(anchor, offsetX, offsetY);
            }
        }
    }

    public void showAbove(View anchor, int offsetX, int offsetY) {
        if (null != popup) {
            int screenHeight = ScreenUtils.getScreenHeight();
            // StringUtils.dip2px turns the 12dp margin into pixels for this device.
            int topMargin = StringUtils.dip2px(12.0f);
            int bottomPadding = anchor.getHeight();
            // This padding stays on contentView, so a later show call keeps it too.
            contentView.setPadding(0, 0, 0, bottomPadding);
            // The y offset is anchor height + offsetY - screenHeight + topMargin; with height 100,
            // offsetY 0, screen 1920 and a 36 px margin it is 100 - 1920 + 36 = -1784, which lifts
            // the window above the anchor.
            popup.showAsDropDown(anchor, offsetX, bottomPadding + offsetY - screenHeight + topMargin);
        }
    }

    public void dismiss() {
        // popup is set in the constructor, so only the showing state needs checking here.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Holds the same list object the popup was built with, so edits to that list show up after the
     * adapter is notified.
     */
    private class DetailAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<String>();

        public DetailAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids can't tell rows apart.
            return 0;
        }

        public String getItemAt(int position) {
            // Returns null for any position outside 0..count-1 instead of throwing.
            return (position < 0 || position >= getCount()) ? null : items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ItemHolder holder = new ItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_cart_detail_item, null,
                        false);
                holder.nameView = (TextView) convertView.findViewById(R.id.type_name);
                convertView.setTag(holder);
            }
            ItemHolder holder = (ItemHolder) convertView.getTag();
            String item = getItemAt(position);
            // A null or empty string leaves the row's views as they were.
            if (!StringUtils.isEmpty(item)) {
                SpannableStringBuilder style = new SpannableStringBuilder(item);
                // Both are last occurrences: for "A(1) B(2)" begin is 6 and end is 8, so the span
                // covers "(2)". begin > 0 means a "(" at index 0 is never coloured.
                int begin = item.lastIndexOf("(");
                int end = item.lastIndexOf(")");
                // colour the trailing "(...)" part
                if (begin > 0 && end > 0 && begin < end) {
                    ForegroundColorSpan bgSpan = new ForegroundColorSpan(0xffabb3bf);
                    // end + 1 is used because the span's end is exclusive and the closing ")" has
                    // to be coloured too.
                    style.setSpan(bgSpan, begin, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.nameView.setText(style);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's TextView in the view tag so recycled rows skip findViewById.
     */
    private class ItemHolder {
        public TextView nameView;
    }

}

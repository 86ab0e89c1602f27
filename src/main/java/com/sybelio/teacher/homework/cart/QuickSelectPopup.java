/*
 * Shows a full-screen single-choice list of strings, with the row at selectedIndex drawn in a
 * highlight colour. The constructor inflates, binds and builds the window. Each bound row gets a
 * QuickItemClickListener, which calls onSelected with its position and then dismisses. A click on
 * the content root dismisses through QuickOutsideClickListener. Every dismissal reaches
 * onDismissed through QuickDismissListener, so a row tap gives onSelected followed by onDismissed.
 * Placement works as in the cart list popup: below the anchor, a window-location path on API 24,
 * or a screen-height shift up with bottom padding.
 */
package com.sybelio.teacher.homework.cart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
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

public class QuickSelectPopup {
    /**
     * Package-private so the listener classes can dismiss the window and call the callback.
     */
    PopupWindow popup;
    SelectionListener callback;
    private Context context;
    private List<String> items = new ArrayList<String>();
    private View contentView;
    private QuickAdapter adapter;
    private ListView listView;
    /**
     * -1, or any value outside the list's range, highlights no row.
     */
    private int selectedIndex = -1;

    /**
     * cb must not be null, since dismissal always calls cb.onDismissed().
     */
    public QuickSelectPopup(Context context, List<String> list, int selectedIndex, SelectionListener cb) {
        this.context = context;
        this.items = list;
        this.callback = cb;
        this.selectedIndex = selectedIndex;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_cart_quick_list_layout, null,
                false);
        listView = (ListView) contentView.findViewById(R.id.cart_detail_list_view);
        adapter = new QuickAdapter(items);
        listView.setAdapter(adapter);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setTouchable(true);
        // Turns off the focusable flag given to the constructor. With outside touch off, closing
        // is left to the click listeners and dismiss().
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popup.setOnDismissListener(new QuickDismissListener(this));
        contentView.setOnClickListener(new QuickOutsideClickListener(this));
    }


    public void show(View anchor, int offsetX, int offsetY) {
        if (null != popup) {
            // Same placement as CartListPopup.show: on API 24 offsetY is ignored and the popup
            // sits just under the anchor's bottom edge in window coordinates.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
                popup.showAsDropDown(anchor, offsetX, offsetY);
            } else {
                // on API 24 place the popup below the anchor by its window location
                int[] anchorLoc = new int[2];
                anchor.getLocationInWindow(anchorLoc);
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLoc[0] + offsetX, anchorLoc[1] + anchor.getHeight());
            }
        }
    }

    public void showAbove(View anchor, int offsetX, int offsetY) {
        if (null != popup) {
            int screenHeight = ScreenUtils.getScreenHeight();
            int topMargin = StringUtils.dip2px(48.0f);
            // The padding is the anchor's bottom minus 48dp in pixels. offsetY is not used here.
            int bottomPadding = anchor.getBottom() - topMargin;
            contentView.setPadding(0, 0, 0, bottomPadding);
            popup.showAsDropDown(anchor, offsetX, -screenHeight);
        }
    }

    public void dismiss() {
        // The null and showing checks let this be called at any time, and a real close still
        // reaches onDismissed.
        if (null != popup && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * onSelected gets the tapped row's position, and onDismissed follows on every close.
     */
    public interface SelectionListener {
        void onSelected(int index);
        void onDismissed();
    }

    /**
     * Package-visible so QuickItemClickListener can hold it and use getOwner to reach the outer
     * popup.
     */
    class QuickAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<String>();
        
        public QuickAdapter(List<String> items) {
            this.items = items;
        }

        QuickSelectPopup getOwner() {
            return QuickSelectPopup.this;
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
            return 0;
        }

        public String getItemAt(int position) {
            return (position < 0 || position >= getCount()) ? null : items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                QuickItemHolder holder = new QuickItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_cart_list_detail_item, null,
                        false);
                holder.nameView = (TextView) convertView.findViewById(R.id.type_name);
                convertView.setTag(holder);
            }
            QuickItemHolder holder = (QuickItemHolder) convertView.getTag();
            String item = getItemAt(position);
            // An empty or null string leaves the row's text, colour and click listener as they
            // were.
            if (!StringUtils.isEmpty(item)) {
                holder.nameView.setText(item);
                // Colour is set on every bind so a recycled row drops an old highlight. With
                // selectedIndex 2 only position 2 gets the highlight colour.
                int color = position == selectedIndex ? 0xff2384ff : 0xff595757;
                holder.nameView.setTextColor(color);
                // A fresh listener on every bind replaces the one from the row's earlier position,
                // so taps report the position shown now.
                holder.nameView.setOnClickListener(new QuickItemClickListener(this, position));
            }
            return convertView;
        }
    }

    /**
     * Caches the row's name view in the view tag.
     */
    private class QuickItemHolder {
        public TextView nameView;
    }
}

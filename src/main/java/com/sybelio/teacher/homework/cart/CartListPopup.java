/*
 * Shows a full-screen popup with a title and a list of type items, each with a name and a count
 * text. The title can have one segment coloured, ending where the question unit from
 * HomeworkDataStore first appears. Clicks on the close button (CloseClickListener) and on the
 * content root (OutsideClickListener) call popup.dismiss() through package-visible fields. Every
 * dismissal then runs DismissCallbackListener, which tells the optional DismissCallback. show
 * drops the popup below an anchor and has its own path for API 24. showAbove pads the content and
 * shifts the window up by a screen height.
 */
package com.sybelio.teacher.homework.cart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.b.CartSummaryData;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击详情窗口
 *
 */
public class CartListPopup {

    private Context context;
    private List<CartSummaryData.TypeItem> items = new ArrayList<CartSummaryData.TypeItem>();
    private View contentView;
    private CartListAdapter adapter;
    private ListView listView;
    /**
     * popup and callback are package-private so the listener classes in this package can use them.
     */
    PopupWindow popup;
    DismissCallback callback;
    private String titleText;
    private TextView titleView;

    public CartListPopup(Context context, List<CartSummaryData.TypeItem> list, String title) {
        // Builds the popup with no dismiss callback; DismissCallbackListener then does nothing.
        this(context, list, title, null);
    }

    public CartListPopup(Context context, List<CartSummaryData.TypeItem> list, String title, DismissCallback cb) {
        this.context = context;
        this.items = list;
        this.titleText = title;
        this.callback = cb;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_cart_list_detail_layout, null,
                false);
        listView = (ListView) contentView.findViewById(R.id.cart_detail_list_view);
        adapter = new CartListAdapter(items);
        listView.setAdapter(adapter);
        titleView = (TextView) contentView.findViewById(R.id.teacher_cart_list_title);
        // A null or empty title leaves whatever text the layout gives the title view.
        if (!StringUtils.isEmpty(titleText)) {
            // If the title contains the question unit text at index 2 or later, characters from 2
            // up to that index are coloured. Example: unit found at 6 colours characters 2-5.
            int index = titleText.indexOf(HomeworkDataStore.getInstance().getQuestionUnit());
            SpannableString ss = new SpannableString(titleText);
            // indexOf gives -1 when the unit is missing, so an absent unit and a unit at 0 or 1
            // both leave the title uncoloured.
            if (index >= 2) {
                ss.setSpan(new ForegroundColorSpan(0xff2384ff), 2, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            titleView.setText(ss);
        }
        View closeBtnView = contentView.findViewById(R.id.teacher_cart_close_detail_btn);
        closeBtnView.setOnClickListener(new CloseClickListener(this));
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setTouchable(true);
        // Overrides the focusable true given to the constructor; outside touch is off too, so the
        // click listeners and dismiss() are how this popup closes.
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Clicks that the list rows and the close button don't consume reach the root and close
        // the popup.
        contentView.setOnClickListener(new OutsideClickListener(this));
        // Runs on every dismissal, whether from the listeners or from dismiss(), so the callback
        // fires once per close.
        popup.setOnDismissListener(new DismissCallbackListener(this));
    }

    public void show(View anchor, int offsetX, int offsetY) {
        if (null != popup) {
            // On any version except API 24 the offsets go to showAsDropDown. On API 24 offsetY is
            // ignored: an anchor at window (40, 300), height 80, offsetX 10 gives the point (50,
            // 380).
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
            // If 48dp is 144 px and the anchor's bottom is 1800, the padding is 1656 px. This
            // keeps the list above the anchor inside the full-screen content. offsetY is not used.
            int bottomPadding = anchor.getBottom() - topMargin;
            contentView.setPadding(0, 0, 0, bottomPadding);
            // A y offset of minus the screen height asks for the window a full screen above the
            // anchor's bottom.
            popup.showAsDropDown(anchor, offsetX, -screenHeight);
        }
    }

    /**
     * Callers get notified once the popup has closed, whatever closed it.
     */
    public interface DismissCallback {
        void onDismissed();
    }

    public void dismiss() {
        if (null != popup) {
            // Closing here also goes through DismissCallbackListener, so the caller's callback
            // runs.
            popup.dismiss();
        }
    }

    /**
     * Shares the type item list given to the popup; each row shows the item's name and countText.
     */
    private class CartListAdapter extends BaseAdapter {
        private List<CartSummaryData.TypeItem> items = new ArrayList<CartSummaryData.TypeItem>();

        public CartListAdapter(List<CartSummaryData.TypeItem> items) {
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
            // All rows report id 0.
            return 0;
        }

        public CartSummaryData.TypeItem getItemAt(int position) {
            // Gives null for out-of-range positions, and getView then leaves the row alone.
            return (position < 0 || position >= getCount()) ? null : items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ListItemHolder holder = new ListItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_cart_list_detail_item, null,
                        false);
                holder.nameView = (TextView) convertView.findViewById(R.id.type_name);
                holder.countView = (TextView) convertView.findViewById(R.id.type_count);
                convertView.setTag(holder);
            }
            ListItemHolder holder = (ListItemHolder) convertView.getTag();
            CartSummaryData.TypeItem item = getItemAt(position);
            // A null item leaves the row's texts as they were.
            if (null != item) {
                holder.nameView.setText(item.name);
                holder.countView.setText(item.countText);
            }
            return convertView;
        }
    }

    /**
     * Row view cache kept in the tag, holding the name and count views.
     */
    private class ListItemHolder {
        public TextView nameView;
        public TextView countView;
    }
}

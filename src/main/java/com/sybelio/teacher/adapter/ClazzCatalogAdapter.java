/*
 * Feeds a list view with catalog rows of three kinds (title, info and more), each styled
 * differently from one shared layout. The caller supplies the rows through setItems and may turn
 * percent display off with setShowPercent, and getView reads both on every bind. A row's text
 * comes from mItemInfo, and an info row's right-hand text comes from the goal_rate entry of
 * mItemSend. Rows are recycled, so getView resets color, size, visibility, height and background
 * on each bind, which lets a view built for one kind be reused for another.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;
import com.sybelio.teacher.view.ItemViewHolder;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class ClazzCatalogAdapter extends BaseAdapter {

    /**
     * Row kinds matched against mItemType in getView; a value outside these three skips the
     * styling switch, so the row keeps the styling its view last had.
     */
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_INFO = 1;
    public static final int ITEM_TYPE_MORE = 2;

    /**
     * Rows to show, held by reference as passed to setItems; null is allowed and gives a count of
     * zero.
     */
    private ArrayList<ListViewCommonItemInfo> items;

    /**
     * When false, the subtitle stays empty even when goal_rate is present; starts true.
     */
    private boolean showPercent = true;

    private Context context;

    public ClazzCatalogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    /**
     * Bounds-checked lookup: a negative index, an index at or past the end, or a null list all
     * give null, so callers need no range check of their own.
     */
    public ListViewCommonItemInfo getItemAt(int position) {
        if (0 <= position && null != items && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds only when the position is inside the list and a context is set; otherwise convertView
     * is returned as given, which may be null. A new view stores its holder as a tag so later
     * binds reach the child views without findViewById.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null != items && 0 <= position && position < items.size() && context != null) {
            // A fresh holder is made on every call, but it is replaced by the tagged one when
            // convertView is reused.
            ItemViewHolder holder = new ItemViewHolder();
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without a parent, so the XML root's layout params are not applied; each
                // switch branch below sets AbsListView layout params itself.
                convertView = inflater.inflate(R.layout.teacher_clazz_catalog_item_layout, null);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.teacher_common_list_item_arrow);
                holder.titleText = (TextView) convertView.findViewById(R.id.teacher_common_list_item_text);
                holder.divider = convertView.findViewById(R.id.teacher_common_list_item_bottom_line);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.teacher_common_list_item_layout);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Skips binding when a reused view carries no holder tag.
            if (null != holder) {
                ListViewCommonItemInfo itemInfo = items.get(position);
                if (itemInfo != null) {
                    holder.titleText.setText(itemInfo.mItemInfo);
                    // The subtitle is cleared, then set only when mItemSend holds a non-null
                    // goal_rate. That value is shown through String.valueOf, so a number such as
                    // 85 appears as "85".
                    holder.subtitleText.setText("");
                    if (null != itemInfo.mItemSend) {
                        Object percentObject = itemInfo.mItemSend.get("goal_rate");
                        if (null != percentObject) {
                            String percentString = String.valueOf(percentObject);
                            // Both a non-empty string and showPercent are needed; e.g. goal_rate
                            // 85 with showPercent false leaves the subtitle empty.
                            if (!StringUtils.isEmpty(percentString) && showPercent) {
                                holder.subtitleText.setText(percentString);
                            } else {
                                holder.subtitleText.setText("");
                            }
                        }
                    }

                    // Every branch sets text color, size, divider visibility and row height,
                    // because a recycled view may still hold another kind's values; the sizes 12,
                    // 15 and 13 are in scaled pixels, the TextView default unit.
                    switch (itemInfo.mItemType) {
                    // Title rows are short (30 passed through dip2px), have no divider or
                    // subtitle, and use the title background color.
                    case ITEM_TYPE_TITLE:
                        holder.titleText.setTextColor(context.getResources().getColor(
                                R.color.junior_teacher_clazz_catalog_clazz_color));
                        holder.titleText.setTextSize(12);
                        holder.divider.setVisibility(View.GONE);
                        holder.subtitleText.setVisibility(View.GONE);
                        holder.subtitleText.setText("");
                        AbsListView.LayoutParams clazzLayoutParams = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, StringUtils.dip2px(30f));
                        holder.container.setLayoutParams(clazzLayoutParams);
                        holder.container.setBackgroundColor(context.getResources().getColor(
                                R.color.junior_teacher_clazz_catalog_title_bg_color));
                        break;
                    // Info rows are 48 tall with divider and subtitle visible; the subtitle keeps
                    // the goal_rate text set above and gets the percent color.
                    case ITEM_TYPE_INFO:
                        holder.titleText.setTextColor(context.getResources().getColor(
                                R.color.junior_teacher_clazz_catalog_info_color));
                        holder.titleText.setTextSize(15);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.subtitleText.setVisibility(View.VISIBLE);
                        holder.subtitleText.setTextColor(context.getResources().getColor(
                                R.color.junior_teacher_clazz_catalog_percent_color));
                        AbsListView.LayoutParams clazzInfoLayoutParams = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, StringUtils.dip2px(48f));
                        holder.container.setLayoutParams(clazzInfoLayoutParams);
                        holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                        break;
                    // More rows keep the subtitle view visible but empty it, so no percent appears
                    // even when goal_rate was set above.
                    case ITEM_TYPE_MORE:
                        holder.titleText.setTextColor(context.getResources().getColor(
                                R.color.junior_teacher_clazz_catalog_more_color));
                        holder.titleText.setTextSize(13);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.subtitleText.setText("");
                        holder.subtitleText.setVisibility(View.VISIBLE);
                        AbsListView.LayoutParams moreLayoutParams = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, StringUtils.dip2px(48f));
                        holder.container.setLayoutParams(moreLayoutParams);
                        holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                        break;
                    }
                }
            }

        }

        return convertView;
    }

    /**
     * Returns the list last given to setItems, or null before any is set.
     */
    public ArrayList<ListViewCommonItemInfo> getItems() {
        return items;
    }

    /**
     * Replaces the rows by reference and does not notify the list; the caller must call
     * notifyDataSetChanged for a redraw.
     */
    public void setItems(ArrayList<ListViewCommonItemInfo> items) {
        this.items = items;
    }

    /**
     * Takes effect at the next bind; the list is not notified here.
     */
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
    }

}

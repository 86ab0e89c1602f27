/*
 * Shows a generic selectable list in which each row has a left icon, a title, an optional right
 * icon and optional info text, all described by a SelectItem. Each bind attaches two click
 * listeners that carry the row position and forward clicks to the OnItemActionListener in
 * listener. That listener is read at click time, so it may be set before or after rows are shown.
 * Items are held by reference as passed to setItems.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class CommonSelectAdapter extends BaseAdapter {

    /**
     * Row description; -1 in either image field means no image, and the right image shows only
     * when its resource is set and rightVisibility is not GONE.
     */
    public class SelectItem {
        public int imageResId = -1;
        public String title;
        public int rightImageResId = -1;
        public String info;
        public int rightVisibility = View.GONE;
    }

    public class SelectItemViewHolder {
        public ImageView image;
        public TextView titleView;
        public ImageView rightImage;
        public TextView infoView;
    }

    /**
     * Receives the row position for a click on the whole row or on its right image.
     */
    public interface OnItemActionListener {
        public void onItemClick(int position);

        public void onRightImageClick(int position);
    }

    public ArrayList<SelectItem> items;

    private Context context;

    /**
     * Package-private so the two click listener classes can read it when a click happens; while
     * null, clicks do nothing.
     */
    OnItemActionListener listener;

    public CommonSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a null or empty list and for any index outside it.
     */
    public SelectItem getItemAt(int position) {
        if (items == null || items.size() == 0 || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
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
     * Returns convertView unchanged (possibly null) when there are no items or the position is out
     * of range; otherwise it reuses or inflates the row and rebinds every field, so no value from
     * a recycled row remains.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position < 0 || items == null || items.size() == 0 || position < 0 || position >= items.size()) {
            return convertView;
        }

        SelectItemViewHolder holder;
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.teacher_common_select_item_layout, null, false);
            holder = new SelectItemViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.common_item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.common_item_title);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.common_item_right_image);
            holder.infoView = (TextView) convertView.findViewById(R.id.common_item_info);
            convertView.setTag(holder);
        } else {
            holder = (SelectItemViewHolder) convertView.getTag();
        }

        SelectItem item = items.get(position);

        if (item.imageResId != -1) {
            holder.image.setImageResource(item.imageResId);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous item's icon.
            holder.image.setImageDrawable(null);
        }

        holder.titleView.setText(StringUtils.isEmpty(item.title) ? "" : item.title);

        if (item.rightImageResId != -1 && item.rightVisibility != View.GONE) {
            holder.rightImage.setVisibility(item.rightVisibility);
            holder.rightImage.setImageResource(item.rightImageResId);
        } else {
            holder.rightImage.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the info view's space when there is no info text.
        holder.infoView.setVisibility(StringUtils.isEmpty(item.info) ? View.INVISIBLE : View.VISIBLE);
        holder.infoView.setText(StringUtils.isEmpty(item.info) ? "" : item.info);

        // New listeners are attached on each bind, so a recycled view reports its current position
        // rather than the one it was built for.
        convertView.setOnClickListener(new SelectItemClickListener(this, position));
        
        holder.rightImage.setOnClickListener(new SelectImageClickListener(this, position));

        return convertView;
    }

    /**
     * Stored by reference without notifying the list.
     */
    public void setItems(ArrayList<SelectItem> items) {
        this.items = items;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}

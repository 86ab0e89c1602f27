/*
 * Supplies the share-channel grid: each ShareItem becomes a recycled cell showing its label and
 * icon, and getItemAt lets the click handler map a position back to its item.
 */
package com.sybelio.teacher.module.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;

import java.util.ArrayList;

public class ShareGridAdapter extends BaseAdapter {

    private ArrayList<ShareItem> items;
    private Context context;

    public ShareGridAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // Until setItems is called, the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    public ShareItem getItemAt(int position){
        // There is no bounds or null check, so positions must come from this adapter's current
        // list.
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh inflation builds a ViewHolder; recycled views reuse the one stored in their
        // tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_share_dialog_grid_item_view,
                    null, false);
            ViewHolder holder = new ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.share_grid_item_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.share_grid_item_icon);
            convertView.setTag(holder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (items.size() > 0) {
            // Label and icon are rebound on every call, so a recycled cell shows the item for this
            // position.
            viewHolder.nameView.setText(items.get(position).label);
            viewHolder.iconView.setImageResource(items.get(position).iconRes);
        }
        return convertView;
    }
    public void setItems(ArrayList<ShareItem> items){
        this.items = items;
    }

    public class ViewHolder {
        public TextView nameView;
        public ImageView iconView;

    }
}

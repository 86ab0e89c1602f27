/*
 * Binds TeacherOpItem rows, each showing a title, a description, an icon and a bottom divider.
 * When an image url is present, getView loads it with the local icon as fallback; otherwise it
 * shows the local icon alone. The divider's left inset depends on position, so only the last row's
 * divider spans the full width. setItems replaces the list without redrawing, so callers must call
 * notifyDataSetChanged themselves.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherOpItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * item为操作菜单的adapter
 */
public class TeacherOpAdapter extends BaseAdapter {
    private Context context = null;
    private List<TeacherOpItem> items = new ArrayList<TeacherOpItem>();

    public TeacherOpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getCount and getOpItem accept setItems(null).
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getOpItem(position);
    }

    public TeacherOpItem getOpItem(int position) {
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OpViewHolder holder;

        // With no items the recycled view, possibly null, is returned unchanged; a ListView does
        // not ask for rows while getCount is zero.
        if (items == null || items.size() == 0) {
            return convertView;
        }
        
        if (convertView == null) {
            holder = new OpViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_view_op_list_item, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.teacher_op_title);
            holder.iconView = (AutoDownloadImgView) convertView.findViewById(R.id.teacher_op_icon);
            holder.desView = (TextView) convertView.findViewById(R.id.teacher_op_des);
            holder.bottomLine = convertView.findViewById(R.id.teacher_op_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (OpViewHolder) convertView.getTag();
        }

        TeacherOpItem item = items.get(position);

        if (item != null) {
            // The holder keeps the bound item so code holding the row view can reach it through
            // the tag.
            holder.tag = item;

            holder.titleView.setText(item.getOp_title());
			holder.desView.setText(item.getOp_des());
            // An empty url uses the getOp_icon resource id directly; otherwise the same id serves
            // as the download fallback.
            if (StringUtils.isEmpty(item.getOp_imgurl())) {
				holder.iconView.setImageResource(item.getOp_icon());
            } else {
            	holder.iconView.loadImageWithFallback(item.getOp_imgurl(), item.getOp_icon());
            }
        }

        // The divider is one dip tall and pinned to the row bottom. Its params are rebuilt on each
        // bind because a recycled row may hold the other margin.
        RelativeLayout.LayoutParams line_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dip2px(context, 1.0f));
        line_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        // With 4 items, position 3 gets a zero left margin, while positions 0 to 2 get a 50 dip
        // inset.
        if (position == getCount() - 1) {
        	line_params.setMargins(StringUtils.dip2px(context, 0.0f), 0, 0, 0);
        } else {
        	line_params.setMargins(StringUtils.dip2px(context, 50.0f), 0, 0, 0);
        }
        holder.bottomLine.setLayoutParams(line_params);
        return convertView;
    }

    public void setItems(List<TeacherOpItem> items) {
        this.items = items;
    }

    /**
     * Static holder stored in each row view's tag; tag holds the last item bound to that row.
     */
    public static class OpViewHolder {
        TextView titleView;
        TextView desView;
        AutoDownloadImgView iconView;
        View bottomLine;
        Object tag;
    }
}

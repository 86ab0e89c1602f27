/*
 * Shows group members as rows of name and avatar, with a line or a gap marking where the list is
 * split at dividerPosition. getView resets both views on each bind, then swaps them on the row
 * just above the split, or on row 0 when the split is 0, and reloads the avatar from its URL every
 * time.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.log.Logger;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.GroupUserList.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ParentListAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Starts empty; setParents swaps in the caller's list, which getCount and getView read through
     * getParents.
     */
    private List<GroupUserInfo> parents = new ArrayList<GroupUserInfo>();
    private Logger logger = new Logger("ParentInfo");
    private int dividerPosition = 0;

    public ParentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {            
        return getParents().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setDividerPosition(int dividerPosition) {
        this.dividerPosition = dividerPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParentViewHolder holder = null;
        if (convertView == null) {
            holder = new ParentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_user_list_item_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.parent_user_Name);
            holder.topLine = convertView.findViewById(R.id.parent_group_line);
            holder.bottomDivider = convertView.findViewById(R.id.parent_group_distance);
            holder.avatarView = (AutoDownloadImgView) convertView.findViewById(R.id.parent_user_avatar_icon);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        GroupUserInfo user = getParents().get(position);
        // Defaults come first because a recycled row may still show the gap from its earlier
        // position.
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomDivider.setVisibility(View.GONE);
        // With dividerPosition 3, row 2 gets the gap; with 0, row 0 gets it, since 0 - 1 would
        // match no row.
        if (0 == dividerPosition && position == dividerPosition) {
            holder.topLine.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else if(dividerPosition - 1 == position){
            holder.topLine.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(user.getName());

        // Called on each bind, so a recycled row loads the avatar of the user it now shows.
        holder.avatarView.loadImage(user.getImg_url());
        return convertView;
    }

    /**
     * Adds brightness to the red, green and blue channels through the matrix's offset column and
     * leaves alpha as is, so 40 lifts a channel of 100 to 140; the filter goes on the view's
     * current drawable.
     */
    private void setBrightness(AutoDownloadImgView view, int brightness) {
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 
                0, 1, 0, 0, brightness, 
                 0, 0, 1, 0, brightness, 
                 0, 0, 0, 1, 0 });

        // 使用ColorMatrix初始化ColorMatrixColorFilter
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cMatrix);
        view.getDrawable().setColorFilter(filter);
    }

    public class ParentViewHolder {
        TextView nameView;
        AutoDownloadImgView avatarView;
        View topLine;
        View bottomDivider;
    }

    public List<GroupUserInfo> getParents() {
        return parents;
    }

    public void setParents(List<GroupUserInfo> parents) {
        this.parents = parents;
    }

}

/*
 * Lists primary sections by name, with a select icon whose selected state mirrors each section's
 * isDefault flag. Rows are recycled through a view holder, and setSections stores the new list
 * without refreshing, so the caller calls notifyDataSetChanged afterwards.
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
import com.sybelio.teacher.bean.PrimarySection;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so no rows show before setSections; the caller's list is stored as is.
     */
    private List<PrimarySection> sections = new ArrayList<PrimarySection>();

    public SectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return getSectionAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns null for positions outside 0..getCount()-1, so getItem and getView need no bounds
     * check of their own.
     */
    public PrimarySection getSectionAt(int position) {
        if (position >= 0 && position < getCount()) {
            return sections.get(position);
        } else {
            return null;
        }
    }

    public void setSections(List<PrimarySection> sections) {
        this.sections = sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder = null;
        // Only a new row is inflated; a recycled one brings its holder in its tag.
        if (convertView == null) {
            holder = new SectionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_primary_section_item, null);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.priamry_section_select_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.priamry_section_name);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        PrimarySection section = getSectionAt(position);
        if (section != null) {
            holder.nameView.setText(section.getmCname());
            // Set in both branches so a recycled row drops the state of the section it showed
            // before.
            if(section.isDefault()){
                holder.selectIcon.setSelected(true);
            }
            else{
                holder.selectIcon.setSelected(false);
            }
        }
        return convertView;
    }

    private class SectionViewHolder {
        ImageView selectIcon;
        TextView nameView;
    }
}

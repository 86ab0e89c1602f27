/*
 * Backs a list of selectable point items, each with a check flag, a parent group name and optional
 * header text. getView shows a header with a select-all label on items that have a grasp type. It
 * wires ItemClickListener for single toggles and SelectAllClickListener for group toggles, and
 * both change the items and then call notifyDataSetChanged. isAllChecked and setChecked treat all
 * items sharing a parent name as one group. getCheckedIds gathers the ids of checked items into a
 * JSONArray.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.JuniorTeacherSeekPointItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JuniorSeekPointAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setItems. setItems keeps the caller's list as is and
     * must not pass null, since getCount calls size without a check.
     */
    private List<JuniorTeacherSeekPointItem> items = new ArrayList<JuniorTeacherSeekPointItem>();
    private Context context;

    public JuniorSeekPointAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<JuniorTeacherSeekPointItem> items) {
    	this.items = items;
    }
    
    public List<JuniorTeacherSeekPointItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoint(position);
    }

    /**
     * Positions outside 0..count-1 give null instead of throwing, and getView then skips binding.
     */
    public JuniorTeacherSeekPointItem getPoint(int position) {
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
    	
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeekPointViewHolder holder;

        if (convertView == null) {
            holder = new SeekPointViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_select_kp_item_layout, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.junior_teacher_kp_item_name);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.junior_teacher_kp_layout);
            holder.graspView = (TextView) convertView.findViewById(R.id.junior_teacher_kp_grasp_name);
            holder.subNameView = (TextView) convertView.findViewById(R.id.junior_teacher_kp_sub_name);
            holder.selectAllView = (TextView) convertView.findViewById(R.id.junior_teacher_kp_select_all);
            holder.selectTopLayout = (RelativeLayout) convertView.findViewById(R.id.junior_teacher_kp_select_top);
            convertView.setTag(holder);
        } else {
            holder = (SeekPointViewHolder) convertView.getTag();
        }

        JuniorTeacherSeekPointItem item = getPoint(position);
        if (item != null) {

            // Only items with a grasp type show the group header. Its label is "全不选" when every
            // item of the same parent group is checked and "全选" otherwise, and
            // SelectAllClickListener reads that text to choose its action.
            if (!StringUtils.isEmpty(item.mGraspType)) {
            	if(isAllChecked(item.mParentName)){
            		holder.selectAllView.setText("全不选");
            	}else{
            		holder.selectAllView.setText("全选");
            	}
            	
            	holder.graspView.setText(item.mGraspType);
            	holder.selectTopLayout.setVisibility(View.VISIBLE);
            	
            	// A new listener is attached on each bind so a recycled row always acts on the
            	// item it now shows.
            	holder.selectAllView.setOnClickListener(new SelectAllClickListener(this, holder, item));
            } else {
            	holder.selectTopLayout.setVisibility(View.GONE);
            }
            
            // Sub type text of at most one character is hidden: "A" hides the line while "AB"
            // shows it.
            if (StringUtils.isEmpty(item.mSubType) || (item.mSubType).length() <= 1) {
            	holder.subNameView.setVisibility(View.GONE);
            } else {
            	holder.subNameView.setText(item.mSubType);
            	holder.subNameView.setVisibility(View.VISIBLE);
            }
            
            holder.nameView.setText(item.name);
            holder.layout.setOnClickListener(new ItemClickListener(this, item));
            
            // Color and background are set in both branches because recycled rows keep the
            // previous item's look.
            if (item.mIsCheck) {
            	holder.nameView.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_seled));
            	holder.layout.setBackgroundResource(R.drawable.teacher_checkbox_select_selected_bg);
            } else {
            	holder.nameView.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_un_seled));
            	holder.layout.setBackgroundResource(R.drawable.teacher_checkbox_select_normal_bg);
            }
        }
        return convertView;
    }
    
    /**
     * True when no item of the group is unchecked, which includes a name that matches no item.
     * Each header bind scans the whole list once.
     */
    private boolean isAllChecked(String parentName){
    	boolean ischeck = true;
    	for(JuniorTeacherSeekPointItem item : items){
    		if(StringUtils.isEqual(parentName, item.mParentName)){
    			if(!item.mIsCheck){
    				ischeck = false;
    			}
    		}
    	}
    	return ischeck;
    }
    
    /**
     * Sets every item of the group to the given state without redrawing; the caller must call
     * notifyDataSetChanged, as SelectAllClickListener does.
     */
    final void setChecked(String parentName, boolean ischeck){
    	for(JuniorTeacherSeekPointItem item : items){
    		if(StringUtils.isEqual(parentName, item.mParentName)){
    			item.mIsCheck = ischeck;
    		}
    	}
    }
    
    /**
     * Walks the items in list order, so ids come out in display order; no checked item gives an
     * empty array.
     */
    public JSONArray getCheckedIds(){
    	JSONArray resultArray = new JSONArray();
    	
    	if(items != null){
    		for(JuniorTeacherSeekPointItem item : items){
    			if(item.mIsCheck){
    				resultArray.put(item.id);
    			}
    		}
    	}
    	return resultArray;
    }
    
    class SeekPointViewHolder {
        TextView nameView;
        TextView subNameView;
        TextView graspView;
        TextView selectAllView;
        RelativeLayout selectTopLayout;
        RelativeLayout layout;
    }
}

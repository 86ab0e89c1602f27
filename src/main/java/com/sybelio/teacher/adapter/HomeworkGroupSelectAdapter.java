/*
 * Lists groups as selectable rows and reports which ones are chosen. getView binds each GroupItem
 * to a recycled row and attaches a GroupItemClickListener that flips the item's selected flag in
 * place. Those same GroupItem objects are the state read back by getSelectedJson,
 * getSecondsByGroupId, hasSelection and filterSelectedIds. setGroups swaps the list reference
 * without notifying the view, so callers must refresh it themselves.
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkGroupSelectAdapter extends BaseAdapter{
    
    private Context context;

    private List<GroupItem> groups = new ArrayList<GroupItem>();
    
    public HomeworkGroupSelectAdapter(Context context) {
        super();
        this.context = context;
    }
    
    public HomeworkGroupSelectAdapter(Context context, List<GroupItem> groups) {
        super();
        this.context = context;
        this.groups = groups;
    }
    @Override
    public int getCount() {
        // A null list, which can arrive through the constructor or setGroups, counts as zero rows.
        return groups == null ? 0 : groups.size();
    }

    public GroupItem getGroup(int position) {
        // Out-of-range positions return null instead of throwing; getView relies on this and
        // leaves such a row unbound.
        return (position >= 0 && position < getCount()) ? groups.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        ViewHolder holder = null;
        // Each row is inflated once and its child lookups are cached in a ViewHolder stored as the
        // tag; a recycled convertView reuses that holder.
        if(mView == null){
            holder = new ViewHolder();
            mView = LayoutInflater.from(context).inflate(R.layout.teacher_homework_group_selet_item_layout, null, false);
            holder.selectedView = (ImageView) mView.findViewById(R.id.teacher_homework_group_selected);
            holder.nameView = (TextView) mView.findViewById(R.id.teacher_homework_group_name);
            holder.durationView = (TextView) mView.findViewById(R.id.teacher_homework_group_drution);
            mView.setTag(holder);
        }else{
            holder = (ViewHolder) mView.getTag();
        }
        
        final GroupItem group = getGroup(position);
        
        if(group != null){
            holder.selectedView.setBackgroundResource(group.selected ? R.drawable.teacher_student_selected :R.drawable.teacher_student_unselected );
            // A fresh listener is attached on every bind, so a click acts on the group and
            // position now shown in this recycled row rather than the one it showed before.
            holder.selectedView.setOnClickListener(new GroupItemClickListener(this, group, holder, position));
            
            holder.nameView.setEnabled(group.enabled);
            holder.nameView.setText(group.name);
            holder.durationView.setText(group.duration);
        }
        return mView;
    }
    
    public void setGroups(List<GroupItem> groups) {
        this.groups = groups;
    }

    /**
     * Builds one {"groupId", "seconds"} object per selected group, in list order. For example,
     * group 3 selected with 600 seconds and group 4 unselected gives
     * [{"groupId":3,"seconds":600}]. A null list or no selection gives an empty array.
     */
    public JSONArray getSelectedJson(){
        JSONArray sArray = new JSONArray();
        if(groups != null){
            for (GroupItem group : groups) {
                try {
                    if(group.selected){
                        JSONObject item = new JSONObject();
                            item.put("groupId", group.groupId);
                            item.put("seconds", group.seconds);
                            sArray.put(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return sArray;
    }
    
    /**
     * Returns the seconds of the first selected group with this id. It returns 0 when the group is
     * absent, unselected or the list is null, so a result of 0 cannot tell a missing group from
     * one set to zero seconds.
     */
    public int getSecondsByGroupId(long groupId){
        if(groups != null){
            for(GroupItem group : groups){
                try {
                    if(group.selected){
                        if(groupId == group.groupId){
                            return group.seconds;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
    
    /**
     * Returns true as soon as one selected group is found; a null or empty list gives false.
     */
    public boolean hasSelection(){
        if(groups != null){
            Iterator<GroupItem> iterator = groups.iterator();
                while(iterator.hasNext()){
                    if(iterator.next().selected){
                        return true;
                    }
                }
        }
        return false;
    }
    
    /**
     * Keeps the comma-separated entries of ids whose text contains a selected group's id, then
     * rejoins them with commas. The output follows the order of the group list, not the order of
     * ids: "7,5" with groups 5 then 7 both selected gives "5,7". Null or empty ids gives "".
     */
    public String filterSelectedIds(String ids){
        
        StringBuffer buffer = new StringBuffer();
        
        if(!StringUtils.isNullOrEmpty(ids)){
            String newIds[] = ids.split(",");
            for(GroupItem group : groups){
                if(group.selected){
                    for(String id : newIds){
                        if(id.contains(""+group.groupId)){
                            buffer.append(id).append(",");
                        }
                    }
                }
            }
        }
        
        // Drops the trailing comma appended after the last kept entry.
        return buffer.length() == 0 ? "" : buffer.substring(0, buffer.length() -1);
    }

    public interface OnGroupCheckedListener{
        void onGroupChecked(int position, boolean checked);
    }
    
    public void setOnGroupCheckedListener(OnGroupCheckedListener listener){
        this.listener = listener;
    }
    
    /**
     * Package-private so GroupItemClickListener can read it; when it is null, clicks only change
     * the selection.
     */
    OnGroupCheckedListener listener;

    class ViewHolder{
        public ImageView selectedView;
        public TextView nameView;
        public TextView durationView;

        private ViewHolder() {
        }
    }
    
    /**
     * seconds stays 0 when the five-argument constructor is used, and that 0 is what
     * getSelectedJson then sends.
     */
    public static class GroupItem{
        public long groupId;
        public String name;
        public String duration;
        public int seconds = 0;
        public boolean selected = false;
        public boolean enabled = true;
        
        public GroupItem(long groupId, String name, String duration, boolean selected, boolean enabled) {
            super();
            this.groupId = groupId;
            this.name = name;
            this.duration = duration;
            this.selected = selected;
            this.enabled = enabled;
        }
        
        public GroupItem(long groupId, String name, String duration, boolean selected, boolean enabled, int seconds) {
            super();
            this.groupId = groupId;
            this.name = name;
            this.duration = duration;
            this.selected = selected;
            this.enabled = enabled;
            this.seconds = seconds;
        }
        
    }

}

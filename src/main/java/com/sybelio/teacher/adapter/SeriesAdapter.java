/*
 * Fills a column of class entries in which one position is marked as selected. setSelectedIndex
 * stores a position and redraws. getView gives that position a white background, selected text and
 * a visible indicator, and gives every other row the list color. The bottom divider is hidden only
 * on the last row. setItems replaces the list without a redraw.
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
import com.sybelio.teacher.bean.PrimaryTeacherGradeInfo;

import java.util.ArrayList;
import java.util.List;

public class SeriesAdapter extends BaseAdapter {

    /** viewholder **/
    class SeriesViewHolder {
        RelativeLayout seriesLayout;
        TextView nameText;
        View selectIndicator;
        View bottomLine;
    }

    private Context context = null;
    private List<PrimaryTeacherGradeInfo> items = new ArrayList<PrimaryTeacherGradeInfo>();
    /**
     * The value -1 means no row is selected, since no position equals it.
     */
    private int selectedIndex = -1;

    public SeriesAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SeriesViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SeriesViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_hw_series_item, null);
            viewHolder.seriesLayout = (RelativeLayout) convertView.findViewById(R.id.primary_book_layout);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.primary_teacher_book_series_name);
            viewHolder.selectIndicator = convertView.findViewById(R.id.primary_teacher_set_book_select);
            viewHolder.bottomLine = convertView.findViewById(R.id.primary_book_series_bottom_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SeriesViewHolder) convertView.getTag();
        }
        final PrimaryTeacherGradeInfo item = items.get(position);
        if (item != null) {
            viewHolder.nameText.setText(item.getClazzName());
            // Compared by position rather than by item, so after setItems the same index marks
            // whichever item now sits there.
            if(selectedIndex == position){
                viewHolder.seriesLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                viewHolder.nameText.setSelected(true);
                viewHolder.selectIndicator.setVisibility(View.VISIBLE);
            }else{
                viewHolder.seriesLayout.setBackgroundColor(this.context.getResources().getColor(R.color.teacher_book_list_color));
                viewHolder.nameText.setSelected(false);
                // INVISIBLE keeps the indicator's space, so the text does not move between states.
                viewHolder.selectIndicator.setVisibility(View.INVISIBLE);
            }
            // With 4 items, only position 3 hides its bottom line. Both branches run, so a
            // recycled row always gets the right state.
            if(position == this.getCount() - 1){
                viewHolder.bottomLine.setVisibility(View.GONE);
            }else{
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void setItems(List<PrimaryTeacherGradeInfo> items) {
        this.items = items;
    }

    public List<PrimaryTeacherGradeInfo> getItems () {
        return items ;
    }
    
    
}

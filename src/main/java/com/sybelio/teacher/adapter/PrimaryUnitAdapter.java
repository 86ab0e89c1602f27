/*
 * Backs a list of primary units, showing each name and marking the unit whose id equals
 * selectedUnitId through the name view's selected state. Matching by id means the mark follows the
 * unit rather than its position; setUnits and setSelectedUnitId only store values, so the caller
 * refreshes the list afterwards.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryUnitAdapter extends BaseAdapter {
    private Context context = null;
    private List<PrimaryUnit> units = new ArrayList<PrimaryUnit>();
    /**
     * Compared by StringUtils.isEqual with each unit's id during getView.
     */
    private String selectedUnitId = "";

    public PrimaryUnitAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // setUnits may store null; it then counts as an empty list here and in getView.
        if(units == null){
            return 0;
        }
        else{
            return units.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getUnit(position);
    }
    
    /**
     * Returns null for positions outside 0..getCount()-1, e.g. -1 or getCount().
     */
    public PrimaryUnit getUnit(int position){
        if(position >= 0 && position < getCount()){
            return units.get(position);
        }
        else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id.
        return position;
    }
    
    public void setSelectedUnitId(String unitId) {
        this.selectedUnitId = unitId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A position outside the list, or a null list, returns no view and binds nothing.
        if(position < 0 || units == null || position >= units.size()){
            return view;
        }
        UnitViewHolder holder = null;
        if (convertView == null) {
            holder = new UnitViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_hw_unit_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.primary_teacher_unit_name);
            holder.layout = (RelativeLayout) view.findViewById(R.id.primary_book_layout_unit);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (UnitViewHolder) view.getTag();
        }

        PrimaryUnit unit = units.get(position);
        if (unit != null) {
            holder.nameView.setText(unit.getmCname());
            // setSelected lets state-dependent styling of the name view show the match; both
            // branches set the background so recycled rows look alike.
            if(StringUtils.isEqual(unit.getmUnitId(), selectedUnitId)){
                holder.nameView.setSelected(true);
                holder.layout.setBackgroundColor(Color.WHITE);
            }
            else{
                holder.nameView.setSelected(false);
                holder.layout.setBackgroundColor(Color.WHITE);
            }
        }
        return view;
    }

    private class UnitViewHolder {
        View rootView;
        RelativeLayout layout;
        TextView nameView;
    }

    public List<PrimaryUnit> getUnits() {
        return units;
    }

    public void setUnits(List<PrimaryUnit> units) {
        this.units = units;
    }

}

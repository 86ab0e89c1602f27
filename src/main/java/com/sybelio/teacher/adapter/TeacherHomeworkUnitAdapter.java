/*
 * Feeds a list of homework units into an Android list widget, one row per unit showing its title.
 * One row may be selected by position, and the last row is drawn without its bottom divider. Rows
 * are inflated once and recycled through a holder kept in the view's tag, and every branch sets
 * both possible states, so a recycled row never keeps its old look. setSelectedIndex refreshes the
 * list; setUnits does not.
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
import com.sybelio.teacher.bean.TeacherHomeworkUnitBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkUnitAdapter extends BaseAdapter {
	private Context context = null;
	private List<TeacherHomeworkUnitBean> units = new ArrayList<TeacherHomeworkUnitBean>();
	/**
	 * A value of -1 matches no position, so no row is selected until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;
	private class UnitViewHolder{
		RelativeLayout layout;
		TextView nameView;
		View selectView;
		View bottomLine;
	}
	
	public TeacherHomeworkUnitAdapter(Context context){
		this.context = context;
	}
	
	
	@Override
	public int getCount() {
		// A null list from setUnits(null) counts as zero rows.
		return units == null ? 0 : units.size();
	}

	@Override
	public Object getItem(int position) {
		return getUnit(position);
	}
	
	public TeacherHomeworkUnitBean getUnit(int position){
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The index is a position, not a unit id, so it points at a different unit if the list is
	 * replaced or reordered.
	 */
	public void setSelectedIndex(int index){
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnitViewHolder holder = null;
		if(convertView == null){
			holder = new UnitViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_hw_series_item, null);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.primary_book_layout);
			holder.nameView = (TextView)convertView.findViewById(R.id.primary_teacher_book_series_name);
			holder.selectView = convertView.findViewById(R.id.primary_teacher_set_book_select);
			holder.bottomLine = convertView.findViewById(R.id.primary_book_series_bottom_line);
			// The two-line limit is applied only at inflation and stays on recycled rows.
			holder.nameView.setMaxLines(2);
			convertView.setTag(holder);
		}else{
			holder = (UnitViewHolder)convertView.getTag();
		}
		TeacherHomeworkUnitBean unitBean = units.get(position);
		if(unitBean != null){
			holder.nameView.setText(unitBean.title);
		
			// The selected row gets a white background, the selected text state and a visible
			// marker; every other row gets the list colour and an INVISIBLE marker, which keeps
			// its space so titles stay aligned.
			if(selectedIndex == position){
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.nameView.setSelected(true);
				holder.selectView.setVisibility(View.VISIBLE);
			}else{
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.teacher_book_list_color));
				holder.nameView.setSelected(false);
				holder.selectView.setVisibility(View.INVISIBLE);
			}
			// Only the final row hides its divider; with 5 units, position 4 hides it and
			// positions 0 to 3 show it. The else branch restores the divider on a recycled former
			// last row.
			if(position == getCount()-1){
				holder.bottomLine.setVisibility(View.GONE);
			}else{
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Keeps the reference and does not call notifyDataSetChanged, so the caller must refresh the
	 * list.
	 */
	public void setUnits(List<TeacherHomeworkUnitBean> units) {
		this.units = units;
	}
	public List<TeacherHomeworkUnitBean> getUnits(){
		return units;
	}
}

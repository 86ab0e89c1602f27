/*
 * Feeds a list of review ranges into an Android list widget. Each row is a
 * TeacherTermViewRangeView that takes a range's title and detail list directly, so no view holder
 * is used. The list is passed in the constructor and held by reference. The adapter has no setter,
 * so it shows whatever that list holds when the widget next asks for rows.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeBean;
import com.sybelio.teacher.view.TeacherTermViewRangeView;

import java.util.ArrayList;
import java.util.List;

public class TermViewRangeAdapter extends BaseAdapter {
	private List<TermViewRangeBean> ranges = new ArrayList<TermViewRangeBean>();
	private Context context;
	
	@Override
	public int getCount() {
		// The constructor may receive null, which counts as zero rows.
		return ranges == null ? 0 : ranges.size();
	}

	@Override
	public Object getItem(int position) {
		return getRange(position);
	}
	
	public TermViewRangeAdapter(Context context, List<TermViewRangeBean> units){
		this.context = context;
		ranges = units;
	}
	
	
	public TermViewRangeBean getRange(int index){
		// Returns null for an index out of range instead of throwing, so getView returns the row
		// without binding data.
		if(index < 0 || index >= getCount()){
			return null;
		}
		return ranges.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			// Inflated without a parent, so the root layout parameters of the item layout are not
			// applied.
			view = LayoutInflater.from(context).inflate(R.layout.teacher_term_view_range_item, null,false);
		}else{
			view = convertView;
		}
		TermViewRangeBean range = getRange(position);
		// Data is set only when the inflated root is a TeacherTermViewRangeView; any other root is
		// returned without data.
		if(range != null && view instanceof TeacherTermViewRangeView){
			((TeacherTermViewRangeView) view).setRangeData(range.title, range.detailBeanList);
		}
		return view;
	}
}

/*
 * Feeds a list of units into an Android list widget, each row showing a shortened unit name and a
 * count of its selected knowledge points. The school stage is read once from TeacherInfoData when
 * the adapter is built. Primary school keeps the first word of a unit name and every other stage
 * keeps the first two. A row is highlighted from its bean's selected flag, and the last row hides
 * its divider. It reuses the unit-row layout that TeacherHomeworkUnitAdapter uses, with a holder
 * kept in the view's tag.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewUnitAndKnowledgeBean;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TermViewUnitAndKnowledgeAdapter extends BaseAdapter {
	private Context context = null;
	private List<TermViewUnitAndKnowledgeBean> unitBeans = new ArrayList<TermViewUnitAndKnowledgeBean>();
	/**
	 * Set once in the constructor; a later change to the teacher's stage does not affect an
	 * adapter that already exists.
	 */
	private String stageType = "";
	
	private class UnitKnowledgeViewHolder{
		public TextView nameView;
		public View selectIndicator;
		public View background;
		public View bottomLine;
	}
	@Override
	public int getCount() {
		return unitBeans == null ? 0 : unitBeans.size();
	}
	@Override
	public Object getItem(int position) {
		return getUnit(position);
	}
	
	public TermViewUnitAndKnowledgeAdapter(Context context){
		this.context = context;
		// Requires TeacherInfoData to hold a teacher item with a non-null ktwelve value, or the
		// constructor throws. Upper-casing makes the PRIMARY_SCHOOL comparison ignore case.
		stageType = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
	}
	
	public TermViewUnitAndKnowledgeBean getUnit(int index){
		if(index < 0 || index >= getCount()){
			return null;
		}
		return unitBeans.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnitKnowledgeViewHolder holder = null;
		if(convertView == null){
			holder = new UnitKnowledgeViewHolder();
			// Inflated without a parent, so the root layout parameters of the item layout are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_hw_series_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.primary_teacher_book_series_name);
			holder.selectIndicator = convertView.findViewById(R.id.primary_teacher_set_book_select);
			holder.background = convertView.findViewById(R.id.primary_book_layout);
			holder.bottomLine = convertView.findViewById(R.id.primary_book_series_bottom_line);
			convertView.setTag(holder);
		}else{
			holder = (UnitKnowledgeViewHolder)convertView.getTag();
		}
		TermViewUnitAndKnowledgeBean unitBean = getUnit(position);
		if(unitBean != null){
			// Shorten the unit name: primary school keeps the first word, other stages the first two
			String unitName = unitBean.unitName;
            // The limit of -1 keeps empty tokens, so double spaces count as words. "Unit 1 Hello
            // world" becomes "Unit" in primary school and "Unit 1" otherwise, while "A  B" splits
            // into "A", "" and "B" and becomes "A " in other stages. unitName must be non-null.
            String []unitNames = unitName.split(" ", -1);
			if(StringUtils.isEqual(stageType, "PRIMARY_SCHOOL")){
				if(unitNames.length > 1){
					unitName = unitNames[0];
				}
			}else{
                if(unitNames.length > 2){
                    unitName = unitNames[0] + " " + unitNames[1];
                }
			}
			// Counts selected knowledge points; knowledgeBeanList must be non-null. With 3
			// selected, "Unit 1" is shown as "Unit 1(3)". With none selected, no count is added.
			int selectedCount = 0;
			for (TermViewLeakKnowledgeBean knowledge : unitBean.knowledgeBeanList) {
				if(knowledge.selected){
					selectedCount ++;
				}
			}
			if(selectedCount > 0){
				 unitName = unitName + "("+selectedCount+")";
			}
			holder.nameView.setText(unitName);
			holder.nameView.setSelected(unitBean.selected);
			holder.selectIndicator.setVisibility(unitBean.selected? View.VISIBLE : View.INVISIBLE);
			// Uses hard-coded ARGB colour literals rather than color resources; both branches are
			// set because rows are recycled.
			holder.background.setBackgroundColor(unitBean.selected? 0xFFFFFFFF : 0xFFEEF4F9);
			// Only the last row hides its divider; the else branch restores it on a recycled
			// former last row.
			if(position == getCount()-1){
				holder.bottomLine.setVisibility(View.GONE);
			}else{
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	/**
	 * Stores the reference without notifyDataSetChanged. A null list is allowed and counts as zero
	 * rows.
	 */
	public void setUnits(List<TermViewUnitAndKnowledgeBean> units){
		unitBeans = units;
	}
}

/*
 * Draws a vacation plan as a flat list of day rows grouped into weeks. Each VacationPlanItem
 * carries a position code that marks it as the first, a middle or the last day of its week. The
 * first day shows the week header, and the last shows the week divider in place of the row line.
 * Every row shows a day icon, a name and an optional description, and finished items also show the
 * score, the finish time and the duration. Tapping a row's day area goes through
 * PlanItemClickListener to the PlanClickCallback given to setListener.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.vacation.model.VacationPlanItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class VacationWeekPlanAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<VacationPlanItem> plans;
	/**
	 * Five day icons indexed by dayIndex minus one, so dayIndex must be from 1 to 5.
	 */
	private static int []dayIcons = {R.drawable.vacation_day1,
									 R.drawable.vacation_day2,
									 R.drawable.vacation_day3,
									 R.drawable.vacation_day4,
									 R.drawable.vacation_day5};
	/**
	 * Package-private so PlanItemClickListener can read it when a row is tapped; it may stay null,
	 * and that listener checks for this.
	 */
	PlanClickCallback listener;
	
	@Override
    public Object getItem(int position) {
	    // Returns null for a missing list or an out-of-range position instead of throwing.
	    return plans != null && position >=0 && position < plans.size() ?  plans.get(position) : null;
    }
	
	public VacationWeekPlanAdapter(Context context){
		this.context = context;
	}
	
	@Override
    public int getCount() {
	    return plans != null ? plans.size() : 0;
    }

	@Override
    public long getItemId(int position) {
	    return position;
    }

	@Override
    public View getView(final int position, View view, ViewGroup parent) {
		// A missing list or an out-of-range position returns the given view without binding it.
		if(plans == null || position < 0 || position >= plans.size()){
			return view;
		}
		WeekPlanViewHolder holder = null;
		if(view == null){
			view = View.inflate(context, R.layout.teacher_layout_vacation_week_plan_item_layout, null);
			holder = new WeekPlanViewHolder();
			holder.weekPlanTitle = (LinearLayout) view.findViewById(R.id.teacher_vacation_week_plan_title);
			holder.weekNameView = (TextView) view.findViewById(R.id.teacher_vacation_week_name);
			holder.weekImageView = (ImageView) view.findViewById(R.id.teacher_vacation_week_plan_image);
			holder.dayTitleView = (TextView) view.findViewById(R.id.teacher_day_plan_title);
			holder.dayDescriptionView = (TextView) view.findViewById(R.id.teacher_day_plan_des);
			holder.completedView = (TextView) view.findViewById(R.id.teacher_day_play_completed);
			holder.detailView = view.findViewById(R.id.teacher_day_detail);
			holder.aveCountView = (TextView) view.findViewById(R.id.teacher_day_detail_ave_count);
			holder.completeInfoView = (TextView) view.findViewById(R.id.teacher_day_detail_complete_info);
			holder.aveTimeView = (TextView) view.findViewById(R.id.teacher_day_detail_ave_time);
			holder.weekDivider = view.findViewById(R.id.teacher_week_plan_divider);
			holder.divideLine = view.findViewById(R.id.divide_line);
			holder.dayInfoView = view.findViewById(R.id.teacher_vacation_day_info_item);
			view.setTag(holder);
		}else{
			holder = (WeekPlanViewHolder) view.getTag();
		}
		
		VacationPlanItem planItem = plans.get(position);
		
		// Any other position code leaves the header and dividers as the recycled row had them.
		switch (planItem.position) {
		case 1://第一位
			holder.weekPlanTitle.setVisibility(View.VISIBLE);
			// The header joins title and scope with one space, e.g. a title "A" and a scope "B"
			// give "A B".
			holder.weekNameView.setText(planItem.title.concat(" ").concat(planItem.scope));
			holder.weekDivider.setVisibility(View.GONE);
			holder.divideLine.setVisibility(View.VISIBLE);
			break;
		case 2://中间
			holder.weekPlanTitle.setVisibility(View.GONE);
			holder.weekDivider.setVisibility(View.GONE);
			holder.divideLine.setVisibility(View.VISIBLE);
			break;
		case 3://最后一位
			holder.weekPlanTitle.setVisibility(View.GONE);
			holder.weekDivider.setVisibility(View.VISIBLE);
			holder.divideLine.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// Source type 2 keeps the completed label visible with empty text and hides the detail
		// block, whatever the finished flag holds.
		if(planItem.sourceType == 2){
			holder.completedView.setVisibility(View.VISIBLE);
			holder.completedView.setText("");
			holder.detailView.setVisibility(View.GONE);
		}else{
			if(planItem.finished){
				holder.detailView.setVisibility(View.VISIBLE);
				// The colour span starts at 3, the length of the three-character score prefix, so
				// only the score is coloured; a score of 90 gives a five-character string with
				// indexes 3 to 4 coloured.
				SpannableString spanString = new SpannableString("平均分" + planItem.score) ;
				spanString.setSpan(new ForegroundColorSpan(0xFFFF6802), 3, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				holder.aveCountView.setText(spanString);
				
				SpannableString spanStringCompInfo = new SpannableString("完成时间" + planItem.finishTime);
				// Starting at 4 skips the four-character finish-time prefix, so only the time is
				// coloured.
				spanStringCompInfo.setSpan(new ForegroundColorSpan(0xFFFF6802), 4,spanStringCompInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				holder.completeInfoView.setText(spanStringCompInfo);
				
				SpannableString spanStringCostTime = new SpannableString("用时" + planItem.duration + "分钟");
				// Starting at 2 skips the two-character prefix, so the span covers the duration
				// and the trailing minutes suffix.
				spanStringCostTime.setSpan(new ForegroundColorSpan(0xFFFF6802), 2, spanStringCostTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				holder.aveTimeView.setText(spanStringCostTime);
				
				holder.completedView.setVisibility(View.VISIBLE);
				holder.completedView.setText("已完成");
			}else{
				// Unfinished items hide both the detail block and the completed label.
				holder.detailView.setVisibility(View.GONE);
				holder.completedView.setText("");
				holder.completedView.setVisibility(View.GONE);
			}
		}
		
		// A dayIndex of 3 gives index 2, the third icon.
		holder.weekImageView.setImageResource(dayIcons[Integer.valueOf(planItem.dayIndex) - 1]);
		holder.dayTitleView.setText(planItem.dayName);
		
		if(!StringUtils.isEmpty(planItem.description)){
			holder.dayDescriptionView.setText(planItem.description);
			holder.dayDescriptionView.setVisibility(View.VISIBLE);
		}else{
			holder.dayDescriptionView.setVisibility(View.GONE);
		}
		
		// A new listener at each bind keeps the click tied to this row's current position after
		// recycling.
		holder.dayInfoView.setOnClickListener(new PlanItemClickListener(this, position));
		plans.get(position);
		return view;
	}

	public ArrayList<VacationPlanItem> getPlans() {
    	return plans;
    }

	/**
	 * Stored by reference; a null list makes the adapter report zero rows.
	 */
	public void setPlans(ArrayList<VacationPlanItem> plans) {
    	this.plans = plans;
    }
	
	public void setListener(PlanClickCallback listener){
		this.listener = listener; 
	}
	
	private class WeekPlanViewHolder{
		public LinearLayout weekPlanTitle;
		public TextView weekNameView;
		public ImageView weekImageView;
		public TextView dayTitleView;
		public TextView dayDescriptionView; 
		public TextView completedView;
		public View detailView;
		public TextView aveCountView;
		public TextView completeInfoView;
		public TextView aveTimeView;
		public View weekDivider;
		public View divideLine;
		public View dayInfoView;
	}
	
	public interface PlanClickCallback{
		public void onPlanClick(int position);
	}
}

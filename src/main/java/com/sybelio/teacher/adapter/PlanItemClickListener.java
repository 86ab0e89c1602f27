/*
 * Reports a click to the week-plan adapter's callback with the stored row position, reading the
 * callback at click time and skipping it when unset.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

class PlanItemClickListener implements View.OnClickListener{
	final VacationWeekPlanAdapter adapter;
	final int position;
	
	PlanItemClickListener(VacationWeekPlanAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
    public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onPlanClick(position);
		}
    }
}

/*
 * Turns a tap on a homework row's action label into one of three action codes for the adapter's
 * listener, chosen from the clicked item's fields. Nothing happens when no listener is set.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.utils.StringUtils;

class HomeworkCheckClickListener implements View.OnClickListener {
    final HomeworkInfoAdapter adapter;
    final PrimaryTeacherHomeworkInfo info;
    final int position;

    HomeworkCheckClickListener(HomeworkInfoAdapter homeworkInfoAdapter, PrimaryTeacherHomeworkInfo homeworkInfo, int position) {
        adapter = homeworkInfoAdapter;
        info = homeworkInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
        	// An OCR detail URL takes precedence over the offline id, the same order the adapter
        	// uses to pick the label text. With ocrHomeworkDetailUrl set the action is
        	// ACTION_VIEW_OCR; otherwise an empty offlineHomeworkId gives ACTION_SEND_OFFLINE and
        	// a present one gives ACTION_VIEW_OFFLINE.
        	if(!StringUtils.isNullOrEmpty(info.ocrHomeworkDetailUrl)){
        		adapter.listener.onHomeworkAction(HomeworkInfoAdapter.OnHomeworkActionListener.ACTION_VIEW_OCR, position);
        	}else {        		
        		adapter.listener.onHomeworkAction(StringUtils.isNullOrEmpty(info.offlineHomeworkId) == true ? HomeworkInfoAdapter.OnHomeworkActionListener.ACTION_SEND_OFFLINE: HomeworkInfoAdapter.OnHomeworkActionListener.ACTION_VIEW_OFFLINE, position);
        	}
        }
    }
}

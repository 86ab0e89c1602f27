/*
 * List adapter that shows each MockPageItem as a round progress bar of its rate, a percent label
 * and a question-number label. Row views are inflated once, and their child views are cached in a
 * ViewHolder tag so recycled rows skip the lookups. Whenever the item is non-null, every field and
 * colour is set again on bind, so nothing from a previous item remains.
 */
package com.sybelio.teacher.homework.mock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.bean.MockPageItem;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherRoundProgressBar;

public class QuestionResultAdapter extends BaseListAdapter {
	
	public QuestionResultAdapter(Context context) {
    	super(context);
    }
	
	@Override
    protected View createItemView(int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder = null;
        if(convertView == null){
        	viewHolder = new ViewHolder();
           	convertView = LayoutInflater.from(context).inflate(R.layout.fragment_list_type_question_default_question_item, null, false);
           	viewHolder.progressBar = (TeacherRoundProgressBar)convertView.findViewById(R.id.pb_question_result);
           	viewHolder.percentText = (TextView)convertView.findViewById(R.id.pb_question_percent_text);
           	viewHolder.questionText = (TextView)convertView.findViewById(R.id.tv_question_bottom);

            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder)convertView.getTag();
        MockPageItem mock = (MockPageItem)getItem(position);
        if(mock != null){
        	viewHolder.progressBar.setMax(100);
        	// The scale runs from 0 to 100 and rate is cast to int. A rate of 72.8 therefore draws
        	// 72, while the label below shows the formatted decimal.
        	viewHolder.progressBar.setProgress((int)mock.rate);
        	// The boundary is inclusive: 60 takes the first pair of colours and 59.9 takes the
        	// second. Each background uses its track's RGB at alpha 0x1F instead of 0xFF.
        	if(mock.rate >= 60 ){      // 及格
        		viewHolder.progressBar.setProgressColor(0xFF87DE49);		// 进度条轨迹
        		viewHolder.progressBar.setBgColor(0x1F87DE49);		// 进度条背景
        	}else{											// 不及格
        		viewHolder.progressBar.setProgressColor(0xFFFF6802);		// 进度条轨迹
        		viewHolder.progressBar.setBgColor(0x1FFF6802);		// 进度条背景
        	}
        	
        	viewHolder.percentText.setText(CommonUtils.formatDecimal(mock.rate)+"%");
        	viewHolder.questionText.setText("第"+mock.number+"题");
        }
		return convertView;
		
    }
	
	private class ViewHolder {
		public TeacherRoundProgressBar progressBar;
		public TextView percentText;
		public TextView questionText;
	}
	
}

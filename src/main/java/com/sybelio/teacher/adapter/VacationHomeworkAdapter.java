/*
 * Shows each class's vacation homework state as a list row with a class-name line, a right-hand
 * action label and an optional progress line. getView chooses one of three layouts from the item's
 * status. Assigned, not-begun and terminated items show a coloured status after the name, the
 * start and finish counts, and a view-report arrow. Expired items are greyed out with no arrow and
 * no counts. Not-assigned items show a not-recommended tag and a preview arrow. The caller
 * supplies the list with setItems and triggers the redraws.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkItem;
import com.sybelio.teacher.homework.vacation.model.TeacherVacationInfoItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VacationHomeworkAdapter extends BaseAdapter{
	private Context context = null;
	private List<TeacherVacationInfoItem> items = new ArrayList<TeacherVacationInfoItem>();
	
	public VacationHomeworkAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		VacationClazzViewHolder holder = null;
		// An empty or null list returns the given view untouched; getCount is zero in that case.
		if(items == null || items.size() == 0){
			return view;
		}
		if(view == null){
			holder = new VacationClazzViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.teacher_layout_vacation_homework_item, null);
			holder.clazzNameView = (TextView)view.findViewById(R.id.teacher_wv_clazz_name);
			holder.progressView = (TextView)view.findViewById(R.id.teacher_wv_homework_progress);
			holder.contentView = (TextView)view.findViewById(R.id.teacher_wv_clazz_content);
			view.setTag(holder);
		}else{
			holder = (VacationClazzViewHolder)view.getTag();
		}
		
		if(i >= 0 && i < items.size()){
			TeacherVacationInfoItem item = items.get(i);
			holder.clazzNameView.setText(item.className);
			// Name and progress colours and the content line are reset at every bind because the
			// expired branch greys them and hides the content, and a recycled row would otherwise
			// keep that look.
			holder.clazzNameView.setTextColor(0xFF595757);
			holder.progressView.setTextColor(0xFF2384FF);
			holder.contentView.setVisibility(View.VISIBLE);
			if(StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.ASSIGNED) ||
					StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.NOT_BEGIN) ||
					StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.TERMINATED)){
				String statusInfoStr = null;
				// Assigned and not-begun items use this default status colour; terminated items
				// switch to the same grey value used for expired rows.
				int statusColor = 0xFF7D8694;
				if(StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.ASSIGNED)){
					statusInfoStr = "进行中";
				}else if(StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.NOT_BEGIN)){
					statusInfoStr = "未开始";
				}else if(StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.TERMINATED)){
					statusInfoStr = "已截止";
					statusColor = 0xFFC5CDD1;
				}
				
				// The format string from resources receives beganCount first, then finishedCount.
				String contentStr = String.format(context.getString(R.string.teacher_vacation_homework_start_info),item.beganCount, item.finishedCount);
				holder.contentView.setText(contentStr);
				
				SpannableString statusInfo = new SpannableString(String.format(context.getString(R.string.teacher_vacation_clazz_info), item.className, statusInfoStr));
				// The colour and size spans start at className.length() + 1, skipping the name and
				// the one character after it; with a four-character name, styling runs from index
				// 5 to the end.
				statusInfo.setSpan(new ForegroundColorSpan(statusColor), item.className.length() + 1, statusInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				statusInfo.setSpan(new AbsoluteSizeSpan(StringUtils.dipToPx(context, 4), true), item.className.length() + 1, statusInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);  
				holder.clazzNameView.setText(statusInfo);
				
				holder.progressView.setText("查看报告");
				// The arrow needs explicit bounds because setCompoundDrawables, unlike
				// setCompoundDrawablesWithIntrinsicBounds, draws nothing without them.
				Drawable drawable= context.getResources().getDrawable(R.drawable.teacher_arrow_set_homework_right_blue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.progressView.setCompoundDrawables(null, null, drawable,null);;
			}else if(StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.EXPIRED)){
				holder.clazzNameView.setText(item.className);
				holder.progressView.setText("已过期");
				holder.progressView.setTextColor(0xFFC5CDD1);
				holder.clazzNameView.setTextColor(0xFFC5CDD1);
				// Clears the arrow that a recycled non-expired row may still carry.
				holder.progressView.setCompoundDrawables(null, null,null,null);
				holder.contentView.setVisibility(View.GONE);
			}else if(StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.NOT_ASSIGN)){
				// Not-assigned rows use the same span offsets as the first branch, with a fixed
				// tag and a separate colour value.
				SpannableString statusInfo = new SpannableString(String.format(context.getString(R.string.teacher_vacation_clazz_info), item.className, "未推荐"));
				statusInfo.setSpan(new ForegroundColorSpan(0xFFFF6802), item.className.length() + 1, statusInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				statusInfo.setSpan(new AbsoluteSizeSpan(StringUtils.dipToPx(context, 4), true), item.className.length() + 1, statusInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);  
				holder.clazzNameView.setText(statusInfo);
				
				holder.progressView.setText("预览");
				Drawable drawable= context.getResources().getDrawable(R.drawable.teacher_arrow_set_homework_right_blue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.progressView.setCompoundDrawables(null, null, drawable,null);;
				holder.contentView.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	/**
	 * Keeps the caller's list by reference; a null list is allowed and shows as empty.
	 */
	public void setItems(List<TeacherVacationInfoItem> items){
		this.items = items;
	}
	
	
	public class VacationClazzViewHolder{
		TextView clazzNameView;//班级名称
		TextView progressView;//右侧进度条
		TextView contentView;//中间部分的描述
	}
}

/*
 * Binds do-list item beans to rows that show an icon, a name and a notice line. The teacher's
 * school stage is read once, when the adapter is built, and decides at inflation whether the icon
 * shows. On each bind the notice comes from the summary that the homework data store holds for the
 * item's type. If there is none, it falls back to the item's own tip or a "new" marker. setItems
 * stores the list by reference and does not refresh the list by itself.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkDoListItemBean;
import com.sybelio.teacher.bean.TeacherHomeworkTypeAndQuestionBean;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkDoListAdapter extends BaseAdapter {

	/**
	 * This may be null after setItems(null); getCount then reports 0 and getItemAt returns null.
	 */
	private List<TeacherHomeworkDoListItemBean> items = new ArrayList<TeacherHomeworkDoListItemBean>();
	private Context context;
	private String schoolStage;
	public TeacherHomeworkDoListAdapter(Context pContext) {
		context = pContext;
		schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	/**
	 * Returns null for any position outside 0..count-1 instead of throwing.
	 */
	public TeacherHomeworkDoListItemBean getItemAt(int position) {
		return position >= 0 && position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoListItemViewHolder viewHolder;
		// Icon visibility and margins are fixed only at inflation. This holds up because
		// schoolStage is set only in the constructor and never changes for the adapter.
		if (convertView == null) {
			viewHolder = new DoListItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_homework_do_list_subitem, null, false);
			viewHolder.icon = (AutoDownloadImgView) convertView.findViewById(R.id.teacher_homework_do_list_subitem_img);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.teacher_homework_do_list_subitem_name);
			viewHolder.noticeView = (TextView) convertView.findViewById(R.id.teacher_homework_do_list_subitem_notice);
			viewHolder.noticeUrlView = (TextView) convertView.findViewById(R.id.teacher_homework_do_list_subitem_notice_url);
			// the icon is only shown for primary school teachers
			if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")){
				viewHolder.icon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.icon.setVisibility(View.GONE);
				// The cast requires the name view to sit in a RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.nameView.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				viewHolder.nameView.setLayoutParams(params);
			}
			convertView.setTag(viewHolder);
		}
		// Reads the holder back from the tag, so freshly inflated and recycled rows share the
		// binding below.
		viewHolder = (DoListItemViewHolder) convertView.getTag();
		TeacherHomeworkDoListItemBean doListItemBean = getItemAt(position);
		if (doListItemBean != null) {
			viewHolder.icon.loadImageWithFallback(doListItemBean.iconUrl, R.drawable.teacher_homework_default_icon);
			viewHolder.nameView.setText(doListItemBean.name);
			String tip = getTypeDescription(doListItemBean.type);
			// A non-empty type summary wins over the item's tip and hides the second notice view.
			// Otherwise the notice view is cleared and the second view shows the tip, or "new"
			// when showNew is set, or nothing.
			if (!StringUtils.isEmpty(tip)){
				viewHolder.noticeView.setText(tip);
				viewHolder.noticeUrlView.setVisibility(View.GONE);
			}else{
				viewHolder.noticeView.setText("");
				if (StringUtils.isEmpty(doListItemBean.tip)){
					if (doListItemBean.showNew){
						viewHolder.noticeUrlView.setVisibility(View.VISIBLE);
						viewHolder.noticeUrlView.setText("new");
					}else{
						viewHolder.noticeUrlView.setText("");
						viewHolder.noticeUrlView.setVisibility(View.GONE);
					}
				}else{
					viewHolder.noticeUrlView.setVisibility(View.VISIBLE);
					viewHolder.noticeUrlView.setText(doListItemBean.tip);
				}
			}
		}
		return convertView;
	}
	
	public void setItems(List<TeacherHomeworkDoListItemBean> anyItems) {
		items = anyItems;
	}

	/* 显示已选题组或题目的数量 */
	private String getTypeDescription(String type){
		// The group count is used only when the level is "group" and the count is positive. For
		// example, level "group" with group_cnt 0 and question_cnt 5 gives the question-count
		// text, and both counts at 0 give "".
		String answer = "";
		TeacherHomeworkTypeAndQuestionBean typeSummary = HomeworkDataStore.getInstance().getTypeSummary(type);
		if (typeSummary == null) {
			answer = "";
		}else if (StringUtils.isEqual(typeSummary.homeworkLevel, "group") && typeSummary.group_cnt > 0) {
			answer = context.getString(R.string.teacher_homework_type_select_group_cnt, typeSummary.group_cnt);
		} else if (typeSummary.question_cnt > 0) {
			answer = context.getString(R.string.teacher_homework_type_select_question_cnt, typeSummary.question_cnt);
		} else {
			answer = "";
		}
		return answer;
	}
	

	private class DoListItemViewHolder {
		public AutoDownloadImgView icon;
		public TextView nameView;
		public TextView noticeView;
		public TextView noticeUrlView;
	}

}

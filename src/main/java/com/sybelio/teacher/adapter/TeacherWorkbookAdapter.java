/*
 * Feeds a list of workbooks into an Android list widget, one row per workbook with its title and a
 * cover image loaded from the item's URL. One row may be highlighted by position through
 * setSelectedIndex, which refreshes the list. Rows are inflated once and recycled through a holder
 * stored in the view's tag. setWorkbooks only swaps the list, so the caller must refresh it
 * afterwards.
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
import com.sybelio.teacher.bean.TeacherSetWorkbookItem;

import java.util.ArrayList;
import java.util.List;

public class TeacherWorkbookAdapter extends BaseAdapter {
	private Context context = null;
	private List<TeacherSetWorkbookItem> workbooks = new ArrayList<TeacherSetWorkbookItem>();
	/**
	 * A value of -1 matches no position, so nothing is highlighted at first.
	 */
	private int selectedIndex = -1;
	private class WorkbookViewHolder{
		RelativeLayout layout;
		TextView nameView;
		AutoDownloadImgView coverImage;
	}
	
	public TeacherWorkbookAdapter(Context context){
		this.context = context;
	}
	
	
	@Override
	public int getCount() {
		// A null list from setWorkbooks(null) is reported as zero rows.
		return workbooks == null ? 0 : workbooks.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check: a position outside the list throws from List.get.
		return workbooks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A position index, so after the list is replaced it highlights whatever workbook is now at
	 * that position.
	 */
	public void setSelectedIndex(int index){
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkbookViewHolder holder = null;
		if(convertView == null){
			holder = new WorkbookViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_set_workbook_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.teacher_set_workbook_name);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.teacher_set_workbook_layout);
			holder.coverImage = (AutoDownloadImgView)convertView.findViewById(R.id.teacher_set_workbook_image_url);
			
			convertView.setTag(holder);
		}else{
			holder = (WorkbookViewHolder)convertView.getTag();
		}
		TeacherSetWorkbookItem workbookBean = workbooks.get(position);
		if(workbookBean != null){
			holder.nameView.setText(workbookBean.getTitle());
			// The cover is requested again on every bind, so a recycled row switches to the new
			// item's image.
			holder.coverImage.loadImage(workbookBean.getCover_url());
		
			// Both branches set the background, because a recycled row may still show the previous
			// highlight.
			if(selectedIndex == position){
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.teacher_set_workbook_line));
			}else{
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.teacher_book_list_color));
			}
		}
		return convertView;
	}

	/**
	 * Stores the reference without notifyDataSetChanged; the caller must refresh the list.
	 */
	public void setWorkbooks(List<TeacherSetWorkbookItem> workbooks) {
		this.workbooks = workbooks;
	}
	
	public List<TeacherSetWorkbookItem> getWorkbooks(){
		return workbooks;
	}
}

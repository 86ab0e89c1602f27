/*
 * Feeds a workbook's chapters into an Android list widget, one row per chapter name. One chapter
 * may be highlighted by position. setSelectedIndex sets the highlight and clearSelection removes
 * it, and both refresh the list. Rows are inflated once and recycled through a holder kept in the
 * view's tag. setChapters only swaps the list, so the caller must refresh it afterwards, and
 * usually clear the selection, since the index is a position.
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
import com.sybelio.teacher.bean.TeacherSetWorkbookChapterItem;

import java.util.ArrayList;
import java.util.List;

public class TeacherWorkbookChapterAdapter extends BaseAdapter {
	private Context context = null;
	private List<TeacherSetWorkbookChapterItem> chapters = new ArrayList<TeacherSetWorkbookChapterItem>();
	/**
	 * A value of -1 matches no position; clearSelection sets it back to this value.
	 */
	private int selectedIndex = -1;
	private class ChapterViewHolder{
		RelativeLayout layout;
		TextView nameView;
		View indicator;
	}
	
	public TeacherWorkbookChapterAdapter(Context context){
		this.context = context;
	}
	
	
	@Override
	public int getCount() {
		// A null list from setChapters(null) is reported as zero rows.
		return chapters == null ? 0 : chapters.size();
	}

	@Override
	public Object getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedIndex(int index){
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChapterViewHolder holder = null;
		if(convertView == null){
			holder = new ChapterViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_set_hw_book_chapter_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.teacher_book_name);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.book_layout_detail);
			convertView.setTag(holder);
		}else{
			holder = (ChapterViewHolder)convertView.getTag();
		}
		TeacherSetWorkbookChapterItem chapterBean = chapters.get(position);
		if(chapterBean != null){
			holder.nameView.setText(chapterBean.getName());
		
			// The selected row gets the selection colour and every other row white; both branches
			// are set because rows are recycled.
			if(selectedIndex == position){
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.teacher_book_list_color_select));
			}else{
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}
		return convertView;
	}


	/**
	 * Keeps the reference and does not refresh; a stale selectedIndex now points at whatever
	 * chapter holds that position.
	 */
	public void setChapters(List<TeacherSetWorkbookChapterItem> chapters) {
		this.chapters = chapters;
	}
	
	/**
	 * Needed when the chapter list changes, so the old position does not highlight an unrelated
	 * chapter.
	 */
	public void clearSelection(){
		selectedIndex = -1;
		notifyDataSetChanged();
	}
	
	public List<TeacherSetWorkbookChapterItem> getChapters(){
		return chapters;
	}
}

/*
 * Feeds a list of homework books into an Android list widget, one row per book showing its name. A
 * single selection is tracked by book id rather than by position, so a replaced or reordered list
 * keeps the highlight on whichever book has the same id. Rows are inflated once and then recycled
 * through a holder kept in the view's tag. Both setters call notifyDataSetChanged, so callers do
 * not have to refresh the list themselves.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryHomeWorkBookAdapter extends BaseAdapter {
	private Context context = null;
	private List<PrimaryHomeWorkBookItem> books = new ArrayList<PrimaryHomeWorkBookItem>();
	/**
	 * Id of the highlighted book, compared with each book's id on every bind; the empty default
	 * highlights only a book whose id matches it.
	 */
	private String selectedId = "";
	private class PrimaryBookViewHolder{
		RelativeLayout layout;
		TextView nameView;
		View unusedView;
		ImageView selectIcon;
	}
	
	public PrimaryHomeWorkBookAdapter(Context context){
		this.context = context;
	}
	
	
	@Override
	public int getCount() {
		// A null list, possible after setBooks(null), is reported as zero rows.
		return books == null ? 0 : books.size();
	}

	@Override
	public Object getItem(int position) {
		return getBook(position);
	}
	
	/**
	 * No bounds check: a position outside 0..size-1 throws from List.get.
	 */
	public PrimaryHomeWorkBookItem getBook(int position){
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Redraws every visible row, because the row that loses the highlight and the row that gains
	 * it both have to be rebound.
	 */
	public void setSelectedId(String id){
		selectedId = id;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrimaryBookViewHolder holder = null;
		if(convertView == null){
			holder = new PrimaryBookViewHolder();
			// Inflated without a parent, so the item layout's root layout parameters are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_hw_book_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.primary_teacher_book_name);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.primary_book_layout_book);
			holder.selectIcon = (ImageView)convertView.findViewById(R.id.book_select);
			convertView.setTag(holder);
		}else{
			holder = (PrimaryBookViewHolder)convertView.getTag();
		}
		PrimaryHomeWorkBookItem bookBean = books.get(position);
		if(bookBean != null){
			// The select icon is hidden on every bind, whether or not the row is selected.
			holder.selectIcon.setVisibility(View.GONE);
			holder.nameView.setText(bookBean.getName());
		
			// Both branches set the selected flag and the text colour, because a recycled row may
			// still carry the other state.
			if(StringUtils.isEqual(bookBean.getId(), selectedId)){
				holder.layout.setSelected(true);
				holder.nameView.setTextColor(0xff15a6ee);
			}else{
				holder.layout.setSelected(false);
				holder.nameView.setTextColor(0xff565c6f);
			}
		}
		return convertView;
	}


	/**
	 * Keeps the caller's list rather than a copy, so later changes to that list appear here after
	 * the next refresh.
	 */
	public void setBooks(List<PrimaryHomeWorkBookItem> books) {
		this.books = books;
		notifyDataSetChanged();
	}
	
	public List<PrimaryHomeWorkBookItem> getBooks(){
		return books;
	}
}

/*
 * Supplies term-review type choices to a list. Each row shows a title, an optional description, an
 * optional icon, a recommend badge and a divider. Rows are filled from TermReviewTypeItem fields
 * at each getView, and a shared showIcon switch decides whether any row shows its image. The
 * caller sets the items and the icon switch, and neither setter refreshes the list.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewTypeItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TermReviewTypeAdapter extends BaseAdapter{
	
	private Context context;
	
	private List<TermReviewTypeItem> termItems = new ArrayList<TermReviewTypeItem>();
	private boolean showIcon = true;
	
	public TermReviewTypeAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return termItems == null ? 0 : termItems.size();
	}

	@Override
	public Object getItem(int i) {
		return getTermItem(i);
	}
	
	public TermReviewTypeItem getTermItem(int i){
		// Indexes the list directly, so callers must pass a position from zero to getCount() minus
		// one.
		return termItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		
		TermTypeViewHolder holder = null;
		if(view == null){
			holder = new TermTypeViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.teacher_term_view_type_item, null, false);
			holder.titleView = (TextView) view.findViewById(R.id.teacher_term_view_type_title);
			holder.descriptionView = (TextView) view.findViewById(R.id.teacher_term_view_type_description);
			holder.imageView = (AutoDownloadImgView) view.findViewById(R.id.teacher_term_view_type_img);
			holder.recommendView = (TextView) view.findViewById(R.id.teacher_term_view_recommend);
			holder.dividerView = view.findViewById(R.id.divide_line);
			view.setTag(holder);
		}else{
			holder = (TermTypeViewHolder) view.getTag();
		}
		TermReviewTypeItem item = getTermItem(i);
		// A null entry in the list leaves the recycled row as it was.
		if(item != null){
			
			if(showIcon){
				holder.imageView.setVisibility(View.VISIBLE);
				// Passes the item's imgUrl, together with a default icon resource, to the image
				// view's loader.
				holder.imageView.loadImageWithFallback(item.imgUrl, R.drawable.teacher_term_final_type_default_icon);
			}else{
				holder.imageView.setVisibility(View.GONE);
			}
			
			// An empty description hides the description line instead of showing blank text.
			if(StringUtils.isEmpty(item.typeDescription)){
				holder.descriptionView.setVisibility(View.GONE);
			}else{
				holder.descriptionView.setVisibility(View.VISIBLE);
				holder.descriptionView.setText(item.typeDescription);
			}
			
			holder.titleView.setText(item.typeName);
			
			if(item.showRecommend){
				holder.recommendView.setVisibility(View.VISIBLE);
			}else{
				holder.recommendView.setVisibility(View.GONE);
			}
			
			// Only the last row hides its divider; with four items, row 3 has none and rows 0 to 2
			// show one.
			if(i == getCount() - 1){
				holder.dividerView.setVisibility(View.GONE);
			}else{
				holder.dividerView.setVisibility(View.VISIBLE);
			}
		}
		
		return view;
	}
	
	public void setTermItems(List<TermReviewTypeItem> items){
		termItems = items;
	}
	
	/**
	 * Read at each getView, so a change appears only after the list redraws.
	 */
	public void setShowIcon(boolean show){
		showIcon = show;
	}
	
	private class TermTypeViewHolder {
		public TextView titleView;
		public TextView descriptionView;
		public AutoDownloadImgView imageView;
		public TextView recommendView;
		public View dividerView;
	}
}

/*
 * Feeds term-review content packages into an Android list widget. Each row shows an assigned
 * badge, a title, a summary of question count and estimated minutes, and a select button. Clicks
 * on the button and on the row go through small listener objects built on every bind. These report
 * the row position back through the TermReviewActionListener set on the adapter. The package's
 * isSelect flag decides the button's label and background, and the adapter itself never changes
 * that flag.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentPackage;

import java.util.ArrayList;
import java.util.List;

public class TermReviewContentAdapter extends BaseAdapter {
    /**
     * Package-private so SelectButtonClickListener can call it; it may be null, and each click
     * checks for that.
     */
    TermReviewActionListener listener;
    private List<TermReviewContentPackage> packages = new ArrayList<TermReviewContentPackage>();
	private Context context;
    
    private class ReviewViewHolder{
    	public TextView assignedBadge;
    	public TextView titleView;
    	public TextView contentView;
    	public TextView selectButton;
    }
    
    
    
	@Override
	public int getCount() {
		// A null list from setPackages(null) is reported as zero rows, which also makes getPackage
		// return null.
		return packages == null ? 0 : packages.size();
	}

	@Override
	public Object getItem(int position) {
		return getPackage(position);
	}
	
	public TermReviewContentAdapter(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * Returns null instead of throwing for a position out of range, so getView simply skips
	 * binding that row.
	 */
	public TermReviewContentPackage getPackage(int position){
		if(position < 0 || position >= getCount()){
			return null;
		}
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder;
		// The holder is created only for a new view, then always read back from the tag below,
		// whether the view is new or recycled.
		if(convertView == null){
			holder = new ReviewViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_key_point_item, null,false);
			holder.assignedBadge = (TextView) convertView.findViewById(R.id.teacher_term_view_had_select);
			holder.titleView = (TextView) convertView.findViewById(R.id.teacher_term_view_info_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.teacher_term_view_info_content);
			holder.selectButton = (TextView) convertView.findViewById(R.id.teacher_term_view_item_select_btn);
			convertView.setTag(holder);
		}
		holder =(ReviewViewHolder) convertView.getTag();
		TermReviewContentPackage pack = getPackage(position);
		if(pack != null){
			holder.assignedBadge.setVisibility(pack.showAssigned?View.VISIBLE:View.GONE);
			holder.titleView.setText(pack.name);
			// Minutes are rounded up from seconds with a float division. For example, 90 seconds
			// gives ceil(1.5) = 2 minutes, 120 gives 2 and 0 gives 0.
			String content = "共"+ pack.questionNum+"题 预计用时"+ (int)(Math.ceil(pack.seconds/60f))+"分钟";
            holder.contentView.setText(content);
            // The label and background come from isSelect: one pair for a selected package and the
            // other pair otherwise. SelectButtonClickListener shows the opposite pair on a click.
            holder.selectButton.setText(pack.isSelect?"移除":"选入");
            holder.selectButton.setBackgroundResource(pack.isSelect?R.drawable.teacher_select_round_corner_bg_yellow:R.drawable.teacher_select_round_corner_bg_blue);
            // New listeners are attached on every bind, so a recycled row reports its current
            // position and package, never the ones it was first built for.
            holder.selectButton.setOnClickListener(new SelectButtonClickListener(this, pack, position));
            convertView.setOnClickListener(new TermReviewItemClickListener(this, position));
		}
		return convertView;
	}

	/**
	 * Stores the reference without notifyDataSetChanged; the caller must refresh the list.
	 */
	public void setPackages(List<TermReviewContentPackage> packages) {
		this.packages = packages;
	}

	public void setListener(TermReviewActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Callback for the host screen. Both methods receive the row position, not the package, so the
	 * host resolves it with getPackage.
	 */
	public interface TermReviewActionListener{
		public void onSelectClick(int position);
		public void onItemClick(int position);
	}
}

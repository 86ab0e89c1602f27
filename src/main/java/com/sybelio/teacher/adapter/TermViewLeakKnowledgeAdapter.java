/*
 * Feeds a list of knowledge points into an Android list widget, one text row per point. Each row's
 * selected state mirrors the bean's selected flag, so a selection change is made on the bean and
 * then the list is refreshed. Rows are inflated once and recycled through a holder kept in the
 * view's tag. setKnowledgeBeans swaps the list without refreshing it.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowledgeBean;

import java.util.ArrayList;
import java.util.List;

public class TermViewLeakKnowledgeAdapter extends BaseAdapter {
	private Context context = null;
	private List<TermViewLeakKnowledgeBean> knowledgeBeans = new ArrayList<TermViewLeakKnowledgeBean>();
	
	private class KnowledgeViewHolder{
		public TextView nameView;
	}
	
	@Override
	public int getCount() {
		// Calls size() with no null check, so the list passed to setKnowledgeBeans must not be
		// null.
		return knowledgeBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return getKnowledge(position);
	}
	
	public TermViewLeakKnowledgeAdapter(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * Returns null for an index out of range instead of throwing; getView then leaves the row as
	 * it is.
	 */
	public TermViewLeakKnowledgeBean getKnowledge(int position){
		if(position < 0 || position >= getCount()){
			return null;
		}
		return knowledgeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder holder;
		if(convertView == null){
			holder = new KnowledgeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_term_view_range_item_layout, null,false);
			holder.nameView = (TextView) convertView.findViewById(R.id.teacher_term_view_range_name);
			convertView.setTag(holder);
		}
		// Read back from the tag in both cases, so a new view and a recycled one take the same
		// path.
		holder = (KnowledgeViewHolder) convertView.getTag();
		TermViewLeakKnowledgeBean pack = getKnowledge(position);
		if(pack != null){
			holder.nameView.setText(pack.name);
			// Sets the selected state, which state-list drawables and colours on the text view can
			// respond to.
			holder.nameView.setSelected(pack.selected);
		}
		return convertView;
	}

	public void setKnowledgeBeans(List<TermViewLeakKnowledgeBean> knowledgeBeans) {
		this.knowledgeBeans = knowledgeBeans;
	}
}

/*
 * Feeds class entries to BaseListAdapter and lets each row's ParentMainTypeInfoItemView render one
 * class and its function entries. A tap on a function is forwarded, with both the class and the
 * chosen function, to the listener set through setListener; with no listener the tap is dropped.
 * setItems also keeps the list in classList besides passing it to the base adapter.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.view.ParentMainTypeInfoItemView;
import com.sybelio.utils.AppContext;

import java.util.List;

public class TeacherJxtClassListAdapter extends BaseListAdapter<TeacherJxtClazzListMainData.TeacherJxtClassInfo> {
	private List<TeacherJxtClazzListMainData.TeacherJxtClassInfo> classList;

	public void setListener(OnFunctionClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Read when a function is tapped, not at bind time, so a listener set after rows are bound
	 * still receives clicks.
	 */
	OnFunctionClickListener listener;

	public interface OnFunctionClickListener {
		public void onFunctionClick(TeacherJxtClazzListMainData.TeacherJxtClassInfo classInfo,
				TeacherJxtClazzListMainData.ClazzFunctionList functionListInfo);
	}

	public TeacherJxtClassListAdapter(Context context) {
		super(context);
	}

	@android.support.annotation.NonNull
	@Override
	public ItemHolder createHolder() {
		return new ClassItemViewHolder();
	}

	@Override
	public void setItems(List<TeacherJxtClazzListMainData.TeacherJxtClassInfo> items) {
		super.setItems(items);
		classList = items;
	}

	class ClassItemViewHolder extends ItemHolder<TeacherJxtClazzListMainData.TeacherJxtClassInfo> {

		private ParentMainTypeInfoItemView infoView;

		@Override
		protected View createView() {
			// Inflated from the application context rather than the adapter's, and the layout root
			// itself is cast to ParentMainTypeInfoItemView.
			View convertView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.parent_main_type_info_item, null);
			infoView = (ParentMainTypeInfoItemView) convertView;
			return convertView;
		}

		@Override
		protected void onBind(final TeacherJxtClazzListMainData.TeacherJxtClassInfo item, int position) {
			infoView.bindClassInfo(item);
			// A new listener is set on every bind so a recycled view reports the item it now
			// shows; item is final so the anonymous class can capture it.
			infoView.setFunctionClickListener(new ParentMainTypeInfoItemView.FunctionClickListener() {
				@Override
				public void onFunctionClick(TeacherJxtClazzListMainData.ClazzFunctionList functionListInfo) {
					if (listener != null) {
						listener.onFunctionClick(item, functionListInfo);
					}
				}
			});
		}
	}
}

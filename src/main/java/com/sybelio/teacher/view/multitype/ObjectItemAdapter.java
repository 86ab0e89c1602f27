/*
 * Binds a TeacherHomeworObjectListBean row: an icon loaded from objectiveIcon with a default
 * drawable, the objective name, and a description and float text that are hidden when empty. A
 * click on the layout view goes to ObjectItemClickListener, which publishes the bean through
 * EventCenter.
 */
package com.sybelio.teacher.view.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.utils.StringUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ObjectItemAdapter extends
		ItemViewBinder<TeacherHomeworObjectListBean, CachedViewHolder> {

	private Context context;

	@NonNull
	@Override
	protected CachedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {

		View view = inflater.inflate(
				R.layout.teacher_homework_object_list_subitem_new, parent,
				false);
		context = view.getContext();
		return new CachedViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(
			@NonNull CachedViewHolder holder,
			@NonNull TeacherHomeworObjectListBean teacherHomeworObjectListItemBean) {
		AutoDownloadImgView iconImg = (AutoDownloadImgView) holder
				.findView(R.id.teacher_homework_object_subitem_img);
		TextView name = (TextView) holder
				.findView(R.id.teacher_homework_object_name);
		TextView typeName = (TextView) holder
				.findView(R.id.teacher_homework_object_subitem_name);
		View layout = holder
				.findView(R.id.teacher_homework_object_layout);
		TextView remindText = (TextView) holder
				.findView(R.id.teacher_homework_object_typelist);

		// A null bean leaves every view as it was, so a recycled row keeps its previous item's
		// content.
		if (null != teacherHomeworObjectListItemBean) {
			iconImg.loadImageWithFallback(teacherHomeworObjectListItemBean.objectiveIcon,
					R.drawable.teacher_homework_default_icon);
			name.setText(teacherHomeworObjectListItemBean.objectiveName);
			// Visibility is set in both branches because holders are reused; an old description
			// would otherwise stay visible on a row that has none.
			if (StringUtils.isEmpty(teacherHomeworObjectListItemBean.objectiveDescription)) {
				typeName.setVisibility(View.GONE);
			} else {
				typeName.setText(teacherHomeworObjectListItemBean.objectiveDescription);
				typeName.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isEmpty(teacherHomeworObjectListItemBean.floatText)) {
				remindText.setVisibility(View.GONE);
			} else {
				remindText.setText(teacherHomeworObjectListItemBean.floatText);
				remindText.setVisibility(View.VISIBLE);
			}
		}

		// Set on every bind, so the listener always carries the bean of the row's current item.
		layout.setOnClickListener(new ObjectItemClickListener(this,
				teacherHomeworObjectListItemBean));

	}
}

/*
 * Click handler that passes the third list element, cast to ClazzFunctionList, to the item view's
 * functionClickListener; nothing happens when that listener is null, and the list needs at least
 * three elements.
 */
package com.sybelio.teacher.view;

import android.view.View;

import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;

import java.util.List;

class ThirdFunctionClickListener
	implements View.OnClickListener
{

	final ParentMainTypeInfoItemView itemView;
	final List list;

	ThirdFunctionClickListener(ParentMainTypeInfoItemView itemView, List list)
	{
		this.itemView = itemView;
		this.list = list;
	}

	@Override
	public void onClick(View v)
	{
		if (itemView.functionClickListener != null)
		{
			itemView.functionClickListener.onFunctionClick((TeacherJxtClazzListMainData.ClazzFunctionList)list.get(2));
		}
	}
}

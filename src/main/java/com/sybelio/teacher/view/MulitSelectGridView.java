/*
 * Shows a grid of TeacherClassDetail items through ClazzInfoSelectAdapter and keeps the group ids
 * of tapped items, as strings, in selectedIds. Each tap flips an item's sele flag and adds or
 * removes its id to match. The grid, the adapter and the label are found or created in
 * onFinishInflate. Before that, the column, spacing and label setters do nothing, and setClassList
 * would dereference a null adapter.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ClazzInfoSelectAdapter;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MulitSelectGridView extends LinearLayout implements
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private ClazzInfoSelectAdapter adapter;
	private List<String> selectedIds = new ArrayList<String>();
	private TextView selectText;

	public MulitSelectGridView(Context context) {
		super(context);

	}

	public MulitSelectGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated layout must contain teacher_clazz_list as a FixGridView and
		// clazz_select_text; the cast fails for any other grid type.
		gridView = (FixGridView) findViewById(R.id.teacher_clazz_list);
		adapter = new ClazzInfoSelectAdapter(getContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		selectText = (TextView) findViewById(R.id.clazz_select_text);
	}

	public void setClassList(List<TeacherClassDetail> classes) {
		// A null list is ignored and the current items stay. selectedIds is not cleared, so ids
		// from an earlier list remain.
		if (null != classes) {
			adapter.setItems(classes);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TeacherClassDetail detail = adapter.getItemAt(position);
		// The flag and selectedIds change together. If an item arrives with sele already true, the
		// first tap deselects it and the remove finds nothing.
		detail.sele = !detail.sele;
		if (detail.sele) {
			selectedIds.add(detail.group_id + "");
		} else {
			selectedIds.remove(detail.group_id + "");
		}
		// The adapter redraws so each cell reflects its new sele flag.
		adapter.notifyDataSetChanged();
	}

	public List<String> getSelectedIds() {
		// This is the live list, so callers that change it change the view's selection record.
		return selectedIds;
	}

	public void setLabel(String label) {
		setSelectText(label);
	}

	public void setSelectText(String txt) {
		// The text is only set when StringUtils.isEmpty reports it non-empty; otherwise the
		// previous label stays.
		if (null != selectText && !StringUtils.isEmpty(txt)) {
			selectText.setText(txt);
		}
	}

	public void setNumColumns(int numColumns) {
		// Zero or negative column counts are ignored.
		if (numColumns > 0 && null != gridView) {
			gridView.setNumColumns(numColumns);
		}
	}

	public void setVerticalSpacing(int verticalSpacing) {
		// Zero or negative spacing is ignored, so this cannot set the spacing back to 0.
		if (null != gridView && verticalSpacing > 0) {
			gridView.setVerticalSpacing(verticalSpacing);
		}
	}
}

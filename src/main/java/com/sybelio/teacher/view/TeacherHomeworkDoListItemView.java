/*
 * A list section with a title above a ListView of homework to-do entries. The children and adapter
 * are set up in onFinishInflate, so setData works only on a view inflated from a layout with those
 * ids. setData takes the title and rows from one bean. A row tap looks up the entry by position
 * and, when one exists, broadcasts it through EventCenter as event 1044 instead of calling a
 * listener.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherHomeworkDoListAdapter;
import com.sybelio.teacher.bean.TeacherHomeworkDoListBean;
import com.sybelio.teacher.bean.TeacherHomeworkDoListItemBean;

public class TeacherHomeworkDoListItemView extends LinearLayout implements AdapterView.OnItemClickListener {

	private TextView titleView;
	private ListView itemList;
	private TeacherHomeworkDoListAdapter adapter;
	private Context context;

	public TeacherHomeworkDoListItemView(Context context) {
		super(context);
		this.context = context;
	}

	public TeacherHomeworkDoListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleView = (TextView) findViewById(R.id.teacher_homework_do_list_item_name);
		itemList = (ListView) findViewById(R.id.teacher_homework_do_list_item_list);

		adapter = new TeacherHomeworkDoListAdapter(context);
		itemList.setAdapter(adapter);
		itemList.setOnItemClickListener(this);
	}

	public void setData(TeacherHomeworkDoListBean item) {
		// A null bean leaves the previous title and rows on screen.
		if (item != null) {
			titleView.setText(item.mTitle);
			adapter.setItems(item.mDoListItems);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TeacherHomeworkDoListItemBean itemBean = adapter.getItemAt(position);
		if (itemBean != null) {
			// The entry itself is the event's payload, so receivers of 1044 get the bean rather
			// than its position.
			EventCenter.dispatch(new Event(1044, itemBean));
		}
	}
}

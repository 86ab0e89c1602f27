/*
 * Shows a recommended first item (title and description) above a non-scrolling list of dubbing
 * items, and keeps the list's selected marks in step with a shared selection store. setItems wraps
 * the raw items through DubbingSelectionStore before handing them to DubbingListAdapter. Whenever
 * EventCenter delivers event 1007, refreshSelection asks the store for the selected ids of the
 * list's type and marks each row again. The view registers for that event in its constructor, and
 * only unregister removes the registration.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.homework.normal.set.type.dubbing.adapter.DubbingListAdapter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelection;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * 配音作业中推荐视图
 */
public class TeacherDubbingRecommendView extends LinearLayout implements EventListener {
	private View rootView;
	/**
	 * 推荐第一项标题
	 */
	private TextView firstItemTitle;
	/**
	 * 推荐第一项描述
	 */
	private TextView firstItemDesc;
	/**
	 * 推荐内容
	 */
	private TeacherScrollDisableListView infoList;
	/**
	 * 推荐adapter
	 */
	private DubbingListAdapter adapter;

	private Context context;

	public TeacherDubbingRecommendView(Context context) {
		this(context, null);
	}

	public TeacherDubbingRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Because attachToRoot is true, the layout's children are added under this view and
		// rootView is this view itself.
		rootView = LayoutInflater.from(this.context).inflate(R.layout.teacher_homework_dubbing_recommend_item_layout, this, true);
		initViews();
		// Registration happens as soon as the view is built, before any items exist;
		// refreshSelection handles an empty adapter.
		register();
	}

	private void initViews() {
		firstItemTitle = (TextView) rootView.findViewById(R.id.dubbing_first_item_title);
		firstItemDesc = (TextView) rootView.findViewById(R.id.dubbing_first_item_desc);

		infoList = (TeacherScrollDisableListView) rootView.findViewById(R.id.dubbing_info_list);
		adapter = new DubbingListAdapter(context);
		infoList.setAdapter(adapter);
	}

	/**
	 * 设置第一项title
	 * 
	 * @param firstItemTitle
	 */
	public void setFirstItemTitle(String firstItemTitle) {
		if (this.firstItemTitle != null) {
			this.firstItemTitle.setText(firstItemTitle);
		}
	}

	/**
	 * 设置第一项desc
	 * 
	 * @param firstItemDesc
	 */
	public void setFirstItemDesc(String firstItemDesc) {
		if (this.firstItemDesc != null) {
			this.firstItemDesc.setText(firstItemDesc);
		}
	}

	/**
	 * 设置第一项title是否显示
	 * 
	 * @param visibility
	 */
	public void setFirstItemVisibility(int visibility) {
		if (this.firstItemTitle != null) {
			this.firstItemTitle.setVisibility(visibility);
		}
	}

	/**
	 * 设置第一项desc是否显示
	 * 
	 * @param visibility
	 */
	public void setFirstItemDescVisibility(int visibility) {
		if (this.firstItemDesc != null) {
			this.firstItemDesc.setVisibility(visibility);
		}
	}

	public void setItems(ArrayList<PrimaryTeacherHomeworkDubbingItem> items) {
		if (adapter != null) {
			// Each raw item is wrapped by the store into a DubbingSelection before the adapter
			// sees it, and refreshSelection later reads these wrappers back.
			adapter.setItems(DubbingSelectionStore.getInstance().wrapItems(items));
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置列表是否显示
	 * 
	 * @param visibility
	 */
	public void setListVisibility(int visibility) {
		if (infoList != null) {
			infoList.setVisibility(visibility);
		}
	}

	@Override
	public void onEvent(Event event) {
		switch (event.code) {
		case 1007: // 刷新选中状态
			refreshSelection();
			break;
		}
	}
	
	private void refreshSelection() {
		if (adapter != null) {
			// The cast relies on getItems returning the list of DubbingSelection that setItems
			// handed to the adapter.
			ArrayList<DubbingSelection> items = (ArrayList<DubbingSelection>) adapter.getItems();
			if (items != null && items.size() > 0) {
				// The first row's objectiveConfigType is used for the whole list. If the first row
				// has no item, no row is marked again.
				if (items.get(0).item != null) {
					// Example with ids "12,34,": row 34 checks whether ",12,34," contains ",34,",
					// which is true, while row 3 looks for ",3," and stays unselected. The leading
					// comma lets the first id match too.
					String ids = DubbingSelectionStore.getInstance().getSelectedDubbingIds(items.get(0).item.objectiveConfigType);
					for (DubbingSelection item : items) {
						// An item is selected when its id is a whole entry of the ids string
						// returned by the store.
						item.item.isSelect = StringUtils.contains("," + ids, "," + item.item.dubbingId + ",");
					}
				}
			}

			// Called even when no row was marked again, so the list redraws after every 1007
			// event.
			adapter.notifyDataSetChanged();
		}
	}
	
	private void register() {
		EventCenter.register(1007, this);
	}
	
	public void unregister() {
		// Removes the registration for event 1007 made by the constructor.
		EventCenter.unregister(1007, this);
	}
}

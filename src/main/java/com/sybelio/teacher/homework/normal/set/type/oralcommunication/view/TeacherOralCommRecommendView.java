/*
 * Shows one recommended group of oral communication items: an optional title and description above
 * a non-scrolling list backed by OralCommAdapter. setItems passes the raw items through the shared
 * OralCommunicationCache, which wraps them as SelectableItem entries before they reach the
 * adapter. From construction until unregisterEvent the view listens for EventCenter code 1007. On
 * that event it recomputes each entry's isSelect from the cache's comma-separated selected ids, so
 * the list follows selections made elsewhere. OralCommFirstItemView.recycle is the caller of
 * unregisterEvent.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.adapter.OralCommAdapter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.SelectableItem;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class TeacherOralCommRecommendView extends LinearLayout implements EventCenter.EventListener {

	private Context context;
	private View contentView;
	private TextView titleView;
	private TextView descView;
	private TeacherScrollDisableListView listView;
	private OralCommAdapter adapter;

	public TeacherOralCommRecommendView(Context context) {
		this(context, null);
	}

	public TeacherOralCommRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		contentView = (View) LayoutInflater.from(this.context).inflate(R.layout.teacher_homework_dubbing_recommend_item_layout, this, true);
		initViews();
		// Registered here and removed only through unregisterEvent, which the parent header calls
		// from recycle.
		registerEvent();
	}

	private void initViews() {
		titleView = (TextView) contentView.findViewById(R.id.dubbing_first_item_title);
		descView = (TextView) contentView.findViewById(R.id.dubbing_first_item_desc);
		listView = (TeacherScrollDisableListView) contentView.findViewById(R.id.dubbing_info_list);
		adapter = new OralCommAdapter(context);
		adapter.setDefaultText("\u63a8\u8350\u6a21\u5757");
		listView.setAdapter(adapter);
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setDesc(String desc) {
		if (descView != null) {
			descView.setText(desc);
		}
	}

	public void setTitleVisibility(int visibility) {
		if (titleView != null) {
			titleView.setVisibility(visibility);
		}
	}

	public void setDescVisibility(int visibility) {
		if (descView != null) {
			descView.setVisibility(visibility);
		}
	}

	public void setItems(ArrayList<PrimaryTeacheroralCommunicationItem> items) {
		if (adapter != null) {
			// Replaces the adapter's items with the wrappers the cache builds from the raw list,
			// then redraws.
			adapter.setItems(OralCommunicationCache.getInstance().buildSelectionWrappers(items));
			adapter.notifyDataSetChanged();
		}
	}

	public void setListVisibility(int visibility) {
		if (listView != null) {
			this.listView.setVisibility(visibility);
		}
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1007:
			refreshSelection();
			break;

		default:
			break;
		}
	}

	private void refreshSelection() {
		if (adapter != null) {
			// Raw cast: assumes the adapter holds the SelectableItem list that setItems gave it.
			ArrayList<SelectableItem> items = (ArrayList) adapter.getItems();
			if (items != null && items.size() > 0) {
				// The first entry's objectiveConfigType is used for the whole list, so every entry
				// is taken to share it. If the first wrapper has no item, no selection state is
				// changed.
				if (items.get(0).item != null) {
					String selectedIds = OralCommunicationCache.getInstance().getSelectedIds(items.get(0).item.objectiveConfigType);
					for (SelectableItem item : items) {
						// Wrapping both sides in commas matches whole ids only. For example, with
						// selectedIds "12,34," the text ",12,34," contains ",34,", so id 34 is
						// selected, but it does not contain ",3,", so id 3 is not.
						item.item.isSelect = StringUtils.contains("," + selectedIds, "," + item.item.oralCommunicationId + ",");
					}
				}
			}
			// Runs even when no state was updated, so the list redraws on every 1007 event.
			adapter.notifyDataSetChanged();
		}
	}

	// 1007: the selection changed, list items must refresh their state
	private void registerEvent() {
		EventCenter.register(1007, this);
	}

	/**
	 * Public so the parent header can stop this view's 1007 listening when it recycles.
	 */
	public void unregisterEvent() {
		EventCenter.unregister(1007, this);
	}
}

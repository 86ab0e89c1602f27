/*
 * Builds the header above the oral communication list: a search bar, a grid title and description,
 * a recommendation area and a tab selector. addRecommendItems turns each
 * PrimaryTeacherHomeworkObjectiveContent into a TeacherOralCommRecommendView and appends it; each
 * of those views registers for selection events when it is created. recycle walks those children
 * to unregister them, and it also clears context. The search bar's SearchClickListener reads
 * context and objectiveType from this view to launch the search screen, so it depends on context
 * still being set.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.view.TeacherCommonTabView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class OralCommFirstItemView extends LinearLayout {

	private LinearLayout recommendLayout;

	/**
	 * Package-visible for SearchClickListener; recycle sets it to null.
	 */
	Context context;
	private View emptyView;

	private TextView searchText;
	private TextView gridInfoTitle;
	private TextView gridInfoDesc;
	private TextView spareTextView;
	private TeacherCommonTabView selectorView;
	/**
	 * Sent with the search Intent as the objective config type.
	 */
	String objectiveType = "ORAL_COMMUNICATION";

	public OralCommFirstItemView(Context context) {
		this(context, null);
	}

	public OralCommFirstItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View docView = (View) LayoutInflater.from(this.context).inflate(R.layout.teacher_homework_dubbing_first_item_view, this, true);
		recommendLayout = (LinearLayout) docView.findViewById(R.id.dubbing_recommend_layout);
		emptyView = docView.findViewById(R.id.dubbing_empty_view);
		searchText = (TextView) docView.findViewById(R.id.teacher_search_text);
		searchText.setText("\u641c\u7d22");
		gridInfoTitle = (TextView) docView.findViewById(R.id.dubbing_gird_info_title);
		gridInfoDesc = (TextView) docView.findViewById(R.id.dubbing_gird_info_desc);
		selectorView = (TeacherCommonTabView) docView.findViewById(R.id.dubbing_first_item_selector);
		// The whole search layout opens the search screen, not only the text.
		docView.findViewById(R.id.teacher_search_layout).setOnClickListener(new SearchClickListener(this));
	}

	public void setGridInfoTitle(String title) {
		if (gridInfoTitle != null) {
			gridInfoTitle.setText(title);
		}
	}

	public void setGridInfoDesc(String desc) {
		if (gridInfoDesc != null) {
			gridInfoDesc.setText(desc);
		}
	}

	/**
	 * A null list leaves the layout unchanged. Existing children are never cleared, so calling
	 * this twice with the same list shows each recommendation twice.
	 */
	public void addRecommendItems(ArrayList<PrimaryTeacherHomeworkObjectiveContent> recommendItems) {
		if (recommendItems != null && recommendLayout != null) {
			for (PrimaryTeacherHomeworkObjectiveContent item : recommendItems) {
				View itemView = new TeacherOralCommRecommendView(context);
				// Title and description are each hidden separately when their text is empty.
				if (!StringUtils.isEmpty(item.moduleName)) {
					((TeacherOralCommRecommendView) itemView).setTitleVisibility(View.VISIBLE);
					((TeacherOralCommRecommendView) itemView).setTitle(item.moduleName);
				} else {
					((TeacherOralCommRecommendView) itemView).setTitleVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(item.description)) {
					((TeacherOralCommRecommendView) itemView).setDescVisibility(View.VISIBLE);
					((TeacherOralCommRecommendView) itemView).setDesc(item.description);
				} else {
					((TeacherOralCommRecommendView) itemView).setDescVisibility(View.GONE);
				}
				// Only a null list hides the list view; an empty list still shows it, with no
				// rows.
				if (item.oralCommunicationList != null) {
					((TeacherOralCommRecommendView) itemView).setListVisibility(View.VISIBLE);
					((TeacherOralCommRecommendView) itemView).setItems(item.oralCommunicationList);
				} else {
					((TeacherOralCommRecommendView) itemView).setListVisibility(View.GONE);

				}
				recommendLayout.addView(itemView);
			}
		}
	}

	public void setRecommendVisibility(int visibility) {
		if (recommendLayout != null) {
			recommendLayout.setVisibility(visibility);
			// emptyView takes the same visibility as recommendLayout, and is only set when
			// recommendLayout was found.
			emptyView.setVisibility(visibility);
		}
	}

	public void setTabItems(ArrayList<String> items) {
		if (selectorView != null) {
			selectorView.setTitles(items);
		}
	}

	public void setTabVisibility(int visibility) {
		selectorView.setVisibility(visibility);
	}

	public void setTabListener(TeacherCommonTabView.TabListener listener) {
		if (selectorView != null) {
			selectorView.setTabListener(listener);
		}
	}

	/**
	 * Returns the height of this view minus the tab selector's height, both read from
	 * getDrawingRect, so the result only means something after layout. For example, 600 px overall
	 * and a 120 px selector give 480.
	 */
	public int getExtraHeight() {
		Rect recommendRect = new Rect();
		this.getDrawingRect(recommendRect);
		int recommendHeight = recommendRect.height();
		// The same Rect is reused; getDrawingRect overwrites it with the selector's bounds.
		selectorView.getDrawingRect(recommendRect);
		int selectorHeight = recommendRect.height();
		return recommendHeight - selectorHeight;
	}

	public void recycle() {
		// SearchClickListener needs context, so call this only once the header is finished with.
		context = null;
		if (recommendLayout != null) {
			int count = recommendLayout.getChildCount();
			// Only TeacherOralCommRecommendView children are unregistered from their event; other
			// children are left untouched.
			for (int index = 0; index < count; index++) {
				View view = recommendLayout.getChildAt(index);
				if (view instanceof TeacherOralCommRecommendView) {
					((TeacherOralCommRecommendView) view).unregisterEvent();
				}
			}
		}
	}

}

/*
 * Header item of the picture book list: it shows recommendation modules from a content list,
 * offers search and history entries, and passes the tab dropdown's titles and listener through to
 * the tab view. setContents stores the list and rebuilds the module rows, and event 1007 from
 * EventCenter rebuilds them again from the same stored list. Registration happens in the
 * constructor, so the owner must call unregister when the view is discarded, or EventCenter keeps
 * its reference to it.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookHistoryActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookSearchBaseActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.view.PrimaryTeacherPictureBookProposalItemView;
import com.sybelio.teacher.view.PrimaryTeacherPictureBookRecommendItemView;
import com.sybelio.teacher.view.TeacherCommonTabView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PictureBookFirstItemView extends LinearLayout implements View.OnClickListener, EventCenter.EventListener {
	
	private LinearLayout recommendLayout;
	private TeacherCommonTabView tabView;
	private View headView;
	private View searchLayout;
	
	/**
	 * Last list given to setContents; kept so the 1007 event can redraw without being handed a new
	 * list.
	 */
	private ArrayList<PrimaryTeacherHomeworkObjectiveContent> contents;
	
	private Context context;

	public PictureBookFirstItemView(Context context) {
		this(context, null);
	}

	public PictureBookFirstItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.teacher_picture_book_first_item_view, this, true);
		
		recommendLayout = (LinearLayout)view.findViewById(R.id.teacher_picture_book_recommend_info_layout);
		headView = (View)view.findViewById(R.id.view_head);
		tabView = (TeacherCommonTabView)view.findViewById(R.id.teacher_picture_book_selector);
		searchLayout = view.findViewById(R.id.teacher_search_layout);
        searchLayout.setOnClickListener(this);
        View historyView = view.findViewById(R.id.picture_book_history);
        historyView.setOnClickListener(this);
		
		EventCenter.register(1007, this);
	}
	
	public void setContents(ArrayList<PrimaryTeacherHomeworkObjectiveContent> contents){
		this.contents = contents;
		recommendLayout.removeAllViews();
		renderContents();
	}
	
	/**
	 * Appends one row per usable module. headView is reset to visible first, then hidden again if
	 * the list is empty or if any recommendDescriptions module with descriptions is rendered.
	 */
	private void renderContents(){
		if(headView.getVisibility() != View.VISIBLE){
			headView.setVisibility(View.VISIBLE);
		}
		// A null or empty list hides both the module area and the head view.
		if(contents == null || contents.size() == 0){
			recommendLayout.setVisibility(View.GONE);
			headView.setVisibility(View.GONE);
			return;
		}
		recommendLayout.setVisibility(View.VISIBLE);
		// This loop only appends views. setContents and onEvent clear recommendLayout first.
		int length = contents.size();
		for(int i = 0;i < length;i++){
			PrimaryTeacherHomeworkObjectiveContent objectiveContent = contents.get(i);
			if (StringUtils.isEqual(
					objectiveContent.showType, "recommend")) {
				// Modules with no books, or below with no descriptions, are skipped and produce no
				// row.
				if (objectiveContent.pictureBookList == null || objectiveContent.pictureBookList.size() == 0)
					continue;

				PrimaryTeacherPictureBookRecommendItemView itemView = new PrimaryTeacherPictureBookRecommendItemView(
						context);
				itemView.setTitle(objectiveContent.moduleName);
				itemView.setInfo(objectiveContent.description);
				itemView.fillPictureBooks(objectiveContent.pictureBookList, objectiveContent.module);

				// The index counts every module, skipped ones included: with 4 modules the one at
				// index 2 gets the thick 10f pale divider and all others the thin 0.5f grey one.
				if (i == length - 2) {
					itemView.setDividerStyle(0xfff8fafb, 10f);
				} else {
					itemView.setDividerStyle(0xffe5e5e5, 0.5f);
				}

				recommendLayout.addView(itemView);
			} else if (StringUtils.isEqual(
					objectiveContent.showType,
					"recommendDescriptions")) {
				if (objectiveContent.descriptions == null || objectiveContent.descriptions.size() == 0)
					continue;
				
				headView.setVisibility(View.GONE);
				
				PrimaryTeacherPictureBookProposalItemView itemView = new PrimaryTeacherPictureBookProposalItemView(
						context);
				itemView.setDescriptions(objectiveContent.descriptions);
				recommendLayout.addView(itemView);
			}
		}
	}
	
	/**
	 * 设置tab下拉列表的内容
	 */
	public void setTabs(ArrayList<String> titles) {
		if (tabView != null) {
			tabView.setTitles(titles);
		}
	}
	
	public void setTabVisibility(int visibility){
		tabView.setVisibility(visibility);
	}
	
	/**
	 * 设置tab下拉列表的事件监听
	 */
	public void setTabListener(TeacherCommonTabView.TabListener listener) {
		if (tabView != null) {
			tabView.setTabListener(listener);
		}
	}

	/**
	 * 获取本视图高度与tab列表高度的差值
	 */
	public int getHeightDiff() {
		// Drawing rect height equals each view's laid-out height, so 300 for this view and 48 for
		// the tab gives 252. Before layout both are 0, so the result is 0.
		Rect r1 = new Rect();
		getDrawingRect(r1);
		int height1 = r1.height();

		tabView.getDrawingRect(r1);
		int height2 = r1.height();

		return (height1 - height2);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// Only code 1007 is handled, and it redraws from the stored contents rather than from a
		// new list.
		switch (event.code) {
		case 1007:
			if(recommendLayout != null){
				recommendLayout.removeAllViews();
			}
			renderContents();
			break;

		default:
			break;
		}
	}
	
	public void unregister(){
		EventCenter.unregister(1007, this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	    case R.id.teacher_search_layout: {
	        // The shared filter state's search part is cleared before the search screen opens, so
	        // each search entry starts from a cleared state.
	        PictureBookFilterState.getInstance().clearSearchState();
	        Intent intent = new Intent(context, PictureBookSearchBaseActivity.class);
	        context.startActivity(intent);
	        break;
	    }
	    case R.id.picture_book_history: {
	        Intent intent = new Intent(context, PictureBookHistoryActivity.class);
	        context.startActivity(intent);
	        break;
	    }
	    default:
	        break;
	    }
	}
}

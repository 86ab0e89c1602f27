/*
 * A header with grade and term buttons for picking a workbook. Each tap rebuilds a fixed list:
 * grades 全部, 六, 七, 八 and 九年级 with ids "0" and "6" to "9", or terms 全部, 上册 and 下册 with ids "0" to
 * "2". It then opens a SelectPopupWindow2 at the position given earlier through setGradeIndex or
 * setTermIndex. A choice is sent to the listener as JSON holding the item's id, type and position.
 * The stored indices do not follow the choice, so the caller keeps them in sync through the
 * setters.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.normal.set.junior.listener.FilterRequestListener;
import com.sybelio.teacher.homework.normal.set.junior.listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSetSelectWorkbookHeadView extends LinearLayout implements
		View.OnClickListener, ItemSelectListener {

	public TeacherSetSelectWorkbookHeadView(Context context) {
		super(context);
	}

	public TeacherSetSelectWorkbookHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private List<NameAndId> gradeItems = new ArrayList<NameAndId>();
	private List<NameAndId> termItems = new ArrayList<NameAndId>();
	
	private TextView gradeText;
	private TextView termText;
	private View gradeLayout;
	private View termLayout;
	
	private String typeKey = "";
	
	private NameAndId gradeItem;
	private NameAndId termItem;
	
	/**
	 * Both default to 0, the "全部" entry, and change only through the setters.
	 */
	private int gradeIndex;
	private int termIndex;
	
	public static final String GRADE_KEY = "grade";
	public static final String TERM_KEY = "term";
	public static final String TYPE_ITEM_POSITION_KEY = "type_item_position";
	
	private FilterRequestListener listener;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gradeText = (TextView) findViewById(R.id.grade_text_view);
		termText = (TextView) findViewById(R.id.term_text_view);
		gradeLayout = findViewById(R.id.teacher_text_grade_layout);
		termLayout = findViewById(R.id.teacher_text_term_layout);
		gradeLayout.setOnClickListener(this);
		termLayout.setOnClickListener(this);
	}
	
	private List<NameAndId>  buildGradeItems(){
		List<NameAndId> nameAndIds = new ArrayList<NameAndId>();
		// gradeItem is reassigned for each entry and ends up holding the last one.
		gradeItem = new NameAndId("全部", "0", GRADE_KEY);
		nameAndIds.add(gradeItem);
		
		gradeItem = new NameAndId("六年级", "6", GRADE_KEY);
		nameAndIds.add(gradeItem);
		
		gradeItem = new NameAndId("七年级", "7", GRADE_KEY);
		nameAndIds.add(gradeItem);
		
		gradeItem = new NameAndId("八年级", "8", GRADE_KEY);
		nameAndIds.add(gradeItem);
		
		gradeItem = new NameAndId("九年级", "9", GRADE_KEY);
		nameAndIds.add(gradeItem);
		return nameAndIds;
	}
	
	/**
	 * 注册listener
	 * 
	 * @param _listener
	 *            请求回调
	 */
	public void setListener(FilterRequestListener _listener) {
		listener = _listener;
	}
	
	public void setGradeIndex(int _gradeIndex){
		gradeIndex = _gradeIndex;
	}
	
	public void setTermIndex(int _termIndex){
		termIndex = _termIndex;
	}
	
	private List<NameAndId>  buildTermItems(){
		List<NameAndId> nameAndIds = new ArrayList<NameAndId>();
		termItem = new NameAndId("全部", "0", TERM_KEY);
		nameAndIds.add(termItem);
		
		termItem = new NameAndId("上册", "1", TERM_KEY);
		nameAndIds.add(termItem);
		
		termItem = new NameAndId("下册", "2", TERM_KEY);
		nameAndIds.add(termItem);
		return nameAndIds;
	}

	@Override
	public void onClick(View v) {
		List<NameAndId> items = new ArrayList<NameAndId>();
		// If the id matches neither layout, an empty list opens at position 0 with an empty type.
		int position = 0;
		String filterType = "";
		int id = v.getId();
		switch (id) {
		case R.id.teacher_text_grade_layout:
			items = buildGradeItems();
			filterType = GRADE_KEY;
			position = gradeIndex;
			break;
		case R.id.teacher_text_term_layout:
			items = buildTermItems();
			filterType = TERM_KEY;
			position = termIndex;
			break;
		}
		SelectPopupWindow2 selectPopupWindow2 = new SelectPopupWindow2(
				getContext(), items, position);
		selectPopupWindow2.setItemSelectListener(TeacherSetSelectWorkbookHeadView.this);
		selectPopupWindow2.setType(filterType);
		// Both popups are anchored on the grade layout, with no offset.
		selectPopupWindow2.showPopup(gradeLayout, 0, 0);
	}

	@Override
	public void onItemSelected(NameAndId item, int position) {
		try {
			// For example, picking 七年级 at position 2 sends {"id":"7","type":"grade","position":2}.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", item.getId());
			jsonObject.put("type", item.getType());
			jsonObject.put("position", position);
			// A listener must be set before any choice. With none, the NullPointerException is not
			// caught by the JSONException handler.
			listener.onFilterRequest(jsonObject.toString(), false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStateChanged(boolean b) {
	}

}

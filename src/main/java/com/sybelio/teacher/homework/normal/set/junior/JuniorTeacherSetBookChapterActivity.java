/*
 * Shows the units of a book, passed in the Intent as parcelable nodes, and lets the teacher pick
 * one. No request is made here; the list comes entirely from the caller. The incoming position and
 * unit id preset the adapter's highlight. Tapping a unit stamps its list position onto the node,
 * posts it as event 1002 and closes the screen. A tap on the back button or the root view closes
 * it without posting.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ChapterAdapter;
import com.sybelio.teacher.bean.TeacherSHFirstLevelNodeInfo;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;


public class JuniorTeacherSetBookChapterActivity extends MyBaseActivity
		implements View.OnClickListener {

	private ListView chapterList;
	private TeacherCustomErrorInfoView errorView;

	private TextView titleView;
	private AutoDownloadImgView bookImageView;
	private ImageView backButton;

	ChapterAdapter chapterAdapter;

	private ArrayList<TeacherSHFirstLevelNodeInfo> chapterNodes;
	TeacherSHFirstLevelNodeInfo selectedNode;
	String bookFrom;

	private String imageUrl;
	private String bookName;

	/**
	 * Both initial-selection values are overwritten from the Intent in readIntentExtras before the
	 * adapter uses them.
	 */
	private int selectPos = 0;// 选中的位置
	private String selectUnitId = ""; // 用户选中的大章节

	/**
	 * The key string differs from the constant name in case, so callers must use this constant.
	 */
	public static final String BOOK_INFO = "book_INFO";
	public static final String BOOK_NAME = "book_name";
	public static final String BOOK_IMAGE_URL = "book_image_url";
	public static final String BOOK_FROM = "book_from";
	public static final String SELECT_POS = "select_pos";// 选中的大章节位置
	public static final String SELECT_UNIT_ID = "select_unit_id";// 选中的大章节的UnitID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_book_chapter);
		// Full-screen window so taps outside the list reach the root view, which closes the
		// screen.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		readIntentExtras();
		initViews();

		showChapters();

		findViewById(R.id.teacher_set_book_chapter_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Null when the extra is missing; showChapters then shows the empty state.
		chapterNodes = intent.getParcelableArrayListExtra(BOOK_INFO);
		imageUrl = intent.getStringExtra(BOOK_IMAGE_URL);
		bookName = intent.getStringExtra(BOOK_NAME);
		bookFrom = intent.getStringExtra(BOOK_FROM);
		selectPos = intent.getIntExtra(SELECT_POS, 0);
		selectUnitId = intent.getStringExtra(SELECT_UNIT_ID);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.teacher_set_book_name);
		titleView.setText("选择单元");
		// The cast assumes the title sits in a RelativeLayout; the margins are given in dp and
		// converted with dip2px.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		layoutParams.setMargins(StringUtils.dip2px(16), 0, StringUtils.dip2px(16), 0);
		backButton = (ImageView) findViewById(R.id.teacher_set_back);
		backButton.setOnClickListener(this);
		bookImageView = (AutoDownloadImgView) findViewById(R.id.teacher_set_book_image);
		bookImageView.loadImage(imageUrl);
		// The cover is loaded but then hidden, so only the title shows in this header.
		bookImageView.setVisibility(View.GONE);

		chapterList = (ListView) findViewById(R.id.teacher_set_book_chapter_list);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_error_view);

		chapterAdapter = new ChapterAdapter(this);
		// The highlight is preset before the adapter is attached, so the first draw already shows
		// it.
		chapterAdapter.setSelectedPosition(selectPos);
		chapterAdapter.setSelectedUnitId(selectUnitId);
		chapterList.setAdapter(chapterAdapter);

		chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				selectedNode = (TeacherSHFirstLevelNodeInfo) chapterAdapter.getItem(position);

				// The chosen unit goes to the tab that opened the picker (the adapter tagged each node
				// with it) together with its position in the list.
				selectedNode.setSelectPos(position);
				EventCenter.post(new EventCenter.Event(1002, selectedNode));

				finish();
			}
		});
	}

	private void showChapters() {
		// A null or empty list shows a fixed "no content" error with the retry button turned off,
		// because there is nothing to reload here.
		if (chapterNodes != null && chapterNodes.size() > 0) {
			chapterAdapter.setNodes(chapterNodes);
			chapterAdapter.setBookFrom(bookFrom);
			chapterAdapter.notifyDataSetChanged();
		} else {
			errorView.setStateMessage(TeacherCustomErrorInfoView.ErrorState.ERROR, "暂时没有内容");
			errorView.setErrorImage(R.drawable.teacher_exception_image_0);
			errorView.setRetryButton(false, "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_set_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

}

/*
 * Lets a teacher review and toggle the words (content items) of one question type before
 * confirming. onCreate reads the title and ids from the Intent and wires the views. It then asks
 * the presenter either to load content by book, config, onc and catalog id, or to parse a body the
 * caller already passed in. The presenter owns the grid adapter and the selection and calls back
 * through the SelectContentView methods here to render words, titles, button states and loading or
 * error states. Event 1068, registered in onCreate and unregistered in onDestroy, reveals the
 * "open more" row when the flow layout reports more words than it shows.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherWordBean;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.normal.set.junior.presenter.SelectContentPresenter;
import com.sybelio.teacher.homework.normal.set.junior.view.SelectContentView;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CommonFlowLayout;
import com.sybelio.teacher.view.FixGridView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 本类作用:中学老师选题
 */
public class JuniorTeacherSelectContentActivity extends MVPActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SelectContentView,
		TeacherCommonHeaderView.HeaderActionListener {

	private Context context;
	private String previewUrl;
	private TextView wordButton;
	private TextView okButton;
	private TextView wordTypeTitle;
	private TextView wordTitleView;
	private LinearLayout openMoreLayout;
	private TextView openMoreText;
	private CommonFlowLayout flowLayout;
	private FixGridView gridView;
	private TeacherCommonHeaderView headerView;// 自定义header view
	private TeacherCustomErrorInfoView errorView;
	/**
	 * Size of the list last passed to showWords; onEvent puts it into the "open more" text, so it
	 * counts all words, not only the hidden ones.
	 */
	private int wordCount;

	/**
	 * Read from the Intent in onCreate and used only for loadContent when no content body was
	 * supplied.
	 */
	String bookId;
	String configId;
	String oncId;
	String catalogId;

	@NonNull
	@Override
	protected MvpPresenter createPresenter() {
		return createSelectPresenter();
	}

	@NonNull
	@Override
	protected MvpView createMvpView() {
		return createSelectView();
	}

	/**
	 * The casts of presenter throughout this class require this hook to return a
	 * SelectContentPresenter, including in any override.
	 */
	@NonNull
	protected SelectContentPresenter createSelectPresenter() {
		return new SelectContentPresenter(this);
	}

	@NonNull
	protected SelectContentView createSelectView() {
		return this;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String content = getIntent().getStringExtra(
				"key_select_content_body");
		String title = getIntent().getStringExtra(
				"key_title");
		bookId = getIntent().getStringExtra("key_book_id");
		configId = getIntent()
				.getStringExtra("key_config_id");
		oncId = getIntent().getStringExtra("key_onc_id");
		catalogId = getIntent().getStringExtra(
				"key_catalog_id");
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.junior_teacher_select_content);
		context = this;
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_select_content_error_view);
		wordButton = (TextView) findViewById(R.id.teacher_select_word_btn);
		okButton = (TextView) findViewById(R.id.teacher_select_content_ok_btn);
		wordTypeTitle = (TextView) findViewById(R.id.teacher_select_question_type_title);
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_common_header_view);
		openMoreText = (TextView) findViewById(R.id.teacher_open_more_tv);
		flowLayout = (CommonFlowLayout) findViewById(R.id.teacher_flow_layout);
		wordTitleView = (TextView) findViewById(R.id.teacher_select_word_title);
		gridView = (FixGridView) findViewById(R.id.teacher_content_grid);
		openMoreLayout = (LinearLayout) findViewById(R.id.teacher_open_more_ll);
		// Action 0 from this left button reaches onHeaderAction, which finishes the screen.
		headerView.setLeftButton(0, "取消", 0xff333333);
		headerView.setHeaderActionListener(this);
		headerView.setTitle(title);
		wordButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// The presenter supplies the grid adapter, so grid data and item clicks are handled there;
		// onItemClick only forwards.
		gridView.setAdapter(((SelectContentPresenter) presenter).getAdapter());
		gridView.setOnItemClickListener(this);
		openMoreLayout.setOnClickListener(this);
		// An empty or null body means nothing was passed in, so the presenter fetches by id;
		// otherwise it parses the given text and no request is made.
		if (StringUtils.isEmpty(content)) {
			((SelectContentPresenter) presenter).loadContent(bookId, configId, oncId, catalogId);
		} else {
			((SelectContentPresenter) presenter).parseContent(content);
		}
		// Must stay paired with the unregister in onDestroy so the finished activity no longer
		// receives events.
		EventCenter.register(1068, this);
	}

	/***** 覆写SelectContentView的方法 *****/

	@Override
	public void setSelectAllState(boolean isClick) {
		// The button's selected flag is what onClick passes to setAllSelected. Example: isClick
		// false leaves the button selected with the "select all" label, so the next tap sends
		// true.
		if (isClick) {
			wordButton.setSelected(false);
			wordButton.setText("取消全选");
		} else {
			wordButton.setSelected(true);
			wordButton.setText("全选");
		}
	}

	@Override
	public void setOkEnabled(boolean enable) {
		okButton.setEnabled(enable);
	}

	@Override
	public void setHeaderTitle(String content) {
		if (headerView != null) {
			headerView.setTitle(content);
		}
	}

	@Override
	public void setWordVisibility(int visible) {
		if (null != wordTypeTitle) {
			wordTypeTitle.setVisibility(visible);
		}
	}

	@Override
	public void setPreviewVisible(boolean isHide, String url) {
		// The url is cached only when the button is shown; onHeaderAction case 1 opens it.
		if (null == url || isHide) {// 如果跳转url为null , 就隐藏预览
			headerView.getRightButton().setVisibility(View.GONE);
		} else {
			previewUrl = url;// 缓存下来,点击跳转
			headerView.getRightButton().setVisibility(View.VISIBLE);
			headerView.showRightButton(0, getString(R.string.questions_preview_text),
					0xff333333);
		}

	}

	@Override
	public void applyWordLayout(String question_set_id) {
		// Only "sentence" keeps the flow layout without a line limit; every other set id is capped
		// at 5 lines, which is what can make hasMore true later.
		if ("sentence".equals(question_set_id)) {

		} else {
			flowLayout.setMaxLines(5);
			flowLayout.setLineLimitEnabled(true);
		}
	}

	@Override
	public void showLoading() {
		if (!isFinishing()) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
		}
	}

	@Override
	public void showError(String msg) {
		// Unlike showErrorState, this checks isFinishing and attaches a retry listener to the
		// error view.
		if (!isFinishing()) {
			errorView.setStateMessage(TeacherCustomErrorInfoView.ErrorState.ERROR, msg);
			errorView.setOnClickListener(new RetryClickListener(this));
		}
	}

	@Override
	public void showErrorState(String msg) {
		// Shows the error without a retry button and without the isFinishing check.
		errorView.setStateMessage(TeacherCustomErrorInfoView.ErrorState.ERROR, msg);
		errorView.setRetryButton(false, "");
	}

	@Override
	public void showSuccess() {
		if (!isFinishing()) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorState.SUCCESS);
		}
	}

	@Override
	public void setWordTitle(String question_set_name) {
		if (null != wordTitleView) {
			wordTitleView.setText(question_set_name);
		}
	}

	@Override
	public void showWords(List<TeacherWordBean> words) {
		// Clearing the old chips first keeps repeated calls from stacking duplicates.
		if (!isFinishing() && flowLayout != null) {
			flowLayout.removeAllViews();
			wordCount = words.size();
			for (int i = 0; i < words.size(); i++) {
				final TeacherWordBean bean = words.get(i);
				// Inflated without a parent, so its size and margins come from lp when it is added
				// below.
				final TextView textView = (TextView) LayoutInflater.from(this)
						.inflate(R.layout.junior_teacher_select_content_text,
								null, false);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.rightMargin = StringUtils.dip2px(8);
				lp.bottomMargin = StringUtils.dip2px(4);
				lp.topMargin = StringUtils.dip2px(4);
				textView.setText(bean.name);
				textView.setSelected(bean.select);
				final SpannableString spanString = new SpannableString(
						bean.name);

				// Selected words show plain text; an unselected word gets a strikethrough across
				// its whole name (for an empty name the span covers 0 to 0).
				if (bean.select) {
					textView.setText(spanString);
				} else {
					final StrikethroughSpan span = new StrikethroughSpan();
					spanString.setSpan(span, 0, bean.name
							.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(spanString);
				}

				textView.setOnClickListener(new WordClickListener(this, bean, textView));

				flowLayout.addView(textView, lp);
			}
		}
	}

	@Override
	public void onHeaderAction(int action) {
		switch (action) {
		// 0 is the left cancel button and 1 is the right preview button; 1 uses the url cached by
		// setPreviewVisible.
		case 0:
			finish();
			break;
		case 1:
			Intent intent = new Intent(context,
					TeacherCommonWebViewActivity.class);
			intent.putExtra("key_load_url", previewUrl);
			intent.putExtra("key_show_title", 0);
			intent.putExtra("key_title", "题型预览");
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onEvent(EventCenter.Event event) {
		if (event.code == 1068) {
			// The row is only made visible here and only if the line limit actually hid words; it
			// is hidden again when tapped.
			if (flowLayout.hasMore()) {
				openMoreText
						.setText(context.getString(
								R.string.junior_teacher_open_more_word,
								wordCount));
				openMoreLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_select_word_btn:
			((SelectContentPresenter) presenter).setAllSelected(wordButton.isSelected());
			break;
		case R.id.teacher_select_content_ok_btn:
			((SelectContentPresenter) presenter).confirm();
			break;
		case R.id.teacher_open_more_ll:
			// Expanding hides the row, lifts the line limit and forces a relayout and redraw
			// before the presenter is told to show every word.
			openMoreLayout.setVisibility(View.GONE);
			flowLayout.setLineLimitEnabled(false);
			flowLayout.requestLayout();
			flowLayout.invalidate();
			((SelectContentPresenter) presenter).showAllWords();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((SelectContentPresenter) presenter).onItemClick(parent, view, position, id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventCenter.unregister(1068, this);
	}

}

/*
 * Shows the details of one oral-communication package as the DetailView of an MVP pair whose
 * presenter is OralCommunicationDetailPresenter. initData binds the views and hands the saved or
 * launch state to the presenter. The presenter then fills the screen through the show and set
 * methods. Clicks and back presses go to the presenter, and its confirm dialogs and error states
 * are displayed here. The text setters ignore empty strings, so a field keeps its previous text.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract.OralCommunicationDetailContract.DetailPresenter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract.OralCommunicationDetailContract.DetailView;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter2.OralCommunicationDetailPresenter;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class OralCommunicationDetailActivity extends MVPActivity implements View.OnClickListener,
		DetailView {

	private TeacherCommonHeaderView headerView;
	
	private ImageView coverImage;
	
	private TextView descView;
	
	private TextView patternDrillView;
	
	private TextView gradeView;
	
	private TextView newWordCountView;
    
	private TextView newWordCountLabel;
	
	private TextView introView;
	
	private View showAllButton;
	
	private TextView previewView;
	private TextView selectView;
	
	private View newWordLayout;
	
	private View extraView;
	
	private PrimaryTeacherNormalCartView cartView;
	
	/**
	 * At most one confirm dialog is kept; showConfirmDialog replaces it.
	 */
	Dialog dialog;
	
	 private Context context;
	 
	 private TeacherCustomErrorInfoView errorView;
	 
	 private ImageView newWordArrow;
	 
	 /**
	  * The last count given to setWordCount. A count of zero stops the new-word list from opening.
	  */
	 private int newWordCount;
	 
	@Override
	@NonNull
	protected Presenter createPresenter() {
		return createDetailPresenter();
	}

	@Override
	@NonNull
	protected MvpView createMvpView() {
		return createDetailView();
	}

	/**
	 * Protected so a subclass can supply another presenter; createPresenter returns whatever this
	 * gives.
	 */
	@NonNull
	protected DetailPresenter createDetailPresenter() {
		return new OralCommunicationDetailPresenter(this);
	}

	/**
	 * The activity serves as its own view.
	 */
	@NonNull
	protected DetailView createDetailView() {
		return this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_oral_communication_detai_layout;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		context = this;
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_common_Header);
		headerView.setTitle("情景包详情");
		headerView.setClickListener(new DetailHeaderListener(this));
		headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
		headerView.setBackgroundColor(0xff2384ff);
		headerView.setCenterTextColor(0xFFFFFFFF);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_oralcomm_detail_error_layout);
		coverImage=(ImageView) findViewById(R.id.oral_com_url);
		
		descView=(TextView) findViewById(R.id.oral_com_desc_info);
		newWordCountLabel =(TextView) findViewById(R.id.oral_com_new_word_count);
		previewView=(TextView) findViewById(R.id.oral_com_preview);
		previewView.setOnClickListener(this);
		selectView = (TextView) findViewById(R.id.oral_com_select);
		selectView.setOnClickListener(this);
		
		patternDrillView=(TextView) findViewById(R.id.oral_com_detail_pattern_drill);
		gradeView=(TextView) findViewById(R.id.oral_com_detail_grade);
		newWordCountView=(TextView) findViewById(R.id.oral_communication_new_word_count);
		newWordLayout = (LinearLayout) findViewById(R.id.oral_com_new_word_layout);
		newWordLayout.setOnClickListener(this);
		introView=(TextView) findViewById(R.id.oral_com_introduction);
		newWordArrow = (ImageView) findViewById(R.id.oral_com_new_word_arrow);
		
		showAllButton = findViewById(R.id.teacher_oral_comm_show_all_btn);
		showAllButton.setOnClickListener(this);
		cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
		cartView.setAddMoreVisible(true);
		// Saved instance state takes precedence over intent extras, so a recreated activity
		// restores what was saved rather than the launch data. The bundle may still be null, and
		// it reaches restoreState either way.
		Bundle bundle = savedInstanceState;
		if (bundle == null) {
			bundle = getIntent().getExtras();
		}
		if (bundle != null) {
			// A missing flag counts as true. With no bundle at all, the cart keeps its default.
			boolean enable = bundle.getBoolean("need_quick_jump", true);
			cartView.setAddMoreEnabled(enable);
		}
		((DetailPresenter)presenter).restoreState(bundle);
	}

	

	/**
	 * An empty title skips the load, so coverImage keeps whatever it showed before. The same error
	 * drawable is passed to both placeholder and error.
	 */
	@Override
	public void showCover(String title) {
		 if (!StringUtils.isEmpty(title)) {
			 Glide.with(this).load(title).placeholder(R.drawable.teacher_oralcomm_detail_img_error)
			.error(R.drawable.teacher_oralcomm_detail_img_error).into(coverImage);
		}
	}

	@Override
	public void showName(String subtitle) {
		if (!StringUtils.isEmpty(subtitle)) {
			descView.setText(subtitle);
		}
	}

	@Override
	public void showPatterns(String date) {
		if (!StringUtils.isEmpty(date)) {
			patternDrillView.setText(date);
		}
	}

	@Override
	public void showGrade(String content) {
		if (!StringUtils.isEmpty(content)) {
			gradeView.setText(content);
		}
	}

	@Override
	public void showWordLabel(String note) {
		if (!StringUtils.isEmpty(note)) {
			// A colon is appended, so the label "Words" shows as "Words:".
			newWordCountLabel.setText(note+":");
		}
	}

	@Override
	public void setWordCount(int progress) {
		newWordCount = progress;
		if (newWordCount==0) {
			newWordArrow.setVisibility(View.GONE);
			newWordCountView.setText(String.valueOf(progress));
		}else {
			newWordArrow.setVisibility(View.VISIBLE);
			newWordCountView.setText(String.valueOf(progress));
		}
	}

	@Override
	public void showDescription(String message) {
		if (!StringUtils.isEmpty(message)) {
			introView.setText(message);
		}
	}

	@Override
	public void showSelected(boolean fromLoading) {
		// true switches the button to its remove label, with white text on the selected
		// background. false switches it to its add label, in blue on the normal background.
		if (fromLoading) {
			selectView.setText("移除");
			selectView.setTextColor(0xffffffff);
 			selectView.setBackgroundResource(R.drawable.teacher_picture_book_selected_bg);
		}else {
			selectView.setText("选入");
			selectView.setTextColor(0xff2384ff);
 			selectView.setBackgroundResource(R.drawable.teacher_picture_book_normal_bg);
		}
		
	}

	@Override
	public void showConfirmDialog(String message, String positiveLabel, final Runnable action) {
		// A dialog that is already showing is dismissed before a new one is created, so confirm
		// dialogs never stack.
		if (dialog != null&&dialog.isShowing()) {
            dialog.dismiss();
        }
        // action goes only to the confirm listener; the cancel listener receives just the
        // activity.
        dialog = TeacherDialogs.createConfirmDialog(this, "", message, 
        		new ConfirmDialogListener(this, action), new CancelDialogListener(this),
                false, positiveLabel, "取消");
        dialog.show();
	}

	@Override
	public void showError(ErrorInfoState state, int drawableRes, String message) {
		// Calls that arrive while the activity is finishing, or before errorView is bound, are
		// dropped.
		if (!isFinishing()&&errorView!=null) {
			errorView.setVisibility(View.VISIBLE);
			errorView.setState(state);
			// A drawableRes of -1 keeps the current icon, and an empty message likewise keeps the
			// current text.
			if (drawableRes!=-1) {
				errorView.setIconBackgroundResource(drawableRes);
			}
			if (!StringUtils.isEmpty(message)) {
				errorView.setInfo(message);
			}
		}
	}

	@Override
	public void setShowAllVisibility(int visibility) {
		// Ignored if the button has not been bound yet.
		if (showAllButton!=null) {
			showAllButton.setVisibility(visibility);
		}
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.oral_com_preview:
            ((DetailPresenter)presenter).openPreview();
            break;
        case R.id.oral_com_select:
            ((DetailPresenter)presenter).toggleSelection();
            break;
        case R.id.teacher_oral_comm_show_all_btn:
            ((DetailPresenter)presenter).openAll();
            break;
        case R.id.oral_com_new_word_layout:
        	// A tap on the new-word row does nothing when the count is zero, matching the hidden
        	// arrow.
        	if (newWordCount!=0) {
        		((DetailPresenter)presenter).openNewWords();
			}
            break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back only acts through handleBack, and it is ignored when there
		// is no presenter.
		if (presenter != null) {
			((DetailPresenter)presenter).handleBack();
		}
	}
}

/*
 * Shows one dubbing item and lets the teacher play it, open the full item, select or remove it,
 * and see whether it is collected. The base MVPActivity creates the presenter through
 * createPresenter and then calls initView. initView binds every view and finally passes the intent
 * extras to detailPresenter.initialize. The presenter fills the screen through the show*
 * callbacks, drives the loading and error views, and asks for confirmation through
 * showConfirmDialog with a Runnable. Clicks and back presses are all forwarded to the presenter.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingDetailContract;
import com.sybelio.teacher.homework.normal.set.type.dubbing.presenter.DubbingDetailPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Detail screen for one dubbing item. detailPresenter is the same instance handed to the base class,
 * kept with its own type so its calls need no cast.
 */
public class EnglishDubbingDetailActivity extends MVPActivity implements View.OnClickListener, DubbingDetailContract.DubbingDetailView {
    private TeacherCommonHeaderView headerView;
    private AutoDownloadImgView imageView;
    private ImageView playButton;
    private TextView titleView;
    private TextView gradeView;
    private TextView topicsView;
    private TextView descView;

    private TextView wordsView;
    private TextView grammarsView;
    private TextView selectButton;
    private TextView usedView;
    private View showAllButton;
    /**
     * Holds at most one confirm dialog at a time. showConfirmDialog dismisses a dialog that is
     * still showing before it replaces the field.
     */
    Dialog confirmDialog;
    private Dialog loadingDialog;
    private TeacherCustomErrorInfoView errorView;
    private PrimaryTeacherNormalCartView cartView;
    DubbingDetailPresenter detailPresenter;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createView();
    }

    @NonNull
    protected DubbingDetailPresenter createDetailPresenter() {
        // detailPresenter is null until this runs. initView, clicks and back presses all use it.
        detailPresenter = new DubbingDetailPresenter(this);
        return detailPresenter;
    }

    @NonNull
    protected DubbingDetailContract.DubbingDetailView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_english_dubbing_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        headerView = (TeacherCommonHeaderView) findView(R.id.dubbing_detail_title);
        headerView.setTitle("趣味配音");
        headerView.setClickListener(new DetailHeaderListener(this));
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);
        // The header starts with the uncollected icon. showCollected later switches it once the
        // presenter knows the item's state.
        headerView.setRightIcon(R.drawable.teacher_uncollection_icon);
        // The second header button stays hidden until setCollectionVisibility passes a new value
        // for it.
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        imageView = (AutoDownloadImgView) findViewById(R.id.dubbing_detail_img);
        imageView.setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.dubbing_play_btn);
        playButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.dubbing_title);
        gradeView = (TextView) findViewById(R.id.dubbing_grade);
        topicsView = (TextView) findViewById(R.id.dubbing_topics);
        descView = (TextView) findViewById(R.id.dubbing_desc);
        wordsView = (TextView) findViewById(R.id.dubbing_words);
        Bundle args = getIntent().getExtras();

        cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_detail_cart_view);
        cartView.setAddMoreVisible(true);
        if (args != null) {
            // need_quick_jump defaults to true when the key is missing. With no extras, the cart
            // keeps its own default.
            cartView.setAddMoreEnabled(args.getBoolean("need_quick_jump", true));
        }
        grammarsView = (TextView) findViewById(R.id.dubbing_grammars);

        selectButton = (TextView) findViewById(R.id.dubbing_select);
        selectButton.setOnClickListener(this);
        showAllButton = findViewById(R.id.teacher_dubbing_show_all_btn);
        showAllButton.setOnClickListener(this);
        usedView = (TextView) findViewById(R.id.dubbing_used);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_dubbing_detail_error_layout);

        // initialize runs last because the presenter's callbacks write into the views found above,
        // and showSelected and showCollected do not check for null.
        detailPresenter.initialize(args);
    }

    @Override
    public void showMessage(String title) {
        CustomToast.showToast(title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCover(String subtitle) {
        // The null checks in these show methods let a callback that arrives before initView do
        // nothing instead of failing.
        if(imageView != null){
            imageView.loadImage(subtitle);
            // The cover is sized to full screen width and half that height. On a screen 1080
            // pixels wide, the image becomes 1080 by 540.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth()/2);
            imageView.setLayoutParams(lp);
        }
    }

    @Override
    public void showName(String duration) {
        if(titleView != null){
            titleView.setText(duration);
        }
    }

    @Override
    public void showGrade(String summary) {
        if(gradeView != null){
            gradeView.setText(summary);
        }
    }

    @Override
    public void showTopics(ArrayList<String> topicNames) {
        // A null list leaves the topics view unchanged and hidden or shown as it already was.
        if(topicsView != null && topicNames != null){
            topicsView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for(String topic : topicNames){
                sb.append(topic).append(",");
            }
            // Each topic is appended followed by a comma, so the last character is cut off. For
            // example, "A" and "B" build "A,B," and show "A,B". An empty list makes the view
            // visible but does not change its text.
            if(sb.length() > 0){
                topicsView.setText(sb.substring(0, sb.length() - 1));
            }
        }
    }

    @Override
    public void showSummary(String teacherName) {
        if(descView != null){
            descView.setText(teacherName);
        }
    }

    @Override
    public void showWords(String cover) {
        if(wordsView != null){
            wordsView.setText(cover);
        }
    }

    @Override
    public void showGrammars(String message) {
        if(grammarsView != null){
            grammarsView.setText(message);
        }
    }

    @Override
    public void showSelected(boolean enabled) {
        // true means the item is already selected, so the button offers removal in white on the
        // selected background. false offers selection in blue on the normal background.
        if(enabled){
            selectButton.setText("移除");
            selectButton.setTextColor(Color.WHITE);
            selectButton.setBackgroundResource(R.drawable.teacher_picture_book_selected_bg);
        }else{
            selectButton.setText("选入");
            selectButton.setTextColor(0xFF2384FF);
            selectButton.setBackgroundResource(R.drawable.teacher_picture_book_normal_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the cover image and tapping the play button both start the same video playback.
        switch (v.getId()) {
            case R.id.dubbing_detail_img:
            case R.id.dubbing_play_btn:

                    detailPresenter.playVideo();

                break;
            case R.id.teacher_dubbing_show_all_btn:
                detailPresenter.openDubbing();
                break;
            case R.id.dubbing_select:
                detailPresenter.toggleSelect();
                break;
        }
    }

    @Override
    public void showConfirmDialog(String text, String confirm, Runnable success) {
        // A dialog still on screen is dismissed first, so a second request never stacks two
        // confirm dialogs.
        if(confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
        // The title is empty and the cancel text is fixed. The success Runnable goes to the
        // confirm listener together with this activity, so the presenter decides what confirmation
        // does.
        confirmDialog = TeacherDialogs.createConfirmDialog(this, "", text,
                new DetailConfirmDialogListener(this, success),
                new DetailDismissDialogListener(this), false, confirm, "取消");
        confirmDialog.show();
    }

    @Override
    public void setShowAllVisibility(int visible) {
        if(showAllButton != null){
            showAllButton.setVisibility(visible);
        }
    }


    @Override
    public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int resourceId, String text) {
        if(!isFinishing()){
            if(errorView != null){
                errorView.setVisibility(View.VISIBLE);
                errorView.setState(state);
                // Passing -1 for resourceId keeps the current icon, and an empty text keeps the
                // current info. Only the state is always applied.
                if(resourceId != -1) {
                    errorView.setIconBackgroundResource(resourceId);
                }
                if(!StringUtils.isEmpty(text)){
                    errorView.setInfo(text);
                }
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        if(!isFinishing()){
            // The loading dialog is created once and reused. showLoadingDialog shows it and dismissLoadingDialog
            // dismisses it.
            if (loadingDialog == null) {
                // The dialog is created with empty text.
                loadingDialog = TeacherDialogs.createLoadingDialog(this, "");
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if(!isFinishing()){
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showCollected(boolean enabled) {
        if(!isFinishing()){
            // true shows the collected icon on the right header button, and false restores the
            // uncollected one.
            if(enabled){
                headerView.setRightIcon(R.drawable.teacher_collection_icon);
            }else{
                headerView.setRightIcon(R.drawable.teacher_uncollection_icon);
            }
        }
    }

    @Override
    public void showUsedTimes(String text) {
        if(!isFinishing() && usedView != null){
            usedView.setText(text);
        }
    }



    @Override
    public void onBackPressed() {
        // Back does not finish directly. handleBack on the presenter handles it.
        if(detailPresenter != null){
            detailPresenter.handleBack();
        }
    }

    /**
     * Despite its name, resId is passed as the visibility value of the header's second button,
     * with the first button always VISIBLE.
     */
    @Override
    public void setCollectionVisibility(int resId) {
        if(!isFinishing() && headerView != null){
            headerView.setButtonsVisibility(View.VISIBLE, resId);
        }
    }

}

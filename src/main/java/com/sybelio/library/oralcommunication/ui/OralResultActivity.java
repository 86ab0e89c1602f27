/*
 * Result screen of a practice that hands its work to ResultPresenter. initContent binds the rating
 * bar and both buttons, then asks the presenter to submit. The presenter answers through the View2
 * callbacks, which set the stars, the main button's label and the return button's visibility.
 * Clicks and the system back key are passed back to the presenter, and a retry after an error
 * submits once more.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.contract.SectionContract;
import com.sybelio.library.oralcommunication.customview.RatingBar;
import com.sybelio.library.oralcommunication.presenter.ResultPresenter;

/**
 * Result of a practice: submits the answers passed as "student_answer" (the stored progress under
 * "question_cache_key" is cleared once they are in) and shows the stars. The main button opens the
 * next theme or finishes; the return button goes back to the cards. "key_screen_mode" keeps the
 * practice's orientation.
 */
public class OralResultActivity extends OralMVPActivity<SectionContract.View2, SectionContract.Presenter>
        implements SectionContract.View2, View.OnClickListener {

    private RatingBar ratingBar;
    private TextView nextButton;
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so the base class builds the screen
        // already in the practice's orientation. Without the extra it falls back to portrait.
        setRequestedOrientation(getIntent().getIntExtra("key_screen_mode", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    protected SectionContract.Presenter createPresenter() {
        return new ResultPresenter(this);
    }

    @NonNull
    @Override
    protected SectionContract.View2 createView() {
        return this;
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_activity_oral_result;
    }

    @Override
    protected void initContent() {
        // The views are bound before submitAnswers is called because the presenter's callbacks
        // write straight into these fields.
        ratingBar = (RatingBar) findView2(R.id.oral_result_rating);
        nextButton = (TextView) findView2(R.id.oral_result_next);
        backButton = findView2(R.id.oral_result_back);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        presenter.submitAnswers();
    }

    @Override
    public void setNextButtonText(String title) {
        nextButton.setText(title);
    }

    /**
     * Visibility of the return button: shown only while another theme is left to open.
     */
    @Override
    public void setBackButtonVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    @Override
    public void showStars(int stars) {
        ratingBar.setRating(stars);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.oral_result_next) {
            // The presenter receives the button's current label, so what this click does depends
            // on the text it set earlier through setNextButtonText.
            presenter.onNextClick(nextButton.getText().toString());
        } else if (v.getId() == R.id.oral_result_back) {
            presenter.goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the screen by itself;
        // goBack decides what happens.
        presenter.goBack();
    }

    /**
     * Retry on the error overlay submits again.
     */
    @Override
    public void showLoadingRetry() {
        super.showLoadingRetry();
        presenter.submitAnswers();
    }
}

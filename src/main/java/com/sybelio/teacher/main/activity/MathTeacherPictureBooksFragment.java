/*
 * Shows a single mental-arithmetic entry card for the home page, driven by a
 * MentalArithmeticPresenter built from the fragment's context and arguments. After the views are
 * bound, the presenter is asked to load the entry. It answers through showMentalArithmeticEntry,
 * which switches between the card and a no-content message. A tap on the arrange button is passed
 * back to the presenter as onMoreClick.
 */
package com.sybelio.teacher.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.main.contract.MentalArithmeticContract;
import com.sybelio.teacher.main.presenter.MentalArithmeticPresenterImpl;

public class MathTeacherPictureBooksFragment extends MVPFragment
        implements View.OnClickListener, MentalArithmeticContract.MentalArithmeticView {
    private RelativeLayout recommendLayout;
    private ImageView quickImage;
    private TextView quickTitle;
    private TextView quickArrangeButton;
    private TextView quickArrangeText;
    private TextView quickDescription;
    private TextView noRecommendText;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createMentalArithmeticPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createMentalArithmeticView();
    }

    @NonNull
    protected MentalArithmeticContract.MentalArithmeticPresenter createMentalArithmeticPresenter() {
        return new MentalArithmeticPresenterImpl(getContext(), getArguments());
    }

    @NonNull
    protected MentalArithmeticContract.MentalArithmeticView createMentalArithmeticView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.priamry_teacher_fragment_math_picture_books, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before loadEntry, since the presenter's answer writes to
        // recommendLayout, noRecommendText and quickDescription.
        bindViews(view);
        ((MentalArithmeticContract.MentalArithmeticPresenter) presenter).loadEntry();
    }

    private void bindViews(View root) {
        recommendLayout = (RelativeLayout) root.findViewById(R.id.recommend_rl);
        noRecommendText = (TextView) root.findViewById(R.id.no_recommend_text);

        quickImage = (ImageView) root.findViewById(R.id.iv_math_quick_image);
        quickTitle = (TextView) root.findViewById(R.id.tv_math_quick_title);

        quickArrangeButton = (TextView) root.findViewById(R.id.tv_math_quick_to_arrange);
        // The arrange button is the one view wired to this fragment's onClick.
        quickArrangeButton.setOnClickListener(this);

        quickArrangeText = (TextView) root.findViewById(R.id.tv_math_quick_to_arrange_text);
        quickDescription = (TextView) root.findViewById(R.id.tv_math_quick_des);

        // The empty-state text is set once here, and showMentalArithmeticEntry then only toggles
        // its visibility.
        noRecommendText.setText(R.string.no_recommend_content_text);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the arrange button falls through to the default branch and is
        // ignored.
        switch (v.getId()) {
            case R.id.tv_math_quick_to_arrange:
                ((MentalArithmeticContract.MentalArithmeticPresenter) presenter).onMoreClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMentalArithmeticEntry(boolean visible, String description) {
        // Card and empty-state text are shown in opposite states, so exactly one of them is
        // visible after each call.
        recommendLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        noRecommendText.setVisibility(visible ? View.GONE : View.VISIBLE);
        // A null description, or a hidden entry, leaves the description text from any earlier call
        // in place.
        if (visible && description != null) {
            quickDescription.setText(description);
        }
    }
}

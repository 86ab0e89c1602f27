/*
 * Builds a portrait multiple-choice panel: a head image handled by PortraitClickListener, a
 * container of option views built from beans, and an arrow image. setOptions fills the container,
 * gives each option the stored answer listener, and gives each option a touch listener chosen by
 * whether it is correct, then hides the panel below its own height. toggleExpand flips the
 * expanded flag and animates translationY between 0 and the height minus the head height, handing
 * the end of each animation to an arrow listener. resetPosition animates back to translationY 0
 * without changing expanded.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class ChoiceQuestionViewPortrait extends RelativeLayout {
    ImageView headImage;
    LinearLayout answerContainer;
    ImageView arrowImage;
    /**
     * Copied into option views only inside setOptions, so setOptionListener must be called before
     * setOptions to reach them.
     */
    ChoiceQuestionTextViewPortrait.AnswerListener optionListener;
    /**
     * Set in setOptions; if several options share one kind, correctOption and wrongOption each
     * keep only the last one built.
     */
    ChoiceQuestionTextViewPortrait correctOption;
    ChoiceQuestionTextViewPortrait wrongOption;
    boolean expanded = false;

    public ChoiceQuestionViewPortrait(Context context) {
        this(context, null);
    }

    public ChoiceQuestionViewPortrait(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceQuestionViewPortrait(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_view_choice_question_portrait, this);
        headImage = (ImageView) findViewById(R.id.choice_head);
        answerContainer = (LinearLayout) findViewById(R.id.answer_container);
        arrowImage = (ImageView) findViewById(R.id.choice_arrow);
        headImage.setOnClickListener(new PortraitClickListener(this));
    }

    public void setOptions(List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean> options) {
        // Removes earlier options so a repeated call replaces the list instead of appending to it.
        answerContainer.removeAllViews();

        for (PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean bean : options) {
            ChoiceQuestionTextViewPortrait textView = new ChoiceQuestionTextViewPortrait(getContext());
            textView.setOption(bean.optionText, bean.isTrueAnswer);
            if (optionListener != null) {
                textView.setListener(optionListener);
            }
            answerContainer.addView(textView);

            if (textView.correct) {
                correctOption = textView;
                correctOption.setOnTouchListener(new PortraitTouchListener(this));
            } else {
                wrongOption = textView;
                wrongOption.setOnTouchListener(new PortraitTouchDelayListener(this));
            }
        }

        // Duration 0 moves the panel down by its full measured height at once, so new options
        // start hidden.
        slideOut(0);
    }

    public void setOptionListener(ChoiceQuestionTextViewPortrait.AnswerListener optionListener) {
        this.optionListener = optionListener;
    }

    final void toggleExpand() {
        int headHeight = StringUtils.dip2px(getContext(), 35.0F);
        // For example, with getHeight() 400 and a head height of 70 the panel moves 330 down, so a
        // 70-high strip stays where the panel was.
        int slideDistance = getHeight() - headHeight;
        if (expanded) {
            expanded = false;
            animate().setDuration(300).setListener(new PortraitArrowDownListener(this)).translationY(0);
        } else {
            expanded = true;
            animate().setDuration(300).setListener(new PortraitArrowUpListener(this)).translationY(slideDistance);
        }
    }

    public void slideOut(int duration) {
        // MeasureSpec 0 is UNSPECIFIED with size 0, so getMeasuredHeight() is the content's
        // natural height even before the view has been laid out.
        measure(0, 0);

        ObjectAnimator translateY = ObjectAnimator.ofFloat(this, "translationY", 0, getMeasuredHeight());
        translateY.setDuration(duration);
        translateY.addListener(new PortraitVisibilityListener(this, duration));
        translateY.start();
    }

    final void resetPosition() {
        animate().translationY(0).setDuration(300).start();
    }

}

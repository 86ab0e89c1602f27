/*
 * Landscape panel that holds a row of answer options for a picture-book question and moves
 * vertically through translationY. setOptions rebuilds one equal-width
 * ChoiceQuestionTextViewLandscape per option, gives each the stored AnswerListener and keeps the
 * correct and wrong items with different touch listeners. It then moves the panel down by its own
 * height with no animation. toggleExpand flips expanded and moves the panel between translationY 0
 * and its height minus a 35 dp strip, while collapse returns it to 0. Taps on the head view go to
 * LandscapeClickListener.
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

public class ChoiceQuestionViewLandscape extends RelativeLayout {
    ImageView headView;
    LinearLayout answerContainer;
    ImageView arrowView;
    /**
     * Starts false, and only toggleExpand changes it, so collapse and slideOut leave it as it was.
     */
    boolean expanded = false;

    public ChoiceQuestionViewLandscape(Context context) {
        this(context, null);
    }

    public ChoiceQuestionViewLandscape(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceQuestionViewLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_choice_question_landscape, this);
        headView = (ImageView) findViewById(R.id.choice_head);
        answerContainer = (LinearLayout) findViewById(R.id.answer_container);
        arrowView = (ImageView) findViewById(R.id.choice_arrow);
        headView.setOnClickListener(new LandscapeClickListener(this));

    }

    public void setOptions(List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean> options) {
        // Old option views are removed first, so each call replaces the row instead of appending
        // to it.
        answerContainer.removeAllViews();
        for (PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean optionsBean :
                options) {
            ChoiceQuestionTextViewLandscape textView = new ChoiceQuestionTextViewLandscape(getContext());
            textView.setOption(optionsBean.optionText, optionsBean.isTrueAnswer);
            // Only a listener set before setOptions reaches the items. Calling setOptionListener later
            // does not update items already built.
            if (listener != null) {
                textView.setListener(listener);
            }
            // Width 0 with weight 1 shares the row equally: with three options, each gets a third
            // of the container width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            answerContainer.addView(textView);
            // With several options of one kind, only the last one is kept. If a call has no option
            // of one kind, that field keeps the item from an earlier call.
            if (textView.correct) {
                correctItem = textView;
                correctItem.setOnTouchListener(new LandscapeTouchListener(this));
            } else {
                wrongItem = textView;
                wrongItem.setOnTouchListener(new LandscapeTouchDelayListener(this));
            }

        }
        // Duration 0 moves the panel below its measured height at once;
        // LandscapeVisibilityListener gets the same duration when the animation ends.
        slideOut(0);

    }

    ChoiceQuestionTextViewLandscape correctItem;
    ChoiceQuestionTextViewLandscape wrongItem;

    ChoiceQuestionTextViewLandscape.AnswerListener listener;

    public void setOptionListener(ChoiceQuestionTextViewLandscape.AnswerListener listener) {
        this.listener = listener;
    }


    final void toggleExpand() {
        int arrowHeight = StringUtils.dip2px(getContext(), 35);
        // For example, a height of 300 px and 35 dp = 70 px at density 2 give a distance of 230
        // px, so 70 px of the panel stays within its original area.
        int distance = getHeight() - arrowHeight;
        if (expanded) {
            expanded = false;
            animate()
                    .setDuration(300)
                    .setListener(new LandscapeArrowDownListener(this))
                    .translationY(0);

        } else {
            expanded = true;
            animate()
                    .setDuration(300)
                    .setListener(new LandscapeArrowUpListener(this))
                    .translationY(distance);

        }
    }

    public void slideOut(int duration) {
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the content's natural
        // height even before layout has run.
        measure(0, 0);
        ObjectAnimator slideOutAni = ObjectAnimator.ofFloat(this, "translationY", 0, this.getMeasuredHeight());
        slideOutAni.setDuration(duration);
        slideOutAni.addListener(new LandscapeVisibilityListener(this, duration));
        slideOutAni.start();
    }

    /**
     * Leaves expanded untouched, so the next toggleExpand still acts on the previous flag.
     */
    final void collapse() {
        animate()
                .translationY(0)
                .setDuration(300)
                .start();
    }
}

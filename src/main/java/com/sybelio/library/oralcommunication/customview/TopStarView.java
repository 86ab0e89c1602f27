/*
 * Compound view that shows a star rating with a word label and has scale-and-fade entry and exit
 * animations. showScore maps a ranking to stars and a label. animateIn and animateOut each run for
 * 300 ms and leave what happens at the end to TopStarShowListener or TopStarHideListener.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;

/**
 * Shows the star rating together with its label.
 */

public class TopStarView extends LinearLayout {

    private TextView text;

    /**
     * RatingBar is not imported, so it resolves to a class in this package rather than to
     * android.widget.RatingBar.
     */
    private RatingBar ratingBar;

    public TopStarView(Context context) {
        this(context, null);
    }

    public TopStarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_top_star, this);
        ratingBar = (RatingBar) findViewById(R.id.top_ratingbar);
        text = (TextView) findViewById(R.id.top_text);
    }

    public void showScore(int ranking) {
        // Any ranking outside 1 to 3, including 0 or a negative value, shows "Pass", while the
        // rating bar still gets the raw value.
        ratingBar.setRating(ranking);
        String result;
        if (ranking == 3) {
            result = "Perfect";
        } else if (ranking == 2) {
            result = "Great";
        } else if (ranking == 1) {
            result = "Good";
        } else {
            result = "Pass";
        }
        text.setText(result);
    }

    public void animateOut() {
        // Scale on both axes and alpha shrink together from 1 to 0.2 over 300 ms. The view is not
        // hidden here; what follows is left to TopStarHideListener.
        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.2f);
        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.2f);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(scaleXOut, scaleYOut, alphaOut);
        animatorSet.addListener(new TopStarHideListener(this));
        animatorSet.start();
    }

    public void animateIn() {
        // Starts from the 0.2 scale and alpha that animateOut ends on and grows back to full size.
        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(this, "scaleX", 0.2f, 1f);
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(this, "scaleY", 0.2f, 1f);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(scaleXIn, scaleYIn, alphaIn);
        animatorSet.addListener(new TopStarShowListener(this));
        animatorSet.start();
    }
}

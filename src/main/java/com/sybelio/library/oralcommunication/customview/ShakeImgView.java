/*
 * A frame layout that stacks a rounded, centre-cropped answer picture under a centred 40dp sign
 * icon, and turns taps into right or wrong reports. setImage records whether the option is right,
 * hides the sign and gives the picture a white frame. The click listener made in the constructor
 * gets this view, and the notify methods pass reports on to the ShakeImgListener when one is set.
 * showRight and showWrong then recolour the frame and animate the sign or the whole view.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;
import com.sybelio.utils.StringUtils;

/**
 * A picture answer of the video practice. A tap reports right or wrong to the listener; the
 * listener then marks it with a right sign (showRight) or a wrong sign and a shake (showWrong).
 */
public class ShakeImgView extends FrameLayout {
    /**
     * Package-private so that same-package classes, such as the listeners handed this view, can
     * reach the picture, the sign and the answer flag.
     */
    RoundCornerImageView answerImage;
    ImageView iconView;
    /** Whether this option is the right answer. */
    boolean isRight;
    private ShakeImgListener listener;

    public ShakeImgView(Context context) {
        this(context, null);
    }

    public ShakeImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        answerImage = new RoundCornerImageView(context);
        answerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(answerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        int size = StringUtils.dip2px(context, 40);
        addView(iconView, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(new ShakeImgToggleListener(this));
    }

    public void setImage(String url, boolean rightAnswer) {
        isRight = rightAnswer;
        iconView.setVisibility(View.GONE);
        // Resetting to white means a reused view loses the green or red frame of its last answer.
        answerImage.setTintColor(Color.parseColor("#FFFFFF"));
        ImageLoader.with(getContext()).url(url).into(answerImage);
    }

    public void setListener(ShakeImgListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the report is dropped.
     */
    void notifyCorrect() {
        if (listener != null) {
            listener.onCorrect();
        }
    }

    void notifyWrong() {
        if (listener != null) {
            listener.onWrong();
        }
    }

    /** Green frame and a right sign that grows in and stays. */
    public void showRight() {
        answerImage.setTintColor(Color.parseColor("#2DD6A3"));
        iconView.setImageResource(R.drawable.oral_answer_right_icon);
        // Grows the sign from zero to full size about its own centre. The sign is made visible
        // first so that the animation can be seen.
        ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(300);
        grow.setAnimationListener(new ShakeImgShowListener(this));
        iconView.setVisibility(View.VISIBLE);
        iconView.startAnimation(grow);
    }

    /** Red frame and a wrong sign while the picture shakes; the sign goes when it stops. */
    public void showWrong() {
        answerImage.setTintColor(Color.parseColor("#FF595F"));
        iconView.setImageResource(R.drawable.oral_answer_wrong_icon);
        // CycleInterpolator(3) makes the offset follow three full sine cycles, swinging between
        // minus and plus 8dp and ending back at 0 after 600ms.
        TranslateAnimation shake = new TranslateAnimation(0, StringUtils.dip2px(getContext(), 8), 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(600);
        shake.setAnimationListener(new ShakeImgHideListener(this));
        // Started on the whole frame, so the picture and the sign move together.
        startAnimation(shake);
    }

    public interface ShakeImgListener {
        void onCorrect();

        void onWrong();
    }
}

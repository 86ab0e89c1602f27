/*
 * Header bar whose child views come from its XML children: onFinishInflate looks them up, so it
 * must be inflated from a layout containing those ids. Taps on the left button, right text or
 * right image, title and animation button reach one HeaderActionListener as int action ids. The
 * close button is wired separately through setCloseClickListener. The other public methods change
 * the text, icons, colours, enabled state, visibility and margin of these children.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;

public class OralCommonHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Action ids passed to HeaderActionListener.onHeaderAction.
     */
    public static final int LEFT_BUTTON = 0;
    public static final int RIGHT_BUTTON = 1;
    public static final int CENTER_TITLE = 2;
    public static final int CLOSE_BUTTON = 3;
    public static final int ANIMATION_BUTTON = 4;


    private TextView rightButton;
    private TextView leftButton;
    private TextView animationButton;
    private TextView centerTitle;
    private ImageView rightImage;
    private HeaderActionListener headerListener;
    private RelativeLayout titleLayout;
    private TextView closeButton;

    public void setHeaderListener(HeaderActionListener listener) {
        this.headerListener = listener;
    }

    /**
     * The child fields are assigned only in onFinishInflate, so they stay null for an instance
     * built in code rather than inflated from XML.
     */
    public OralCommonHeaderView(Context context) {
        super(context, null);
    }

    public OralCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleLayout = (RelativeLayout) findViewById(R.id.oral_header_title_layout);
        leftButton = (TextView) findViewById(R.id.oral_header_left_button);
        rightButton = (TextView) findViewById(R.id.oral_header_right_button);
        centerTitle = (TextView) findViewById(R.id.oral_header_center_title);
        animationButton = (TextView) findViewById(R.id.oral_header_animation_button);
        rightImage = (ImageView) findViewById(R.id.oral_header_right_image);
        closeButton = (TextView) findViewById(R.id.oral_header_left_close);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerTitle.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        // The animation button is the only optional child; the others are used without null
        // checks.
        if (animationButton != null) {
            animationButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps are ignored. The right text and the right image both report
        // RIGHT_BUTTON.
        if (headerListener != null) {
            int res = view.getId();
            if (res == R.id.oral_header_left_button) {
                headerListener.onHeaderAction(LEFT_BUTTON);
            } else if (res == R.id.oral_header_right_button || res == R.id.oral_header_right_image) {
                headerListener.onHeaderAction(RIGHT_BUTTON);
            } else if (res == R.id.oral_header_center_title) {
                headerListener.onHeaderAction(CENTER_TITLE);
            } else if (res == R.id.oral_header_animation_button) {
                headerListener.onHeaderAction(ANIMATION_BUTTON);
            }
        }
    }

    public void setTitle(String title) {
        centerTitle.setText(title);
    }

    /**
     * A resId of 0 clears the left drawable. Otherwise the drawable is placed on the left at its
     * intrinsic size.
     */
    public void setLeftIcon(int resId) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null, null, null);
    }


    public void setRightIcon(int resId) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null, null, null);
    }

    /**
     * Needs the animation button to exist in the layout; the same holds for the other animation
     * getters and setters below.
     */
    public void setAnimationIcon(int resId) {
        animationButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null, null, null);
    }

    public void setCloseColor(int color) {
        closeButton.setTextColor(color);
    }

    public void setCloseVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void resetLeftPadding(boolean needReset) {
        leftButton.setPadding(0, 0, 0, 0);
    }

    /**
     * Setting the text also makes the right button visible.
     */
    public void setRightText(String text) {
        rightButton.setVisibility(VISIBLE);
        rightButton.setText(text);
    }

    public String getAnimationText() {
        return animationButton.getText().toString();
    }

    public void setAnimationText(String text) {
        animationButton.setText(text);
    }

    public String getRightText() {
        return rightButton.getText().toString();
    }

    public void setAnimationEnabled(boolean enabled) {
        animationButton.setEnabled(enabled);
    }

    public void setLeftEnabled(boolean enabled) {
        leftButton.setEnabled(enabled);
    }

    public void setRightEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
    }

    public void setButtonVisibility(int left, int right) {
        leftButton.setVisibility(left);
        rightButton.setVisibility(right);
    }

    /**
     * Takes a colour resource id and resolves it. setTitleColor, by contrast, passes its value
     * straight to setTextColor and therefore expects a colour int.
     */
    public void setTitleBackgroundColor(int colorRes) {
        titleLayout.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setTitleBackgroundRes(int rec) {
        titleLayout.setBackgroundResource(rec);
    }

    /**
     * The cast requires the title layout's parent to be a LinearLayout. The null check skips the
     * call before inflation finishes.
     */
    public void setTitleTopMargin(int margin) {
        if (titleLayout != null) {
            LinearLayout.LayoutParams linearLayoutParams = (LayoutParams) titleLayout.getLayoutParams();
            linearLayoutParams.topMargin = margin;
            titleLayout.setLayoutParams(linearLayoutParams);
        }
    }

    public void setTitleColor(int colorRes) {
        centerTitle.setTextColor(colorRes);
    }

    /**
     * Uses the default typeface in bold, replacing any custom typeface the title had.
     */
    public void boldTitle() {
        centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setTitleColorList(ColorStateList colors) {
        centerTitle.setTextColor(colors);
    }

    public View getAnimationView() {
        return animationButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public View getTitleView() {
        return centerTitle;
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    public void setTitleVisibility(int visibility) {
        centerTitle.setVisibility(visibility);
    }

    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    /**
     * onClick passes LEFT_BUTTON, RIGHT_BUTTON, CENTER_TITLE or ANIMATION_BUTTON.
     */
    public interface HeaderActionListener {
        void onHeaderAction(int actionId);
    }
}

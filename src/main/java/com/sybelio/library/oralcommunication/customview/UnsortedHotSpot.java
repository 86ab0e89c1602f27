/*
 * Hotspot marker whose orange circle pulses while it is attached and which is clickable through
 * UnsortedHotSpotClickListener. showPopup inflates a bubble holding popupText, measures it and
 * shows it centred above this view. It also posts UnsortedHotSpotDismissTask three seconds later
 * and reports closing through UnsortedHotSpotDismissListener. setPopupText must be called before a
 * popup is shown, or the bubble has no text.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.utils.StringUtils;

public class UnsortedHotSpot extends RelativeLayout {

    /**
     * popupText is read each time showPopup builds a bubble, so a change affects only the next
     * popup.
     */
    String popupText;
    String secondaryText;
    private AnimatorSet pulseAnimator;
    boolean clicked = false;
    private ImageView orangeCircle;

    public UnsortedHotSpot(Context context) {
        this(context, null);
    }

    public UnsortedHotSpot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnsortedHotSpot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_unsorted_hotspot, this);
        orangeCircle = (ImageView) findViewById(R.id.iv_orange_circle);
        setOnClickListener(new UnsortedHotSpotClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The circle grows from 1 to 2.5 times its size over 800 ms and then jumps back, repeating
        // forever; the decelerate interpolator slows each pulse as it widens.
        ObjectAnimator orangeX = ObjectAnimator.ofFloat(orangeCircle, "scaleX", 1f, 2.5f);
        ObjectAnimator orangeY = ObjectAnimator.ofFloat(orangeCircle, "scaleY", 1f, 2.5f);
        orangeX.setRepeatCount(ObjectAnimator.INFINITE);
        orangeY.setRepeatCount(ObjectAnimator.INFINITE);
        orangeX.setRepeatMode(ObjectAnimator.RESTART);
        orangeY.setRepeatMode(ObjectAnimator.RESTART);
        orangeX.setInterpolator(new DecelerateInterpolator());
        orangeY.setInterpolator(new DecelerateInterpolator());
        pulseAnimator = new AnimatorSet();
        pulseAnimator.setDuration(800);
        pulseAnimator.playTogether(orangeX, orangeY);
        pulseAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // pulseAnimator is set on every attach, so it exists when the view detaches.
        pulseAnimator.cancel();
        super.onDetachedFromWindow();
    }

    final void showPopup() {
        // The bubble is inflated with no parent, so the layout's root params are ignored and the
        // WRAP_CONTENT sizes of the PopupWindow apply.
        View popupLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_pop, null);
        TextView textView = (TextView) popupLayout.findViewById(R.id.popup_content);
        textView.setText(popupText);

        PopupWindow popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The bubble must be measured before it is shown, because the text size decides where it
        // goes; measure(0, 0) gives the text's natural size.
        popupLayout.measure(0, 0);
        int textWidth = textView.getMeasuredWidth();
        int textHeight = textView.getMeasuredHeight();
        int[] location = new int[2];

        // Setting a background drawable together with outside-touchable and focusable lets a touch
        // outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new UnsortedHotSpotDismissListener(this));

        getLocationOnScreen(location);

        // x centres the text over this view, and y puts the text's bottom 4 dp above the view's
        // top. For example, a view at x 200 that is 60 wide, with text 100 wide, gives 200 - 50 +
        // 30 = 180.
        popupWindow.showAtLocation(orangeCircle, Gravity.NO_GRAVITY, location[0] - textWidth / 2 + getWidth() / 2, location[1] - textHeight - StringUtils.dip2px(getContext(), 4));
        // The popup is closed after three seconds even if it is never touched.
        postDelayed(new UnsortedHotSpotDismissTask(this, popupWindow), 3000);
    }

    public void setPopupText(String text) {
        this.popupText = text;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    /**
     * Shifts this view by half its measured size, so that its position marks its center.
     */
    public void centerView() {
        // For example, a 40 by 40 measure shifts the view by -20, -20.
        measure(0, 0);
        int measuredWidth = this.getMeasuredWidth() / 2;
        int measuredHeight = this.getMeasuredHeight() / 2;
        this.animate().translationX(-measuredWidth).translationY(-measuredHeight).setDuration(0).start();
    }

}

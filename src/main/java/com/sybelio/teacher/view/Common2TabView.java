/*
 * A two-tab switch bar built from child views that must already be in its layout. After inflation
 * it finds a left and a right button, each with a text and a bottom strip, and handles clicks on
 * both buttons itself. A click restyles both tabs through selectTab and then reports TAB_LEFT or
 * TAB_RIGHT to the optional listener. Every setter restyles both texts together and uses fields
 * bound in onFinishInflate, so it needs inflation to have finished first.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class Common2TabView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives TAB_LEFT or TAB_RIGHT after a user click, once the tabs have already been restyled.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Stays null until setOnTabSelectedListener is called; clicks still restyle the tabs without
     * it.
     */
    private OnTabSelectedListener listener = null;

    private View leftButton;
    private View rightButton;
    private View leftBottomImage;
    private View rightBottomImage;
    private TextView leftText;
    private TextView rightText;

    /**
     * Positions accepted by selectTab and reported to the listener.
     */
    public final static int TAB_LEFT = 0;
    public final static int TAB_RIGHT = 1;

    public Common2TabView(Context context) {
        super(context);
    }

    public Common2TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist among the inflated children, because the click wiring below
        // dereferences both buttons.
        leftButton = findViewById(R.id.tab_left_bt);
        rightButton = findViewById(R.id.tab_right_bt);
        leftBottomImage = findViewById(R.id.tab_left_btm_img);
        rightBottomImage = findViewById(R.id.tab_right_btm_img);
        leftText = (TextView) findViewById(R.id.tab_left_text);
        rightText = (TextView) findViewById(R.id.tab_right_text);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setTabTexts(String leftStr, String rightStr) {
        leftText.setText(leftStr);
        rightText.setText(rightStr);
    }

    public void setTabTextSize(float textSize) {
        leftText.setTextSize(textSize);
        rightText.setTextSize(textSize);
    }

    public void setTabBackgrounds(int leftResId, int rightResId) {
        leftText.setBackgroundResource(leftResId);
        rightText.setBackgroundResource(rightResId);
        // The 4dp padding is applied after the background, because a background drawable that
        // carries its own padding can change the view's padding.
        leftText.setPadding(StringUtils.dipToPx(getContext(), 4.0F), StringUtils.dipToPx(getContext(), 4.0F),
                StringUtils.dipToPx(getContext(), 4.0F), StringUtils.dipToPx(getContext(), 4.0F));
        rightText.setPadding(StringUtils.dipToPx(getContext(), 4.0F), StringUtils.dipToPx(getContext(), 4.0F),
                StringUtils.dipToPx(getContext(), 4.0F), StringUtils.dipToPx(getContext(), 4.0F));
    }

    /**
     * The value goes to TextView.setTextColor(int), which takes a packed ARGB color rather than a
     * resource id. A later selectTab call overwrites these colors.
     */
    public void setTabTextColor(int colorRes) {
        leftText.setTextColor(colorRes);
        rightText.setTextColor(colorRes);
    }

    public void setTabTextColorList(ColorStateList colorList) {
        leftText.setTextColor(colorList);
        rightText.setTextColor(colorList);
    }

    /**
     * Passing -1 for a side removes that tab's icon. Any other value is loaded as a drawable and
     * placed on the right of the text.
     */
    public void setTabIcons(int tabLeftDrawableRes, int tabRightDrawableRes) {
        if (tabLeftDrawableRes != -1) {
            Drawable leftDrawable = getResources().getDrawable(tabLeftDrawableRes);
            // setCompoundDrawables draws with the bounds it is given, so the bounds are set to the
            // drawable's intrinsic size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            leftText.setCompoundDrawables(null, null, leftDrawable, null);
        }
        else {
            leftText.setCompoundDrawables(null, null, null, null);
        }
        if (tabRightDrawableRes != -1) {
            Drawable rightDrawable = getResources().getDrawable(tabRightDrawableRes);
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        rightText.setCompoundDrawables(null, null, rightDrawable, null);
        }
        else {
            rightText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two tab buttons have this listener, so the default branch is never taken for
        // them.
        switch (view.getId()) {
        case R.id.tab_left_bt:
            selectTab(TAB_LEFT);
            if (listener != null) {
                listener.onTabSelected(TAB_LEFT);
            }
            break;
        case R.id.tab_right_bt:
            selectTab(TAB_RIGHT);
            if (listener != null) {
                listener.onTabSelected(TAB_RIGHT);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Any index other than TAB_LEFT selects the right tab; for example, 1 or 7 both do. This
     * method does not call the listener, so a selection made in code is not reported.
     */
    public void selectTab(int index) {
        if (index == TAB_LEFT) {
            // The selected tab gets the "select" strip and the highlight color, while the other
            // tab gets the "normal" strip and the gray color.
            leftBottomImage.setBackgroundResource(R.drawable.junior_teacher_homework_report_tab_btm_select_bg);
            leftText.setTextColor(0xFF15A6EE);
            rightBottomImage.setBackgroundResource(R.drawable.junior_teacher_homework_report_tab_btm_normal_bg);
            rightText.setTextColor(0xFF90969E);
        }
        else {
            leftBottomImage.setBackgroundResource(R.drawable.junior_teacher_homework_report_tab_btm_normal_bg);
            leftText.setTextColor(0xFF90969E);
            rightBottomImage.setBackgroundResource(R.drawable.junior_teacher_homework_report_tab_btm_select_bg);
            rightText.setTextColor(0xFF15A6EE);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

}

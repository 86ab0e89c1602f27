/*
 * A selectable shipping option card whose title and tip text views come from its inflated XML
 * children. applyChosenStyle switches the background and both text colours between a chosen look
 * and a normal look, and records the state for isChosen.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class ShipTypeView extends LinearLayout {

    private TextView titleView, tipView;

    public void setTexts(String title, String tip) {
        titleView.setText(title);
        tipView.setText(tip);
    }


    /**
     * Set only by applyChosenStyle; it stays false until that is first called.
     */
    private boolean chosen;

    public void applyChosenStyle(boolean chosen) {
        this.chosen = chosen;
        if (chosen) {
            setBackgroundResource(R.drawable.teacher_ship_bg_seled);
            titleView.setTextColor(Color.parseColor("#FF5F85F2"));
            tipView.setTextColor(Color.parseColor("#FF5F85F2"));
        } else {
            setBackgroundResource(R.drawable.teacher_ship_bg_normal);
            titleView.setTextColor(Color.parseColor("#FF4C5065"));
            tipView.setTextColor(Color.parseColor("#FF4C5065"));
        }
    }

    public boolean isChosen() {
        return chosen;
    }

    public final static String TYPE_EXPRESS = "express";
    public final static String TYPE_EMS = "ems";

    public ShipTypeView(Context context) {
        super(context);
    }

    public ShipTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child views exist only after inflation finishes, so setTexts and applyChosenStyle must
     * not run before this.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.teacher_ship_title);
        tipView = (TextView) findViewById(R.id.teacher_ship_tip);
    }
}

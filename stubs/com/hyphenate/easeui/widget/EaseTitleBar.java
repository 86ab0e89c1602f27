// Stand-in for EaseUI's EaseTitleBar (com.hyphenate.easeui.widget): the chat screen's title bar,
// a back image on the left, the title in the middle and an image on the right.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {

    private final ImageView leftImage;
    private final TextView titleView;
    private final ImageView rightImage;

    /**
     * The title, images and background given as layout attributes are ignored in this stub, which
     * starts empty; EaseUI's title bar reads them from the XML.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftImage = new ImageView(context);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, left);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        title.addRule(CENTER_IN_PARENT);
        addView(titleView, title);
        rightImage = new ImageView(context);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImage, right);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}

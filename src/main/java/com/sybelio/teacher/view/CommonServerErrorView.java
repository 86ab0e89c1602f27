/*
 * Horizontal bar built in code: a message text that takes the spare width and a link text to its
 * right, hidden until showError is called. showError stores the activity and link on every call,
 * even when hiding, and onClick opens the stored link with an ACTION_VIEW intent.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.utils.StringUtils;

/**
 * The bar at the top of a page that tells of a server notice (status 999): its message and, when
 * the notice has one, a link to the details.
 */
public class CommonServerErrorView extends LinearLayout implements View.OnClickListener {

    private final TextView messageView;
    private final TextView linkView;
    private Activity activity;
    private String linkUrl;

    public CommonServerErrorView(Context context) {
        this(context, null);
    }

    public CommonServerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFF3E0);
        // 12dp turned into pixels; the vertical padding is half of it, e.g. density 2 gives 24 px
        // sides and 12 px top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        messageView = new TextView(context);
        messageView.setTextColor(0xFFE65100);
        // Width 0 with weight 1 gives the message all the width the link does not take.
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        linkView = new TextView(context);
        linkView.setTextColor(0xFF2384FF);
        linkView.setText("查看详情");
        linkView.setOnClickListener(this);
        addView(linkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * show false hides the bar; otherwise the message shows, with the details link only when
     * there is one.
     */
    public void showError(Activity activity, boolean show, String message, String linkUrl) {
        this.activity = activity;
        this.linkUrl = linkUrl;
        if (!show) {
            setVisibility(GONE);
            return;
        }
        messageView.setText(message);
        // The link row is hidden for a null or empty URL; onClick checks the URL again.
        linkView.setVisibility(StringUtils.isEmpty(linkUrl) ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A tap needs both an activity from the last showError call and a non-empty link;
        // otherwise it does nothing.
        if (activity == null || StringUtils.isEmpty(linkUrl)) {
            return;
        }
        // No app to open the link leaves the bar as it is.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

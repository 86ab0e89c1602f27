/*
 * Shows a user's answer in one of two layouts: a single answer with a rating and playback, or a
 * multi-answer layout with an arrow that toggles an expanded state. The expanded flag, the arrow
 * image and the up-triangle visibility are kept in step by toggleExpanded. showSingle, showMore
 * and resetView all return the view to expanded.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybelio.library.oralcommunication.R;

public class MyAnswerView extends LinearLayout {
    private View onlyOneLayout, moreLayout;
    private ImageView arrowImage, triangleImage;
    private AudioImgView onlyOneRecord;
    private RatingBar onlyOneRating;

    public MyAnswerView(@NonNull Context context) {
        this(context, null);
    }

    public MyAnswerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * True pairs with the triangle INVISIBLE and false with it VISIBLE.
     */
    private boolean expanded = true;

    public MyAnswerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_my_answer, this);

        onlyOneLayout = findViewById(R.id.only_one_layout);
        onlyOneRating = (RatingBar) findViewById(R.id.only_one_ratingbar);
        onlyOneRecord = (AudioImgView) findViewById(R.id.only_one_play_record);
        // The touch listener receives this view so it can reach the single-answer playback.
        onlyOneRecord.setOnTouchListener(new MyVoiceTouchListener(this));
        moreLayout = findViewById(R.id.more_than_one_layout);
        arrowImage = (ImageView) findViewById(R.id.iv_more_than_one_arrow);
        triangleImage = (ImageView) findViewById(R.id.iv_more_than_one_triangle_up);
    }

    /**
     * Click listeners attach only to the arrow, so taps elsewhere on this view do not reach them.
     * The caller decides when to call toggleExpanded.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        arrowImage.setOnClickListener(l);
    }

    /**
     * Collapsing shows the up arrow and the triangle; expanding shows the down arrow and hides the
     * triangle.
     */
    public void toggleExpanded() {
        if (expanded) {
            expanded = false;
            arrowImage.setImageResource(R.drawable.blue_arrow_up);
            triangleImage.setVisibility(VISIBLE);
        } else {
            expanded = true;
            arrowImage.setImageResource(R.drawable.blue_arrow_down);
            triangleImage.setVisibility(INVISIBLE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Resets expanded and hides the triangle but leaves the arrow image as it is. Only resetView
     * also restores the down arrow.
     */
    public void showSingle(int grade, String url) {
        onlyOneLayout.setVisibility(VISIBLE);
        moreLayout.setVisibility(GONE);
        expanded = true;
        triangleImage.setVisibility(INVISIBLE);

        onlyOneRating.setRating(grade);
        onlyOneRecord.setAudioUrl(url);
    }

    public void showMore() {
        onlyOneLayout.setVisibility(GONE);
        moreLayout.setVisibility(VISIBLE);
        expanded = true;
        triangleImage.setVisibility(INVISIBLE);
    }

    public void resetView() {
        onlyOneLayout.setVisibility(GONE);
        moreLayout.setVisibility(GONE);
        expanded = true;
        arrowImage.setImageResource(R.drawable.blue_arrow_down);
        triangleImage.setVisibility(INVISIBLE);
    }
}

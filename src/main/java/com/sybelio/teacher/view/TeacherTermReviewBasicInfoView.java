/*
 * A term-review row with a left block, a title and description, a selector image, and an info
 * panel whose widths the caller sets in pixels. Taps on the selector image go to a
 * BasicInfoClickListener that is given this view. selectListener and selectedIndex are
 * package-visible fields.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherTermReviewBasicInfoView extends RelativeLayout {

    private View rootView;
    private TextView titleText;
    private TextView descText;
    private ImageView selectorImage;
    private View leftBlock;
    private View infoLayout;
    SelectListener selectListener;
    /**
     * Only stored; setting it does not change how the row looks.
     */
    int selectedIndex;
    private int infoWidth;
    private int blockWidth;

    public TeacherTermReviewBasicInfoView(Context context) {
        this(context, null);
    }

    public TeacherTermReviewBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_basic_info_item, this, true);
        titleText = (TextView) rootView.findViewById(R.id.term_review_left_title);
        descText = (TextView) rootView.findViewById(R.id.term_review_left_desc);
        selectorImage = (ImageView) rootView.findViewById(R.id.term_review_left_selector);
        infoLayout = rootView.findViewById(R.id.term_review_info_layout);
        leftBlock = rootView.findViewById(R.id.term_review_left_block);
        selectorImage.setOnClickListener(new BasicInfoClickListener(this));
    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }

    public void setSelectorImage(int id) {
        selectorImage.setImageResource(id);
    }

    public void setSelectorVisibility(int visibility) {
        selectorImage.setVisibility(visibility);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setInfoBackground(int resId) {
        // -1 means keep the current background.
        if (resId != -1) {
            infoLayout.setBackgroundResource(resId);
        }
    }

    public void setBlockWidth(int width) {
        this.blockWidth = width;
        if (leftBlock != null) {
            // The cast requires the block to sit directly in a RelativeLayout. Only the width
            // changes, so its other layout rules stay.
            RelativeLayout.LayoutParams blockParams = (LayoutParams) leftBlock.getLayoutParams();
            blockParams.width = this.blockWidth;
            leftBlock.setLayoutParams(blockParams);
        }
    }

    public void setInfoWidth(int width) {
        this.infoWidth = width;
        if (infoLayout != null) {
            // New parameters replace the old ones entirely. Any margins or rules from the layout
            // file are dropped; only the width, the full height and the place right of the left
            // block remain.
            RelativeLayout.LayoutParams infoLayoutParams = new LayoutParams(infoWidth, LayoutParams.MATCH_PARENT);
            infoLayoutParams.width = this.infoWidth;
            infoLayoutParams.addRule(RelativeLayout.RIGHT_OF, leftBlock.getId());
            infoLayout.setLayoutParams(infoLayoutParams);
        }
    }

    public interface SelectListener {
        public void onSelect(int index);
    }

}

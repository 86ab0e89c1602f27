/*
 * One row of an answer list that shows an answer number, a RatingBar and an AudioImgView. setItem
 * fills all three from the caller's values, and the playback view receives the recording URL.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;

public class MyAnswerItem extends LinearLayout {
    private TextView numberText;
    private RatingBar ratingBar;
    private AudioImgView recordButton;

    public MyAnswerItem(Context context) {
        this(context, null);
    }

    public MyAnswerItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAnswerItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_view_my_answer_item, this);

        numberText = (TextView) findViewById(R.id.answer_item_number);
        ratingBar = (RatingBar) findViewById(R.id.answer_item_ratingbar);
        recordButton = (AudioImgView) findViewById(R.id.answer_item_record);
    }

    /**
     * The rating is an int handed straight to the RatingBar. The URL replaces any audio URL the
     * row had before.
     */
    public void setItem(String number, int rating, String recordUrl) {
        numberText.setText(number);
        ratingBar.setRating(rating);
        recordButton.setAudioUrl(recordUrl);
    }
}

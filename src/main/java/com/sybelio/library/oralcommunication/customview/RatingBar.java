/*
 * Sets its star count, step and indicator mode in code, so both constructors give the same
 * display.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star score of the oral lessons (0 to 3 stars, display only).
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(3);
        // The maximum is derived from the star count, so this must follow setNumStars: 3 / 1 gives
        // a maximum of 3, and a rating of 2.4 then shows as 2 stars.
        setStepSize(1);
        setIsIndicator(true);
    }
}

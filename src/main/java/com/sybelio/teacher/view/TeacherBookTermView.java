/*
 * Inflates a two-text layout and keeps termType and the selected state of both texts in step
 * through setTermType, which every change goes through. Taps land in onClick, which maps the
 * tapped view to a term and, only when it differs from the current one, selects it and then calls
 * the callback; setTermType from code never calls back. The constructor selects the first term, so
 * a fresh view always shows one term selected.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

/**
 * Switch between the books of the first term (1, 上册) and the second term (2, 下册) on the
 * book choice screens. A tap on the other term selects it and reports it; setTermType only
 * selects.
 */
public class TeacherBookTermView extends LinearLayout implements View.OnClickListener {

    public static final int TERM_FIRST = 1;
    public static final int TERM_SECOND = 2;

    /** Told the term the teacher tapped. */
    public interface OnChooseTermCallback {
        void onSelected(int termType);
    }

    private TextView firstTermText;
    private TextView secondTermText;
    private int termType = TERM_FIRST;
    private OnChooseTermCallback callback;

    public TeacherBookTermView(Context context) {
        this(context, null);
    }

    public TeacherBookTermView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.teacher_book_term_layout, this);
        firstTermText = (TextView) findViewById(R.id.teacher_book_term_first);
        secondTermText = (TextView) findViewById(R.id.teacher_book_term_second);
        firstTermText.setOnClickListener(this);
        secondTermText.setOnClickListener(this);
        // Runs after both texts are found, since setTermType touches them.
        setTermType(TERM_FIRST);
    }

    public void setOnChooseTermCallback(OnChooseTermCallback callback) {
        this.callback = callback;
    }

    /**
     * Marks the given term as selected. Any value other than 2 selects the first term.
     */
    public void setTermType(int termType) {
        // Normalises input: 0, 3 or -1 all become TERM_FIRST, so getTermType only ever returns 1
        // or 2.
        this.termType = termType == TERM_SECOND ? TERM_SECOND : TERM_FIRST;
        firstTermText.setSelected(this.termType == TERM_FIRST);
        secondTermText.setSelected(this.termType == TERM_SECOND);
    }

    public int getTermType() {
        return termType;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the second text counts as the first term.
        int tapped = v.getId() == R.id.teacher_book_term_second ? TERM_SECOND : TERM_FIRST;
        // A tap on the term already selected changes nothing.
        if (tapped != termType) {
            setTermType(tapped);
            if (callback != null) {
                callback.onSelected(tapped);
            }
        }
    }
}

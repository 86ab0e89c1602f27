/*
 * Click handler for one word chip on the content choice screen. Each tap flips the bean's select
 * flag and mirrors it in the view's selected state. It then redraws the word, struck through when
 * deselected, and tells the activity's presenter that the word set changed.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.bean.TeacherWordBean;
import com.sybelio.teacher.homework.normal.set.junior.presenter.SelectContentPresenter;

/**
 * Tapping a word of the content choice keeps it or strikes it out, as its chip shows.
 */
class WordClickListener implements View.OnClickListener {
    final JuniorTeacherSelectContentActivity activity;
    final TeacherWordBean bean;
    final TextView textView;

    WordClickListener(JuniorTeacherSelectContentActivity activity, TeacherWordBean bean, TextView textView) {
        this.activity = activity;
        this.bean = bean;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The bean is changed in place; the view state and the text are both derived from this one
        // flag.
        bean.select = !bean.select;
        textView.setSelected(bean.select);
        // A fresh SpannableString is built on every tap, so a strike from the previous state never
        // lingers.
        SpannableString text = new SpannableString(bean.name);
        if (!bean.select) {
            // The span covers the whole name; for a four-letter word it runs from 0 to 4.
            text.setSpan(new StrikethroughSpan(), 0, bean.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        ((SelectContentPresenter) activity.presenter).onWordsChanged();
    }
}

/*
 * Reacts to a grade tap on the set-book screen: it marks the grade, takes its class level, and
 * shows that level's cached term books with term type 1.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.PrimaryTeacherGradeInfo;

import java.util.List;

class BookGradeItemClickListener implements AdapterView.OnItemClickListener {
    final PrimaryTeacherSetBookActivity activity;

    BookGradeItemClickListener(PrimaryTeacherSetBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Each grade change falls back to term type 1, the type whose books are cached in
        // termBooks, and the term view is reset to match.
        activity.termType = 1;
        this.activity.clazzAdapter.setSelectedIndex(position);
        this.activity.clazzLevel = ((PrimaryTeacherGradeInfo) this.activity.clazzAdapter.getItems().get(position)).getClazzLevel();
        List list = (List) this.activity.termBooks.get(this.activity.clazzLevel);
        activity.showBooks(list, this.activity.termType);
        this.activity.bookAdapter.setSelectedId(this.activity.bookId);
        this.activity.okButton.setEnabled(false);
        this.activity.termView.setTermType(this.activity.termType);
    }
}

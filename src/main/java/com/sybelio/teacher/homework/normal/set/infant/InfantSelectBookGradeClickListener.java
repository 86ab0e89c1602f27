/*
 * Grade click handler for the book selection screen. It updates the activity's shared fields
 * (termType, clazzLevel) and its views in place, and sends no network request.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.teacher.bean.PrimaryTeacherGradeInfo;

import java.util.List;

// Selecting a grade switches back to the first term and shows that grade's cached books.
class InfantSelectBookGradeClickListener implements AdapterView.OnItemClickListener {
    final InfantTeacherSelectBookActivity activity;

    InfantSelectBookGradeClickListener(InfantTeacherSelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.termType = 1;
        activity.clazzAdapter.setSelectedIndex(position);
        // The clicked grade's class level becomes the key used to look up bookMap, which
        // InfantSelectBookLoadCallback fills for term 1.
        activity.clazzLevel = ((PrimaryTeacherGradeInfo) activity.clazzAdapter.getItems().get(position)).getClazzLevel();
        // This can be null when that grade's term-1 list was never loaded; onBookListLoaded
        // receives it unchanged.
        List<PrimaryHomeWorkBookItem> cached = activity.bookMap.get(activity.clazzLevel);
        activity.onBookListLoaded(cached, activity.termType);
        activity.bookAdapter.setSelectedId(activity.bookId);
        // OK stays disabled until InfantSelectBookItemClickListener picks a book from the newly
        // shown list.
        activity.okView.setEnabled(false);
        activity.termView.setTermType(activity.termType);
    }
}

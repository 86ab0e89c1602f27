/*
 * Handles a tap in the grade list. The tapped entry's signed level becomes the popup's level and
 * highlight. A negative level sets semester 1 and any other level sets semester 2. The books then
 * come from the matching cache under the positive grade number or, when that grade is not cached
 * yet, from a new request.
 */
package com.sybelio.teacher.view;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.PrimaryHomeWorkBookItemWithSortLetter;
import com.sybelio.teacher.bean.PrimaryTeacherGradeInfo;

import java.util.List;

class GradeItemClickListener implements AdapterView.OnItemClickListener {

    final BookSetPopupWindow owner;

    GradeItemClickListener(BookSetPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrimaryTeacherGradeInfo grade = owner.gradeAdapter.getGradeAt(position);

        owner.gradeLevel = grade.getClazzLevel();
        owner.gradeAdapter.setSelectedLevel(owner.gradeLevel);

        List<PrimaryHomeWorkBookItemWithSortLetter> books;
        if (owner.gradeLevel < 0) {
            owner.semester = 1;
            books = owner.upperBooksCache.get(Math.abs(owner.gradeLevel));
        } else {
            owner.semester = 2;
            books = owner.lowerBooksCache.get(Math.abs(owner.gradeLevel));
        }

        if (books != null) {
            owner.bookAdapter.setBooks(books);
            owner.bookListView.setSelection(owner.bookAdapter.findSelectedPosition());
        } else {
            // loadBooks shows the loading state, and its callback later fills both the cache and
            // the list.
            owner.loadBooks(owner.gradeLevel, owner.semester);
        }
    }

}

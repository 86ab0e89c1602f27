/*
 * Switches the book list when the teacher picks a term type: type 1 shows the cached term books
 * and type 2 the cached review books for the current class level.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.view.TeacherBookTermView;

import java.util.List;

class BookTermSelectListener implements TeacherBookTermView.OnChooseTermCallback {
    final PrimaryTeacherSetBookActivity activity;

    BookTermSelectListener(PrimaryTeacherSetBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(final int type) {
        List list;
        switch (type) {
            case 1:
                list = (List) this.activity.termBooks.get(this.activity.clazzLevel);
                this.activity.showBooks(list, 1);
                break;
            case 2:
                list = (List) this.activity.reviewBooks.get(this.activity.clazzLevel);
                this.activity.showBooks(list, 2);
                break;
        }
        // termType is stored for any value, even one that neither case shows.
        this.activity.termType = type;
    }
}

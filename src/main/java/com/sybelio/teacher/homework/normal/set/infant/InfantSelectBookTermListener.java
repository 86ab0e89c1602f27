/*
 * Term chooser callback that shows the books already cached for the chosen term of the current
 * class level, without requesting them again; a term not yet cached passes a null list to
 * onBookListLoaded.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.teacher.view.TeacherBookTermView;

import java.util.List;

class InfantSelectBookTermListener implements TeacherBookTermView.OnChooseTermCallback {
    final InfantTeacherSelectBookActivity activity;

    InfantSelectBookTermListener(InfantTeacherSelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int termType) {
        // books of term 1 are cached in bookMap, those of term 2 in bookCache
        switch (termType) {
            case 1:
                List<PrimaryHomeWorkBookItem> uppers = activity.bookMap.get(activity.clazzLevel);
                activity.onBookListLoaded(uppers, 1);
                break;
            case 2:
                List<PrimaryHomeWorkBookItem> bottoms = activity.bookCache.get(activity.clazzLevel);
                activity.onBookListLoaded(bottoms, 2);
                break;
        }
        // Stored after the switch and for any value, including ones other than 1 and 2 for which
        // no list is shown.
        activity.termType = termType;
    }
}

/*
 * Loads the dubbing list one page at a time for the book and unit in PictureBookFilterState;
 * DubbingSearchCallback appends each page to items. Callers move with advancePage before the next
 * loadPage, and reset goes back to page 1 with an empty list.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.teacher.api.DubbingCollectionParameter;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;

import java.util.ArrayList;

public class DubbingPageLoader {
    /**
     * Pages count from 1 with a fixed size of 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public void loadPage(RequestListener listener) {
        TeacherApiDispatcher.dispatch(
                new DubbingCollectionParameter(
                        PictureBookFilterState.getInstance().bookId,
                        PictureBookFilterState.getInstance().unitId,
                        pageIndex,
                        pageSize),
                new DubbingSearchCallback(this, listener));
    }

    public void advancePage(int step) {
        pageIndex += step;
    }

    public void reset() {
        pageIndex = 1;
        items.clear();
    }

    ArrayList<PrimaryTeacherHomeworkDubbingItem> items = new ArrayList<>();

    public ArrayList<PrimaryTeacherHomeworkDubbingItem> getItems() {
        return items;
    }
}

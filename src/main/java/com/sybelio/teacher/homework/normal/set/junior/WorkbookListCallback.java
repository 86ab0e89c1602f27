/*
 * Request callback for the workbook list in the picker activity. Nothing happens once the activity
 * is finishing. On success the grid gets the response's workbooks, and the selection is either
 * picked by findSelectedBook or reset to -1 for an empty list. The selection is then redrawn and
 * the adapter notified. On error the book list shows the message.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SetWorkbookResponseData;
import com.sybelio.teacher.bean.TeacherSetWorkbook;
import com.sybelio.teacher.bean.TeacherSetWorkbookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to the workbook list of the chosen grade and term: fills the grid and marks the workbook
 * in use (or the one picked before). An error shows the error view with a retry.
 */
class WorkbookListCallback implements RequestCallback {
    final JuniorTeacherSetWorkbookActivity activity;

    WorkbookListCallback(JuniorTeacherSetWorkbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        // The success state is shown first, even when the list turns out to be empty.
        activity.showBookListResult(true, "");
        TeacherSetWorkbook workbook = ((SetWorkbookResponseData) response).getWorkbook();
        // A missing workbook or a missing list becomes an empty list, so setWorkbooks never
        // receives null.
        List<TeacherSetWorkbookItem> items = workbook == null ? null : workbook.getWorkbooks();
        activity.workbookAdapter.setWorkbooks(items == null ? new ArrayList<TeacherSetWorkbookItem>() : items);
        if (activity.workbookAdapter.getItems().isEmpty()) {
            // -1 means no workbook is selected; findSelectedBook is only called when there is
            // something to pick from.
            activity.selectedIndex = -1;
        } else {
            activity.findSelectedBook();
        }
        // Redrawn only after selectedIndex is final, so this refresh shows the right item as
        // chosen.
        activity.refreshSelection();
        activity.workbookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.showBookListResult(false, errorMsg);
    }
}

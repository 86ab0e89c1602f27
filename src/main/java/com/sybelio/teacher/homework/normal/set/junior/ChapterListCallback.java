/*
 * Turns the chapter list answer into the adapter's content and selection. It also keeps the
 * workbook's html5 url and cart text on the activity for the later save step. Missing parts of the
 * answer never abort the load: they become an empty list, an empty current id or no selection.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SetWorkbookChapterResponseData;
import com.sybelio.teacher.bean.TeacherSetWorkbookChapterItem;
import com.sybelio.teacher.bean.TeacherSetWorkbookMain;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to the chapters of a workbook: lists the top chapters and marks the one the teacher's
 * progress is in. An error shows the error view with a retry.
 */
class ChapterListCallback implements RequestCallback {
    final JuniorTeacherSetWorkbookChapterActivity activity;

    ChapterListCallback(JuniorTeacherSetWorkbookChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        // The result state is shown as successful before the list is filled.
        activity.showChapterResult(true, "");
        TeacherSetWorkbookMain main = ((SetWorkbookChapterResponseData) response).getWorkbookMain();
        List<TeacherSetWorkbookChapterItem> chapters = main == null || main.getWorkbook() == null
                ? null : main.getWorkbook().getCatalog();
        // An answer without a workbook or catalog shows an empty list instead of keeping the
        // previous one.
        if (chapters == null) {
            chapters = new ArrayList<TeacherSetWorkbookChapterItem>();
        }
        activity.chapterAdapter.setChapters(chapters);
        // Without a main object, html5Url and cartInfo keep their previous values. A missing cart
        // becomes an empty string.
        if (main != null) {
            activity.html5Url = main.getHtml5_url();
            activity.cartInfo = main.getCart() == null ? "" : main.getCart().toString();
        }
        String current = main == null || main.getProgress() == null || main.getProgress().getData() == null
                ? "" : main.getProgress().getData().getWorkbook_catalog_id();
        // Stays -1 when nothing matches, and that value is then passed to the adapter.
        int selected = -1;
        // An empty current id skips the loop. Example: top chapters A (children A1, A2) and B,
        // with progress id A2. contains(A, "A2") is true, so index 0 is selected and the loop
        // stops.
        for (int i = 0; i < chapters.size() && !StringUtils.isEmpty(current); i++) {
            if (contains(chapters.get(i), current)) {
                selected = i;
                break;
            }
        }
        activity.chapterAdapter.setSelectedIndex(selected);
    }

    /**
     * Whether the chapter is, or holds somewhere below it, the chapter with the given id.
     */
    static boolean contains(TeacherSetWorkbookChapterItem chapter, String id) {
        if (StringUtils.isEqual(chapter.get_id(), id)) {
            return true;
        }
        if (chapter.getChildren() != null) {
            for (TeacherSetWorkbookChapterItem child : chapter.getChildren()) {
                if (contains(child, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.showChapterResult(false, errorMsg);
    }
}

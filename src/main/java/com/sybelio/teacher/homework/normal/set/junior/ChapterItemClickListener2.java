/*
 * Serves both as the chapter list's click listener and as the callback of the save request it
 * sends. A click records the chapter, its id and its name on the activity and highlights it before
 * the request goes out. The answer then reads those activity fields back, so on success it posts
 * the chapter that was tapped last.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.event.EventBus;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.WorkbookCatalogParams;
import com.sybelio.teacher.bean.JuniorTeacherBookChapterInfo;
import com.sybelio.teacher.view.ToastUtil;

/**
 * Tapping a chapter of the workbook saves it as the teacher's progress in that workbook; once the
 * server took it, the chapter goes to the workbook page (event 1012) and the picker closes.
 */
class ChapterItemClickListener2 implements AdapterView.OnItemClickListener, RequestCallback {
    final JuniorTeacherSetWorkbookChapterActivity activity;

    ChapterItemClickListener2(JuniorTeacherSetWorkbookChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedChapter = activity.chapterAdapter.getChapters().get(position);
        activity.chapterAdapter.setSelectedIndex(position);
        activity.cachedCatalogId = activity.selectedChapter.get_id();
        activity.cachedCatalogName = activity.selectedChapter.getName();
        RequestManager.sendRequest(new WorkbookCatalogParams(activity.bookId, activity.cachedCatalogId), this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A reply arriving after the picker began closing is dropped, so no event is posted for a
        // screen that is going away.
        if (activity.isFinishing()) {
            return;
        }
        // The event carries the chapter together with the html5Url and cartInfo that the chapter
        // list answer stored on the activity.
        JuniorTeacherBookChapterInfo info = new JuniorTeacherBookChapterInfo();
        info.setWorkbookChapterItem(activity.selectedChapter);
        info.setInfo(activity.html5Url);
        info.setCartInfo(activity.cartInfo);
        EventBus.post(new EventBus.BusEvent(1012, info));
        activity.finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.isFinishing()) {
            return;
        }
        // On failure the picker stays open, and the highlight set in onItemClick remains.
        ToastUtil.makeText(errorMsg).show();
    }
}

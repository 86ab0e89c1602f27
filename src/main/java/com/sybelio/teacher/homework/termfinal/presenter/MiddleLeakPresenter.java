/*
 * Requests the middle-school leak package for the class, book and unit ids carried in the intent
 * data and hands the answer to LeakPresenter's shared LeakCallback. Because this request's answer
 * is already a WeakAndMissResponse, toLeakResponse only casts it.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Context;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.BookClazzCatalogParams;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.WeakAndMissResponse;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.homework.termfinal.view.LeakTypeView;

/**
 * 中学查缺补漏：题包来自中学薄弱/缺漏接口，按所选一级目录请求。
 */
public class MiddleLeakPresenter extends LeakPresenter {

    public MiddleLeakPresenter(Context context, LeakTypeView view, TermViewTypeIntentData intentData) {
        super(context, view, intentData);
    }

    @Override
    public void loadData() {
        // Only the class, book and unit ids are sent; the content type and group id in the intent
        // data are not part of this request.
        TeacherApiDispatcher.dispatch(new BookClazzCatalogParams(intentData.clazz_id, intentData.book_id, intentData.unit_ids),
                new LeakCallback());
    }

    @Override
    protected WeakAndMissResponse toLeakResponse(BaseResponse response) {
        return (WeakAndMissResponse) response;
    }
}

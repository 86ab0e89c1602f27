/*
 * Requests the primary-school package for the units, content type, group and book in the intent
 * data, and converts the raw answer into a WeakAndMissResponse for LeakPresenter's shared
 * LeakCallback.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Context;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiResponse;
import com.sybelio.teacher.api.PrimaryWrongPackageApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.WeakAndMissResponse;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.homework.termfinal.view.LeakTypeView;

/**
 * 小学查缺补漏：题包来自小学期末复习内容接口，答复与中学的薄弱/缺漏答复同形。
 */
public class PrimaryLeakPresenter extends LeakPresenter {

    public PrimaryLeakPresenter(Context context, LeakTypeView view, TermViewTypeIntentData intentData) {
        super(context, view, intentData);
    }

    @Override
    public void loadData() {
        // Unlike the middle request, the class id is not sent; the group id and content type go in
        // its place.
        TeacherApiDispatcher.dispatch(new PrimaryWrongPackageApiParameter(intentData.unit_ids, intentData.content_type,
                intentData.group_id, intentData.book_id), new LeakCallback());
    }

    @Override
    protected WeakAndMissResponse toLeakResponse(BaseResponse response) {
        // The raw data is parsed into the middle-school answer type and also kept on it through
        // setData.
        WeakAndMissResponse leakResponse = WeakAndMissResponse.parseRawData(((ApiResponse) response).getData());
        leakResponse.setData(((ApiResponse) response).getData());
        return leakResponse;
    }
}

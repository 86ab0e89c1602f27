/*
 * Opens the page for a clicked module type on the assign screen. It looks up the type item at the
 * module position and index, then puts its type and name into the intent extras along with the
 * class, book and version ids from the assign presenter's model. It logs the click and picks the
 * target Activity: basic types go to the setup or report page depending on hasAssigned, and all
 * others go to the practice list page.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewModuleItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewTypeItem;
import com.sybelio.teacher.homework.termfinal.review.ModuleListAdapter;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewBasicReportActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewPracticeListActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewSetBasicPracticeActivity;
import com.sybelio.utils.StringUtils;

class TypeItemClickListener implements ModuleListAdapter.ModuleClickListener {
    final TypeListLoadCallback typeListCallback;

    TypeItemClickListener(TypeListLoadCallback typeListLoadCallback) {
        typeListCallback = typeListLoadCallback;
    }

    @Override
    public void onModuleClick(int pos, int index) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        TermReviewTypeItem typeItem = typeListCallback.presenter.model.getModuleType(pos, index);
        // When the model returns no item, no page opens and nothing is logged.
        if (typeItem != null) {
            String type = typeItem.type;
            String title = typeItem.typeName;
            data.putString("content_type", type);
            data.putString("clazz_id", typeListCallback.presenter.model.getClassId());
            data.putString("book_id", typeListCallback.presenter.model.getBookId());
            // The version id is sent as "homework_subject", which the practice and preview
            // presenters store as their homework id.
            data.putString("homework_subject", typeListCallback.presenter.model.getVersionId());
            data.putString("key_title", title);
            StatisticsHelper.logWithArgs("m_4TLJCxX7", "content_click", new String[]{typeListCallback.presenter.model.getVersionId(), title});
            intent.putExtras(data);
            // Basic types open either the setup page or, once assigned, the report page.
            if (StringUtils.isEqual(type, TermReviewModuleItem.BASIC_TYPE) || type.contains(TermReviewModuleItem.BASIC_TYPE)) {
                if (!typeItem.hasAssigned) {
                    intent.setClass(typeListCallback.presenter.context, TeacherTermReviewSetBasicPracticeActivity.class);
                } else {
                    intent.setClass(typeListCallback.presenter.context, TeacherTermReviewBasicReportActivity.class);
                }
            } else {
                intent.setClass(typeListCallback.presenter.context, TeacherTermReviewPracticeListActivity.class);
            }
            typeListCallback.presenter.context.startActivity(intent);
        }
    }
}

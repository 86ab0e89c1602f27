/*
 * Handles taps on content package cards for TermReviewPracticePresenter, working on the packages
 * list in the presenter's model. A select tap flips a package's isSelect and adds or removes its
 * questions. A card tap records the package's objective type and name in HomeworkDataStore, then
 * opens the question preview.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.teacher.adapter.TermReviewContentAdapter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewQuestionPreviewActivity;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentPackage;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 复习内容卡片操作
 * @see TermReviewPracticePresenter
 */
class PackageListListener implements TermReviewContentAdapter.TermReviewActionListener {

    final TermReviewPracticePresenter presenter;

    PackageListListener(TermReviewPracticePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 选中复习内容卡片
     * @param position 卡片所在位置
     */
    @Override
    public void onSelectClick(int position) {
        // Unlike onItemClick, there is no bounds or null check here: position must be a valid
        // index into packages.
        TermReviewContentPackage trcp = presenter.model.getContentBean().packages.get(position);//选中的复习内容
        trcp.isSelect = !trcp.isSelect;
        if (trcp.isSelect) {
            presenter.model.addPackageQuestions(position);
        } else {
            presenter.model.removePackageQuestions(position);
        }
    }

    /**
     * 点击卡片
     * @param position 卡片所在位置
     */
    @Override
    public void onItemClick(int position) {
        ArrayList<TermReviewContentPackage> arrayList = presenter.model.getContentBean().packages;
        if (arrayList != null && position >= 0 && position < arrayList.size()) {
            TermReviewContentPackage trcp = arrayList.get(position);
            HomeworkDataStore.getInstance().setObjectiveTypeAndName(trcp.objectiveConfigType, trcp.typeName);//选择内容类型

            Intent intent = new Intent(presenter.context, TeacherTermReviewQuestionPreviewActivity.class);//打开习题
            Bundle bundle = new Bundle();
            bundle.putString("key_load_title", trcp.name);
            // The preview gets the whole package as Gson JSON, and its name as the title.
            bundle.putString("key_load_params", JsonUtils.getGson().toJson(trcp));
            intent.putExtras(bundle);
            presenter.context.startActivity(intent);
        }
    }
}

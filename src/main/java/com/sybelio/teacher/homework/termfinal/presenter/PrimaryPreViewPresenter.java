/*
 * Gives the primary-school fallback preview address, read from HomeworkDataStore.getReviewTermId
 * when initData finds no address in the intent.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.data.HomeworkDataStore;

/**
 * 小学题目预览：默认地址为期末复习类型列表给出的预览页。
 */
public class PrimaryPreViewPresenter extends QuestionPreViewPresenter {

    @Override
    protected String getDefaultUrl() {
        return HomeworkDataStore.getInstance().getReviewTermId();
    }
}

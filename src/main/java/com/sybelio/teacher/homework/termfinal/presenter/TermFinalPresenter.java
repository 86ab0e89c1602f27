/*
 * Implementations supply two strings for the hosting page; nothing here fixes which one is read
 * first.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

/**
 * 期末复习详情H5页的数据：页面地址与页面加载后交给它的题目数据
 */
public interface TermFinalPresenter {
    /**
     * A JSON object with the page's "function" to call and its "params".
     */
    String getQuestionJson();

    String getLoadUrl();
}

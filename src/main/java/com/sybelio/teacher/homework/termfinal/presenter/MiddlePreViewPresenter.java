/*
 * Gives the middle-school fallback preview address: the page address SubviewCallback stored in
 * AssignDataCache when the first page loaded its types.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.data.AssignDataCache;

/**
 * 中学题目预览：默认地址为第一页存下的类型节点页面。
 */
public class MiddlePreViewPresenter extends QuestionPreViewPresenter {

    @Override
    protected String getDefaultUrl() {
        return AssignDataCache.getInstance().getLoadUrl();
    }
}

/*
 * Serves a middle-school type page from cached data: the constructor fetches its node once from
 * AssignDataCache by the intent's content_type, and getLoadUrl reads the shared page address each
 * time it is called.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.bean.MiddleTypeNodeItem;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.utils.JsonUtils;

/**
 * 中学单词必会页：页面地址与题目数据都来自第一页存下的类型节点（AssignDataCache）。
 */
public class MiddleTermFinalPresenter implements TermFinalPresenter {

    private MiddleTypeNodeItem node;

    public MiddleTermFinalPresenter(TermViewTypeIntentData data) {
        if (data != null) {
            // A null intent or an uncached type leaves node null, so getQuestionJson returns an
            // empty string.
            node = AssignDataCache.getInstance().getNode(data.content_type);
        }
    }

    /**
     * The node's action, which carries the function and params the page expects; "" without a
     * node.
     */
    @Override
    public String getQuestionJson() {
        return node == null || node.getAction() == null ? "" : JsonUtils.getGson().toJson(node.getAction());
    }

    @Override
    public String getLoadUrl() {
        return AssignDataCache.getInstance().getLoadUrl();
    }
}

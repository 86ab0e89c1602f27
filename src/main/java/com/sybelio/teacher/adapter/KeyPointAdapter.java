/*
 * Binds special-training question packages into the row layout of TermViewListAdapter, passing
 * KEY_POINTS as its type key. Rows cast items from dataList to PackagesBean, so every item handed
 * to setItems must be of that type.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.View;

import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.TermViewKeyPointBean;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 重难点专项特训题包：名称、知识点、题数与预计用时，选入/移除题车。
 */
public class KeyPointAdapter extends TermViewListAdapter {

    public KeyPointAdapter(Context context) {
        super(context, "KEY_POINTS");
    }

    @Override
    public void setItems(List items) {
        // Stores the caller's list itself, unlike LeakAdapter, which swaps null for an empty list.
        this.dataList = items;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, int position) {
        TermViewKeyPointBean.PackagesBean bean = (TermViewKeyPointBean.PackagesBean) dataList.get(position);
        viewHolder.titleView.setText(bean.getName());
        if (StringUtils.isEmpty(bean.getKnowledgePointName())) {
            // GONE rather than empty text, so rows without a knowledge point lose the subtitle
            // line entirely.
            viewHolder.subTitleView.setVisibility(View.GONE);
        } else {
            viewHolder.subTitleView.setVisibility(View.VISIBLE);
            viewHolder.subTitleView.setText(bean.getKnowledgePointName());
        }
        // Minutes truncate, so 90 seconds shows 1.
        viewHolder.countView.setText("共" + bean.getQuestions().size() + "题，预计用时" + bean.getSeconds() / 60 + "分钟");
        viewHolder.actionView.setText(bean.isSelected() ? "移除" : "选入");
        // The view's selected state mirrors the flag, for any state-based styling of the button.
        viewHolder.actionView.setSelected(bean.isSelected());
    }
}

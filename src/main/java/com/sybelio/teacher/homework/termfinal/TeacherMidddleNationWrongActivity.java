/*
 * Lists national wrong-question packages for the class, units and book in intentData, and marks
 * which ones are selected. loadReviewData installs NationWrongAdapter and sends a
 * MiddleNationWrongApiParameter request handled by MiddleNationWrongLoadListener. reloadData asks
 * for the NATION_ERROR node's action type through MiddleNationWrongReloadListener.
 * markSelectedPackages derives each package's selected flag the same way in both states: from the
 * question ids stored in HomeworkDataStore once initialized, otherwise from server flags. It also
 * stamps every package with the given tab and sub-tab.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sybelio.teacher.api.MiddleNationWrongApiParameter;
import com.sybelio.teacher.api.MiddleTypeNodeApiParameter;
import com.sybelio.teacher.api.TeacherApiSender;
import com.sybelio.teacher.bean.MiddleTypeNodeItem;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.MiddleNationWrongPackage;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherMidddleNationWrongActivity extends TeacherTerminalReviewActivity {
    List<MiddleNationWrongPackage.PackageListBean> packageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Binds PackageListBean items without recommended styling; setItems replaces the list and
     * redraws.
     */
    static class NationWrongAdapter extends TermViewListAdapter {
        @Override
        public void setItems(List items) {
            this.dataList = items;
            notifyDataSetChanged();
        }

        public NationWrongAdapter(Context ctx) {
            super(ctx, "NATION_ERROR");
        }

        @Override
        public void bindItem(ViewHolder viewHolder, int position) {
            // Items must be MiddleNationWrongPackage.PackageListBean, or the cast throws.
            MiddleNationWrongPackage.PackageListBean bean = (MiddleNationWrongPackage.PackageListBean) dataList.get(position);
            viewHolder.titleView.setText(bean.getTitle());
            // The subtitle row is hidden when the text is empty and shown otherwise, so recycled
            // rows are reset either way.
            if(StringUtils.isEmpty(bean.getSub_title())){
                viewHolder.subTitleView.setVisibility(View.GONE);
            }else{
                viewHolder.subTitleView.setVisibility(View.VISIBLE);
                viewHolder.subTitleView.setText(bean.getSub_title());
            }
            // Integer division of seconds by 60, e.g. 130 seconds shows 2 minutes.
            viewHolder.countView.setText("共" + bean.getCnt() + "题，预计用时" + bean.getSeconds() / 60 + "分钟");
            if (bean.isSelected()) {
                viewHolder.actionView.setText("移除");
            } else {
                viewHolder.actionView.setText("选入");
            }
            viewHolder.actionView.setSelected(bean.isSelected());
        }


    }

    @Override
    protected void reloadData() {
        MiddleTypeNodeItem item = AssignDataCache.getInstance().getNode("NATION_ERROR");
        // Skipped silently if intentData is null or no NATION_ERROR node is cached.
        if (intentData != null && item != null) {
            TeacherApiSender.send(new MiddleTypeNodeApiParameter(intentData.book_id, item.getAction_type()), new MiddleNationWrongReloadListener(this));
        }
    }

    @Override
    public void loadReviewData() {
        listAdapter = new NationWrongAdapter(this);
        reviewListView.setAdapter(listAdapter);
        loadPackages();
    }

    private void loadPackages() {
        if (intentData != null) {
            // The loading state is set before the request, whose result goes to
            // MiddleNationWrongLoadListener.
            errorInfoView.setState(TeacherCustomErrorInfoView.State.LOADING);
            TeacherApiSender.send(new MiddleNationWrongApiParameter(intentData.clazz_id, intentData.unit_ids, intentData.book_id), new MiddleNationWrongLoadListener(this));
        }
    }

    final List<MiddleNationWrongPackage.PackageListBean> markSelectedPackages(List<MiddleNationWrongPackage.PackageListBean> list, String tab, String subTab) {
        boolean is_select;
        // Ids selected so far for NATION_ERROR, joined with commas and searched as one string
        // below.
        String question_id_str = TextUtils.join(",", HomeworkDataStore.getInstance().getQuestionIds("NATION_ERROR"));

        for (MiddleNationWrongPackage.PackageListBean bean : list) {
            // Reset per package; true survives only if no question fails the check, so an empty
            // package counts as selected.
            is_select = true;
            for (MiddleNationWrongPackage.QuestionInfoListBean questionInfoListBean : bean.getQuestion_info_list()) {
                // Once initialized, every docId must appear in the stored-id string; otherwise
                // each question's server is_selected flag must be true.
                if (initialized) {
                    if (question_id_str != null && !question_id_str.contains(questionInfoListBean.getDocId())) {
                        is_select = false;
                        break;
                    }
                } else {
                    if (!questionInfoListBean.isIs_selected()) {
                        is_select = false;
                        break;
                    }
                }
            }
            // Tab and sub-tab are written on every bean, selected or not.
            bean.tab = tab;
            bean.subTab = subTab;
            bean.setSelected(is_select);
        }

        return list;
    }
}

/*
 * Lists primary-level national wrong-question packages fetched with
 * PrimaryWrongPackageApiParameter, with the listen-write layout hidden. reloadData recomputes each
 * package's selected flag from the NATION_ERROR question ids in HomeworkDataStore, without a
 * network call, and redraws the list. The adapter shows each package's name, its question count
 * and its whole minutes, with a toggled action label.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sybelio.teacher.api.PrimaryWrongPackageApiParameter;
import com.sybelio.teacher.api.TeacherApiSender;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.PrimaryNationWrongPackage;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;
import java.util.List;

public class TeacherPrimaryNationWrongActivity extends TeacherTerminalReviewActivity {
    List<PrimaryNationWrongPackage.PackageListBean> packageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    static class PrimaryNationWrongAdapter extends TermViewListAdapter {
        public PrimaryNationWrongAdapter(Context ctx) {
            super(ctx, "NATION_ERROR");
        }

        @Override
        public void setItems(List items) {
            this.dataList = items;
            notifyDataSetChanged();
        }

        @Override
        public void bindItem(ViewHolder viewHolder, int position) {
            // dataList must hold PackageListBean objects here, or the cast fails.
            PrimaryNationWrongPackage.PackageListBean bean = (PrimaryNationWrongPackage.PackageListBean) dataList.get(position);
            viewHolder.titleView.setText(bean.getName());
            // The subtitle row is always hidden for these packages.
            viewHolder.subTitleView.setVisibility(View.GONE);
            // The count is the size of the questions list. Minutes are seconds / 60 in integer
            // arithmetic, e.g. 179 seconds shows 2.
            viewHolder.countView.setText("共" + bean.getQuestions().size() + "题，预计用时" + bean.getSeconds() / 60 + "分钟");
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
        String question_id_str = TextUtils.join(",", HomeworkDataStore.getInstance().getQuestionIds("NATION_ERROR"));
        if (packageList != null) {
            boolean is_select;
            for (PrimaryNationWrongPackage.PackageListBean bean : packageList) {
                // Each package starts selected, so one with no questions stays selected.
                is_select = true;
                for (PrimaryNationWrongPackage.QuestionsBean questionsBean : bean.getQuestions()) {
                    // Substring search in the comma-joined id string; the first missing id marks
                    // the package unselected and ends the inner loop.
                    if (!question_id_str.contains(questionsBean.getId())) {
                        is_select = false;
                        break;
                    }
                }
                bean.setSelected(is_select);
            }
            // Redraws rows so action labels match the recomputed flags in packageList.
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadReviewData() {
        listAdapter = new PrimaryNationWrongAdapter(this);
        reviewListView.setAdapter(listAdapter);
        listenWriteLayout.setVisibility(View.GONE);
        loadPackages();
    }

    private void loadPackages() {
        if (intentData != null) {
            // The loading state is set first; the response goes to PrimaryNationWrongLoadListener.
            errorInfoView.setState(TeacherCustomErrorInfoView.State.LOADING);
            TeacherApiSender.send(new PrimaryWrongPackageApiParameter(intentData.unit_ids, intentData.content_type, intentData.group_id, intentData.book_id), new PrimaryNationWrongLoadListener(this));
        }
    }
}

/*
 * Lists primary-level class wrong-question packages fetched with PrimaryWrongPackageApiParameter,
 * and hides the listen-write and percent-selection layouts. reloadData sends no request. It
 * recomputes each package's selected flag from the CLAZZ_ERROR question ids in HomeworkDataStore,
 * copies the current wrongDescView text into each bean's type, and redraws the list.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.PrimaryWrongPackageApiParameter;
import com.sybelio.teacher.api.TeacherApiSender;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;
import com.sybelio.teacher.homework.termfinal.bean.PrimaryClassWrongPackage;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;
import java.util.List;

public class TeacherPrimaryClassWrongActivity extends TeacherTerminalReviewActivity {
    /**
     * Walked by reloadData; the adapter shows those changes only if it holds the same bean
     * objects.
     */
    List<PrimaryClassWrongPackage.PackagesBean> packageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    static class PrimaryClassWrongAdapter extends TermViewListAdapter {
        @Override
        public Object getItem(int position) {
            return this.getWrongPackage(position);
        }

        public PrimaryClassWrongAdapter(Context ctx) {
            super(ctx, "CLAZZ_ERROR");
        }

        @Override
        public BaseWrongPackage getWrongPackage(int position) {
            // Returns the raw list element; dataList must hold BaseWrongPackage instances at this
            // position.
            return dataList.get(position);
        }

        @Override
        public void setItems(List items) {
            this.dataList = items;
            notifyDataSetChanged();
        }

        @Override
        public void bindItem(ViewHolder viewHolder, int position) {
            PrimaryClassWrongPackage.PackagesBean bean = (PrimaryClassWrongPackage.PackagesBean) dataList.get(position);
            viewHolder.titleView.setText(bean.getName());
            // Well-chosen packages get the recommend icon and pressed background; the else branch
            // clears both for recycled rows.
            if (bean.isIsWellChosen()) {
                viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_term_final_type_recommend, 0);
                viewHolder.backgroundView.setBackgroundResource(R.drawable.teacher_question_package_round_corner_bg_pressed);
            } else {
                viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.backgroundView.setBackgroundResource(R.drawable.teacher_question_package_round_corner_bg_default);
            }
            viewHolder.subTitleView.setText(bean.getDescription());
            // The question count comes from the size of the questions list. Minutes are
            // integer-divided, so 90 seconds shows 1.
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
        // Joined with commas, e.g. ids x1 and y2 give "x1,y2"; each question id is searched as a
        // substring of it.
        String question_id_str = TextUtils.join(",", HomeworkDataStore.getInstance().getQuestionIds("CLAZZ_ERROR"));
        if (packageList != null) {
            boolean is_select;
            for (PrimaryClassWrongPackage.PackagesBean bean : packageList) {
                // Every bean's type is overwritten with the current text of wrongDescView.
                bean.type = wrongDescView.getText().toString();
                is_select = true;
                for (PrimaryClassWrongPackage.QuestionsBean questionsBean : bean.getQuestions()) {
                    // There is no initialized branch here: selection always follows the stored
                    // ids, and a package is selected only if all its ids are found.
                    if (!question_id_str.contains(questionsBean.getId())) {
                        is_select = false;
                        break;
                    }
                }
                bean.setSelected(is_select);
            }
            // Redraws so the action labels reflect the recomputed flags.
            listAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void loadReviewData() {
        listAdapter = new PrimaryClassWrongAdapter(this);
        reviewListView.setAdapter(listAdapter);
        // Both listen-write and percent-selection layouts are hidden before the request starts.
        listenWriteLayout.setVisibility(View.GONE);
        percentSelectLayout.setVisibility(View.GONE);
        loadPackages();
    }

    private void loadPackages() {
        if (intentData != null) {
            errorInfoView.setState(TeacherCustomErrorInfoView.State.LOADING);
            TeacherApiSender.send(new PrimaryWrongPackageApiParameter(intentData.unit_ids, intentData.content_type, intentData.group_id, intentData.book_id), new PrimaryClassWrongLoadListener(this));
        }
    }
}

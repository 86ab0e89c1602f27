/*
 * Lists class wrong-question packages for the class, units and book in intentData, and marks which
 * ones are selected. loadReviewData installs ClassWrongAdapter, hides the percent-selection row
 * and sends a MiddleClassWrongApiParameter request handled by MiddleClassWrongLoadListener.
 * reloadData instead requests the CLAZZ_ERROR node's action type, answered through
 * MiddleClassWrongReloadListener. markSelectedPackages sets each package's selected flag from one
 * of two sources. Once initialized is true it uses the question ids stored in HomeworkDataStore;
 * before that it uses the per-question flags sent by the server.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.MiddleClassWrongApiParameter;
import com.sybelio.teacher.api.MiddleTypeNodeApiParameter;
import com.sybelio.teacher.api.TeacherApiSender;
import com.sybelio.teacher.bean.MiddleTypeNodeItem;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.MiddleClassWrongPackage;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherMidddleClassWrongActivity extends TeacherTerminalReviewActivity {
    List<MiddleClassWrongPackage.PackageListBean> packageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Binds PackageListBean items; setItems swaps the list reference and redraws.
     */
    static class ClassWrongAdapter extends TermViewListAdapter {
        @Override
        public void setItems(List items) {
            this.dataList = items;
            notifyDataSetChanged();
        }

        public ClassWrongAdapter(Context ctx) {
            super(ctx, "CLAZZ_ERROR");
        }

        @Override
        public void bindItem(ViewHolder viewHolder, int position) {
            // dataList must hold PackageListBean objects, or this cast throws ClassCastException.
            MiddleClassWrongPackage.PackageListBean bean = (MiddleClassWrongPackage.PackageListBean) dataList.get(position);
            viewHolder.titleView.setText(bean.getTitle());
            // Each branch sets both the icon and the background, so a recycled row never keeps the
            // previous item's recommended styling.
            if(bean.is_recommend()){
                viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.teacher_term_final_type_recommend,0);
                viewHolder.backgroundView.setBackgroundResource(R.drawable.teacher_question_package_round_corner_bg_pressed);
            }else{
                viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
                viewHolder.backgroundView.setBackgroundResource(R.drawable.teacher_question_package_round_corner_bg_default);
            }

            if(StringUtils.isEmpty(bean.getSub_title())){
                viewHolder.subTitleView.setVisibility(View.GONE);
            }else{
                viewHolder.subTitleView.setVisibility(View.VISIBLE);
                viewHolder.subTitleView.setText(bean.getSub_title());
            }
            // Minutes use integer division, so 150 seconds shows as 2 and 59 seconds as 0.
            viewHolder.countView.setText("共" + bean.getCnt() + "题，预计用时" + bean.getSeconds() / 60 + "分钟");
            if (bean.isSelected()) {
                viewHolder.actionView.setText("移除");
            } else {
                viewHolder.actionView.setText("选入");
            }
            // The action label and its selected state both follow bean.isSelected, so the label
            // always matches the row state.
            viewHolder.actionView.setSelected(bean.isSelected());
        }


    }

    @Override
    protected void reloadData() {
        MiddleTypeNodeItem item = AssignDataCache.getInstance().getNode("CLAZZ_ERROR");
        // Does nothing when there is no intent data or AssignDataCache has no CLAZZ_ERROR node.
        if (intentData != null && item != null) {
            TeacherApiSender.send(new MiddleTypeNodeApiParameter(intentData.book_id, item.getAction_type()), new MiddleClassWrongReloadListener(this));
        }
    }

    @Override
    public void loadReviewData() {

        listAdapter = new ClassWrongAdapter(this);
        reviewListView.setAdapter(listAdapter);


        percentSelectLayout.setVisibility(View.GONE);
        loadPackages();
    }

    private void loadPackages() {
        if (intentData != null) {
            // The loading state is shown before the request goes out; the response is delivered to
            // the load listener.
            errorInfoView.setState(TeacherCustomErrorInfoView.State.LOADING);
            TeacherApiSender.send(new MiddleClassWrongApiParameter(intentData.clazz_id, intentData.unit_ids, intentData.book_id), new MiddleClassWrongLoadListener(this));
        }
    }

    final List<MiddleClassWrongPackage.PackageListBean> markSelectedPackages(List<MiddleClassWrongPackage.PackageListBean> list) {
        boolean is_select;
        // Stored ids are joined by commas, e.g. [a1, b2] becomes "a1,b2". Membership below is a
        // substring search on this string.
        String question_id_str = TextUtils.join(",", HomeworkDataStore.getInstance().getQuestionIds("CLAZZ_ERROR"));

        for (MiddleClassWrongPackage.PackageListBean bean : list) {
            // Starts true, so a package with an empty question list is marked selected.
            is_select = true;

            for (MiddleClassWrongPackage.QuestionInfoListBean questionInfoListBean : bean.getQuestion_info_list()) {
                // After initialization, local selections in HomeworkDataStore decide. A package is
                // selected only if every docId occurs in the joined string.
                if (initialized) {
                    if (question_id_str != null && !question_id_str.contains(questionInfoListBean.getDocId())) {
                        is_select = false;
                        break;
                    }
                } else {
                    // Before initialization, the server's own is_selected flag on each question
                    // decides.
                    if (!questionInfoListBean.isIs_selected()) {
                        is_select = false;
                        break;
                    }
                }
            }
            bean.setSelected(is_select);
        }

        return list;
    }
}

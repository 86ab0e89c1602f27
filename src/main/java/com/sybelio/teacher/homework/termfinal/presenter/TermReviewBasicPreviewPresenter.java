/*
 * Shows the preview of a basic-practice assignment and submits it. initArguments copies content
 * types, class ids, book id, homework id and day count into the TermReviewBasicPreview model, sets
 * the assign button state and starts the preview load. PreviewLoadCallback then calls showPreview,
 * which fills the view and a PreviewContentAdapter that reports clicks back here. assignHomework
 * saves through PreviewAssignCallback, and item clicks open the preview URL in a web view with
 * book and stage ids as JSON parameters.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicPreviewContentItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicPreviewInfo;
import com.sybelio.teacher.homework.termfinal.content.TermReviewBasicPreview;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewHomeworkContract;
import com.sybelio.teacher.homework.termfinal.review.PreviewContentAdapter;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class TermReviewBasicPreviewPresenter extends BasePresenter<TermReviewHomeworkContract.View2> implements PreviewContentAdapter.ItemClickListener, TermReviewHomeworkContract.Presenter {

    Context context;

    private TermReviewBasicPreview previewModel;
    private PreviewContentAdapter previewAdapter;

    public TermReviewBasicPreviewPresenter(Context c) {
        super(c);
        context = c;
        previewModel = new TermReviewBasicPreview();
    }

    @Override
    public void initArguments(Bundle args) {
        if (args != null) {
            previewModel.setContentTypes(args.getString("content_type"));
            previewModel.setGroupIds(args.getString("clazz_id"));
            previewModel.setBookId(args.getString("book_id"));
            previewModel.setHomeworkId(args.getString("homework_subject"));
            // A missing "TIME_PLAN" key reads as 0, which, like -1, keeps the assign button
            // disabled.
            previewModel.setHomeworkDays(args.getInt("TIME_PLAN"));
            updateAssignButton();
            loadPreview();
        }
    }

    public void loadPreview() {
        view.showLoadingView();
        previewModel.loadBasicPreview(new PreviewLoadCallback(this));
    }

    final void showPreview() {
        TermReviewBasicPreviewInfo previewInfo = previewModel.getPreviewInfo();
        // A null preview info leaves the view unchanged and no adapter is created.
        if (previewInfo != null) {
            view.showHomeworkContents(previewInfo.types);
            // A fresh adapter is built on each successful load, replacing any earlier one.
            previewAdapter = new PreviewContentAdapter(context);
            previewAdapter.setItems(previewInfo.contents);
            // The adapter's tag carries the preview URL; onItemClick opens a page only when it is
            // non-empty.
            previewAdapter.setTag(previewInfo.preview_url);
            previewAdapter.setItemClickListener(this);
            view.setPreviewAdapter(previewAdapter);
        }
    }

    private void updateAssignButton() {
        // Assigning needs both a time plan and a class selection. The set page passes -1 when no
        // day is picked.
        boolean enabled = false;
        // For example, 3 days with a non-empty group id string enables the button, while 0 days or
        // an empty id string disables it.
        if ( previewModel.getHomeworkDays() > 0 && !StringUtils.isEmpty(previewModel.getGroupIds())) {
            enabled = true;
        }

        view.setAssignEnabled(enabled);
    }

    public void assignHomework() {
        StatisticsHelper.logWithArgs("m_4TLJCxX7", "basic_preview_assignbtn_click", new String[]{previewModel.getHomeworkId()});
        view.showLoadingDialog("上传数据中");
        previewModel.saveContentSettings(new PreviewAssignCallback(this));
    }

    @Override
    public void onItemClick(int group, int item) {
        // Only group is read below: it picks the content item whose stageId goes into the page
        // parameters.
        if (!StringUtils.isEmpty(previewAdapter.getTag())) {
            Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
            TermReviewBasicPreviewContentItem contentItem = previewAdapter.getItem(group);
            if (contentItem != null) {
                // An exception while building the JSON or starting the page leaves nothing opened.
                try {
                    JSONObject params = new JSONObject();
                    params.put("book_id", previewModel.getBookId());
                    params.put("stageId", contentItem.stageId);
                    intent.putExtra("key_show_title", 0);
                    intent.putExtra("key_load_url", previewAdapter.getTag());
                    intent.putExtra("key_load_params", params.toString());
                    ((Activity) context).startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }


}

/*
 * Drives the basic term-review assignment screen. It reads subject, type, class and book from the
 * launch arguments, then loads content through TermReviewContent. When LoadRequestCallback reports
 * success it shows the class, content and day options. Each content or day tap updates the model
 * first; then the lists are redrawn, and refreshPlanText rebuilds the summary line and the
 * selection flags that refreshButtons turns into button states. Submitting goes through
 * SubmitRequestCallback. Event 1058 finishes the Activity from construction until detachView.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewBasicPreviewActivity;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewSummaryContract;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentBean;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkContent;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkDay;
import com.sybelio.teacher.homework.termfinal.content.TermReviewContent;
import com.sybelio.teacher.homework.termfinal.review.ClazzSelectAdapter;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class BasicAssignPresenter extends BasePresenter<TermReviewSummaryContract.View2>
        implements EventCenter.EventListener, TermReviewSummaryContract.Presenter {

    /**
     * Rebuilt on every showContent from the loaded group list; its listener writes hasGroup.
     */
    private ClazzSelectAdapter clazzAdapter;   //选项适配器
    private boolean hasSelectedDay = false;      //已选择时长
    private boolean hasSelectedContent = false;   //已选择内容
    /**
     * Package-private so GroupStatusListener can set it between plan refreshes; refreshPlanText
     * overwrites it from the model.
     */
    boolean hasGroup = false;            //已选班级

    /**
     * Cast to Activity on event 1058 and by SubmitDialogConfirmListener, so it must be an
     * Activity.
     */
    Context context;//Activity
    private TermReviewContent model;//逻辑单元

    public BasicAssignPresenter(Context context) {
        super(context);
        this.context = context;
        model = new TermReviewContent();
        // Paired with the unregister in detachView.
        EventCenter.register(1058, this);
    }

    @Override
    public void initArguments(Bundle args) {
        // A null Bundle starts no load and leaves the model empty.
        if (null != args) {
            String subject = args.getString("homework_subject");
            model.setTermId(args.getString("content_type"));
            model.setClassId(args.getString("clazz_id"));
            model.setBookId(args.getString("book_id"));
            // The subject is stored as the homework id, which refreshPlanText compares with
            // CHINESE.
            model.setHomeworkId(subject);
            view.showTitle(args.getString("key_title"));
            StatisticsHelper.logWithArgs("m_4TLJCxX7", "basic_assign_load", new String[]{subject});
            requestContent();
        }
    }

    public void requestContent() {
        // LoadRequestCallback hides this view and calls showContent on success, or passes the
        // error to the view.
        view.showLoadingView();
        model.loadContent(new LoadRequestCallback(this));
    }

    /**
     * 界面展示
     */
    final void showContent() {
        TermReviewContentBean mContentBean = model.getContentBean();
        // Nothing is shown without a basic section; refreshPlanText relies on this check because
        // it reads basic unchecked.
        if (null != mContentBean && null != mContentBean.basic) {
            clazzAdapter = new ClazzSelectAdapter(context);
            clazzAdapter.setClazzList(mContentBean.basic.groupStatus);//显示班级列表
            clazzAdapter.setSelectListener(new GroupStatusListener(this));
            view.showClazzOptions(clazzAdapter);//显示班级选项
            view.showHomeworkContents(mContentBean.basic.homeworkContent);//显示选内容
            view.showHomeworkDays(mContentBean.basic.homeworkDays);//选中时间
            refreshPlanText();
        }
    }

    /**
     * 选择内容类型
     * @param position 选项位置
     */
    public void selectContent(int position) {
        // Both lists and the plan line are redrawn from the bean after the model has changed it.
        model.toggleContent(position);
        TermReviewContentBean content = model.getContentBean();
        if (null != content && null != content.basic) {
            view.showHomeworkContents(content.basic.homeworkContent);
            view.showHomeworkDays(content.basic.homeworkDays);
            refreshPlanText();
        }
    }

    /**
     * 选取时间
     * @param position 所选天的第几项
     */
    public void selectDay(int position) {
        model.selectDay(position);
        TermReviewContentBean content = model.getContentBean();
        if (null != content && null != content.basic) {
            view.showHomeworkContents(content.basic.homeworkContent);
            view.showHomeworkDays(content.basic.homeworkDays);
            refreshPlanText();
        }
    }

    /**
     * 刷新提示信息
     */
    private void refreshPlanText() {
        SpannableString planString = null;

        // Needs the content bean and its basic section non-null, which all three callers check
        // first. If several days are selected, each rewrites planString and the last one wins.
        for (TermReviewHomeworkDay homeworkDay : model.getContentBean().basic.homeworkDays) {
            if (homeworkDay.isSelect) {
                // Example: minutes 20, wordCount 10, sentenceCount 5, with WORD and SENTENCE
                // selected, builds 选择复习计划 (每天20分钟，10个单词+5个句子+ before the closing step.
                StringBuffer sb = new StringBuffer("选择复习计划 (");
                sb.append("每天").append(homeworkDay.minutes).append("分钟，");

                for (TermReviewHomeworkContent content : model.getContentBean().basic.homeworkContent) {
                    if (content.isSelect) {
                        if (StringUtils.isEqual(content.contentType, "WORD")) {
                            sb.append(homeworkDay.wordCount).append("个单词").append("+");
                        } else if (StringUtils.isEqual(content.contentType, "SENTENCE")) {
                            sb.append(homeworkDay.sentenceCount).append("个句子").append("+");
                        }
                    }
                }

                // A plus is added only for a selected WORD or SENTENCE item, and each such append
                // ends with one, so replacing the last character turns the example into ...5个句子).
                if (sb.toString().contains("+")) {
                    StringBuffer buffer = sb.replace(sb.length() - 1, sb.length(), ")");
                    planString = new SpannableString(buffer);
                    // Offset 6 is just past the six-character heading 选择复习计划, so the style covers
                    // the space, bracket and detail text.
                    planString.setSpan(new TextAppearanceSpan(context, R.style.TeacherTermReviewContentTextStyle), 6, planString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    try {
                        // With no content selected, a CHINESE subject gets its own text; a null
                        // homework id throws on toUpperCase and the catch uses the generic text.
                        planString = StringUtils.isEqual(model.getHomeworkId().toUpperCase(), "CHINESE") ? new SpannableString(context.getString(R.string.teacher_term_review_content_plan_chinese)) : new SpannableString(context.getString(R.string.teacher_term_review_content_plan));
                    } catch (Exception e) {
                        planString = new SpannableString(context.getString(R.string.teacher_term_review_content_plan));
                    }
                }
                hasSelectedDay = true;
            }
        }

        if (planString == null) {
            planString = new SpannableString(context.getString(R.string.teacher_term_review_content_plan));
            hasSelectedDay = false;
        }

        // The group and content flags are re-read from the model here, replacing any value
        // GroupStatusListener stored.
        view.showDescription(planString);
        hasGroup = model.hasSelectedGroup();
        hasSelectedContent = model.hasSelectedContent();

        refreshButtons();
    }

    /**
     * 刷新按钮状态
     */
    final void refreshButtons() {
        // Assigning needs a day, a class and content; preview needs only content.
        view.setAssignEnabled(hasSelectedDay && hasGroup && hasSelectedContent);
        view.setPreviewEnabled(hasSelectedContent);
    }

    /**
     * 提交选择结果
     */
    public void submitAssignment() {
        StatisticsHelper.logWithArgs("m_4TLJCxX7", "basic_assignbtn_click", new String[]{model.getHomeworkId()});
        view.showLoadingDialog("上传数据中");
        model.saveContentSelection(new SubmitRequestCallback(this));
    }

    /**
     * 打开预览列表
     */
    public void openPreview() {
        StatisticsHelper.logWithArgs("m_4TLJCxX7", "basic_preview_click", new String[]{model.getHomeworkId()});
        Intent intent = new Intent(context, TeacherTermReviewBasicPreviewActivity.class);
        Bundle bundle = new Bundle();
        // Selected types are joined with commas, so WORD and SENTENCE become WORD,SENTENCE; an
        // element that fails to read is logged and skipped.
        StringBuffer items = new StringBuffer();
        JSONArray array = model.getSelectedContentTypes();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            try {
                items.append(array.get(i).toString()).append(",");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no selected types, content_type is left out of the bundle.
        if (items.length() > 0) {
            bundle.putString("content_type", items.substring(0, items.length() - 1));
        }

        // Sends the selected groups from the model, not the class id from the launch arguments.
        bundle.putString("clazz_id", model.getSelectedGroupIds());
        bundle.putString("book_id", model.getBookId());
        bundle.putString("homework_subject", model.getHomeworkId());
        bundle.putInt("TIME_PLAN", model.getSelectedDay());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventCenter.unregister(1058, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1058:
                ((Activity) context).finish();
                break;
        }
    }
}

/*
 * Builds a row of subject buttons and manages which one is highlighted, optionally limiting the
 * choice to an allowed set. setAllowedSubject and setDisabledTip should be called before
 * setSubjects, because the allowed set is read while the buttons are created and may auto-select
 * some of them. Every selection, by tap or automatic, goes through handleSubjectClick: a
 * disallowed subject gets an alert, and an allowed one either asks for confirmation first when
 * homework already has questions or is highlighted and reported to the listener at once.
 * selectedView holds the highlighted button so the next selection can restore its normal look.
 */
package com.sybelio.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class PrimarySelectSubjectView extends LinearLayout {

    private Context context;
    private LinearLayout subjectContainer;
    TextView selectedView;
    SubjectSelectListener listener;
    private TextView titleView;
    /**
     * Filled from the teacher's info after inflation; stays empty if no info is available.
     */
    private String currentSubject = "";
    /**
     * Empty means every subject may be chosen. Otherwise matching uses String.contains, so it is a
     * substring test: with "10,11", a subject code of "1" also counts as allowed.
     */
    private String allowedSubject = "";
    private boolean clickEnable = false;
    Dialog dialog;
    private String toastStr="";


    public PrimarySelectSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PrimarySelectSubjectView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        subjectContainer = (LinearLayout) findViewById(R.id.pack_scroller);
        titleView = (TextView) findViewById(R.id.primary_select_subject_title);
        TeacherInfo teacherInfoItem = TeacherInfoData.getInstance().getTeacherInfoItem();
        if(null != teacherInfoItem){
            currentSubject=teacherInfoItem.subject;
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setSubjects(List<SubjectItem> subjects, boolean AutoTrigger, SubjectSelectListener listener) {
        setSubjects(subjects,AutoTrigger,false,listener);
    }

    public void setSubjects(List<SubjectItem> subjects, boolean selectDefault,boolean selectFirst, SubjectSelectListener listener) {
        this.listener = listener;
        SubjectItem subjectItem;
        // A null list leaves the view's visibility unchanged and only the listener is stored.
        if(null == subjects){
            return;
        }
        setVisibility(View.VISIBLE);
        for (int i = 0; i < subjects.size(); i++) {
            subjectItem = subjects.get(i);
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.primary_teacher_sethomework_subject_item, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, StringUtils.dp(6), 0);
            subjectContainer.addView(convertView, params);
            TextView textView = (TextView) convertView.findViewById(R.id.primary_clazz_name);
            textView.setText(subjectItem.subject_name);
            //外部没有传递参数的话选择第一个
            if (StringUtils.isEmpty(allowedSubject)){
                if (selectFirst && i == 0)
                    handleSubjectClick(textView, subjectItem);
            } else {
                //如果外部传入允许的科目包含当前科目加入即可
                if (allowedSubject.contains(subjectItem.subject)) {
                    // Each allowed subject passes through handleSubjectClick in list order, so
                    // with several allowed subjects the listener hears about each one and the last
                    // one stays highlighted.
                    if (!clickEnable){
                        handleSubjectClick(textView, subjectItem);
                    }
                } else {
                    //设置灰色背景
                    textView.setTextColor(0xffc6ccd0);
                    textView.setBackgroundResource(R.drawable.primary_subject_round_corner_bg_dash_line);
                }
            }
            // The click listener is attached to every button, greyed ones included; a tap on a
            // disallowed subject is routed to the alert in handleSubjectClick.
            textView.setOnClickListener(new SubjectClickListener(this,textView, subjectItem));
        }
    }

    final void handleSubjectClick(TextView selectedView, SubjectItem subjectItem) {
        if (StringUtils.isEmpty(allowedSubject) || allowedSubject.contains(subjectItem.subject)){
            // With questions already present, the change is deferred to a confirm dialog whose OK
            // action runs SubjectSelectRunnable; nothing else happens in this method until the
            // dialog is answered.
            if(HomeworkDataStore.getInstance().hasAnyQuestion()){
                showConfirmDialog(context.getString(R.string.primary_teacher_alert_for_change_subject),
                        context.getString(R.string.teacher_ok_btn_text),new SubjectSelectRunnable(this, selectedView, subjectItem));
            }else{
                setTextColor(selectedView);
                if(null != listener){
                    listener.onSubjectSelected(subjectItem);
                }
            }
        } else {//如果允许的科目和传入的不匹配，则给出提示
            // The custom tip from setDisabledTip is used when non-empty, otherwise a default text.
            CountdownDialog singleAlert = TeacherDialogs.createSingleButtonTitleDialog(context, StringUtils.isEmpty(toastStr) ? "该学科不可选择" : toastStr, new EmptyDialogCallback(this), null, false);
            singleAlert.setLayoutId(R.layout.teacher_dialog_single_alert);
            singleAlert.setPositiveText("确定");
            singleAlert.show();
        }
    }

    /**
     * Passing null only restores the previous button's normal look and keeps it as selectedView.
     */
    void setTextColor(TextView nowView){
        //当初始点的时候不需要将别人变灰
        if (selectedView != null){
            selectedView.setTextColor(0xff7d8694);
            selectedView.setBackgroundResource(R.drawable.teacher_select_clazz_item_normal_bg);
        }
        if (nowView != null) {
            nowView.setTextColor(0xff2384ff);
            nowView.setBackgroundResource(R.drawable.teacher_select_clazz_item_select_bg);
            selectedView = nowView;
        }
    }

    private void showConfirmDialog(String alertText, String okText, final Runnable okRunnable) {
        // Any dialog still showing is closed first, so at most one confirm dialog from this view
        // is on screen.
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = TeacherDialogs.createConfirmDialog(context, "", alertText, new DismissThenRunCallback(this, okRunnable),
                new DismissCallback(this), false, okText, "取消");
        dialog.show();
    }

    public void setAllowedSubject(String allowedSubject) {
        this.allowedSubject = allowedSubject;
    }

    public void setDisabledTip(String tip) {
        this.toastStr = tip;
    }

    public interface SubjectSelectListener {
        void onSubjectSelected(SubjectItem subject);
    }
}

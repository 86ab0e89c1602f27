/*
 * Drives the urge screen: init takes the homework id and checked flag from the launch intent and
 * logs a statistics event. loadStudents fetches through the shared model and routes the reply to
 * LoadCallbackImpl. urge shows the loading dialog, logs again and sends the model's remembered id
 * list through UrgeCallbackImpl. The model singleton is reset on detach.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.c;

import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.primary.correct.a.UrgeCorrectContract;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.UrgeCorrectModel;

import java.util.List;

public class UrgeCorrectPresenter extends BasePresenter<UrgeCorrectContract.View2> implements UrgeCorrectContract.Presenter {

    public UrgeCorrectPresenter(Context context) {
        super(context);
    }

    // 数据层
    private final UrgeCorrectModel model;

    private String homeworkId;
    private boolean checked;

    {
        model = UrgeCorrectModel.getInstance();
    }

    @Override
    public void detachView() {
        super.detachView();
        UrgeCorrectModel.reset();
    }

    @Override
    public void init(Intent intent) {
        // With a null intent the fields keep their defaults, a null id and false, and the
        // statistics call still runs with them.
        if (intent != null) {
            homeworkId = intent.getStringExtra("homework_id");
            checked = intent.getBooleanExtra("checked", false);
        }

        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "correction_load",
                PrimaryTeacherHomeworkResultDetailActivity.subject, homeworkId, checked ? "已检查" : "未检查");
    }

    @Override
    public void loadStudents() {
        model.loadStudents(homeworkId, new LoadCallbackImpl(this));
    }

    final void applyResult(List<StudentItem> items, boolean checked) {
        // The checked argument is the server's corrected flag, not the intent field. For example,
        // an empty list gives a disabled button with the urge text, a non-empty list with the flag
        // true gives a disabled button with the urged text, and any other case enables the button.
        if (items == null || items.size() == 0) {
            view.setUrgeButton(false, context.getString(R.string.homework_ok_urge_correct));
        } else {
            if (checked) {
                view.setUrgeButton(false, context.getString(R.string.homework_ok_urged));
            } else {
                view.setUrgeButton(true, context.getString(R.string.homework_ok_urge_correct));
            }
        }
    }

    @Override
    public void urge() {
        view.showLoading(true);

        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "correction_button_load",
                PrimaryTeacherHomeworkResultDetailActivity.subject, homeworkId, checked ? "已检查" : "未检查");
        // The user list is the id string recorded by the last successful load.
        model.urge(homeworkId, model.getLastRequest(), new UrgeCallbackImpl(this));
    }
}

/*
 * Presenter for the unfinished-students screen. initParams reads the homework id and flags from
 * the intent, sets the urge button and logs a load event. loadData asks the repository for the
 * list, and urge shows the loading dialog, logs a click event and sends the reminder. Results
 * return through ListCallbackImpl and UrgeCallbackImpl, which read this presenter's view and
 * context.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.contract.UnFinishContract;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.model.UnFinishRepository;

public class UnFinishPresenterImpl extends BasePresenter<UnFinishContract.View2> implements UnFinishContract.Presenter {

    /**
     * Taken once when the presenter is built; clearInstance on detach does not change this
     * reference.
     */
    private final UnFinishRepository repository = UnFinishRepository.getInstance();
    private String homeworkId;
    private boolean urgeable;
    private boolean checked;

    public UnFinishPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Drops the repository singleton so that the next screen's presenter gets a new one.
        UnFinishRepository.clearInstance();
    }

    @Override
    public void initParams(Intent intent) {
        // With a null intent the fields keep their Java defaults (null id, urgeable and checked
        // false), but the button update and log call below still run.
        if (intent != null) {
            this.homeworkId = intent.getStringExtra("homework_id");
            this.urgeable = intent.getBooleanExtra("urgeable", true);
            this.checked = intent.getBooleanExtra("checked", false);
        }
        view.setUrgeButtonEnabled(this.urgeable);
        // The last argument is a Chinese label for "checked" or "unchecked", chosen from the
        // checked flag.
        StatisticsHelper.logWithArgs("m_wZiG7ZB0",
                "urgehomework_load",
                PrimaryTeacherHomeworkResultDetailActivity.subject,
                this.homeworkId,
                checked ? "已检查" : "未检查");
    }

    @Override
    public void loadData() {
        repository.loadUnFinishList(homeworkId, new ListCallbackImpl(this));
    }

    @Override
    public void urge() {
        view.showLoading(true);
        StatisticsHelper.logWithArgs("m_wZiG7ZB0",
                "urgehomework_button_click",
                PrimaryTeacherHomeworkResultDetailActivity.subject,
                homeworkId,
                checked ? "已检查" : "未检查");
        // The student list argument comes from the repository's cachedId, not from the list shown
        // on screen.
        repository.urgeHomework(homeworkId, repository.getCachedId(), new UrgeCallbackImpl(this));
    }


}

/*
 * Hosts a web view fragment showing a page whose URL comes from HomeworkUrlPresenter. On a fresh
 * start the presenter reads the launch intent, and the URL it reports through showHomeworkUrl is
 * loaded into a TeacherCommonWebViewFragment placed in the container.
 */
package com.sybelio.teacher.homework.vacation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.vacation.callback.HomeworkUrlView;
import com.sybelio.teacher.homework.vacation.presenter.HomeworkUrlPresenter;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;

public class TeacherVacationHomeworkStudentReportDetailActivity extends MyBaseFragmentActivity implements
        HomeworkUrlView {

    private HomeworkUrlPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_vacation_homework_student_detail_activity);
        // On recreation the fragment manager restores the fragment already added, so the presenter
        // is created and asked for the URL only on a fresh start. Otherwise the presenter stays
        // null.
        if (savedInstanceState == null) {
            presenter = new HomeworkUrlPresenter(this);
            presenter.handleIntent(getIntent());
        }

    }

    @Override
    public void showHomeworkUrl(String url) {
        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            TeacherCommonWebViewFragment fragment = new TeacherCommonWebViewFragment();
            Bundle data = new Bundle();
            // The fragment reads its settings from these keys: key_show_title set to 0, and the
            // URL to load.
            data.putInt("key_show_title", 0);
            data.putString("key_load_url", url);
            fragment.setArguments(data);
            // replace keeps at most one fragment in the container, even if this is called again.
            transaction.replace(R.id.teacher_fragment_group, fragment);
            transaction.commit();
        }
    }


}

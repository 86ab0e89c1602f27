/*
 * Shows the teacher's personal center: a header, a profile card, class and points counts, subject
 * badges and a settings grid. PersonalCenterPresenter is created in onCreate and bound to this
 * fragment as both view and listener. Once initViews has bound the views, handleIntent(null)
 * starts it, and it pushes data back through the PersonalCenterView show methods. Each of those
 * checks isAdded and, mostly, its view, so updates that arrive before the views exist or after
 * detach are dropped. Taps go to the presenter as shortcut keys, onRequest reruns presenter.init,
 * and onDestroy unregisters the presenter's events.
 */
package com.sybelio.teacher.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.main.callback.PersonalCenterView;
import com.sybelio.teacher.main.home2.PersonalCenterPresenter;
import com.sybelio.teacher.module.gridview.GridInfoItem;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCommonGridInfoView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherTitleInfoView;

import java.util.ArrayList;

/**
 * 主页我的中心Fragment
 */
public class TeacherPersonalCenterFragment extends BaseFragment implements
        View.OnClickListener, ErrorViewListener, PersonalCenterView, LoadStateListener {

    private TeacherCommonHeaderView headerView;

    private TeacherTitleInfoView personInfoView;

    private TextView clazzNumberText;

    private TextView integralNumberText;

    private TextView integralInfoText;

    private TeacherCommonGridInfoView settingGridView;

    private RelativeLayout personalInfoGrayLayout;

    private View englishSubjectView, mathSubjectView, chineseSubjectView;

    /**
     * Created in onCreate, so it exists before onViewCreated calls handleIntent; the click,
     * refresh and destroy handlers still check it for null.
     */
    PersonalCenterPresenter presenter;

    @Override
    protected View createView(LayoutInflater inflater,
                              @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view comes back unattached to container.
        return inflater.inflate(R.layout.teacher_fragmnet_personal_center_page_new, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PersonalCenterPresenter(context);
        presenter.setView(this);
        presenter.setListener(this);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Must follow initViews so the presenter's first show calls find their views already
        // bound.
        presenter.handleIntent(null);
    }


    /**
     * Looks up every view once and keeps it in a field. The class and points areas send taps to
     * onClick; the profile card and grid use their own listener objects that hold this fragment.
     */
    private void initViews(View contentView) {
        headerView = (TeacherCommonHeaderView) findChildView(contentView,
                R.id.teacher_personal_page_title);
        headerView.setTitle("个人中心");
        headerView.setButtonsVisibility(View.GONE, View.GONE);
        headerView.setBackgroundColor(0xffffffff);
        headerView.setCenterTextColor(0xff595757);

        personInfoView = (TeacherTitleInfoView) findChildView(contentView,
                R.id.teacher_person_info_layout);
        personInfoView
                .setCallback(new TeacherPersonalTitleListener(TeacherPersonalCenterFragment.this));

        clazzNumberText = (TextView) findChildView(contentView,
                R.id.teacher_clazz_number);
        findChildView(contentView, R.id.teacher_clazz_info_layout)
                .setOnClickListener(this);

        integralNumberText = (TextView) findChildView(contentView,
                R.id.teacher_integral_number);
        findChildView(contentView, R.id.teacher_integral_info_layout)
                .setOnClickListener(this);

        settingGridView = (TeacherCommonGridInfoView) findChildView(
                contentView, R.id.teacher_setting_infos);
        settingGridView.setColumnMode(2);
        settingGridView.setNumColumns(3);

        settingGridView
                .setItemSelectListener(new TeacherPersonalGridListener(TeacherPersonalCenterFragment.this));
        settingGridView.setTitle("");

        integralInfoText = (TextView) findChildView(contentView,
                R.id.teacher_integral_info_text);
        englishSubjectView = findChildView(contentView,
                R.id.teacher_subject_english);
        mathSubjectView = findChildView(contentView, R.id.teacher_subject_math);
        chineseSubjectView = findChildView(contentView,
                R.id.teacher_subject_chinese);
        personalInfoGrayLayout = (RelativeLayout) findChildView(contentView, R.id.teacher_personal_info_gray_layout);
    }

    @Override
    public void onRequest(int contentType, int actionType) {
        // Serves as the refresh hook: reruns presenter.init only while attached, whatever the two
        // arguments are.
        if (isAdded() && presenter != null) {
            presenter.init();
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            switch (v.getId()) {
                // The class-count area opens the presenter's "clazz_manage" shortcut.
                case R.id.teacher_clazz_info_layout:
                    presenter.onShortcutClick("clazz_manage");
                    break;

                // When teacher info exists, the points area logs a stat event with the teacher's
                // subjects joined by commas and the ktwelve value. It then opens the "go_market"
                // shortcut, with or without teacher info.
                case R.id.teacher_integral_info_layout:
                    TeacherInfo teacherInfoItem = TeacherInfoData.getInstance()
                            .getTeacherInfoItem();
                    String ktwelve = "";
                    if (teacherInfoItem != null) {
                        ktwelve = teacherInfoItem.ktwelve;
                        StatisticsHelper.logWithArgs("m_2bLy3bla","o_FdCHHvJs",TeacherInfoData
                                        .getInstance().getTeacherInfoItem()
                                        .getAllSubjectInfo(","),ktwelve);
                    }
                    presenter.onShortcutClick("go_market");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter's events are unregistered only while the fragment still reports itself
        // added.
        if (isAdded() && presenter != null) {
            presenter.unregisterEvents();
        }
        super.onDestroy();

    }

    @Override
    public void showClazzCount(int count) {
        if (isAdded() && clazzNumberText != null) {
            // The count is shown as plain decimal text, e.g. 3 becomes "3".
            clazzNumberText.setText(String.valueOf(count));
        }
    }

    @Override
    public void showIntegralCount(long integralCount) {
        if (isAdded() && integralNumberText != null) {
            integralNumberText.setText(String.valueOf(integralCount));
        }
    }


    @Override
    public void showMenuItems(int visibility, ArrayList<GridInfoItem> items) {
        if (isAdded() && settingGridView != null) {
            settingGridView.setVisibility(visibility);
            settingGridView.setItems(items);
        }
    }

    @Override
    public void showName(String name) {
        if (isAdded() && personInfoView != null) {
            personInfoView.setName(name);
        }
    }

    @Override
    public void showTeacherId(String tigyId) {
        if (isAdded() && personInfoView != null) {
            personInfoView.setTeacherId(tigyId);
        }
    }

    @Override
    public void showVerified(boolean verified) {
        if (isAdded() && personInfoView != null) {
            personInfoView.setVerified(verified);
        }
    }

    @Override
    public void showAvatar(String headUrl) {
        if (isAdded() && personInfoView != null) {
            personInfoView.setHeadUrl(headUrl);
        }
    }

    @Override
    public void showIntegralLabel(String label) {
        if (isAdded() && integralInfoText != null) {
            integralInfoText.setText(label);
        }

    }

    @Override
    public void setGrayLayoutVisibility(int visibility) {
        if (isAdded()) {
            personalInfoGrayLayout.setVisibility(visibility);
        }
    }

    @Override
    public void showSubjects(int englishVisibility, int mathVisibility, int chineseVisibility) {
        // Applies all three visibilities or none; if any subject view is still null, the whole
        // update is skipped.
        if (!isAdded() || englishSubjectView == null
                || mathSubjectView == null || chineseSubjectView == null) {
            return;
        }
        englishSubjectView.setVisibility(englishVisibility);
        mathSubjectView.setVisibility(mathVisibility);
        chineseSubjectView.setVisibility(chineseVisibility);
    }

    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState errorState, int errorCode,
                            String errorMessage) {
        // While attached, the error is shown only as a toast of errorMessage.
        if (isAdded()) {
            CustomToast.showToast(errorMessage).show();
            return;
        }

    }

}

/*
 * Daily homework detail page for a vacation homework, built on the shared vacation common layout
 * with its top info block hidden. It creates a DayDetailPresenter with itself as the view, lets it
 * read the intent, and then has it load. Results come back through the DayDetailView,
 * DayDetailListView and DayDetailErrorView methods, which set the title, the list adapter, the
 * bottom bar and the error state. Header, settings and error clicks go to listener classes that
 * each hold this activity.
 */
package com.sybelio.teacher.homework.vacation;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.base.TeacherBaseView;
import com.sybelio.teacher.homework.vacation.view.DayDetailErrorView;
import com.sybelio.teacher.homework.vacation.view.DayDetailListView;
import com.sybelio.teacher.homework.vacation.view.DayDetailView;
import com.sybelio.teacher.homework.vacation.presenter.DayDetailPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

/**
 * 假期作业每日作业报告页详情页
 *
 */
public class TeacherVacationHomeworkDayDetailActivity extends MyBaseActivity
        implements TeacherBaseView,DayDetailView,DayDetailListView,DayDetailErrorView {

    private TeacherCommonHeaderView headerView;//着陆页头部View
    private TeacherScrollDisableListView listView;//着陆页主体内容列表
    private LinearLayout bottomControlLayout;//底部控制栏
    private LinearLayout setLayout;//底部设置入口
    private TeacherCustomErrorInfoView errorView;

    /**
     * The presenter is null until onCreate assigns it after initViews, which is why finish and
     * onDestroy check it first.
     */
    DayDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_layout_vacation_homework_common_layout);
        initViews();

        presenter = new DayDetailPresenter(this);
        presenter.parseIntent(getIntent());
        // The intent is parsed before loading starts, so loadData runs with whatever parseIntent
        // extracted.
        presenter.loadData();
    }

    private void initViews(){
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_title);
        headerView.setOnHeaderClickListener(new DayDetailHeaderListener(this));
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.teacher_vacation_homework_top_info);
        // The common layout has a top info block that this page hides. GONE removes it from the
        // layout instead of leaving empty space.
        topView.setVisibility(View.GONE);
        listView = (TeacherScrollDisableListView) findViewById(R.id.teacher_vacation_homework_list);
        bottomControlLayout = (LinearLayout) findViewById(R.id.teacher_vacation_homework_bottom_control);
        setLayout = (LinearLayout) findViewById(R.id.teacher_vacation_homework_set_layout);
        // Taps on the bottom settings entry go to DayDetailSetClickListener, which holds this
        // activity.
        setLayout.setOnClickListener(new DayDetailSetClickListener(this));
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_error_view);
    }
    /**
     * 根据网络情况与异常情况展示错误提示信息
     * @param listener   错误信息监听
     * @param imageResId  异常着陆图code，如果该code＝-1，则不设置图标
     * @param errorInfo  异常提示语，如果该参数为空，则不设置提示语
     */
    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorInfoListener listener, final int imageResId, final String errorInfo) {
        // The guard skips everything once the page is finishing or before the error view has been
        // found.
        if (isFinishing() || errorView == null) {
            return;
        }

        if (imageResId != -1) {
            errorView.setErrorImage(imageResId);
        }

        if (!StringUtils.isEmpty(errorInfo)) {
            errorView.setErrorText(errorInfo);
            // The error click listener is attached only when there is error text. A call with
            // empty errorInfo keeps any click listener installed earlier.
            errorView.setOnErrorClickListener(new DayDetailErrorClickListener(this));
        }
        errorView.setErrorInfoListener(listener);
    }
    /**
     * 显示或隐藏底部控制栏
     * @param visible
     */
    @Override
    public void setBottomVisibility(int visible) {
        // visible is one of the View constants VISIBLE, INVISIBLE or GONE, passed straight through
        // to the bottom bar.
        if (!isFinishing()) {
            if (bottomControlLayout != null) {
                bottomControlLayout.setVisibility(visible);
            }
        }
    }

    /**
     * 设置列表adapter
     * @param adapter
     */
    @Override
    public void setListAdapter(BaseAdapter adapter) {
        if (!isFinishing() && adapter != null) {
            if (listView != null) {
                // Resetting the adapter and notifying makes the list show the adapter's current
                // contents.
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置头部文字标题
     * @param headerTitle
     */
    @Override
    public void setHeaderTitle(String headerTitle) {
        // Null or empty titles are ignored, so the current header title remains.
        if (!isFinishing() && headerView != null && !StringUtils.isEmpty(headerTitle)) {
            headerView.setTitle(headerTitle);
        }
    }

    /**
     * The presenter is told before super.finish(), and again in onDestroy for a destroy without
     * finish().
     */
    @Override
    public void finish() {
        if (presenter!=null){
            presenter.onFinish();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // After a normal finish() this also runs, so presenter.onFinish is called twice and must
        // tolerate a repeated call.
        if (presenter!=null){
            presenter.onFinish();
        }
        super.onDestroy();
    }


}

/*
 * Shows one exam's completion status as swipeable pages under sliding tabs, with an error view
 * that switches between loading, success and error. Class and exam ids come from the host
 * activity's intent in onCreate, and onViewCreated wires the tabs to the pager and asks the
 * attendance presenter to load. The pager adapter is attached only in onRefresh, because its page
 * count comes from the presenter's titles. Each page is a MockResultDetailFragment built from one
 * of the presenter's student lists.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.MockAttendanceBean;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.homework.mock.secondpage.contract.AttendanceContract;
import com.sybelio.teacher.homework.mock.secondpage.presenter.AttendancePresenter;
import com.sybelio.teacher.homework.mock.situation.MockResultDetailFragment;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages 0, 1 and 2 list the presenter's submitted, unsubmitted and unjoined students.
 */
public class MockFinishSituationFragment extends MVPFragment implements ViewPager.OnPageChangeListener,
AttendanceContract.View2, LoadStateListener {

    TeacherSlidingTabView tabLayout;
    ViewPager viewPager;
    private MyViewPagerAdapter pagerAdapter;
    private TeacherCustomErrorInfoView errorView;
    /**
     * Replaced in onCreate; getStringExtra returns null when the activity's intent lacks the
     * extra.
     */
    String clazzId = "";
    String examId = "";
    /**
     * Mode from the latest onRequest, 0 before any call; only 1 stops showLoading from showing the
     * loading state.
     */
    private int refreshMode = 0;
    int currentPage = 0;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        // Both factories delegate to protected methods, so a subclass can supply another presenter
        // or view.
        return newPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return newMvpView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the host activity's intent rather than from fragment arguments, so any host
        // activity must carry these extras.
        clazzId = getActivity().getIntent().getStringExtra("key_clazz_id");
        examId = getActivity().getIntent().getStringExtra("key_exam_id");
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params of the root in the XML are not applied
        // here.
        return LayoutInflater.from(context).inflate(R.layout.fragment_mock_paper_analysis_layout, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = (TeacherSlidingTabView)view.findViewById(R.id.mock_sliding_tab_view);
        tabLayout.setManualMode(false);
        errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.mock_error_view);
        viewPager = (ViewPager) view.findViewById(R.id.mock_view_pager);

        // Kept unattached until onRefresh, since getCount asks the presenter for its titles and
        // would be read as soon as the pager gets the adapter.
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());

        tabLayout.setViewPager(viewPager);

        tabLayout.setPageChangeListener(this);

        ((AttendanceContract.Presenter) presenter).loadAttendance(clazzId, examId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setupTabs() {
        // Tabs are cleared before the ready listener is set, so rebuilt tabs replace earlier ones;
        // both onRefresh and showTitles call this.
        tabLayout.clearTabs();
        tabLayout.setTabsReadyListener(new FinishSituationTabCallback(this));
    }

    @Override
    public void showLoading() {
        // Every view callback checks isAdded, since errorView and the pager belong to a view that
        // may be gone.
        if (isAdded()) {
            if (refreshMode != 1) {
                errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isAdded()) {
            // Setting the adapter again makes the pager recount its pages and rebuild them from
            // the presenter's current lists.
            viewPager.setAdapter(pagerAdapter);
            setupTabs();
            errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        }
    }

    @Override
    public void onRequest(int pageIndex, int mode) {
        if (isAdded()) {
            // Remembered so showLoading can tell a refresh from a first load; pageIndex plays no
            // part.
            this.refreshMode = mode;
            ((AttendanceContract.Presenter) presenter).loadAttendance(clazzId, examId);
        }
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
            errorView.setOnClickListener(new FinishSituationRetryListener(this));
        }
    }

    @Override
    public void showTitles(List<SpannableString> titles) {
        setupTabs();
    }

    /**
     * FragmentStatePagerAdapter may destroy pages and recreate them from saved state, so each page
     * gets its data through arguments.
     */
    public class MyViewPagerAdapter extends FragmentStatePagerAdapter
    {

        public MyViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Example: position 1 gets the unsubmitted students, the exam id and show index 1; a
            // position above 2, or a null list, leaves the bundle empty.
            Fragment fragment = new MockResultDetailFragment();
            List<MockAttendanceBean.MockStudent> studentInfo = null;
            if (position == 0){
                studentInfo = ((AttendanceContract.Presenter) presenter).getSubmitStudents();
            } else if (position == 1){
                studentInfo = ((AttendanceContract.Presenter) presenter).getUnSubmitStudents();
            }
            else if (position == 2){
                studentInfo = ((AttendanceContract.Presenter) presenter).getUnJoinStudents();
            }
            Bundle bundle = new Bundle();
            if (studentInfo != null) {
                // The raw cast needs the presenter's list to be an ArrayList, or a
                // ClassCastException is thrown.
                bundle.putParcelableArrayList("key_student_INFO", (ArrayList) studentInfo);
                bundle.putString("key_exam_id", examId);
                bundle.putInt("key_show_index", position);
            }
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount()
        {
            // Page count follows the number of titles, not a fixed three.
            return ((AttendanceContract.Presenter) presenter).getTitles().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The field is looked up on the direct superclass of the page's class, so this works
            // only when that class declares it; otherwise the exception is printed and the
            // fragment is returned unchanged.
            try {
                Field field_mState = null;

                // restore the class loader of the saved fragment state so its parcelables can be unmarshalled
                field_mState = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");

                if(field_mState != null){
                    field_mState.setAccessible(true);
                    Bundle b = (Bundle) field_mState.get(fragment);
                    if(b != null){
                        b.setClassLoader(fragment.getClass().getClassLoader());
                    }
                    field_mState.setAccessible(false);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return fragment;
        }
    }

    @NonNull
    protected AttendanceContract.Presenter newPresenter() {
        return new AttendancePresenter(context);
    }

    @NonNull
    protected AttendanceContract.View2 newMvpView() {
        return this;
    }

}

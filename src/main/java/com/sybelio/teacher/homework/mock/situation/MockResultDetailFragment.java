/*
 * Shows a grid of student names for one group of students, with an error panel for when the group
 * is empty. The fragment's presenter and view come from two protected factory methods that
 * subclasses can replace. onViewCreated binds the presenter's adapter to the grid before asking
 * the presenter to load from the fragment arguments. Because loading may call showError at once,
 * both views are looked up first.
 */
package com.sybelio.teacher.homework.mock.situation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.mock.situation.contract.MockResultContract;
import com.sybelio.teacher.homework.mock.situation.presenter.MockResultPresenterImpl;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

public class MockResultDetailFragment extends MVPFragment implements MockResultContract.MockResultView {


    private GridView gridView;

    private TeacherCustomErrorInfoView errorInfoView;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        return createResultPresenter();
    }


    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getResultView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout is inflated without a parent, so its root layout parameters are not taken from
     * the container.
     */
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mock_result_layout, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.mock_student_detail_grid);
        errorInfoView = (TeacherCustomErrorInfoView) view.findViewById(R.id.mock_error_view);
        // The casts assume createPresenter returned a MockResultPresenter, which holds unless a
        // subclass overrides createPresenter itself.
        gridView.setAdapter(((MockResultContract.MockResultPresenter) presenter).getAdapter());
        ((MockResultContract.MockResultPresenter) presenter).loadData(getArguments());
    }

    @Override
    public void showError(String message) {
        // Skipped when the fragment is not added or the panel was not found; otherwise the panel
        // shows the message with its icon background cleared and no clickable action.
        if(isAdded() && errorInfoView != null){
            errorInfoView.setIconBackgroundResource(0);
            errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
            errorInfoView.setClickableWithTitle(false, "");
        }
    }

    @NonNull
    protected MockResultContract.MockResultView getResultView(){
        return this;
    }

    @NonNull
    protected MockResultContract.MockResultPresenter createResultPresenter(){
        return new MockResultPresenterImpl(context);
    }
}

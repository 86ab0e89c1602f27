/*
 * Screen that lists key points for selection, acting as the KeyPointListView driven by
 * KeyPointListPresenter. onCreate wires the header, list and error views, then hands the launch
 * intent to the presenter, which supplies the list adapter and error states. Finishing the screen
 * submits the selected knowledge points first.
 */
package com.sybelio.teacher.homework.goal.primary;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.goal.view.KeyPointListView;
import com.sybelio.teacher.homework.goal.summary.KeyPointListPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

public class PrimaryTeacherTeachingObjectSettingActivity extends MyBaseActivity implements KeyPointListView {

    private TeacherCommonHeaderView header;
    private ListView listView;
    private TeacherCustomErrorInfoView errorView;

    private KeyPointListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_object_setting_layout);

        initViews();

        // The presenter is built after initViews, so the list and error views exist before it can
        // set an adapter or an error state.
        presenter = new KeyPointListPresenter(this);

        // 处理参数传递
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        header = (TeacherCommonHeaderView)findViewById(R.id.junior_teacher_object_setting_title);

        header.setTitle("教学目标设置");
        header.setClickListener(new HeaderBackListener(this));

        listView = (ListView)findViewById(R.id.junior_teacher_object_list);

        errorView = (TeacherCustomErrorInfoView)findViewById(R.id.junior_teacher_error_view);
    }

    /**
     * Submission sits in finish, so any call to finish submits the selection before the activity
     * closes; the presenter must already exist by then.
     */
    @Override
    public void finish() {
        presenter.submitSelectedKnowledgePoints();

        super.finish();
    }

    /**
     * The adapter is set and then notified so the list draws its current items; a null listView
     * leaves the adapter unused.
     */
    @Override
    public void setListAdapter(BaseAdapter adapter) {
        if(isFinishing()) {
            return;
        }

        if(listView != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the summary screen, this has no finishing check and no retry. A drawable of -1 keeps
     * the icon, the click listener is cleared and the title text is emptied.
     */
    @Override
    public void showErrorState(TeacherCustomErrorInfoView.ErrorInfoState state, String errorInfo, int drawable) {

        errorView.setStateWithMessage(state, errorInfo);

        if (drawable != -1) {
            errorView.setIconBackgroundResource(drawable);
        }

        errorView.setOnClickListener(null);
        errorView.getTitleView().setText("");
    }

}

/*
 * Lists the students of one homework so the teacher can pick whom to reward and comment on, then
 * hands the choice to the set-comment screen. initView passes the homework id from the intent to
 * the presenter and starts loadComments. The presenter answers through showTabs, which builds the
 * selection adapter. Adapter selection callbacks enable or disable the confirm button, and the
 * header's right text toggles select-all. Until showTabs has run, the adapter is null, so header
 * and confirm clicks do nothing.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.contract.CommentContract;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.HomeworkTab;
import com.sybelio.teacher.homework.normal.check.primary.comment.presenter.CommentListPresenter;
import com.sybelio.teacher.homework.normal.check.primary.comment.selection.CommentSelectAdapter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class PrimaryTeacherSelectStudentActivity extends MVPActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, CommentContract.CommentView,
        CommentSelectAdapter.SelectionListener, TeacherCommonHeaderView.HeaderClickListener {

    private TeacherCommonHeaderView headerView;
    private ListView listView;
    private TextView confirmButton;
    /**
     * Null until showTabs runs; onHeaderClick and onClick check for this before using it.
     */
    private CommentSelectAdapter adapter;
    /**
     * showLoading cancels a visible dialog before creating the next one, so repeated calls do not
     * stack dialogs.
     */
    private Dialog loadingDialog;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createPresenterImpl();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createViewImpl();
    }

    /**
     * The presenter field is cast back to CommentContract.CommentPresenter throughout this class,
     * so this must return that type.
     */
    @NonNull
    protected CommentContract.CommentPresenter createPresenterImpl() {
        return new CommentListPresenter(this);
    }

    @NonNull
    protected CommentContract.CommentView createViewImpl() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        // The ids layout_title, lv_finish_info and tv_select_ok looked up in initView must exist
        // in this layout.
        return R.layout.activity_primary_teacher_set_comment;
    }

    @Override
    protected void initView() {
        super.initView();

        headerView = (TeacherCommonHeaderView) findView(R.id.layout_title);
        headerView.setTitle("发奖励写评语");
        headerView.setRightText("全选");
        headerView.setClickListener(this);
        headerView.setBackgroundColor(-14449409);
        headerView.setCenterTextColor(0xFFFFFFFF);
        headerView.setRightTextColor(0xFFFFFFFF);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);

        listView = (ListView) findView(R.id.lv_finish_info);
        confirmButton = (TextView) findView(R.id.tv_select_ok);
        setClickListener(confirmButton, this);
        // The id is set on the presenter before loadComments so the request knows which homework
        // to load; a missing extra gives null.
        String homeworkId = getIntent().getStringExtra("key_homework_id");

        ((CommentContract.CommentPresenter) presenter).setHomeworkId(homeworkId);
        ((CommentContract.CommentPresenter) presenter).loadComments();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the name-list load event, tagged with the subject kept in the static subject field
        // of PrimaryTeacherHomeworkResultDetailActivity.
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "award_namelist_load", new String[]{PrimaryTeacherHomeworkResultDetailActivity.subject});
    }


    @Override
    public void onHeaderClick(int type) {
        // Type 0 closes the screen and type 1 toggles select-all; any other value falls through
        // with no effect.
        switch (type) {
            case 0:
                finish();
                break;

            case 1:
                if (adapter != null) {
                    // When the returned flag is true the label offers to cancel select-all;
                    // otherwise it offers to select all.
                    boolean b = adapter.toggleSelectAll();
                    headerView.setRightText(b ? "取消全选" : "全选");
                }
                break;
        }
    }

    @Override
    public void showTabs(List<HomeworkTab> tabs) {
        // Each delivery builds a fresh adapter, so the previous adapter and any selection it held
        // are dropped.
        adapter = new CommentSelectAdapter(this);
        adapter.setItems(tabs);
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoading(String toast) {
        // Nothing is shown while the activity is finishing, so no dialog opens over a closing
        // window.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = TeacherDialogs.createLoadingDialog(this, toast);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
    }

    @Override
    public void updateConfirmButton() {
        // Reuses the selection handler so the presenter can re-sync the confirm button's enabled
        // state.
        onSelectionChanged();
    }

    @Override
    public void resetSelectAllButton() {
        headerView.setRightText("全选");
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Uses the same label wording as onHeaderClick, so both paths keep the header text
        // consistent.
        headerView.setRightText(checked ? "取消全选" : "全选");
    }

    @Override
    public void onClick(View view) {
        // These keys must match what PrimaryTeacherSetCommentActivity.initView reads:
        // select_student_list as a string, key_comments_module as a serializable list of comment
        // items, and key_homework_id.
        if (!isFinishing() && adapter != null) {
            Intent intent = new Intent(this, PrimaryTeacherSetCommentActivity.class);
            intent.putExtra("select_student_list", adapter.getSelectedIds());
            intent.putExtra("key_comments_module", ((CommentContract.CommentPresenter) presenter).getCommentItems());
            intent.putExtra("key_homework_id", ((CommentContract.CommentPresenter) presenter).getHomeworkId());
            intent.putExtra("key_comments_from", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onSelectionChanged() {
        if (!isFinishing()) {
            // Confirm stays disabled while the selected-id string is empty or null. Precondition:
            // showTabs has created the adapter, because it is dereferenced here without a null
            // check.
            if (StringUtils.isEmpty(adapter.getSelectedIds())) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }
}

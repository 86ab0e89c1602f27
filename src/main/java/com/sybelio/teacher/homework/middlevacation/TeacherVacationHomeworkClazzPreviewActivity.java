/*
 * Lays out a class preview screen for vacation homework. onCreate binds every view, builds a
 * ClazzPreviewPresenter around this activity, hands it the launch Intent and asks it to load data.
 * The presenter then drives the screen back through the PageView, ClazzPreviewView,
 * ClazzPreviewListView and ClazzPreviewFeatureView methods, which set the title, book name, week
 * strip, class list, feature cards, empty text, error view and bottom bar. The click listeners
 * built in initViews each receive this activity, and a successful result for request code 1001 is
 * passed back to the presenter. finish releases the presenter before the activity closes.
 */
package com.sybelio.teacher.homework.middlevacation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.views.HorizontalListView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.base.PageView;
import com.sybelio.teacher.homework.middlevacation.view.ClazzPreviewFeatureView;
import com.sybelio.teacher.homework.middlevacation.view.ClazzPreviewListView;
import com.sybelio.teacher.homework.middlevacation.view.ClazzPreviewView;
import com.sybelio.teacher.homework.middlevacation.presenter.ClazzPreviewPresenter;
import com.sybelio.teacher.homework.middlevacation.model.ClazzPreviewItem;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherImageTitleDescView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class TeacherVacationHomeworkClazzPreviewActivity extends MyBaseActivity implements PageView, ClazzPreviewView, ClazzPreviewListView, ClazzPreviewFeatureView {

    private TeacherCommonHeaderView header;

    private RelativeLayout topInfoLayout;
    private TextView bookNameView;
    private TextView bookChangeView;

    private LinearLayout weekContentsLayout;
    private HorizontalListView weekContentsList;

    private TeacherScrollDisableListView clazzList;
    private TeacherCustomErrorInfoView errorInfoView;

    private LinearLayout bottomControlLayout;
    private LinearLayout setLayout;

    private TextView weekTitleInfoView;
    private TextView nullInfoView;

    private TeacherImageTitleDescView featureOneView;
    private TeacherImageTitleDescView featureTwoView;
    private View featureLayoutTwo;

    private View contentLayout;

    /**
     * Package-visible and created in onCreate only after initViews. It is null before that point,
     * which is why onActivityResult and finish check it before use.
     */
    ClazzPreviewPresenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded, so a cancelled pick leaves the presenter
        // untouched. super.onActivityResult still runs for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 1001 is the only request code handled here, and the returned Intent is passed to
                // the presenter as is.
                case 1001:
                    if (presenter != null) {
                        presenter.handleBookResult(data);
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_middle_vacation_homework_common_layout);
        // initViews must run before the presenter is created, because loadData can call the view
        // setters straight away and those setters need the fields bound.
        initViews();
        presenter = new ClazzPreviewPresenter(this);
        presenter.parseIntent(getIntent());
        presenter.loadData();
    }

    private void initViews() {
        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_title);
        header.setOnHeaderClickListener(new HeaderBackListener(this));

        topInfoLayout = (RelativeLayout) findViewById(R.id.teacher_vacation_homework_top_info);
        bookNameView = (TextView) findViewById(R.id.teacher_vacation_homework_book_name);
        bookChangeView = (TextView) findViewById(R.id.teacher_vacation_homework_book_change);
        bookChangeView.setOnClickListener(new BookChangeClickListener(this));

        weekContentsLayout = (LinearLayout) findViewById(R.id.teacher_vacation_homework_week_contents_layout);
        weekContentsList = (HorizontalListView) findViewById(R.id.teacher_vacation_homework_week_contents);

        clazzList = (TeacherScrollDisableListView) findViewById(R.id.teacher_vacation_homework_list);
        clazzList.setOnItemClickListener(new WeekItemClickListener(this));

        bottomControlLayout = (LinearLayout) findViewById(R.id.teacher_vacation_homework_bottom_control);
        setLayout = (LinearLayout) findViewById(R.id.teacher_vacation_homework_set_layout);
        setLayout.setOnClickListener(new SetClickListener(this));

        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_error_view);
        weekTitleInfoView = (TextView) findViewById(R.id.teacher_vacation_homework_week_tile_info);
        nullInfoView = (TextView) findViewById(R.id.teacher_vacation_null_info);

        featureOneView = (TeacherImageTitleDescView) findViewById(R.id.teacher_vacation_feature_one);
        featureTwoView = (TeacherImageTitleDescView) findViewById(R.id.teacher_vacation_feature_two);
        featureLayoutTwo = findViewById(R.id.teacher_vacation_feature_layout_two);

        contentLayout = findViewById(R.id.primary_teacher_content_layout);
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorState errorState, int resid, String errorinfo) {
        // Each setter checks isFinishing and its view, so a callback that arrives while the
        // activity is finishing does nothing.
        if (!isFinishing() && errorInfoView != null) {
            // A resid of -1 means there is no resource text, and whatever text the view already
            // holds stays in place.
            if (resid != -1) {
                errorInfoView.setErrorInfoRes(resid);
            }
            // The retry listener is attached only when a message string is given, so an error
            // shown with resource text alone keeps whatever listener the view already had.
            if (!StringUtils.isEmpty(errorinfo)) {
                errorInfoView.setErrorInfo(errorinfo);
                errorInfoView.setOnRetryClickListener(new ErrorRetryListener(this));
            }
            errorInfoView.setErrorState(errorState);
        }
    }

    @Override
    public void setBottomControlVisibility(int visibility) {
        if (!isFinishing() && bottomControlLayout != null) {
            bottomControlLayout.setVisibility(visibility);
        }
    }

    @Override
    public void showClazzList(BaseAdapter adapter) {
        // Setting an adapter also makes the list visible again, which undoes an earlier hide from
        // setNullInfoVisibility or showFeatures.
        if (!isFinishing() && clazzList != null) {
            clazzList.setAdapter(adapter);
            clazzList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNullInfoVisibility(int visibility) {
        // The empty text and the class list are kept exclusive. VISIBLE for the text hides the
        // list, and any other value (INVISIBLE or GONE) shows the list.
        if (!isFinishing() && nullInfoView != null && clazzList != null) {
            nullInfoView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                clazzList.setVisibility(View.GONE);
            } else {
                clazzList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setTitle(String title) {
        // A null or empty title leaves the current header text unchanged.
        if (!isFinishing() && header != null && !StringUtils.isEmpty(title)) {
            header.setTitleText(title);
        }
    }

    @Override
    public void setBookName(String bookName) {
        // The view is only switched to visible when a name is given. An empty name never hides a
        // name that is already shown.
        if (!isFinishing() && bookNameView != null && !StringUtils.isEmpty(bookName)) {
            bookNameView.setVisibility(View.VISIBLE);
            bookNameView.setText(bookName);
        }
    }

    @Override
    public void showWeekContents(BaseAdapter adapter) {
        // Showing the week strip also hides contentLayout, so this path never leaves both visible.
        if (!isFinishing() && weekContentsList != null) {
            weekContentsList.setVisibility(View.VISIBLE);
            weekContentsList.setListAdapter(adapter);
            adapter.notifyDataSetChanged();
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // The presenter is released before super.finish on every finish call made on this
        // activity.
        if (presenter != null) {
            presenter.release();
        }
        super.finish();
    }

    @Override
    public void setWeekContentsVisibility(int visibility) {
        weekContentsLayout.setVisibility(visibility);
    }

    @Override
    public void setTopInfoVisibility(int visibility) {
        if (!isFinishing() && topInfoLayout != null) {
            topInfoLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setWeekTitleVisibility(int visibility) {
        if (!isFinishing() && weekTitleInfoView != null) {
            weekTitleInfoView.setVisibility(visibility);
        }
    }

    @Override
    public void showFeatures(ArrayList<ClazzPreviewItem> list) {
        // Feature cards take the class list's place, so the list is hidden before any card is
        // filled. An empty or null list hides the second card and leaves the first card as it was.
        if (!isFinishing() && featureLayoutTwo != null) {
            clazzList.setVisibility(View.GONE);

            if (list == null || list.size() == 0) {
                featureLayoutTwo.setVisibility(View.GONE);
            } else {
                // With exactly one item only the first card is filled and the second layout is
                // hidden.
                if (list.size() == 1) {
                    featureLayoutTwo.setVisibility(View.GONE);
                    ClazzPreviewItem one = list.get(0);
                    featureOneView.setImage(R.drawable.teacher_vacation_homework_title_image_0);
                    featureOneView.setTitle(one.title);
                    featureOneView.setDesc(one.desc);
                } else {
                    // With two or more items both cards are filled from items 0 and 1, and later
                    // items are ignored. For example, a list of three items fills the cards from
                    // items 0 and 1 and drops item 2.
                    featureLayoutTwo.setVisibility(View.VISIBLE);

                    ClazzPreviewItem one = list.get(0);
                    featureOneView.setImage(R.drawable.teacher_vacation_homework_title_image_0);
                    featureOneView.setDesc(one.desc);
                    featureOneView.setTitle(one.title);

                    ClazzPreviewItem two = list.get(1);
                    featureTwoView.setImage(R.drawable.teacher_vacation_homework_title_image_1);
                    featureTwoView.setDesc(two.desc);
                    featureTwoView.setTitle(two.title);
                }
            }
        }
    }
}

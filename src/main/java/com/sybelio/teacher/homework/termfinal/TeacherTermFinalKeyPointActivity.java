/*
 * Shows the key-point package list for one review type. The TermViewTypeIntentData from the
 * previous page is passed straight into a KeyPointLoader, which acts as the presenter. The page
 * enters the loading state and calls loadData, then the presenter reports back through
 * showKeyPoints, showLoadError and showLoadSuccess. Header button 0 or event 1023 closes the page.
 */
package com.sybelio.teacher.homework.termfinal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.KeyPointAdapter;
import com.sybelio.teacher.homework.termfinal.bean.TermViewKeyPointBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.homework.termfinal.presenter.KeyPointLoader;
import com.sybelio.teacher.homework.termfinal.presenter.KeyPointPresenter;
import com.sybelio.teacher.homework.termfinal.view.KeyPointView;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

/**
 * 教师端期末总复习-重难点突破页
 */
public class TeacherTermFinalKeyPointActivity extends MyBaseActivity implements KeyPointView
        , TeacherCommonHeaderView.OnHeaderClickListener {

    private TeacherCommonHeaderView headerView;
    private ListView listView;
    private KeyPointAdapter keyPointAdapter;
    KeyPointPresenter presenter;
    private TeacherCartView cartView;
    TeacherCustomErrorInfoView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; if the extra is absent this is null and is still handed
        // to the loader unchanged.
        TermViewTypeIntentData intentData = (TermViewTypeIntentData) getIntent().
                getSerializableExtra("key_term_view_type_intent_data");
        setContentView(R.layout.teacher_term_view_key_point_activity);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_term_view_key_point_title);
        listView = (ListView) findViewById(R.id.teacher_term_view_key_point_list_view);
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_primary_common_error_view);
        headerView.setTitle("重难点专项特训");
        headerView.setOnHeaderClickListener(this);

        keyPointAdapter = new KeyPointAdapter(this);
        listView.setAdapter(keyPointAdapter);

        // The KeyPointLoader is stored under the KeyPointPresenter type, so only the presenter's
        // methods are called on it here.
        presenter = new KeyPointLoader(this,this,intentData);

        // Loading is shown before the request starts and is replaced by one of the view callbacks.
        errorView.setState(TeacherCustomErrorInfoView.Status.LOADING);
        presenter.loadData();

        EventCenter.register(1023, this);
    }

    @Override
    public void onHeaderButtonClick(int buttonId) {
        switch (buttonId) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void showKeyPoints(List<TermViewKeyPointBean.PackagesBean> items) {
        // items must be non-null because size() is called on it. An empty list shows "暂无数据" with
        // the action button hidden instead of updating the list.
        if (keyPointAdapter != null && items.size() > 0) {
            keyPointAdapter.setItems(items);
            // Showing items does not change the error view's state; showLoadSuccess clears the
            // loading state separately.
            keyPointAdapter.notifyDataSetChanged();
        }else {
            errorView.setErrorImage(R.drawable.teacher_exception_image_0);
            errorView.setState(TeacherCustomErrorInfoView.Status.ERROR);
            errorView.getInfoTextView().setText("暂无数据");
            errorView.getActionView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError(int type, String errorInfo) {
        errorView.setStateWithMessage(TeacherCustomErrorInfoView.Status.ERROR, errorInfo);
        // After a failure the whole error view becomes tappable to retry the load.
        errorView.setOnClickListener(new KeyPointRetryClickListener(this));

    }

    @Override
    public void showLoadSuccess() {
        errorView.setState(TeacherCustomErrorInfoView.Status.SUCCESS);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the event listener added in onCreate and releases the cart view before the
        // base class tears down.
        EventCenter.unregister(1023, this);
        cartView.release();
        super.onDestroy();
    }


    @Override
    public void onEvent(EventCenter.Event message) {
        switch (message.code) {
            // Event 1023 closes this page, in the same way the first page reacts to it.
            case 1023:
                finish();
                break;
        }
    }
}

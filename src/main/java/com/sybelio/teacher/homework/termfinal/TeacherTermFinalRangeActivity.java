/*
 * Lets a teacher pick which units a term-final review covers and hands the choice back to the
 * caller. The starting list and unit ids come from the launching intent. That one list instance is
 * shared by the adapter and the presenter. The presenter changes selections and drives this screen
 * through the TermViewRangeView callbacks: refreshList, setSelectAllText and setOkEnabled. Event
 * 1036 asks the presenter to re-check the selection. The OK button returns the presenter's result
 * data with RESULT_OK, and every other exit closes the screen without setting a result.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TermViewRangeAdapter;
import com.sybelio.teacher.homework.termfinal.view.TermViewRangeView;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeIntentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeReturnData;
import com.sybelio.teacher.homework.termfinal.presenter.TermViewRangePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 期末复习范围设置界面
 */
public class TeacherTermFinalRangeActivity extends MyBaseActivity implements View.OnClickListener, EventCenter.EventListener, TermViewRangeView {

    /**
     * Label for the select-all toggle; setSelectAllText writes the presenter's text into it.
     */
    private TextView selectAllView;

    /**
     * Shows rangeBeans through rangeAdapter; rows change only when refreshList notifies the
     * adapter.
     */
    private ListView rangeList;

    /**
     * Starts as an empty list, so with no intent data the list shows nothing. When intent data is
     * present, it is replaced by the intent's list before the adapter and presenter are built.
     */
    private List<TermViewRangeBean> rangeBeans = new ArrayList<TermViewRangeBean>();

    private TermViewRangeAdapter rangeAdapter;

    private TermViewRangePresenter rangePresenter;

    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_term_final_range_select_activity);
        setFinishOnTouchOutside(true);

        // If the extra is missing, rangeBeans stays empty and unitIds stays the empty string, and
        // both still go to the presenter.
        TermViewRangeIntentData rangeData = (TermViewRangeIntentData) getIntent().getSerializableExtra("key_term_range_intent");
        String unitIds = "";
        if (rangeData != null){
            // This must happen before the adapter and presenter are created, because both keep
            // this same list reference; reassigning it later would leave them holding the old
            // list.
            rangeBeans = rangeData.beanList;
            unitIds = rangeData.unitIds;
        }

        // view
        ((TextView) findViewById(R.id.primary_teacher_set_book_name)).setText("复习范围");

        findViewById(R.id.primary_teacher_set_back).setOnClickListener(this);
        // A click on the root view closes the screen just like the back button, so touches on the
        // backdrop dismiss it.
        findViewById(R.id.teacher_term_final_root_view).setOnClickListener(this);

        okView = (TextView)findViewById(R.id.primary_set_book_ok);
        okView.setOnClickListener(this);

        selectAllView = (TextView) findViewById(R.id.teacher_term_view_select_all);
        selectAllView.setOnClickListener(this);

        rangeList = (ListView) findViewById(R.id.teacher_term_view_teacher_range_list);
        rangeAdapter = new TermViewRangeAdapter(this, rangeBeans);
        rangeList.setAdapter(rangeAdapter);

        // presenter
        rangePresenter = new TermViewRangePresenter(this, unitIds, rangeBeans);

        // event
        EventCenter.registerEvent(1036, this);
    }

    @Override
    public void refreshList() {
        rangeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectAllText(String text) {
        selectAllView.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.primary_set_book_ok:
                if (rangePresenter != null){
                    TermViewRangeReturnData data = rangePresenter.getReturnData();

                    Intent intent = new Intent();
                    intent.putExtra("key_term_range_return", data);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            case R.id.teacher_term_view_select_all:
                if (rangePresenter != null){
                    rangePresenter.toggleSelectAll();
                }

                break;
            case R.id.primary_teacher_set_back:
            // The back button and the root-view tap share this branch: the screen closes and no
            // result is set.
            case R.id.teacher_term_final_root_view:
                finish();
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.Event message) {
        switch (message.code) {
            case 1036:
                if (rangePresenter != null){
                    rangePresenter.updateSelection();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventCenter.unregisterEvent(1036, this);
        super.onDestroy();
    }

    @Override
    public void setOkEnabled(boolean enabled) {
        // A disabled OK view fires no clicks, so the presenter controls when a result can be
        // returned.
        okView.setEnabled(enabled);
    }
}

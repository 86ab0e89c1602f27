/*
 * Shows a grid of student names built from one parameter string and, when a name is tapped, a
 * dialog with that student's answer. loadParams runs the string through AnswerParser and then
 * feeds the adapter and the attached view from the parsed result, so attachView must be called
 * first. The tapped cell is remembered so that clearSelection can unmark it later.
 */
package com.sybelio.teacher.homework.mock.detail.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.adapter.StudentNameGridAdapter;
import com.sybelio.teacher.homework.mock.detail.contract.Contract;
import com.sybelio.teacher.homework.mock.detail.model.AnswerParser;

/**
 * 答案列表界面展示
 */

public class AnswerListPresenter implements Contract.Presenter {

    private StudentNameGridAdapter adapter;

    private AnswerParser model;

    private Context context;

    private Contract.View2 view;

    /**
     * Last cell marked selected by onItemClick; clearSelection reads it.
     */
    private View selectedView;

    public AnswerListPresenter(Context context) {
        this.context = context;
        adapter = new StudentNameGridAdapter(context);
        model = new AnswerParser();
    }

    @Override
    public void loadParams(String param) {
        model.parse(param);
        // The parsed type flag both enables selection in the grid and decides whether the tip is
        // shown.
        adapter.setSelectable(model.isTypeThree());
        adapter.setList(model.getNames());
        adapter.notifyDataSetChanged();
        view.showTitle(model.getTitle());
        view.showTip(model.isTypeThree());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the answer by the same position the adapter uses for the name in the title.
        String ac = model.getAnswer(position);
        String title = adapter.getItem(position) + "的答案";
        // Here view is the tapped grid cell and this.view is the contract view. The cell stays
        // selected until clearSelection.
        view.setSelected(true);
        selectedView = view;
        this.view.showDialog(title, ac);
    }

    @Override
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void clearSelection() {
        if(selectedView!= null) {
            selectedView.setSelected(false);
        }
    }

    @Override
    public void attachView(@NonNull Contract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }
}

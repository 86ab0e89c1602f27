/*
 * Pairs the student name grid presenter with its view, which only needs to show an error.
 */
package com.sybelio.teacher.homework.mock.situation.contract;

import android.os.Bundle;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

public class MockResultContract {

    public interface MockResultPresenter extends Presenter<MockResultView>{
        BaseListAdapter getAdapter();
        /**
         * Reads the list and the empty-state text from a fragment's arguments bundle.
         */
        void loadData(Bundle arguments);
    }

    public interface MockResultView extends MvpView{
        void showError(String message);
    }
}

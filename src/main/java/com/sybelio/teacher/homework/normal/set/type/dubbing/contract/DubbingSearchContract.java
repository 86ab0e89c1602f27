/*
 * Declares the two sides of the dubbing search screen. The presenter is set up from an arguments
 * Bundle and reports its objective config type, and the view switches to a page chosen by an int
 * index.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

/**
 * Links the dubbing search page, which switches between its two fragments, with its presenter.
 */
public interface DubbingSearchContract {
    interface SearchView extends MvpView {

        void showFragment(int page);

    }

    interface SearchPresenter extends Presenter<SearchView> {
        void initialize(Bundle arguments);

        String getObjectiveConfigType();
    }
}

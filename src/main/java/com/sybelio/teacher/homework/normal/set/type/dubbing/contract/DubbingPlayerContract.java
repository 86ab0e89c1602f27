package com.sybelio.teacher.homework.normal.set.type.dubbing.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

/**
 * Links the dubbing player view, which only shows progress, with its presenter.
 */
public interface DubbingPlayerContract {
    interface DubbingPlayerView extends MvpView {

        void showFragment(int page);

    }

    interface DubbingPlayerPresenter extends Presenter<DubbingPlayerView> {
        void initialize(Bundle arguments);

        String getObjectiveConfigType();
    }
}

package com.sybelio.teacher.homework.goal.presenter;

import android.content.Intent;

import com.sybelio.teacher.ErrorPageView;

/**
 * All three lifecycle hooks are empty, so nothing is loaded or refreshed.
 */
public class GoalStubPresenter extends ErrorPageView {

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {

    }
}

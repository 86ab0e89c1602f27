/*
 * Fulfils the presenter contract with empty intent handling, init and refresh, so it loads and
 * reports nothing.
 */
package com.sybelio.teacher.homework.goal.presenter;

import android.content.Intent;

import com.sybelio.teacher.ErrorIconPresenter;

public class GoalStubPresenter extends ErrorIconPresenter {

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

/*
 * Pairs the picture book search view, which shows a page for an int mode, with a presenter that
 * reads its setup from an arguments Bundle.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;

/**
 * Smallest contract here: the presenter reads its arguments, and the view shows a single count.
 */
public interface PictureBookSearchContract {

    interface View extends MvpView {

        void showPage(int mode);
    }

    /**
     * The common Presenter is written out in full because this nested interface is itself named
     * Presenter.
     */
    interface Presenter extends com.sybelio.teacher.common.Presenter<PictureBookSearchContract.View> {

        void handleArguments(Bundle arguments);
    }
}

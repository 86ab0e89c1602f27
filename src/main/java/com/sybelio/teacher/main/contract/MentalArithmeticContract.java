/*
 * Defines the presenter and view pair for the mental arithmetic entry: the presenter loads the
 * entry and handles its more action, and the view shows or hides it.
 */
package com.sybelio.teacher.main.contract;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

public interface MentalArithmeticContract {

    interface MentalArithmeticPresenter extends Presenter<MentalArithmeticView> {

        void loadEntry();

        void onMoreClick();
    }

    interface MentalArithmeticView extends MvpView {

        void showMentalArithmeticEntry(boolean show, String desc);
    }
}

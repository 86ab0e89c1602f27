/*
 * Declares the MVP contract for a guide screen. The presenter takes the launching Intent through
 * parseIntent and has a loadData trigger. The view is handed a ready GuideAdapter and a
 * learning-goals bean together with its title text.
 */
package com.sybelio.library.oralcommunication.contract;

import android.content.Intent;

import com.sybelio.library.oralcommunication.adapter.GuideAdapter;
import com.sybelio.library.oralcommunication.bean.LearningGoalsBean;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

public interface GuideContract {
    interface View2 extends OralCommunicationView {
        void setAdapter(GuideAdapter guideAdapter);
        void showLearningGoals(LearningGoalsBean learningGoalsBean, String titleText);
    }

    interface Presenter extends MvpPresenter<GuideContract.View2> {
        void parseIntent(Intent intent);
        void loadData();
    }
}

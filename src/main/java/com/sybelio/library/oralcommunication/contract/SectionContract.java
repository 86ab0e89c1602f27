/*
 * Declares the MVP contract for a section screen as a class holding public nested interfaces. The
 * presenter handles a next click carrying a title, answer submission and going back. The view sets
 * the next button's text and the back button's int visibility, and shows a star count.
 */
package com.sybelio.library.oralcommunication.contract;

import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

public class SectionContract {
    public interface Presenter extends MvpPresenter<View2> {
        void onNextClick(String title);

        void submitAnswers();

        void goBack();
    }

    public interface View2 extends OralCommunicationView {
        void setNextButtonText(String title);

        void setBackButtonVisibility(int visibility);

        void showStars(int stars);
    }
}

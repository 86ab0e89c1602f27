/*
 * Declares the MVP contract for a page of cards backed by Stone objects. The presenter loads,
 * refreshes, selects and opens cards by index or position, returns a Stone by index and has a
 * release step. The view receives a card adapter with its size, toasts, and calls to show and hide
 * loading.
 */
package com.sybelio.library.oralcommunication.contract;

import com.sybelio.library.oralcommunication.adapter.OralMainPageCardAdapter;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

public interface OralMainPageContract {
    interface View2 extends OralCommunicationView {
        void dismissLoading();

        void showToast(String message);

        void setCardAdapter(OralMainPageCardAdapter adapter, int size);

        /**
         * Redeclares hideLoading from OralCommunicationView, so the view carries both hideLoading
         * and dismissLoading.
         */
        @Override
        void hideLoading();

        void showLoadingDialog();
    }

    interface Presenter extends MvpPresenter<View2> {
        Stone getStone(int index);

        void openStone(int position, String message);

        void loadCards();

        void selectCard(int index);

        void refresh();

        void release();
    }
}

/*
 * Declares the MVP contract for an interactive screen tied to a picture book. The presenter offers
 * loadData and exposes its PictureBookInfo. The view gets showContent and a list of maps from
 * strings to lists of keyword beans.
 */
package com.sybelio.library.oralcommunication.contract;

import com.sybelio.library.oralcommunication.bean.InteractiveFirstAdapterBean;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

import java.util.List;
import java.util.Map;

public interface InteractiveFirstContract {
    interface View2 extends OralCommunicationView {
        void showContent();

        void showKeyWords(List<Map<String, List<InteractiveFirstAdapterBean.KeyWordsBean>>> mapList);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadData();

        PictureBookInfo getBookInfo();
    }
}

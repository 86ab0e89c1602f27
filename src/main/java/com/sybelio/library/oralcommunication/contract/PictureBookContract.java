/*
 * Declares the MVP contract for paging through a picture book. The presenter takes the current
 * page, Intent data, and per-page progress as a page id with a long time. It also shows or hides
 * an answer at a point position and starts playback. It reports the book id, progress and whether
 * it is playing. The view renders the book, single pages, a choice layout and loading state, and
 * is told when a page, the last page or the whole book is done.
 */
package com.sybelio.library.oralcommunication.contract;

import android.content.Intent;

import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookPageProgressBean;
import com.sybelio.library.oralcommunication.bean.PictureBookShowChoiceLayoutBean;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

public interface PictureBookContract {

    interface Presenter extends MvpPresenter<View2> {

        void setCurrentPage(int page);

        void updateProgress(int pageId, long time);

        void parseIntent(Intent data);


        void showAnswer(PictureBookPageProgressBean.AnswerBean answerBean, int currentPointPosition);

        String getBookId();

        void hideAnswer(PictureBookPageProgressBean.AnswerBean answerBean, int pointPosition);

        PictureBookInfo.ProgressBean getProgress();

        void play();

        boolean isPlaying();
    }

    interface View2 extends OralCommunicationView {
        /**
         * Four of the seven parameters are Strings: sectionsType, uri, url and videoId. Swapping
         * any of them still compiles, so callers must keep this order.
         */
        void showPage(String sectionsType,String uri, boolean contentInterval, String url, int pageId, boolean isHasInteractive, String videoId);

        void showChoiceLayout(PictureBookShowChoiceLayoutBean pictureBookShowChoiceLayoutBean);

        void setLoading(boolean b);

        void onLastPageDone();

        void onBookFinished();

        void showBook(PictureBookInfo pictureBookInfo, boolean isRetry);

        void onPageFinished();

        void reset();
    }
}

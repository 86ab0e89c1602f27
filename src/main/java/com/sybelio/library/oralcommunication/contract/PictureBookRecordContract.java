/*
 * Declares the MVP contract for recording answers on a picture book page. The view shows the
 * picture, lead and example audio, and a question with translation and keywords. It also shows
 * hotspots and bubbles placed by float coordinates, single and combined record results, and
 * next-page button states. The presenter advances with playNextStep, registers and unregisters
 * events, restores from a Bundle and supports rewinding. It reports page, last-page,
 * earlier-finish and record-enabled state. FinishCallback signals completion.
 */
package com.sybelio.library.oralcommunication.contract;

import android.os.Bundle;

import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookRecordResultBean;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

import java.util.LinkedHashMap;
import java.util.List;

public interface PictureBookRecordContract {

    interface View2 extends OralCommunicationView {
        void expandExample();

        void showPicture(String url);

        void showLeadAudio(String url, String eventTag);

        /**
         * Sorted hotspots take a position and a ratio. Unsorted ones, below, take a position with
         * score and comment texts and no ratio.
         */
        void addSortedHotSpot(float x, float y, float ratio);

        void hideExampleLayout();

        void addUnsortedHotSpot(float x, float y, String scoreText, String commentText);

        void showQuestion(String example, String translation, String audio, List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.KeyWordsBeanX> keyWords);

        /**
         * Many positional arguments of the same types, such as the float positions and ratio and
         * the Strings. Callers must keep the order or values land in the wrong slot.
         */
        void addBubble(float x, float y, int index, String comment, String translation, String audio, List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.ParagraphBean.KeyWordsBean> keyWords, int textSize, float ratio, boolean clickable);

        void showSingleAnswer(int starNumber, String recordUrl);

        void resetRecord();

        void showAndPlayExample();

        void hideLeadAudio();

        void closeExample();

        void blinkNextPageButton();

        /**
         * A LinkedHashMap keeps the insertion order of the results, so the view can list them in
         * the order they were added.
         */
        void showRecordResults(LinkedHashMap<String, PictureBookRecordResultBean> map);

        void setBubblesClickable(boolean clickable);

        boolean isShowing();

        void hideNextPageButton();
    }

    interface Presenter extends MvpPresenter<View2> {
        void playNextStep();

        /**
         * Paired with unregisterEvents. A caller that registers should also unregister.
         */
        void registerEvents();

        void restoreState(Bundle containerArguments);

        boolean isFinishedBefore();

        void unregisterEvents();

        boolean isPageDone();

        String getImageUrl();

        /**
         * Works with isRewound and rewind: the flag can be set directly and read back.
         */
        void setRewound(boolean rewound);

        FinishCallback getFinishCallback();

        boolean isRewound();

        void rewind();

        boolean isRecordEnabled();

        boolean isLastPage();
    }

    /**
     * Has a single no-argument method and is obtained from the presenter through
     * getFinishCallback.
     */
    interface FinishCallback {
        void onFinish();
    }
}

package com.sybelio.library.oralcommunication.contract;

import android.os.Bundle;

import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookRecordResultBean;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Picture book recording contract, covering record, play, score and submit states.
 */
public interface PictureBookRecordContract {

    interface View2 extends OralCommunicationView {
        void showWaiting();

        void showText(String text);

        void showTitleText(String title, String titleText);

        void showProgress(float duration, float total, float percent);

        void showEmpty();

        void showScore(float score, float highScore, String audioUrl, String text);

        void showQuestion(String audioUrl, String text, String id, List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.KeyWordsBeanX> keyWordsEntities);

        /**
         * Many positional arguments of the same types, such as the float scores, the duration and
         * the Strings. Callers must keep the order or values land in the wrong slot.
         */
        void showRecordResult(float score, float highScore, int index, String audioUrl, String text, String id, List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.ParagraphBean.KeyWordsBean> atLeastOnce, int status, float duration, boolean b);

        void showErrorText(int status, String msg);

        void resetRecord();

        void showNoRecord();

        void showLoading();

        void showSubmit();

        void showRetry();

        /**
         * LinkedHashMap is part of the signature, so results keep the order they were inserted in.
         */
        void showRecordResults(LinkedHashMap<String, PictureBookRecordResultBean> map);

        void setButtonEnabled(boolean b);

        boolean isShowing();

        void hideAll();
    }

    interface Presenter extends MvpPresenter<View2> {
        void startRecord();

        void stopRecord();

        /**
         * Restores presenter state from the Bundle passed in.
         */
        void restoreState(Bundle containerArguments);

        boolean isRecording();

        void playRecord();

        boolean hasRecord();

        String getRecordId();

        void setRecording(boolean isRecording);

        FinishCallback getFinishCallback();

        boolean canSubmit();

        void submit();

        boolean isRecordEnabled();

        boolean isAnswered();
    }

    /**
     * Single-method callback returned by getFinishCallback.
     */
    interface FinishCallback {
        void onFinish();
    }
}

/*
 * MVP contract for the dubbing detail screen. The view exposes display callbacks for the cover,
 * name, grade, summary, words, grammars, topics, usage text, selection and collection states. It
 * also exposes loading, confirm and error dialogs. The presenter is set up from a Bundle, loads
 * the detail with or without a loading indicator, handles back and toggles collection. It also
 * reports whether the dubbing is the with-score kind.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

public interface DubbingDetailContract {
    interface DubbingDetailView extends MvpView {

        void showMessage(String message);

        void showSelected(boolean selected);

        void showCover(String coverUrl);

        void showCollected(boolean collected);

        void setShowAllVisibility(int visibility);

        void showName(String name);

        void setCollectionVisibility(int visibility);

        void showGrade(String grade);

        void showSummary(String summary);

        void showWords(String words);

        void showLoadingDialog();

        void showGrammars(String grammars);

        void dismissLoadingDialog();

        void showTopics(ArrayList<String> topics);

        /**
         * The action is handed to the view together with the dialog's title and message.
         */
        void showConfirmDialog(String title, String message, Runnable action);

        /**
         * Combines an error state, a numeric type and a message in one call.
         */
        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int type, String message);

        void showUsedTimes(String text);
    }

    interface DubbingDetailPresenter extends Presenter<DubbingDetailView> {

        void initialize(Bundle arguments);

        /**
         * Loads the dubbing detail, first showing the loading state when showLoading is set.
         */
        void loadDetail(boolean showLoading);

        void handleBack();

        boolean isWithScore();

        void toggleCollection();
    }
}

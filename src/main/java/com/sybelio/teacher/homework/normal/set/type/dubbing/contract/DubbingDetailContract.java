package com.sybelio.teacher.homework.normal.set.type.dubbing.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

/**
 * Splits the dubbing detail screen into a view and a presenter that loads the detail and controls
 * playback.
 */
public interface DubbingDetailContract {
    interface DubbingDetailView extends MvpView {

        void showTitle(String unitName);

        void setSubmitEnabled(boolean enabled);

        void showSubtitle(String courseName);

        void setPlayEnabled(boolean enabled);

        void setCount(int count);

        void showDuration(String duration);

        void setCollectionVisibility(int visibility);

        void showSummary(String dubbingName);

        void showTeacherName(String teacherName);

        void showCover(String coverUrl);

        void hideContent();

        void showMessage(String hint);

        void showEmpty();

        void showSelectedList(ArrayList<String> selectedList);

        void showConfirmDialog(String title, String message, Runnable action);

        /**
         * Shows one error state with its type and message text.
         */
        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int type, String message);

        void showStatus(String status);
    }

    interface DubbingDetailPresenter extends Presenter<DubbingDetailView> {

        void initialize(Bundle arguments);

        /**
         * Sets the playing flag directly; togglePlayback flips it, and isPlaying reads it back.
         */
        void setPlaying(boolean playing);

        void loadDetail();

        boolean isPlaying();

        void togglePlayback();
    }
}

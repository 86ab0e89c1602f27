/*
 * Defines the contract for the oral-communication detail screen. DetailPresenter, bound to
 * DetailView through the Presenter generic, takes user actions such as back, toggling selection
 * and opening new words, all entries or a preview, and restores itself from a Bundle. DetailView
 * only renders what the presenter pushes: cover, name, grade, patterns, description, word count
 * and label, selection state, errors and confirm dialogs.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * 口语交际（详情） - 契约（View 和 Presenter 的接口定义）
 */
public interface OralCommunicationDetailContract {

    interface DetailPresenter extends Presenter<DetailView> {
        void handleBack();

        void restoreState(Bundle savedState);

        void openNewWords();

        void toggleSelection();

        void openAll();

        void openPreview();
    }

    interface DetailView extends MvpView {
        void showError(TeacherCustomErrorInfoView.ErrorInfoState state, int imageRes, String messageText);

        void showConfirmDialog(String message, String confirmStr, Runnable onConfirm);

        void showCover(String coverUrl);

        void showSelected(boolean selected);

        /**
         * Takes the number of new words.
         */
        void setWordCount(int count);

        void showName(String name);

        void setShowAllVisibility(int visibility);

        void showPatterns(String patterns);

        void showGrade(String grade);

        void showWordLabel(String label);

        void showDescription(String description);
    }
}

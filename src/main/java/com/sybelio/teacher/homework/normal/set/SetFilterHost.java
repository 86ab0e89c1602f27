/*
 * Groups the callback interfaces through which homework-setting presenters, popups and the cart
 * bar report back to their screens. The outer class only serves as a namespace and has no members
 * of its own.
 */
package com.sybelio.teacher.homework.normal.set;

import android.widget.BaseAdapter;

import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

/**
 * The views that the homework-setting presenters and filter popups talk back to.
 */
public final class SetFilterHost {

    /**
     * Private, so the holder is never instantiated and only its nested interfaces are used.
     */
    private SetFilterHost() {
    }

    /**
     * A filter head whose class popup reports the picked class and its loading state.
     */
    public interface ClazzSelectView {
        /**
         * Receives the picked class together with its position in the popup's list.
         */
        void selectClazz(NameAndId nameAndId, int position);

        void setClazzLoading(boolean loading);
    }

    /**
     * Told by the cart bar whether it is shown (a non-empty cart) or hidden.
     */
    public interface SwitchCallback {
        void onSwitch(boolean shown);
    }

    /**
     * A page that shows the error view in the given state, with its message.
     */
    public interface ErrorInfoCallback {
        void showError(TeacherCustomErrorInfoView.ErrorInfoState state, String message);
    }

    /**
     * The unit page of a set-homework flow: loading, messages, the confirm dialog and the unit
     * progress.
     */
    public interface HomeworkUnitView {
        void showLoading();

        void showMessage(String message);

        void setEnabled(boolean enabled);

        void showDialog(String message, String action, Runnable runnable);

        void showToast(String message);

        /**
         * Receives a unit name together with a duration in minutes.
         */
        void showProgress(String unit, int minutes);

        /**
         * Receives a phase text and the list of units selected for it.
         */
        void showUnitProgress(String phase, List<TeacherHomeworkUnitProgressBean> selectedUnits);

        void showData(Object data);
    }

    /**
     * The assemble screen: difficulty, count, knowledge points, content types and their "select
     * all" headers.
     */
    public interface HomeworkTypeView {
        /**
         * Each of these three setters hands the view an adapter that backs one of its lists.
         */
        void setAlgoTypeAdapter(BaseAdapter adapter);

        void setKnowledgeAdapter(BaseAdapter adapter);

        void setContentTypeAdapter(BaseAdapter adapter);

        void showDifficulty(int difficulty);

        void showQuestionCount(int count);

        /**
         * Takes an Android View visibility constant for the knowledge list.
         */
        void setKnowledgeVisibility(int visibility);

        /**
         * Takes an Android View visibility constant for the content type list.
         */
        void setContentTypeVisibility(int visibility);

        void showAlgoTypeName(String text);

        void showKnowledgeSelectAllTitle(String title);

        void showContentTypeSelectAllTitle(String title);
    }
}

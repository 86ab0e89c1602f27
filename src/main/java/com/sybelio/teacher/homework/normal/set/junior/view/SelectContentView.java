/*
 * Lists the calls SelectContentPresenter makes on its screen: loading, error, empty and success
 * states, the chosen set's title, word layout and preview, the word list, and the states of the
 * select-all and OK buttons.
 */
package com.sybelio.teacher.homework.normal.set.junior.view;

import com.sybelio.teacher.bean.TeacherWordBean;
import com.sybelio.teacher.common.MvpView;

import java.util.List;

/**
 * The junior content choice screen: the question sets of a content (a grid) and the words of the
 * chosen set, which the teacher keeps or strikes out.
 */
public interface SelectContentView extends MvpView {

    /** true when every word is kept (the button then offers to drop them all). */
    void setSelectAllState(boolean isClick);

    void setOkEnabled(boolean enable);

    void setHeaderTitle(String content);

    /**
     * Takes a View visibility constant; the presenter passes GONE when the body has no words.
     */
    void setWordVisibility(int visible);

    /** Hides the preview button, or shows it opening the url. */
    void setPreviewVisible(boolean isHide, String url);

    /** Lays the words out for the question set (sentences keep every line). */
    void applyWordLayout(String question_set_id);

    void showLoading();

    void showError(String msg);

    /**
     * Used for the empty-content state, and OK is disabled right after it.
     */
    void showErrorState(String msg);

    void showSuccess();

    void setWordTitle(String question_set_name);

    void showWords(List<TeacherWordBean> words);
}

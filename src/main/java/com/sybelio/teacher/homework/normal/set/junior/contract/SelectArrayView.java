/*
 * Implemented by the synchronous-practice page and driven by SelectArrayPresenterImpl. The
 * presenter sets the book and content rows and the load state, then shows either the empty state
 * or the three group adapters.
 */
package com.sybelio.teacher.homework.normal.set.junior.contract;

import android.widget.BaseAdapter;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * The synchronous-practice page of the junior set-homework screen: the book and content rows and
 * the three practice groups (basic, special, personal) the presenter fills.
 */
public interface SelectArrayView {

    void setBookName(String name);

    /** The chosen content and how many lessons it holds; a count of 0 hides the count. */
    void setContentName(String name, int count);

    /** A null adapter hides the group. */
    void showBasicPractice(BaseAdapter adapter);

    /**
     * Also given null when the special group has nothing.
     */
    void showSpecialPractice(BaseAdapter adapter);

    /**
     * Whenever any practice exists this always gets an adapter, because the add-more cell is
     * appended to the personal list.
     */
    void showPersonalPractice(BaseAdapter adapter);

    void setLoadState(TeacherCustomErrorInfoView.ErrorInfoState state, String msg);

    /** Shows or hides the "no content, change book or unit" state. */
    void setEmptyState(boolean show);
}

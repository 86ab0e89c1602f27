package com.sybelio.teacher.homework.normal.set.junior.contract;

import com.sybelio.teacher.homework.normal.set.junior.PracticeTypeNetData;

/**
 * What the synchronous-practice page asks of its presenter.
 */
public interface SelectArrayPresenter {

    /** Loads the book, the chosen content and its practices. */
    void loadData();

    /** Loads again when the page shows after another screen. */
    void refresh();

    /** Opens the book choice. */
    void selectBook();

    /** Opens the content (unit) choice. */
    void selectContent();

    /** Opens the question page of a practice. */
    void selectPractice(PracticeTypeNetData data);

    /** Opens the question search of the chosen content, to add more questions. */
    void addMore();

    /** Stops listening; the page is going away. */
    void destroy();
}

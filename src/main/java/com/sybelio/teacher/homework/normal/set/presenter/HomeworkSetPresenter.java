package com.sybelio.teacher.homework.normal.set.presenter;

/**
 * What the homework-setting unit page asks of its presenter.
 */
public interface HomeworkSetPresenter {

    /** Closes the page. */
    void close();

    /** Opens the book choice. */
    void openSetBook();

    /** Opens the book-and-unit (or unit) choice. */
    void openSetBookAndUnit();

    /** Starts loading the book, units and question types. */
    void requestData();

    /** Opens the knowledge-point detail of the current unit. */
    void openUnitDetail();

    /** Stops listening for the page's events. */
    void unregisterEvents();

    /** Called when the page shows again: lets the next tap open a screen and shows loading. */
    void resetRequest();
}

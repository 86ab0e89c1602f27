/*
 * Implemented by the hosting page; SelectArrayPresenterImpl calls it with 0 after a homework is
 * assigned.
 */
package com.sybelio.teacher.homework.normal.set.junior.contract;

/**
 * The back action of a set-homework page; action 0 closes the screen.
 */
public interface BackActionListener {
    void onHeaderAction(int action);
}

/*
 * One callback for showing or hiding the day detail page's bottom bar.
 */
package com.sybelio.teacher.homework.vacation.view;

/**
 * The day detail page's bottom bar (the entry to assign the homework).
 */
public interface DayDetailView {
    void setBottomVisibility(int visible);
}

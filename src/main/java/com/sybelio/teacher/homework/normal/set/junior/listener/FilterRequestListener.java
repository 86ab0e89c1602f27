/*
 * Implemented by the page that opens the question page; the request arrives as a JSON string, not
 * as an object.
 */
package com.sybelio.teacher.homework.normal.set.junior.listener;

/**
 * Told by a filter head (pack, knowledge point or workbook filters) the question request it built
 * from the teacher's choice, as JSON for the question page.
 */
public interface FilterRequestListener {
    void onFilterRequest(String requestJson, boolean isClickCart);
}

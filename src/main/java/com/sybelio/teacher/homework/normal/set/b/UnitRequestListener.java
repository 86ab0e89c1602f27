package com.sybelio.teacher.homework.normal.set.b;

/**
 * Progress of the unit page requests, reported by UnitProgressModel. The tag names the
 * request: "primary_request_default_book_api", "primary_request_objectlist_api" (or
 * "primary_request_typelist_api").
 */
public interface UnitRequestListener {

    /** The request named by tag has started. */
    void onRequestStart(String tag);

    /** The request named by tag has succeeded; its data can be read now. */
    void onRequestSuccess(String tag);

    /** The request named by tag has failed. */
    void onRequestError(String tag, int errorCode, String message);
}

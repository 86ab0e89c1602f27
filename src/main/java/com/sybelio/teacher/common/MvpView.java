package com.sybelio.teacher.common;

/**
 * Marker interface for views attached to a presenter.
 */
public interface MvpView {
}

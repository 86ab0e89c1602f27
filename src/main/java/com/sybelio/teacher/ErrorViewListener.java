package com.sybelio.teacher;

/**
 * The screen side of a BaseErrorPresenter presenter: presenters cast their context to
 * BaseErrorPresenter.ErrorViewListener, so a screen implementing this one is also that one.
 */
public interface ErrorViewListener extends BaseErrorPresenter.ErrorViewListener {
}

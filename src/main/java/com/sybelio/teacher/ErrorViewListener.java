package com.sybelio.teacher;

/**
 * The screen side of a BaseErrorActivity presenter: presenters cast their context to
 * BaseErrorActivity.ErrorViewListener, so a screen implementing this one is also that one.
 */
public interface ErrorViewListener extends BaseErrorActivity.ErrorViewListener {
}

package com.sybelio.teacher.common;

/**
 * The presenter type the MVP screens name; it is a Presenter of its view.
 */
public interface MvpPresenter<V extends MvpView> extends Presenter<V> {
}

/*
 * Callback through which the pull-to-refresh frame asks for data, naming the load view (header or
 * footer) that triggered it and the action.
 */
package com.sybelio.teacher.view;

public interface LoadStateListener {

    public final static int TYPE_HEADER = 1;
    public final static int TYPE_FOOTER = 2;

    public final static int ACTION_LOAD_MORE = 3;

    public void onRequest(final int loadViewType, final int action);
}

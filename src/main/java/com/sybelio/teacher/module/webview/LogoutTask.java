/*
 * Runnable that calls LoginManager.logout with the fragment's activity, read only when it runs, so
 * a detached fragment passes null.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.data.LoginManager;

/**
 * Logs the user out through LoginManager, using the fragment's host activity.
 */
class LogoutTask
        implements Runnable
{
    final TeacherCommonWebViewFragment fragment;

    LogoutTask(TeacherCommonWebViewFragment teachercommonwebviewfragment)
    {
        fragment = teachercommonwebviewfragment;
    }

    public void run()
    {
        LoginManager.logout(fragment.getActivity());
    }
}

/*
 * Adds nothing to TeacherCommonWebViewFragment, so all of its behavior comes from that parent
 * class.
 */
package com.sybelio.teacher.homework.task;

import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;

public class TeacehrCardTaskFragment extends TeacherCommonWebViewFragment {

}

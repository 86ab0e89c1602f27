/*
 * Holds the results of the first-page index and task list requests in public fields, which stay
 * null until the matching callback stores a response; callers read them after their listener's
 * onSuccess.
 */
package com.sybelio.teacher.main.data;

import android.os.Handler;

import com.sybelio.teacher.api.EmptyApiParameter;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.TeacherFirstPageIndexInfo;
import com.sybelio.teacher.bean.TeacherTaskInfo;

public class FirstPageDataLoader {

    public TeacherFirstPageIndexInfo firstPageIndexInfo = null;
    public TeacherTaskInfo taskInfo = null;


    public void loadFirstPageIndex(RequestListener callback) {
        TeacherApiDispatcher.dispatch(new EmptyApiParameter(), new FirstPageIndexCallback(this, callback));
    }

    public void loadTaskListDelayed(RequestListener callback) {
        // 延迟1秒后请求任务列表
        new Handler().postDelayed(new DelayedTaskLoadRunnable(this,callback), 1000L);
    }

}

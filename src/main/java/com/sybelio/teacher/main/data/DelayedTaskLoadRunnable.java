/*
 * Posted by FirstPageDataLoader.loadTaskListDelayed; when run it sends the task list request and
 * keeps the loader and listener so TaskListCallback can store the result and report it.
 */
package com.sybelio.teacher.main.data;

import com.sybelio.teacher.api.TaskListRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;

class DelayedTaskLoadRunnable implements Runnable {

    final FirstPageDataLoader loader;
    final RequestListener callback;

    DelayedTaskLoadRunnable(FirstPageDataLoader loader, RequestListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        TeacherApiDispatcher.dispatch(new TaskListRequest(), new TaskListCallback(this));
    }
}

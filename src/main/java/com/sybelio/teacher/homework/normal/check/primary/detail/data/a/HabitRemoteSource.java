/*
 * Lazily created singleton that loads the check data of one homework by dispatching a
 * question-type request for the given id; HabitResponseListener unwraps the reply and reports it
 * to the load callback.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data.a;

import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherFetchTypeQuestionsParameter;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.CheckDataSource;

public class HabitRemoteSource implements CheckDataSource {
    private static volatile HabitRemoteSource instance = null;

    public static HabitRemoteSource getInstance() {
        if (instance == null) {
            instance = new HabitRemoteSource();
        }
        return instance;
    }

    @Override
    public void load(String homeworkId, HomeworkLoadCallback callback) {
        TeacherApiDispatcher.dispatch(new TeacherFetchTypeQuestionsParameter(homeworkId),
                new HabitResponseListener(this, callback));
    }

    /**
     * Private, so getInstance is the only way to obtain it.
     */
    private HabitRemoteSource() {

    }
}

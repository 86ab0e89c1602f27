/*
 * Adds a class list request to FirstPageDataLoader; ClazzListResponseCallback stores the result in
 * clazzListInfo before telling the listener, so the field can be read once onSuccess fires.
 */
package com.sybelio.teacher.main.data;

import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherSubjectRequest;
import com.sybelio.teacher.bean.ClazzListInfoBean;

public class ClazzListLoader extends FirstPageDataLoader {

    public ClazzListInfoBean clazzListInfo;

    public void loadClazzList(RequestListener callback) {
        TeacherApiDispatcher.dispatch(new TeacherSubjectRequest(), new ClazzListResponseCallback(this, callback));
    }
}

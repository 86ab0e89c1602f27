/*
 * Caches the last loaded class details in memory and hands fetching to the shared remote source.
 * It wraps each caller's callback so the cache is refilled before the caller hears of success.
 * Both objects are process-wide singletons: clear empties their caches, and reset drops them so
 * the next getInstance builds fresh ones.
 */
package com.sybelio.teacher.personal.clazzmanage.data;

import android.support.annotation.Nullable;

import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.personal.clazzmanage.data.remote.RemoteClassDetailSource;

import java.util.ArrayList;
import java.util.List;

/**
 * data load origin be encapsulated by this layer.
 */
public class ClassDetailRepository implements ClassDetailSource {
    public static volatile ClassDetailRepository instance = null;

    /**
     * ForwardingCallback fills this list in place, so a caller that got the list from
     * getClassDetails sees later loads.
     */
    List<TeacherClassDetail> classDetails = new ArrayList<>();

    private final RemoteClassDetailSource remoteSource;

    private ClassDetailRepository() {
        remoteSource = RemoteClassDetailSource.getInstance();
    }

    public static ClassDetailRepository getInstance() {
        if (instance == null) {
            instance = new ClassDetailRepository();
        }

        return instance;
    }

    public void clear() {
        remoteSource.clearCache();
        classDetails.clear();
    }

    /**
     * Objects that already hold the old instance keep using it; only later getInstance calls get a
     * new one.
     */
    public static void reset() {
        instance = null;
        RemoteClassDetailSource.reset();
    }

    public String getClassListJson() {
        return remoteSource.getClassListJson();
    }

    @Override
    public void loadClasses(@Nullable String schoolId,
                            @Nullable final ClassDetailCallback dataCallback) {
        remoteSource.loadClasses(schoolId,
                new ForwardingCallback(this, dataCallback));
    }

    public List<TeacherClassDetail> getClassDetails() {
        return classDetails;
    }
}

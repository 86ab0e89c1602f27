/*
 * Shared store for the school selection flow. It holds the chosen level, subject, school and
 * teacher name, and caches the school-level list keyed by level id. loadLevels fetches through
 * SchoolRepository only while the reload flag is set; the wrapper then fills levelMap and clears
 * the flag, after which loadSubjects answers from the map. markStale sets the flag again so the
 * next loadLevels fetches.
 */
package com.sybelio.teacher.register.schooldata;

import android.support.v4.util.ArrayMap;

import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.classdata.SchoolRepository;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SchoolDataRepository implements SchoolDataSource {
    private static volatile SchoolDataRepository instance;
    private SchoolLevel schoolLevel;
    private SchoolLevel.SchoolSubject subject;
    private SchoolItem school;
    private String teacherName;

    /**
     * Starts true so the first loadLevels fetches. cacheLevels clears it and markStale sets it
     * again.
     */
    private AtomicBoolean needsReload = new AtomicBoolean(true);
    /**
     * Stays null until the first successful fetch; loadSubjects uses null to tell levels never
     * loaded from levels loaded. clearLevels empties the map but keeps it non-null.
     */
    private ArrayMap<Integer,SchoolLevel> levelMap = null;

    private final SchoolRepository service;

    private SchoolDataRepository() {
        service = SchoolRepository.getInstance();
    }

    public void clearLevels() {
        if (levelMap != null) {
            levelMap.clear();
        }
    }

    public static SchoolDataRepository getInstance() {
        if (instance == null) {
            instance = new SchoolDataRepository();
        }
        return instance;
    }

    @Override
    public void loadLevels(LevelListCallback callback) {
        // When the flag is clear, the callback is not called at all, with neither success nor
        // failure.
        if (this.needsReload.get()) {
            fetchLevels(callback);
        }
    }

    private void fetchLevels(LevelListCallback callback) {
        service.loadLevels(new LevelListCallbackWrapper(this, callback));
    }

    void cacheLevels(List<SchoolLevel> levels) {
        if (levelMap == null) {
            levelMap = new ArrayMap<Integer, SchoolLevel>();
        }
        // Replaces the whole map, and with duplicate level ids the last one wins. An empty list
        // still clears the reload flag.
        levelMap.clear();
        for (SchoolLevel level : levels) {
            levelMap.put(level.levelId, level);
        }
        this.needsReload.set(false);
    }

    @Override
    public void loadSubjects(SchoolLevel schoolLevel, SubjectListCallback callback) {
        if (levelMap == null) {
            // 未从 API 获取学校级别的列表
            callback.onFailure("No School Level Cached! Try Again");
        } else {
            // Only the passed level's id is used, so the subjects come from the cached level with
            // that id. A missing level, null subjects and empty subjects all report failure.
            SchoolLevel level = levelMap.get(schoolLevel.levelId);

            if (level != null && level.subjects != null && level.subjects.size()!=0) {
                callback.onSuccess(level.subjects);
            } else {
                callback.onFailure("The School Level Contains Nothing!");
            }
        }
    }

    @Override
    public void setSchoolLevel(SchoolLevel schoolLevel) {
        this.schoolLevel = schoolLevel;
    }

    @Override
    public void setSubject(SchoolLevel.SchoolSubject subject) {
        this.subject = subject;
    }

    @Override
    public void setSchool(SchoolItem school) {
        this.school = school;
    }

    /**
     * Call setSchoolLevel first. The chosen level's name is passed as the school stage.
     */
    @Override
    public void saveTeacherInfo(String subject, String schoolId, String teacherName, CompletionCallback callback) {
        service.saveTeacherInfo(subject, schoolId, teacherName, schoolLevel.levelName, callback);
    }

    @Override
    public void saveTeacherInfo(String subject, String schoolId, String teacherName, String schoolStage, CompletionCallback callback) {
    }

    public SchoolLevel getSchoolLevel() {
        return schoolLevel;
    }

    public SchoolLevel.SchoolSubject getSubject() {
        return subject;
    }

    public SchoolItem getSchool() {
        return school;
    }

    public void markStale() {
        // Only the flag changes; the cached levels stay in levelMap, so loadSubjects keeps
        // answering until a new fetch replaces them.
        this.needsReload.set(true);
    }

    public static void resetInstance() {
        // The next getInstance builds a fresh instance with no cached levels and the reload flag
        // set.
        instance = null;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}

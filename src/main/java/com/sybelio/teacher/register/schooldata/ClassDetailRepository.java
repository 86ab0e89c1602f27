/*
 * Keeps state per school id: the selected grade, the grade lists fetched for each grade id, and
 * the selected classes, so that switching schools restores each school's state. setSchoolId sets
 * the current school and creates that school's empty entries, and most other methods read or write
 * the entry for the current schoolId, so it must run first. Grade lists come from the cache when
 * present; otherwise they are fetched through ClassRepository with a wrapper that fills the cache.
 * Grade-detail and class-detail loads pass straight through. Toggling a class updates both the
 * school's selected list and the selected grade's count.
 */
package com.sybelio.teacher.register.schooldata;

import android.support.v4.util.ArrayMap;

import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.register.classdata.ClassRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ClassDetailRepository implements ClassDetailSource {
    private static volatile ClassDetailRepository instance = null;

    /**
     * Current school and key for the per-school maps. It is package-visible so the grade-list
     * wrapper can compare it when a response arrives.
     */
    String schoolId;

    private boolean multiSelect;
    /**
     * Selected grade per school. setSchoolId seeds an empty GradeDetailInfo so that getClassList
     * and the count updates have an object to work on.
     */
    private ArrayMap<String, GradeDetailInfo> gradeDetails = new ArrayMap<>();
    /**
     * Selected classes per school, without duplicates by equals. getAllSelectedClasses flattens
     * this map across all schools.
     */
    private ArrayMap<String, List<TeacherClassDetail>> selectedClassMap = new ArrayMap<>();
    /**
     * Maps school id to grade id to the fetched grade list. It is package-visible because the list
     * callback wrapper writes into it.
     */
    ArrayMap<String, ArrayMap<Integer, List<GradeDetailInfo>>> gradeListCache = new ArrayMap<>();
    private ArrayMap<String, String> schoolNames = new ArrayMap<>();
    /**
     * These three flat lists are not keyed by school. The add methods fill them while skipping
     * duplicates, and only clearCache empties them.
     */
    private List<TeacherClassDetail> selectedClassList = new ArrayList<>();
    private List<TeacherClassDetail> checkedClassList = new ArrayList<>();
    private List<TeacherClassDetail> pendingClassList = new ArrayList<>();
    private final ClassRepository repository;

    private ClassDetailRepository() {
        repository = ClassRepository.getInstance();
    }

    /**
     * Creates the shared instance lazily; after resetInstance, the next call builds a fresh one
     * with empty state.
     */
    public static ClassDetailRepository getInstance() {
        if (instance == null) {
            instance = new ClassDetailRepository();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    @Override
    public void selectGrade(GradeDetailInfo gradeVO) {
        // Unmarks the school's previous grade before storing and marking the new one, so at most
        // one grade per school carries the flag. Passing null leaves no grade stored, and
        // getClassList then returns an empty list.
        GradeDetailInfo prev = gradeDetails.get(schoolId);
        if (prev != null) {
            prev.setSele(false);
        }
            gradeDetails.put(schoolId, gradeVO);
            if(gradeDetails.get(schoolId) != null)
                gradeDetails.get(schoolId).setSele(true);
    }

    @Override
    public void loadGradeList(int gradeId, String gradeName, GradeListCallback callback) {

        // The current school's cache map is dereferenced directly, so setSchoolId must have run
        // for this school. A hit answers synchronously and ignores a null callback; a miss goes to
        // fetchGradeList.
        if(gradeListCache.get(schoolId).get(gradeId) != null){
            if(callback!=null){
                callback.onSuccess(gradeListCache.get(schoolId).get(gradeId));
            }
        }else{
            fetchGradeList(gradeId, gradeName, callback);
        }

    }

    @Override
    public void selectClass(TeacherClassDetail classVO) {

        // Toggles the class. A selected class is removed and unmarked; any other class is added
        // and marked. The flag is set before updateSelectedCount reads it, so the grade's count
        // moves one step in the matching direction.
        if (classVO.sele) {
            removeFromSelected(classVO);
            classVO.sele = false;
        } else {
            addToSelected(classVO);
            classVO.sele = true;
        }
        updateSelectedCount(classVO);
    }

    /**
     * Sets a target state instead of toggling, so a class already in that state is left alone and
     * is not counted twice. For example, checked=true on a class with sele=true does nothing.
     */
    public void setClassSelected(TeacherClassDetail classVO, boolean checked) {
        if (!checked && classVO.sele) {
            removeFromSelected(classVO);
            classVO.sele = false;
            updateSelectedCount(classVO);
        } else if (checked && !classVO.sele) {
            addToSelected(classVO);
            classVO.sele = true;
            updateSelectedCount(classVO);
        }
    }

    private void addToSelected(TeacherClassDetail classVO) {
        if (selectedClassMap.get(schoolId) != null && !selectedClassMap.get(schoolId).contains(classVO)) {
            selectedClassMap.get(schoolId).add(classVO);
        }
    }

    private void removeFromSelected(TeacherClassDetail classVO) {
        if (selectedClassMap.get(schoolId) != null) {
            selectedClassMap.get(schoolId).remove(classVO);
        }
    }

    @Override
    public void setRefreshCallback(RefreshCallback callback) {

    }

    public ArrayMap<String, String> getSchoolNames() {
        return schoolNames;
    }

    public List<TeacherClassDetail> getSelectedClasses() {
        // Returns the stored list itself, so changes by the caller change the selection. When the
        // school has no entry, a new empty list is returned instead.
        return selectedClassMap.get(schoolId) == null ? new ArrayList<TeacherClassDetail>() : selectedClassMap.get(schoolId);
    }

    public List<TeacherClassDetail> getAllSelectedClasses() { // 获取全部学校的已选班级
        // Concatenates every school's selections in the map's iteration order; a class listed
        // under two schools appears twice.
        Collection<List<TeacherClassDetail>> selected = selectedClassMap.values();
        List<TeacherClassDetail> result = new ArrayList<>();
        for (List<TeacherClassDetail> classVOs : selected) {
            result.addAll(classVOs);
        }
        return result;
    }
    @Override
    public List<TeacherClassDetail> getClassList() {
        // Returns the classes of the current school's selected grade, or an immutable empty list
        // when no grade is stored.
        return gradeDetails.get(schoolId) != null ? gradeDetails.get(schoolId).getClazz_list() : Collections.<TeacherClassDetail>emptyList();
    }

    @Override
    public void clearCache() {
        // Clears caches and selections for every school but keeps gradeDetails, schoolNames and
        // schoolId. setSchoolId must therefore run again before loadGradeList, so that the grade
        // cache map exists.
        gradeListCache.clear();
        selectedClassMap.clear();
        selectedClassList.clear();
        checkedClassList.clear();
        pendingClassList.clear();
    }

    @Override
    public void setSchoolId(String schoolId) {
        // The id also goes to ClassRepository so its fetches target the same school. Existing
        // entries are kept, so returning to a school restores its selections.
        this.schoolId = schoolId;
        repository.setSchoolId(schoolId);
        if(selectedClassMap.get(schoolId) == null) {
            selectedClassMap.put(schoolId, new ArrayList<TeacherClassDetail>());
        }
        if(gradeDetails.get(schoolId) == null) {
            gradeDetails.put(schoolId, new GradeDetailInfo());
        }
        if(gradeListCache.get(schoolId) == null) {
            gradeListCache.put(schoolId,new ArrayMap<Integer, List<GradeDetailInfo>>());

        }
    }


    public String getSchoolId() {
        return schoolId;
    }

    @Override
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        // The flag is stored here and also pushed down to ClassRepository.
        repository.setMultiSelect(multiSelect);
    }

    @Override
    public void loadGradeDetail(final String schoolId, String groupId, GradeDetailCallback callback) {

        // Uses the schoolId argument rather than the current schoolId, and passes the result
        // through without caching.
        repository.loadGradeDetail(schoolId, groupId, new GradeDetailCallbackWrapper(this, callback));
    }

    @Override
    public void loadClassDetail(final String schoolId, String classId, ClassDetailCallback callback) {
        repository.loadClassDetail(schoolId, classId, new ClassDetailCallbackWrapper(this, callback));

    }

    @Override
    public void putSchoolName(String schoolId, String schoolName) {
        // A later call for the same id replaces the earlier name.
        schoolNames.put(schoolId, schoolName);
    }

    @Override
    public void addSelectedClass(TeacherClassDetail classVO) {
        // Null values and duplicates by equals are ignored; the checked and pending lists below
        // follow the same rule.
        if(classVO !=null && !selectedClassList.contains(classVO)){
            selectedClassList.add(classVO);
        }
    }

    @Override
    public void addCheckedClass(TeacherClassDetail classVO) {
        if(classVO !=null && !checkedClassList.contains(classVO)){
            checkedClassList.add(classVO);
        }
    }

    @Override
    public void addPendingClass(TeacherClassDetail classVO) {
        if(classVO !=null && !pendingClassList.contains(classVO)){
            pendingClassList.add(classVO);
        }
    }

    public List<TeacherClassDetail> getSelectedClassList() {
        // Returns the stored list, not a copy.
        return selectedClassList;
    }

    private void updateSelectedCount(TeacherClassDetail classVO) {
        // The count goes up when the class is now selected and down otherwise. For example,
        // deselecting one of 3 selected classes leaves 2. Nothing changes when the school has no
        // grade entry.
        GradeDetailInfo gradeVO = gradeDetails.get(schoolId);
        if (gradeVO != null) {
            if (classVO.sele) {
                gradeVO.setSeleNum(gradeVO.getSeleNum() + 1);
            } else {
                gradeVO.setSeleNum(gradeVO.getSeleNum() - 1);
            }
        }
    }

    private void fetchGradeList(int gradeId, String gradeName, GradeListCallback callback) {
        // The wrapper captures the current schoolId, so a response that arrives after a school
        // switch is not cached under the new school.
        repository.loadGradeList(gradeId, gradeName, new GradeListCallbackWrapper(this, gradeId, callback));

    }

}

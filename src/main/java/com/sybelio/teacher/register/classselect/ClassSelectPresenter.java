/*
 * Drives the class-selection screen. It reads the teacher's school level and any pre-selected
 * classes from the launch Intent, loads grade lists through ClassDetailRepository and keeps the
 * selection state in that repository. Saving runs in two phases: SaveClazzTask builds the
 * selected-class JSON off the main thread and posts it, then SaveClazzCallback either submits at
 * once or shows join dialogs. After that, SubmitClazzTask builds the final submit JSON and posts
 * it. The callbacks read the package-visible fields view, context, subjectMode, fromSchoolList and
 * ifBlocked, and they check view for null because detachView clears it.
 */
package com.sybelio.teacher.register.classselect;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.sybelio.teacher.bean.CTGroup;
import com.sybelio.teacher.bean.CTNewClazz;
import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.bean.PostStudentInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.register.CreateClassContract;
import com.sybelio.teacher.register.schooldata.ClassDetailRepository;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级选择页面
 */

public class ClassSelectPresenter implements CreateClassContract.CreateClassPresenter {

    /**
     * This limit applies only when adding a class in toggleClassAt. Classes restored from the
     * intent are not counted against it.
     */
    public static final int MAX_SELECTED_CLAZZ = 8;
    /**
     * Starts true; onGradesLoaded marks and refreshes only while it is true.
     */
    private AtomicBoolean canRefresh = new AtomicBoolean(true);
    CreateClassContract.CreateClassView view;
    Context context;

    /**
     * When true, markSelectedClazz reads getSelectedClassList and filters by subject, and both
     * save and submit send repository.getSchoolId() as the subject.
     */
    boolean subjectMode;

    /**
     * Holds either the school_id extra or the teacher's own school id; loadData sends it with the
     * grade list request.
     */
    private String schoolId;
    private String subject;

    final ClassDetailRepository repository;
    private int clazzType;
    private int gradeLevel;
    /**
     * Comes from the if_blocked extra and is handed to navigateToMain after a successful submit
     * from the school list.
     */
    boolean ifBlocked;

    /**
     * True when the Intent carried a school_id; after a submit it picks navigateToMain over the
     * class-created dialog.
     */
    boolean fromSchoolList;

    /**
     * Starts true and is set to false once onGradesLoaded has marked and shown the grades.
     */
    private AtomicBoolean loaded = new AtomicBoolean(true);

    public ClassSelectPresenter(Context context) {
        this.context = context;

        // The shared repository holds which classes are selected on this screen; detachView resets
        // it.
        repository = ClassDetailRepository.getInstance();
    }


    /**
     * 活动生命周期
     * 将活动和Presenter绑定
     *
     * @param view 绑定的活动
     */
    @Override
    public void attachView(@NonNull CreateClassContract.CreateClassView view) {
        this.view = view;
    }

    /**
     * 活动销毁时，将两者绑定关系解除，释放活动引用
     */
    @Override
    public void detachView() {
        context = null;
        view = null;

        // Clearing the cache and resetting the singleton means the next presenter starts without
        // this screen's selection.
        repository.clearCache();
        ClassDetailRepository.resetInstance();
    }

    /**
     * 解析活动传入的意图(intent)键值对
     *
     * @param intent 意图，其中包含键值对
     */
    @Override
    public void handleIntent(Intent intent) {
        // Runs first so clazzType and gradeLevel come from the teacher's school level; the view
        // must already be attached because selectSchoolLevel calls into it.
        selectSchoolLevel(TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve);

        String schoolId = intent.getStringExtra("school_id");

        //获取学校Id
        if (!StringUtils.isEmpty(schoolId)) {
            this.schoolId = schoolId;
            setFromSchoolList(true);
        } else {
            //否则使用老师所在学校的Id
            this.schoolId = "" + TeacherInfoData.getInstance().getTeacherInfoItem().school_id;

            setFromSchoolList(false);
        }

        // Kept so SubmitClazzCallback can pass it to navigateToMain.
        ifBlocked = intent.getBooleanExtra("if_blocked", false);

        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "create_class_load"
                , new String[]{intent.getStringExtra("from")});

        //获取已有班级列表json
        String clazzListJson = intent.getStringExtra("clazzes_list");
        //若不为空，则解析该json
        if (!StringUtils.isEmpty(clazzListJson)) {
            // Each restored class is added as selected and, depending on its type, also as checked
            // or pending.
            restoreClazzes(clazzListJson);
        }

        // The header shows loading only when a school id came in the Intent.
        view.setHeaderLoading(fromSchoolList);
    }

    /**
     * 显示指定学阶的班级，并加载其年级列表
     *
     * @param clazzType 学阶
     */
    @Override
    public void setClazzType(int clazzType) {
        // Choosing the type that is already set does not reload.
        if (this.clazzType != clazzType) {
            this.clazzType = clazzType;

            loadData();
        }
    }

    /**
     * 请求数据并显示
     */
    @Override
    public void loadData() {
        //显示处于加载状态
        view.showErrorState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);

        // 加载年级列表
        repository.loadGradeList(clazzType, schoolId, new GradeCallback(this));
    }

    /**
     * 加载得到年级列表后，显示并标记选中的班级
     *
     * @param gradeDetailInfoList 年级列表
     */
    void onGradesLoaded(List<GradeDetailInfo> gradeDetailInfoList) {
        // While canRefresh holds, previous selections are marked in the fresh grades before the
        // view redraws them.
        if (canRefresh.get()) {
            markSelectedClazz(gradeDetailInfoList);

            view.refreshGrades();

            view.showSelectableClasses(repository.getSelectedClasses());

            //显示选中班级数目
            view.updateCommitButton(repository.getSelectedClasses().size());

            loaded.set(false);
        }
    }

    /**
     * 标定选中的班级以显示
     *
     * @param gradeDetailInfoList 当前班级列表
     */
    private void markSelectedClazz(List<GradeDetailInfo> gradeDetailInfoList) {
        // Uses the subject-mode list or the plain selected list, as decided by subjectMode.
        List<TeacherClassDetail> selectedClazzList;

        if (subjectMode) {
            selectedClazzList = repository.getSelectedClassList();
        } else {
            selectedClazzList = repository.getSelectedClasses();
        }

        // setSubject passes the subject to repository.setSchoolId; in subject mode a class is kept
        // only if its getSubjectListStr contains this value.
        String schoolId = repository.getSchoolId();
        // Ids are joined with a trailing comma, so 12 and 5 give "12,5,". The test below adds a
        // leading comma, so ",12,5," contains ",5," but not ",2,", which keeps id 2 from matching
        // 12.
        String selectedClazzIds = "";

        //遍历已选择的班级记录，收集有效的班级id
        for (TeacherClassDetail detail : selectedClazzList) {
            //如果学校Id，或者班级类型不同，则无效
            if (((!detail.getSubjectListStr().contains(schoolId)) && subjectMode)
                    || (detail.clazz_type != clazzType)) {
                // A class of another clazzType is always skipped; the subject test applies only in
                // subject mode.
                continue;
            }

            //搜集班级
            selectedClazzIds += detail.clazz_id + ",";
        }

        //如果存在有效的班级信息
        if (!"".equals(selectedClazzIds)) {
            // Each grade is passed to repository.selectGrade in turn; GradeCallback calls
            // selectCurrentGrade right after this, which selects the grade for gradeLevel again.
            for (int i = 0; i < gradeDetailInfoList.size(); i++) {
                GradeDetailInfo gradeDetailInfo = gradeDetailInfoList.get(i);

                //选中该年级
                repository.selectGrade(gradeDetailInfo);

                List<TeacherClassDetail> classDetailList = gradeDetailInfo.getClazz_list();
                for (int classIndex = 0; classIndex < classDetailList.size(); classIndex++) {
                    TeacherClassDetail classDetail = classDetailList.get(classIndex);

                    //如果恰为当前学阶的班级，并且在选中列表中，那么标记为选中
                    if (classDetail.clazz_type == clazzType
                            && ("," + selectedClazzIds).contains("," + classDetail.clazz_id + ",")) {
                        //标注为教学班
                        classDetail.teaching = true;
                        // Marking a class as teaching matters later: with flag true, toggleClassAt
                        // shows the quit dialog instead of deselecting it.
                        repository.setClassSelected(classDetail, true);
                    }
                }
            }
        }
    }

    /**
     * 选中和当前年级级别相同的年级
     *
     * @param gradeDetailInfoList 待选取的年级列表，从中选取当前的年级
     */
    void selectCurrentGrade(List<GradeDetailInfo> gradeDetailInfoList) {
        int currentClazzLevel = this.gradeLevel;

        // Only the first grade whose level equals gradeLevel is selected and shown; if none
        // matches, nothing changes.
        for (int i = 0; i < gradeDetailInfoList.size(); i++) {
            GradeDetailInfo gradeDetailInfo = gradeDetailInfoList.get(i);
            //如果当前的年级和该年级级别相同，选中并修改UI
            if (currentClazzLevel == gradeDetailInfo.getClazz_level()) {
                repository.selectGrade(gradeDetailInfo);

                view.showClasses(gradeDetailInfo.getClazz_list());

                break;
            }
        }
    }

    /**
     * 选中指定的学阶，标记以显示
     * @param schoolLevel 标记的学阶
     */
    @Override
    public void selectSchoolLevel(String schoolLevel) {
        // Every branch sets clazzType to 1, and only gradeLevel and the view state differ: 1 for
        // primary, 7 for junior, and 54 for any other value.
        if (StringUtils.equals(schoolLevel, "PRIMARY_SCHOOL")) {
            clazzType = 1;
            gradeLevel = 1;

            view.showEmpty();
        } else if (StringUtils.equals(schoolLevel, "JUNIOR_SCHOOL")) {
            clazzType = 1;
            gradeLevel = 7;

            view.showClassType();
        } else {
            clazzType = 1;
            gradeLevel = 54;

            view.showContent();
        }

        // The popup is built from the clazzType just set, which is always 1 here.
        view.createClassTypePopup(clazzType);
    }

    @Override
    public void selectGrade(GradeDetailInfo gradeDetailInfo) {

        //选中指定的年级，显示
        repository.selectGrade(gradeDetailInfo);

        // The grade strip is redrawn before the class list so the new grade shows as current.
        view.refreshGrades();

        //显示该年级的班级列表
        List<TeacherClassDetail> classDetailList = repository.getClassList();
        view.showClasses(classDetailList);
    }

    /**
     * 按位置选中班级，标记
     *
     * @param position 班级位置
     */
    @Override
    public void selectPosition(int position) {
        toggleClassAt(position, true);
    }

    /**
     * 按位置选中班级，设置开关以标记
     *
     * @param position 班级位置
     * @param flag     标记位
     */
    @Override
    public void toggleClassAt(int position, boolean flag) {
        // position indexes the repository's current class list, so a position outside that list
        // throws IndexOutOfBoundsException.
        TeacherClassDetail teacherClassDetail = repository.getClassList().get(position);
        List<TeacherClassDetail> selectedClasses = repository.getSelectedClasses();
        // The cap blocks only adding. With 8 classes selected, tapping a ninth unselected one
        // shows the toast and changes nothing, while tapping a selected one still deselects it.
        if (!teacherClassDetail.sele) {
            if (selectedClasses.size() >= MAX_SELECTED_CLAZZ) {
                view.showToastMessage("创建班级不能大于8个");
                return;
            }
        } else {
            // Deselecting a teaching class with flag true asks for confirmation through
            // showQuitDialog instead; a call with flag false skips the dialog and goes on to
            // deselect it.
            if (flag) {
                if (teacherClassDetail.teaching) {
                    view.showQuitDialog(position);
                    return;
                }
            }
        }

        // Both adding and removing go through repository.selectClass; the view refreshes below
        // take the result from the repository.
        repository.selectClass(teacherClassDetail);

        view.refreshGrades();

        view.refreshClassList(null);

        view.showSelectableClasses(selectedClasses);

        view.refreshSelectedClasses();

        view.updateCommitButton(repository.getSelectedClasses().size());
    }

    @Override
    public void setSubject(String subject) {
        this.subject = subject;

        // The subject is kept in the repository via setSchoolId; in subject mode SaveClazzTask and
        // SubmitClazzTask send repository.getSchoolId() as the subject.
        repository.setSchoolId(subject);
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public void setSubjectMode(boolean subjectMode) {
        // setSubjectMode turns on subjectMode, which changes both which selected list
        // markSelectedClazz uses and the subject sent with save and submit.
        this.subjectMode = subjectMode;

        repository.setMultiSelect(subjectMode);
    }

    @Override
    public void saveSelectedClasses() {
        // The event is logged even when nothing is selected.
        StatisticsHelper.logSimple("class", "select_add_class");

        List<TeacherClassDetail> selectClasses = repository.getSelectedClasses();
        //如果选中班级列表为空，那么显示错误提醒
        if (selectClasses.size() == 0) {
            view.showToastMessage("至少选择一个班级");
        } else {
            //否则显示加载状态
            view.showLoading();

            //进行班级保存
            new SaveClazzTask(this).execute();
        }
    }


    @Override
    public void submitClazzes(List<CTNewClazz> clazzes, List<String> adjustList) {
        // SaveClazzCallback may call this after the view is gone; the task is still started.
        if (view != null) {
            view.showLoading();
        }

        new SubmitClazzTask(this, clazzes, adjustList).execute();
    }

    @Override
    public void putSchoolName(String id, String name) {
        repository.putSchoolName(id, name);
    }

    @Override
    public void addPendingClass(TeacherClassDetail detail) {
        repository.addPendingClass(detail);
    }

    @Override
    public void addSelectedClass(TeacherClassDetail detail) {
        repository.addSelectedClass(detail);
    }

    @Override
    public void addCheckedClass(TeacherClassDetail detail) {
        repository.addCheckedClass(detail);
    }

    @Override
    public void setFromSchoolList(boolean fromSchoolList) {
        this.fromSchoolList = fromSchoolList;
    }

    //-----------------解析参数

    @Override
    public void restoreClazzes(String clazzListJson) {
        // Expects an object with a group_list array of TeacherClassDetail JSON items. A missing
        // array does nothing, and any exception is printed and ends the loop.
        try {
            JSONObject jsonObject = new JSONObject(clazzListJson);
            JSONArray arrays = jsonObject.optJSONArray("group_list");
            if (arrays != null) {
                for (int i = 0; i < arrays.length(); i++) {
                    String item = arrays.optString(i);
                    TeacherClassDetail classDetail = JsonUtils.getGson().fromJson(item, TeacherClassDetail.class);

                    // A null item stops the whole loop, so items after it are not restored.
                    if (classDetail == null) {
                        return;
                    }

                    addSelectedClass(classDetail);

                    // A walking-type class keeps its server id in clazz_id_effect and gets a local
                    // id made of level and name; level 7 and name 3 give "7_3".
                    // buildWalkingClazzJson falls back to clazz_id_effect when getSchoolNames has
                    // nothing for that local id.
                    if (classDetail.clazz_type == TeacherClassDetail.WALKING_TYPE) {
                        classDetail.clazz_id_effect = classDetail.clazz_id;
                        classDetail.clazz_id = classDetail.clazz_level + "_" + classDetail.clazz_name;
                        addCheckedClass(classDetail);
                    } else if (classDetail.clazz_type == TeacherClassDetail.CURRENT_GRADE_TYPE) {
                        addPendingClass(classDetail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void markSelectedClasses(String selectedClassJson) {
        for (TeacherClassDetail classDetail : repository.getSelectedClassList()) {
            repository.setClassSelected(classDetail, true);
        }
    }


    /**
     * Groups the selected non-walking classes by clazz_level into
     * {"clazzIds":[{"clazzLevel":L,"clazzs":[...]}]}; classes 1 and 2 in level 7 give one entry
     * with two items. HashMap order means levels are not sorted. Returns null on any JSON error.
     * Runs on SaveClazzTask's background thread.
     */
    final String buildClazzIdsJson() {
        Map<Integer, List<PostStudentInfo>> result = new HashMap<>();

        List<TeacherClassDetail> details = repository.getSelectedClasses();
        int count = details.size();

        for (int i = 0; i < count; i++) {
            TeacherClassDetail classDetail = details.get(i);
            if (classDetail.clazz_type == TeacherClassDetail.WALKING_TYPE) {
                continue;
            }
            int grade = classDetail.clazz_level;
            PostStudentInfo info = new PostStudentInfo(classDetail.clazz_id, classDetail.clazz_name);
            List<PostStudentInfo> infos = result.get(grade);
            if (infos != null) {
                infos.add(info);
            } else {
                infos = new ArrayList<>();
                infos.add(info);
            }

            result.put(classDetail.clazz_level, infos);
        }

        String clazzListJson = null;
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            for (int level : result.keySet()) {
                List<PostStudentInfo> values = result.get(level);
                JSONObject infoObj = new JSONObject();
                infoObj.put("clazzLevel", level);
                // Gson writes the list as text, and JSONArray parses it back so it nests as an
                // array rather than a quoted string.
                JSONArray clazzArray = new JSONArray(JsonUtils.getGson().toJson(values));
                infoObj.put("clazzs", clazzArray);
                jsonArray.put(infoObj);
            }

            jsonObject.put("clazzIds", jsonArray);

            clazzListJson = jsonObject.toString();
        } catch (Exception e) {
            return null;
        }

        return clazzListJson;
    }


    /**
     * Builds {"<level>":[...]} for walking-type classes only. Each item's id is the value mapped
     * to clazz_id in getSchoolNames, else clazz_id_effect, else "0"; a restored class with
     * clazz_id_effect "88" and no mapping sends "88". Returns null on a JSON error.
     */
    private JSONObject buildWalkingClazzJson() {
        Map<Integer, List<PostStudentInfo>> result = new HashMap<>();

        List<TeacherClassDetail> details = repository.getSelectedClasses();

        ArrayMap<String, String> schoolNames = repository.getSchoolNames();

        int count = details.size();
        for (int i = 0; i < count; i++) {
            TeacherClassDetail classDetail = details.get(i);
            if (classDetail.clazz_type != TeacherClassDetail.WALKING_TYPE) {
                continue;
            }
            int grade = classDetail.clazz_level;

            String schoolId = schoolNames.get(classDetail.clazz_id);

            if (StringUtils.isEmpty(schoolId)) {
                schoolId = StringUtils.isEmpty(classDetail.clazz_id_effect) ? "0" : classDetail.clazz_id_effect;
            }

            PostStudentInfo info = new PostStudentInfo(schoolId, classDetail.clazz_name);
            List<PostStudentInfo> infos = result.get(grade);
            if (infos != null) {
                infos.add(info);
            } else {
                infos = new ArrayList<>();
                infos.add(info);
            }

            result.put(classDetail.clazz_level, infos);
        }


        JSONObject jsonObject = null;
        try {
            Iterator<Integer> iter = result.keySet().iterator();

            jsonObject = new JSONObject();
            while (iter.hasNext()) {
                int key = iter.next();
                List<PostStudentInfo> postStudentInfos = result.get(key);
                // The integer level becomes a string key, because JSONObject keys are strings.
                jsonObject.put(key + "", new JSONArray(JsonUtils.getGson().toJson(postStudentInfos)));
            }
        } catch (Exception e) {
            return null;
        }

        return jsonObject;
    }


    /**
     * Keeps only the new clazzes with status 1 and, inside them, the groups with status 1. It
     * builds copies, so the caller's CTNewClazz objects keep their group lists. Any exception,
     * including one from a null argument list, returns null.
     */
    final String buildSubmitJson(List<CTNewClazz> newClazzs, List<String> adjustClazz) {
        List<String> takeovergroups = new ArrayList<>();
        String clazzListJson = null;
        try {
            List<CTNewClazz> newClazzList = new ArrayList<>();
            for (int i = 0; i < newClazzs.size(); i++) {
                CTNewClazz clazz = newClazzs.get(i);
                // A status-1 class with groups A (status 1, no teachers), B (status 1, two
                // teachers) and C (status 0) yields takeovergroups [A] and a copy holding only B.
                if (clazz.getStatus() == 1) {
                    CTNewClazz clazz2 = new CTNewClazz();
                    clazz2.setStatus(clazz.getStatus());
                    clazz2.setClazzId(clazz.getClazzId());
                    clazz2.setName(clazz.getName());
                    List<CTGroup> groups = clazz.getGroups();

                    List<CTGroup> groups1 = new ArrayList<>();
                    clazz2.setGroups(groups1);

                    for (CTGroup group : groups) {
                        if (group.getStatus() == 1) {
                            if (group.getTeachers() == null || group.getTeachers().size() <= 0) {
                                takeovergroups.add(group.getGroupId());
                            } else {
                                groups1.add(group);
                            }
                        }
                    }
                    newClazzList.add(clazz2);
                }
            }
            JSONObject jsonObject = new JSONObject();

            JSONArray array3 = new JSONArray(JsonUtils.getGson().toJson(takeovergroups));
            jsonObject.put("takeovergroups", array3);


            JSONArray array = new JSONArray(JsonUtils.getGson().toJson(newClazzList));
            JSONArray array2 = new JSONArray(JsonUtils.getGson().toJson(adjustClazz));
            jsonObject.put("newClazzs", array);
            jsonObject.put("adjustClazzs", array2);

            JSONObject walkingclazz = buildWalkingClazzJson();
            jsonObject.put("adjustWalkingClazzs", walkingclazz);

            // Returns null when there is nothing to send: no kept classes, no adjust ids and an
            // empty walking object. If buildWalkingClazzJson returned null, this test fails and
            // the JSON is still built.
            if (newClazzList.size() == 0 && adjustClazz.size() == 0 && (walkingclazz != null && walkingclazz.length() == 0)) {
                return null;
            }

            clazzListJson = jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
        return clazzListJson;
    }
}

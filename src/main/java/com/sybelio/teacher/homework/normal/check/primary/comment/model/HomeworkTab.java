/*
 * Turns one group of a finish-info result, a tab name plus a loosely typed user list, into typed
 * StudentInfoSimple entries. It also carries the UI's selection and expansion flags for that tab.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.model;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.StudentInfoSimple;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

// 用于显示学生对应某个标签
public class HomeworkTab {
    public final String tabName;
    public final ArrayList<StudentInfoSimple> students;
    public final List<StudentInfoSimple> comments;
    public boolean selected = false;
    public boolean hasStudents = false;
    public boolean expanded = false;

    /**
     * Each user is written back to JSON with the shared Gson and parsed as StudentInfoSimple. Any
     * failure, including a null or non-list informs, is caught and logged, and students keeps the
     * entries converted so far. For example, with three users where the second fails, students
     * holds one entry and hasStudents is true.
     */
    public HomeworkTab(Object tabName, Object informs) {
        this.tabName = (String)tabName;
        ArrayList<StudentInfoSimple> result = new ArrayList<>();
        try {
            ArrayList<Object> users = (ArrayList<Object>) informs;
            for (int i = 0, len = users.size(); i < len; i++) {
                Gson gson = JsonUtils.getGson();
                StudentInfoSimple student = gson.fromJson(
                        gson.toJson(users.get(i)),
                        StudentInfoSimple.class
                );
                result.add(student);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.students = result;
        this.comments = new ArrayList<StudentInfoSimple>();
        this.hasStudents = this.students.size() > 0;
    }
}

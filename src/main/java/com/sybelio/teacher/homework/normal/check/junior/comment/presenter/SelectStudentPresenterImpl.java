/*
 * start sends two independent requests: the students by result, answered by StudentsLoadCallback
 * through groupByScore, and the homework settings, answered by CommentModulesCallback, which fills
 * commentModules. Neither waits for the other, so getCommentModules can still return null while
 * the list is shown. The constructor registers for event 1057 and detachView unregisters it, so a
 * presenter that is never detached stays registered.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.presenter;

import android.content.Context;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.api.EmptyParamRequest;
import com.sybelio.teacher.api.HomeworkResultByStudentRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.check.junior.comment.contract.SelectStudentContract;
import com.sybelio.teacher.homework.normal.check.junior.comment.model.StudentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the homework's students by result and the comment templates. Only students who finished
 * the homework can be picked; they are grouped by score, highest first. A sent comment (event
 * 1057) reloads the students.
 */
public class SelectStudentPresenterImpl extends BasePresenter<SelectStudentContract.View2>
        implements SelectStudentContract.Presenter, EventCenter.EventListener {

    /** Status of a student who finished the homework. */
    static final int STATUS_FINISHED = 5;

    /**
     * Set by setHomeworkId and read on every load, including reloads triggered by events.
     */
    private String homeworkId;

    /**
     * Package-visible so that CommentModulesCallback can write it.
     */
    ArrayList<TeacherCommentItem> commentModules;

    public SelectStudentPresenterImpl(Context context) {
        super(context);
        EventCenter.register(1057, this);
    }

    @Override
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public String getHomeworkId() {
        return homeworkId;
    }

    @Override
    public void start() {
        loadStudents();
        RequestManager.send(new EmptyParamRequest(), new CommentModulesCallback(this));
    }

    final void loadStudents() {
        // view is used without a null check, so this needs an attached view; onEvent checks for
        // one before calling it.
        view.showLoading("数据加载中...");
        RequestManager.send(new HomeworkResultByStudentRequest(homeworkId), new StudentsLoadCallback(this));
    }

    @Override
    public ArrayList<TeacherCommentItem> getCommentModules() {
        return commentModules;
    }

    /**
     * The finished students grouped by score, groups by falling score, students in rank order.
     */
    static List<StudentItem> groupByScore(List<TeacherHomeworkStudentInfoItem> ranks) {
        List<StudentItem> groups = new ArrayList<StudentItem>();
        // A null list gives no groups instead of failing.
        if (ranks == null) {
            return groups;
        }
        for (TeacherHomeworkStudentInfoItem rank : ranks) {
            if (rank.getStatus() != STATUS_FINISHED || rank.getStudent() == null) {
                continue;
            }
            StudentItem group = null;
            // Looks for an existing group with this score; each new score adds a group in
            // first-seen order, and the groups are sorted after the loop.
            for (StudentItem item : groups) {
                if (item.score == rank.getScore()) {
                    group = item;
                    break;
                }
            }
            if (group == null) {
                group = new StudentItem(rank.getScore());
                groups.add(group);
            }
            group.students.add(rank);
        }
        // Sorting moves whole groups only, so students keep their rank order inside each group;
        // e.g. scores 80, 95, 80 give group 95 and then group 80 holding both 80s in the order
        // they came.
        Collections.sort(groups, new Comparator<StudentItem>() {
            @Override
            public int compare(StudentItem left, StudentItem right) {
                // right minus left puts the higher score first.
                return right.score - left.score;
            }
        });
        return groups;
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Without a view the reload is skipped, since loadStudents shows the loading indicator on
        // it.
        if (event.code == 1057 && view != null) {
            loadStudents();
        }
    }

    @Override
    public void detachView() {
        // Matches the registration in the constructor, so this presenter is no longer registered
        // for event 1057 once its screen is detached.
        EventCenter.unregister(1057, this);
        super.detachView();
    }
}

/*
 * Fills the check-homework header with one tab per student, going through every class in
 * activity.homeworkInfo in list order and then each student in that class. Each tab shows the
 * student's name and a round icon. The icon is chosen from the student's correction grade or, when
 * there is no grade, from the review flag. The first student tab of every class also gets a left
 * spacer view. The activity's homeworkInfo must be loaded before the tab view reports it is ready,
 * because it is read directly here.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkDetail;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkInfo;
import com.sybelio.teacher.view.SlidingTabItem;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * The class to create tab
 */
class CheckHomeworkTabCreator implements TeacherSlidingTabView.TabsReadyListener {
    /** The activity to show tab */
    private final PrimaryTeacherCheckHomeworkActivity activity;

    /**
     * Create an instance of this class
     *
     * @param activity the activity to show tab
     */
    CheckHomeworkTabCreator(PrimaryTeacherCheckHomeworkActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when viewGroup is null. Otherwise it appends tabs in a fixed order (class by
     * class, then student by student), so tab positions line up with that flattened student order.
     */
    @Override
    public void onTabsReady(ViewGroup viewGroup, int defaultSelectedIndex) {
        if (viewGroup != null) {
            List<PrimaryStudentHomeworkInfo> homeworkInfos = activity.homeworkInfo
                    .getStudent_homework_infos();
            // The size is read once per list. Tabs are built only from the data present at this
            // call.
            for (int i = 0, clazzCount = homeworkInfos.size(); i < clazzCount; i++) {
                PrimaryStudentHomeworkInfo clazz = homeworkInfos.get(i);
                List<PrimaryStudentHomeworkDetail> students = clazz.getUsers();
                for (int j = 0, studentCount = students.size(); j < studentCount; j++) {
                    PrimaryStudentHomeworkDetail studentHomeworkDetail = students.get(j);
                    String studentName = studentHomeworkDetail.getUserName();
                    // Each tab is inflated with no parent and only attached to viewGroup at the
                    // end, so layout changes below take effect before it is added.
                    LinearLayout itemView = (LinearLayout) LayoutInflater
                            .from(activity).inflate(
                                    R.layout.sliding_tab_item, null);
                    SlidingTabItem headerItem = (SlidingTabItem) itemView
                            .findViewById(R.id.tab_item);
                    headerItem.setTitle(studentName);
                    // Every tab gets the same title area, 73 by 34 converted through dip2px.
                    headerItem.setTitleLayout(StringUtils.dip2px(73f),
                            StringUtils.dip2px(34f));
                    // A non-empty correction takes priority over the review flag when picking the
                    // icon.
                    String correction = studentHomeworkDetail.getCorrection();
                    // 0 stays as the value when no icon applies: an unreviewed ungraded student,
                    // or a correction string that matches none of the six compared values.
                    int iconRes = 0;
                    if (StringUtils.isEmpty(correction)) {
                        // 如果不是否：已经阅读，否：老师没有阅读
                        if (studentHomeworkDetail.getReview()) {
                            iconRes = R.drawable.primary_teacher_read_round_icon;
                        } else {
                            iconRes = 0;
                        }
                    } else {
                        // Matching is exact string comparison against the six known grades. For
                        // example, "GOOD" gives the good icon, and "good" matches nothing and
                        // leaves 0.
                        if (StringUtils.isEqual(correction, "EXCELLENT")) {
                            iconRes = R.drawable.primary_teacher_excellent_round_icon;
                        } else if (StringUtils.isEqual(correction, "GOOD")) {
                            iconRes = R.drawable.primary_teacher_good_round_icon;
                        } else if (StringUtils.isEqual(correction, "FAIR")) {
                            iconRes = R.drawable.primary_teacher_fair_round_icon;
                        } else if (StringUtils.isEqual(correction, "PASS")) {
                            iconRes = R.drawable.primary_teacher_pass_round_icon;
                        } else if (StringUtils.isEqual(correction, "RIGHT")) {
                            iconRes = R.drawable.teacher_homework_right;
                        } else if (StringUtils.isEqual(correction, "WRONG")) {
                            iconRes = R.drawable.teacher_homework_wrong;
                        }
                    }
                    headerItem.setImageBackground(iconRes);
                    // j restarts at 0 for each class, so the spacer goes before the first student
                    // of every class, not only the very first tab.
                    if (j == 0) {
                        View leftView = itemView.findViewById(R.id.left_view);
                        android.view.ViewGroup.LayoutParams lp = leftView
                                .getLayoutParams();
                        // Spacer width is half the screen minus half of 70 converted. For example,
                        // if the screen is 1080 px wide and dip2px(70f) returns 210, the width is
                        // 540 - 105 = 435.
                        lp.width = ScreenUtils.getScreenWidth()
                                / 2
                                - StringUtils.dip2px(70f) / 2;
                        leftView.setLayoutParams(lp);
                        leftView.setVisibility(View.VISIBLE);
                        // The spacer is shown but disabled, so it does not respond to clicks.
                        leftView.setEnabled(false);
                    }
                    viewGroup.addView(itemView);
                }
            }
        }
    }
}

/*
 * Grid of students for a primary-school homework, passed in as a serialized PrimaryHomeworkInfo.
 * With show type 1, each user across all groups gets their first picture, name and a correction or
 * review icon. With show type 0, only names are shown, with no image or status, and taps do
 * nothing. For any other show type, tapping opens PrimaryTeacherCheckHomeworkActivity with the
 * tapped position and the same info, then closes this screen. onCreate must run initViews, then
 * initAdapter (which reads the extra), then buildThumbnails.
 */
package com.sybelio.teacher.activity.correcthomework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryThumbnailAdapter;
import com.sybelio.teacher.bean.PrimaryHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkDetail;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkInfo;
import com.sybelio.teacher.primaryschool.correcthomework.PrimaryTeacherCheckHomeworkActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimaryTeacherHomeworkThumbnailCheckActivity extends MyBaseActivity implements
        AdapterView.OnItemClickListener,
        HeaderListener {

    private TeacherCommonHeaderView headerView;

    private GridView gridView;

    private PrimaryThumbnailAdapter adapter;

    /**
     * This is set in initAdapter from the intent extra. That method calls getShowType on it, so
     * the extra has to be present.
     */
    private PrimaryHomeworkInfo homeworkInfo;

    private List<Map<String, Object>> thumbnailItems = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_layout_homework_thumbnail_info);
        initViews();
        // 初始化适配器
        initAdapter();

        buildThumbnails();
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_thumbnail_title);
        headerView.setTitleBarColor(getResources().getColor(R.color.teacher_todo_title_color));
        headerView.setButtonVisibility(0, View.GONE);
        headerView.setHeaderListener(this);
        headerView.setTitle(getString(R.string.primary_teacher_homework_question_to_student));
        gridView = (GridView) findViewById(R.id.primary_teacher_homework_thumbnail_layout);
    }

    private void initAdapter() {
        homeworkInfo = (PrimaryHomeworkInfo) getIntent().getSerializableExtra(
                "key_primary_homework_info");

        adapter = new PrimaryThumbnailAdapter(this);
        adapter.setData(thumbnailItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // The adapter gets the same show type that buildThumbnails branches on.
        adapter.setShowType(homeworkInfo.getShowType());
    }

    private void buildThumbnails() {
        if (homeworkInfo != null) {
            if (homeworkInfo.getShowType() == 1) {
                List<PrimaryStudentHomeworkInfo> groupList = homeworkInfo.getStudent_homework_infos();
                // Groups are flattened in order, so grid positions count users across groups. With
                // groups of 3 and 2 users, position 4 is the second user of the second group.
                for (PrimaryStudentHomeworkInfo group : groupList) {
                    List<PrimaryStudentHomeworkDetail> userList = group.getUsers();
                    for (PrimaryStudentHomeworkDetail user : userList) {
                        Map<String, Object> item = new HashMap<String, Object>();
                        // Every user must have at least one show picture. If the first one is
                        // empty, an empty string is stored.
                        item.put("image", StringUtils.isEmpty(user.getShowPics().get(0)) ? "" : user.getShowPics().get(0));
                        item.put("text", user.getUserName());
                        int correction = 0;
                        // With no correction, a reviewed user gets the read icon, and status
                        // otherwise stays 0. Grades are compared in order, and an unmatched grade
                        // also leaves 0.
                        if (StringUtils.isEmpty(user.getCorrection())) {
                            if (user.getReview()) {
                                correction = R.drawable.primary_teacher_read_icon;
                            }
                        } else if (StringUtils.isEqual(user.getCorrection(), "EXCELLENT")) {
                            correction = R.drawable.primary_teacher_excellent_icon;
                        } else if (StringUtils.isEqual(user.getCorrection(), "GOOD")) {
                            correction = R.drawable.primary_teacher_good_icon;
                        } else if (StringUtils.isEqual(user.getCorrection(), "FAIR")) {
                            correction = R.drawable.primary_teacher_fair_icon;
                        } else if (StringUtils.isEqual(user.getCorrection(), "PASS")) {
                            correction = R.drawable.primary_teacher_pass_icon;
                        } else if (StringUtils.isEqual(user.getCorrection(), "RIGHT")) {
                            correction = R.drawable.teacher_homework_right_icon;
                        } else if (StringUtils.isEqual(user.getCorrection(), "WRONG")) {
                            correction = R.drawable.teacher_homework_wrong_icon;
                        }
                        item.put("status", correction);
                        thumbnailItems.add(item);
                    }
                }
            } else if (homeworkInfo.getShowType() == 0) {
                List<PrimaryStudentHomeworkInfo> groupList = homeworkInfo.getStudent_homework_infos();
                for (PrimaryStudentHomeworkInfo group : groupList) {
                    List<PrimaryStudentHomeworkDetail> userList = group.getUsers();
                    for (PrimaryStudentHomeworkDetail user : userList) {
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("image", "");
                        item.put("text", user.getUserName());
                        item.put("status", 0);
                        thumbnailItems.add(item);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackResult(int result) {
        switch (result) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Show type 0 disables opening the checker. Other values than 0 and 1 build no items, so
        // they never reach this.
        if (homeworkInfo.getShowType() != 0) {
            Intent intent = new Intent(PrimaryTeacherHomeworkThumbnailCheckActivity.this,
                    PrimaryTeacherCheckHomeworkActivity.class);
            // The flat grid position is passed as the student index, along with the whole homework
            // object.
            intent.putExtra("key_student_pos", position);
            intent.putExtra("key_primary_homework_info", homeworkInfo);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.b(this);

        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.a(this);

        JPushInterface.onPause(this);
    }

}

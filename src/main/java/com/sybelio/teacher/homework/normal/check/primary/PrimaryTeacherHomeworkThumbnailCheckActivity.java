/*
 * Lists every student of one homework in a grid, built from the PrimaryHomeworkInfo passed in the
 * intent. The users of each student group are flattened into one list of maps holding a picture, a
 * name and a status icon. onCreate works in order: header and grid first, then the adapter set to
 * the homework's show type, then the data, after which the adapter is notified. With show type 1
 * each cell gets the student's first picture and a correction or read icon; with 0 it gets only
 * the name. Tapping a cell opens the single-student check screen at that position and closes this
 * one, unless the show type is 0.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ThumbnailAdapter;
import com.sybelio.teacher.bean.PrimaryHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkDetail;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkInfo;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缩略图作业确认
 */
public class PrimaryTeacherHomeworkThumbnailCheckActivity extends MyBaseActivity implements AdapterView.OnItemClickListener,
        TeacherCommonHeaderView.HeaderClickListener {

    private GridView gridView;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * Filled by loadHomeworkThumbnailData after being set on the adapter; each map uses the keys
     * image, text and status.
     */
    private List<Map<String, Object>> dataList;
    private PrimaryHomeworkInfo homeworkInfo;
    private TeacherCommonHeaderView titleHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.primary_teacher_activity_layout_homework_thumbnail_info);

        // The list must exist before initAdapter hands it to the adapter.
        dataList = new ArrayList<Map<String, Object>>();

        initHeader();
        initAdapter();
        loadHomeworkThumbnailData();
    }

    private void initHeader() {

        titleHeader = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_thumbnail_title);
        titleHeader.setCenterTextColor(getResources().getColor(
                R.color.teacher_todo_title_color));
        titleHeader.setButtonsVisibility(View.VISIBLE,
                View.GONE);
        titleHeader.setClickListener(this);
        titleHeader.setTitle(getString(R.string.primary_teacher_homework_question_to_student));

        gridView = (GridView) findViewById(R.id.primary_teacher_homework_thumbnail_layout);
    }

    private void initAdapter() {

        Intent intent = getIntent();
        homeworkInfo = (PrimaryHomeworkInfo) intent.getSerializableExtra("key_primary_homework_info");
        thumbnailAdapter = new ThumbnailAdapter(this);
        thumbnailAdapter.setItems(dataList);
        gridView.setAdapter(thumbnailAdapter);
        gridView.setOnItemClickListener(this);
        // The adapter's display mode follows the same show type that decides which fields are
        // filled below.
        thumbnailAdapter.setDisplayMode(homeworkInfo.getShowType());
    }

    private void loadHomeworkThumbnailData() {
        Map<String, Object> dataMap = null;
        // showType 为 1 时显示缩略图及批改状态
        if (homeworkInfo != null) {
            if (homeworkInfo.getShowType() == 1) {
                for (PrimaryStudentHomeworkInfo mStudentHomeworkInfo : homeworkInfo.getStudent_homework_infos()) {
                    for (PrimaryStudentHomeworkDetail mStudentHomeworkDetail : mStudentHomeworkInfo.getUsers()) {
                        dataMap = new HashMap<String, Object>();
                        int correctionResId = 0;

                        // Only the first picture is used, so each user needs at least one entry in
                        // getShowPics. An empty url is stored as an empty string.
                        dataMap.put("image", StringUtils.isEmpty(mStudentHomeworkDetail.getShowPics().get(0)) ? "" : mStudentHomeworkDetail.getShowPics().get(0)); //图片地址
                        dataMap.put("text", mStudentHomeworkDetail.getUserName());
                        if (StringUtils.isEmpty(mStudentHomeworkDetail.getCorrection())) {//未批改时根据是否已读显示
                            // A student who is neither corrected nor reviewed gets status 0, which
                            // means no icon resource.
                            if (mStudentHomeworkDetail.getReview()) {
                                correctionResId = R.drawable.primary_teacher_read_icon;
                            } else {
                                correctionResId = 0;
                            }
                        } else {
                            String correctionTag = mStudentHomeworkDetail.getCorrection();
                            // Tags are compared in order, and an unrecognised tag leaves
                            // correctionResId at 0.
                            if (StringUtils.isEqual(correctionTag, "EXCELLENT")) {
                                correctionResId = R.drawable.primary_teacher_excellent_icon;
                            } else if (StringUtils.isEqual(correctionTag, "GOOD")) {
                                correctionResId = R.drawable.primary_teacher_good_icon;
                            } else if (StringUtils.isEqual(correctionTag, "FAIR")) {
                                correctionResId = R.drawable.primary_teacher_fair_icon;
                            } else if (StringUtils.isEqual(correctionTag, "PASS")) {
                                correctionResId = R.drawable.primary_teacher_pass_icon;
                            } else if (StringUtils.isEqual(correctionTag, "RIGHT")) {
                                correctionResId = R.drawable.teacher_homework_right_icon;
                            } else if (StringUtils.isEqual(correctionTag, "WRONG")) {
                                correctionResId = R.drawable.teacher_homework_wrong_icon;
                            }
                        }
                        dataMap.put("status", correctionResId);//每个学生的批改类型
                        dataList.add(dataMap);
                    }

                }
            } else if (homeworkInfo.getShowType() == 0) {//不显示图片
                for (PrimaryStudentHomeworkInfo mStudentHomeworkInfo : homeworkInfo.getStudent_homework_infos()) {
                    for (PrimaryStudentHomeworkDetail mStudentHomeworkDetail : mStudentHomeworkInfo.getUsers()) {
                        dataMap = new HashMap<String, Object>();
                        dataMap.put("image", ""); //图片地址
                        dataMap.put("text", mStudentHomeworkDetail.getUserName());
                        // Status 0 here matches the no-icon case of show type 1.
                        dataMap.put("status", 0);
                        dataList.add(dataMap);
                    }

                }
            }
        }
        // This is also called when the info is missing or the show type is neither 0 nor 1, and
        // the grid is left empty in those cases.
        thumbnailAdapter.notifyDataSetChanged();
    }


    @Override
    public void onHeaderClick(int clickType) {
        // Only click type 0 closes the screen; any other header click is ignored.
        if (clickType == 0) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps are ignored when the show type is 0.
        if (homeworkInfo.getShowType() != 0) {
            // 缩略图列表点进去

            Intent intent = new Intent(this, PrimaryTeacherCheckHomeworkActivity.class);
            // The grid position is the index in the flattened list, counting users across all
            // groups in order. For example, with groups of 3 and 2 users, the first user of the
            // second group is position 3.
            intent.putExtra("key_student_pos", position);
            intent.putExtra("key_primary_homework_info", homeworkInfo);
            startActivity(intent);

            // This screen is closed after the check screen opens, so going back from there does
            // not return here.
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

}

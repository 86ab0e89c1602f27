/*
 * Grid of student thumbnails for one homework question. It reads the homework, practice, question
 * and student ids, plus question and small-unit positions, from the intent, sets the title from
 * the result filter, and requests correction data. On a "success" reply it adds one item per
 * student: first picture thumbnail, name, and a right, wrong or half icon. Tapping a student or
 * the check button opens JuniorTeacherCheckHomeworkActivity with a TeacherHomeworkCheckedInfo
 * built from the same fields, then closes this screen. The adapter reads thumbnailItems directly,
 * so new items appear on notifyDataSetChanged.
 */
package com.sybelio.teacher.activity.correcthomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.CorrectHomeworkRequest;
import com.sybelio.teacher.api.TeacherHomeworkCorrectionResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.ThumbnailAdapter;
import com.sybelio.teacher.bean.QuestionDataInfo;
import com.sybelio.teacher.bean.StudentQuestionDataInfo;
import com.sybelio.teacher.bean.SubContentDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkCheckedInfo;
import com.sybelio.teacher.bean.TeacherHomeworkCorrectionInfo;
import com.sybelio.teacher.correctanswers.JuniorTeacherCheckHomeworkActivity;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderListener;
import com.sybelio.teacher.view.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for button clicks, grid taps, request results and the header.
 */
public class JuniorTeacherHomeworkThumbnailCheckActivity extends MyBaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        RequestCallback,
        HeaderListener {

    private TeacherCommonHeaderView headerView;

    private GridView gridView;

    private Button checkButton;

    private Dialog loadingDialog;

    private ThumbnailAdapter adapter;

    /**
     * The adapter holds this same list through setData. Only buildThumbnails adds to it, one map
     * per student with keys "image", "text" and "status".
     */
    private List<Map<String, Object>> thumbnailItems = new ArrayList<Map<String, Object>>();

    private String homeworkId;

    private String practiceInfo;

    private ArrayList<String> questionIds;

    private long[] studentIds;

    /**
     * This stays null until a correction response arrives. While it is null, the check button does
     * nothing.
     */
    private TeacherHomeworkCorrectionInfo correctionInfo;

    private ArrayList<StudentQuestionDataInfo> studentQuestionInfos;

    /**
     * Index into each student's question list. It is clamped per student in buildThumbnails and
     * forwarded unchanged to the checker.
     */
    private int questionPos;

    /**
     * Index into the chosen question's sub-content list. It is used unchanged whenever that list
     * exists.
     */
    private int smallUnitPos;

    private int numberType;

    private RelativeLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_layout_homework_thumbnail_info);
        initViews();
        // This must run after initViews, because it uses headerView, bottomLayout and gridView.
        readIntentExtras();
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_thumbnail_title);
        headerView.setTitleBarColor(getResources().getColor(R.color.teacher_todo_title_color));
        headerView.setButtonVisibility(0, View.GONE);
        headerView.setHeaderListener(this);
        gridView = (GridView) findViewById(R.id.teacher_homework_thumbnail_layout);
        checkButton = (Button) findViewById(R.id.teacher_homework_page_check_homework_btn);
        checkButton.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.teacher_homework_bottom_check_homework_layout);
        loadingDialog = DialogUtils.createLoadingDialog(this, "数据加载中");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        homeworkId = intent.getStringExtra("key_homework_id");
        practiceInfo = intent.getStringExtra("key_practice_info");
        questionIds = intent.getStringArrayListExtra("key_question_ids");
        studentIds = intent.getLongArrayExtra("key_student_ids");

        // Defaults to 0 when absent. buildThumbnails clamps a copy of it per student, so it is
        // passed on as given.
        questionPos = intent.getIntExtra("key_question_pos", 0);
        smallUnitPos = intent.getIntExtra("key_small_unit_pos", 0);

        // Defaults to -1 and is only forwarded to the checker.
        numberType = intent.getIntExtra("key_number_type", -1);

        // -1 (also the value when the extra is missing) gives the pending title and keeps the
        // check bar. 0, 1 and 2 set wrong, right or half titles and hide the bar. Any other value
        // leaves the title empty and the bar visible.
        int homeworkResult = intent.getIntExtra(
                "key_homework_result", -1);
        String title = "";
        switch (homeworkResult) {
            case -1:
                title = getResources().getString(R.string.wait_check_str);
                break;
            case 0:
                title = getResources().getString(R.string.wrong_str);
                bottomLayout.setVisibility(View.GONE);
                break;
            case 2:
                title = getResources().getString(R.string.half_str);
                bottomLayout.setVisibility(View.GONE);
                break;
            case 1:
                title = getResources().getString(R.string.right_str);
                bottomLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        headerView.setTitle(title);

        adapter = new ThumbnailAdapter(this);
        adapter.setData(thumbnailItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // The request starts only after the adapter is bound, so buildThumbnails can notify it
        // when the reply arrives.
        requestCorrections();
    }

    private void requestCorrections() {
        // Checking first avoids calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        CorrectHomeworkRequest request = new CorrectHomeworkRequest(homeworkId, practiceInfo,
                questionIds, studentIds);
        RequestManager.execute(request, this);
    }

    private void buildThumbnails() {
        // With a null list the grid stays empty, but the adapter is still notified.
        if (studentQuestionInfos != null) {
            for (StudentQuestionDataInfo studentQuesInfo : studentQuestionInfos) {
                Map<String, Object> item = new HashMap<String, Object>();
                List<QuestionDataInfo> quesInfoList = studentQuesInfo.getQuestion_data_list();
                // Each student needs at least one question, and that first question needs at least
                // one picture. The thumbnail always comes from question 0, whatever questionPos
                // is.
                QuestionDataInfo quesInfo0 = quesInfoList.get(0);
                item.put("image", quesInfo0.getPictures().get(0).getSp_thumb());
                item.put("text", studentQuesInfo.getStudent().getReal_name());
                int problemIcon = 0;
                // Clamps to this student's last question, e.g. 5 with 3 questions becomes 2. The
                // field keeps its value for later students and for the intents built on click.
                int pos = questionPos;
                if (pos >= quesInfoList.size()) {
                    pos = quesInfoList.size() - 1;
                }
                QuestionDataInfo quesInfo = quesInfoList.get(pos);
                // Result codes: 0 is wrong, 1 is right, 2 is half right.
                int bigUnitResult = quesInfo.getIs_right();
                List<SubContentDataInfo> subUnitList = quesInfo.getSub_content_datas();
                int smallUnitResult;
                // If the question has sub-content, the unit at smallUnitPos decides the icon. For
                // example, units [1, 0] with smallUnitPos 1 give the wrong icon. With no
                // sub-content, the whole question's result is used.
                if (subUnitList != null) {
                    smallUnitResult = subUnitList.get(smallUnitPos).getIs_right();
                } else {
                    smallUnitResult = bigUnitResult;
                }
                switch (smallUnitResult) {
                    case 0:
                        problemIcon = R.drawable.teacher_homework_wrong_icon;
                        break;
                    case 1:
                        problemIcon = R.drawable.teacher_homework_right_icon;
                        break;
                    case 2:
                        problemIcon = R.drawable.teacher_homework_half_right_icon;
                        break;
                    default:
                        break;
                }
                // Result codes other than 0, 1 and 2 leave status at 0.
                item.put("status", problemIcon);
                thumbnailItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackResult(int result) {
        // Header result 0 closes the screen; other results are ignored.
        switch (result) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_homework_page_check_homework_btn:
                // A tap before any response has been received is ignored.
                if (correctionInfo == null) {
                    break;
                }
                Intent intent = new Intent(JuniorTeacherHomeworkThumbnailCheckActivity.this,
                        JuniorTeacherCheckHomeworkActivity.class);
                intent.putExtra("key_check_homework_from",
                        1);
                TeacherHomeworkCheckedInfo checkedInfo = new TeacherHomeworkCheckedInfo();
                checkedInfo.setmHomeworkH5(correctionInfo.getHtml5_url());
                checkedInfo.setmHomeworkId(homeworkId);
                checkedInfo.setmPracticeType(practiceInfo);
                // The check button always opens the checker at the first student.
                checkedInfo.setmDefaultStudentPos(0);
                checkedInfo.setmStudentQuestionDataInfos(studentQuestionInfos);
                checkedInfo.setmNumberType(numberType);
                checkedInfo.setmDefaultProblemPos(questionPos);
                checkedInfo.setmDefaultSmallUnitPos(smallUnitPos);
                intent.putExtra("key_problem_info", checkedInfo);
                startActivity(intent);
                // Finishing means Back from the checker does not return to this grid.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestResult(BaseResponse response) {
        // A null response is ignored entirely.
        if (response == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (response instanceof TeacherHomeworkCorrectionResponse) {
            correctionInfo = ((TeacherHomeworkCorrectionResponse) response).getCorrectionInfo();
            // correctionInfo is stored even when the result is not "success". In that case no
            // thumbnails are built, but the check button can still open the checker.
            if (correctionInfo != null && correctionInfo.getResult().equals("success")) {
                studentQuestionInfos = correctionInfo.getStudent_question_data_lists();
                buildThumbnails();
            }
        }
    }

    @Override
    public void onRequestError(int errorCode, String errorMsg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.makeText(errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(JuniorTeacherHomeworkThumbnailCheckActivity.this,
                JuniorTeacherCheckHomeworkActivity.class);
        intent.putExtra("key_check_homework_from",
                1);
        TeacherHomeworkCheckedInfo checkedInfo = new TeacherHomeworkCheckedInfo();
        checkedInfo.setmHomeworkH5(correctionInfo.getHtml5_url());
        checkedInfo.setmHomeworkId(homeworkId);
        checkedInfo.setmPracticeType(practiceInfo);
        checkedInfo.setmDefaultSmallUnitPos(smallUnitPos);
        checkedInfo.setmStudentQuestionDataInfos(studentQuestionInfos);
        checkedInfo.setmDefaultStudentPos(position);
        checkedInfo.setmDefaultProblemPos(questionPos);
        checkedInfo.setmNumberType(numberType);
        intent.putExtra("key_problem_info", checkedInfo);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to analytics and JPush; onPause does the same.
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

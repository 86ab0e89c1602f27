/*
 * Lets a teacher grade one question of a homework student by student, with one pager page and one
 * name tab per student, and each page playing that student's audio or showing their images. The
 * homework arrives as a serialized intent extra. Tapping a grade button sends a one-student
 * correction request and shows a result dialog. On success the grade is stored on the student,
 * recorded in a refresh list, and the next student's page is scheduled. The shared currentIndex
 * ties the tab, the page, the students list and the pending request together, so a reply is
 * applied to whichever student is current when it arrives. Leaving the screen stops audio and,
 * when any student was recorded, broadcasts the refresh list through EventCenter.
 */
package com.sybelio.teacher.primaryschool.correcthomework;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SubmitCorrectionRequest;
import com.sybelio.teacher.api.SubmitHomeworkResponse;
import com.sybelio.teacher.activity.correcthomework.TeacherSetCommentsActivity;
import com.sybelio.teacher.adapter.PrimaryHomeworkCheckViewPagerAdapter;
import com.sybelio.teacher.audio.AudioManager;
import com.sybelio.teacher.audio.AudioPlayListener;
import com.sybelio.teacher.audio.PlayState;
import com.sybelio.teacher.bean.PrimaryCorrectionInfo;
import com.sybelio.teacher.bean.PrimaryHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryRefreshCorrectInfo;
import com.sybelio.teacher.bean.PrimaryRefreshCorrectItem;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkDetail;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkInfo;
import com.sybelio.teacher.bean.PrimarySubmitHomeworkCorrection;
import com.sybelio.teacher.bean.PrimarySubmitHomeworkResponseInfo;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.MeasuredRelativlayoutView;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkAudioShowView;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkImageShowView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.views.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity itself implements every listener it uses, so the header, tabs, grade buttons, audio
 * and image pages, the measured centre view, AudioManager and the request layer all call back into
 * this one object and share its fields.
 */
@SuppressLint("NewApi")
public class PrimaryTeacherCheckHomeworkActivity extends MyBaseFragmentActivity implements View.OnClickListener, RequestCallback,
        AudioPlayListener, MeasuredRelativlayoutView.MeasuredListener, PrimaryTeacherHomeworkAudioShowView.AudioItemListener,
        PrimaryTeacherHomeworkImageShowView.ImageItemListener, TeacherCommonHeaderView.HeaderListener,
        TeacherSlidingTabView.TabSelectListener {

    private ImageView wrongButton;
    private ImageView rightButton;
    private ImageView readButton;
    private ImageView badButton;
    private ImageView averageButton;
    private ImageView goodButton;
    private ImageView excellentButton;
    private ImageView complexReadButton;
    private PrimaryHomeworkCheckViewPagerAdapter pagerAdapter;
    private RelativeLayout setCommentsLayout;
    private RelativeLayout simpleCheckLayout;
    private RelativeLayout complexCheckLayout;
    private RelativeLayout bottomControl;
    /**
     * Users of the first student-homework entry only; currentIndex indexes this list and is also
     * used as the tab and pager page index.
     */
    private ArrayList<PrimaryStudentHomeworkDetail> students;
    private MeasuredRelativlayoutView centerView;
    private TeacherCommonHeaderView headerView;
    TeacherSlidingTabView slidingTabView;
    private ViewPagerFixed viewPager;
    private ImageView resultImage;
    private TextView resultText;
    private TextView commentsText;
    private Dialog resultDialog;
    private Dialog loadingDialog;
    /**
     * Collects one item per successfully graded student, matched by user id, along with the
     * question id and homework type; finish sends it as event 1025 when it holds at least one
     * item.
     */
    private PrimaryRefreshCorrectInfo refreshInfo;
    /**
     * Index of the student on screen; set by tab selection and incremented after each successful
     * submit.
     */
    int currentIndex = 0;
    /**
     * Page of the last play or stop click; playback status callbacks update the audio page at this
     * index rather than looking the page up by URL.
     */
    private int playingIndex = 0;
    /**
     * Mark character set by onClick just before submitCorrection; showSubmitDialog appends it to
     * the student's name, so it must be set first.
     */
    private String currentMark;
    PrimaryHomeworkInfo homeworkInfo;
    /**
     * Turns true after the first successful submit; back and header close then send events 1018
     * and 1021 before finishing.
     */
    private boolean hasSubmitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_layout_activity_check_homework_main);
        // Records the page start time for tracking; JSONObject.put can throw JSONException, which
        // is only printed, so a tracking failure never stops the page from opening.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mark_start", System.currentTimeMillis());
            StatisticsTracker.onEvent("homework_correcting", "correcting_page", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Registered first and removed in finish, so playback callbacks reach this activity for
        // its whole visible life.
        AudioManager.getInstance().addListener(this);
        loadHomeworkFromIntent(getIntent());
        initViews();
        setupTabs();
        // The task is posted, not run, so it executes at least 200 ms later on the main looper,
        // after onCreate has returned and initViewPager below has set the pager adapter.
        scheduleShowPage();
        // Needs both the views found in initViews and homeworkInfo from the intent, so it must
        // stay after both.
        refreshBottomControl();
        initViewPager();
        registerEventListener();
    }

    /**
     * Reads the PrimaryHomeworkInfo extra and takes the users of its first student-homework entry
     * as the graded list. The refresh record is created here with the question id and homework
     * type, so it exists before any grade is sent.
     */
    private void loadHomeworkFromIntent(Intent intent) {
        if (null != intent) {
            homeworkInfo = (PrimaryHomeworkInfo) intent.getSerializableExtra("key_primary_homework_info");
            students = homeworkInfo.getStudent_homework_infos().get(0).getUsers();
        }

        refreshInfo = new PrimaryRefreshCorrectInfo();
        refreshInfo.setQid(homeworkInfo.getQid());
        refreshInfo.setHomeworkType(homeworkInfo.getHomeworkType());
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_correct_header);
        headerView.setTitle(getString(R.string.teacher_homework_corrected_text));
        headerView.setOnHeaderClickListener(this);
        headerView.setTitleColor(getResources().getColor(R.color.teacher_tab_text_color_pressed));

        slidingTabView = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_homework_name_sliding);
        slidingTabView.setOnTabSelectListener(this);
        viewPager = (ViewPagerFixed) findViewById(R.id.primary_teacher_correct_homework_pager);
        slidingTabView.setViewPager(viewPager);

        setCommentsLayout = (RelativeLayout) findViewById(R.id.primary_teacher_set_comments_layout);
        setCommentsLayout.setOnClickListener(this);
        commentsText = (TextView) findViewById(R.id.primary_teacher_comments_view);

        simpleCheckLayout = (RelativeLayout) findViewById(R.id.primary_teacher_homework_check_simple_layout);
        complexCheckLayout = (RelativeLayout) findViewById(R.id.primary_teacher_homework_check_complex_layout);
        bottomControl = (RelativeLayout) findViewById(R.id.primary_teacher_bottom_control);
        wrongButton = (ImageView) findViewById(R.id.primary_teacher_homework_check_wrong);
        wrongButton.setOnClickListener(this);
        rightButton = (ImageView) findViewById(R.id.primary_teacher_homework_check_right);
        rightButton.setOnClickListener(this);
        readButton = (ImageView) findViewById(R.id.primary_teacher_homework_check_read);
        readButton.setOnClickListener(this);
        badButton = (ImageView) findViewById(R.id.primary_teacher_homework_check_bad);
        badButton.setOnClickListener(this);
        averageButton = (ImageView) findViewById(R.id.primary_teacher_homework_check_average);
        averageButton.setOnClickListener(this);
        goodButton = (ImageView) findViewById(R.id.primary_teacher_homework_check_good);
        goodButton.setOnClickListener(this);
        excellentButton = (ImageView) findViewById(R.id.primary_teacher_homework_check_excellent);
        excellentButton.setOnClickListener(this);
        complexReadButton = (ImageView) findViewById(R.id.primary_teacher_homework_check_complex_read);
        complexReadButton.setOnClickListener(this);

        centerView = (MeasuredRelativlayoutView) findViewById(R.id.primary_center_view_layout);
        centerView.setOnMeasuredListener(this);
        // The result dialog is built once and reused; showSubmitDialog fills its text for each
        // submit, and onClick sets its image for the read and subjective grades.
        resultDialog = new Dialog(this, R.style.dialog);
        resultDialog.setContentView(R.layout.show_justice_result_layout);
        resultText = (TextView) resultDialog.findViewById(R.id.result_text);
        resultImage = (ImageView) resultDialog.findViewById(R.id.result_image);
        Window window = resultDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        resultDialog.setCanceledOnTouchOutside(false);
        // Shown while a student's images load on tab selection and dismissed in
        // onImageLoadFinished.
        loadingDialog = DialogUtils.createLoadingDialog(this, "数据加载中");
    }

    /**
     * Subjective homework gets the five-button layout (read plus four grades), other homework the
     * three-button layout (read, right, wrong); with no homework the whole bottom bar is hidden.
     */
    private void refreshBottomControl() {
        if (null != homeworkInfo) {
            bottomControl.setVisibility(View.VISIBLE);
            if (homeworkInfo.isSubjective()) {
                simpleCheckLayout.setVisibility(View.GONE);
                complexCheckLayout.setVisibility(View.VISIBLE);
            } else {
                simpleCheckLayout.setVisibility(View.VISIBLE);
                complexCheckLayout.setVisibility(View.GONE);
            }
        } else {
            bottomControl.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the current student's stored correction onto the visible buttons. An empty
     * correction with review set selects read; an empty one without review clears all. For
     * example, a subjective student with correction GOOD calls setSubjectiveSelection(false,
     * false, true, false, false), selecting only goodButton. A correction matching none of the
     * branches leaves the buttons as they were.
     */
    private void updateCorrectionState() {
        if (null != homeworkInfo) {
            bottomControl.setVisibility(View.VISIBLE);
            PrimaryStudentHomeworkDetail student = students.get(currentIndex);
            String correction = student.getCorrection();
            if (homeworkInfo.isSubjective()) {
                if (StringUtils.isEmpty(correction)) {
                    if (student.getReview()) {
                        setSubjectiveSelection(true, false, false, false, false);
                    } else {
                        setSubjectiveSelection(false, false, false, false, false);
                    }
                } else if (StringUtils.isEqual(correction, "EXCELLENT")) {
                    setSubjectiveSelection(false, true, false, false, false);
                } else if (StringUtils.isEqual(correction, "GOOD")) {
                    setSubjectiveSelection(false, false, true, false, false);
                } else if (StringUtils.isEqual(correction, "FAIR")) {
                    setSubjectiveSelection(false, false, false, true, false);
                } else if (StringUtils.isEqual(correction, "PASS")) {
                    setSubjectiveSelection(false, false, false, false, true);
                }
            } else {
                if (StringUtils.isEmpty(correction)) {
                    if (student.getReview()) {
                        setObjectiveSelection(true, false, false);
                    } else {
                        setObjectiveSelection(false, false, false);
                    }
                } else if (StringUtils.isEqual(correction, "RIGHT")) {
                    setObjectiveSelection(false, true, false);
                } else if (StringUtils.isEqual(correction, "WRONG")) {
                    setObjectiveSelection(false, false, true);
                }
            }
        }
    }

    /**
     * Sets each button's selected state to its argument; every caller passes at most one true,
     * which gives the buttons single-choice behaviour.
     */
    private void setSubjectiveSelection(boolean read, boolean excellent, boolean good, boolean average, boolean bad) {
        complexReadButton.setSelected(read);
        excellentButton.setSelected(excellent);
        goodButton.setSelected(good);
        averageButton.setSelected(average);
        badButton.setSelected(bad);
    }

    private void setObjectiveSelection(boolean read, boolean right, boolean wrong) {
        readButton.setSelected(read);
        rightButton.setSelected(right);
        wrongButton.setSelected(wrong);
    }

    @Override
    public void onTabSelected(View v, int index) {
        // Selecting a tab makes that student current for grading, comments and the result dialog.
        currentIndex = index;
        View viewItem = pagerAdapter.getViews().get(currentIndex);
        if (viewItem instanceof PrimaryTeacherHomeworkImageShowView) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            PrimaryTeacherHomeworkImageShowView imageItem = (PrimaryTeacherHomeworkImageShowView) viewItem;
            // Goes through the first student-homework entry, the same list students refers to, so
            // the tab index picks the same student.
            PrimaryStudentHomeworkDetail detail = homeworkInfo.getStudent_homework_infos().get(0).getUsers().get(currentIndex);
            imageItem.showImages(detail.getShowPics());
        }
        // All audio is stopped on every tab change, and the grade buttons are then redrawn for the
        // new student.
        AudioManager.getInstance().stopAll();
        updateCorrectionState();
    }

    /**
     * Builds one page per user across all student-homework entries: image pages for show type 1,
     * audio pages for show type 2, and no pages for any other type. Page positions are read
     * elsewhere as indexes into students.
     */
    private void initViewPager() {
        List<View> adapterViews = new ArrayList<View>();
        View view = null;
        switch (homeworkInfo.getShowType()) {
            case 1:
                List<PrimaryStudentHomeworkInfo> homeworkContentList = homeworkInfo.getStudent_homework_infos();
                for (PrimaryStudentHomeworkInfo homeworkContent : homeworkContentList) {
                    List<PrimaryStudentHomeworkDetail> homeworkDetailList = homeworkContent.getUsers();
                    for (int i = 0, size = homeworkDetailList.size(); i < size; ++i) {
                        PrimaryTeacherHomeworkImageShowView fragment = new PrimaryTeacherHomeworkImageShowView(this);
                        fragment.setOnImageLoadListener(this);
                        view = fragment;
                        adapterViews.add(view);
                    }
                }

                break;
            case 2:
                List<PrimaryStudentHomeworkInfo> audioContentList = homeworkInfo.getStudent_homework_infos();
                for (PrimaryStudentHomeworkInfo audioContent : audioContentList) {
                    List<PrimaryStudentHomeworkDetail> audioDetailList = audioContent.getUsers();
                    for (int i = 0, size = audioDetailList.size(); i < size; ++i) {
                        PrimaryTeacherHomeworkAudioShowView fragment = new PrimaryTeacherHomeworkAudioShowView(this);
                        fragment.setOnAudioClickListener(this);
                        // Each audio page is given its position within its entry's user list.
                        fragment.setPosition(i);
                        view = fragment;
                        adapterViews.add(view);
                    }
                }
                break;
            default:
                break;

        }
        pagerAdapter = new PrimaryHomeworkCheckViewPagerAdapter(adapterViews);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the name tabs from scratch; onApiCompleted calls it again after each advance.
     */
    private void setupTabs() {
        slidingTabView.reset();
        slidingTabView.setTabAdapter(new StudentNameTabAdapter(this));
    }

    /**
     * A currentIndex of -1 is turned into 0 before the delayed task is posted. The task is built
     * with this activity and runs 200 ms later on a Handler bound to the calling thread's looper.
     */
    private void scheduleShowPage() {
        currentIndex = currentIndex == -1 ? 0 : currentIndex;
        Handler handler = new Handler();
        DelayedLoadTask task = new DelayedLoadTask(this);
        handler.postDelayed(task, 200);
    }

    /**
     * Action 0 is the only header action handled; it sends the correction events if something was
     * graded and then closes the screen.
     */
    @Override
    public void onHeaderClick(int action) {
        switch (action) {
            case 0:
                if (hasSubmitted) {
                    notifyCorrectionEvents();
                }
                finish();
                break;
        }
    }

    /**
     * Sends events 1018 and 1021 with no payload. Only back and header close call this, so
     * finishing after grading the last student does not send them.
     */
    private void notifyCorrectionEvents() {
        EventCenter.sendEvent(new EventCenter.Event(1018));
        EventCenter.sendEvent(new EventCenter.Event(1021));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: it runs the same close path as header action 0 and returns true, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasSubmitted) {
                notifyCorrectionEvents();
            }
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Each grade button sets the dialog mark (and for most, the dialog image), selects its own
     * button at once and then submits. The selection shows before the server answers, and
     * updateCorrectionState redraws it from stored data the next time a tab is selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.primary_teacher_set_comments_layout:
                // Opens the comment screen for the current student, passing the homework id, the
                // student's id and name, and 1 as key_comments_from.
                Intent intent = new Intent(this, TeacherSetCommentsActivity.class);
                intent.putExtra("key_homework_id", homeworkInfo.getHomeworkId());
                intent.putExtra("key_comments_from", 1);
                PrimaryStudentHomeworkDetail detail = students.get(currentIndex);
                intent.putExtra("key_student_id", detail.getUserId());
                intent.putExtra("key_student_name", detail.getUserName());
                startActivity(intent);
                break;
            case R.id.primary_teacher_homework_check_wrong:
                currentMark = "错";
                setObjectiveSelection(false, false, true);
                submitCorrection("WRONG");
                break;
            case R.id.primary_teacher_homework_check_right:
                currentMark = "对";
                setObjectiveSelection(false, true, false);
                submitCorrection("RIGHT");
                break;
            case R.id.primary_teacher_homework_check_read:
                resultImage.setImageResource(R.drawable.primary_teacher_read_icon);
                currentMark = "阅";
                setObjectiveSelection(true, false, false);
                submitCorrection("READ");
                break;
            case R.id.primary_teacher_homework_check_bad:
                resultImage.setImageResource(R.drawable.primary_teacher_pass_icon);
                currentMark = "差";
                setSubjectiveSelection(false, false, false, false, true);
                submitCorrection("PASS");
                break;
            case R.id.primary_teacher_homework_check_average:
                resultImage.setImageResource(R.drawable.primary_teacher_fair_icon);
                currentMark = "中";
                setSubjectiveSelection(false, false, false, true, false);
                submitCorrection("FAIR");
                break;
            case R.id.primary_teacher_homework_check_good:
                resultImage.setImageResource(R.drawable.primary_teacher_good_icon);
                currentMark = "良";
                setSubjectiveSelection(false, false, true, false, false);
                submitCorrection("GOOD");
                break;
            case R.id.primary_teacher_homework_check_excellent:
                resultImage.setImageResource(R.drawable.primary_teacher_excellent_icon);
                currentMark = "优";
                setSubjectiveSelection(false, true, false, false, false);
                submitCorrection("EXCELLENT");
                break;
            case R.id.primary_teacher_homework_check_complex_read:
                resultImage.setImageResource(R.drawable.primary_teacher_read_icon);
                currentMark = "阅";
                setSubjectiveSelection(true, false, false, false, false);
                submitCorrection("READ");
                break;
        }
    }

    /**
     * When the student cannot be corrected, only their info text is toasted and nothing is sent.
     * Otherwise the dialog is shown and a non-batch request for this one student is serialized
     * with Gson; the reply arrives in onApiCompleted or onApiError on this activity.
     */
    private void submitCorrection(String grade) {
        PrimaryStudentHomeworkDetail student = students.get(currentIndex);
        if (!student.isShowCorrect()) {
            ToastUtils.makeText(student.getShowCorrectInfo()).show();
        } else {
            showSubmitDialog();
            PrimarySubmitHomeworkCorrection request = new PrimarySubmitHomeworkCorrection();
            request.setHomeworkId(homeworkInfo.getHomeworkId());
            request.setType(homeworkInfo.getHomeworkType());
            request.setQuestionId(homeworkInfo.getQid());
            request.setIsBatch(false);
            PrimaryCorrectionInfo correction = new PrimaryCorrectionInfo();
            correction.setCorrecType(null);
            // Review is set on every request, so even a read-only mark flags the student as
            // reviewed.
            correction.setReview(true);

            // "READ" is sent as an empty correction
            if (StringUtils.isEqual(grade, "READ")) {
                correction.setCorrection(null);
            } else {
                correction.setCorrection(grade);
            }
            correction.setTeacherMark("");
            correction.setUserId(String.valueOf(student.getUserId()));
            List<PrimaryCorrectionInfo> corrections = new ArrayList<PrimaryCorrectionInfo>();
            corrections.add(correction);
            request.setCorrections(corrections);
            SubmitCorrectionRequest correctHomeworkRequest = new SubmitCorrectionRequest(JsonUtils.getGson().toJson(request).toString());
            RequestManager.request(correctHomeworkRequest, this);
        }
    }

    /**
     * Skipped while the dialog is already showing, so a quick second tap keeps the first text. The
     * text is the student's user name with currentMark appended.
     */
    private void showSubmitDialog() {
        if (!resultDialog.isShowing()) {
            String text = students.get(currentIndex).getUserName();
            text = text.concat(currentMark);
            resultText.setText(text);
            resultDialog.show();
        }
    }

    /**
     * The result dialog is dismissed for any non-null response. Only a SubmitHomeworkResponse
     * whose result is "success" updates the student, records a refresh item and advances. Any
     * other result leaves the page as it is, with no message.
     */
    @Override
    public void onApiCompleted(BaseResponse response) {
        if (null != response) {
            if (null != resultDialog && resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
            if (response instanceof SubmitHomeworkResponse) {
                SubmitHomeworkResponse submit = (SubmitHomeworkResponse) response;
                PrimarySubmitHomeworkResponseInfo info = submit.getSubmitHomeworkResponse();
                if (StringUtils.isEqual(info.getResult(), "success")) {
                    PrimaryStudentHomeworkDetail student = students.get(currentIndex);
                    // The correction stored on the student comes from the first question info in
                    // the reply, so the server's answer, not the button pressed, decides what is
                    // kept.
                    PrimaryCorrectionInfo correction = info.getQuestion_infos().get(0);
                    student.setCorrection(correction.getCorrection());
                    student.setReview(true);
                    hasSubmitted = true;

                    // find this student's refresh item, appending a new one if missing
                    int i = 0;
                    int size = refreshInfo.getUsers().size();
                    for (; i < size; ++i) {
                        PrimaryRefreshCorrectItem item = refreshInfo.getUsers().get(i);
                        if (item.getUserId() == student.getUserId()) {
                            break;
                        }
                    }
                    // Example: with items for users 5 and 9 and student 9, the loop stops at i =
                    // 1. For student 7 it runs to i = 2, which equals size, so an item is appended
                    // and get(2) below returns it.
                    if (i == size) {
                        PrimaryRefreshCorrectItem item = new PrimaryRefreshCorrectItem();
                        item.setUserId(student.getUserId());
                        refreshInfo.getUsers().add(item);
                    }
                    PrimaryRefreshCorrectItem item = refreshInfo.getUsers().get(i);
                    String correct = student.getCorrection();
                    item.setCorrection(correct);
                    item.setReview(true);

                    // Each recognised correction sets a description, and an empty correction gets
                    // the read mark. A correction matching none of the branches leaves the
                    // description unset.
                    if (StringUtils.isEmpty(correct)) {
                        item.setCorrect_des("阅");
                    } else if (StringUtils.isEqual(correct, "EXCELLENT")) {
                        item.setCorrect_des("优");
                    } else if (StringUtils.isEqual(correct, "GOOD")) {
                        item.setCorrect_des("良");
                    } else if (StringUtils.isEqual(correct, "FAIR")) {
                        item.setCorrect_des("中");
                    } else if (StringUtils.isEqual(correct, "PASS")) {
                        item.setCorrect_des("差");
                    } else if (StringUtils.isEqual(correct, "RIGHT")) {
                        item.setCorrect_des("对");
                    } else if (StringUtils.isEqual(correct, "WRONG")) {
                        item.setCorrect_des("WRONG");
                    }

                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Show type 1 is reported as picture, and every other type as audio.
                        jsonObject.put("filter_type", homeworkInfo.getShowType() == 1 ? "picture" : "audio_frequency");
                        jsonObject.put("mark_finish", System.currentTimeMillis());
                        jsonObject.put("result", correct);
                        StatisticsTracker.onEvent("homework_correcting", "correct_success", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    // Example: with 3 students, a success at index 1 moves to index 2, rebuilds
                    // the tabs and schedules the page; a success at index 2 finishes the activity,
                    // and finish then sends the refresh list.
                    int lastIndex = students.size() - 1;
                    if (currentIndex < lastIndex) {
                        currentIndex++;
                        setupTabs();
                        scheduleShowPage();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Dismisses the dialog, reports the failure with the message, and toasts it. The button chosen
     * in onClick stays selected while the student and refresh list are unchanged, so the teacher
     * can tap again.
     */
    @Override
    public void onApiError(int errorCode, String message) {
        if (null != resultDialog && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filter_type", homeworkInfo.getShowType() == 1 ? "picture" : "audio_frequency");
            jsonObject.put("reason", message);
            StatisticsTracker.onEvent("homework_correcting", "failed_to_correct", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        ToastUtils.makeText(message).show();
    }

    @Override
    public void onSizeMeasured(int w, int h) {
        // Passes the centre area's measured size on to the pages through the adapter.
        pagerAdapter.dispatchSize(w, h);
    }

    @Override
    public void onPlayClick(int index) {
        // The first entry of the student's show list is used as the audio to play.
        playingIndex = index;
        AudioManager.getInstance().play(students.get(index).getShowPics().get(0));
    }

    @Override
    public void onStopClick(int index) {
        // Stops the same first entry that onPlayClick started for this index.
        playingIndex = index;
        AudioManager.getInstance().stop(students.get(index).getShowPics().get(0));
    }

    @Override
    public void onPlayStatusChanged(String url, PlayState state) {
        PrimaryTeacherHomeworkAudioShowView audioShowview = null;
        switch (state) {
            case Pause:
                ToastUtils.makeText("播放停止").show();
                audioShowview = (PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(playingIndex);
                audioShowview.setPlayIcon(R.drawable.primary_teacher_audio_stop_icon);
                audioShowview.setPlayState(1);
                break;
            case Stop:
                ToastUtils.makeText("播放停止").show();
                audioShowview = (PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(playingIndex);
                audioShowview.setPlayIcon(R.drawable.primary_teacher_audio_stop_icon);
                audioShowview.setPlayState(1);
                break;
            case Complete:
                ToastUtils.makeText("播放完成").show();
                audioShowview = (PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(playingIndex);
                audioShowview.setPlayIcon(R.drawable.primary_teacher_audio_stop_icon);
                audioShowview.setPlayState(1);
                break;
            case PlayErrorNoFile:
                ToastUtils.makeText("找不到播放文件").show();
                audioShowview = (PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(playingIndex);
                audioShowview.setPlayIcon(R.drawable.primary_teacher_audio_stop_icon);
                audioShowview.setPlayState(1);
                break;
            case PlayError:
                ToastUtils.makeText("播放错误").show();
                audioShowview = (PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(playingIndex);
                audioShowview.setPlayIcon(R.drawable.primary_teacher_audio_stop_icon);
                audioShowview.setPlayState(1);
                break;
            default:
                break;
        }
    }

    /**
     * Playback and buffer progress are ignored by this screen.
     */
    @Override
    public void onPlayProgress(String url, int offset, int total) {

    }

    @Override
    public void onBufferProgress(String url, int buffer) {

    }

    /**
     * Back, header close and grading the last student all end here. The audio listener is removed
     * and playback stopped, the refresh list is sent as event 1025 only when it holds at least one
     * item, and the event 1031 listener from onCreate is removed.
     */
    @Override
    public void finish() {
        AudioManager.getInstance().removeListener(this);
        AudioManager.getInstance().stopAll();
        if (null != refreshInfo) {
            List<PrimaryRefreshCorrectItem> refreshList = refreshInfo.getUsers();
            if (null != refreshList && refreshList.size() > 0) {
                EventCenter.sendEvent(new EventCenter.Event(1025, refreshInfo));
            }
        }
        unregisterEventListener();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push sessions are paired with onPause below, following the activity's
        // resume and pause cycle.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onImageLoadFinished(String message) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.makeText(message).show();
        }

    }

    private void registerEventListener() {
        // Listens for event 1031 from onCreate until finish removes it.
        EventCenter.addListener(1031, this);
    }

    private void unregisterEventListener() {
        EventCenter.removeListener(1031, this);
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {
        switch (event.eventId) {
            case 1031:
                commentsText.setText("已评价");
                Drawable image = getResources().getDrawable(R.drawable.primary_teacher_comments_setted);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                commentsText.setCompoundDrawables(image, null, null, null);
                break;
        }
    }
}

/*
 * Lets a teacher give points to one student or to a group of students for one homework, and
 * submits the chosen amount per student to the server. Intent extras choose single-student mode
 * (type 1) or grouped mode (type 2). In grouped mode, primary-school users load finish info split
 * into status or score groups. Other users request award options, and a rank response sorts
 * students by score into the ranges in mRewardIntervals. Each group is stored in mManyStudents at
 * its tab index. The tab, fold, cost and submit paths all read the shared state mCurrent,
 * awardValue and mIsFold, and the paths that change the group or the amount end in setXuedouCost.
 */
package com.sybelio.teacher.activity.correcthomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AwardOptionsRequest;
import com.sybelio.teacher.api.AwardSubmitRequest;
import com.sybelio.teacher.api.CheckResultByStudentData;
import com.sybelio.teacher.api.HomeworkCheckResultRequest;
import com.sybelio.teacher.api.HomeworkFinishInfoRequest;
import com.sybelio.teacher.api.HomeworkFinishResponse;
import com.sybelio.teacher.api.JuniorAwardSubmitRequest;
import com.sybelio.teacher.api.MyProtocolCallBack;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.CommentStudentAdapter;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.bean.RewardInterval;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.teacher.view.TeacherSetAwardsView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.teacher.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own network callback, click handler, award-amount listener and tab listener, so
 * every response and UI event updates the same fields.
 */
public class TeacherSetAwardsActivity extends MyBaseActivity implements MyProtocolCallBack, View.OnClickListener, TeacherSetAwardsView.AwardValueListener,
        TeacherSlidingTabView.TabSelectListener {

    private TeacherCommonHeaderView mHeaderBarView;
    private TextView mShowAllTitleView;
    private ImageView mShowAllArrowView;
    private LinearLayout mExpandLayout;
    private TeacherScrollDisableGridView mStudentGridView;
    private LinearLayout mNothingLayout;
    private TextView mNothingTitleView;

    private LinearLayout mSingleHomeworkLayout;
    private TextView mSingleStudentNameView;

    private TextView mCostXuedouView;


    private final int minAwardValue = 0;
    /**
     * Upper bound for awardValue. The slider handler, tab switching and updateAwardValue all clamp
     * to it, and reaching it disables the control passed to setAwardEnabled.
     */
    private final int maxAwardValue = 100;
    /**
     * Points per student currently chosen. It stays between 0 and maxAwardValue, and the header
     * confirm button is enabled only while it is above 0.
     */
    int awardValue = 0;

    TeacherSetAwardsView mSetAwardsView;

    TeacherSlidingTabView mSlidingTabView;
    long mAwardStudentId;
    CommentStudentAdapter mAwardStudentAdapter;
    /**
     * Labels for primary homework that has only subjective questions. Index 0 is everyone, 1 is
     * finished and 2 is unfinished, which matches the lists filled in onResponse.
     */
    private final String[] mStatusTabText = { "全部", "已完成", "未完成", };
    /**
     * Labels for scored primary homework. Indices 1 to 4 are the four score parts, 5 is finished,
     * 6 is unfinished and 0 is everyone; onResponse fills mManyStudents in the same order.
     */
    private final String[] mScoreTabText = { "全部", "平均分\n90-100", "平均分\n80-89", "平均分\n60-79", "平均分\n＜60", "已完成", "未完成", };
    /**
     * Labels for the current tabs, built once by getAwardValues. submitAwards reads the entry at
     * mCurrent for its analytics event.
     */
    String[] tabText;
    private boolean isMutilpleChoice;

    /**
     * One student list per tab, indexed the same way as tabText. Every read goes through mCurrent,
     * so the list at that index has to exist before setStudentInfo, setXuedouCost or submitAwards
     * runs.
     */
    List<List<StudentInfo>> mManyStudents = new ArrayList<List<StudentInfo>>();
    /**
     * The students actually handed to the grid adapter: either the first 15 of the current tab or
     * all of them. It is cleared and refilled on each setStudentInfo call.
     */
    List<StudentInfo> mManyStudentsList = new ArrayList<StudentInfo>();
    String mStudentName;
    int mCommentType;

    /**
     * Index of the selected tab into mManyStudents, tabText and mRewardIntervals. It starts at 0,
     * so the first load shows the everyone group or the first interval.
     */
    int mCurrent = 0;

    private String mHomeworkId;
    private String mClassId;
    private String homeworkType;
    private String subject;

    Dialog mLoadingDialog;
    /**
     * School level read from the logged-in user. "PRIMARY_SCHOOL" and "JUNIOR_SCHOOL" select
     * different load and submit paths.
     */
    private String mkTwelve;

    /**
     * Flipped on each reselection of the current tab and reset when a different tab is chosen.
     */
    boolean mClick = false;
    /**
     * Score ranges with inclusive gte and lte bounds and a default integral amount. They drive the
     * non-primary tab labels, student bucketing and the default award per tab.
     */
    ArrayList<RewardInterval> mRewardIntervals = new ArrayList<RewardInterval>();
    /**
     * When true, the next setStudentInfo call shows at most 15 students. Each call flips it, so
     * repeated calls alternate between the folded and the full list.
     */
    boolean mIsFold = true;
    /**
     * Set once the tabs are built so that later responses refill the lists without rebuilding the
     * tabs.
     */
    private boolean hasSetTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_layout_set_awards);
        StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_award");
        // Views must be looked up before initData, because initData changes their visibility and
        // text right away.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mkTwelve = UserInfoManager.getInstance().getUserInfo().getKtwelve();
        mHomeworkId = intent.getStringExtra("key_homework_id");
        // Defaults to 1, single-student mode, when the extra is absent.
        mCommentType = intent.getIntExtra("key_comments_from", 1);
        mAwardStudentId = intent.getLongExtra("key_student_id", 0);
        mStudentName = intent.getStringExtra("key_student_name");
        mClassId = intent.getStringExtra("key_clazz_id");
        homeworkType = intent.getStringExtra("key_homeowrk_type");
        subject = intent.getStringExtra("primary_homework_subject");
        // Single-student mode hides the tabs, grid and fold controls and shows only the student's
        // name.
        if (mCommentType == 1) {
            mSingleHomeworkLayout.setVisibility(View.VISIBLE);
            mSlidingTabView.setVisibility(View.GONE);
            mSingleStudentNameView.setText(mStudentName);
            mStudentGridView.setVisibility(View.GONE);
            mNothingLayout.setVisibility(View.GONE);
            mExpandLayout.setVisibility(View.GONE);
            mSetAwardsView.setTitle(getResources().getString(R.string.primary_teacher_homework_single_set_awards_text));
            if (StringUtils.equals(mkTwelve, "PRIMARY_SCHOOL")) {
                loadSingleStudentAwards();
            } else {
                ArrayList<StudentInfo> array = new ArrayList<StudentInfo>();
                array.add(new StudentInfo(mAwardStudentId, mStudentName));
                mManyStudents.add(0, array);
            }
        } else if (mCommentType == 2) {
            mSingleHomeworkLayout.setVisibility(View.GONE);
            mSlidingTabView.setVisibility(View.VISIBLE);
            mSetAwardsView.setTitle(getResources().getString(R.string.primary_teacher_homework_set_awards_text));
            // 是否是小学
            if (StringUtils.equals(mkTwelve, "PRIMARY_SCHOOL")) {
                requestFinishInfo();

                StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_onekey_award_load", subject, homeworkType, mHomeworkId);
            } else {
                requestAwardOptions();
            }
        }

    }

    private void initView() {
        // One loading dialog is shared by all requests. Each response or error dismisses it only
        // if it is showing.
        mLoadingDialog = DialogUtils.createLoadingDialog(this, "加载数据中");
        mHeaderBarView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_set_awards_title);
        mHeaderBarView.setBackClickListener(new HeaderBackClickListener(this));
        mHeaderBarView.setRightTextColor(R.color.teacher_homework_set_commentst_submit_text_color);
        mHeaderBarView.setRightText(getResources().getString(R.string.teacher_ok_btn_text));
        mHeaderBarView.setTitle("奖励学豆");
        // Confirm stays disabled until the amount rises above 0.
        mHeaderBarView.setRightEnabled(false);

        mShowAllTitleView = (TextView) findViewById(R.id.primary_awards_show_all_title);
        mShowAllArrowView = (ImageView) findViewById(R.id.primary_awards_show_all_arrow);

        mSlidingTabView = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_set_awards_sliding_tab);
        mSlidingTabView.setTabSelectListener(this);
        mSlidingTabView.setEqualWidth(true);

        mStudentGridView = (TeacherScrollDisableGridView) findViewById(R.id.primary_awards_student_lists);
        mExpandLayout = (LinearLayout) findViewById(R.id.primary_awards_expand_layout);
        mNothingLayout = (LinearLayout) findViewById(R.id.primary_awards_nothing_layout);
        mNothingTitleView = (TextView) findViewById(R.id.primary_awards_nothing_layout_title);

        mSingleHomeworkLayout = (LinearLayout) findViewById(R.id.primary_teacher_set_awards_single);
        mSingleStudentNameView = (TextView) findViewById(R.id.primary_homework_awards_student_name);

        mSetAwardsView = (TeacherSetAwardsView) findViewById(R.id.primary_teacher_set_awards);
        // Starts at 0 to match the initial awardValue.
        mSetAwardsView.setAwardValue(0);
        mSetAwardsView.setAwardValueListener(this);

        mExpandLayout.setOnClickListener(this);
        mAwardStudentAdapter = new CommentStudentAdapter(this, CommentStudentAdapter.MODE_DEFAULT);
        mStudentGridView.setAdapter(mAwardStudentAdapter);
        mCostXuedouView = (TextView) findViewById(R.id.primary_teacher_xuedou_cost);
    }

    /**
     * Builds tabText. Primary school picks a fixed label set according to isMutilpleChoice. Other
     * levels derive one label per interval: its comment if present, otherwise the range. For
     * example, gte 60 and lte 79 gives "60%-79%", while gte 0 and lte 59 is rewritten as "< 60%".
     */
    private void getAwardValues() {
        if (StringUtils.equals(mkTwelve, "PRIMARY_SCHOOL")) {
            if (isMutilpleChoice) {
                tabText = mStatusTabText;
            } else {
                tabText = mScoreTabText;
            }
        } else {
            tabText = new String[mRewardIntervals.size()];
            for (int i = 0; i < mRewardIntervals.size(); i++) {
                if (!StringUtils.isEmpty(mRewardIntervals.get(i).getComment())) {
                    tabText[i] = "正确率" + "\n" + mRewardIntervals.get(i).getComment();
                } else {
                    tabText[i] = "正确率" + "\n" + mRewardIntervals.get(i).getGte() + "%" + "-" + mRewardIntervals.get(i).getLte() + "%";
                    if (mRewardIntervals.get(i).getGte() == 0) {
                        tabText[i] = "正确率" + "\n" + "< " + (mRewardIntervals.get(i).getLte() + 1) + "%";
                    }
                }
            }
        }
    }

    /**
     * Resets the sliding tab view and records through hasSetTab that the tabs exist, so onResponse
     * calls this only for the first successful load.
     */
    private void initActionBar() {
        mSlidingTabView.reset();
        hasSetTab = true;
        mSlidingTabView.setOnTabSwitchListener(new AwardsTabSwitchListener(this));
    }

    /**
     * Refreshes the grid for the tab at mCurrent and applies the fold rule. With 20 students, a
     * folded call shows 15 with the "show all" prompt and the next call shows all 20 with the
     * "collapse" prompt. With 15 or fewer, both prompts stay hidden.
     */
    private void setStudentInfo() {
        mManyStudentsList.clear();
        List<StudentInfo> items = new ArrayList<StudentInfo>();
        items = mManyStudents.get(mCurrent);
        // An empty group disables both amount controls and greys the title, since awarding nobody
        // has no effect.
        if (items == null || items.size() == 0) {
            mSetAwardsView.setSliderEnabled(false);
            mSetAwardsView.setAwardEnabled(false);
            mSetAwardsView.setTitleColor(getResources().getColor(R.color.teacher_set_awards_text_disable_color));
            mNothingLayout.setVisibility(View.VISIBLE);
            mNothingTitleView.setText(R.string.teacher_homework_noting_state_text);
            mExpandLayout.setVisibility(View.GONE);
        } else {

            // The control passed to setSliderEnabled is disabled when the amount is already at the
            // lower bound of 0.
            if (awardValue == 0) {
                mSetAwardsView.setSliderEnabled(false);
            } else {
                mSetAwardsView.setSliderEnabled(true);
            }

            mSetAwardsView.setAwardEnabled(true);
            mSetAwardsView.setTitleColor(getResources().getColor(R.color.black));
            mNothingLayout.setVisibility(View.GONE);
            mExpandLayout.setVisibility(View.VISIBLE);
        }
        // Flips mIsFold at the end of each branch, which is what lets the expand layout and tab
        // reselection toggle the list.
        if (mIsFold) {// 只显示前15名学生
            int showCount = 15;
            if (items.size() > showCount) {
                for (int i = 0; i < showCount; i++) {
                    mManyStudentsList.add(items.get(i));
                }
                mShowAllTitleView.setVisibility(View.VISIBLE);
                mShowAllArrowView.setImageResource(R.drawable.teacher_icon_class_type_sele);
                mShowAllTitleView.setText("显示全部名单");
                mShowAllArrowView.setVisibility(View.VISIBLE);
            } else {
                mShowAllTitleView.setVisibility(View.INVISIBLE);
                mManyStudentsList.addAll(items);
                mShowAllArrowView.setImageResource(R.drawable.arrow_up);
                mShowAllArrowView.setVisibility(View.INVISIBLE);
            }
            mIsFold = false;
        } else {// 显示全部学生
            if (items.size() > 15) {
                mShowAllTitleView.setVisibility(View.VISIBLE);
                mShowAllArrowView.setImageResource(R.drawable.arrow_up);
                mShowAllTitleView.setText("点击收起名单");
            } else {
                mShowAllTitleView.setVisibility(View.INVISIBLE);
                mShowAllArrowView.setVisibility(View.INVISIBLE);
            }
            mManyStudentsList.addAll(items);
            mIsFold = true;
        }
        mAwardStudentAdapter.setData(mManyStudentsList);
        mAwardStudentAdapter.notifyDataSetChanged();
        // Recomputes the cost because the tab's group size may have changed.
        setXuedouCost();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the expand area toggles between the folded list and the full list.
        case R.id.primary_awards_expand_layout:
            setStudentInfo();
            break;
        default:
            break;
        }
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The dialog may not be showing, because requestAwardOptions sends its request without
        // showing it.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (response != null) {
            // All tab lists are rebuilt from a successful response. Both branches refill them
            // before setStudentInfo reads mCurrent.
            if (response instanceof HomeworkFinishResponse) {
                PrimaryTeacherHomeworkFinishInfo data = ((HomeworkFinishResponse) response).getFinishInfo();
                // Only a "success" result, compared without regard to case, changes any state;
                // other results leave the screen as it is.
                if (data.getResult().toLowerCase().equals("success")) {
                    StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_write_comments");
                    mManyStudents.clear();
                    // This decides which label set getAwardValues uses and which student lists are
                    // read below.
                    isMutilpleChoice = data.isHw_only_subjective();

                    // Seven lists are always created so that every score tab index exists. In the
                    // subjective-only case, indices 3 to 6 stay empty.
                    for (int i = 0; i < 7; i++) {
                        mManyStudents.add(i, new ArrayList<StudentInfo>());
                    }
                    ArrayList<StudentInfo> array = new ArrayList<StudentInfo>();
                    List<StudentInfo> items = new ArrayList<StudentInfo>();
                    if (isMutilpleChoice) {
                        items = data.getHw_finished_user();
                        if (items != null) {
                            mManyStudents.set(1, items);
                        }
                        items = data.getHw_unfinished_user();
                        if (items != null) {
                            mManyStudents.set(2, items);
                        }
                        // Index 0, the everyone tab, is the finished list followed by the
                        // unfinished list.
                        array.addAll(mManyStudents.get(1));
                        array.addAll(mManyStudents.get(2));
                    } else {
                        items = data.getHw_part1_user();
                        if (items != null) {
                            mManyStudents.set(1, items);
                        }
                        items = data.getHw_part2_user();
                        if (items != null) {
                            mManyStudents.set(2, items);
                        }
                        items = data.getHw_part3_user();
                        if (items != null) {
                            mManyStudents.set(3, items);
                        }
                        items = data.getHw_part4_user();
                        if (items != null) {
                            mManyStudents.set(4, items);
                        }
                        items = data.getHw_finished_user();
                        if (items != null) {
                            mManyStudents.set(5, items);
                        }
                        items = data.getHw_unfinished_user();
                        if (items != null) {
                            mManyStudents.set(6, items);
                        }
                        array.addAll(mManyStudents.get(5));
                        array.addAll(mManyStudents.get(6));
                    }
                    mManyStudents.set(0, array);
                    // A fresh load resets the amount to 0, folds the list and disables confirm, so
                    // the teacher must pick an amount again.
                    if (!hasSetTab) {
                        getAwardValues();
                        initActionBar();
                    }
                    mIsFold = true;
                    mSetAwardsView.setSliderEnabled(false);
                    mSetAwardsView.setAwardEnabled(true);
                    mSetAwardsView.setAwardValue(0);
                    awardValue = 0;
                    setXuedouCost();
                    mHeaderBarView.setRightEnabled(false);
                    setStudentInfo();
                }
            } else if (response instanceof CheckResultByStudentData) {
                TeacherCheckResultByStudentInfo data = ((CheckResultByStudentData) response).getCheckResult();
                if (data.getResult().toLowerCase().equals("success")) {
                    List<TeacherHomeworkStudentInfoItem> items = data.getRanks();
                    if (items != null) {
                        mManyStudents.clear();
                        // Creates one bucket per interval. A student is added to every interval
                        // whose inclusive range contains the score, so overlapping ranges place a
                        // student in several tabs, and a score outside all ranges places them in
                        // none.
                        for (int i = 0; i < mRewardIntervals.size(); i++) {
                            mManyStudents.add(i, new ArrayList<StudentInfo>());
                        }
                        for (TeacherHomeworkStudentInfoItem item : items) {

                            StudentInfoItemSimple student = item.getStudent();
                            int score = item.getScore();
                            // The third argument is whether the teacher comment is non-empty. The
                            // fourth is whether the student already has integral points above 0,
                            // which hasAwardedStudent later reads through is_awarded.
                            StudentInfo studentInfo = new StudentInfo(student.getUser_id(), student.getReal_name(), !item.getTeacher_comment()
                                    .isEmpty(), item.getIntegral() > 0);
                            for (int i = 0, len = mRewardIntervals.size(); i < len; i++) {
                                if (score >= mRewardIntervals.get(i).getGte() && score <= mRewardIntervals.get(i).getLte()) {
                                    mManyStudents.get(i).add(studentInfo);
                                }
                            }
                        }
                        if (!hasSetTab) {
                            getAwardValues();
                            initActionBar();
                        }
                        mIsFold = true;
                        // Preloads the current interval's default amount, clamped to the range 0
                        // to maxAwardValue.
                        updateAwardValue(mRewardIntervals.get(mCurrent).getIntegral());
                        setStudentInfo();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestError(int errorType, String errorMsg) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Any request error shows the message text passed to this callback.
        ToastUtils.makeText(errorMsg, 0).show();
    }

    /**
     * Sends the same finish-info request as requestFinishInfo, but routes the reply through
     * MyCallbackAdapter instead of this activity's onResponse.
     */
    private void loadSingleStudentAwards() {
        mLoadingDialog.show();
        HomeworkFinishInfoRequest request = new HomeworkFinishInfoRequest(mHomeworkId);
        RequestManager.sendRequest(request, new MyCallbackAdapter(this));
    }

    final void requestFinishInfo() {
        mLoadingDialog.show();
        HomeworkFinishInfoRequest request = new HomeworkFinishInfoRequest(mHomeworkId);
        RequestManager.sendRequest(request, this);
    }

    /**
     * Its CheckResultByStudentData reply is handled in onResponse, where students are sorted into
     * mRewardIntervals.
     */
    final void requestRankInfo() {
        mLoadingDialog.show();
        HomeworkCheckResultRequest request = new HomeworkCheckResultRequest(mHomeworkId);
        RequestManager.sendRequest(request, this);
    }

    /**
     * The reply goes to AwardOptionsCallback, not onResponse, and no loading dialog is shown for
     * it.
     */
    private void requestAwardOptions() {
        AwardOptionsRequest request = new AwardOptionsRequest();
        RequestManager.sendRequest(request, new AwardOptionsCallback(this));
    }

    /**
     * Submits awardValue for each student in the selected group. Junior school uses a request
     * without the class id or subject; every other level sends both.
     */
    final void submitAwards() {

        // The analytics event is sent only for the primary-school grouped mode, together with the
        // label of the selected tab.
        if (StringUtils.equals(mkTwelve, "PRIMARY_SCHOOL") && mCommentType == 2) {
            StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_onekey_award_confirm_click", subject, homeworkType, awardValue + "", tabText[mCurrent], mHomeworkId);
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        if (StringUtils.equals(mkTwelve, "JUNIOR_SCHOOL")) {
            JuniorAwardSubmitRequest request = new JuniorAwardSubmitRequest(mHomeworkId, mManyStudents.get(mCurrent), awardValue);
            RequestManager.sendRequest(request, new JuniorAwardSubmitCallback(this));
        } else {
            AwardSubmitRequest request = new AwardSubmitRequest(mClassId, mHomeworkId, mManyStudents.get(mCurrent), awardValue, subject);
            RequestManager.sendRequest(request, new AwardSubmitCallback(this));
        }
    }

    @Override
    public void finish() {
        // Posts event 1028 before the activity closes, so every way of finishing the screen
        // notifies subscribers.
        EventCenter.post(new EventCenter.Event(1028));
        super.finish();
    }

    @Override
    public void onAwardSliderChanged(View slider, int value) {
        int temp = awardValue + value;

        if (temp <= 0) {
            mSetAwardsView.setSliderEnabled(false);
            mSetAwardsView.setAwardEnabled(true);
            mSetAwardsView.setAwardValue(0);
            awardValue = 0;
            mHeaderBarView.setRightEnabled(false);
        } else if (temp >= maxAwardValue) {
            mSetAwardsView.setAwardValue(maxAwardValue);
            mSetAwardsView.setSliderEnabled(true);
            mSetAwardsView.setAwardEnabled(false);
            awardValue = maxAwardValue;
            mHeaderBarView.setRightEnabled(true);
        } else {
            mSetAwardsView.setSliderEnabled(true);
            mSetAwardsView.setAwardEnabled(true);
            awardValue = temp;
            mSetAwardsView.setAwardValue(temp);
            mHeaderBarView.setRightEnabled(true);
        }

        setXuedouCost();
    }

    /**
     * Total cost is group size times amount, for example 12 students at 5 each gives 60. The
     * styled range covers the last cost.length()+2 characters, so it lines up with the number only
     * while the format string ends with the number followed by two characters.
     */
    final void setXuedouCost() {
        String cost = String.valueOf(mManyStudents.get(mCurrent).size() * awardValue);

        String costText= String.format(getString(R.string.teacher_xuedou_cost), cost);
        SpannableString textString = new SpannableString(costText);
        textString.setSpan(new TextAppearanceSpan(this, R.style.TeacherHomeworkRewardInfoTextStyle), costText.length() - cost.length() - 2, costText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mCostXuedouView.setText(textString); 
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle hooks for the analytics and push libraries. They must be paired with the
        // onPause calls below.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Returns true as soon as any student in the selected group is flagged as already awarded. An
     * empty group returns false.
     */
    final boolean hasAwardedStudent() {
        boolean hasAwarded = false;
        for (StudentInfo info : mManyStudents.get(mCurrent)) {
            if (info.is_awarded()) {
                hasAwarded = true;
                break;
            }
        }
        return hasAwarded;
    }

    /**
     * Choosing a new tab folds the list and resets the amount. Junior school preloads that
     * interval's default amount with the same clamping as updateAwardValue; every other level
     * returns to 0 with confirm disabled.
     */
    @Override
    public void onTabSelected(View tabView, int index) {
        if (mCurrent != index) {
            mCurrent = index;
            mClick = false;
            mIsFold = true;
            // This branch reads mRewardIntervals at the new index, so the intervals must cover
            // every tab index.
            if (StringUtils.equals(mkTwelve, "JUNIOR_SCHOOL")) {
                awardValue = mRewardIntervals.get(mCurrent).getIntegral();
                if (awardValue <= 0) {
                    mSetAwardsView.setSliderEnabled(false);
                    mSetAwardsView.setAwardEnabled(true);
                    mSetAwardsView.setAwardValue(0);
                    awardValue = 0;
                    mHeaderBarView.setRightEnabled(false);
                } else if (awardValue >= maxAwardValue) {
                    mSetAwardsView.setAwardValue(maxAwardValue);
                    mSetAwardsView.setSliderEnabled(true);
                    mSetAwardsView.setAwardEnabled(false);
                    awardValue = maxAwardValue;
                    mHeaderBarView.setRightEnabled(true);
                } else {
                    mSetAwardsView.setSliderEnabled(true);
                    mSetAwardsView.setAwardEnabled(true);
                    mSetAwardsView.setAwardValue(awardValue);
                    mHeaderBarView.setRightEnabled(true);
                }
                setXuedouCost();
            } else {
                mSetAwardsView.setSliderEnabled(false);
                mSetAwardsView.setAwardEnabled(true);
                mSetAwardsView.setAwardValue(0);
                awardValue = 0;
                setXuedouCost();
                mHeaderBarView.setRightEnabled(false);
            }
            setStudentInfo();
        } else {
            // Reselecting the current tab calls setStudentInfo either way, which toggles the fold,
            // and mClick only records the alternation.
            if (mClick) {
                setStudentInfo();
                mClick = false;
            } else {
                setStudentInfo();
                mClick = true;
            }
        }
    }

    // 将奖励值限制在0到最大值之间并同步界面
    private void updateAwardValue(int value) {
        // Used after rank data loads. Its result matches onAwardSliderChanged for the same total,
        // so the controls, confirm button and cost stay in step with awardValue.
        if (value <= 0) {
            mSetAwardsView.setSliderEnabled(false);
            mSetAwardsView.setAwardEnabled(true);
            mSetAwardsView.setAwardValue(0);
            awardValue = 0;
            mHeaderBarView.setRightEnabled(false);
        } else if (value >= maxAwardValue) {
            mSetAwardsView.setAwardValue(maxAwardValue);
            mSetAwardsView.setSliderEnabled(true);
            mSetAwardsView.setAwardEnabled(false);
            awardValue = maxAwardValue;
            mHeaderBarView.setRightEnabled(true);
        } else {
            mSetAwardsView.setSliderEnabled(true);
            mSetAwardsView.setAwardEnabled(true);
            awardValue = value;
            mSetAwardsView.setAwardValue(value);
            mHeaderBarView.setRightEnabled(true);
        }
        setXuedouCost();
    }

}

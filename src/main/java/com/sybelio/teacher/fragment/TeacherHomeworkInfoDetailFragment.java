/*
 * Renders a homework's check results in two modes inside one fragment: showProblemResult fills a
 * container with a class summary plus one question view per practice or question box, and
 * showStudentResult swaps that container for a ranked student list. Callers push results in
 * through these two methods and set the homework id and URL through setters. The fragment keeps
 * the latest problem and student results so that clicks can index back into them. Question and
 * student clicks log a statistics event and then open a detail activity, while tab changes are
 * forwarded to a HomeworkTabListener as 0 or 1.
 */
package com.sybelio.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.activity.correcthomework.JuniorTeacherHomeworkAnalysisActivity;
import com.sybelio.teacher.adapter.TeacherHomeworkStudentAdapter;
import com.sybelio.teacher.bean.TeacherCheckResultByProblemInfo;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.teacher.bean.TeacherHomeworkQuestionBoxInfo;
import com.sybelio.teacher.bean.TeacherHomeworkQuestionDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.bean.TeacherHomeworkSubContentInfo;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.teacher.bean.TeacherPracticeInfo;
import com.sybelio.teacher.juniorschool.JuniorTeacherHomeworkPersonalInfoActivity;
import com.sybelio.teacher.statistics.StatisticsLogger;
import com.sybelio.teacher.view.Common2TabView;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.teacher.view.SmallUnitInfo;
import com.sybelio.teacher.view.TeacherHomeworkQuestionInfoView;
import com.sybelio.teacher.view.TeacherSimpleHomeworkInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own tab view, its student adapter and every question view it
 * creates, so all user actions come back through onTabSelected, onStudentClick and
 * onQuestionClick.
 */
public class TeacherHomeworkInfoDetailFragment extends Fragment implements TeacherHomeworkStudentAdapter.OnStudentClickListener, Common2TabView.OnTabSelectedListener, TeacherHomeworkQuestionInfoView.OnQuestionClickListener {

    private Common2TabView tabView;

    /**
     * Tab index reapplied to the tab view each time the view is created; it changes only in
     * onTabSelected, and only while a tab listener is set.
     */
    private int currentTab = 0;

    private LinearLayout problemContainer;

    private ListViewForListView studentList;

    private TextView noStudentAlert;

    private HomeworkTabListener tabListener;

    private TeacherHomeworkStudentAdapter studentAdapter;

    /**
     * Latest result passed to showProblemResult. addPracticeViews reads it, onQuestionClick
     * indexes its practices, and showStudentResult reads its include-subjective flag; it stays
     * null until the first problem result arrives.
     */
    private TeacherCheckResultByProblemInfo checkResultByProblem;

    /**
     * Latest result passed to showStudentResult; onStudentClick indexes its ranks by the adapter
     * position.
     */
    private TeacherCheckResultByStudentInfo checkResultByStudent;

    /**
     * Set from outside and passed as an extra to both detail activities; if it was never set, the
     * extra is null.
     */
    private String homeworkId;

    private String homeworkUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_fragment_homework_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run here, after inflation, because it looks up the child views; the show
        // methods and selectTab rely on these fields being non-null.
        initViews(view);
    }

    private void initViews(View view) {
        tabView = (Common2TabView) view.findViewById(R.id.teacher_homework_detail_tab);
        tabView.setOnTabSelectedListener(this);
        // Restores the previously selected tab when the view is rebuilt.
        tabView.setCurrentTab(currentTab);

        problemContainer = (LinearLayout) view.findViewById(R.id.teacher_homework_problem_info_list);

        studentList = (ListViewForListView) view.findViewById(R.id.teacher_homework_student_info_list);
        // The adapter starts empty and is filled by showStudentResult.
        studentAdapter = new TeacherHomeworkStudentAdapter(getActivity());
        studentAdapter.setOnStudentClickListener(this);
        studentList.setAdapter(studentAdapter);

        noStudentAlert = (TextView) view.findViewById(R.id.teacher_homework_no_studetn_alert);
    }

    public void showProblemResult(TeacherCheckResultByProblemInfo checkResultByProblem) {
        // Results that arrive while the fragment is detached are dropped entirely, and the stored
        // field is not updated either.
        if (isAdded()) {
            this.checkResultByProblem = checkResultByProblem;
            problemContainer.setVisibility(View.VISIBLE);
            studentList.setVisibility(View.GONE);
            noStudentAlert.setVisibility(View.GONE);

            // Clearing first lets this method be called again with fresh results without stacking
            // duplicate views.
            problemContainer.removeAllViews();

            TeacherSimpleHomeworkInfoView simpleHomeworkInfoView = new TeacherSimpleHomeworkInfoView(getActivity());
            TeacherJuniorHomeworkInfo homework = checkResultByProblem.getHomework();
            // Shows "--" only when both the average score and the finished count are zero; for
            // example, an average of 0 with 3 finished students still shows "0%".
            String avgScore = String.format(getString(R.string.teacher_homework_class_avg_score_text), (homework.getAvg_score() != 0 || homework.getFinished_count() != 0) ? (homework.getAvg_score() + "%") : "--");
            simpleHomeworkInfoView.setAvgScore(avgScore);
            simpleHomeworkInfoView.setCompleteInfo(String.format(getString(R.string.teacher_homework_complete_info_text), homework.getFinished_count(), homework.getStudent_count()));
            problemContainer.addView(simpleHomeworkInfoView);

            // The summary view is added first, so the practice views follow it in the container.
            addPracticeViews();
        }
    }

    /**
     * Builds one view per vocab or listen practice and one view per question box for sync and
     * workbook practices, appending them to problemContainer in order. Types are matched
     * case-insensitively; practices of any other type add nothing.
     */
    private void addPracticeViews() {
        if (isAdded()) {
            List<TeacherPracticeInfo> practices = checkResultByProblem.getPractices();
            if (practices != null) {
                TeacherHomeworkQuestionInfoView practiceView;
                // practicePos is the practice's index in getPractices(). It is incremented for
                // every practice, including skipped ones, so the position stored on each view
                // matches the index onQuestionClick uses.
                int practicePos = 0;
                int questionPos;
                boolean correct;
                for (TeacherPracticeInfo practice : practices) {
                    String practiceType = practice.getPractice_type().toLowerCase();
                    if (practiceType.equals("vocab")) {
                        practiceView = new TeacherHomeworkQuestionInfoView(getActivity());
                        String title = practice.getTitle();
                        practiceView.setTitle(title);
                        // A score of 60 or more uses the normal round-progress colours and
                        // anything lower uses the refuse colours; for example, 60 keeps the normal
                        // colours and 59 switches.
                        correct = practice.getAvg_score() >= 60 ? true : false;
                        // The label reads "--" until at least one student has finished, otherwise
                        // the average with a percent sign; the footer shows the word count.
                        SmallUnitInfo progress = new SmallUnitInfo(
                            practice.getAvg_score(),
                            String.format(getString(R.string.teacher_homework_complete_percent_text), practice.getFinished_count() == 0 ? "--" : (practice.getAvg_score() + "%")),
                            correct ? getResources().getColor(R.color.teacher_homework_round_percent_bg_color) : getResources().getColor(R.color.teacher_todo_refuse_bg_color),
                            correct ? getResources().getColor(R.color.teacher_homework_round_percent_progress_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color),
                            correct ? getResources().getColor(R.color.teacher_homework_round_percent_text_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color),
                            String.format(getString(R.string.teacher_homework_small_unit_words_num_text), practice.getWord_count()));
                        List<SmallUnitInfo> progressList = new ArrayList<SmallUnitInfo>();
                        progressList.add(progress);
                        practiceView.setSmallUnits(progressList);
                        // Vocab and listen practices have no question boxes, so the box index is
                        // 0.
                        practiceView.setPosition(practicePos, 0);
                        practiceView.setOnQuestionClickListener(this);
                        problemContainer.addView(practiceView);
                    } else if (practiceType.equals("listen")) {
                        practiceView = new TeacherHomeworkQuestionInfoView(getActivity());
                        String title = practice.getTitle();
                        practiceView.setTitle(title);
                        correct = practice.getAvg_score() >= 60 ? true : false;
                        // Same layout as vocab, but the label uses the score text with a score
                        // suffix, and the footer shows number_total as the sentence count.
                        SmallUnitInfo progress = new SmallUnitInfo(
                            practice.getAvg_score(),
                            String.format(getString(R.string.teacher_homework_complete_score_text), practice.getFinished_count() == 0 ? "--" : (practice.getAvg_score() + "分")),
                            correct ? getResources().getColor(R.color.teacher_homework_round_percent_bg_color) : getResources().getColor(R.color.teacher_todo_refuse_bg_color),
                            correct ? getResources().getColor(R.color.teacher_homework_round_percent_progress_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color),
                            correct ? getResources().getColor(R.color.teacher_homework_round_percent_text_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color),
                            String.format(getString(R.string.teacher_homework_small_unit_sentence_num_text), practice.getNumber_total()));
                        List<SmallUnitInfo> progressList = new ArrayList<SmallUnitInfo>();
                        progressList.add(progress);
                        practiceView.setSmallUnits(progressList);
                        practiceView.setPosition(practicePos, 0);
                        practiceView.setOnQuestionClickListener(this);
                        problemContainer.addView(practiceView);
                    } else if (practiceType.equals("sync") || practiceType.equals("workbook")) {
                        List<TeacherHomeworkQuestionBoxInfo> questionBoxes = practice.getQuestion_boxes();
                        // Each question box gets its own view, positioned by (practicePos,
                        // questionPos) so a click can find both the practice and the box.
                        int questionBoxSize = questionBoxes.size();
                        for (questionPos = 0; questionPos < questionBoxSize; questionPos++) {
                            TeacherHomeworkQuestionBoxInfo questionBox = questionBoxes.get(questionPos);
                            practiceView = new TeacherHomeworkQuestionInfoView(getActivity());
                            practiceView.setPosition(practicePos, questionPos);
                            if (questionPos == 0) {
                                // the first box shows the practice title in front of the box title
                                String title = String.format(getString(R.string.teacher_homework_hybrid_title_text), practice.getTitle(), questionBox.getTitle());
                                SpannableString boxTitle = new SpannableString(title);
                                // The span covers the first practice.getTitle().length()
                                // characters, so styling the practice title relies on the hybrid
                                // title format putting that title at the very start.
                                boxTitle.setSpan(new TextAppearanceSpan(getActivity(), R.style.TeacherTitleTextStyle), 0, practice.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                practiceView.setTitle(boxTitle);
                            } else {
                                practiceView.setTitle(questionBoxes.get(questionPos).getTitle());
                            }

                            List<TeacherHomeworkQuestionDataInfo> questionDatas = questionBox.getQuestion_datas();
                            SmallUnitInfo progress;
                            int percent;
                            List<SmallUnitInfo> progressList = new ArrayList<SmallUnitInfo>();
                            // dataPos is the index of the question data entry inside the box. It
                            // is stored on every unit built from that entry, so each unit carries
                            // the entry it belongs to.
                            int dataPos = 0;
                            boolean isGreen;
                            for (TeacherHomeworkQuestionDataInfo questionData : questionDatas) {
                                // number_type 1 builds one unit per sub-content, all sharing the
                                // parent's dataPos; number_type 2 builds one unit per question
                                // data. Any other value builds no units for that entry, though
                                // dataPos still advances.
                                if (practice.getNumber_type() == 1) {
                                    List<TeacherHomeworkSubContentInfo> subContentDatas = questionData.getSub_content_datas();
                                    for (TeacherHomeworkSubContentInfo subContent : subContentDatas) {
                                        // A sub-content with no answers waiting for correction
                                        // shows its accuracy; otherwise it shows a grey unit with
                                        // zero progress and the pending count.
                                        if (subContent.getWait_crt_count() == 0) {
                                            // Accuracy is a fraction; for example, 0.595 becomes
                                            // 59.5, rounds to 60 and is shown in the normal
                                            // colours.
                                            percent = (int) Math.round(subContent.getAccuracy() * 100.0);
                                            isGreen = percent >= 60 ? true : false;
                                            progress = new SmallUnitInfo(
                                                percent,
                                                String.format(getString(R.string.teacher_homework_complete_percent_text), practice.getFinished_count() == 0 ? "--" : (percent + "%")),
                                                isGreen ? getResources().getColor(R.color.teacher_homework_round_percent_bg_color) : getResources().getColor(R.color.teacher_todo_refuse_bg_color),
                                                isGreen ? getResources().getColor(R.color.teacher_homework_round_percent_progress_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color),
                                                isGreen ? getResources().getColor(R.color.teacher_homework_round_percent_text_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color),
                                                String.format(getResources().getString(R.string.teacher_homework_small_unit_num_text), subContent.getSeq()));
                                            progress.questionDataPos = dataPos;
                                            progressList.add(progress);
                                        } else {
                                            // The pending-correction unit passes 0 for both the
                                            // progress and the progress colour, and adds a grey
                                            // background drawable.
                                            progress = new SmallUnitInfo(
                                                0,
                                                String.format(getString(R.string.teacher_homework_no_check_person_count_text), subContent.getWait_crt_count()),
                                                getResources().getColor(R.color.teacher_homework_no_one_correct_color),
                                                0,
                                                getResources().getColor(R.color.teacher_todo_accept_text_color),
                                                String.format(getResources().getString(R.string.teacher_homework_small_unit_num_text), subContent.getSeq()),
                                                R.drawable.teacher_homework_small_unit_grey_bg);
                                            progress.questionDataPos = dataPos;
                                            progressList.add(progress);
                                        }
                                    }
                                } else if (practice.getNumber_type() == 2) {
                                    // Same split as for number_type 1, but using the question
                                    // data's own accuracy and pending count.
                                    if (questionData.getWait_crt_count() == 0) {
                                        percent = (int) Math.round(questionData.getAccuracy() * 100.0);
                                        isGreen = percent >= 60 ? true : false;
                                        // The sequence label falls back to the first sub-content's
                                        // seq when the question data has none, so that case needs
                                        // at least one sub-content.
                                        progress = new SmallUnitInfo(
                                            percent,
                                            String.format(getString(R.string.teacher_homework_complete_percent_text), practice.getFinished_count() == 0 ? "--" : (percent + "%")),
                                            isGreen ? getResources().getColor(R.color.teacher_homework_round_percent_bg_color) : getResources().getColor(R.color.teacher_todo_refuse_bg_color),
                                            isGreen ? getResources().getColor(R.color.teacher_homework_round_percent_progress_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color),
                                            isGreen ? getResources().getColor(R.color.teacher_homework_round_percent_text_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color),
                                            String.format(getResources().getString(R.string.teacher_homework_small_unit_num_text),  StringUtils.isEmpty(questionData.getSeq()) ? questionData.getSub_content_datas().get(0).getSeq() : questionData.getSeq()));
                                        progress.questionDataPos = dataPos;
                                        progressList.add(progress);
                                    } else {
                                        progress = new SmallUnitInfo(
                                            0,
                                            String.format(getString(R.string.teacher_homework_no_check_person_count_text), questionData.getWait_crt_count()),
                                            getResources().getColor(R.color.teacher_homework_no_one_correct_color),
                                            0,
                                            getResources().getColor(R.color.teacher_todo_accept_text_color),
                                            String.format(getResources().getString(R.string.teacher_homework_small_unit_num_text), StringUtils.isEmpty(questionData.getSeq()) ? questionData.getSub_content_datas().get(0).getSeq() : questionData.getSeq()),
                                            R.drawable.teacher_homework_small_unit_grey_bg);
                                        progress.questionDataPos = dataPos;
                                        progressList.add(progress);
                                    }
                                }
                                dataPos++;
                            }

                            // The list is empty when the box has no question data or an unhandled
                            // number_type.
                            practiceView.setSmallUnits(progressList);
                            practiceView.setOnQuestionClickListener(this);
                            problemContainer.addView(practiceView);
                        }
                    }
                    practicePos++;
                }
            }
        }
    }

    /**
     * Switches to the student view. With a non-empty rank list it refreshes the adapter; otherwise
     * it also hides the list and shows the no-student alert.
     */
    public void showStudentResult(TeacherCheckResultByStudentInfo checkResultByStudent) {
        if (isAdded()) {
            this.checkResultByStudent = checkResultByStudent;
            problemContainer.setVisibility(View.GONE);
            studentList.setVisibility(View.VISIBLE);
            List<TeacherHomeworkStudentInfoItem> ranks = this.checkResultByStudent.getRanks();
            if (ranks != null && ranks.size() != 0) {
                noStudentAlert.setVisibility(View.GONE);
                studentAdapter.setData(ranks);
                // The include-subjective flag comes from the problem result, so it is applied only
                // if showProblemResult ran before this call.
                if (checkResultByProblem != null) {
                    studentAdapter.setIncludeSubjective(checkResultByProblem.getHomework().getInclude_subjective());
                }
                studentAdapter.notifyDataSetChanged();
            } else {
                noStudentAlert.setVisibility(View.VISIBLE);
                studentList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delegates to the tab view; it needs the view to have been created, since tabView is null
     * before that.
     */
    public void selectTab(final int tab, final int pos) {
        tabView.selectTab(tab, pos);
    }

    @Override
    public void onTabSelected(int position) {
        if (tabListener != null) {
            // Any position other than 0 is reported as tab 1.
            tabListener.onTabChanged(position == 0 ? 0 : 1);
            currentTab = position;
        }
    }

    public void setTabListener(HomeworkTabListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onStudentClick(int pos) {
        // pos indexes the same ranks list that showStudentResult handed to the adapter.
        TeacherHomeworkStudentInfoItem student = checkResultByStudent.getRanks().get(pos);
        try {
            JSONObject student_status = new JSONObject();
            student_status.put("accuracy", student.getScore());
            student_status.put("unmarked", student.getIs_wait_crt());
            JSONObject content = new JSONObject();
            content.put("student_status", student_status);
            StatisticsLogger.logEvent("homework_detail", "students_view", content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getActivity(), JuniorTeacherHomeworkPersonalInfoActivity.class);
        intent.putExtra("key_homework_id", homeworkId);
        intent.putExtra("key_student_INFO", student.getStudent());
        startActivity(intent);
    }

    @Override
    public void onQuestionClick(int practicePos, int questionPos, int dataPos, int smallPos) {
        // practicePos matches the practice index set in addPracticeViews, so it can be used
        // directly against getPractices().
        TeacherPracticeInfo practice = checkResultByProblem.getPractices().get(practicePos);
        try {
            JSONObject question_status = new JSONObject();
            question_status.put("accuracy", practice.getAvg_score());
            question_status.put("practice_type", practice.getPractice_type());
            // Only box-based practices have a question data entry to check. The unmarked flag is 1
            // when any answer for that entry still awaits correction, and 0 otherwise.
            if (!practice.getPractice_type().equals("vocab") && !practice.getPractice_type().equals("listen")) {
                TeacherHomeworkQuestionBoxInfo question_box = practice.getQuestion_boxes().get(questionPos);
                TeacherHomeworkQuestionDataInfo question_data = question_box.getQuestion_datas().get(dataPos);
                question_status.put("unmarked", question_data.getWait_crt_count() > 0 ? 1 : 0);
            }
            JSONObject content = new JSONObject();
            content.put("question_status", question_status);
            StatisticsLogger.logEvent("homework_detail", "questions_click", content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getActivity(), JuniorTeacherHomeworkAnalysisActivity.class);
        // The whole practice is passed, together with the box and unit positions, so the analysis
        // screen can open at the clicked unit.
        intent.putExtra("key_practice_info", practice);
        intent.putExtra("key_question_pos", questionPos);
        intent.putExtra("key_small_unit_pos", smallPos);
        intent.putExtra("key_check_homework_from", 1);
        intent.putExtra("key_homework_id", homeworkId);
        intent.putExtra("key_homework_url", homeworkUrl);
        startActivity(intent);
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    /**
     * Receives 0 for the first tab and 1 for any other.
     */
    public interface HomeworkTabListener {
        public void onTabChanged(int tab);
    }
}

/*
 * Shows a teacher the check results of one homework in two modes that share one screen. One mode
 * lists each practice as rows of score bars built in code inside a LinearLayout; the other lists
 * students ranked through StudentRankAdapter. Callers push data in through showProblemInfo and
 * showStudentInfo, and each of these hides the other mode's views. The stored problem result is
 * reused by the click handlers and by the student list. A tap on a score bar or a student first
 * sends an Analytics event, then opens a web view, an analysis screen or a student screen, using
 * the ids set through the setters.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.StudentRankAdapter;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.bean.TeacherCheckResultByProblemInfo;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.teacher.bean.TeacherHomeworkQuestionBoxInfo;
import com.sybelio.teacher.bean.TeacherHomeworkQuestionDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkQuestionGroupInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.bean.TeacherHomeworkSubContentInfo;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.teacher.bean.TeacherPracticeInfo;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.Common2TabView;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.teacher.view.ScoreBarItem;
import com.sybelio.teacher.view.TeacherHomeworkQuestionInfoView;
import com.sybelio.teacher.view.TeacherSimpleHomeworkInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives three kinds of callbacks: tab changes from Common2TabView, row taps from
 * StudentRankAdapter and score bar taps from the per-practice views. All of them are wired up in
 * initViews and renderPractices.
 */
public class JuniorTeacherHomeworkInfoDetailFragment extends Fragment implements
		StudentRankAdapter.OnStudentItemClickListener, Common2TabView.OnTabSelectedListener,
		TeacherHomeworkQuestionInfoView.OnSubUnitClickListener {

	/**
	 * Callers get the tab index folded to 0 or 1: index 0 is passed as 0, and any other index is
	 * passed as 1.
	 */
	public static interface OnTabChangeListener {
		void onTabChanged(int index);
	}

	/**
	 * Each view field is assigned only in initViews, so the show and update methods can only run
	 * after onViewCreated.
	 */
	private Common2TabView tabView;
	private LinearLayout problemInfoLayout;
	private ListViewForListView listView;
	private StudentRankAdapter adapter;
	private TextView noStudentAlert;
	/**
	 * Last result passed to showProblemInfo. renderPractices, onSubUnitClick, showStudentInfo and
	 * onStudentItemClick all read it, and some of them read it without a null check.
	 */
	private TeacherCheckResultByProblemInfo checkResultByProblem;
	/**
	 * Last non-null result passed to showStudentInfo. onStudentItemClick turns an adapter position
	 * back into a student through its rank list.
	 */
	private TeacherCheckResultByStudentInfo checkResultByStudent;
	private OnTabChangeListener tabChangeListener;

	/**
	 * Sent as an extra to both the analysis screen and the student screen. It must be set before
	 * the user taps anything.
	 */
	private String homeworkId;
	private String homeworkUrl;
	/**
	 * Only used as an extra for the student screen.
	 */
	private int grayBeans;
	/**
	 * Reapplied by initViews when the view is rebuilt. onTabSelected changes it only while a
	 * listener is registered.
	 */
	private int currentTab = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment's views are looked up in onViewCreated instead of here.
		View root = inflater.inflate(R.layout.teacher_fragment_homework_detail,
				container, false);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	/**
	 * Looks up the views and wires up their listeners. The data arrives later through the show
	 * methods.
	 */
	private void initViews(View view) {
		tabView = (Common2TabView) view
				.findViewById(R.id.teacher_homework_detail_tab);
		tabView.setOnTabSelectedListener(this);
		// Restores the last remembered tab. With the default of 0, the first tab is selected.
		tabView.selectTab(currentTab);
		problemInfoLayout = (LinearLayout) view
				.findViewById(R.id.teacher_homework_problem_info_list);
		listView = (ListViewForListView) view
				.findViewById(R.id.teacher_homework_student_info_list);
		// The adapter starts with no ranks; showStudentInfo fills it later.
		adapter = new StudentRankAdapter(getActivity());
		adapter.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		noStudentAlert = (TextView) view
				.findViewById(R.id.teacher_homework_no_studetn_alert);
	}

	/**
	 * Switches to the per-problem mode: a summary header followed by one block per practice. It
	 * does nothing when the fragment is not added. It assumes result and its homework are
	 * non-null.
	 */
	public void showProblemInfo(TeacherCheckResultByProblemInfo result) {
		if (!isAdded()) {
			return;
		}
		checkResultByProblem = result;
		problemInfoLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		noStudentAlert.setVisibility(View.GONE);
		// Clears the earlier rendering, so a second call replaces the content instead of adding to
		// it.
		problemInfoLayout.removeAllViews();
		TeacherSimpleHomeworkInfoView summary = new TeacherSimpleHomeworkInfoView(
				getActivity());
		// 设置得分
		TeacherJuniorHomeworkInfo homework = result.getHomework();
		String scoreText;
		// Shows "--" only when the average and the finished count are both zero. An average of 0
		// with some finishers shows "0".
		if (homework.getAvg_score() == 0 && homework.getFinished_count() == 0) {
			scoreText = "--";
		} else {
			scoreText = homework.getAvg_score() + "";
		}

		String averageScore = String.format(
				getString(R.string.teacher_homework_class_avg_score_text),
				scoreText);
		SpannableString styleScore = new SpannableString(averageScore);
		// The colour covers offset 3 to the end, so the first three characters of the formatted
		// string keep the default colour. Because the end is inclusive, text added at the end
		// would also take the colour.
		styleScore.setSpan(new ForegroundColorSpan(0xff15a6ee), 3,
				styleScore.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		summary.setSummary(styleScore);
		// The sub summary is the finished count followed by the total student count, in that
		// order, as the format string expects.
		summary.setSubSummary(String.format(
				getString(R.string.teacher_homework_complete_info_text),
				homework.getFinished_count(), homework.getStudent_count()));
		problemInfoLayout.addView(summary);
		// Must run after checkResultByProblem is assigned above, because it reads that field.
		renderPractices();
	}

	/**
	 * Adds one block per practice to problemInfoLayout, and the block's form depends on show_type:
	 * type 1 gives one view with a bar per group, type 2 gives one view with a single bar, type 3
	 * gives one view per question box. Other types add nothing.
	 */
	private void renderPractices() {
		if (!isAdded()) {
			return;
		}
		List<TeacherPracticeInfo> practices = checkResultByProblem
				.getPractices();
		if (practices != null) {
			// Goes up by one for every practice, including those with an unknown show_type. It
			// therefore always equals the practice's index in getPractices(), which onSubUnitClick
			// relies on as unitPos.
			int position = 0;
			for (TeacherPracticeInfo practice : practices) {
				int showType = practice.show_type;
				if (showType == 1) {
					TeacherHomeworkQuestionInfoView unitView = new TeacherHomeworkQuestionInfoView(
							getActivity());
					// 设置标题
					if (practice.duration != 0) {
						String practiceTime = DateUtils
								.formatSecondsDuration(practice.duration);
						String title = String
								.format(getString(R.string.teacher_homework_question_title_text),
										practice.getTitle(), practiceTime);
						SpannableString sstitle = new SpannableString(title);
						// The title style starts right after the practice title, so only the text
						// that follows it (which carries the formatted duration) is restyled.
						sstitle.setSpan(new TextAppearanceSpan(getActivity(),
								R.style.TeacherTitleTextStyle), practice
								.getTitle().length(), title.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						unitView.setTitle(sstitle);
					} else {
						unitView.setTitle(new SpannableString(practice
								.getTitle()));
					}
					// Show type 1 gives one bar per group. With no groups, the view is added with
					// an empty bar list.
					List<ScoreBarItem> scoreItems = new ArrayList<ScoreBarItem>();
					List<TeacherHomeworkQuestionGroupInfo> groups = practice.groups;
					if (groups != null) {
						for (TeacherHomeworkQuestionGroupInfo group : groups) {
							// Rounds before the pass check, so a group score of 59.5 becomes 60
							// and gets the green colour.
							int score = Math.round(group.score);
							int greenBackground = score >= 60 ? 1
									: 0;
							// With nobody finished, every group shows "--" whatever its score.
							// Otherwise the rounded score gets the "分" suffix, for example "85分".
							String scoreText = practice.getFinished_count() == 0 ? "--"
									: String.valueOf(score).concat("分");
							SpannableString ssScore = new SpannableString(
									scoreText);
							if (practice.getFinished_count() == 0) {
								ssScore.setSpan(new AbsoluteSizeSpan(16, true),
										0, ssScore.length(),
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							} else {
								// Shrinks only the final character, the suffix, to 12sp. The next
								// span sets the digits to 16sp; for "85分", "85" is 16sp and "分" is
								// 12sp.
								ssScore.setSpan(
										new AbsoluteSizeSpan(12, true),
										ssScore.length() - 1, ssScore.length(),
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								ssScore.setSpan(
										new AbsoluteSizeSpan(16, true), 0,
										ssScore.length() - 1,
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}
							// Arguments in order: bar value, label, a fixed light grey, the pass
							// or fail colour, a second colour that turns grey when nobody has
							// finished, and the group name as caption.
							ScoreBarItem scoreItem = new ScoreBarItem(
									Math.round(score),
									ssScore,
									0xffeeeeee,
									greenBackground == 1 ? 0xff68c69b
											: 0xffea5e65,
									practice.getFinished_count() == 0 ? 0xffeeeeee
											: (greenBackground == 1 ? 0xff68c69b
													: 0xffea5e65), group.name);
							scoreItems.add(scoreItem);
						}
					}

					unitView.setScoreItems(scoreItems);
					// Practices without boxes always use 0 as the second index; onSubUnitClick
					// receives it as questionPos.
					unitView.setPosition(position, 0);
					unitView.setOnSubUnitClickListener(this);
					problemInfoLayout.addView(unitView);
				} else if (showType == 2) {
					TeacherHomeworkQuestionInfoView unitView = new TeacherHomeworkQuestionInfoView(
							getActivity());
					// 设置标题
					if (practice.duration != 0) {
						String practiceTime = DateUtils
								.formatSecondsDuration(practice.duration);
						String title = String
								.format(getString(R.string.teacher_homework_question_title_text),
										practice.getTitle(), practiceTime);
						SpannableString sstitle = new SpannableString(title);
						sstitle.setSpan(new TextAppearanceSpan(getActivity(),
								R.style.TeacherTitleTextStyle), practice
								.getTitle().length(), title.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						unitView.setTitle(sstitle);
					} else {
						unitView.setTitle(new SpannableString(practice
								.getTitle()));
					}
					// Show type 2 gives a single bar from the practice's average score, using the
					// same 60 threshold as the groups.
					int greenBackground = practice.getAvg_score() >= 60 ? 1
							: 0;
					String scoreText;
					if (practice.getFinished_count() == 0) {
						scoreText = "--";
					} else {
						scoreText = String
								.format(getString(R.string.junior_teacher_student_answer_score_text),
										String.valueOf(practice.getAvg_score()));
					}
					SpannableString ssScore = new SpannableString(scoreText);
					if (practice.getFinished_count() == 0) {
						ssScore.setSpan(new AbsoluteSizeSpan(16, true), 0,
								ssScore.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					} else {
						// For this format, the last character of the formatted resource string is
						// set to 12sp and the rest to 16sp, the same as the type 1 bars.
						ssScore.setSpan(new AbsoluteSizeSpan(12, true),
								ssScore.length() - 1, ssScore.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						ssScore.setSpan(new AbsoluteSizeSpan(16, true), 0,
								ssScore.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}
					// The caption shows the total number of items in the practice, taken from
					// getNumber_total().
					ScoreBarItem scoreItem = new ScoreBarItem(practice
							.getAvg_score(), ssScore, 0xffeeeeee,
							((greenBackground == 1) ? 0xff68c69b : 0xffea5e65),
							practice.getFinished_count() == 0 ? 0xffeeeeee
									: ((greenBackground == 1) ? 0xff68c69b
											: 0xffea5e65),
							String.format(
									getString(R.string.teacher_homework_small_unit_sentence_num_text),
									practice.getNumber_total()));
					List<ScoreBarItem> scoreItems = new ArrayList<ScoreBarItem>();
					scoreItems.add(scoreItem);
					unitView.setScoreItems(scoreItems);
					unitView.setPosition(position, 0);
					unitView.setOnSubUnitClickListener(this);
					problemInfoLayout.addView(unitView);
				} else if (showType == 3) {
					// Assumes a non-null box list. An empty list adds no views, yet position still
					// moves on.
					List<TeacherHomeworkQuestionBoxInfo> boxes = practice
							.getQuestion_boxes();
					int countOfBoxes = boxes.size();
					for (int index = 0; index < countOfBoxes; index++) {
						TeacherHomeworkQuestionBoxInfo box = boxes.get(index);
						TeacherHomeworkQuestionInfoView unitView = new TeacherHomeworkQuestionInfoView(
								getActivity());
						// The box index becomes the second position value, which later comes back
						// as questionPos and picks the box in onSubUnitClick.
						unitView.setPosition(position, index);
						// Marks the final box so the view can tell the last block of this practice
						// apart.
						unitView.setLastInBox(index == (countOfBoxes - 1));
						// 设置标题
						if (index == 0) {
							// Only the first box carries the practice title; the boxes after it
							// hide their title row so the practice reads as one block.
							if (practice.duration != 0) {
								String practiceTime = DateUtils
										.formatSecondsDuration(practice.duration);
								String title = String
										.format(getString(R.string.teacher_homework_question_title_text),
												practice.getTitle(),
												practiceTime);
								SpannableString sstitle = new SpannableString(
										title);
								sstitle.setSpan(
										new TextAppearanceSpan(
												getActivity(),
												R.style.TeacherTitleTextStyle),
										practice.getTitle().length(),
										title.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								unitView.setTitle(sstitle);
							} else {
								unitView.setTitle(new SpannableString(practice
										.getTitle()));
							}
						} else {
							unitView.setTitleVisibility(View.GONE);
						}
						unitView.setBoxTitle(boxes.get(index).getTitle());
						List<TeacherHomeworkQuestionDataInfo> datas = box
								.getQuestion_datas();
						List<ScoreBarItem> scoreItems = new ArrayList<ScoreBarItem>();
						// Index of the question data within this box. It is stored on each bar,
						// and several bars can share one index when a data item has several sub
						// contents.
						int dataIndex = 0;
						for (TeacherHomeworkQuestionDataInfo data : datas) {
							// Number type 1 gives one bar per sub content, and number type 2 gives
							// one bar per data item. Any other number type adds no bars, but
							// dataIndex still goes up.
							if (practice.getNumber_type() == 1) {
								List<TeacherHomeworkSubContentInfo> subContents = data
										.getSub_content_datas();
								for (TeacherHomeworkSubContentInfo subContent : subContents) {
									// A bar shows an accuracy only when no answers are waiting to
									// be marked. Otherwise it shows the waiting count on a grey
									// background.
									if (subContent.getWait_crt_count() == 0) {
										// Accuracy is a fraction: 0.675 becomes 67.5, which rounds
										// to 68 and passes the 60 threshold.
										int correctRate = (int) Math
												.round(subContent.getAccuracy() * 100.0);
										int greenBackground = correctRate >= 60 ? 1
												: 0;
										String scoreText;
										if (practice.getFinished_count() == 0) {
											scoreText = "--";
										} else {
											scoreText = String
													.format(getString(R.string.junior_teacher_student_answer_score_text),
															String.valueOf(correctRate));
										}
										SpannableString ssScore = new SpannableString(
												scoreText);
										if (practice.getFinished_count() == 0) {
											ssScore.setSpan(
													new AbsoluteSizeSpan(14,
															true), 0, ssScore
															.length(),
													Spannable.SPAN_INCLUSIVE_INCLUSIVE);
										} else {
											ssScore.setSpan(
													new AbsoluteSizeSpan(10,
															true),
													ssScore.length() - 1,
													ssScore.length(),
													Spannable.SPAN_INCLUSIVE_INCLUSIVE);
											ssScore.setSpan(
													new AbsoluteSizeSpan(14,
															true), 0,
													ssScore.length() - 1,
													Spannable.SPAN_INCLUSIVE_INCLUSIVE);
										}
										// Stays an empty string unless the practice enables the
										// second score and this sub content has a value for it.
										SpannableString ssLocalizeScore = new SpannableString(
												"");
										// The second score uses the same "--" rule and the same
										// size split as the main score, with 14sp digits and a
										// 10sp last character.
										if (practice.localizeScore
												&& subContent.localizeScore != null) {
											String localizeScoreText = practice
													.getFinished_count() == 0 ? "--"
													: String.format(
															getString(R.string.junior_teacher_student_answer_score_text),
															subContent.localizeScore);
											ssLocalizeScore = new SpannableString(
													localizeScoreText);
											if (practice.getFinished_count() == 0) {
												ssLocalizeScore
														.setSpan(
																new AbsoluteSizeSpan(
																		14,
																		true),
																0,
																ssLocalizeScore
																		.length(),
																Spannable.SPAN_INCLUSIVE_INCLUSIVE);
											} else {
												ssLocalizeScore
														.setSpan(
																new AbsoluteSizeSpan(
																		10,
																		true),
																ssLocalizeScore
																		.length() - 1,
																ssLocalizeScore
																		.length(),
																Spannable.SPAN_INCLUSIVE_INCLUSIVE);
												ssLocalizeScore
														.setSpan(
																new AbsoluteSizeSpan(
																		14,
																		true),
																0,
																ssLocalizeScore
																		.length() - 1,
																Spannable.SPAN_INCLUSIVE_INCLUSIVE);
											}
										}
										// This constructor also takes the second score and the
										// practice flag, so the bar can show either value.
										ScoreBarItem scoreItem = new ScoreBarItem(
												correctRate,
												ssScore,
												0xffeeeeee,
												(greenBackground == 1 ? 0xff68c69b
														: 0xffea5e65),
												practice.getFinished_count() == 0 ? 0xffeeeeee
														: (greenBackground == 1 ? 0xff68c69b
																: 0xffea5e65),
												String.format(
														getResources()
																.getString(
																		R.string.teacher_homework_small_unit_num_text),
														subContent.getSeq()),
												ssLocalizeScore,
												practice.localizeScore);
										// Records the data item the bar came from, for use by code
										// that works with the bars afterwards.
										scoreItem.index = dataIndex;
										scoreItems.add(scoreItem);
									} else {
										// 展示未批改人数
										ScoreBarItem scoreItem = new ScoreBarItem(
												0,
												String.format(
														getString(R.string.teacher_homework_no_check_person_count_text),
														subContent
																.getWait_crt_count()),
												0xffeeeeee, 0x0, 0xff909aaa,
												String.format(
														getResources()
																.getString(
																		R.string.teacher_homework_small_unit_num_text),
														subContent.getSeq()),
												R.drawable.teacher_homework_small_unit_grey_bg,
												subContent.localizeScore,
												practice.localizeScore);
										// The grey bar has value 0, a transparent fill and grey
										// text. It still carries the sub content's second score
										// for the bar to hold.
										scoreItem.index = dataIndex;
										scoreItems.add(scoreItem);
									}
								}
							} else if (practice.getNumber_type() == 2) {
								// Number type 2 reads accuracy and waiting count from the data
								// item itself, not from its sub contents.
								if (data.getWait_crt_count() == 0) {
									// For example, an accuracy of 0.5 gives 50, so the bar is red.
									int correctRate = (int) Math.round(data
											.getAccuracy() * 100.0);
									int greenBackground = correctRate >= 60 ? 1
											: 0;
									String scoreText;
									if (practice.getFinished_count() == 0) {
										scoreText = "--";
									} else {
										scoreText = String
												.format(getString(R.string.junior_teacher_student_answer_score_text),
														String.valueOf(correctRate));
									}
									SpannableString ssScore = new SpannableString(
											scoreText);
									if (practice.getFinished_count() == 0) {
										ssScore.setSpan(
												new AbsoluteSizeSpan(16, true),
												0, ssScore.length(),
												Spannable.SPAN_INCLUSIVE_INCLUSIVE);
									} else {
										ssScore.setSpan(new AbsoluteSizeSpan(
												12, true), ssScore.length() - 1,
												ssScore.length(),
												Spannable.SPAN_INCLUSIVE_INCLUSIVE);
										ssScore.setSpan(new AbsoluteSizeSpan(
												16, true), 0,
												ssScore.length() - 1,
												Spannable.SPAN_INCLUSIVE_INCLUSIVE);
									}
									// The second score comes from the first sub content only, and
									// only when there is one and it has a value.
									SpannableString ssLocalizeScore = new SpannableString(
											"");
									// Each sub content list check runs before the get(0) that
									// depends on it; the && operator stops early, which prevents
									// an index error on an empty list.
									if (practice.localizeScore
											&& data.getSub_content_datas() != null
											&& data.getSub_content_datas()
													.size() > 0
											&& data.getSub_content_datas().get(0).localizeScore != null) {
										String localizeScoreText = practice
												.getFinished_count() == 0 ? "--"
												: String.format(
														getString(R.string.junior_teacher_student_answer_score_text),
														data.getSub_content_datas()
																.get(0).localizeScore);
										ssLocalizeScore = new SpannableString(
												localizeScoreText);
										if (practice.getFinished_count() == 0) {
											ssLocalizeScore
													.setSpan(
															new AbsoluteSizeSpan(
																	14, true),
															0,
															ssLocalizeScore
																	.length(),
															Spannable.SPAN_INCLUSIVE_INCLUSIVE);
										} else {
											ssLocalizeScore
													.setSpan(
															new AbsoluteSizeSpan(
																	10, true),
															ssLocalizeScore
																	.length() - 1,
															ssLocalizeScore
																	.length(),
															Spannable.SPAN_INCLUSIVE_INCLUSIVE);
											ssLocalizeScore
													.setSpan(
															new AbsoluteSizeSpan(
																	14, true),
															0,
															ssLocalizeScore
																	.length() - 1,
															Spannable.SPAN_INCLUSIVE_INCLUSIVE);
										}
									}
									// The caption uses the data item's seq and falls back to the
									// first sub content's seq when that is empty.
									ScoreBarItem scoreItem = new ScoreBarItem(
											correctRate,
											ssScore,
											0xffeeeeee,
											(greenBackground == 1 ? 0xff68c69b
													: 0xffea5e65),
											practice.getFinished_count() == 0 ? 0xffeeeeee
													: (greenBackground == 1 ? 0xff68c69b
															: 0xffea5e65),
											String.format(
													getResources()
															.getString(
																	R.string.teacher_homework_small_unit_num_text),
													StringUtils.isEmpty(data
															.getSeq()) ? data
															.getSub_content_datas()
															.get(0).getSeq()
															: data.getSeq()),
											ssLocalizeScore,
											practice.localizeScore);
									scoreItem.index = dataIndex;
									scoreItems.add(scoreItem);
								} else {
									// 展示未批改人数
									ScoreBarItem scoreItem = new ScoreBarItem(
											0,
											String.format(
													getString(R.string.teacher_homework_no_check_person_count_text),
													data.getWait_crt_count()),
											0xffeeeeee,
											0x0,
											0xff909aaa,
											String.format(
													getResources()
															.getString(
																	R.string.teacher_homework_small_unit_num_text),
													StringUtils
															.isEmpty(data
																	.getSeq()) ? data
															.getSub_content_datas()
															.get(0).getSeq()
															: data.getSeq()),
											R.drawable.teacher_homework_small_unit_grey_bg,
											data.getSub_content_datas() != null
													&& data.getSub_content_datas()
															.size() > 0 ? data
													.getSub_content_datas()
													.get(0).localizeScore
													: null, practice.localizeScore);
									// The waiting-count bar keeps the same data index as an
									// accuracy bar would have.
									scoreItem.index = dataIndex;
									scoreItems.add(scoreItem);
								}
							}
							// Goes up for every data item, whether or not it produced a bar, so
							// the indexes stay aligned with getQuestion_datas().
							dataIndex++;
						}
						// Runs for each box view, before the bars are attached, and hands over the
						// same list that setScoreItems receives next.
						applyClickAnswerListener(practice.localizeScore,
								unitView, scoreItems);
						unitView.setScoreItems(scoreItems);
						unitView.setOnSubUnitClickListener(this);
						problemInfoLayout.addView(unitView);
					}
				}
				// Incremented after all branches, so practices with unknown types or no boxes
				// still use up an index.
				position++;
			}
		}
	}

	/**
	 * Shows the extra button only when the practice has second scores. Only in that case does it
	 * attach a ClickAnswerListener that holds this fragment, the view and its bar list.
	 */
	private void applyClickAnswerListener(boolean localizeScore,
			TeacherHomeworkQuestionInfoView unitView,
			List<ScoreBarItem> scoreItems) {
		unitView.setSubButtonVisible(localizeScore);
		if (localizeScore) {
			unitView.setPercentModeListener(new ClickAnswerListener(this,
					unitView, scoreItems));
		}
	}

	/**
	 * Switches to the student ranking mode. A null result changes nothing and leaves the earlier
	 * mode on screen.
	 */
	public void showStudentInfo(TeacherCheckResultByStudentInfo result) {
		if (!isAdded()) {
			return;
		}
		if (result != null) {
			checkResultByStudent = result;
			problemInfoLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			List<TeacherHomeworkStudentInfoItem> list = checkResultByStudent
					.getRanks();
			// An empty or missing rank list shows the alert text in place of the list.
			if (list == null || list.size() == 0) {
				noStudentAlert.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				noStudentAlert.setVisibility(View.GONE);
				adapter.setRanks(list);
				// The subjective flag is passed on only if problem results were already loaded. If
				// students arrive first, the adapter keeps its earlier setting.
				if (checkResultByProblem != null) {
					adapter.setIncludeSubjective(checkResultByProblem
							.getHomework().getInclude_subjective());
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Must be called after onViewCreated, because it uses tabView directly.
	 */
	public void updateTabIcons(int firstTabImgResId, int secondTabImgResId) {
		tabView.setTabIcons(firstTabImgResId, secondTabImgResId);
	}

	@Override
	public void onTabSelected(int index) {
		if (tabChangeListener != null) {
			// Without a listener, the tap neither notifies anyone nor updates currentTab, so a
			// rebuilt view goes back to the old tab.
			tabChangeListener.onTabChanged(index == 0 ? index : 1);
			currentTab = index;
		}
	}

	public void setTabChangeListener(OnTabChangeListener listener) {
		tabChangeListener = listener;
	}

	/**
	 * Called by the practice views with the positions set in renderPractices: unitPos is the
	 * practice index and questionPos is the box index. It logs analytics and then opens a detail
	 * screen.
	 */
	@Override
	public void onSubUnitClick(int unitPos, int questionPos, int blankPos,
			int smallUnitPos) {
		// Needs checkResultByProblem to be loaded, and unitPos must be a valid practice index.
		TeacherPracticeInfo practice = checkResultByProblem.getPractices().get(
				unitPos);

		/**
		 * 点击了哪类题型
		 */
		JSONObject problemtype_json = new JSONObject();
		// A failure to build this payload is printed, and an empty object is sent.
		try {
			problemtype_json.put("type", practice.getPractice_type());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Analytics.trackEvent("question_view",
				"exercise_report_click",
				problemtype_json.toString());

		// Any exception while building the second event, including index or null errors, is
		// printed and skipped, so the navigation below still runs.
		try {
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("accuracy", practice
					.getAvg_score());
			jsonobject.put("practice_type",
					practice.getPractice_type());
			/**
			 * 词汇和听力不统计未批改
			 */
			if (!practice.getPractice_type()
					.equals("vocab")
					&& !practice.getPractice_type().equals(
							"listen")) {
				// blankPos picks the question data inside the chosen box; its waiting count
				// becomes the unmarked flag, 1 if anyone is waiting and 0 otherwise.
				TeacherHomeworkQuestionDataInfo dataInfo = practice
						.getQuestion_boxes().get(questionPos)
						.getQuestion_datas().get(blankPos);
				int checkPersonCount = dataInfo.getWait_crt_count();
				jsonobject
						.put("unmarked",
								checkPersonCount > 0 ? 1 : 0);
			}

			// The event payload wraps the status object under one key, for example
			// {"question_status":{"accuracy":80,...}}.
			JSONObject reportJsonObject = new JSONObject();
			reportJsonObject.put(
					"question_status",
					jsonobject);

			Analytics.trackEvent("homework_detail",
					"questions_click",
					reportJsonObject.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Type 1 practices open a web page and pass the group's action; every other type opens the
		// native analysis screen.
		if (practice.show_type == 1) {
			try {
				Intent i = new Intent(getActivity(),
						TeacherCommonWebViewActivity.class);
				// smallUnitPos is the group index, the same as the bar's index in the type 1 view.
				TeacherHomeworkQuestionGroupInfo smallUnitInfo = practice.groups
						.get(smallUnitPos);
				// 构建参数信息
				JSONObject param = new JSONObject();
				// The stored action params are parsed as a JSON object. If they are not valid, or
				// the group index is out of range, the empty catch below means nothing opens.
				JSONObject params = new JSONObject(smallUnitInfo.action_params);
				param.put("params", params);
				param.put("method", smallUnitInfo.action);
				// The page gets the result's HTML5 URL plus a JSON string in the form
				// {"params":{...},"method":action}.
				i.putExtra("key_load_url",
						checkResultByProblem.getHtml5_url());
				i.putExtra("key_load_js_params",
						param.toString());
				startActivity(i);
			} catch (Exception e) {

			}
		} else {
			Intent i = new Intent(getActivity(),
					JuniorTeacherHomeworkAnalysisActivity.class);
			i.putExtra("key_practice_info", practice);
			i.putExtra("key_question_pos", questionPos);
			i.putExtra("key_small_unit_pos", smallUnitPos);
			// The screen receives a fixed origin value of 1, along with the ids given to this
			// fragment through its setters.
			i.putExtra("key_check_homework_from", 1);
			i.putExtra("key_homework_id", homeworkId);
			i.putExtra("key_homework_url", homeworkUrl);
			startActivity(i);
		}
	}

	// -----------------设置点击学生回调-----start--------------------
	@Override
	public void onStudentItemClick(int position) {
		// position comes from the adapter and is used as an index into the same rank list that
		// showStudentInfo gave it.
		TeacherHomeworkStudentInfoItem student = checkResultByStudent
				.getRanks().get(position);
		// The accuracy and unmarked values are sent raw under "student_status". A JSON error is
		// printed, and the navigation below still happens.
		try {
			JSONObject studentJsonObj = new JSONObject();
			studentJsonObj.put("accuracy",
					student.getScore());
			studentJsonObj.put(
					"unmarked",
					student.getIs_wait_crt());

			JSONObject reportJsonObject = new JSONObject();
			reportJsonObject.put(
					"student_status",
					studentJsonObj);
			Analytics.trackEvent("homework_detail",
					"students_view",
					reportJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Intent i = new Intent(getActivity(),
				JuniorTeacherHomeworkPersonalInfoActivity.class);
		i.putExtra("key_homework_id", homeworkId);
		i.putExtra("key_student_INFO", student.getStudent());
		i.putExtra("key_bean_gray_beans", grayBeans);
		// The reward extra carries the student's real name only when the student has a positive
		// integral; otherwise it is an empty string.
		i.putExtra(
				"select_student_list_is_reward",
				student.getIntegral() > 0 ? student.getStudent()
						.getReal_name() : "");
		// Subject and class ids are sent only when problem results with a homework are loaded, and
		// they are converted to strings.
		if (checkResultByProblem != null
				&& checkResultByProblem.getHomework() != null) {
			i.putExtra(
					"key_subject_id",
					String.valueOf(checkResultByProblem.getHomework()
							.getSubject_id()));
			i.putExtra("key_class_id",
					String.valueOf(checkResultByProblem.getHomework()
							.getClazz_id()));
		}
		startActivity(i);

	}

	// -----------------设置点击学生回调-----end--------------------

	public String getHomeworkId() {
		// Returns whatever setHomeworkId last stored, or null if it was never called.
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	/**
	 * Passed to the analysis screen only, not to the student screen.
	 */
	public void setHomeworkUrl(String url) {
		homeworkUrl = url;
	}

	/**
	 * Passed to the student screen as an extra when a student is tapped.
	 */
	public void setGrayBeans(int grayBeans) {
		this.grayBeans = grayBeans;
	}
}

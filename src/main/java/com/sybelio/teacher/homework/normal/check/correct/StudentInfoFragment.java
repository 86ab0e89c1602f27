/*
 * Lets the user mark each sub-question of a student's homework as right, wrong or half right, and
 * sends each mark to the server. The host calls setStudentData and then setQuestions. setQuestions
 * turns the student's question position and sub index into one flat index, rebuilds the tabs
 * through SlidingTabPopulator and loads a CanvasFragment. Each mark button stores a value in the
 * current sub-content and calls submitCorrection. On success, the question is replaced with the
 * server copy and the next tab is selected, or the host gets onAllMarked after the last one.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkCorrectionSubmitRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherHomeworkSubmitCorrectionResponse;
import com.sybelio.teacher.bean.QuestionDataInfo;
import com.sybelio.teacher.bean.SubContentDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkCorrectionResultInfo;
import com.sybelio.teacher.bean.UploadStudentData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentInfoFragment extends Fragment implements View.OnClickListener, EventCenter.EventListener,
		RequestCallback, TeacherSlidingTabView.TabClickListener {
	private View rootView;
	private Dialog loadingDialog;

	private TeacherCustomErrorInfoView errorView;
	// 下方小题布局
	private RelativeLayout smallUnitLayout;
	TeacherSlidingTabView smallUnitList;
	// 批改布局
	private RelativeLayout correctQuestionLayout;
	private LinearLayout rightLayout;
	private LinearLayout halfLayout;
	private LinearLayout wrongLayout;
	private ImageView rightBtn;

	private ImageView wrongBtn;

	private ImageView halfBtn;
	// 显示批改结果dialog
	private Dialog resultDialog;

	private TextView resultText;

	private CanvasFragment canvasFragment;

	private Context context;
	// 当前小题索引
	private int currentSubIndex;

	/**
	 * Supplies the ids sent with each mark, plus the starting question position and sub index;
	 * setQuestions reads it, so setStudentData must be called first.
	 */
	private UploadStudentData studentData;

	@SuppressWarnings("unused")
	private int scIndex;

	/**
	 * Indexed by question position; onSuccess swaps one entry for the server's updated question at
	 * the same position.
	 */
	List<QuestionDataInfo> questions;

	private CorrectionListener listener; // 回调

	/**
	 * Set to true on the first mark and never cleared here, so onMarkedChanged is called at most
	 * once per fragment.
	 */
	private boolean hasMarked = false;

	/**
	 * Every sub-content of every question in tab order, rebuilt on each refresh; a tab position,
	 * an index here and currentSubIndex all name the same sub-content.
	 */
	List<SubContentDataInfo> subContents = new ArrayList<SubContentDataInfo>();

	private QuestionChangeListener questionChangeListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.teacher_layout_homework_canvas, container, false);
		initViews();
		registerListener();
		return rootView;
	}

	/**
	 * Must run after rootView is inflated. The result dialog is built once here, centered and not
	 * closable by outside taps, and is reused for every mark.
	 */
	private void initViews() {
		errorView = (TeacherCustomErrorInfoView) rootView.findViewById(R.id.web_error_view);
		smallUnitLayout = (RelativeLayout) rootView.findViewById(R.id.small_unit_layout);
		smallUnitList = (TeacherSlidingTabView) smallUnitLayout.findViewById(R.id.small_unit_list);
		smallUnitList.setManualMode(true);
		smallUnitList.setTabClickListener(this);
		correctQuestionLayout = (RelativeLayout) rootView.findViewById(R.id.correct_question_layout);
		rightBtn = (ImageView) correctQuestionLayout.findViewById(R.id.right_btn);
		rightLayout = (LinearLayout) correctQuestionLayout.findViewById(R.id.right_layout);
		rightLayout.setOnClickListener(this);
		wrongBtn = (ImageView) correctQuestionLayout.findViewById(R.id.wrong_btn);
		wrongLayout = (LinearLayout) correctQuestionLayout.findViewById(R.id.wrong_layout);
		wrongLayout.setOnClickListener(this);
		halfBtn = (ImageView) correctQuestionLayout.findViewById(R.id.half_btn);
		halfLayout = (LinearLayout) correctQuestionLayout.findViewById(R.id.half_layout);
		halfLayout.setOnClickListener(this);
		resultDialog = new Dialog(getActivity(), R.style.SimpleDialogTheme);
		resultDialog.setContentView(R.layout.show_justice_result_layout);
		resultText = (TextView) resultDialog.findViewById(R.id.result_text);
		resultDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		resultDialog.setCanceledOnTouchOutside(false);
	}

	// 设置题目信息
	public void setQuestions(List<QuestionDataInfo> questions) {
		this.questions = questions;
		currentSubIndex = 0;
		// Flattens the start position by adding the sub-content counts of the questions before
		// mQuestionPos, then adding mScIndex. With 2 and 3 sub-contents, mQuestionPos 1 and
		// mScIndex 2, this gives 2 + 2 = 4.
		for (int i = 0; i < studentData.getmQuestionPos(); i++) {
			currentSubIndex += this.questions.get(i).getSub_content_datas().size();
		}
		currentSubIndex += studentData.getmScIndex();
		refreshSmallUnits();
		showCanvas();
	}

	public void setStudentData(UploadStudentData studentData) {
		this.studentData = studentData;
	}

	private void refreshSmallUnits() {
		// With no questions the strip is hidden; otherwise, stale sub-contents and tabs are
		// cleared before the populator refills them.
		if (questions == null || questions.size() < 1) {
			smallUnitLayout.setVisibility(View.GONE);
		} else {
			if (subContents.size() > 0) {
				subContents.clear();
			}
			smallUnitLayout.setVisibility(View.VISIBLE);
			smallUnitList.clearTabs();
			// The calls below read subContents.get(currentSubIndex), so the list must already hold
			// that entry once this listener is set.
			smallUnitList.setTabsReadyListener(new SlidingTabPopulator(StudentInfoFragment.this));
			smallUnitList.selectTab(currentSubIndex);
			if (null != questionChangeListener) {
				questionChangeListener.onSubContentChanged(subContents.get(currentSubIndex).getmQuestionId());
			}
			// A single sub-content needs no tab strip, so the strip is hidden after selection.
			if (subContents.size() == 1) {
				smallUnitLayout.setVisibility(View.GONE);
			}
		}
		updateCorrectButtons();
	}

	/**
	 * Marks exactly one button as selected to match is_right, with 0 for wrong, 1 for right and 2
	 * for half; any other value selects none.
	 */
	private void updateCorrectButtons() {
		switch (subContents.get(currentSubIndex).getIs_right()) {
		case 0:
			rightBtn.setSelected(false);
			halfBtn.setSelected(false);
			wrongBtn.setSelected(true);
			break;
		case 1:
			rightBtn.setSelected(true);
			halfBtn.setSelected(false);
			wrongBtn.setSelected(false);
			break;
		case 2:
			rightBtn.setSelected(false);
			halfBtn.setSelected(true);
			wrongBtn.setSelected(false);
			break;
		default:
			rightBtn.setSelected(false);
			halfBtn.setSelected(false);
			wrongBtn.setSelected(false);
			break;
		}
	}

	/**
	 * Shows loading until event 1017 arrives, then replaces the child fragment in the canvas
	 * container with a new CanvasFragment for the question at mQuestionPos.
	 */
	private void showCanvas() {
		showLoadingDialog();
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.canvas);
		canvasFragment = new CanvasFragment();
		FragmentManager manager = this.getChildFragmentManager();
		Bundle args = new Bundle();
		// The size is read from the container's current layout.
		args.putFloat("canvas_height", layout.getHeight());
		args.putFloat("canvas_widht", layout.getWidth());
		QuestionDataInfo question = questions.get(studentData.getmQuestionPos());
		args.putSerializable("canvas_homework_data", question);
		// mScIndex is overwritten with the flat tab index rather than the index within the
		// question, for example 4 instead of 2.
		studentData.setmScIndex(currentSubIndex);
		args.putParcelable("canvas_student_info", studentData);
		canvasFragment.setArguments(args);
		manager.beginTransaction().replace(R.id.canvas, canvasFragment).commit();
	}

	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = TeacherDialogs.createLoadingDialog(getActivity(),
					getString(R.string.teacher_homework_loading_info));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each mark button writes its value into the current sub-content before submitting; the
		// first mark also notifies listener, which must be set by then.
		switch (v.getId()) {
		case R.id.wrong_layout:
			if (subContents != null && subContents.size() > 0) {
				subContents.get(currentSubIndex).setIs_right(0);
			}
			submitCorrection();
			if (!hasMarked) {
				hasMarked = true;
				listener.onMarkedChanged(hasMarked);
			}
			break;
		case R.id.right_layout:
			if (subContents != null && subContents.size() > 0) {
				subContents.get(currentSubIndex).setIs_right(1);
			}
			submitCorrection();
			if (!hasMarked) {
				hasMarked = true;
				listener.onMarkedChanged(hasMarked);
			}
			break;
		case R.id.half_layout:
			if (subContents != null && subContents.size() > 0) {
				subContents.get(currentSubIndex).setIs_right(2);
			}
			submitCorrection();
			if (!hasMarked) {
				hasMarked = true;
				listener.onMarkedChanged(hasMarked);
			}
			break;
		default:
			break;
		}
	}

	private void showResultDialog() {
		// Returns early when the dialog is already up or currentSubIndex falls outside
		// subContents.
		if (resultDialog.isShowing() || subContents == null || subContents.size() == 0
				|| subContents.size() <= currentSubIndex) {
			return;
		}
		String contentStr = null;
		switch (subContents.get(currentSubIndex).getIs_right()) {
		case 0:
			contentStr = getString(R.string.wrong_str);
			break;
		case 1:
			contentStr = getString(R.string.right_str);
			break;
		case 2:
			contentStr = getString(R.string.half_str);
			break;
		default:
			break;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(studentData.getmStudentName()).append(contentStr);
		resultText.setText(buffer.toString());
		resultDialog.show();
	}

	/**
	 * 提交批改结果
	 */
	final void submitCorrection() {
		// The result dialog opens before the request goes out and is dismissed in onSuccess or
		// onError.
		showResultDialog();
		// Sends the id of the question that owns the current sub-content and that sub-content's
		// index within its question, not the flat index: flat index 4 sends the second question's
		// id with index 2.
		HomeworkCorrectionSubmitRequest request = new HomeworkCorrectionSubmitRequest(studentData.getmHomeworkId(),
				studentData.getmPracticeType(), studentData.getmStudentId(), questions
						.get(subContents.get(currentSubIndex).getmQuestionPos()).getQuestion_id(),
				subContents.get(currentSubIndex).getmSmallUnitIndex(), subContents.get(currentSubIndex).getIs_right());
		TeacherApiDispatcher.dispatch(request, this);
	}

	private void showUploadFailedDialog() {
		// Shown only while attached; retry resends the current sub-content's mark.
		if (isAdded()) {
			Dialog dialog = TeacherDialogs.createConfirmDialogSafe(getActivity(), "提示",
					getString(R.string.upload_homework_failed_alert_message), new RetryUploadCallback(this),
					new DismissCallback(this), false, getString(R.string.retry_text), "");
			dialog.show();
		}
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (isAdded()) {
			if (resultDialog != null && resultDialog.isShowing()) {
				resultDialog.dismiss();
			}
			if (response != null) {
				TeacherHomeworkSubmitCorrectionResponse submitResponse = (TeacherHomeworkSubmitCorrectionResponse) response;
				TeacherHomeworkCorrectionResultInfo info = submitResponse.getCorrectionResult();
				// Success is checked case-insensitively; any other result only closes the result
				// dialog and keeps the current tab.
				if (info.getResult().toLowerCase().equals("success")) {
					try {
						JSONObject obj = new JSONObject();
						// The statistic records the current time and the mark as right, halfright,
						// or wrong for any value other than 1 and 2.
						obj.put("mark_start", System.currentTimeMillis());
						int markResult = subContents.get(currentSubIndex).getIs_right();
						obj.put("result", markResult == 1 ? "right" : markResult == 2 ? "halfright" : "wrong");
						StatisticsHelper.logWithEtc("question_view", "mark_homework_success", obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					int questionPos = subContents.get(currentSubIndex).getmQuestionPos();
					// The replacement keeps the same position, so the next refresh rebuilds the
					// tabs from the updated data.
					questions.remove(questionPos);
					questions.add(questionPos, info.getQuestion_data_info());
					// Advances while a later tab exists: with 5 sub-contents listSize is 4, so
					// index 3 moves to 4 and refreshes, while index 4 calls onAllMarked.
					int listSize = subContents.size() - 1;
					if (currentSubIndex < listSize) {
						currentSubIndex++;
						refreshSmallUnits();
					} else {
						if (listener != null) {
							listener.onAllMarked();
						}
					}
				}
			}
		}
	}

	/**
	 * Valid only once subContents holds an entry at currentSubIndex; otherwise get throws
	 * IndexOutOfBoundsException.
	 */
	public SubContentDataInfo getCurrentSubContent() {
		return subContents.get(currentSubIndex);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		StatisticsHelper.logSimple("question_view", "mark_homework_failure");
		if (resultDialog != null && resultDialog.isShowing()) {
			resultDialog.dismiss();
		}
		CustomToast.showToast(errorMessage, 0).show();
		showUploadFailedDialog();
	}

	/**
	 * A tab tap moves the selection without reloading the canvas, unlike setQuestions, which also
	 * calls showCanvas.
	 */
	@Override
	public void onTabClick(View view, int position) {
		// The index changes here and the mark buttons are refreshed to match it.
		currentSubIndex = position;
		updateCorrectButtons();
		if (null != questionChangeListener) {
			questionChangeListener.onSubContentChanged(subContents.get(currentSubIndex).getmQuestionId());
		}
	}

	public void setListener(CorrectionListener listener) {
		this.listener = listener;
	}

	/**
	 * onMarkedChanged is called once, with true, on the first mark; onAllMarked is called when the
	 * last sub-content's mark succeeds.
	 */
	public interface CorrectionListener {
		public void onMarkedChanged(boolean marked);

		public void onAllMarked();

		public void onQuestionSelected(int position);
	}

	public interface QuestionChangeListener {
		public void onSubContentChanged(String questionId);
	}

	private void registerListener() {
		EventCenter.register(1017, this);
	}

	private void unregisterListener() {
		EventCenter.unregister(1017, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// Event 1017 only hides the loading dialog shown by showCanvas; other codes are ignored.
		switch (event.code) {
		case 1017:
			hideLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removes the event 1017 registration made in onCreateView.
		unregisterListener();
		super.onDestroy();
	}

	public QuestionChangeListener getQuestionChangeListener() {
		return questionChangeListener;
	}

	public void setQuestionChangeListener(QuestionChangeListener questionChangeListener) {
		this.questionChangeListener = questionChangeListener;
	}
}

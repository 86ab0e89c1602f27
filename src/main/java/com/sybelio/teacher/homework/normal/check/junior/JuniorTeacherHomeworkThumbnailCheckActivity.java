/*
 * Shows a grid of student thumbnails for one question of a homework, each marked right, half right
 * or wrong, and opens the checking screen. onCreate builds the views, and initData reads the
 * extras, sets the title from the result status, binds the adapter and sends a correction request
 * with this activity as the callback. onSuccess stores the correction info and builds the grid
 * items through fillThumbnails. The check button and a grid tap build the same hand-off object
 * with a different student position, start the checking screen and finish.
 */
package com.sybelio.teacher.homework.normal.check.junior;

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

import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.CorrectQuestionRequest;
import com.sybelio.teacher.api.TeacherHomeworkCorrectionResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.ThumbnailAdapter;
import com.sybelio.teacher.bean.PictureInfo;
import com.sybelio.teacher.bean.QuestionDataInfo;
import com.sybelio.teacher.bean.StudentQuestionDataInfo;
import com.sybelio.teacher.bean.SubContentDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkCheckedInfo;
import com.sybelio.teacher.bean.TeacherHomeworkCorrectionInfo;
import com.sybelio.teacher.homework.normal.check.correct.JuniorTeacherCheckHomeworkActivity;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuniorTeacherHomeworkThumbnailCheckActivity extends
		MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		RequestCallback, TeacherCommonHeaderView.HeaderActionListener{
	private TeacherCommonHeaderView headerView;
	private GridView thumbnailGrid;
	private Button checkButton;
	private RelativeLayout bottomLayout;
	private Dialog loadingDialog;
	private ThumbnailAdapter thumbnailAdapter;
	/**
	 * The adapter holds this same list instance, so fillThumbnails appends to it in place. Each
	 * map uses the keys image, text and status, and nothing here clears the list.
	 */
	private List<Map<String, Object>> thumbnailItems = new ArrayList<Map<String, Object>>();
	
	private String homeworkId;
	private String practiceInfo;
	private ArrayList<String> questionIds;
	/**
	 * Passed to the request unchanged; the grid follows the order of the response, not this array.
	 */
	private long[] studentIds;
	private int questionPos;
	private int smallUnitPos;
	private TeacherHomeworkCorrectionInfo correctionInfo;
	private ArrayList<StudentQuestionDataInfo> studentQuestionData;
	/**
	 * -1 when the extra is absent; it is only forwarded to the checking screen.
	 */
	private int numberType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_layout_homework_thumbnail_info);
		initViews();
		initData();
	}
	
	private void initViews(){
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_thumbnail_title);
		headerView.setHeaderBackgroundColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonVisibility(View.VISIBLE, View.GONE);
		headerView.setHeaderActionListener(this);
		
		thumbnailGrid = (GridView) findViewById(R.id.teacher_homework_thumbnail_layout);
		
		checkButton = (Button) findViewById(R.id.teacher_homework_page_check_homework_btn);
		checkButton.setOnClickListener(this);

		bottomLayout = (RelativeLayout) findViewById(R.id.teacher_homework_bottom_check_homework_layout);

		loadingDialog = DialogUtil.createLoadingDialog(this, "数据加载中");
		
	}
	
	private void initData(){
		String headerTitleStr = "";
		Intent intent = getIntent();
		homeworkId = intent.getStringExtra("key_homework_id");
		practiceInfo = intent.getStringExtra("key_practice_info");
		questionIds = intent.getStringArrayListExtra("key_question_ids");
		studentIds = intent.getLongArrayExtra("key_student_ids");
		// 0 when absent. fillThumbnails clamps a copy of it per student, so it stays as given.
		questionPos = intent.getIntExtra("key_question_pos", 0);
		smallUnitPos = intent.getIntExtra("key_small_unit_pos", 0);
		numberType = intent.getIntExtra("key_number_type", -1);
		// -1, including an absent extra, keeps the bottom check button visible. 0, 1 and 2 hide
		// it, and any other value leaves it visible with an empty title.
		int homeworkStatus = intent.getIntExtra("key_homework_result", -1);
		switch (homeworkStatus) {
		case -1:
			headerTitleStr = getResources().getString(R.string.wait_check_str);
			break;

		case 0: // 错误
			headerTitleStr = getResources().getString(R.string.wrong_str);
			bottomLayout.setVisibility(View.GONE);
			break;

		case 1: // 正确
			headerTitleStr = getResources().getString(R.string.right_str);
			bottomLayout.setVisibility(View.GONE);
			break;

		case 2: // 部分正确
			headerTitleStr = getResources().getString(R.string.half_str);
			bottomLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		headerView.setTitle(headerTitleStr);
		
		thumbnailAdapter = new ThumbnailAdapter(this);
		// The list is attached before any data arrives, so a later notifyDataSetChanged is enough
		// to show the items.
		thumbnailAdapter.setItems(thumbnailItems);
		thumbnailGrid.setAdapter(thumbnailAdapter);
		
		thumbnailGrid.setOnItemClickListener(this);
		
		loadCorrection();
	}
	
	private void loadCorrection() {
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		// The result arrives in onSuccess or onError of this activity.
		RequestManager.sendRequest(new CorrectQuestionRequest(homeworkId,practiceInfo,questionIds,studentIds),this);
	}

	private void fillThumbnails(){
		// Null data adds nothing, but the adapter is still notified and the grid stays empty.
		if(studentQuestionData != null){
			for(StudentQuestionDataInfo stuItem : studentQuestionData){
				Map<String, Object> itemMap = new HashMap<String, Object>();
				List<QuestionDataInfo> questionItems = stuItem.getQuestion_data_list();
				// The image always comes from the first picture of each student's first question,
				// whatever questionPos is, so both lists must be non-empty.
				List<PictureInfo> pics = questionItems.get(0).getPictures();
				itemMap.put("image", pics.get(0).getSp_thumb());
				itemMap.put("text", stuItem.getStudent().getReal_name());
				
				// The clamp applies to this student only. Example: questionPos 3 and a student with
				// 2 questions shows that student's question 1; later students still use 3.
				int pos = questionPos;
				if(pos >= questionItems.size()){
					pos = questionItems.size() - 1;
				}
				QuestionDataInfo qeustionInfo = questionItems.get(pos);
				int status = 0;
				List<SubContentDataInfo> subItems = qeustionInfo.getSub_content_datas();
				// When the question has sub-contents, the mark comes from the entry at
				// smallUnitPos; otherwise it is the question's own is_right.
				if(subItems != null){
					status = subItems.get(smallUnitPos).getIs_right();
				}else{
					status = qeustionInfo.getIs_right();
				}
				// The raw mark is replaced by a drawable id. Example: 2 becomes the half-right
				// icon, and any value other than 0, 1 or 2 becomes 0.
				switch (status) {
				case 1:
					status = R.drawable.teacher_homework_right_icon;
					break;

				case 2:
					status = R.drawable.teacher_homework_half_right_icon;
					break;

				case 0:
					status = R.drawable.teacher_homework_wrong_icon;
					break;

				default:
					status = 0;
					break;
				}
				itemMap.put("status", status);
				thumbnailItems.add(itemMap);
			}
		}
		thumbnailAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onHeaderAction(int actionId) {
		// Only the back action (0) is handled; the right header button is hidden in initViews.
		if(actionId == 0){
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The button always starts checking at student 0 and then finishes, so this screen does
		// not stay behind the checking screen.
		if(v.getId() == R.id.teacher_homework_page_check_homework_btn){
			Intent intent = new Intent(this,
					JuniorTeacherCheckHomeworkActivity.class);
			intent.putExtra("key_check_homework_from", 1);
			TeacherHomeworkCheckedInfo checkInfo = new TeacherHomeworkCheckedInfo();
			// correctionInfo is null until a successful response, and then no HTML5 URL is set.
			if(correctionInfo!=null){
				checkInfo.setmHomeworkH5(correctionInfo.getHtml5_url());
			}
			checkInfo.setmHomeworkId(homeworkId);
			checkInfo.setmPracticeType(practiceInfo);
			checkInfo.setmDefaultStudentPos(0);
			checkInfo.setmStudentQuestionDataInfos(studentQuestionData);
			checkInfo.setmNumberType(numberType);
			checkInfo.setmDefaultProblemPos(questionPos);
			checkInfo.setmDefaultSmallUnitPos(smallUnitPos);
			intent.putExtra("key_problem_info", checkInfo);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if(response!=null){
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if(response instanceof TeacherHomeworkCorrectionResponse){
				correctionInfo = ((TeacherHomeworkCorrectionResponse)response).getCorrectionInfo();
				// Only the result string "success" fills the grid; any other result leaves it
				// empty with the dialog already dismissed.
				if(correctionInfo != null && correctionInfo.getResult().equals("success")){
					studentQuestionData = correctionInfo.getStudent_question_data_lists();
					fillThumbnails();
				}
			}
		}
	}

	@Override
	public void onError(int errorId, String errorMsg) {
		// The dialog is dismissed and the error text is shown, and no retry is made.
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		ToastUtil.makeText(errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(this,JuniorTeacherCheckHomeworkActivity.class);
		intent.putExtra("key_check_homework_from", 1);
		TeacherHomeworkCheckedInfo checkInfo = new TeacherHomeworkCheckedInfo();
		checkInfo.setmHomeworkH5(correctionInfo.getHtml5_url());
		checkInfo.setmHomeworkId(homeworkId);
		checkInfo.setmPracticeType(practiceInfo);
		checkInfo.setmDefaultSmallUnitPos(smallUnitPos);
		checkInfo.setmStudentQuestionDataInfos(studentQuestionData);
		checkInfo.setmDefaultStudentPos(position);
		checkInfo.setmDefaultProblemPos(questionPos);
		checkInfo.setmNumberType(numberType);
		intent.putExtra("key_problem_info", checkInfo);
		startActivity(intent);
		finish();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // These session calls are paired with the ones in onPause.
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

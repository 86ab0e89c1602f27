/*
 * Shows one question block: a title with a spacer above it, a subtitle, a grid of small-unit cells
 * fed by an adapter, and a bottom divider. The view registers itself as the adapter's click
 * listener, so a tapped cell comes back through onUnitClick. That method adds the row and column
 * stored by setRowColumn and passes all four numbers to the current position listener. Several
 * public methods are thin aliases over others, and setSubItems prepares item fields before they
 * reach the adapter. Row and column stay 0 until set.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherHomeworkStudentSmallUnitAdapter;

import java.util.List;

public class TeacherHomeworkStudentQuestionInfoView extends LinearLayout implements TeacherHomeworkStudentSmallUnitAdapter.OnUnitClickListener{
	
	private TextView titleText; //标题
	
	private TextView subTitleText; //副标题
	
	private View topEmptyView;
	
	private TeacherScrollDisableGridView detailGrid;
	
	private View dividerView;
	
	private Context context;
	
	private TeacherHomeworkStudentSmallUnitAdapter questionAdapter;
	
	private int questionRow;
	
	private int questionColumn;
	
	private OnQuestionPositionListener positionListener;
	
	public TeacherHomeworkStudentQuestionInfoView(Context context){
		this(context, null);
	}
	
	public TeacherHomeworkStudentQuestionInfoView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.teacher_layout_item_student_question_info, this, true);
		bindViews(view);
	}
	
	private void bindViews(View view){
		titleText = (TextView)view.findViewById(R.id.teacher_homework_student_question_title);
		subTitleText = (TextView)view.findViewById(R.id.teacher_homework_student_question_sub_title);
		detailGrid = (TeacherScrollDisableGridView)view.findViewById(R.id.teacher_homework_student_question_detail);
		topEmptyView = view.findViewById(R.id.teacher_homework_top_empty_view_layout);
		dividerView = view.findViewById(R.id.view_divider);
		
		// The adapter is built with the context saved by the constructor, so this.context must be
		// assigned before inflation, as the constructor does.
		questionAdapter = new TeacherHomeworkStudentSmallUnitAdapter(context);
		questionAdapter.setListener(this);
		detailGrid.setAdapter(questionAdapter);
	}
	
	/**
	 * The title and the spacer above it always share one visibility value.
	 */
	public void setTitleVisibility(int visibility){
		titleText.setVisibility(visibility);
		topEmptyView.setVisibility(visibility);
	}

	public void setTitleText(String title){
		titleText.setText(title);
	}
	
	public void setSubTitleText(String subTitle){
		subTitleText.setText(subTitle);
	}
	
	public void setQuestionList(List<? extends SmallUnitInfo> items){
		// The adapter is told to refresh right after the new list is set, so callers need no
		// separate refresh.
		questionAdapter.setItems(items);
		questionAdapter.notifyDataSetChanged();
	}
	
	public int getColumn(){
		return questionColumn;
	}
	
	public void setRowColumn(int row, int column){
		this.questionRow = row;
		this.questionColumn = column;
	}

	public OnQuestionPositionListener getPositionListener() {
		return positionListener;
	}

	public void setPositionListener(OnQuestionPositionListener positionListener) {
		this.positionListener = positionListener;
	}

	/**
	 * Told the practice, question box, question and blank of a tapped cell.
	 */
	public interface OnSubUnitClickListener {
		void onSubUnitClick(int problemId, int questionId, int smallUnitId, int noteId);
	}

	/**
	 * This replaces any earlier position listener. The four values map in order: row to problemId,
	 * column to questionId, cell index to smallUnitId and cell position to noteId.
	 */
	public void setOnSubUnitClickListener(final OnSubUnitClickListener listener) {
		setPositionListener(new OnQuestionPositionListener() {
			@Override
			public void onPositionSelected(int row, int column, int index, int position) {
				listener.onSubUnitClick(row, column, index, position);
			}
		});
	}

	public void setPosition(int row, int column) {
		setRowColumn(row, column);
	}

	public void setTitle(String title) {
		setTitleText(title);
	}

	public void setSubTitle(String subTitle) {
		setSubTitleText(subTitle);
	}

	/**
	 * Passing true shows the divider, and false removes it from the layout.
	 */
	public void setLastItem(boolean last) {
		setDividerVisible(last);
	}

	/**
	 * Each cell shows the question number with its mark icon; a tap reports the question and
	 * blank it stands for.
	 */
	public void setSubItems(List<SubItem> items) {
		// Each item is rewritten in place before it goes to the adapter, so the caller's list
		// objects change too. A textColorRes of 0 counts as unset and gets the default title
		// color.
		for (SubItem item : items) {
			item.text = item.seq;
			item.unit = item.problemPos;
			item.category = item.smallUnitPos;
			if (item.textColorRes == 0) {
				item.textColorRes = R.color.teacher_todo_title_color;
			}
		}
		setQuestionList(items);
	}

	public interface OnQuestionPositionListener {
		
		/**
		 * 返回选中位置
		 */
		public void onPositionSelected(int row, int column, int index, int position);
	}

	@Override
	public void onUnitClick(int index, int position) {
		// With no listener set, the tap is dropped.
		if(positionListener != null){
			positionListener.onPositionSelected(questionRow, questionColumn, index, position);
		}
	}
	
	public void setDividerVisible(boolean visible){
		dividerView.setVisibility(visible ? VISIBLE : GONE);
	}
}

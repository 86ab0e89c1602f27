/*
 * Runs a two-step satisfaction survey. The first dialog asks whether the question was solved. The
 * second dialog offers a grid of satisfaction levels and, for some levels, a grid of reasons.
 * Choices build up in the int fields and go to the listener in one onSubmit call, when the user
 * commits or closes. show() opens the first dialog; the solved and not-solved buttons reset the
 * state, record 1 or 0 and open the second dialog. Picking a level loads the matching reason list
 * and clears the reason flags.
 */
package com.sybelio.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.log.Logger;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.SatisfactionGridAdapter;
import com.sybelio.teacher.constants.SatisfactionConfig;

/**
 * 客服对话框
 */
public class CustomerServiceDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Both dialogs are built once in the constructor and reused on every show(), so state left
	 * over from an earlier round stays unless a button resets it.
	 */
	private Dialog firstDialog;
	private Dialog secondDialog;
	private GridView satisfactionGrid;
	private SatisfactionGridAdapter satisfactionAdapter;
	private GridView reasonGrid;
	private SatisfactionGridAdapter reasonAdapter;
	private LinearLayout valueLayout;
	private TextView commitButton;
	/**
	 * 0 means no level is chosen yet; a click on the level grid sets it to the chosen option's
	 * value.
	 */
	private int satisfactionLevel;
	/**
	 * Set to 2 by resetState, 1 by the solved button and 0 by the not-solved button, and sent as
	 * the first argument of onSubmit.
	 */
	private int solveState;
	/**
	 * Each reason flag is 1 while the reason at grid position 0 to 3 is selected, otherwise 0.
	 */
	private int reasonFlag0;
	private int reasonFlag1;
	private int reasonFlag2;
	private int reasonFlag3;
	private Context context;
	
	private Logger logger =  new Logger("CustomerServiceDialog");
	
	private SatisfactionSubmitListener listener;
	
	/**
	 * Builds both dialogs at once, but nothing appears until show(). With a null listener, close
	 * and commit only dismiss.
	 */
	public CustomerServiceDialog(Context context, SatisfactionSubmitListener listener) {
		this.context = context;
		this.listener = listener;
		initViews();
	}
	
	private void initViews() {
		
		firstDialog = new Dialog(context, R.style.SimpleDialogTheme);
		// Not cancelable, so the back key cannot dismiss it; the user must leave through the
		// buttons, which report to the listener.
		firstDialog.setCancelable(false);
		View firstView = LayoutInflater.from(context).inflate(R.layout.teacher_satisfaction_dialog_first, null);
		firstView.findViewById(R.id.img_close).setOnClickListener(this);
		firstView.findViewById(R.id.txt_question_solve).setOnClickListener(this);
		firstView.findViewById(R.id.txt_question_no_solve).setOnClickListener(this);
		firstView.findViewById(R.id.txt_question_return).setOnClickListener(this);
		firstView.findViewById(R.id.img_close).setOnClickListener(this);
		firstDialog.setContentView(firstView);
		
		secondDialog = new Dialog(context, R.style.SimpleDialogTheme);
		secondDialog.setCancelable(false);
		View secondView = LayoutInflater.from(context).inflate(R.layout.teacher_satisfaction_dialog_second, null);
		satisfactionGrid = (GridView) secondView.findViewById(R.id.grid_satisfation);
		satisfactionAdapter = new SatisfactionGridAdapter(context, 1);
		satisfactionAdapter.setItems(SatisfactionConfig.satisfactionLevels);
		satisfactionGrid.setAdapter(satisfactionAdapter);
		satisfactionGrid.setOnItemClickListener(this);
		// The reason adapter starts with no items; updateReasonOptions fills it once a level is
		// picked.
		reasonAdapter = new SatisfactionGridAdapter(context, 2);
		reasonGrid = (GridView) secondView.findViewById(R.id.grid_satisfation_reasion);
		reasonGrid.setAdapter(reasonAdapter);
		reasonGrid.setOnItemClickListener(this);
		valueLayout = (LinearLayout) secondView.findViewById(R.id.lin_satisfation_value);
		secondView.findViewById(R.id.img_close2).setOnClickListener(this);
		// The reason section stays hidden until a level that has reasons is chosen.
		valueLayout.setVisibility(View.GONE);
		commitButton = (TextView) secondView.findViewById(R.id.satisfation_commit);
		secondView.findViewById(R.id.satisfation_commit).setOnClickListener(this);
		secondDialog.setContentView(secondView);
		// Sets solveState to 2 before any button is pressed.
		resetState();
	}
	
	/**
	 * 将状态重置为初始的状态
	 */
	private void resetState() {
		satisfactionLevel = 0;
		solveState = 2;
		reasonFlag0 = 0;
		reasonFlag1 = 0;
		reasonFlag2 = 0;
		reasonFlag3 = 0;
	}
	
	/**
	 * 根据满意程度更新原因选项内容
	 * @param state
	 */
	private void updateReasonOptions(int state) {
		// 1 loads the satisfied reasons and 2 the dissatisfied reasons; any other value leaves the
		// list and its visibility unchanged.
		if (state == 1) {
			reasonAdapter.setItems(SatisfactionConfig.satisfactionReasons);
		} else if (state == 2) {
			reasonAdapter.setItems(SatisfactionConfig.dissatisfactionReasons);
		} else {
			return;
		}
		reasonAdapter.notifyDataSetChanged();
		valueLayout.setVisibility(View.VISIBLE);
	}
	
	public void show() {
		// Skips show() while the first dialog is already on screen, so one click cannot open it
		// twice.
		if (firstDialog != null && !firstDialog.isShowing()) {
			firstDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Closing either dialog reports the current solveState with a zero level, zero flags and
		// dele set to true. After construction or the return button, that solveState is 2.
		if (v.getId() == R.id.img_close2 || v.getId() == R.id.img_close) {
			dismissDialogs();
			if (listener != null) {
				logger.e("dele " + solveState);
				listener.onSubmit(solveState, 0, 0, 0, 0, 0, true);
			}
		} else if (v.getId() == R.id.txt_question_solve) {
			dismissDialogs();
			// Opening the second dialog hides the reasons, clears the level highlight and
			// resets the stored level and flags.
			valueLayout.setVisibility(View.GONE);
			satisfactionAdapter.clearSelection();
			resetState();
			solveState = 1;
			secondDialog.show();
		} else if (v.getId() == R.id.txt_question_no_solve) {
			dismissDialogs();
			satisfactionAdapter.clearSelection();
			valueLayout.setVisibility(View.GONE);
			resetState();
			solveState = 0;
			secondDialog.show();
		} else if (v.getId() == R.id.txt_question_return) {
			// Return dismisses and resets the state without calling the listener.
			dismissDialogs();
			resetState();
		} else if (v.getId() == R.id.satisfation_commit) {
			// Nothing checks that a level was picked, so a commit without one sends
			// satisfactionLevel 0.
			dismissDialogs();
			if (listener != null) {
				logger.e(solveState + "---" + satisfactionLevel + "---" + reasonFlag0 + "---" + reasonFlag1 + "---" + reasonFlag2 + "---" + reasonFlag3);
				listener.onSubmit(solveState, satisfactionLevel,
						reasonFlag0, reasonFlag1, reasonFlag2, reasonFlag3, false);
			}
		}
	}
	
	/**
	 * 消除所有对话框
	 */
	private void dismissDialogs() {
		// Dismisses whichever dialog is showing, so every button handler can call it without
		// knowing which one is open.
		if (firstDialog != null && firstDialog.isShowing()) {
			firstDialog.dismiss();
		}
		if (secondDialog != null && secondDialog.isShowing()) {
			secondDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both grids share this listener, so the parent's id tells which grid was clicked.
		if (parent.getId() == R.id.grid_satisfation) {
			//点击了满意度选项
			SatisfactionGridAdapter.SatisfactionOption option = satisfactionAdapter.getItemAt(position);
			// A second click on the selected level changes nothing, so the reason choices survive
			// it.
			if (satisfactionLevel != option.getValue()) {
				satisfactionAdapter.selectOption(option);
				satisfactionLevel = option.getValue();
				// Levels 1 and 2 load the dissatisfied reasons and 4 and 5 the satisfied ones. Any
				// other value, such as 3, leaves the previous list visible. For example, going
				// from 5 to 3 keeps the satisfied reasons on screen with their selections cleared.
				switch (satisfactionLevel) {
				case 1:
				case 2:
					updateReasonOptions(2);
					break;
				case 4:
				case 5:
					updateReasonOptions(1);
					break;
				}
				// The reason list may have just been replaced, so selections and flags are cleared
				// to keep them in step.
				reasonAdapter.clearSelection();
				reasonFlag0 = 0;
				reasonFlag1 = 0;
				reasonFlag2 = 0;
				reasonFlag3 = 0;
			}
		} else if (parent.getId() == R.id.grid_satisfation_reasion) {
			//点击了原因选项
			reasonAdapter.selectOption(reasonAdapter.getItemAt(position));
			// The flag copies the option's isSelected state after selectOption, so whether a
			// repeat click clears a reason depends on the adapter.
			SatisfactionGridAdapter.SatisfactionOption option = reasonAdapter.getItemAt(position);
			// Only positions 0 to 3 map to flags; clicks at higher positions are ignored.
			switch (position) {
			case 0:
				if (option.isSelected()) {
					reasonFlag0 = 1;
				} else {
					reasonFlag0 = 0;
				}
				break;
			case 1:
				if (option.isSelected()) {
					reasonFlag1 = 1;
				} else {
					reasonFlag1 = 0;
				}
				break;
			case 2:
				if (option.isSelected()) {
					reasonFlag2 = 1;
				} else {
					reasonFlag2 = 0;
				}
				break;
			case 3:
				if (option.isSelected()) {
					reasonFlag3 = 1;
				} else {
					reasonFlag3 = 0;
				}
				break;
			}
		}
	}


	/**
	 * 满意度提交回调
	 */
	public interface SatisfactionSubmitListener {
		
		/**
		 * 提交
		 * @param resolved	是否解决
		 * @param satisfactionLevel  满意程度
		 * @param reason0 原因
		 * @param reason1 原因
		 * @param reason2 原因
		 * @param reason3 原因
		 * @param dele    是否是关闭操作
		 */
		void onSubmit(int resolved, int satisfactionLevel, 
				int reason0, int reason1, int reason2, int reason3, boolean dele);
		
	}
}

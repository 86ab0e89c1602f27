/*
 * Lets a teacher report an error in a question. A grid offers three fixed error types that toggle
 * when tapped, and a text field takes a description. A header click listener and a text watcher
 * each receive this activity. submitFeedback requires the description, packs the names of the
 * selected types into a JSON array and sends them with the feedback id from the intent; the result
 * goes to FeedbackSubmitCallback. Selection is tracked both by each NameAndId's flag and by
 * selectedItems, and onItemClick changes the two together.
 */
package com.sybelio.teacher.activity.sethomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkFeedbackRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.FixGridView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TeacherHomeworkFeedbackActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

	private TeacherCommonHeaderView headerView;
	private FixGridView errorGrid;
	EditText otherInput;
	TextView indexText;
	private FeedbackAdapter feedbackAdapter;
	Dialog loadingDialog;
	/**
	 * Holds the selected items in tap order; onCreate clears it and only onItemClick changes it
	 * afterwards.
	 */
	private List<NameAndId> selectedItems = new ArrayList<NameAndId>();

	private String feedbackId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// getStringExtra gives null if the intent carries no such extra, and that value is then
		// sent as is.
		feedbackId = intent.getStringExtra("key_feedback_id");
		setContentView(R.layout.teacher_homework_feedback_activity);
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_confirm_header_layout);
		errorGrid = (FixGridView) findViewById(R.id.error_type_text_grid);
		otherInput = (EditText) findViewById(R.id.error_type_other);
		indexText = (TextView) findViewById(R.id.index);

		List<NameAndId> items = new ArrayList<NameAndId>();
		// Each entry has a display name, an id from "0" to "2" and an empty third value; only the
		// name is ever sent.
		items.add(new NameAndId("题干错误", "0", ""));
		items.add(new NameAndId("解析错误", "1", ""));
		items.add(new NameAndId("答案错误", "2", ""));

		feedbackAdapter = new FeedbackAdapter(items);
		errorGrid.setAdapter(feedbackAdapter);
		errorGrid.setOnItemClickListener(this);

		selectedItems.clear();

		headerView.setCenterText("纠错");
		headerView.setButtonVisibility(0, 0);
		headerView.getRightTextView().setText("提交");
		headerView.getRightTextView().setTextColor(0xFF5F89EF);
		headerView.setOnHeaderClickListener(new FeedbackHeaderClickListener(this));

		otherInput.addTextChangedListener(new FeedbackTextWatcher(this));

	}

	/**
	 * The description is required even when types are selected. If "题干错误" and then "答案错误" were
	 * tapped, the types sent are ["题干错误","答案错误"]; with none selected they are []. Names are sent,
	 * not ids.
	 */
	final void submitFeedback() {
		String messageText = otherInput.getText().toString();
		if (StringUtils.isEmpty(messageText)) {
			ToastUtils.makeToast("请输入错误描述").show();
		} else {
			JSONArray selectedJson = new JSONArray();
			for (NameAndId item : selectedItems) {
				selectedJson.put(item.getName());
			}

			// A dialog still showing from an earlier submit is closed before the new one replaces
			// the field.
			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = DialogUtils.createLoadingDialog(TeacherHomeworkFeedbackActivity.this, "正在提交数据...");
			loadingDialog.show();

			HomeworkFeedbackRequest request = new HomeworkFeedbackRequest(feedbackId, messageText, selectedJson.toString());
			RequestManager.send(request, new FeedbackSubmitCallback(this));

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the holder tag that getView set, not from position. Flipping its
		// flag and then adding or removing it keeps selectedItems in step, so a second tap on the
		// same cell undoes the first.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (null != holder.tag && holder.tag instanceof NameAndId) {
			NameAndId item = (NameAndId) holder.tag;
			item.setSelected(!item.isSelected());
			if (item.isSelected()) {
				selectedItems.add(item);
			} else {
				selectedItems.remove(item);
			}
			// Redraws so that getView applies the new flag as the activated state.
			feedbackAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the fixed error types in the pack item layout; selection is shown only through the
	 * activated state of packView.
	 */
	private class FeedbackAdapter extends BaseAdapter {
		private List<NameAndId> items;

		public FeedbackAdapter(List<NameAndId> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Out-of-range positions give null, e.g. position 3 with the three items here.
		 */
		public NameAndId getItemAt(int position) {
			return position >= 0 && position < getCount() ? items.get(position) : null;
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; onItemClick finds its item through the holder tag instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is made only for a newly inflated view; a recycled view keeps its own.
			if (null == convertView) {
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(TeacherHomeworkFeedbackActivity.this).inflate(
						R.layout.teacher_question_pack_item, null, false);
				holder.packIdText = (TextView) convertView.findViewById(R.id.pack_id);
				holder.packView = convertView.findViewById(R.id.teacher_pack_item);
				holder.usedText = (TextView) convertView.findViewById(R.id.pack_used);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			NameAndId item = getItemAt(position);
			holder.packIdText.setText(item.getName());
			// Every item gets the same text colour, so selection shows up only through the
			// activated state below.
			holder.packIdText.setTextColor(0xFF7A7F8E);
			if (null != item) {
				// Re-tagging on each bind makes a recycled view point to the item it now shows,
				// which onItemClick relies on.
				holder.tag = item;
				if (item.isSelected()) {
					holder.packView.setActivated(true);
				} else {
					holder.packView.setActivated(false);
				}
			}
			return convertView;
		}

	}

	private class ViewHolder {
		/**
		 * The NameAndId currently bound to this row.
		 */
		public Object tag;
		public TextView packIdText;
		public TextView usedText;
		public View packView;
	}

	@Override
	protected void onResume() {
		super.onResume();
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

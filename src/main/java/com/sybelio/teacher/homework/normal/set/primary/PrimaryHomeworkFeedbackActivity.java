/*
 * Lets a teacher report a problem with one question. The teacher can pick one of seven fixed
 * categories from a grid and must type a description. The question, book and unit ids are read
 * from a JSON string in the intent extras before any view is set up. On submit, the text is tagged
 * with the book and unit ids and sent with the category name, behind a loading dialog. A single
 * selectedItem field, shared by the click handler and the adapter's rendering, holds the grid's
 * selection state.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.QuestionContentRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryHomeworkFeedbackActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

	private TeacherCommonHeaderView header;
	private TextView errorTypeDescription;
	private GridView errorTypeGrid;
	private TextView errorTypeText;
	EditText otherInput;
	TextView indexText;

	private PackAdapter adapter;
	/**
	 * The category picked last in the grid, or null if none has been tapped. Its selected flag
	 * drives the highlight in getView.
	 */
	private NameAndId selectedItem = null;
	private String questionId = "";
	private String bookId = "";
	private String unitId = "";

	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_homework_feedback_activity);

		// Runs before the views are built, so questionId is already set when the page-load
		// statistic is logged below.
		parseFeedbackId();

		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_confirm_header_layout);
		errorTypeDescription = (TextView) findViewById(R.id.error_type_desciption);

		errorTypeGrid = (GridView) findViewById(R.id.error_type_text_grid);
		errorTypeText = (TextView) findViewById(R.id.error_type_text);

		otherInput = (EditText) findViewById(R.id.error_type_other);
		indexText = (TextView) findViewById(R.id.index);
		errorTypeText.setText("选择问题");
		errorTypeDescription.setText("请写出您反馈这道题的原因,感谢您的支持！");
		errorTypeDescription.setTextSize(15);

		otherInput.setHint("请填写您要发送的反馈内容");
		otherInput.setHintTextColor(0xffd2d2d7);
		otherInput.setTextSize(13);

		List<NameAndId> list = new ArrayList<NameAndId>();
		// The second argument is each category's id, "0" to "6" in display order. Only the name is
		// sent on submit.
		list.add(new NameAndId("超纲", "0", ""));
		list.add(new NameAndId("答案错误", "1", ""));
		list.add(new NameAndId("题干错误", "2", ""));
		list.add(new NameAndId("题目过时", "3", ""));
		list.add(new NameAndId("音频错误", "4", ""));
		list.add(new NameAndId("图片问题", "5", ""));
		list.add(new NameAndId("其他", "6", ""));
		adapter = new PackAdapter(list);
		errorTypeGrid.setAdapter(adapter);
		errorTypeGrid.setOnItemClickListener(this);

		header.setTitle("错题反馈");
		header.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
		header.getRightButton().setText("提交反馈");
		header.getRightButton().setTextColor(Color.WHITE);
		header.setClickListener(new PrimaryHomeworkFeedbackHeaderListener(this));
		otherInput.addTextChangedListener(new FeedbackTextWatcher(this));
		StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_feedback_load", new String[] { "" + questionId });
	}

	/**
	 * A missing or empty key_feedback_id leaves all three ids as "". Malformed JSON is printed and
	 * leaves them at their earlier values. optString turns absent keys into "".
	 */
	private void parseFeedbackId() {
		Bundle bundle = getIntent().getExtras();
		String json = bundle.getString("key_feedback_id");
		if (!StringUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				questionId = jsonObject.optString("question_id");
				bookId = jsonObject.optString("bookId");
				unitId = jsonObject.optString("unitId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Package-private, so header and text-watcher classes in this package can trigger it. The free
	 * text is required and the category is optional. For example, text "abc" with bookId "b1" and
	 * unitId "u2" is sent as "abc (bookId:b1, unitId:u2)".
	 */
	final void submitFeedback() {
		String text = otherInput.getText().toString();
		if (StringUtils.isEmpty(text)) {
			CustomToast.showToast("请输入错误描述").show();
			return;
		}
		StringBuffer content = new StringBuffer(text);
		content.append(" (bookId:").append(bookId).append(", unitId:").append(unitId).append(")");
		String category = "";
		// With no category tapped, the category is sent as an empty string.
		if (selectedItem != null) {
			category = selectedItem.getName();
		}
		// A dialog still showing from an earlier submit is dismissed first, so repeated taps don't
		// stack spinners.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在提交数据...");
		loadingDialog.show();
		// FeedbackSubmitCallback receives this activity and handles the server's answer.
		TeacherApiDispatcher.dispatch(new QuestionContentRequest(questionId, content.toString(), category), new FeedbackSubmitCallback(this));
		StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_feedback_submit_click", new String[] { "" + questionId, category });

	}

	/**
	 * The holder's item is bound in getView, so the tag is always present on a rendered cell.
	 * Tapping a new cell moves the highlight to it. Tapping the current cell again toggles its
	 * flag: a first tap on "超纲" selects it, and a second tap clears it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemHolder viewHolder = (ItemHolder) view.getTag();
		if (viewHolder.item != null && (viewHolder.item instanceof NameAndId)) {
			NameAndId pack = (NameAndId) viewHolder.item;
			if (selectedItem == null) {
				selectedItem = pack;
				selectedItem.setSelected(true);
			} else {
				if (selectedItem != pack) {
					selectedItem.setSelected(false);
					selectedItem = pack;
					selectedItem.setSelected(true);
				} else {
					selectedItem.setSelected(!selectedItem.isSelected());
				}
			}
			// The whole grid is redrawn, so the old cell loses its highlight and the new one gains
			// it.
			adapter.notifyDataSetChanged();
		}
	}

	private class ItemHolder {
		public View itemView;
		public TextView idText;
		public TextView usedText;

		public Object item;
	}

	/**
	 * Renders the fixed category list. getItemAt returns null outside 0..count-1 instead of
	 * throwing. Item ids are all 0, so positions identify items.
	 */
	private class PackAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		private List<NameAndId> items;

		public PackAdapter(List<NameAndId> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public NameAndId getItemAt(int position) {
			if (position < 0 || position >= getCount()) {
				return null;
			}
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell is inflated once and then recycled. Its row is fixed at 40dp, converted to
			// pixels.
			if (convertView == null) {
				ItemHolder viewHolder = new ItemHolder();
				convertView = LayoutInflater.from(PrimaryHomeworkFeedbackActivity.this).inflate(R.layout.teacher_question_pack_item, null, false);
				viewHolder.idText = (TextView) convertView.findViewById(R.id.pack_id);
				viewHolder.itemView = (View) convertView.findViewById(R.id.teacher_pack_item);
				viewHolder.usedText = (TextView) convertView.findViewById(R.id.pack_used);
				viewHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dp2px(40)));
				convertView.setTag(viewHolder);
			}
			ItemHolder viewHolder = (ItemHolder) convertView.getTag();
			NameAndId item = getItemAt(position);
			viewHolder.idText.setText(item.getName());
			viewHolder.idText.setTextSize(14);
			viewHolder.idText.setGravity(Gravity.CENTER);
			// Both branches set the flag explicitly because a recycled view still carries the
			// previous item's selected state.
			if (item != null) {
				viewHolder.item = item;
				if (item.isSelected()) {
					viewHolder.itemView.setSelected(true);
					viewHolder.idText.setSelected(true);
				} else {
					viewHolder.itemView.setSelected(false);
					viewHolder.idText.setSelected(false);
				}
			}
			return convertView;
		}

	}

	/**
	 * Forwards the resume and pause lifecycle to the analytics and push SDKs, which pair onResume
	 * with onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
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

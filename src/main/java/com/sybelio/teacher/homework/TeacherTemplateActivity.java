/*
 * Lists the comment templates passed in under the key_comments_module extra, one row per template
 * with its text and, for deletable items, a delete button. Taps on a row's text or delete button
 * go to listener classes built in getView from the adapter, the position and the item. The cancel
 * button and the empty view both close the screen through finish, which posts event 1035 when
 * dataChanged is set so the comments screen reloads.
 */
package com.sybelio.teacher.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherTemplateActivity extends MyBaseActivity implements
		View.OnClickListener {

	ListView templateList;

	ImageView cancelButton;

	TemplateAdapter templateAdapter;

	/**
	 * Read by finish to decide whether to post event 1035.
	 */
	boolean dataChanged = false;

	List<TeacherCommentItem> templates = new ArrayList<TeacherCommentItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_template_layout);
		loadTemplates();
		initViews();
		StatisticsHelper.logWithArgs("m_wZiG7ZB0", "comment_box_show",
				new String[0]);
	}

	private void loadTemplates() {
		// The extra is the serializable list from the comments screen; if it is absent, templates
		// becomes null and the adapter reports zero rows.
		templates = (List<TeacherCommentItem>) getIntent().getSerializableExtra(
				"key_comments_module");
	}

	private void initViews() {
		templateList = (ListView) findViewById(R.id.template_list);
		cancelButton = (ImageView) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		templateAdapter = new TemplateAdapter();
		templateList.setAdapter(templateAdapter);
		// Tapping the empty area also closes the screen.
		findViewById(R.id.template_empty_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancel_btn || id == R.id.template_empty_view) {
			finish();
		}
	}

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

	@Override
	public void finish() {
		// Posting 1035 before super.finish lets the comments screen, registered for that code,
		// reload its data.
		if (dataChanged) {
			EventCenter.post(new EventCenter.Event(1035));
		}
		super.finish();
	}

	public class TemplateAdapter extends BaseAdapter {

		final TeacherTemplateActivity activity = TeacherTemplateActivity.this;

		@Override
		public int getCount() {
			return templates == null ? 0 : templates.size();
		}

		@Override
		public Object getItem(int position) {
			return templates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View contentView, ViewGroup parent) {
			if (templates == null || templates.size() == 0) {
				return contentView;
			}
			ViewHolder holder = null;
			// Rows are recycled: a new view stores its text and delete views in a ViewHolder tag,
			// and reused views read them back.
			if (contentView == null) {
				holder = new ViewHolder();
				contentView = LayoutInflater.from(TeacherTemplateActivity.this)
						.inflate(R.layout.item_template_list_layout, null);
				holder.label = (TextView) contentView
						.findViewById(R.id.template_text);
				holder.deleteButton = (TextView) contentView
						.findViewById(R.id.template_delete);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			final TeacherCommentItem item = templates.get(position);
			// Text and click handling are set only for a non-empty comment; the click goes to
			// TemplateItemClickListener with this adapter, the position and the item.
			if (!StringUtils.isEmpty(item.comment)) {
				holder.label.setText(item.comment);
				holder.label.setOnClickListener(new TemplateItemClickListener(this, position, item));
			}
			// The delete button is visible only for deletable items, and its listener is attached
			// on every row.
			holder.deleteButton.setVisibility(item.deletable ? View.VISIBLE
					: View.GONE);
			holder.deleteButton.setOnClickListener(new TemplateDeleteClickListener(this, item, position));
			return contentView;
		}

		private class ViewHolder {
			TextView label;

			TextView deleteButton;
		}

	}
}

/*
 * A form section for confirming a homework assignment, showing a deadline, a time for showing
 * answers and a free-text field, with each value kept only as the text of its view.
 * onFinishInflate binds the views, sets the deadline to the date three days after construction at
 * 23:59, and sets the answer time to the "publish after student submission" label. Clicking the
 * deadline row opens a DateTimePicker seeded with the current text; clicking the answer row opens
 * an option dialog that is built once from OptionAdapter. The getters parse the displayed text
 * back to milliseconds, and the answer-time getter returns -1 while the label option is still
 * chosen.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.module.datetime.DateTimePicker;
import com.sybelio.teacher.module.datetime.DateUtils;
import com.sybelio.teacher.statistics.EventLogger;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布作业确定时间界面
 */
public class ConfirmTimeSelectView extends LinearLayout implements View.OnClickListener {

    /**
     * 默认3天后
     */
    private static final long durationMillis = 3 * 24 * 60 * 60 * 1000;

    private static final int DEFAULT_DAYS = 30;

    /**
     * 创建时间
     */
    private long createdTimeMillis = System.currentTimeMillis();

    private View endTimeLayout;

    private View publishTimeLayout;

    TextView endTimeText;

    TextView publishTimeText;

    EditText contentEdit;

    /**
     * This label is both the shown text and the marker that pickPublishTime and
     * getPublishTimeMillis compare against, so changing it here changes both checks together.
     */
    private final String publishOptionLabel = "学生提交后公布";
    private OptionAdapter optionAdapter;

    /**
     * Supplies the answer-time options to the dialog by name; each position also serves as its
     * item id.
     */
    private class OptionAdapter extends BaseAdapter {

	private List<NameAndId> options = new ArrayList<NameAndId>();

	@Override
	public Object getItem(int arg0) {
	    return getOption(arg0);
	}

	public OptionAdapter(List<NameAndId> options) {
	    this.options = options;
	}

	@Override
	public int getCount() {
	    return options.size();
	}

	public NameAndId getOption(int index) {
	    // Out-of-range positions return null instead of throwing, and getView then leaves that
	    // row's text unchanged.
	    if (index < 0 || index >= getCount()) {
		return null;
	    }
	    return options.get(index);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View contentView = convertView;
	    if (contentView == null) {
		// A row is inflated only when no recycled view is given, and its text is set only when the
		// row's root is a TextView.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.simple_text_view, null, false);
	    }
	    NameAndId nameAndId = getOption(position);
	    if (null != nameAndId && contentView instanceof TextView) {
		TextView textView = (TextView) contentView;
		textView.setText(nameAndId.getName());
	    }
	    return contentView;
	}
    }

    public ConfirmTimeSelectView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ConfirmTimeSelectView(Context context) {
	super(context);
    }

    OptionPickerDialog publishOptionDialog;

    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
	endTimeText = (TextView) findViewById(R.id.time_homework_end);
	publishTimeText = (TextView) findViewById(R.id.time_homework_publish);
	contentEdit = (EditText) findViewById(R.id.other_content_edit);
	endTimeLayout = findViewById(R.id.time_homework_end_layout);
	publishTimeLayout = findViewById(R.id.time_homework_publish_layout);

	endTimeLayout.setOnClickListener(this);
	publishTimeLayout.setOnClickListener(this);

	// Example: built on day D, the deadline shows day D+3 at 23:59; durationMillis is 259,200,000
	// ms, which still fits in int arithmetic before it is widened to long.
	String defaultEndTime = DateUtils.formatMillis(createdTimeMillis + durationMillis, DateUtils.DATE_FORMAT) + " 23:59";
	endTimeText.setText(defaultEndTime);
	publishTimeText.setText(publishOptionLabel);

	List<NameAndId> options = new ArrayList<NameAndId>();
	// The ids "0" and "1" tell the label option apart from the custom-time option.
	options.add(new NameAndId(publishOptionLabel, "0", ""));
	options.add(new NameAndId("自定义", "1", ""));
	optionAdapter = new OptionAdapter(options);

	contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.time_homework_end_layout:
	    String endTime = endTimeText.getText().toString();
	    // The view must sit in an Activity context, or this cast throws ClassCastException.
	    new DateTimePicker((Activity) getContext(), endTime).setListener(endTimeListener);

	    EventLogger.log("create_assignment_confirm", "deadline_click");
	    break;
	case R.id.time_homework_publish_layout:
	    EventLogger.log("create_assignment_confirm", "show_answer_time_click");
	    // The dialog is created on first use and then reused, and the isShowing check keeps a
	    // second tap from showing it again while it is open.
	    if (null == publishOptionDialog) {
		publishOptionDialog = new OptionPickerDialog(getContext(), "", true, optionAdapter, new PublishOptionListener(this));
	    }
	    if (!publishOptionDialog.isShowing()) {
		publishOptionDialog.show();
	    }
	    break;
	}
    }

    final void pickPublishTime() {
	String publishTimeStr = publishTimeText.getText().toString();
	// While the label is shown there is no time text to seed the picker, so the picker starts from
	// the default deadline value.
	if (StringUtils.isStringEquals(publishTimeStr, publishOptionLabel)) {
	    publishTimeStr = DateUtils.formatMillis(createdTimeMillis + durationMillis, DateUtils.DATE_FORMAT) + " 23:59";
	}

	new DateTimePicker((Activity) getContext(), publishTimeStr).setListener(publishTimeListener);
    }

    public long getEndTimeMillis() {
	// The deadline is read back from the displayed text, so whatever text the picker listener
	// writes is what gets parsed with DATE_TIME_FORMAT.
	return DateUtils.parseMillis(endTimeText.getText().toString(), DateUtils.DATE_TIME_FORMAT);
    }

    public long getPublishTimeMillis() {
	String publishTimeStr = publishTimeText.getText().toString();
	// Returning -1 means answers are shown after student submission rather than at a fixed time.
	if (StringUtils.isStringEquals(publishTimeStr, publishOptionLabel)) {
	    return -1;
	}
	return DateUtils.parseMillis(publishTimeText.getText().toString(), DateUtils.DATE_TIME_FORMAT);
    }

    public String getContent() {
	return contentEdit.getText().toString();
    }

    /**
     * Both listeners receive this view and are created in field initialisation during
     * construction, before onFinishInflate runs.
     */
    private DateTimePicker.DateTimePickerListener endTimeListener = new EndTimePickedListener(this);

    private DateTimePicker.DateTimePickerListener publishTimeListener = new PublishTimePickedListener(this);

}

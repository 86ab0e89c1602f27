/*
 * Shows a list of weekly homework reports, an empty-state view, and a button that leads to setting
 * homework. setReports stores the list, toggles the empty view, and binds one inner ReportAdapter.
 * That adapter reads the list plus the title and integral fields whenever it builds a row, so
 * changes to them appear once rows are rebound. Row clicks and the button click are passed to a
 * ReportCallback, rows by position.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkWeekReportItemDetail;

import java.util.ArrayList;

public class PrimaryTeacherHomeworkWeekReportView extends LinearLayout
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;

	private View errorView;
	private ListView reportList;
	private ArrayList<PrimaryTeacherHomeworkWeekReportItemDetail> reports;
	private ReportAdapter adapter;

	/**
	 * Must be non-null before any row is drawn, because each row title is built with concat on it.
	 */
	private String title;
	/**
	 * Points offered on reports that are not shared; zero or less hides that line.
	 */
	private int integral;

	private ReportCallback listener;

	public PrimaryTeacherHomeworkWeekReportView(Context context) {
		this(context, null);
	}

	public PrimaryTeacherHomeworkWeekReportView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View v = LayoutInflater.from(this.context).inflate(
				R.layout.primary_teacher_fragment_layout_homework_week_report_item, this,
				true);
		initViews(v);
	}

	private void initViews(View v) {
		errorView = v.findViewById(R.id.primary_teacehr_week_report_error_view);
		reportList = (ListView) v
				.findViewById(R.id.primary_teacher_week_report_listview);

		View goSetBtn = v.findViewById(R.id.primary_teacher_go_set_homework);
		goSetBtn.setOnClickListener(this);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_teacher_go_set_homework:
			if (listener != null) {
				listener.onGoSetHomework();
			}
			break;
		}
	}

	/**
	 * reports must be non-null, as size() is called before any check. The adapter is created once
	 * and reused, and the notify refreshes its rows on later calls.
	 */
	public void setReports(
			ArrayList<PrimaryTeacherHomeworkWeekReportItemDetail> reports) {
		this.reports = reports;
		if (this.reports.size() == 0) {
			errorView.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.GONE);
		}
		if (adapter == null) {
			adapter = new ReportAdapter();
		}
		reportList.setAdapter(adapter);
		reportList.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null) {
			listener.onReportClicked(position);
		}
	}

	public void setListener(ReportCallback listener) {
		this.listener = listener;
	}

	public interface ReportCallback {
		void onReportClicked(int position);

		void onGoSetHomework();
	}

	private class ReportAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty, so the list can be bound before setReports without
			// failing.
			return reports == null ? 0 : reports.size();
		}

		@Override
		public Object getItem(int position) {
			return reports == null ? null : reports.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater
						.from(context)
						.inflate(
								R.layout.primary_teacher_layout_item_week_report_info,
								parent, false);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.primary_teacher_homework_report_title);
				holder.durationView = (TextView) convertView
						.findViewById(R.id.primary_teacher_homework_report_duration);
				holder.shareView = (TextView) convertView
						.findViewById(R.id.primary_teacher_homework_report_share_info);
				convertView.setTag(holder);
			}
			// A new row got its holder as the tag just above, and a recycled row keeps the one
			// from its first inflation, so the tag always holds a ViewHolder here.
			ViewHolder holder = (ViewHolder) convertView.getTag();

			PrimaryTeacherHomeworkWeekReportItemDetail detail = reports
					.get(position);
			holder.titleView.setText(title.concat("作业周报告"));
			// startTime and endTime must be non-null; they are joined with a hyphen, as in
			// "start-end".
			holder.durationView.setText(detail.startTime.concat("-").concat(
					detail.endTime));
			// Three outcomes: a shared report with showCheckedNum shows the checked count in gray;
			// a shared report without it hides the line; an unshared report shows the orange
			// points text when integral > 0 and hides the line otherwise. Each branch sets
			// visibility because recycled rows keep their last state.
			if (detail.shared) {
				if (detail.showCheckedNum) {
					holder.shareView.setVisibility(View.VISIBLE);
					holder.shareView.setText(detail.checkedNum + "位家长已查看");
					holder.shareView.setTextColor(0xffabb3be);
				} else {
					holder.shareView.setVisibility(View.GONE);
				}
			} else {
				if (integral <= 0) {
					holder.shareView.setVisibility(View.GONE);
				} else {
					holder.shareView.setVisibility(View.VISIBLE);
					// The format string from resources takes integral as its one argument.
					holder.shareView.setText(String.format(
							context.getString(R.string.primary_teacher_homework_week_report_integral_info),
							integral));
					holder.shareView.setTextColor(0xffff6600);
				}
			}
			return convertView;
		}

	}

	/**
	 * Caches the three text views of a row so rebinding skips findViewById.
	 */
	private class ViewHolder {
		private TextView titleView;
		private TextView durationView;
		private TextView shareView;
	}
}

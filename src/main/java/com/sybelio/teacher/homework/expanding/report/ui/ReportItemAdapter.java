/*
 * Renders the expanding-homework report as a flat list of video rows split into practice groups.
 * The base adapter holds the videos, and this class separately holds the group list given to
 * setPracticeGroups. onBind maps each flat position back to its group by adding up the groups' app
 * counts. It shows the group's type name as a header on that group's first row, then fills the
 * video name, question count, cover and up to two task summaries. Groups must be set before
 * binding, and their app counts must add up to at least the number of rows bound.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;

import java.util.List;

/**
 * Binds one video row per position. Rows are laid out group by group, in the order of the practice
 * groups passed to setPracticeGroups.
 */
public class ReportItemAdapter extends BaseListAdapter<ReportData.Video> {

    /**
     * Used only to place header rows: each group's apps size is the number of consecutive rows it
     * owns, in list order.
     */
    private List<ReportData.Summary.PracticeGroup> items;

    public ReportItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new ReportItemHolder();
    }

    public void setPracticeGroups(List<ReportData.Summary.PracticeGroup> items) {
        this.items = items;
    }

    public List<ReportData.Summary.PracticeGroup> getPracticeGroups() {
        return items;
    }

    public class ReportItemHolder extends ItemHolder<ReportData.Video> {

        private TextView videoNameView;
        private TextView questionNumView;
        private TextView task1View;
        private TextView task2View;
        private TextView task2LabelView;
        private AutoDownloadImgView pictureView;
        private TextView typeNameView;
        private Button showListButton;

        // lets the click listener reach the adapter's context
        Context getContext() {
            return context;
        }

        @Override
        protected View createView() {
            View root = LayoutInflater.from(context).inflate(R.layout.teacher_expanding_report_item_layout, null);
            videoNameView = (TextView) findView(root, R.id.tv_report_video_name);
            questionNumView = (TextView) findView(root, R.id.tv_report_question_num);
            task1View = (TextView) findView(root, R.id.tv_report_task_1);
            task2View = (TextView) findView(root, R.id.tv_report_task_2);
            task2LabelView = (TextView) findView(root, R.id.tv_report_task_2_label);
            pictureView = (AutoDownloadImgView) findView(root, R.id.iv_report_item_picture);
            typeNameView = (TextView) findView(root, R.id.tv_report_item_type_name);
            showListButton = (Button) findView(root, R.id.btn_report_show_list);
            return root;
        }

        @Override
        protected void onBind(ReportData.Video item, int position) {
            // Positions must fall below the total of all group sizes, so that the loop below finds
            // a group.
            List<ReportData.Summary.PracticeGroup> items = getPracticeGroups();

            int size = items.size();
            int index = -1;
            int count = 0;

            ReportData.Summary.PracticeGroup group = null;
            // Running total over groups: with groups of 2 and 3 apps, position 3 gives count 2 and
            // then 5, so index is 1 and count stays 5.
            for (int i = 0; i < size; i++) {
                group = items.get(i);
                count += group.apps.size();
                if (position <= count - 1) {
                    index = i;
                    break;
                }
            }
            // count minus the found group's size is that group's first flat position: 5 - 3 = 2 in
            // the example, so rows 0 and 2 get a header.
            if (position == 0 || position == count - items.get(index).apps.size()) {
                // 标签
                group = items.get(index);
                typeNameView.setVisibility(View.VISIBLE);
                typeNameView.setText(group.typeName);
            } else {
                // Every bind sets the header's visibility one way or the other, so it depends only
                // on the row's position.
                typeNameView.setVisibility(View.GONE);
            }

            videoNameView.setText(item.videoName);
            questionNumView.setText(String.format(context.getString(R.string.expanding_report_question_num_stick), item.questionNum));
            pictureView.loadImage(item.coverUrl);
            bindTasks(item);
            // A new listener on each bind ties the button to the video shown by this bind.
            showListButton.setOnClickListener(new ReportButtonClickListener(this, item));
        }


        /**
         * Fills the task views from the first two entries of item.tasks. When tasks is null, the
         * method returns without touching the views, so they keep their earlier text. Task 1 shows
         * its finishedNum. Task 2 shows a breakdown for one or two types.
         */
        private void bindTasks(ReportData.Video item) {
            if (item.tasks == null) {
                return;
            }
            if (item.tasks.size() > 0) {
                ReportData.Video.VideoTask task = item.tasks.get(0);
                String taskDesc = String.format(context.getString(R.string.expanding_report_task_1_stick), "任务1", task.finishedNum);
                task1View.setText(taskDesc);
            } else {
                task1View.setText("");
            }
            if (item.tasks.size() > 1) {
                ReportData.Video.VideoTask task = item.tasks.get(1);
                String taskDesc = "";
                // If task 2 exists but has no type list, both task 2 views are cleared and the
                // method ends early.
                if (task.types == null) {
                    task2LabelView.setText("");
                    task2View.setText("");
                    return;
                }
                // Only the first two types are shown, and exactly one type uses the single-type
                // format. An empty type list leaves the description empty but still sets the
                // label.
                if (task.types.size() > 1) {
                    ReportData.Video.VideoTask.TaskType type1 = task.types.get(0);
                    ReportData.Video.VideoTask.TaskType type2 = task.types.get(1);
                    taskDesc = String.format(context.getString(R.string.expanding_report_task_2_stick),
                            type1.typeName, type1.finishedNum, type2.typeName, type2.finishedNum);

                } else if (task.types.size() > 0) {
                    ReportData.Video.VideoTask.TaskType type1 = task.types.get(0);
                    taskDesc = String.format(context.getString(R.string.expanding_report_task_2_stick_1),
                            type1.typeName, type1.finishedNum);
                }
                task2View.setText(taskDesc);
                task2LabelView.setText("任务2: ");
            } else {
                task2LabelView.setText("");
                task2View.setText("");
            }
        }
    }

    /**
     * Implemented by the host context to receive the video whose show-list button was tapped;
     * ReportButtonClickListener makes that call.
     */
    interface ReportItemClickListener {
        void onReportItemClick(ReportData.Video item);
    }
}

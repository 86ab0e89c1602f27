/*
 * Collects a teacher's feedback on a question identified by the feedback id in the intent. A grid
 * shows three fixed reasons, and at most one of them is selected at a time. Tapping the selected
 * reason again clears its flag. Header clicks go to FeedbackHeaderClickListener and text changes
 * go to FeedbackTextWatcher. submitFeedback requires a non-empty description, then sends it with
 * the chosen reason's name while a loading dialog shows, and hands the result to
 * FeedbackSubmitCallback.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.app.Dialog;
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
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.primaryschool.sethomework.api.SubmitFeedbackRequest;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryHomeworkFeedbackActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private TextView titleView;
    private TextView descriptionView;
    private GridView gridView;
    EditText errorEditText;
    private TeacherCommonHeaderView header;
    private ItemAdapter adapter;
    /**
     * The reason last tapped in the grid, or null before any tap; after being toggled off it stays
     * set, and only its selected flag is cleared.
     */
    private NameAndId selectedItem = null;
    TextView indexText;
    /**
     * Read from the intent, sent with the request, and included in the analytics events.
     */
    private String feedbackId = "";
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackId = getIntent().getStringExtra("key_feedback_id");
        setContentView(R.layout.teacher_homework_feedback_activity);
        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_confirm_header_layout);
        descriptionView = (TextView) findViewById(R.id.error_type_desciption);
        gridView = (GridView) findViewById(R.id.error_type_text_grid);
        titleView = (TextView) findViewById(R.id.error_type_text);
        errorEditText = (EditText) findViewById(R.id.error_type_other);
        indexText = (TextView) findViewById(R.id.index);
        titleView.setText("选择问题");
        descriptionView.setText("请写出您反馈这道题的原因,感谢您的支持！");
        descriptionView.setTextSize(15);
        errorEditText.setHint("请填写您要发送的反馈内容");
        errorEditText.setHintTextColor(0xffd2d2d7);
        errorEditText.setTextSize(13);
        List<NameAndId> firstList = new ArrayList<NameAndId>();
        // Each reason has a display name and an id string; only the name is sent when feedback is
        // submitted.
        firstList.add(new NameAndId("错题", "0", ""));
        firstList.add(new NameAndId("超纲", "1", ""));
        firstList.add(new NameAndId("其他", "2", ""));
        adapter = new ItemAdapter(firstList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        header.setTitle("错题反馈");
        header.setButtonVisibility(0, 0);
        header.getRightButton().setText("提交反馈");
        header.getRightButton().setTextColor(0xff5f89ef);
        header.setHeaderClickListener(new FeedbackHeaderClickListener(this));
        errorEditText.addTextChangedListener(new FeedbackTextWatcher(this));
        // "" + feedbackId turns the id into a string for the value array; a missing extra becomes
        // the text "null".
        StatisticsTracker.onEventWithValues("m_IqGVA7ha", "page_feedback_load", new String[]{"" + feedbackId});

    }

    /**
     * An empty description stops with a toast and sends no request; the reason is optional, so
     * with no reason tapped errName stays empty.
     */
    final void submitFeedback() {
        String description = errorEditText.getText().toString();
        if (StringUtils.isEmpty(description)) {
            ToastUtils.makeText("请输入错误描述").show();
        } else {
            String errName = "";
            // The name is taken even if the reason was toggled off, because selectedItem keeps the
            // last tapped item.
            if (selectedItem != null) {
                errName = selectedItem.getName();
            }
            // Dismisses a dialog still showing from an earlier submit before a new one is created,
            // so repeated taps do not stack dialogs.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtils.createLoadingDialog(this, "正在提交数据...");
            loadingDialog.show();
            SubmitFeedbackRequest request = new SubmitFeedbackRequest(feedbackId, description, errName);
            // The result goes to FeedbackSubmitCallback, which is given this activity.
            RequestManager.sendRequest(request, new FeedbackSubmitCallback(this));
            StatisticsTracker.onEventWithValues("m_IqGVA7ha", "page_feedback_submit_click", new String[]{"" + feedbackId, errName});
        }
    }

    /**
     * Caches a row's views and its bound NameAndId, so onItemClick can get the item back from the
     * clicked view's tag.
     */
    private class ItemViewHolder {
        public TextView idView;
        public View itemView;
        public TextView usedView;
        public Object data;
    }

    private class ItemAdapter extends BaseAdapter {

        private List<NameAndId> items;

        public ItemAdapter(List<NameAndId> items) {
            super();
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return getItemAt(arg0);
        }

        public NameAndId getItemAt(int index) {
            // Out-of-range indexes return null instead of throwing.
            return index < 0 || index >= getCount() ? null : items.get(index);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NameAndId item = null;
            // A row is inflated and set up only when the grid has no view to recycle; a recycled
            // view already carries its holder as its tag.
            if (convertView == null) {
                ItemViewHolder holder = new ItemViewHolder();
                convertView = LayoutInflater.from(PrimaryHomeworkFeedbackActivity.this).inflate(R.layout.teacher_question_pack_item, null, false);
                holder.idView = (TextView) convertView.findViewById(R.id.pack_id);
                holder.itemView = convertView.findViewById(R.id.teacher_pack_item);
                holder.usedView = (TextView) convertView.findViewById(R.id.pack_used);
                // Each row is forced to full width and a height of 40dp, converted to pixels by
                // dip2px.
                holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dip2px(40f)));
                convertView.setTag(holder);
            }
            ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();
            item = getItemAt(position);
            viewHolder.idView.setText(item.getName());
            viewHolder.idView.setTextSize(14);
            viewHolder.idView.setGravity(Gravity.CENTER);
            viewHolder.idView.setTextColor(0xff7a7f8e);
            if (item != null) {
                viewHolder.data = item;
                // The activated state mirrors the model's selected flag, so styling tied to that
                // state in the layout shows the current choice.
                if (item.isSelected()) {
                    viewHolder.itemView.setActivated(true);
                } else {
                    viewHolder.itemView.setActivated(false);
                }
            }
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Relies on the holder that getView stored as the row's tag.
        ItemViewHolder viewHolder = (ItemViewHolder) arg1.getTag();
        if (viewHolder.data != null && viewHolder.data instanceof NameAndId) {
            NameAndId item = (NameAndId) viewHolder.data;
            // Three cases: with nothing tapped yet the item is selected; a different item takes
            // over the selection from the old one; the same item flips its own flag. For example,
            // tapping the first reason, then the second, then the second again leaves no reason
            // flagged, with the second still held in selectedItem.
            if (selectedItem == null) {
                selectedItem = item;
                selectedItem.setSelected(true);
            } else if (selectedItem != item) {
                selectedItem.setSelected(false);
                selectedItem = item;
                selectedItem.setSelected(true);
            } else {
                selectedItem.setSelected(!selectedItem.isSelected());
            }
            // Redraws every row so the activated states match the flags.
            adapter.notifyDataSetChanged();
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
}

/*
 * Collects an error report for one question. The teacher ticks any of three fixed error types in a
 * grid and must type a description; the header's right button submits. The question id comes from
 * a JSON extra parsed on create, and it is sent with the typed text and a JSON array of the ticked
 * type names. A loading dialog covers the request: success toasts and closes the screen, an error
 * toasts and keeps it open. A text watcher refreshes a character-count label as the description
 * changes.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.QuestionFeedbackRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.FixGridView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickLitener;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuniorTeacherHomeworkFeedbackActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private TeacherCommonHeaderView headerView;

    private FixGridView errorTypeGrid;

    EditText otherErrorInput;

    TextView indexText;

    /**
     * Ticked types in tap order; onItemClick keeps this list in step with each item's selected
     * flag, and submitFeedback sends their names.
     */
    private List<NameAndId> selectedItems = new ArrayList<NameAndId>();

    private ChoiceAdapter choiceAdapter;

    /**
     * Stays empty when the extra holds no JSON or fails to parse.
     */
    private String questionId = "";

    Dialog loadingDialog;

    private String bookId = "";

    private String unitId = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_homework_feedback_activity);
        parseIntentExtras();
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_confirm_header_layout);
        errorTypeGrid = (FixGridView) findViewById(R.id.error_type_text_grid);
        otherErrorInput = (EditText) findViewById(R.id.error_type_other);
        indexText = (TextView) findViewById(R.id.index);
        List<NameAndId> items = new ArrayList<NameAndId>();
        // Three fixed choices with ids 0, 1 and 2; their order here is the grid order.
        items.add(new NameAndId("题干错误", "0", ""));
        items.add(new NameAndId("解析错误", "1", ""));
        items.add(new NameAndId("答案错误", "2", ""));
        choiceAdapter = new ChoiceAdapter(items);
        errorTypeGrid.setAdapter(choiceAdapter);
        errorTypeGrid.setOnItemClickListener(this);
        selectedItems.clear();
        headerView.setTitle("纠错");
        // Shows both header buttons so the right one can act as the submit button (TYPE_OTHER
        // below).
        headerView.setButtonVisibility(View.VISIBLE, View.VISIBLE);
        headerView.getRightTextView().setText("提交");
        headerView.getRightTextView().setTextColor(0xff5bc0f3);
        headerView.setHeaderClickListener(new HeaderClickLitener() {

            @Override
            public void onHeaderClick(final int viewType) {
                switch (viewType) {
                    case HeaderClickLitener.TYPE_RETURN:
                        finish();
                        break;
                    case HeaderClickLitener.TYPE_OTHER:
                        submitFeedback();
                        break;
                }
            }
        });
        otherErrorInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                String after = s.toString();
                // Example: typing "abc" passes "3" into the format string, so the label always
                // shows the current length.
                indexText.setText(getString(R.string.homework_feedback_input_index, after.length() + ""));
            }
        });
    }

    private void parseIntentExtras() {
        // The activity must be started with an extras bundle, since getExtras() is dereferenced
        // directly.
        String json = getIntent().getExtras().getString("key_feedback_id");
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject clazz = new JSONObject(json);
                // optString returns "" for a missing key, so partial JSON still fills the fields
                // it has.
                questionId = clazz.optString("question_id");
                bookId = clazz.optString("bookId");
                unitId = clazz.optString("unitId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final void submitFeedback() {
        String inputText = otherErrorInput.getText().toString();
        // The description is the only required input; with no type ticked the request carries
        // "[]".
        if (StringUtils.isEmpty(inputText)) {
            ToastUtil.makeText("请输入错误描述").show();
        }
        else {
            JSONArray selected = new JSONArray();
            for (NameAndId item : selectedItems) {
                // Names follow tap order: ticking the third type and then the first sends those
                // two names in that order.
                selected.put(item.getName());
            }
            // Replaces any dialog still showing from an earlier submit before a new one is
            // created.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtil.createLoadingDialog(JuniorTeacherHomeworkFeedbackActivity.this, "正在提交数据...");
            loadingDialog.show();
            RequestManager.request(new QuestionFeedbackRequest(questionId, inputText, selected.toString()), new RequestCallback() {

                @Override
                public void onSuccess(final BaseResponse networkResponse) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    ToastUtil.makeText("您的反馈已提交成功，等待老师帮您改题!").show();
                    finish();
                }

                @Override
                public void onError(final int errorType, final String errorMessage) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    ToastUtil.makeText(errorMessage).show();
                }
            });
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The item is taken from the row's holder, which getView tags with the bound item, not
        // from the click position.
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        if (holder.tagData != null && holder.tagData instanceof NameAndId) {
            NameAndId item = (NameAndId) holder.tagData;
            // Flag and list change together: selecting adds the item, deselecting removes that
            // same object, so each tap keeps the list matching the flags.
            item.setSelected(!item.isSelected());
            if (item.isSelected()) {
                selectedItems.add(item);
            }
            else {
                selectedItems.remove(item);
            }
            choiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the fixed choice list; getItemAt returns null for a position outside
     * 0..count-1.
     */
    private class ChoiceAdapter extends BaseAdapter {
        private List<NameAndId> items;

        public Object getItem(final int position) {
            return getItemAt(position);
        }

        public ChoiceAdapter(final List<NameAndId> items) {
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public NameAndId getItemAt(final int index) {
            if (index < 0 || index >= getCount()) {
                return null;
            }
            return items.get(index);
        }

        /**
         * Every id is 0; clicks are resolved through the row holder, not the id.
         */
        public long getItemId(final int position) {
            return 0;
        }

        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A new row is inflated and styled once, then reused through its tag when the grid
            // recycles it.
            if (convertView == null) {
                ItemViewHolder holder = new ItemViewHolder();
                convertView = LayoutInflater.from(JuniorTeacherHomeworkFeedbackActivity.this).inflate(R.layout.teacher_question_pack_item, null, false);
                holder.textView = (TextView) convertView.findViewById(R.id.pack_id);
                holder.itemContainer = convertView.findViewById(R.id.teacher_pack_item);
                holder.itemContainer.setBackgroundResource(R.drawable.teacher_feedback_item_selector);
                holder.textView.setTextColor(getResources().getColorStateList(R.color.teacher_homework_feedback_selecter));
                // Row height is 36dp converted to pixels; the text is centred inside it.
                holder.itemContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dip2px(36.0F)));
                holder.textView.setGravity(Gravity.CENTER);
                convertView.setTag(holder);
            }
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            NameAndId item = getItemAt(position);
            holder.textView.setText(item.getName());
            if (item != null) {
                holder.tagData = item;
                // Setting selected on both the text and its container drives the selector
                // background and the color state list.
                holder.textView.setSelected(item.isSelected());
                holder.itemContainer.setSelected(item.isSelected());
            }
            return convertView;
        }
    }

    /**
     * Row views plus the item bound to the row, so a click can reach the data without the
     * position.
     */
    private class ItemViewHolder {
        public TextView textView;

        public View itemContainer;

        public Object tagData;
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

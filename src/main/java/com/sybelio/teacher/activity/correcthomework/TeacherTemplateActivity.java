/*
 * Shows the comment templates passed in "key_comments_module" as a list. Tapping one returns its
 * text under "clickName" with RESULT_OK and closes the screen, while the cancel button closes it
 * with no result. The adapter reads the templates field directly, so the field must be loaded
 * before the list is attached.
 */
package com.sybelio.teacher.activity.correcthomework;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherTemplateActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    Button cancelButton;
    ListView listView;
    TemplateAdapter adapter;
    /**
     * Replaced in initData by the intent's list, which is null when the extra is missing; the
     * adapter checks for that.
     */
    private List<String> templates = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_activity_template_layout);
        // initData runs first, so the adapter sees the loaded templates when the list is attached.
        initData();
        initViews();
    }

    private void initData() {
        templates = getIntent().getStringArrayListExtra("key_comments_module");
    }

    private void initViews() {

        listView = (ListView) this.findViewById(R.id.template_list);
        cancelButton = (Button) this.findViewById(R.id.cancel_btn);

        cancelButton.setOnClickListener(this);

        adapter = new TemplateAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // The list position indexes templates directly, because the adapter shows them one per row
        // in order.
        String text = templates.get(position);
        Intent intent = new Intent();
        intent.putExtra("clickName", text);
        // The caller copies this text into its comment box, replacing what was there.
        setResult(RESULT_OK, intent);
        finish();
    }

    public class TemplateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null template list gives an empty list view.
            return templates == null ? 0 : templates.size();
        }

        @Override
        public Object getItem(int position) {
            return templates.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (templates == null || templates.size() == 0) {
                return convertView;
            }
            ViewHolder holder;
            // Inflates a row only when none is recycled, and stores its TextView in the tag so
            // reused rows skip the lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TeacherTemplateActivity.this)
                        .inflate(R.layout.item_template_list_layout, null);
                holder.text = (TextView) convertView.findViewById(R.id.template_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String strTemplate = templates.get(position);
            if (strTemplate != null) {
                holder.text.setText(strTemplate);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView text;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session hooks for the analytics and push SDKs, paired with the calls in onPause.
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

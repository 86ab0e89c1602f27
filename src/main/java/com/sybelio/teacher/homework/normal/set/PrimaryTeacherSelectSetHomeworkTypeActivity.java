/*
 * Lists the homework types passed in the launching intent under "set_homework_types" and handles
 * taps on them. onCreate logs a page-load statistic, registers for events 1023 and 1037, sets up
 * the header, and fills the list through HomeworkTypeAdapter, which reads the shared homeworkItems
 * field. Either event closes the activity. Item taps go to HomeworkTypeItemClickListener.
 */
package com.sybelio.teacher.homework.normal.set;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.HomeworkItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

import java.util.ArrayList;

public class PrimaryTeacherSelectSetHomeworkTypeActivity extends MyBaseActivity implements EventCenter.EventListener, TeacherCommonHeaderView.HeaderClickListener {
    /**
     * Filled from the intent extras in loadHomeworkTypes. The adapter treats null as an empty
     * list.
     */
    ArrayList<HomeworkItem> homeworkItems = null;
    private TeacherCommonHeaderView headerView;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_set_homework_type_list_activity);
        // Logs the page-load statistic once per creation, before the UI is built.
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignHomework_selectpage_load", new String[0]);
        // These registrations are undone in the finish() override below and in onDestroy().
        EventCenter.register(1023, this);
        EventCenter.register(1037, this);

        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_type_title);
        headerView.setClickListener(this);
        headerView.setTitle("布置作业");
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);

        listView = (ListView) findViewById(R.id.teacher_homework_type_list);

        // Runs after listView is found, because it attaches the adapter and the item click
        // listener to it.
        loadHomeworkTypes();
    }

    private void loadHomeworkTypes() {
        final Bundle bundle = getIntent().getExtras();
        // A missing key leaves homeworkItems null, which the adapter shows as zero rows.
        homeworkItems = bundle.getParcelableArrayList("set_homework_types");

        final HomeworkTypeAdapter adapter = new HomeworkTypeAdapter(); // 构造adapter
        listView.setAdapter(adapter); // 设置adapter
        listView.setOnItemClickListener(new HomeworkTypeItemClickListener(this));
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // The base class sees every event first; either registered code then closes the activity.
        super.onEvent(event);
        if (event.code == 1023 || event.code == 1037) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Unregistering in finish stops further events as soon as closing starts. The matching
        // calls in onDestroy cover paths that skip this override.
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1037, this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1037, this);
        super.onDestroy();
    }

    @Override
    public void onHeaderClick(int code) {
        // Calls super.finish() directly, which skips the unregister calls in this class's
        // finish(); onDestroy() makes them.
        super.finish();
    }

    /**
     * Stored in each row's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public AutoDownloadImgView image;
        public TextView title;
    }

    class HomeworkTypeAdapter extends BaseAdapter {

        @Override
        public Object getItem(int arg0) {
            // Delegates to getItemAt, so out-of-range positions give null instead of throwing.
            return getItemAt(arg0);
        }

        @Override
        public int getCount() {
            return homeworkItems == null ? 0 : homeworkItems.size();
        }

        public HomeworkItem getItemAt(int position) {
            // Returns null when the list is missing or the position is outside 0 to size-1. For
            // example, with 3 items, position 3 gives null.
            if (homeworkItems == null || position < 0 || position >= homeworkItems.size()) {
                return null;
            }

            return homeworkItems.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            // The position also serves as the row id.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated, and its holder tagged, only when there is no view to recycle.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(PrimaryTeacherSelectSetHomeworkTypeActivity.this).inflate(R.layout.teacher_homework_type_item, null, false);
                holder.image = (AutoDownloadImgView) convertView.findViewById(R.id.homework_type);
                holder.title = (TextView) convertView.findViewById(R.id.homework_info_text);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            HomeworkItem item = getItemAt(position);
            // A null item leaves the row showing whatever it held before.
            if (item != null) {
                holder.image.loadImage(item.img);
                holder.title.setText(item.title);
            }

            return convertView;
        }
    }
}

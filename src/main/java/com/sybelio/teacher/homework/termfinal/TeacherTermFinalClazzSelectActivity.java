/*
 * Shows a list of classes handed in through the intent and lets the teacher pick one, passing taps
 * and the confirm button to a ClazzSelectPresenter. The presenter and the adapter are both given
 * the same list object from the ClazzListData extra. After a selection the presenter calls back
 * refreshClazzList, and the adapter redraws each row from that bean's state field. The back
 * button, a tap on the root view or a touch outside the window all close the screen without doing
 * anything else. If the extra is missing, no presenter or adapter is attached, so the list stays
 * blank and taps and confirm do nothing.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermViewClazzBean;
import com.sybelio.teacher.homework.termfinal.presenter.ClazzSelectPresenter;
import com.sybelio.teacher.homework.termfinal.view.ClazzSelectView;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 期末总复习-更换班级界面
 */
public class TeacherTermFinalClazzSelectActivity extends MyBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,ClazzSelectView {

    /**
     * Serializable bundle sent under the extra key "key_term_view_clazz_list_data"; selectedIndex
     * starts at -1 unless the sender sets it.
     */
    public static class ClazzListData implements Serializable {
        public List<TermViewClazzBean> clazzList;
        public int selectedIndex = -1;
    }

    /**
     * Stays null when the intent carries no ClazzListData, which is why each click handler checks
     * it first.
     */
    private ClazzSelectPresenter clazzPresenter;

    private ClazzListAdapter clazzAdapter;
    private ListView clazzListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_term_final_clazz_select_activity);
        // A touch outside the window closes the activity, matching the back and root-view clicks
        // below.
        setFinishOnTouchOutside(true);

        findViewById(R.id.primary_teacher_set_back).setOnClickListener(this);
        findViewById(R.id.teacher_term_final_root_view).setOnClickListener(this);
        findViewById(R.id.primary_set_book_ok).setOnClickListener(this);

        ((TextView) findViewById(R.id.primary_teacher_set_book_name)).setText("更换班级");

        clazzListView = (ListView) findViewById(R.id.teacher_term_view_teacher_clazz_list);
        clazzListView.setOnItemClickListener(this);
        clazzAdapter = new ClazzListAdapter(this);

        Intent intent = getIntent();

        // A missing extra leaves both the presenter and the list adapter unset, so the ListView
        // shows nothing.
        ClazzListData clazzListData = (ClazzListData) intent.getSerializableExtra("key_term_view_clazz_list_data");
        if (clazzListData != null) {
            clazzPresenter = new ClazzSelectPresenter(this,this,clazzListData.clazzList);
            // The adapter stores this reference rather than a copy, so changes the presenter makes
            // to the beans show up on the next notifyDataSetChanged.
            clazzAdapter.setClazzList(clazzListData.clazzList);
            clazzListView.setAdapter(clazzAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.primary_teacher_set_back :
                finish();
                break;
            case R.id.teacher_term_final_root_view :
                finish();
                break;
            case R.id.primary_set_book_ok :
                if(clazzPresenter!=null){
                    // The activity sets no result itself here; confirming is left entirely to the
                    // presenter.
                    clazzPresenter.confirmSelection();
                }
                break;
        }
    }

    @Override
    public void refreshClazzList() {
        // Presenter callback after a selection change; rows are rebuilt from each bean's current
        // state value.
        clazzAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(clazzPresenter!=null){
            // The row position is used directly as an index into the same list the presenter
            // received.
            clazzPresenter.selectClazz(position);
        }
    }

    private class ClazzListAdapter extends BaseAdapter {

        private Context context;

        private List<TermViewClazzBean> clazzList = new ArrayList<>();

        public ClazzListAdapter(Context context) { this.context = context; }

        @Override
        public int getCount() { return clazzList.size(); }

        public TermViewClazzBean getClazz(int position) {
            // Positions outside 0 to count-1 yield null instead of throwing; getView then leaves a
            // recycled row's old text in place.
            return position < 0 || position >= getCount() ? null : clazzList.get(position);
        }

        @Override
        public Object getItem(int position) { return getClazz(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: the row layout is inflated and its TextView looked up only once,
            // then reused through the tag.
            if (convertView == null) {
                ClazzItemHolder holder = new ClazzItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.teacher_term_view_clazz_item,
                        null, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.teacher_term_view_clazz_item_name);
                convertView.setTag(holder);
            }

            ClazzItemHolder holder = (ClazzItemHolder) convertView.getTag();

            // 添加数据内容
            TermViewClazzBean clazz = getClazz(position);
            if (clazz != null) {
                // Example: level "三年级", class "2班", subject "数学" gives "三年级2班(数学)"; an empty
                // subject adds no bracketed suffix.
                String subject = StringUtils.isEmpty(clazz.subjectName) ? "" : "(" + clazz.subjectName + ")";
                String name = clazz.clazz_level_name + clazz.clazz_name + subject;
                holder.nameView.setText(name);
                // State 1 marks the row selected and enabled, state 2 unselected and disabled, and
                // any other value unselected but enabled.
                switch (clazz.state) {
                    case 1:
                        holder.nameView.setSelected(true);
                        holder.nameView.setEnabled(true);
                        break;
                    case 2:
                        holder.nameView.setSelected(false);
                        holder.nameView.setEnabled(false);
                        break;
                    default:
                        holder.nameView.setSelected(false);
                        holder.nameView.setEnabled(true);
                        break;
                }
            }

            return convertView;
        }

        /**
         * Only swaps the reference without notifying; onCreate attaches the adapter to the
         * ListView after this call.
         */
        public void setClazzList(List<TermViewClazzBean> clazzList) {
            this.clazzList = clazzList;
        }

        private class ClazzItemHolder {
            public TextView nameView;
        }
    }


}

/*
 * List adapter for StudentListItem rows that show name, score, time and paper type. Child views
 * are looked up once on inflation and cached in a ViewHolder tag. Each bind then sets text,
 * colours and paper-type visibility, so a recycled row never keeps the styling of its previous
 * student. An optional flag hides the paper-type column for all rows.
 */
package com.sybelio.teacher.homework.mock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.bean.StudentListItem;

public class StudentListAdapter extends BaseListAdapter {
    /**
     * Read on every bind, so a change reaches rows as they are next bound. The setter does not
     * redraw the list itself.
     */
    private boolean hidePaperType = false;

    public StudentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mock_student_list_item_layout, null, false);
            // Set only at inflation, since no bind path changes this background.
            convertView.findViewById(R.id.mock_item_layout).setBackgroundColor(0xffffffff);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.mock_student_name);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.mock_student_score);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.mock_student_time);
            viewHolder.paperTypeText = (TextView) convertView.findViewById(R.id.mock_student_paper_type);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        StudentListItem listItem = (StudentListItem) getItem(position);
        if (listItem != null) {
            // The score text is set before the absent check so that the absent branch can
            // overwrite it with the absent label.
            viewHolder.paperTypeText.setText(listItem.paperType);
            viewHolder.nameText.setText(listItem.name);
            viewHolder.scoreText.setText(listItem.score);
            viewHolder.timeText.setText(listItem.time);
            if (!listItem.absent) {
                viewHolder.nameText.setTextColor(0xFF15A6EE);
                viewHolder.scoreText.setTextColor(0xFF595757);
                viewHolder.timeText.setTextColor(0xFF595757);
                viewHolder.paperTypeText.setTextColor(0xFF595757);
            } else {
                viewHolder.nameText.setTextColor(0xFFC6CDD1);
                viewHolder.scoreText.setTextColor(0xFFC6CDD1);
                viewHolder.scoreText.setText("缺考");
                viewHolder.timeText.setTextColor(0xFFC6CDD1);
                viewHolder.paperTypeText.setTextColor(0xFFC6CDD1);
            }
            if (hidePaperType) {
                viewHolder.paperTypeText.setVisibility(View.GONE);
            } else {
                viewHolder.paperTypeText.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void setHidePaperType(boolean hidePaperType) {
        this.hidePaperType = hidePaperType;
    }

    private class ViewHolder {
        public TextView nameText;
        public TextView scoreText;
        public TextView timeText;
        public TextView paperTypeText;
    }


}

/*
 * List adapter that reuses the student list row layout to show ResultText items, putting title,
 * body and footer text in the name, score and time slots. Rows alternate their background by
 * position parity. The last row gets a drawable instead of a flat colour, chosen by the same
 * parity.
 */
package com.sybelio.teacher.homework.mock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.bean.ResultText;
import com.sybelio.utils.StringUtils;

public class StudentScoreAdapter extends BaseListAdapter {

    public StudentScoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mock_student_list_item_layout, null, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.mock_student_name);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.mock_student_score);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.mock_student_time);
            viewHolder.itemLayout = convertView.findViewById(R.id.mock_item_layout);
            // Horizontal padding of 16dp on each side is applied once at inflation, and recycled
            // rows keep it.
            convertView.setPadding(StringUtils.dpToPx(16), 0, StringUtils.dpToPx(16), 0);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        ResultText resultText = (ResultText) getItem(position);
        if (resultText != null) {
            viewHolder.nameText.setText(resultText.titleText);
            viewHolder.scoreText.setText(resultText.bodyText);
            viewHolder.timeText.setText(resultText.footerText);

            // With five items at positions 0 to 4, position 4 is last and even, so it gets the
            // oral drawable. Position 3 is odd and gets white; position 2 is even and gets
            // 0xFFF8FAFB. Every branch sets the background, so recycled rows are always restyled.
            int i = position % 2;
            int count = getCount() - 1;
            if (position == count && i == 0) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.mock_item_down_radius_oral_ract);
            } else if (position == count && i != 0) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.mock_item_down_radius_ract);
            } else if (i == 0) {
                viewHolder.itemLayout.setBackgroundColor(0xFFF8FAFB);
            } else {
                viewHolder.itemLayout.setBackgroundColor(0xffffffff);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView nameText;
        public TextView scoreText;
        public TextView timeText;
        public View itemLayout;
    }

}

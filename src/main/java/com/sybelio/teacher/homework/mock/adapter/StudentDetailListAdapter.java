/*
 * List adapter that hands each ResultGroup item to the row view. The row's layout root is expected
 * to be a MockStudentDetailItemView, which does all the binding itself.
 */
package com.sybelio.teacher.homework.mock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.bean.ResultGroup;
import com.sybelio.teacher.homework.mock.view.MockStudentDetailItemView;

public class StudentDetailListAdapter extends BaseListAdapter {

    public StudentDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mock_student_detail_list_item_layout, null, false);
        }
        ResultGroup resultGroup = (ResultGroup) getItem(position);
        // If the inflated root is some other view type, or the item is null, the row is returned
        // unbound and nothing fails.
        if(resultGroup!=null&&convertView instanceof MockStudentDetailItemView){
            ((MockStudentDetailItemView)convertView).bindData(resultGroup);
        }
        return convertView;
    }
}

/*
 * List adapter whose items must be Section objects. Each row is a MockQuestionItemView bound to
 * its own section. All rows share one flat list of Question objects, which setList rebuilds from
 * every section's items in order.
 */
package com.sybelio.teacher.homework.mock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.bean.MockPageItem;
import com.sybelio.teacher.homework.mock.bean.Section;
import com.sybelio.teacher.homework.mock.view.MockQuestionItemView;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseListAdapter{
    /**
     * Holds every section's questions in list order. setList rebuilds it, and each row receives
     * it.
     */
    private ArrayList<Question>  questions=new ArrayList<>();

    public QuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.mock_listview_item_layout,null,false);
        }
        Section section= (Section) getItem(position);
        if(section!=null&&convertView instanceof MockQuestionItemView){
                ((MockQuestionItemView)convertView).bindData(section,this);
            ((MockQuestionItemView)convertView).setQuestions(questions);
        }
        return convertView;
    }

    @Override
    public void setList(List list) {
        super.setList(list);
        // Cleared first so that a second setList call does not append the new questions after the
        // old ones. For example, sections holding 3 and 2 items yield 5 Questions, not 10, on a
        // repeat call.
        questions.clear();
        for(Object o:list){
            Section section= (Section) o;
            for(MockPageItem mockPageItem:section.questions){
                questions.add(new Question(mockPageItem.question));
            }
        }
    }
}

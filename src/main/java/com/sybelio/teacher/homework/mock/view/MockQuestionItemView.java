/*
 * Renders one section of a question list: a title, a subtitle and a grid of question results,
 * capped at ten cells until the user expands it. The expanded state lives on the Section itself,
 * so a toggle redraws the enclosing list adapter, and bindData reads the state back on each bind.
 * Tapping a cell opens the analysis screen at that question's page, passing the full question list
 * supplied by setQuestions.
 */
package com.sybelio.teacher.homework.mock.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.adapter.QuestionResultAdapter;
import com.sybelio.teacher.homework.mock.bean.MockPageItem;
import com.sybelio.teacher.homework.mock.bean.Section;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkAnalysisActivity;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.Question;

import java.util.ArrayList;
import java.util.List;

/***
 * 题目列表中的一个section
 */
public class MockQuestionItemView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleText;
    private TextView contentText;
    private TextView showMoreText;
    private GridView gridView;
    /**
     * Package-visible so RefreshAdapterTask can notify it after layout.
     */
    QuestionResultAdapter gridAdapter;

    private Context context;
    /**
     * The section last bound; its selected flag holds the expanded state.
     */
    private Section itemData;
    /**
     * The list adapter that owns this row; it is redrawn when the section is expanded or
     * collapsed.
     */
    private BaseListAdapter listAdapter;
    /**
     * Question details handed to the analysis screen; while this list is empty or null, a cell tap
     * does nothing.
     */
    private ArrayList<Question> questions=new ArrayList<>();

    public MockQuestionItemView(Context context) {
        super(context);
        this.context=context;
    }

    public MockQuestionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText=(TextView)findViewById(R.id.mock_list_item_title);
        contentText=(TextView)findViewById(R.id.mock_list_item_content);
        gridView=(GridView)findViewById(R.id.mock_list_item_grid);
        showMoreText=(TextView)findViewById(R.id.mock_show_more);
        gridView.setOnItemClickListener(this);
        gridAdapter=new QuestionResultAdapter(context);
        gridView.setAdapter(gridAdapter);
        showMoreText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Flips the section's flag and redraws the whole list, because bindData is what turns the
        // flag into the number of visible cells.
        if(v.getId()==R.id.mock_show_more){
            itemData.selected=!itemData.selected;
            listAdapter.notifyDataSetChanged();
        }
    }

    public void bindData(Section section, BaseListAdapter adapter) {
        listAdapter=adapter;
        titleText.setText(section.title);
        contentText.setText(section.subtitle);
        this.itemData = section;
        List<MockPageItem> sectionData=section.questions;
        // Ten or fewer questions need no toggle. Example: a section of 14 questions shows its
        // first 10 cells with "展开全部" (expand all) while collapsed, and all 14 with "收起" (collapse)
        // once expanded.
        if(sectionData.size()<=10){
            showMoreText.setVisibility(GONE);
            gridAdapter.setList(sectionData);
        }else{
            showMoreText.setVisibility(VISIBLE);
            showMoreText.setText(itemData.selected?"收起":"展开全部");
            if(itemData.selected){
                gridAdapter.setList(sectionData);
            }else{
                // subList is a view backed by the section's own list, not a copy.
                gridAdapter.setList(sectionData.subList(0,10));
            }
        }
        // The refresh is posted to the grid so it runs after the current layout pass.
        gridView.post(new RefreshAdapterTask(this));
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MockPageItem resultItem=(MockPageItem)gridAdapter.getItem(position);
        // Opens the analysis screen only when the cell has an item and question data has been set.
        if(null!=resultItem&&null!=questions&&questions.size()>0){
            Intent intent=new Intent(context, PrimaryTeacherHomeworkAnalysisActivity.class);
            // number starts at 1 and page_index at 0, so question 3 opens page 2.
            intent.putExtra("page_index",resultItem.number-1);
            intent.putParcelableArrayListExtra("question_data",questions);
            context.startActivity(intent);
            StatisticsHelper.logWithArgs("m_F31s1lOJ","o_EOmHwKm9",new String[]{resultItem.questionId});
        }
    }
}

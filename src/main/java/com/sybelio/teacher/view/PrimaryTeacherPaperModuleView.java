/*
 * Shows one module of a practice test paper: a title built from the module name and score, its
 * description, and a list of its papers in a TeacherScrollDisableListView. The adapter has no list
 * of its own and reads moduleInfo.paperList each time it is asked. So setModuleInfo only needs to
 * rebind the header and call notifyDataSetChanged for the list to follow. A tap on a paper in
 * range is passed as its position to the OnPaperSelectedListener, which
 * PrimaryTeacherPaperInfoLayout sets per module.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperItem;
import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperModuleInfo;

public class PrimaryTeacherPaperModuleView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context context;
    private TeacherScrollDisableListView paperListView;
    private PaperListAdapter paperAdapter;
    private View rootView;
    private TextView titleView;
    private TextView subTitleView;
    private PrimaryTeacherPracticeTestPaperModuleInfo moduleInfo;
    /**
     * Assigned only through setOnPaperSelectedListener, which ignores null, so a listener cannot
     * be removed once it is set.
     */
    private OnPaperSelectedListener paperSelectedListener;

    public PrimaryTeacherPaperModuleView(Context context) {
        this(context, null);
    }

    public PrimaryTeacherPaperModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.primary_teacher_layout_paper_module, this, true);
        this.initViews();
    }

    private void initViews(){
        titleView = (TextView) rootView.findViewById(R.id.primary_teacher_paper_module_title);
        subTitleView = (TextView) rootView.findViewById(R.id.primary_teacher_paper_module_sub_title);
        paperListView = (TeacherScrollDisableListView) rootView.findViewById(R.id.primary_teacher_paper_module_list);
        paperAdapter = new PaperListAdapter();
        paperListView.setAdapter(paperAdapter);
        paperListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if(index >= 0){
            if(moduleInfo.paperList != null
                    && index < moduleInfo.paperList.size()
                    && paperSelectedListener != null){
                paperSelectedListener.onPaperSelected(index);
            }
        }
    }

    /**
     * Fills the module string resource with moduleName and score, and uses description as the
     * subtitle. notifyDataSetChanged makes the list ask the adapter again for getCount and getView
     * from the current moduleInfo.
     */
    private void bindData(){
        if(titleView != null){
            titleView.setText(String.format(getResources().getString(R.string.primary_teacher_test_practice_module_title),
                    moduleInfo.moduleName, moduleInfo.score));
        }
        if(subTitleView != null){
            subTitleView.setText(moduleInfo.description);
        }
        if(paperListView != null){
            if(paperAdapter == null){
                paperAdapter = new PaperListAdapter();
            }
            paperAdapter.notifyDataSetChanged();
        }
    }

    public void setModuleInfo(PrimaryTeacherPracticeTestPaperModuleInfo moduleInfo) {
        // A null module is ignored, so the view keeps showing the previous module.
        if(moduleInfo != null){
            this.moduleInfo = moduleInfo;
            bindData();
        }
    }

    public void setOnPaperSelectedListener(OnPaperSelectedListener paperSelectedListener) {
        if(paperSelectedListener != null){
            this.paperSelectedListener = paperSelectedListener;
        }
    }

    private class PaperListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return moduleInfo != null && moduleInfo.paperList != null ?
                    moduleInfo.paperList.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            return moduleInfo != null && moduleInfo.paperList != null ?
                    moduleInfo.paperList.get(index) : null;
        }

        @Override
        public long getItemId(int index) {
            // The row id is just the position.
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup viewGroup) {
            // Rows are bound only for positions inside paperList; for any other position the
            // incoming convertView is returned unchanged.
            if(index >= 0 && moduleInfo.paperList != null
                    && index < moduleInfo.paperList.size()){
                PaperItemHolder itemHolder = null;
                if(convertView == null){
                    convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_layout_paper_item, null, false);
                    itemHolder = new PaperItemHolder();
                    itemHolder.titleView = (TextView) convertView.findViewById(R.id.primary_teacher_paper_title);
                    itemHolder.timeLengthView = (TextView) convertView.findViewById(R.id.primary_teacher_paper_time_length);
                    convertView.setTag(itemHolder);
                }else{
                    itemHolder = (PaperItemHolder) convertView.getTag();
                }
                PrimaryTeacherPracticeTestPaperItem paperItem = moduleInfo.paperList.get(index);
                // The title is the paper name followed by the formatted question count. The span
                // colors everything after the name gray: for a name "Unit 1" of length 6,
                // characters 6 to the end take 0xFF7D8694.
                String title = String.format(getResources()
                                .getString(R.string.primary_teacher_test_practice_paper_name),
                        paperItem.paperName, paperItem.questionCount);
                SpannableString paperTitle = new SpannableString(title);
                paperTitle.setSpan(
                        new ForegroundColorSpan(0xFF7D8694),
                        paperItem.paperName.length(),
                        title.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                itemHolder.titleView.setText(paperTitle);
                // The second line is the paper's durationMinutes put into the time-length string
                // resource.
                itemHolder.timeLengthView.setText(String.format(getResources()
                        .getString(R.string.primary_teacher_test_practice_paper_time_length),
                        paperItem.durationMinutes));
            }
            return convertView;
        }
    }

    /**
     * Holds a paper row's two text views in its tag, so a recycled row is not searched again.
     */
    private class PaperItemHolder{
        TextView titleView;
        TextView timeLengthView;
    }

    public interface OnPaperSelectedListener{
        void onPaperSelected(int paperIndex);
    }

}

/*
 * Displays the current paper title. A tap on the paper text opens a bottom wheel picker over the
 * paper names. The picked index is forwarded to the listener given to setPaperOptions and
 * remembered, so the picker reopens at it. Views are looked up in onFinishInflate, so
 * setPaperTitle works only after inflation. The view also implements BottomListDialog's option
 * callback, which forwards a choice in the same way.
 */
package com.sybelio.teacher.homework.mock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.wheelview.utils.WheelPickerUtil;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;

import java.util.ArrayList;

/***
 * 选择试卷
 */
public class MockPaperSelectView extends RelativeLayout implements View.OnClickListener, WheelPickerUtil.OnWheelViewClick, BottomListDialog.OnOptionSelectedListener {

    private TextView tipText;
    private TextView paperText;
    /**
     * Receives the picked item; set together with the names in setPaperOptions.
     */
    private WheelPickerUtil.OnWheelViewClick wheelListener;
    private ArrayList<String> paperNames=new ArrayList<>();
    /**
     * Passed to the picker as its starting position and updated after each forwarded pick.
     */
    private int selectedIndex = 0;
    private Context context;
    /**
     * Sent as the argument of the tap statistics event; set through setPaperName.
     */
    private String paperName="";

    public MockPaperSelectView(Context context) {
        super(context);
        this.context=context;
    }

    public MockPaperSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipText=(TextView)findViewById(R.id.teacher_mock_select_paper_tip_text);
        paperText=(TextView)findViewById(R.id.teacher_mock_select_paper_text);
        paperText.setOnClickListener(this);
    }

    public void setPaperTitle(String title){
        tipText.setText("试卷: "+title);
    }

    public void setPaperOptions(ArrayList<String> options, WheelPickerUtil.OnWheelViewClick listener){
        this.paperNames=options;
        this.wheelListener=listener;
    }

    public ArrayList<String> getPaperNames() {
        return paperNames;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.teacher_mock_select_paper_text:
                ((TextView)WheelPickerUtil.alertBottomWheelOption(context,paperNames,this,selectedIndex).findViewById(R.id.base_btnCancel)).setTextColor(0xff7d8694);
                StatisticsHelper.logWithArgs("m_F31s1lOJ","o_9mkaHEK2",new String[]{paperName});
                break;
        }
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    @Override
    public void onClick(View item, int index) {
        // With no listener the pick is dropped and selectedIndex stays unchanged, so the next
        // picker opens at the old position.
        if(null!=wheelListener){
            wheelListener.onClick(item,index);
            selectedIndex=index;
        }
    }

    @Override
    public void onOptionSelected(View target, String option, int position) {
        // Forwards the dialog's position the same way the wheel callback does and remembers it for
        // the next picker.
        wheelListener.onClick(target,position);
        selectedIndex=position;
    }
}

/*
 * A row that shows integral and flower texts and an optional "change" link. When the link is
 * tapped, TeacherCommonWebViewActivity opens with the stored URL. The layout is inflated and the
 * views are looked up in the constructor, so the setters below normally write straight to the
 * views; index is only stored and returned.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

public class PrimaryTeacherPaperItemView extends LinearLayout implements View.OnClickListener{

    private TextView integralInfoView;
    private TextView flowerInfoView;
    private TextView changeInfoView;
    /**
     * These fields hold values only while the views do not exist. initViews reads them during
     * construction, before any setter could run, so at that point they are still null.
     */
    private String integralInfo;
    private String flowerInfo;
    private String changeUrl;
    private int index;

    private View rootView;
    private Context context;

    public PrimaryTeacherPaperItemView(Context context) {
        this(context, null);
    }

    public PrimaryTeacherPaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.teacher_flower_info_layout, this, true);
        this.initViews();
    }

    private void initViews(){
        integralInfoView = (TextView) rootView.findViewById(R.id.teacher_class_integral_info);
        integralInfoView.setText(this.integralInfo);
        flowerInfoView = (TextView) rootView.findViewById(R.id.teacher_class_flower_info);
        flowerInfoView.setText(this.flowerInfo);
        changeInfoView = (TextView) rootView.findViewById(R.id.teacher_class_change_info);
        changeInfoView.setOnClickListener(this);
        // changeUrl is still null during construction, so the link starts hidden until
        // setChangeUrl is given a non-empty URL.
        if(StringUtils.isEmpty(changeUrl)){
            changeInfoView.setVisibility(GONE);
        }
    }

    /**
     * After construction flowerInfoView exists, so the text goes straight to the view and the
     * field is not updated.
     */
    public void setFlowerInfo(String flowerInfo) {
        if(flowerInfoView == null){
            this.flowerInfo = flowerInfo;
        }else{
            flowerInfoView.setText(flowerInfo);
        }
    }

    public void setIntegralInfo(String integralInfo) {
        if(integralInfoView == null){
            this.integralInfo = integralInfo;
        }else{
            integralInfoView.setText(integralInfo);
        }
    }

    public void setChangeUrl(String changeUrl) {
        // The URL is always stored, because onClick reads it later. A non-empty value makes the
        // link visible.
        this.changeUrl = changeUrl;
        if(StringUtils.isEmpty(changeUrl) && changeInfoView != null){
            changeInfoView.setVisibility(GONE);
        }else{
            changeInfoView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacher_class_change_info:
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", changeUrl);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * The index is only stored and returned here; nothing in this view reads it.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

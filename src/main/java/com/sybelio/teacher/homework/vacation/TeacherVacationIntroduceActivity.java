/*
 * Shows a vacation homework introduction as scrollable HTML text, with a close button and an
 * optional button that opens a URL in TeacherCommonWebViewActivity. onCreate reads the intent
 * extras first and then builds the views, because initViews uses loadUrl and showTitle to decide
 * whether that button shows. onClick handles both buttons: the rule button passes loadUrl on to
 * the web view screen, and the close button finishes the activity.
 */
package com.sybelio.teacher.homework.vacation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

public class TeacherVacationIntroduceActivity extends MyBaseActivity implements OnClickListener{
    /** 介绍信息 */
    private String introduceInfo;
    /** 介绍信息 */
    private TextView introduceView;
    /** 关闭 */
    private ImageView closeButton;
    /** 显示加分规则 */
    private TextView bonusPrincipleButton;
    /** 链接 */
    private String loadUrl;
    /** 标题让否显示 */
    private boolean showTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_vacation_introduce_layout);
        loadIntentExtras();
        initViews();
    }
    
    /**
     * 获取传过来的参数
     */
    private void loadIntentExtras(){
        Intent intent  = getIntent();
        // With no intent the fields keep their defaults, null and false, so the rule button stays
        // hidden and no text is set.
        if(null != intent){
            introduceInfo = intent.getStringExtra("vacation_introduce_info");
            loadUrl = intent.getStringExtra("key_load_url");
            showTitle = intent.getBooleanExtra("key_show_title", false);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        introduceView = (TextView) findViewById(R.id.teacher_vacation_introduce_info);
        closeButton = (ImageView) findViewById(R.id.teacher_vacation_close_btn);
        closeButton.setOnClickListener(this);
        
        bonusPrincipleButton = (TextView) findViewById(R.id.teacher_vacation_show_bonus_principle);
        bonusPrincipleButton.setOnClickListener(this);
        // Visible only when a URL was passed and key_show_title was true. For example, a URL with
        // showTitle false gives INVISIBLE, which still keeps the button's space in the layout.
        bonusPrincipleButton.setVisibility(StringUtils.isEmpty(loadUrl) || !showTitle ? View.INVISIBLE : View.VISIBLE);
        if (!StringUtils.isEmpty(introduceInfo)) {
            // The extra is parsed as HTML markup, and the scrolling movement method lets long text
            // scroll inside the TextView.
            introduceView.setText(Html.fromHtml(introduceInfo));
            introduceView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.teacher_vacation_show_bonus_principle:
            Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
            intent.putExtra("key_load_url",loadUrl);
            // Sent as the int 0, while this activity reads the same key as a boolean.
            intent.putExtra("key_show_title",0);
            startActivity(intent);
            break;
        case R.id.teacher_vacation_close_btn:
            finish();
            break;
        default:
            break;
        }
    }

}

/*
 * Shows an HTML introduction in a scrollable text view under a title, with a close button and an
 * optional link that opens a web page. onCreate sets the layout, reads the intent extras into
 * fields and then binds the views. Binding decides text and visibility from those fields, so the
 * extras must be read first. Tapping the link starts TeacherCommonWebViewActivity with the same
 * URL.
 */
package com.sybelio.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

public class TeacherIntroduceActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * 显示的内容
     */
    private TextView contentView;

    /**
     * 显示关闭按钮
     */
    private ImageView closeButton;

    /**
     * 奖学豆原则
     */
    private TextView bonusPrincipleView;

    /**
     * 提示标题
     */
    private TextView titleView;

    /**
     * 字符串--主要是html
     */
    private String introduceInfo;

    /**
     * 标题
     */
    private String title;

    /**
     * 跳转链接
     */
    private String loadUrl;

    /**
     * 链接显示状态
     */
    private boolean showUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_vacation_introduce_layout);
        loadIntentExtras();
        initViews();
    }

    /**
     * With a null intent every field keeps its default: null strings and showUrl false. That hides
     * the link and shows the default title.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            introduceInfo = intent.getStringExtra("vacation_introduce_info");
            title = intent.getStringExtra("key_title");
            loadUrl = intent.getStringExtra("key_load_url");
            showUrl = intent.getBooleanExtra("key_show_url", false);
        }
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        contentView = (TextView) findViewById(R.id.teacher_vacation_introduce_info);
        closeButton = (ImageView) findViewById(R.id.teacher_vacation_close_btn);
        closeButton.setOnClickListener(this);
        bonusPrincipleView = (TextView) findViewById(R.id.teacher_vacation_show_bonus_principle);
        bonusPrincipleView.setOnClickListener(this);
        // The link shows only when a non-empty URL was passed and key_show_url is true; missing
        // either hides it.
        if (StringUtils.isEmpty(loadUrl) || !showUrl) {
            bonusPrincipleView.setVisibility(View.GONE);
        } else {
            bonusPrincipleView.setVisibility(View.VISIBLE);
        }

        titleView = (TextView) findViewById(R.id.teacher_vacation_introduce_title);
        // Null or empty content leaves the text view unset. The scrolling movement method lets
        // long text scroll inside the TextView itself.
        if (!StringUtils.isEmpty(introduceInfo)) {
            contentView.setText(Html.fromHtml(introduceInfo));
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // Falls back to the fixed default title when no key_title extra was given.
        if (StringUtils.isEmpty(title)) {
            titleView.setText("说明");
        } else {
            titleView.setText(title);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        /** 关闭按钮 */
            case R.id.teacher_vacation_close_btn:
                finish();
                break;
            case R.id.teacher_vacation_show_bonus_principle:
                // Reuses the loadUrl from the extras, which is non-empty here because the view is
                // only visible in that case.
                Intent mIntent = new Intent(TeacherIntroduceActivity.this, TeacherCommonWebViewActivity.class);
                mIntent.putExtra("key_load_url", loadUrl);
                mIntent.putExtra("key_show_title", 0);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

}

/*
 * Small screen where the user types a custom server address. Cancel closes it through
 * CloseAddressClickListener and confirm goes to SaveAddressClickListener, which reads inputEdit
 * straight from this activity. Analytics and push sessions are resumed and paused with the screen.
 */
package com.sybelio.teacher.personal.functionmanage;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;

public class TeacherSetAddressActivity extends BaseActivity {

    /**
     * Package-private so SaveAddressClickListener can read the typed text.
     */
    EditText inputEdit;
    private Button confirmButton;
    private Button cancelButton;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_set_address_layout);
        titleText = (TextView) findViewById(R.id.teacher_input_text_title);
        inputEdit = (EditText) findViewById(R.id.teacher_input_text);
        // Focus is made possible and requested up front, so the input field is active as soon as
        // the screen opens.
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        cancelButton = (Button) findViewById(R.id.teacher_input_text_neg);
        cancelButton.setOnClickListener(new CloseAddressClickListener(this));
        confirmButton = (Button) findViewById(R.id.teacher_input_text_pos);
        confirmButton.setOnClickListener(new SaveAddressClickListener(this));
        // The title is set in code rather than taken from the layout.
        titleText.setText("设置地址");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push are resumed after super, and onPause pauses them in the same order.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

}

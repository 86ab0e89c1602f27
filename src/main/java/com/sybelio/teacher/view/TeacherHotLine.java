/*
 * Lays out a customer-service hotline entry whose text view, when tapped, optionally logs a
 * pending name and number. It then checks the call-phone permission through either a fragment or
 * the host activity and opens the dialer with the primary number. The primary number starts from a
 * string resource in onFinishInflate and can afterwards be overridden, but only with a non-empty
 * value.
 */
package com.sybelio.teacher.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.StringUtils;

public class TeacherHotLine extends LinearLayout implements View.OnClickListener {
    private Context context;

    private Fragment fragment;

    private TextView customServerText;
    //主号码
    private String primaryNumber;

    private String pendingNumber;

    private String pendingName;

    public TeacherHotLine(Context context) {
        super(context);
        setContext(context);
    }

    public TeacherHotLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public TeacherHotLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Setting the number from resources here means that a setPrimaryNumber call made before
        // inflation finishes is overwritten.
        primaryNumber = context.getResources().getString(R.string.primary_teacher_service_number);

        customServerText = (TextView) findViewById(R.id.teacher_hot_line_tx_custom_server);
        customServerText.setOnClickListener(this);
    }

    public void setCustomServerText(String desc) {
        customServerText.setText(desc);
    }

    public void setHelpText(String text) {
        setCustomServerText(text);
    }

    /**
     * 如果设置空值，就采用默认的主号码
     *
     * @param number 号码
     */
    public void setPrimaryNumber(String number) {
        if (!StringUtils.isEmpty(number)) primaryNumber = number;
    }

    @Override
    public void onClick(View v) {
        // The statistics event is sent only when both pending values are non-empty. The number
        // dialled below is always primaryNumber, never pendingNumber.
        if(!StringUtils.isEmpty(pendingName) && !StringUtils.isEmpty(pendingNumber)){
            StatisticsHelper.logSimple(pendingName, pendingNumber);
        }
        requestCallPermissionAndDial();
    }

    private void requestCallPermissionAndDial() {
        String[] permissions = {Manifest.permission.CALL_PHONE, Manifest.permission.CALL_PHONE};

        boolean isHavePermission;
        // With no fragment set, the context is cast to Activity, so the view must then be created
        // with an Activity context.
        if (fragment == null) {
            isHavePermission = ActivityUtil.checkPermissions((Activity) context, permissions, 1);
        } else {
            isHavePermission = ActivityUtil.checkPermissions(fragment, permissions, 1);
        }

        if (isHavePermission) {
            dialNumber();
        } else {
            CustomToast.showToast("未开启拨打电话权限").show();
        }
    }

    public void dialNumber() {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // Any failure to start it is only printed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + primaryNumber));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPendingCall(String name,String number) {
        this.pendingName = name;
        this.pendingNumber = number;
    }

}

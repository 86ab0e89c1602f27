/*
 * Screen for editing the teacher's shipping address. It is prefilled from the cached TeacherInfo,
 * and the region is chosen in TeacherRegisterChooseAddressActivity. The chosen region does not
 * come back as an activity result; it arrives as EventCenter event 1085, and event 1016 refreshes
 * the phone number. The submit button runs validateAndSubmit, which stops at the first failing
 * check with a toast. Only when every check passes does it dispatch a ShippingAddressParams
 * request answered by AddressModifyCallback. The region codes and shipping type are kept in
 * fields, not views, between these steps.
 */
package com.sybelio.teacher.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ShippingAddressParams;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.register.TeacherRegisterChooseAddressActivity;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.ShipTypeView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * 收货地址界面
 * 
 * 
 */
public class TeacherAddrActivity extends MyBaseActivity implements View.OnClickListener, TeacherCommonHeaderView.HeaderClickListener {

    // 地址标志
    public static String regionKey = "region";
    public static int addrType = 2;

    // 标题栏
    private TeacherCommonHeaderView headerView;

    private ClearEditText nameEdit;
    private ClearEditText phoneEdit;
    private TextView schoolText;
    private TextView addrText;
    private TextView detailAddrText;
    private TextView postText;
    private ShipTypeView expressView;
    private ShipTypeView emsView;

    /**
     * Either "express" or "ems" once fillTeacherInfo finds cached info or the user taps a shipping
     * option; null before that.
     */
    private String shippingType;
    private String realName;
    /**
     * A code of 0 means no region chosen yet; validateAndSubmit rejects any zero code.
     */
    private int provinceCode;
    private String provinceName;
    private int cityCode;
    private String cityName;
    private int countyCode;
    private String countyName;

    // 加载对话框
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_addr_info);
        // initViews must run first because fillTeacherInfo writes into the views it looks up.
        initViews();
        fillTeacherInfo();
        // The listeners registered here are removed in onDestroy.
        registerEventListeners();
    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_addr_title);
        headerView.setTitle("我的地址");
        headerView.setClickListener(this);

        nameEdit = (ClearEditText) findViewById(R.id.teacher_name);
        phoneEdit = (ClearEditText) findViewById(R.id.teacher_phone);
        schoolText = (TextView) findViewById(R.id.teacher_school);
        addrText = (TextView) findViewById(R.id.teacher_addr);
        detailAddrText = (TextView) findViewById(R.id.teacher_detail_addr);
        postText = (TextView) findViewById(R.id.teacher_post);
        expressView = (ShipTypeView) findViewById(R.id.ship_express);
        emsView = (ShipTypeView) findViewById(R.id.ship_ems);

        findViewById(R.id.rel_teacher_addr).setOnClickListener(this);
        findViewById(R.id.rel_motify_phone).setOnClickListener(this);
        findViewById(R.id.btn_commite).setOnClickListener(this);
        expressView.setOnClickListener(this);
        emsView.setOnClickListener(this);

        expressView.setTexts("普通快递", "市、县可到达");
        emsView.setTexts("邮局邮递", "乡、镇、村可到达");

        // Created once here and shown by submitAddress.
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
    }

    /**
     * Prefills the form from cached teacher info. Without it, or without a saved address, the codes
     * stay 0 (shippingType stays null without info), so submitting first asks for an address.
     */
    private void fillTeacherInfo() {
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfo != null) {
            realName = teacherInfo.real_name;
            nameEdit.setText(teacherInfo.receiver);
            schoolText.setText(teacherInfo.school_name);
            detailAddrText.setText(teacherInfo.detail_address);
            phoneEdit.setText(teacherInfo.receiver_phone);

            // The codes are boxed in TeacherInfo, so a null code is mapped to 0 instead of being
            // unboxed.
            provinceCode = teacherInfo.province_code != null ? teacherInfo.province_code : 0;
            provinceName = teacherInfo.province_name;
            cityCode = teacherInfo.city_code != null ? teacherInfo.city_code : 0;
            cityName = teacherInfo.city_name;
            countyCode = teacherInfo.county_code != null ? teacherInfo.county_code : 0;
            countyName = teacherInfo.county_name;
            addrText.setText(provinceName + " " + cityName + " " + countyName);
            postText.setText(teacherInfo.post_code);

            shippingType = teacherInfo.shipping_type;
            // A missing or unknown stored type falls back to "express", so one option is always
            // highlighted.
            if (!(StringUtils.isEqual(shippingType, "express") || StringUtils.isEqual(shippingType, "ems"))) {
                shippingType = "express";
            }

            if (StringUtils.isEqual(shippingType, "express")) {
                expressView.applyChosenStyle(true);
                emsView.applyChosenStyle(false);
            } else if (StringUtils.isEqual(shippingType, "ems")) {
                emsView.applyChosenStyle(true);
                expressView.applyChosenStyle(false);
            } else {
                emsView.applyChosenStyle(false);
                expressView.applyChosenStyle(false);
            }
        }

    }

    @Override
    public void onHeaderClick(int clickType) {
        switch (clickType) {
            // Type 0 is the header's left button; all other types are ignored.
            case 0:
                // 左按钮
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commite:
                validateAndSubmit();
                break;
            case R.id.rel_teacher_addr:
                // The region choice comes back through event 1085 in onEvent, not through
                // onActivityResult.
                Intent intent = new Intent(this, TeacherRegisterChooseAddressActivity.class);
                intent.putExtra("key_is_sele_area", true);
                intent.putExtra("region_code", "0");
                intent.putExtra("TOP_TITLE", "选择地址");
                startActivity(intent);
                this.overridePendingTransition(R.anim.teacher_push_bottom_in, R.anim.anim_do_nothing);
                break;
            case R.id.ship_express:
                shippingType = "express";
                expressView.applyChosenStyle(true);
                emsView.applyChosenStyle(false);
                break;
            case R.id.ship_ems:
                shippingType = "ems";
                emsView.applyChosenStyle(true);
                expressView.applyChosenStyle(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 事件注册
     */
    public void registerEventListeners() {
        // 1016 updates the phone field and 1085 delivers the chosen region.
        EventCenter.register(1016, this);
        EventCenter.register(1085, this);
    }

    /**
     * 事件注销
     */
    public void unregisterEventListeners() {
        EventCenter.unregister(1016, this);
        EventCenter.unregister(1085, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (event.code == 1016) {
            // The phone is taken from user_mobile, not receiver_phone as in fillTeacherInfo.
            TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
            if (teacherInfo != null) {
                phoneEdit.setText(teacherInfo.user_mobile);
            }
        } else if (event.code == 1085) {
            // If the event data is not a JSONObject, the exception is swallowed and the earlier
            // region fields are kept. optInt returns 0 for a missing code, so validation still
            // catches a missing region.
            try {
                JSONObject address = (JSONObject) event.data;
                provinceCode = address.optInt("province_code");
                provinceName = address.optString("province_name");
                cityCode = address.optInt("city_code");
                cityName = address.optString("city_name");
                countyCode = address.optInt("county_code");
                countyName = address.optString("county_name");
            } catch (Exception e) {
            }
            // The label is rebuilt even after a failed parse, from whatever the fields hold.
            addrText.setText(provinceName + " " + cityName + " " + countyName);
        }
    }

    // 收货信息校验
    private void validateAndSubmit() {
        // The region is checked first, so an empty form reports the missing address before the
        // missing name.
        if (provinceCode == 0 || StringUtils.isEmpty(provinceName) || cityCode == 0 || StringUtils.isEmpty(cityName) || countyCode == 0
                || StringUtils.isEmpty(countyName)) {
            CustomToast.showToast("请先选择地址").show();
            return;
        }
        String teacherName = nameEdit.getText().toString();
        if (StringUtils.isEmpty(teacherName)) {
            CustomToast.showToast("姓名不能为空").show();
            return;
        }
        // The limit uses weighted length: with 1 per ASCII char and 2 per other char, 10 Chinese
        // characters make 20 and pass, while 11 make 22 and fail.
        if (calcLength(teacherName) > 20) {
            CustomToast.showToast("中文不能超过10个，英文不超过20个").show();
            return;
        }
        String phoneNum = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(phoneNum)) {
            CustomToast.showToast("手机号码不能为空").show();
            return;
        }
        String detailAddr = detailAddrText.getText().toString();
        if (StringUtils.isEmpty(detailAddr)) {
            CustomToast.showToast("请填写详细地址").show();
            return;
        }
        // Re-reads the view text rather than detailAddr; the value is the same.
        if (StringUtils.containsInvalidChars(detailAddrText.getText().toString())) {
            CustomToast.showToast("详细地址格式不正确").show();
            return;
        }
        String post = postText.getText().toString();
        if (StringUtils.isEmpty(post)) {
            CustomToast.showToast("请填写邮政编码").show();
            return;
        }
        // Only the length is checked here, so six non-digit characters pass.
        if (postText.getText().toString().length() != 6) {
            CustomToast.showToast("邮政编码只能是6位").show();
            return;
        }
        // This can fail only when no cached info existed and no shipping option was tapped,
        // leaving shippingType null.
        if (!(StringUtils.isEqual(shippingType, "express") || StringUtils.isEqual(shippingType, "ems"))) {
            CustomToast.showToast("请选择配送方式").show();
            return;
        }

        submitAddress();
    }

    /**
     * HTTP REQUEST: 提交地址请求
     */
    private void submitAddress() {
        // Repeated taps do not call show twice while a request is pending.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The field values are read again from the views at send time. realName comes only from
        // cached info, so it is null when none existed.
        ShippingAddressParams request = new ShippingAddressParams(provinceCode, provinceName, cityCode, cityName, countyCode, countyName, detailAddrText.getText()
                .toString(), postText.getText().toString(), nameEdit.getText().toString(), shippingType, phoneEdit.getText().toString(), realName);
        TeacherApiDispatcher.dispatch(request, new AddressModifyCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * 功能简述:统计长度，ASCII字符算1，其他字符算2
     * 
     * @param value
     * @return
     */
    public int calcLength(final String value) {
        // Counts UTF-16 units, not code points: each unit below U+0080 adds 1 and any other adds
        // 2. For example, "Li明" gives 1 + 1 + 2 = 4, and empty input returns 0.
        int valueLength = 0;
        if (StringUtils.isEmpty(value)) {
            return valueLength;
        }
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) < '\u0080') {
                /* ASCII字符长度为1 */
                valueLength = valueLength + 1;
            } else {
                /* 其他字符长度为2 */
                valueLength = valueLength + 2;
            }
        }

        return valueLength;
    }
}

/*
 * Lets the teacher set a new avatar by taking a photo, after a camera permission check, or by
 * picking one from the gallery. Results come back through onActivityResult: code 100 (camera) and
 * code 101 (gallery) both lead to a square crop sized to the screen width. Code 102 (crop) encodes
 * the cropped file as Base64 and uploads it with AvatarRequest, answered by
 * HeadIconUploadCallback. PhotoPicker holds the photo URI and crop path between these steps.
 */
package com.sybelio.teacher.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AvatarRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.data.PhotoPicker;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.PhoneNumberUtil;
import com.sybelio.utils.StringUtils;

/**
 * 功能：教师头像设置
 */
public class TeacherHeadIconSettingActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Passed to cropPhoto as the crop size.
     */
    private int screenWidth;

    String cropPath;

    private Logger logger = new Logger("TeacherHeadIconSettingActivity");

    Dialog loadingDialog;// 加载提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_headicon_setting_activity);
        initViews();
    }

    private void initViews() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
        findViewById(R.id.btn_taking_picture).setOnClickListener(this);
        findViewById(R.id.btn_sele_picture_from_book).setOnClickListener(this);
        findViewById(R.id.btn_quit).setOnClickListener(this);
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch that reaches the activity, not consumed by a view, closes it.
        finish();

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sybelio.teacher.MyBaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 拍照
            case R.id.btn_taking_picture:
                // Request code 1; when permission is not yet granted, no photo is taken and the
                // answer arrives in onRequestPermissionsResult.
                if (ActivityUtil.checkPermissions(this, new String[] { Manifest.permission.CAMERA }, 1)) {
                    PhotoPicker.getInstance().takePhoto(this);
                }

                break;
            // 相册
            case R.id.btn_sele_picture_from_book:
                PhotoPicker.getInstance().pickPhoto(this);
                break;
            // 退出
            case R.id.btn_quit:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * onActivityResult回调
     * 
     * @param requestCode 启动时传入的请求码
     * @param resultCode 返回结果码 Activity.RESULT_OK 或 Activity.RESULT_CANCELED
     * @param intent 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored at every step.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100: // 拍照返回的结果
                    // Uses the URI that PhotoPicker kept when takePhoto started; the camera result
                    // intent is not read.
                    PhotoPicker.getInstance().cropPhoto(this, PhotoPicker.getInstance().getPhotoUri(), screenWidth);
                    break;
                case 101: // 选取照片返回的结果
                    if (intent != null) {
                        PhotoPicker.getInstance().cropPhoto(this, StringUtils.resolveUri(this, intent.getData()), screenWidth);
                    }
                    break;
                case 102: // 裁剪成正方形返回的信息
                    cropPath = PhotoPicker.getInstance().getCropPath();
                    // 图片上传到服务器
                    try {
                        // If encoding throws, the error is only printed and no upload or loading
                        // dialog happens.
                        uploadAvatar(PhoneNumberUtil.encodeFileToBase64(cropPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // Case 102 falls through to here, which only breaks.
                default:
                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String image) {
        // The dialog is shown before dispatch; HeadIconUploadCallback receives this activity.
        loadingDialog.show();
        logger.e(image + "");
        TeacherApiDispatcher.dispatch(new AvatarRequest(image), new HeadIconUploadCallback(this));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sybelio.teacher.MyBaseActivity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存界面状态
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a denial shows the dialog. After a grant nothing continues automatically, so the
        // user must tap the camera button again.
        if (!ActivityUtil.isAllGranted(grantResults)) {
            TeacherDialogs.createConfirmDialogSafe(this, "权限提醒",
                    "老师端的拍照写权限已经被禁止，会影响您的正常使用，请开启该权限，谢谢",
                    new HeadIconPickCallback(this), new HeadIconEmptyCallback(this), false, "去开启", "本次忽略").show();
        }
    }

}

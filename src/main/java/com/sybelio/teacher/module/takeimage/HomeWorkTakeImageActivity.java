/*
 * Lets a teacher gather homework images from the camera or the gallery, shows them in a horizontal
 * list where each can be deleted, and uploads them together. The launching intent supplies the
 * image limit, the upload parameter, a photo id and any images already chosen. The shared
 * imagePaths list drives everything else: the adapter, the count limit, the exit confirmation and
 * the upload. Gallery picks go through CropImageActivity, and every camera or crop result is
 * passed through ImageUtils.processImage before it is added. Submitting builds a JSON list of file
 * sizes, shows a non-cancelable loading dialog and hands the request to DownloadHelper with an
 * UploadCallback. Event 5006 from EventCenter closes the dialog and finishes the screen.
 */
package com.sybelio.teacher.module.takeimage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.PhotoPicker;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.ImageUtils;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkTakeImageActivity extends MyBaseActivity implements View.OnClickListener, EventCenter.EventListener,
        ImageGridAdapter.OnImageDeleteListener {

    public static final String     UPLOAD_SUCCESS_RETURN_DATA = "upload_success_return_data";
    private static final int MAX_IMAGE_COUNT_DEFAULT = 5;
    private static final int DEFAULT_MAX_IMAGE_COUNT = 3;// 允许上传图片数

    /**
     * Replaced in onCreate by the "image_max_count" extra, so the value of 3 applies only when the
     * extra is absent.
     */
    private int maxImageCount = DEFAULT_MAX_IMAGE_COUNT;

    private ArrayList<String> imagePaths = new ArrayList<String>();
    private TextView imageTipsView;
    private HorizontalListView imageListView;
    private LinearLayout contentLayout;
    private Dialog loadingDialog;

    private ImageGridAdapter imageAdapter;
    private String uploadUrl = "v1/user/file/upload.vpage";
    /**
     * Holds one entry per image in imagePaths, in the same order, and is rebuilt on each submit.
     */
    private List<FileInfo> uploadItems = new ArrayList<FileInfo>();

    private static final int ERROR_CODE_A = 30101;
    private static final int ERROR_CODE_B = 30012;
    private static final int ERROR_CODE_C = 30205;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloaded images are not trimmed to this limit; it is checked only when the user tries
        // to add another image.
        maxImageCount = getIntent().getIntExtra("image_max_count", DEFAULT_MAX_IMAGE_COUNT);
        uploadRequestParameter = getIntent().getStringExtra("upload_request_parameter");
        photoId = getIntent().getStringExtra("photo_id");
        List<String> imageListExtra = getIntent().getStringArrayListExtra("image_url_list");
        if(null != imageListExtra && imageListExtra.size() > 0){
            imagePaths.addAll(imageListExtra);
        }
        setContentView(R.layout.teacher_activity_take_image);
        initViews();
        // Paired with the unregister in onDestroy, which uses the same code and listener.
        EventCenter.register(5006, this);
    }

    private void initViews() {
        imageTipsView = (TextView) findViewById(R.id.teacher_takeimage_image_tips);
        imageListView = (HorizontalListView) findViewById(R.id.teacher_takeimage_hlv_image_list);
        contentLayout = (LinearLayout) findViewById(R.id.teacher_takeimage_content_layout);
        android.view.ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The row is a quarter of the screen width tall, for example 270 px on a screen 1080 px
        // wide.
        params.height = ScreenUtils.getScreenWidth() / 4;
        contentLayout.setLayoutParams(params);
        findViewById(R.id.teacher_takeimage_btn_take_photo).setOnClickListener(this);
        findViewById(R.id.teacher_takeimage_btn_choose_photo).setOnClickListener(this);
        findViewById(R.id.teacher_takeimage_btn_quit).setOnClickListener(this);
        findViewById(R.id.teacher_takeimage_btn_ok).setOnClickListener(this);
        imageAdapter = new ImageGridAdapter(this);
        imageListView.setListAdapter(imageAdapter);
        imageAdapter.setDeleteListener(this);
        // This tip is visible only while the list is empty; refreshImageList toggles it against
        // the image list.
        imageTipsView.setText(getString(R.string.teacher_camera_count_tip_text1));
        refreshImageList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.unregister(5006, this);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Shared by the back key and the quit button, so both ask for confirmation once at least one
     * image is held.
     */
    private void handleBack() {
        if (imagePaths.size() > 0) {
            showExitConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // Quit and OK are handled before the count check, so they still work when the limit is
        // reached.
        if (viewId == R.id.teacher_takeimage_btn_quit) {
            handleBack();
        } else if (viewId == R.id.teacher_takeimage_btn_ok) {
            submitImages();
        } else if (imagePaths.size() < maxImageCount) {
            StatisticsHelper.logSimple("camera_component", "pic_add_begin");
            if (viewId == R.id.teacher_takeimage_btn_take_photo) { // 拍照上传
                // The camera screen is started only when checkPermissions returns true; a refused
                // permission is handled in onRequestPermissionsResult.
                if (ActivityUtil.checkPermissions(HomeWorkTakeImageActivity.this, new String[]{"android.permission.CAMERA"}, 1)) {
                    Intent intent = new Intent(this, TakePhotosActivity.class);
                    startActivityForResult(intent, 110);
                }
            } else if (viewId == R.id.teacher_takeimage_btn_choose_photo) { // 相册选择
                PhotoPicker.getInstance().pickPhoto(HomeWorkTakeImageActivity.this);
            }
        } else {
            CustomToast.showToast(getString(R.string.teacher_camera_count_tip_text, Integer.valueOf(maxImageCount))).show();
        }
    }

    private void showLoadingDialog() {
        // Dismisses any dialog already showing before the field is replaced, so no earlier loading
        // dialog is left on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = TeacherDialogs.createLoadingDialog(this, getString(R.string.teacher_upload_image_loading));
        // Not cancelable, so the back key cannot hide it while the upload is running.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    final void finishUploadWithMessage(String msg) {
        // An empty message skips the toast, as in onEvent, which passes "" and only needs the
        // dialog closed.
        if (!StringUtils.isEmpty(msg)) {
            CustomToast.showToast(msg).show();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showExitConfirmDialog() {
        // A new dialog is built on each call and stored in exitDialog.
        exitDialog = TeacherDialogs.createConfirmDialogWithStyle(this, "", getString(R.string.teacher_cancle_dialog_text),
                new FinishActivityCallback(this), new DismissDialogCallback(this), false,
                getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal);
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String resultPath;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110: // 拍照返回
                    resultPath = data.getStringExtra("image_path");

                    // Request 110 checks for an empty path; request 111 below does not, but
                    // addImagePath ignores an empty processed path.
                    if (!StringUtils.isEmpty(resultPath)) {
                        addImagePath(ImageUtils.processImage(this, resultPath, ""));
                    } else {
                        CustomToast.showResToast(R.string.teacher_upload_photo_false).show();
                    }
                    break;
                case 111: // 裁剪返回
                    resultPath = data.getStringExtra("image_path");
                    addImagePath(ImageUtils.processImage(this, resultPath, ""));
                    break;
                case 101: // 相册返回
                    if (data == null || data.getData() == null) {
                        CustomToast.showResToast(R.string.teacher_upload_photo_false).show();
                        return;
                    }
                    // Gallery results are turned into a file path here; an empty path shows the
                    // category-failure toast.
                    resultPath = StringUtils.getPathFromUri(this, data.getData());
                    if (StringUtils.isEmpty(resultPath)) {
                        CustomToast.showResToast(R.string.teacher_get_category_fail).show();
                    } else if (resultPath.length() > 4 && resultPath.substring(resultPath.length() - 4, resultPath.length()).equalsIgnoreCase(".gif")) {
                        // 不支持gif图片
                        CustomToast.showResToast(R.string.teacher_not_support_gif).show();
                    } else {
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("image_path", resultPath);
                        startActivityForResult(intent, 111);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1000) {    // 重新拍照
            Intent intent = new Intent(this, TakePhotosActivity.class);
            startActivityForResult(intent, 110);
        }
    }

    // 不保存实例状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private String uploadRequestParameter;
    String photoId;

    private void submitImages() {

        // With no images, only a toast is shown and no loading dialog appears.
        if (imagePaths.size() == 0) {
            CustomToast.showToast(getString(R.string.teacher_no_pic_tips)).show();
            return;
        }
        showLoadingDialog();
        // Cleared first so that a repeated submit does not carry entries over from the previous
        // attempt.
        uploadItems.clear();
        for (String imgPath : imagePaths) {
            long iamgeSize = 0;
            try {
                // If getFileSize throws IllegalArgumentException, the size stays 0 and the image
                // is still included in the upload.
                iamgeSize = FileUtils.getFileSize(new File(imgPath));
            } catch (IllegalArgumentException e) {

            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setType(MediaItem.TYPE_IMAGE);
            fileInfo.setSize(iamgeSize);
            uploadItems.add(fileInfo);
        }

        // The paths and the JSON metadata list are in the same order, because both are built from
        // imagePaths.
        UploadRequest uploadRequest = new UploadRequest(uploadRequestParameter, imagePaths, new Gson().toJson(uploadItems));
        StatisticsHelper.logSimple("camera_component", "pic_submit_begin");
        DownloadHelper.startDownload(uploadRequest, new UploadCallback(this), uploadUrl);
    }

    void logCameraEvent(String eventId, String error_msg) {
        StatisticsHelper.logWithEtc("camera_component", eventId, error_msg);
    }

    /**
     * Starts from the generic upload-failed text and replaces it only for codes 5007, 1003, 5004
     * and 4002. Codes 3001 to 3004 and any other code keep the generic text and are logged as
     * "pic_submit_fail". The log entry joins the code and the text, for example
     * "error_message=5004_" followed by the file-not-found string.
     */
    String getUploadErrorMessage(int code, String msg) {

        String errorMsg = getString(R.string.teacher_upload_photo_false);
        switch (code) {
            case 5007:
                errorMsg = getString(R.string.teacher_error_network_connect);
                logCameraEvent("network_anomaly", "error_message=" + code + '_' + errorMsg);
                break;
            case 1003:
                errorMsg = getString(R.string.teacher_error_no_network);
                logCameraEvent("network_not_connected", "error_message=" + code + '_' + errorMsg);
                break;
            case 5004:
                errorMsg = getString(R.string.teacher_error_file_not_found_pic);
                logCameraEvent("file_missing", "error_message=" + code + '_' + errorMsg);
                break;
            case 4002:
                errorMsg = getString(R.string.teacher_error_no_sdcard);
                logCameraEvent("pic_submit_fail", "error_message=" + code + '_' + errorMsg);
                break;
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            default:
                logCameraEvent("pic_submit_fail", "error_message=" + code + '_' + errorMsg);
                break;

        }

        return errorMsg;
    }

    private void addImagePath(String path) {
        // An empty path, for example when processing produces nothing, is not added, but the list
        // is still refreshed.
        if (!StringUtils.isEmpty(path)) {
            imagePaths.add(path);
            StatisticsHelper.logSimple("camera_component", "pic_add_sucess");
        }
        refreshImageList();
    }

    private void refreshImageList() {
        // The adapter receives the same list object that onDelete and addImagePath change, and
        // each change calls this method again.
        imageAdapter.setImages(imagePaths);
        if (imagePaths.size() == 0) {
            imageTipsView.setVisibility(View.VISIBLE);
            imageListView.setVisibility(View.GONE);
        } else {
            imageTipsView.setVisibility(View.GONE);
            imageListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDelete(String imagePath) {
        // ArrayList.remove(Object) removes only the first equal path, so if the same path was
        // added twice, one copy stays.
        imagePaths.remove(imagePath);
        StatisticsHelper.logSimple("camera_component", "pic_del_confirm");
        refreshImageList();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 5006:
                // Passes an empty message, so the loading dialog closes without a toast before the
                // screen finishes.
                finishUploadWithMessage("");
                finish();
                break;
            default:
                break;
        }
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

    CountdownDialog exitDialog;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog is shown only when at least one requested permission was refused; when all
        // are granted, nothing happens here and the user must press the camera button again.
        if (!ActivityUtil.isAllGranted(grantResults)) {
            TeacherDialogs.createConfirmDialogSafe(HomeWorkTakeImageActivity.this
                    , "权限提醒"
                    , "老师端的拍照写权限已经被禁止，会影响您的正常使用，请开启该权限，谢谢"
                    , new FinishAllCallback(this)
                    , new NoOpCallback(this), false, "去开启", "本次忽略").show();
        }
    }
}

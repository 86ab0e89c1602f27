/*
 * Launches camera capture, gallery pick and image crop activities for a result, from either an
 * Activity or a support Fragment, and reports only whether the launch itself worked. The singleton
 * remembers the capture target and the crop output, so the caller's result handler reads them
 * afterwards through getCaptureUri and getCropPath; each new launch overwrites them. On API 24 and
 * up the camera writes to a FileProvider content uri in the app's external files Pictures
 * directory. Below that it writes to a file uri in the public Pictures directory. Crops always go
 * to a file in the cache directory.
 */
package com.sybelio.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.sybelio.codes.ResultCodes;
import com.sybelio.download.CacheFsManager;
import com.sybelio.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HeadPortraitManager {

    /**
     * 
     *<p> 这个类给出所有函数处理后的状态
     */
    public enum PictureClipStatus {
        enPictureClipStatus_Open_Success, //操作正常
        enPictureClipStatus_Open_Failed, //打开失败
        enPictureClipStatus_SdCard_Not_Exist, //Sd卡不存在
        enPictureClipStatus_SdCard_No_Memory, //Sd卡空间不足
        enPictureClipStatus_Params_Error, //参数不合规
    }
	private Logger logger = new Logger("HeadPortraitManager");
	
	/**
	 * Width and height in pixels of the square crop output when a non-zero method is passed.
	 */
	private static final int cropSizeSmall = 200;
	private static final int maxSizeMedium = 300;
	private static final int maxSizeLarge = 400;
	
	
	/**
	 * Set by each camera launch and read back by getCaptureUri once the camera returns.
	 */
	private Uri captureUri = null;
	/**
	 * Replaced by each crop launch; getCropPath returns its file path.
	 */
	private Uri cropOutputUri = null;
	
	private static HeadPortraitManager instance = null;
	
	private HeadPortraitManager() {}
	
	public static synchronized HeadPortraitManager getInstance(){
		if(instance == null){
			instance = new HeadPortraitManager();				
		}
		return instance;
	}
	
	public Uri getCaptureUri() {
		return captureUri;
	}
	
	public String getCropPath() {
		// cropOutputUri is always built from a file, so getPath gives the filesystem path of the
		// crop output.
		return cropOutputUri == null ? null : cropOutputUri.getPath();
	}
	
	/**
	 *@param fragment 当前的Fragment 主要是利用 fragment.startActivityForResult打开相机
	 *@return 返回PictureClipStatus操作状态码
	 */
	public PictureClipStatus openCameraFromFragment(Fragment fragment) {
		// A fragment not yet attached returns a null activity, which startCameraIntent answers
		// with Params_Error.
		if (fragment != null) {
			Activity activity = fragment.getActivity();
			return startCameraIntent(activity, fragment);
			
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	
	/**
	 * 
	 *@param activity 当前的activity 主要是利用 activity.startActivityForResult打开相机
	 *<p>
	 */
	public PictureClipStatus openCamera(Activity activity) {
		if (activity != null) {
			return startCameraIntent(activity, null);	
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	private PictureClipStatus startCameraIntent(Activity activity, Fragment fragment) {
		PictureClipStatus status = PictureClipStatus.enPictureClipStatus_Params_Error;
		if(activity!=null){
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0以上获取Uri的方法
				if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
					// The write grant lets the camera app store the picture behind the content
					// uri.
					cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					captureUri = createCaptureUri(activity); //生成uri
				}	
			
			} else {  //7.0以下获取uri的方法
				captureUri = createLegacyCaptureUri();
			}
			// EXTRA_OUTPUT makes the camera save the full image to captureUri instead of returning
			// a small bitmap in the result.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			try {
				// startActivityFromFragment delivers the result to the fragment's
				// onActivityResult. A fragment whose host is not a FragmentActivity falls back to
				// the activity.
				if (fragment != null && activity instanceof FragmentActivity) {
					FragmentActivity fa = (FragmentActivity) activity;
					fa.startActivityFromFragment(fragment, cameraIntent, ResultCodes.REQUEST_CAMERA);
				}else{
					activity.startActivityForResult(cameraIntent, ResultCodes.REQUEST_CAMERA);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any launch error, such as no app handling the intent, is reported as Open_Failed
				// rather than thrown.
				return PictureClipStatus.enPictureClipStatus_Open_Failed;
			} 
			status = PictureClipStatus.enPictureClipStatus_Open_Success;
		}
		return status;
	}

	
	/**
	 * 
	 *@param fragment 当前的Fragment 主要是利用 fragment.startActivityForResult进行图片裁剪
	 *@param uri 指定要裁剪的图片的uri
	 *@param method 为0时不限定裁剪比例和输出大小
	 *@return 返回PictureClipStatus操作状态码
	 */
	public PictureClipStatus cropFromFragment(Fragment fragment, Uri uri, int method) {
		if (fragment != null) {
			Activity activity = fragment.getActivity();
			return startCropIntent(activity, fragment, uri, method);
			
		}
		
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	
	/**
	 * 
	 *@param activity 当前的activity 主要是利用 activity.startActivityForResult进行图片裁剪
	 *@param uri 指定要裁剪的图片的uri
	 *@param method 为0时不限定裁剪比例和输出大小
	 *@return 返回PictureClipStatus操作状态码
	 */
	public PictureClipStatus cropImage(Activity activity, Uri uri, int method) {
		if (activity != null) {
			return startCropIntent(activity, null, uri, method);
		}
		
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	/**
	 *@param aFragment 当前的Fragment 不为空时通过它打开图片裁剪Intent
	 *@return 返回PictureClipStatus操作状态码
	 */
	private PictureClipStatus startCropIntent(Activity activity, Fragment aFragment, Uri uri, int method) {
		PictureClipStatus status = PictureClipStatus.enPictureClipStatus_Params_Error;
		// A null image uri is a parameter error and launches nothing.
		if (activity != null && uri != null) {	
			// This crop action is not part of the public SDK, so devices without a handler fail
			// the launch and get Open_Failed.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			configureCropIntent(cropIntent, uri, method);
			try {
				if (activity instanceof FragmentActivity && aFragment != null) {
                    FragmentActivity fa = (FragmentActivity) activity;
                    fa.startActivityFromFragment(aFragment, cropIntent, ResultCodes.REQUEST_CROP);
                }else{
                    activity.startActivityForResult(cropIntent, ResultCodes.REQUEST_CROP);
                }
			} catch (Exception e) {
				e.printStackTrace();
				return PictureClipStatus.enPictureClipStatus_Open_Failed;
			} 
			status = PictureClipStatus.enPictureClipStatus_Open_Success;
		}
		
		return status;
	}
	
	/**
	 *@param fragment 当前的Fragment 主要是利用 fragment.startActivityForResult打开图片选择Intent
	 *@return 返回PictureClipStatus操作状态码
	 */
	public PictureClipStatus pickFromFragment(Fragment fragment) {
		if (fragment != null) {
			
			Activity activity = fragment.getActivity();
			return startPickIntent(activity, fragment);
		}
		
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}

	/**
	 * 
	 *@param activity 当前的activity 主要是利用 activity.startActivityForResult打开图片选择Intent
	 *@return 返回PictureClipStatus操作状态码
	 */
	public PictureClipStatus pickImage(Activity activity) {
		if (activity != null) {
			return startPickIntent(activity, null);	
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	private PictureClipStatus startPickIntent(Activity activity, Fragment aFragment) {
		PictureClipStatus status = PictureClipStatus.enPictureClipStatus_Params_Error;
		if(activity!=null){
		// Picks from external image media; the chosen image's uri comes back in the result
		// intent's data.
		Intent intent_pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent_pick.setType("image/*");
		try {
			if (activity instanceof FragmentActivity && aFragment != null) {
                FragmentActivity fa = (FragmentActivity) activity;
                fa.startActivityFromFragment(aFragment, intent_pick, ResultCodes.REQUEST_PICK);
            }else{
                activity.startActivityForResult(intent_pick, ResultCodes.REQUEST_PICK);
            }
		} catch (Exception e) {
			e.printStackTrace();
				return PictureClipStatus.enPictureClipStatus_Open_Failed;
			} 
			status = PictureClipStatus.enPictureClipStatus_Open_Success;
		}
		return status;
	}
	
	
	
	
	private void configureCropIntent(Intent intent, Uri uri, int method) {
		if (intent != null) {
			intent.setDataAndType(uri, "image/*");
			// 裁剪模式
			intent.putExtra("crop", "true");
			// With method 0 the crop is free-form at the source size. Any other value fixes a 1:1
			// ratio and a 200 by 200 pixel output.
			if (method != 0) {
				// 输出比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// 输出大小
				intent.putExtra("outputX", cropSizeSmall);
				intent.putExtra("outputY", cropSizeSmall);
			}
			// 设置输出位置和输出格式
			cropOutputUri = createCropOutputUri();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
			intent.putExtra("noFaceDetection", true); // no face detection
			// With return-data false the cropper writes to EXTRA_OUTPUT instead of putting the
			// bitmap in the result.
			intent.putExtra("return-data", false);
			
			 //符合SDK>=24时候
	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
	            // Grant flags apply to uris in the intent's data and ClipData, so the crop app
	            // gets read and write access to the source uri.
	            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	            ClipData clipData = ClipData.newRawUri("output",uri);
	            intent.setClipData(clipData);
	        }

		}
	}
	
	// 创建captureUri
	private Uri createCaptureUri(Context context) {
		File f = createCaptureFile(context);
		// The authority is the package name plus .fileProvider and must match a FileProvider
		// declared for this app. Otherwise getUriForFile throws, and the exception reaches the
		// caller.
		return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", f);
	}

	// 7.0以下使用 file uri
	private Uri createLegacyCaptureUri() {
		File f = createPublicPictureFile();
		return f == null ? null : Uri.fromFile(f);
	}

	// 存放在应用外部存储私有目录 files/Pictures 下
	private File createCaptureFile(Context context) {
		// This directory is private to the app, which is why a content uri is needed to hand the
		// file to the camera.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		return new File(dir + File.separator + generateImageFileName());
	}

	// 外部存储公共 Pictures 目录
	private File createPublicPictureFile() {
		File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// A missing directory is created. If creation fails, null is returned and the camera gets
		// no output uri.
		if (!pictureDir.exists()) {
			boolean mkdirs = pictureDir.mkdirs();
			if (!mkdirs) {
				logger.error("failed to create directory");
				return null;
			}
		}
		return new File(pictureDir.getPath() + File.separator + generateImageFileName());
	}

	private String generateImageFileName() {
		// Names use local time to the second, as IMG_yyyyMMdd_HHmmss.jpg, so two captures in the
		// same second get the same name.
		String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return "IMG_" + timestamp + ".jpg";
	}
	
	//创建输出uri
	private Uri createCropOutputUri() {
		// Names are the current millisecond time, placed in the directory CacheFsManager reports.
		return Uri.fromFile(new File(CacheFsManager.getInstance().getCacheDir() + File.separator + System.currentTimeMillis() + ".jpg"));
	}
}

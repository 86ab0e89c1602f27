/*
 * Launches the system camera, the gallery picker or the crop screen for an Activity or a support
 * Fragment. The returned ClipStatus only tells whether the launch itself worked. Results reach the
 * caller's onActivityResult with request code 100 for the camera, 101 for the gallery and 102 for
 * crop. The shared instance keeps the camera output Uri and the crop output Uri between the launch
 * and that callback, for getPhotoUri and getCropPath. Each new launch replaces the stored Uri, so
 * only the latest capture or crop can be read back.
 */
package com.sybelio.teacher.data;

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

import com.sybelio.log.Logger;
import com.sybelio.download.CacheFsManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPicker {

	private Logger logger = new Logger("HeadPortraitManager");

	public enum ClipStatus {
		enPictureClipStatus_Open_Success, // 启动摄像头成功
		enPictureClipStatus_Open_Failed, // 启动摄像头失败
		enPictureClipStatus_SdCard_Not_Exist, // SD 卡不存在
		enPictureClipStatus_SdCard_No_Memory, // SD 卡不够内存
		enPictureClipStatus_Params_Error, // 相关参数不对
	}

	private static final int CROP_SIZE_SMALL = 200;
	private static final int CROP_SIZE_MEDIUM = 300;
	private static final int CROP_SIZE_LARGE = 400;

	/**
	 * Set when the camera is launched and read through getPhotoUri after it returns; null until
	 * the first capture.
	 */
	private Uri photoUri = null;
	/**
	 * Set to a new cache file each time a crop intent is configured.
	 */
	private Uri cropUri = null;

	private static PhotoPicker instance = null;

	private PhotoPicker() {
	}

	public static synchronized PhotoPicker getInstance() {
		if (instance == null) {
			instance = new PhotoPicker();
		}
		return instance;
	}

	public Uri getPhotoUri() {
		return photoUri;
	}

	public String getCropPath() {
		if (cropUri == null) {
			return null;
		}
		return cropUri.getPath();
	}

	// **********************************************************打开照相机begin
	/**
	 * fragment调用
	 */
	public ClipStatus takePhoto(Fragment activity) {
		if (activity != null) {
			// Uses the fragment's host activity; a detached fragment gives null there, and
			// startCamera then returns Params_Error.
			return startCamera(activity.getActivity(), activity);
		}
		return ClipStatus.enPictureClipStatus_Params_Error;
	}

	/**
	 * activity使用
	 */
	public ClipStatus takePhoto(Activity activity) {
		if (activity != null) {
			return startCamera(activity, null);
		}
		return ClipStatus.enPictureClipStatus_Params_Error;
	}

	private ClipStatus startCamera(Activity activity, Fragment fragment) {
		ClipStatus status = ClipStatus.enPictureClipStatus_Open_Success;
		if (activity != null) {
			// Ensure that there's a camera activity to handle the intent
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// From Android N on, a file-scheme Uri can't be handed to another app, so the camera
			// gets a FileProvider content Uri. Older versions write straight to a file in the
			// public Pictures directory.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// When no app handles the capture intent, no new Uri is made, and the launch below
				// throws and is reported as Open_Failed.
				if (takePictureIntent.resolveActivity(activity
						.getPackageManager()) != null) {
					takePictureIntent
							.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
					photoUri = getFileProviderUri(activity);
				}
			} else {
				photoUri = getPhotoUriFromFile();
			}

			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			try {
				// Starting through FragmentActivity.startActivityFromFragment sends the result to
				// the fragment's own onActivityResult; otherwise it goes to the activity.
				if(fragment != null && activity instanceof FragmentActivity) {
					((FragmentActivity)activity).startActivityFromFragment(fragment, takePictureIntent, 100);
				}else {
					activity.startActivityForResult(takePictureIntent, 100);
				}
			} catch (Exception e) {
				e.printStackTrace();
				status = ClipStatus.enPictureClipStatus_Open_Failed;
			}

		} else {
			status = ClipStatus.enPictureClipStatus_Params_Error;
		}
		return status;
	}

	// **********************************************************打开照相机end

	public ClipStatus cropPhoto(Fragment activity, Uri imageUri, int quality) {

		if (activity != null) {
			return startCrop(activity.getActivity(), activity, imageUri,
					quality);
		}
		return ClipStatus.enPictureClipStatus_Params_Error;
	}

	/**
	 * activity使用
	 */
	public ClipStatus cropPhoto(Activity activity, Uri imageUri, int quality) {
		if (activity != null) {
			return startCrop(activity, null, imageUri,
					quality);
		}
		return ClipStatus.enPictureClipStatus_Params_Error;
	}

	// **********************************************************裁切图片begin
	private ClipStatus startCrop(Activity activity, Fragment fragment, Uri imageUri,
			int quality) {
		ClipStatus status = ClipStatus.enPictureClipStatus_Open_Success;
		// A null source image is a parameter error, and nothing is launched.
		if (activity != null && imageUri != null) {

			// The crop screen is whatever app answers this action; if none does, the start below
			// fails and Open_Failed is returned.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");

			configureCropIntent(cropIntent, imageUri, quality);
			try {
				if(activity instanceof FragmentActivity && fragment != null) {
					((FragmentActivity)activity).startActivityFromFragment(fragment, cropIntent, 102);
				}else {
					activity.startActivityForResult(cropIntent, 102);
				}
			} catch (Exception e) {
				e.printStackTrace();
				status = ClipStatus.enPictureClipStatus_Open_Failed;
			}
		} else {
			status = ClipStatus.enPictureClipStatus_Params_Error;
		}

		return status;
	}

	// **********************************************************裁切图片end
	// **********************************************************从相册中选图begin

	/**
	 * fragment里使用
	 */
	public ClipStatus pickPhoto(Fragment activity) {
		if (activity != null) {
			return startPick(activity.getActivity(), activity);
		}
		return ClipStatus.enPictureClipStatus_Params_Error;
	}

	/**
	 * activity里使用
	 */
	public ClipStatus pickPhoto(Activity activity) {
		if (activity != null) {
			return startPick(activity, null);
		}
		return ClipStatus.enPictureClipStatus_Params_Error;
	}

	private ClipStatus startPick(Activity activity, Fragment fragment) {
		ClipStatus status = ClipStatus.enPictureClipStatus_Open_Success;
		if (activity != null) {
			// Asks for any image from external media; the chosen item's Uri comes back as the
			// result intent's data.
			Intent photoPickerIntent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			photoPickerIntent.setType("image/*");
			try {
				if(activity instanceof FragmentActivity && fragment != null) {
					((FragmentActivity)activity).startActivityFromFragment(fragment, photoPickerIntent, 101);
				}else {
					activity.startActivityForResult(photoPickerIntent, 101);
				}			
			} catch (Exception e) {
				e.printStackTrace();
				status = ClipStatus.enPictureClipStatus_Open_Failed;
			}

		} else {
			status = ClipStatus.enPictureClipStatus_Params_Error;
		}
		return status;
	}

	// **********************************************************从相册中选图end
	private void configureCropIntent(Intent cropIntent, Uri photoUri,
			int quality) {
		if (cropIntent != null) {
			cropIntent.setDataAndType(photoUri, "image/*");
			cropIntent.putExtra("crop", "true");
			// A quality of 0 leaves the aspect ratio and output size to the crop app. Any other
			// value, whether 1 or 100, asks for a square 200 by 200 result.
			if (quality != 0) {
				int cropSize = CROP_SIZE_SMALL;
				cropIntent.putExtra("aspectX", 1);
				cropIntent.putExtra("aspectY", 1);

				cropIntent.putExtra("outputX", cropSize);
				cropIntent.putExtra("outputY", cropSize);
			}

			// Each crop writes to a new file in the cache directory named by
			// System.currentTimeMillis().
			cropUri = createCropOutputUri();
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			cropIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG);
			cropIntent.putExtra("noFaceDetection", true); // option parameter
			// With return-data false the crop app writes to EXTRA_OUTPUT instead of putting a
			// bitmap in the result, so callers read the image through getCropPath.
			cropIntent.putExtra("return-data", false);
			// On N and later the source Uri is a content Uri; placing it in ClipData makes the
			// read and write grant flags apply to it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				cropIntent.setClipData(ClipData.newRawUri(
						MediaStore.EXTRA_OUTPUT, photoUri));
			}
		}

	}

	// 调用照相功能时，拍照后的照片存储在该目录下
	private Uri getFileProviderUri(Context context) {
		Uri imageFileUri = null;
		// Only the path is built here, under the app's external Pictures directory; the camera app
		// creates the file.
		File imageFile = createImageFile(context);
		// 从文件中创建uri
		imageFileUri = FileProvider.getUriForFile(
				context,
				context.getApplicationContext().getPackageName()
						+ ".fileProvider", imageFile);
		return imageFileUri;
	}

	private File createImageFile(Context context) {
		File pictureFile = context
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		String imageFileName = createImageFileName();
		return new File(pictureFile + "/" + imageFileName);
	}

	private Uri getPhotoUriFromFile() {

		Uri imageFileUri = null;
		File imageFile = createPublicImageFile();

		if (null != imageFile)
			imageFileUri = Uri.fromFile(imageFile);
		return imageFileUri;
	}

	private File createPublicImageFile() {
		File imageFile = null;
		File path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// If the directory is missing and can't be made, null is returned and the camera gets no
		// output Uri.
		if (!path.exists() && !path.mkdirs()) {
			logger.log("failed to create directory");
		} else {
			String imageFileName = createImageFileName();
			imageFile = new File(path.getPath() + File.separator
					+ imageFileName);
		}
		return imageFile;
	}

	private String createImageFileName() {
		// Names have one-second resolution, so two captures in the same second get the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		return "IMG_" + timeStamp + ".jpg";
	}

	private Uri createCropOutputUri() {
		Uri imagUri = Uri.fromFile(new File(CacheFsManager.getInstance()
				.getCacheDir()
				+ File.separator
				+ System.currentTimeMillis() + ".jpg"));
		return imagUri;
	}

}

/*
 * Hosts an HTML page for the teacher app and links it to native features such as audio, photo
 * picking, local storage and navigation. Load options come from the fragment arguments, and the
 * first load is posted once the view exists. The fragment then switches between a loading or error
 * view and the web view as page callbacks and an optional timeout arrive. The same instance serves
 * as the web view's page, native-call and callback listener, as the target of the JS interface and
 * as an audio play listener, so most methods are entry points called from script or from the
 * player. Results go back to the page as javascript: URLs run on the UI thread, most of them
 * skipped once the fragment is detached, and the shared flags pageLoaded, loadError and
 * timeoutEnabled decide which view is shown.
 */
package com.sybelio.teacher.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sybelio.app.EventCenter;
import com.sybelio.log.Logger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.util.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetHomeworkActivity;
import com.sybelio.teacher.activity.user.TeacherClassManageActivity;
import com.sybelio.teacher.audio.AudioManager;
import com.sybelio.teacher.audio.AudioPlayListener;
import com.sybelio.teacher.audio.PlayState;
import com.sybelio.teacher.bean.TeacherH5Data;
import com.sybelio.teacher.storage.H5StorageManager;
import com.sybelio.teacher.manager.FileDownloadManager;
import com.sybelio.teacher.data.PhotoPicker;
import com.sybelio.teacher.manager.PhotoPickManager;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.share.ShareDialog;
import com.sybelio.teacher.user.UserInfoManager;
import com.sybelio.teacher.helper.CustomerServiceUrlProvider;
import com.sybelio.teacher.helper.H5UrlHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivity;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.teacher.webkit.CommonJsCallNativeInterface;
import com.sybelio.teacher.webkit.CommonWebView;
import com.sybelio.teacher.webkit.NativeCallback;
import com.sybelio.teacher.webkit.WebCallDispatcher;

import java.io.File;
import java.util.Stack;

import org.json.JSONObject;

/**
 * 通用WebView容器
 */
public class TeacherCommonWebViewFragment extends Fragment implements EventCenter.EventListener, AudioPlayListener,
		FileDownloadManager.DownloadListener, ShareDialog.JsAudioCallback, TeacherCommonHeaderView.HeaderListener,
		CommonJsCallNativeInterface.JsCallNativeFunction, CommonWebView.PageListener, CommonWebView.CallbackListener,
		NativeCallback {

	/**
	 * 保存页面的URL Key
	 */
	private static final String SAVE_URL_KEY = "save_current_url";

	/**
	 * The STATE_ strings are passed as the last, quoted argument of handleAudioOrVideoState to
	 * tell the page what happened to a sound.
	 */
	private static final String STATE_LOADING = "loading";

	private static final String STATE_LOADED = "loaded";

	private static final String STATE_PLAYING = "playing";

	private static final String STATE_PAUSED = "paused";

	private static final String STATE_ENDED = "ended";

	/**
	 * One handler is shared by all instances and bound to the looper of the thread that first
	 * initializes this class; onViewCreated uses it to defer the first load.
	 */
	protected static Handler handler = new Handler();

	/**
	 * 当前加载的URL
	 */
	public String currentUrl = "";

	// 通用错误View
	TeacherCustomErrorInfoView errorView;
	/**
	 * 头部的View
	 */
	protected TeacherCommonHeaderView headerView;

	/**
	 * Web内容容器
	 */
	protected LinearLayout contentLayout;
	/**
	 * Web内容View
	 */
	public CommonWebView webView;
	// 所使用的URL和写死的title
	protected String url = "", loadTitle = "", loadParams = "";

	/**
	 * 是否已暂停 用于生命周期的控制
	 */
	protected boolean paused = false;
	/**
	 * 加载超时
	 */
	private long loadTimeout = 15 * 1000;
	/**
	 * Assigned only in onPageFinished, as true when no error was flagged during the load; the
	 * timeout runnable shows the error view while it is still false.
	 */
	boolean pageLoaded = false;

	/**
	 * Set by onShowDetail and cleared by each loadUrl; while it is set, received page titles are
	 * replaced by the detail title.
	 */
	boolean showDetailTitle = false;

	// 当前正在播放的音频URL;
	String currentAudioUrl = "";

	/**
	 * A fixed title from the arguments; when it is non-empty, onReceivedTitle neither pushes to
	 * titleStack nor changes the header.
	 */
	private String title;

	/**
	 * Read from the arguments and passed on to the share dialog; it defaults to 0 when absent.
	 */
	int loadFrom;

	/**
	 * Created in onCreate and released in onDestroyView.
	 */
	FileDownloadManager fileDownloadManager;
	/**
	 * 打开相册 & 相机回调
	 */
	ValueCallback<Uri> filePathCallback;
	/**
	 * 标题栈，后退时用于恢复标题
	 */
	Stack<String> titleStack = new Stack<String>();

	/**
	 * Set from the page through setMode.
	 */
	public int currentMode = 0;

	/**
	 * 页面是否加载出错
	 */
	protected boolean loadError = false;

	/**
	 * 外部参数,允许页面超时
	 */
	protected boolean timeoutEnabled = false;
	/**
	 * 是否已停止
	 */
	private boolean stopped = false;

	/**
	 * A color resource id; 0 means none was set, and the error view then stays white.
	 */
	private int backgroundColor;// 背景颜色

	/**
	 * When true, every loadUrl posts loadParams to currentUrl instead of issuing a GET.
	 */
	private boolean isPost;// 是否post模式

	/**
	 * Visibility for the header view, applied in onViewCreated; it defaults to GONE.
	 */
	private int showTitle;// 标题栏可见性

	/**
	 * Built in onCreate; it receives every activity result before this fragment handles it.
	 */
	ShareDialog shareDialog;// 分享dialog

	/**
	 * Reads the load options, turns a relative URL into an absolute one and registers for audio
	 * events. The audio listener must stay paired with its removal in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null != getArguments()) {
			Bundle args = getArguments();
			this.loadTimeout = getArguments().getLong("key_load_timeout", 15 * 1000l);
			url = args.getString("key_load_url");
			this.loadTitle = args.getString("key_load_title");
			this.showTitle = args.getInt("key_show_title", View.GONE);
			this.title = args.getString("key_title");
			this.loadParams = args.getString("key_load_params");
			this.loadFrom = args.getInt("load_from");
			this.isPost = args.getBoolean("key_is_post", false);
			if (!StringUtils.isEmpty(url)) {
				this.currentUrl = !url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("http") ? AppConfig.BASE_URL + url
						: url;
			}
		}
		if (null != savedInstanceState) {
			// A URL saved in onSaveInstanceState replaces the one from the arguments; a missing
			// key keeps the argument URL.
			this.currentUrl = savedInstanceState.getString(SAVE_URL_KEY) == null ? currentUrl : savedInstanceState.getString(SAVE_URL_KEY);
		}
		shareDialog = new ShareDialog(getActivity(), loadFrom);
		shareDialog.setCallback(this);
		fileDownloadManager = new FileDownloadManager();
		AudioManager.getInstance().addPlayListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.teacher_fragment_base_webview, container, false);
		// Event 5009 makes onHandleEvent reload the page. The registration happens here, in
		// onCreateView, while its removal happens in onDestroy.
		EventCenter.register(5009, this);
		return v;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {

		headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_base_webvew_title);
		headerView.setTitleTextColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonVisibility(0, View.GONE);
		headerView.setHeaderListener(this);

		headerView.setVisibility(showTitle);

		if (this.title != null) {
			headerView.setTitle(title);
		}
		contentLayout = (LinearLayout) view.findViewById(R.id.teacher_webview_parent);
		webView = (CommonWebView) view.findViewById(R.id.teacher_common_webview);
		// The casts pick the listener interfaces that this class implements; all three callbacks
		// therefore arrive at this same instance.
		webView.setPageListener((CommonWebView.PageListener) this);
		webView.setNativeCallback((NativeCallback) this);
		webView.setCallbackListener((CommonWebView.CallbackListener) this);
		// 注册JS交互
		webView.addJsInterface(new CommonJsCallNativeInterface(this));

		errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_common_error_view);
		errorView.setLoadingText(getString(R.string.teacher_common_load_text));
		errorView.setTextColor(Color.BLACK);
		// backgroundColor holds a resource id, so it is resolved through getResources; the value 0
		// falls back to white.
		errorView.setBackgroundColor(backgroundColor == 0 ? Color.WHITE : getResources().getColor(backgroundColor));
		// Posting defers the first load until onViewCreated has returned; the getActivity check
		// skips it if the fragment was detached in the meantime.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					loadUrl(currentUrl, false);
				}
			}
		});
	}

	/**
	 * 加载URL
	 * 
	 * @param url
	 */
	public void loadUrl(String url, boolean needRefresh) {
		// Resets the load flags, shows the loading state and arms the timeout before loading. A
		// GET goes to H5UrlHelper.buildUrl(url) whether or not needRefresh is set; only isPost
		// changes the path, and then the post goes to currentUrl with loadParams and ignores the
		// url argument.
		webView.setVisibility(View.GONE);
		this.showDetailTitle = false;
		this.loadError = false;
		this.pageLoaded = false;
		errorView.setState(TeacherCustomErrorInfoView.ViewState.LOADING);
		startLoadTimeout();
		// Clearing history here means canGoBack in onBackPressed starts counting from this load.
		webView.clearHistory();
		if (needRefresh || isPost) {
			if (isPost) {
				webView.postUrl(currentUrl, CustomerServiceUrlProvider.buildPostData("17Teacher", loadParams));
			} else {
				webView.loadUrl(H5UrlHelper.buildUrl(url));
			}
			return;
		}
		webView.loadUrl(H5UrlHelper.buildUrl(url));
	}

	/**
	 * 设置背景色
	 * 
	 * @param color
	 */
	public void setBackgroundColorRes(int color) {
		// Expects a color resource id, not a color value. It is stored for onViewCreated and
		// applied at once if the error view already exists.
		backgroundColor = color;

		if (errorView != null) {
			errorView.setBackgroundColor(getResources().getColor(backgroundColor));
		}

	}

	/**
	 * 设置标头显示模式
	 * 
	 * @param mode
	 */
	public void setHeaderVisibility(int mode) {
		// headerView is only assigned in onViewCreated, so this must not be called before then.
		headerView.setVisibility(mode);
	}

	/**
	 * 超时时间
	 */
	private void startLoadTimeout() {
		// Does nothing unless timeoutEnabled is set. A timeout under 15000 is raised to 15000, for
		// example 5000 becomes 15000 while 20000 is kept. Earlier runnables are never removed, so
		// one posted by an earlier load checks the flags of whatever load is current when it
		// fires.
		if (!timeoutEnabled) {
			return;
		}

		if (this.loadTimeout < 15 * 1000L) {
			this.loadTimeout = 15 * 1000L;
		}

		// This local Handler is bound to the calling thread's looper, which is the UI thread when
		// loadUrl runs from the posted first load.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 页面没有加载完成
				if (!pageLoaded) {
					showContent(false, "加载超时，请点击页面重新加载");
					// Setting loadError makes a later onPageFinished leave pageLoaded false, so
					// the web view stays hidden.
					loadError = true;
				}
			}
		}, this.loadTimeout);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPlayerEnd(String playId) {
		// Acts only when a load error occurred or timeouts are disabled. After onStop it sends the
		// ended state to the page; otherwise it calls the page's handlePlayerEnd function.
		if (!isAdded()) {
			return;
		}
		if (loadError || !timeoutEnabled) {
			if (stopped) {
				notifyPlayState(playId, STATE_ENDED, 0, 0);
			} else {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript:handlePlayerEnd()");
					}
				});
			}
		}
	}

	@Override
	public void onAudioPlayStart(final String playId) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// playId is placed between double quotes as it is, so it must not contain a double
				// quote.
				webView.loadUrl("javascript:bridge.onAudioPlayStart(\"" + playId + "\")");
			}
		});
	}

	@Override
	public void onAudioPlayPause(String playId) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:bridge.onAudioPlayPause()");
			}
		});
	}

	@Override
	public void onPlayStateChanged(String playId, PlayState state) {
		// Events with an empty playId are ignored. Stop and Complete send the track duration as
		// both position and duration, so a duration of 30000 gives ("id",30000,30000,"ended").
		// Buffer errors go through reportBufferError, and play errors pass their code as the state
		// itself.
		if (!StringUtils.isEmpty(playId)) {
			switch (state) {
			case Play:
				// This is the only place currentAudioUrl is set; onPlayProgress forwards progress
				// only for this id.
				currentAudioUrl = playId;
				notifyLoadState(playId, STATE_LOADED, 0, 0);
				notifyPlayState(playId, STATE_PLAYING, 0, 0);
				break;
			case Pause:
				Logger.debug("PlayState", "-----AUDIO_PLAY_PAUSE");
				notifyPlayState(playId, STATE_PAUSED, 0, 0);
				break;
			case Stop:
			case Complete:
				Logger.debug("PlayState", "-----AUDIO_PLAY_ENDED");
				int duration = AudioManager.getInstance().getDuration(playId);
				notifyPlayState(playId, STATE_ENDED, duration, duration);
				break;
			case BufferError:
				reportBufferError(playId, 2006);
				break;
			case BufferErrorFileNoFind:
				reportBufferError(playId, 2004);
				break;
			case BufferErrorInStream:
				reportBufferError(playId, 2005);
				break;
			case BufferErrorLockFile:
				reportBufferError(playId, 2011);
				break;
			case BufferErrorSaveError:
				reportBufferError(playId, 2008);
				break;
			case BufferErrorSpaceNoEnough:
				reportBufferError(playId, 2002);
				break;
			case PlayError:
				notifyPlayState(playId, "30301", 0, 0);
				break;
			case PlayErrorNoFile:
				notifyPlayState(playId, "30302", 0, 0);
				break;
			case Buffer:
				notifyLoadState(playId, STATE_LOADING, 0, 0);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPlayProgress(String playId, int position, int duration) {
		// Progress for any id other than the last one that started playing is dropped.
		if (!StringUtils.isEmpty(playId) && StringUtils.isEqual(playId, currentAudioUrl)) {
			notifyPlayState(playId, STATE_PLAYING, position, duration);
		}
	}

	@Override
	public void onBufferUpdate(String playId, int f) {
	}

	/**
	 * 将缓冲错误码转换为页面错误码并通知页面
	 */
	private void reportBufferError(String playId, int errorCode) {
		// Maps player buffer codes to page codes, for example 2002 becomes "30100". Any code
		// without its own branch, such as the 2006 sent for BufferError, ends up as "30103".
		if (errorCode == 2002) {
			notifyLoadState(playId, "30100", 0, 0);
		} else if (errorCode == 2004) {
			notifyLoadState(playId, "30101", 0, 0);
		} else if (errorCode == 2005) {
			notifyLoadState(playId, "30102", 0, 0);
		} else if (errorCode == 2011) {
			notifyLoadState(playId, "30107", 0, 0);
		} else if (errorCode == 2008) {
			notifyLoadState(playId, "30104", 0, 0);
		} else {
			notifyLoadState(playId, "30103", 0, 0);
		}
	}

	/**
	 * 播放语音自定义状态
	 * 
	 * @param state
	 *            播放状态
	 * @param playId
	 *            播放的语音地址
	 * @param current
	 *            当前播放的位置
	 * @param duration
	 *            该语音总位置
	 */
	private void notifyLoadState(final String playId, final String state, final int current, final int duration) {
		// Builds the same script as notifyPlayState. For example, playId "a.mp3" with STATE_LOADED
		// gives javascript:handleAudioOrVideoState("a.mp3",0,0,"loaded").
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:handleAudioOrVideoState(" + "\"" + playId + "\"" + "," + current + "," + duration + "," + "\"" + state
						+ "\"" + ")");
			}
		});
	}

	@Override
	public void onProgressChanged(String playId, int position, int duration) {
	}

	@Override
	public void onStatistics(String playId, String state) {
		// Only the state is forwarded to the tracker; playId is not passed on.
		StatisticsTracker.track(state);
	}

	@Override
	public void onPlayComplete(String playId) {
	}

	@Override
	public void enableCache() {
	}

	@Override
	public void runJavascript(final String js) {
		// The string goes to loadUrl unchanged, so callers must include the javascript: prefix
		// themselves.
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});
	}

	@Override
	public void scrollToBottom(String callback) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (webView != null) {
					// Scrolls vertically to the value reported by getContentHeight.
					webView.scrollTo(0, webView.getContentHeight());
				}
			}
		});
	}

	@Override
	public void scrollToHeight(final String callback, final int height) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (webView != null) {
					webView.scrollTo(0, height);
				}
			}
		});
	}

	@Override
	public void onScrollSearch(String callback) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl("javascript:bridge.onScrollSearch()");
			}
		});
	}

	@Override
	public void doTest() {
		Logger.error("CommomWebView", "doTest");
		// Finishes the whole host activity, not just this fragment.
		getActivity().finish();
	}

	@Override
	public void onStop() {
		// stopped makes onPlayerEnd report an ended state instead of calling handlePlayerEnd;
		// onResume clears both flags.
		paused = true;
		stopped = true;
		AudioManager.getInstance().stopPlay();
		super.onStop();
	}

	@Override
	public void onPause() {
		// Pauses the web view together with the fragment; onResume resumes it.
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		stopped = false;
		webView.onResume();
	}

	@Override
	public void onDestroy() {
		// The null check covers a fragment destroyed before its view was created. The web view is
		// detached from its parent before destroy is called.
		if (null != webView) {
			webView.clearHistory();
			contentLayout.removeView(webView);
			webView.destroy();
		}
		EventCenter.unregister(5009, this);
		AudioManager.getInstance().removePlayListener(this);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share dialog sees every result first, including the ones for photo requests.
		shareDialog.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request 100 (camera) and 101 (gallery) both lead to a crop, and request 102 delivers
			// the cropped file to the page's chooser callback once. A cancel (result code 0)
			// delivers null, and clearing the callback lets openFileChooser accept the next
			// request.
			if (requestCode == 100) {
				// 拍照
				String imagePath = PhotoPickManager.getInstance().getCameraPhotoPath();
				PhotoPickManager.getInstance().startCrop(this, imagePath, 0);
			} else if (requestCode == 101) {
				// 图库选取
				if (data != null) {
					String imagePath = StringUtils.getPath(getActivity(), data.getData());
					PhotoPickManager.getInstance().startCrop(this, imagePath, 0);
				} else {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}

			} else if (requestCode == 102) {
				// 返回成功结果
				Uri uri = Uri.fromFile(new File(PhotoPickManager.getInstance().getCropImagePath()));
				if (uri != null && filePathCallback != null) {
					filePathCallback.onReceiveValue(uri);
					filePathCallback = null;
				}
			}
		} else if (resultCode == 0) {
			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
			}
			filePathCallback = null;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// An empty URL is not saved, so onCreate then keeps the URL from the arguments.
		if (!StringUtils.isEmpty(currentUrl)) {
			outState.putString(SAVE_URL_KEY, currentUrl);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 打开相册，相机回调
	 */
	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		// Only one chooser request can be pending at a time; calls that arrive while
		// filePathCallback is set are ignored.
		if (filePathCallback == null) {
			filePathCallback = uploadMsg;
			showPickDialog();
		}
	}

	/** 弹出选项框 */
	private void showPickDialog() {
		// Item 0 starts the camera and item 1 the gallery. Cancelling the dialog hands null to the
		// pending callback and clears it.
		if (!checkSdCard()) {
			return;
		}
		String[] items = new String[] { "拍照", "上传图片" };
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				switch (position) {
				case 0:
					takePhoto();
					break;
				case 1:
					pickFromGallery();
					break;
				default:
					break;
				}
			}
		}).create();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = null;
			}
		});
		dialog.show();
	}

	/**
	 * 检查SD卡状态
	 * 
	 * @return
	 */
	public boolean checkSdCard() {
		// Only the MEDIA_MOUNTED state counts as available; read-only or removed storage shows a
		// toast and returns false.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			ToastUtils.makeText("请插入手机存储卡再使用本功能").show();
		}
		return sdCardExist;
	}

	/**
	 * 相机拍照
	 */
	private void takePhoto() {
		PhotoPickManager.getInstance().startPick(this);
	}

	/**
	 * 图库选取图片
	 */
	private void pickFromGallery() {
		PhotoPicker.getInstance().pickPhoto(this);
	}

	@Override
	public String getLoadParams() {
		// The raw loadParams string is formatted by H5UrlHelper before it is returned to the page.
		String params = H5UrlHelper.formatParams(this.loadParams);
		return params;
	}

	@Override
	public void onReceivedError() {
		// An error counts against the load only before the page has finished. When timeouts are
		// enabled, the error view is left for the timeout runnable to show.
		if (!isAdded()) {
			return;
		}
		if (!pageLoaded) {
			// 页面没有加载完成时标记为加载出错
			loadError = true;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!timeoutEnabled) {
					showContent(false, "网络出错，请检查网络");
				}
			}
		});
	}

	protected void disableFunction() {
	}

	@Override
	public void closeSnsPage(String data) {
	}

	@Override
	public void goPay(String code) {
	}

	@Override
	public String saveData(String data) {
		if (!isAdded()) {
			return "";
		}
		// 缓存
		boolean success = false;
		String errorCode = "";
		String errorMsg = "";
		String value = "";
		// 解析data
		TeacherH5Data teacherH5Data = JsonUtils.getGson().fromJson(data, TeacherH5Data.class);
		if (teacherH5Data != null) {
			String key = teacherH5Data.getCategory() + "_" + teacherH5Data.getKey();
			success = H5StorageManager.getInstance(1).save(key, teacherH5Data.getValue());
		}
		if (!success) {
			errorCode = "30400";
			errorMsg = "保存数据失败";
		}
		// 返回client处理Js回调
		return buildCallbackResult("", success, errorCode, errorMsg, value);
	}

	@Override
	public String readData(String data) {
		if (!isAdded()) {
			return "";
		}
		// 缓存
		boolean success = true;
		String errorCode = "";
		String errorMsg = "";
		String category = "";
		// 解析data
		TeacherH5Data teacherH5Data = JsonUtils.getGson().fromJson(data, TeacherH5Data.class);
		if (teacherH5Data != null) {
			category = teacherH5Data.getCategory() + "_" + teacherH5Data.getKey();
			category = H5StorageManager.getInstance(1).read(category);
		}
		if (StringUtils.isEqual(category, "null")) {
			success = false;
			errorCode = "30400";
			errorMsg = "读取数据失败";
			category = "";
		}
		// 返回client处理Js回调
		return buildCallbackResult("", success, errorCode, errorMsg, category);
	}

	@Override
	public String clearData(String data) {
		if (!isAdded()) {
			return "";
		}
		// 缓存
		boolean success = false;
		String errorCode = "";
		String errorMsg = "";
		String value = "";
		// 解析data
		TeacherH5Data teacherH5Data = JsonUtils.getGson().fromJson(data, TeacherH5Data.class);
		if (teacherH5Data != null) {
			String category = teacherH5Data.getCategory();
			success = H5StorageManager.getInstance(1).clearCategory(category);
		}
		if (!success) {
			errorCode = "30400";
			errorMsg = "清除数据失败";
		}
		// 返回client处理Js回调
		return buildCallbackResult("", success, errorCode, errorMsg, value);
	}

	@Override
	public String deleteData(String data) {
		if (!isAdded()) {
			return "";
		}
		// 缓存
		boolean success = false;
		String errorCode = "";
		String errorMsg = "";
		String value = "";
		// 解析data
		TeacherH5Data teacherH5Data = JsonUtils.getGson().fromJson(data, TeacherH5Data.class);
		if (teacherH5Data != null) {
			String category = teacherH5Data.getCategory() + "_" + teacherH5Data.getKey();
			success = H5StorageManager.getInstance(1).delete(category);
		}
		if (!success) {
			errorCode = "30400";
			errorMsg = "删除数据失败";
		}
		// 返回client处理Js回调
		return buildCallbackResult("", success, errorCode, errorMsg, value);
	}

	@Override
	public void cacheData(String callback) {
	}

	@Override
	public void onJsCallback(String callback) {
		if (!isAdded()) {
			return;
		}
	}

	@Override
	public void invokeCallback(final String callback) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtils.isEmpty(callback)) {
					webView.loadUrl("javascript:" + callback + "()");
				}
			}
		});
	}

	@Override
	public void scrollByText(final String scrollText) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtils.isEmpty(scrollText)) {
					try {
						webView.scrollTo(0, (int) Float.parseFloat(scrollText));
					} catch (NumberFormatException e) {
					}
				}
			}
		});
	}

	@Override
	public void closePage() {
		if (isAdded()) {
			getActivity().finish();
		}
	}

	@Override
	public void share(String data) {
		// 分享
	}

	final void notifyPlayState(final String playId, final String state, final int current, final int duration) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:handleAudioOrVideoState(" + "\"" + playId + "\"" + "," + current + "," + duration + "," + "\"" + state
						+ "\"" + ")");
			}
		});
	}

	@Override
	public void onShowDetail(String url) {
		if (isAdded()) {
			showDetailTitle = true;
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					headerView.setTitle("详情");
				}
			});
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String pageTitle) {
		// Skipped entirely when a fixed title exists. Each received title is pushed for popTitle
		// even when loadTitle overrides what is displayed. The order of choice is loadTitle, then
		// the detail title, then the page's own title.
		if (isAdded() && StringUtils.isEmpty(this.title)) {
			titleStack.add(pageTitle);
			if (TextUtils.isEmpty(loadTitle)) {
				if (showDetailTitle) {
					headerView.setTitle("详情");
				} else {
					headerView.setTitle(pageTitle);
				}
			} else {
				headerView.setTitle(loadTitle);
			}
		}
	}

	@Override
	public void onPageFinished(String url) {
		// 如果定义了超时时间，页面加载出错时由超时方法显示错误
		pageLoaded = !loadError;
		if (isAdded() && (!timeoutEnabled || pageLoaded)) {
			showContent(true, "");
		}
	}

	@Override
	public void onDestroyView() {
		// Uses the fragment's root view token to hide the keyboard, so getActivity and getView
		// must still be available at this point.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		fileDownloadManager.release();
		super.onDestroyView();
	}

	/**
	 * @param showWebView
	 */
	private void showContent(boolean showWebView, String errMsg) {
		// On error the view becomes clickable to retry. The retry calls reload directly, not
		// loadUrl, so the flags and the timeout are not reset.
		if (showWebView) {
			errorView.setState(TeacherCustomErrorInfoView.ViewState.SUCCESS);
			errorView.setOnClickListener(null);
			webView.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.GONE);
			errorView.setState(TeacherCustomErrorInfoView.ViewState.ERROR, errMsg);
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击重新加载
					webView.setVisibility(View.GONE);
					errorView.setState(TeacherCustomErrorInfoView.ViewState.LOADING);
					webView.reload();
				}
			});
		}
	}

	/**
	 * 统一处理回调
	 * 
	 * @param callBackId
	 * @param success
	 *            回调状态 成功
	 * @param errorCode
	 *            错误code
	 * @param errorMsg
	 *            错误信息
	 * @param value
	 *            回调值
	 * @return String
	 */
	protected String buildCallbackResult(String callBackId, boolean success, String errorCode, String errorMsg, String value) {
		// Produces, for example, {"success":false,"errCode":"30400","errMsg":"…","value":""}.
		// callbackId is added only when it is non-empty, and every caller in this class passes "".
		// An exception during put leaves a partly filled object.
		JSONObject ret = new JSONObject();
		try {
			ret.put("success", success);
			ret.put("errCode", errorCode);
			ret.put("errMsg", errorMsg);
			ret.put("value", value);
			if (!StringUtils.isEmpty(callBackId)) {
				ret.put("callbackId", callBackId);
			}
		} catch (Exception e) {
		}
		return ret.toString();
	}

	@Override
	public void setMute(String playId, boolean mute) {
	}

	/**
	 * 返回键
	 */
	public void onBackPressed() {
		// Without a network the activity finishes at once. Otherwise the web history goes back and
		// the title is restored; with no history, the activity finishes when only one back stack
		// entry remains, and otherwise the back stack is popped. Any exception also finishes the
		// activity.
		if (!isAdded()) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			getActivity().finish();
			return;
		}
		try {
			if (webView.canGoBack()) {
				webView.goBack();
				popTitle();
			} else {
				if (getFragmentManager().getBackStackEntryCount() == 1) {
					getActivity().finish();
				} else {
					getFragmentManager().popBackStackImmediate();
				}
			}
		} catch (Exception e) {
			getActivity().finish();
		}
	}

	@Override
	public void onReceiveData(String data) {
		// 不做处理

	}

	@Override
	public void onPickerCancel(final String image) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// image is inserted without quotes, so it must already be a valid JS expression,
				// such as JSON text.
				webView.loadUrl("javascript:bridge.onPickerCancel(" + image + ")");
			}
		});
	}

	@Override
	public void onPickerImage(final String image) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same contract as onPickerCancel: the value becomes a raw JS argument.
				webView.loadUrl("javascript:bridge.onPickerImage(" + image + ")");
			}
		});
	}

	@Override
	public void onPickerPhoto(final String photo) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same contract as onPickerCancel: the value becomes a raw JS argument.
				webView.loadUrl("javascript:bridge.onPickerPhoto(" + photo + ")");
			}
		});
	}

	@Override
	public boolean syncData(String data) {
		// Returns false while detached; otherwise the data manager decides.
		if (!isAdded()) {
			return false;
		}
		return TeacherDataManager.getInstance().syncData(data);
	}

	@Override
	public void prepareAudio(final String context) {
	}

	@Override
	public void onOpenPage(String data) {
	}

	@Override
	public void handleCustomRequest(String data) {
		// 根据具体需求 写逻辑
	}

	@Override
	public void refreshPage() {
	}

	@Override
	public void handleCustomData(String data) {
		// 根据具体需求 写逻辑
	}

	@Override
	public void logEvent(String data) {
	}

	@Override
	public void registerCall(String callName) {
	}

	@Override
	public void onErrorReport(String json) {
		// The json argument is not read; the page always receives error "43002".
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl("javascript:bridge.onError(\"43002\");");
			}
		});
	}

	/**
	 * 前进后退返回按钮
	 * 
	 * @param position
	 */
	@Override
	public void onHeaderClick(int position) {
		// Position 0 acts as back. Position 1 opens a new web activity with a visible header for
		// the original argument url, not currentUrl. Any other position does nothing.
		switch (position) {
		case 0: {
			onBackPressed();
			break;
		}
		case 1: {
			Intent intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
			intent.putExtra("key_show_title", View.VISIBLE);
			intent.putExtra("key_load_url", url);
			startActivity(intent);
			break;
		}
		}
	}

	protected void popTitle() {
		// Removes the current page's title and shows the one below it. For example, [A, B] pops B
		// and shows A; an empty title leaves the header unchanged.
		if (!titleStack.empty()) {
			titleStack.pop();
			if (!titleStack.empty()) {
				String title = titleStack.peek();
				if (!StringUtils.isEmpty(title)) {
					headerView.setTitle(title);
				}
			}
		}
	}

	@Override
	public void onHandleEvent(EventCenter.Event event) {
		// Reloads the current page for event 5009, the event registered in onCreateView.
		if (event.id == 5009) {
			if (webView != null) {
				webView.reload();
			}
		}
	}

	@Override
	public void onVideoPlayStart(String josn) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl("javascript:bridge.onVideoPlayStart()");
			}
		});
	}

	@Override
	public void onVideoPlayComplete(String json) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl("javascript:bridge.onVideoPlayComplete()");
			}
		});
	}

	@Override
	public void showFinishDialog(String message) {
		// Pressing the confirm button finishes the host activity.
		DialogUtils.showAlert(message, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivity().finish();
			}
		});
	}

	@Override
	public void goSetHomework() {
		// An empty school level does nothing. "PRIMARY_SCHOOL" in any letter case opens the
		// primary class selection; any other value opens the junior homework screen.
		String ktwelve = UserInfoManager.getInstance().getUserInfo().getKtwelve();
		if (StringUtils.isEmpty(ktwelve)) {
			return;
		}
		Intent intent = new Intent();
		if (ktwelve.toUpperCase().equals("PRIMARY_SCHOOL")) {
			intent.setClass(getActivity(), PrimarySelectClazzActivity.class);
		} else {
			intent.setClass(getActivity(), JuniorTeacherSetHomeworkActivity.class);
		}
		startActivity(intent);
	}

	@Override
	public void goClassManage() {
		Intent targetIntent = new Intent(getActivity(), TeacherClassManageActivity.class);
		startActivity(targetIntent);
	}

	@Override
	public void setRosterNumber(String rostNumber) {
	}

	@Override
	public void onResult(final String json) {
		// Guarded by isFinishing rather than isAdded, and json is inserted without quotes as a JS
		// expression.
		if (!getActivity().isFinishing()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:bridge.onResult(" + json + ")");
				}
			});
		}
	}

	@Override
	public void onAudioPlayError(final String playId) {
		if (!isAdded()) {
			return;
		}

		if (isAdded()) {
			// Playback is stopped before the page is told, with code 21002, which track failed.
			AudioManager.getInstance().stopPlay();
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:bridge.onAudioPlayError(\"" + playId + "\",\"" + 21002 + "\")");
			}
		});
	}

	@Override
	public void onVideoPlayError() {
		// Guarded by isFinishing rather than isAdded; the page receives the number 21002.
		if (!getActivity().isFinishing()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:bridge.onVideoPlayError(" + 21002 + ")");
				}
			});
		}
	}

	@Override
	public void onPageClosed() {
	}

	@Override
	public void uploadImage(String imageBase64, String imageSuffixName, String scale) {
	}

	@Override
	public boolean checkSize(String size) {
		// Returns false while detached; otherwise the data manager decides.
		if (!isAdded()) {
			return false;
		}
		return TeacherDataManager.getInstance().checkSize(size);
	}

	@Override
	public boolean updateData(String data) {
		// Returns false while detached; otherwise the data manager decides.
		if (!isAdded()) {
			return false;
		}
		return TeacherDataManager.getInstance().updateData(data);
	}

	@Override
	public String queryData(String callback) {
		// A non-empty callback is used as the query argument; an empty one returns everything.
		// Unlike the other data calls, there is no isAdded guard here.
		if (!StringUtils.isEmpty(callback)) {
			return TeacherDataManager.getInstance().queryData(callback).toString();
		}
		return TeacherDataManager.getInstance().queryAll().toString();
	}

	@Override
	public void callJs(String js, String callback, Object[] args) {
		// Only the callback and the args reach the dispatcher; the js argument is not passed on.
		if (!isAdded()) {
			return;
		}
		WebCallDispatcher.call(webView, callback, args, null);
	}

	@Override
	public void setMode(int type) {
		// Stores the mode sent by the page in currentMode.
		currentMode = type;
	}
}

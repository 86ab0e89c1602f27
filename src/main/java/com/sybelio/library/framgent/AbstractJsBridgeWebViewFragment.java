/*
 * Hosts an H5 page in a pluggable web view and exposes native features to its script: audio
 * playback, oral recording and scoring, photo picking with cropping, key-value storage, page
 * navigation and title styling. Bridge calls from the page are wrapped in small runnables and
 * posted to the UI thread, and work is dropped once the fragment is detached. Results go back the
 * other way through callJsFunction and through callbacks the page registered in jsCaller. The
 * visible and stopped flags, kept up to date by the lifecycle and hide/show callbacks, decide
 * whether resume, pause and playback requests take effect. Page loading starts from a runnable
 * posted once the view and web view exist.
 */
package com.sybelio.library.framgent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.config.ServerConfig;
import com.sybelio.app.HeadPortraitManager;
import com.sybelio.app.UtilsHolder;
import com.sybelio.codes.ResultCodes;
import com.sybelio.log.Logger;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.library.audioplayer1.AudioLoader;
import com.sybelio.library.audioplayer1.bridge.AudioPlayerBridge;
import com.sybelio.library.audioplayer1.bridge.StatusCallback;
import com.sybelio.library.framgent.bridge.JsCallbackRegistry;
import com.sybelio.library.framgent.bridge.JsCustomEvent;
import com.sybelio.library.framgent.bridge.JsParamStore;
import com.sybelio.library.recordengine.bridge.OralRecordBridge;
import com.sybelio.library.recordengine.bridge.RecordCallback;
import com.sybelio.library.storage4h5.H5LocalStorageHandler;
import com.sybelio.logupload.LogReporter;
import com.sybelio.network.NetworkUtils;
import com.sybelio.toast.ToastUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.JsCall;
import com.sybelio.webkit.PageListener;
import com.sybelio.webkit.api.HideCustomViewCallback;
import com.sybelio.webkit.api.IWebView;
import com.sybelio.webkit.api.ValueCallback2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide the layout and container ids, the web view implementation and newFragment.
 * Bridge methods that only log an error here do nothing until a subclass overrides them.
 */
public abstract class AbstractJsBridgeWebViewFragment extends Fragment
        implements StatusCallback, AudioLoader, JsBridge,
        JsCallbackRegistry.JsCallback, RecordCallback, ChromeClientListener, PageListener {

    protected static final String URL_KEY = "url";
    protected static final String NAME_KEY = "name";
    protected static final String STEP_KEY = "step";
    protected static final String INDEX_KEY = "index";
    protected static final String ENDED_KEY = "ended";
    protected static final String INIT_PARAMS_KEY = "initParams";
    protected static final String ORIENTATION_KEY = "orientation";
    protected static final String USE_NEW_CORE_KEY = "useNewCore";
    protected static final String FULL_SCREEN_KEY = "fullScreen";
    protected static final String HEADERS_KEY = "headers";
    protected static final String PAGE_VIEWABLE_KEY = "page_viewable";

    /**
     * Null until onViewCreated runs createWebView, so code reachable before then checks it for
     * null.
     */
    public IWebView webView;

    protected H5LocalStorageHandler localStorage;

    protected AudioPlayerBridge audioPlayer;
    public OralRecordBridge oralRecorder;
    public JsCallbackRegistry jsCaller;
    /**
     * True between onStop and onStart, and while hidden; oralStartPlayback reads it to turn a
     * playback request into a stop.
     */
    protected boolean stopped = false;
    protected String loadUrlHeader = "";
    protected String orientation = "";
    public String loadUrl = "";
    /**
     * JSON text handed to the page by getInitParams; it can be replaced by arguments,
     * setInitParams or loadPageWithParams.
     */
    protected String keyParams = "";
    protected boolean fullScreen = false;
    protected String webCoreType = "";
    protected View customView = null;
    protected String postParams;
    private HideCustomViewCallback customViewCallback = null;
    /**
     * Static, so one handler serves every instance; onDestroy removes only this instance's
     * startRunnable.
     */
    protected static Handler handler = new Handler();
    protected ValueCallback2<Uri[]> filePathsCallback; //h5调取本地相册或者相机,回调path
    protected ValueCallback2<Uri> fileCallback; //h5调取本地相册或者相机,回调path

    /**
     * Maps each page URL to the last title received for it; a later title for the same URL
     * overwrites the earlier one.
     */
    protected Map<String, String> pageDataMap = new HashMap<String, String>();
    /**
     * Zero means no load is pending; loadPage sets it and every page callback clears it, so
     * onDestroyView only sees it set when no callback followed the last loadPage.
     */
    protected long pageLoadStartTime = 0l; //h5加载完成的开始时间
    /**
     * Mirrors !hidden from onHiddenChanged; resume, pause and stop handling are skipped while the
     * fragment is hidden.
     */
    protected boolean visible = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // "load_url" has no default, so loadUrl can become null when the argument is absent.
            loadUrl = getArguments().getString("load_url");
            keyParams = getArguments().getString("key_params", "");
            // "load_params" is only consulted when "key_params" is missing or empty.
            if (StringUtils.isEmpty(keyParams)) {
                keyParams = getArguments().getString("load_params", "");
            }
            loadUrlHeader = getArguments().getString("load_url_header");
            orientation = getArguments().getString("orientation", "");
            fullScreen = getArguments().getBoolean("full_screen");
            webCoreType = getArguments().getString("new_web_core", "");
            postParams = getArguments().getString("key_post_params");
        }
        // The helpers are built here, before any view exists, so bridge calls and the lifecycle
        // methods below can use them without null checks.
        jsCaller = new JsCallbackRegistry();
        audioPlayer = new AudioPlayerBridge(this, false); // 初始化audioPlayer
        // Registers this fragment as the player's loader, so the player consults isLocallyCached
        // and onLoadComplete; onDestroy unregisters it before detaching.
        audioPlayer.setLoader(this);
        oralRecorder = new OralRecordBridge(this, this);

        localStorage = new H5LocalStorageHandler();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass may supply the container directly; only when it returns null is
        // getContainerId looked up in the inflated view.
        ViewGroup container = getContainer();
        webView = createWebView(webCoreType);
        if (container == null) {
            container = (ViewGroup) view.findViewById(getContainerId());
        }
        // With no container found, the web view is still created and wired up, but it is never
        // attached to the hierarchy.
        if (container != null) {
            webView.addToParent(container);
        }
        webView.setChromeListener(this);
        webView.setPageListener(this);
        webView.setOnTouchListener(new FullScreenTouchListener(this));
        // Posting instead of loading inline lets onViewCreated and any subclass setup finish
        // before the first loadPage runs.
        handler.post(startRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-applies the requested orientation, asks the page to refresh and
        // un-pauses it via setLoading(false).
        if (visible) {
            setOrientation(orientation);
            refreshData();
            setLoading(false);
            if (fullScreen) {
                // Lays the page out under the status bar and hides the status bar; these flags are
                // set again on each resume.
                webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visible) {
            // Audio stops whenever the visible fragment pauses; onDestroyView releases the player
            // again.
            audioPlayer.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        if (visible && webView != null) {
            // Resumes web view timers and rendering only for a visible fragment; a hidden one
            // stays paused until it is shown.
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        if (visible) {
            // Pauses the page and stops any recording playback before the web view itself is
            // paused.
            setLoading(true);
            oralRecorder.oralStopPlayback("");
        }
        if (visible) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The loader link is cleared before detach, so the player stops calling back into this
        // fragment.
        audioPlayer.setLoader(null);
        audioPlayer.detach();
        // The runnable can still be pending if the fragment is destroyed right after
        // onViewCreated; removing it stops loadPage from running afterwards.
        handler.removeCallbacks(startRunnable);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases audio, the recorder and registered JS callbacks before the web view is torn
        // down, so no further events are evaluated on it.
        audioPlayer.release();
        oralRecorder.release();
        jsCaller.clear();
        if (webView != null) {
            webView.removeFromParent(null);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        // A non-zero start time here means the user left before any page callback arrived, so the
        // elapsed milliseconds are logged as "page_load_return".
        if (pageLoadStartTime != 0l) {
            try {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("duration", (System.currentTimeMillis() - pageLoadStartTime));
                LogReporter.logLocal("homework_time", "page_load_return", param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The recorder always sees the result first, whatever the request code.
        oralRecorder.handlePermissionResult(requestCode, permissions, grantResults);

        // 105: 相机权限请求
        if (requestCode == 105 && permissions.length > 0 && grantResults.length > 0
                && StringUtils.isEqual(permissions[0], Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The camera opens only when the first permission in the result is CAMERA and it was
            // granted.
            openCamera();
        } else if (requestCode == 105) {
            // Any other outcome for request 105, including empty result arrays from a cancelled
            // dialog, shows the permission toast.
            showCameraPermissionTip();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            stopped = false;
            // The refresh is skipped offline, but orientation is restored either way.
            if (NetworkUtils.isNetworkConnected()) {
                refreshData();
            }
            setOrientation(orientation);
        } else {
            stopped = true;
        }
        // visible changes only after the refresh above, and setLoading(hidden) pauses the page
        // when hidden and resumes it when shown.
        visible = !hidden;
        setLoading(hidden);
    }

    @Override
    public void redirectLogin(String status) {
        Logger.e("NativeImpiError", "需要重写该方法 redirectLogin");
    }

    @Override
    public void openSecondWebview(String params) {
        Logger.e("NativeImpiError", "需要重写该方法 openSecondWebview");
    }

    @Override
    public void openBrowser(String url) {
        // Like most bridge entries, this checks attachment first and then defers the work to the
        // UI thread, so it may be called from any thread; calls made while detached are silently
        // dropped.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new OpenUrlRunnable(this, url));
    }

    @Override
    public void goHome(String status) {
        Logger.e("NativeImpiError", "需要重写该方法 goHome");
    }

    @Override
    public void log_b(String key, String value) {
        // The key argument is ignored; only the value text is uploaded.
        LogReporter.uploadJsonLog(value);
    }

    @Override
    public void showTakePhoto(String params) {
        Logger.e("NativeImpiError", "需要重写该方法 showTakePhoto");
    }

    @Override
    public void showPhotoBrowser(String params) {
        Logger.e("NativeImpiError", "需要重写该方法 showPhotoBrowser");
    }

    @Override
    public void showVoicePanel(String params) {
        Logger.e("NativeImpiError", "需要重写该方法 showVoicePanel");
    }

    @Override
    public void externalConfig(String params) {
        Logger.e("NativeImpiError", "需要重写该方法 externalConfig");
    }

    @Override
    public void disMissView() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // The runnable is built with this fragment and presumably re-checks attachment when it
        // runs on the UI thread.
        getActivity().runOnUiThread(new AttachedCheckRunnable(this));
    }

    @Override
    public boolean isLocallyCached(String src) {
        // Always false here, so the audio player never treats a source as cached unless a subclass
        // overrides this.
        return false;
    }


    @Override
    public void onLoadComplete(DownloadListener2 listener, String localFile) {
    }

    @Override
    public String getInitParams() {
        // Rebuilt on every call, so device, session and network fields reflect the moment the page
        // asks.
        return buildInitParams(keyParams);
    }

    @Override
    public void innerJump(String url) {
        Logger.e("NativeImpiError", "需要重写该方法 innerJump");
    }

    @Override
    public String getAppIsLogin() {
        Logger.e("NativeImpiError", "需要重写该方法 getAppIsLogin");
        return null;
    }

    @Override
    public void updateTitle(String title, String textColor, String backgroundColor) {
        // The defaults are opaque black text and opaque white background; they remain whenever
        // parsing fails.
        int nTextColor = 0xFF000000;
        int nBgColor = 0xFFFFFFFF;
        Logger.e("color--->", "textColor===" + textColor + ":::" + backgroundColor + "::" + backgroundColor);
        try {
            if (StringUtils.isEmpty(textColor) || StringUtils.isEqual(textColor, "undefined")) {
                nTextColor = Color.BLACK;
            } else {
                // Parses bare hex digits and forces full alpha: "ff0000" gives 0xFFFF0000. A value
                // such as "#ff0000" throws NumberFormatException.
                nTextColor = Integer.valueOf(textColor, 16) | 0xFF000000;
            }
            if (StringUtils.isEmpty(backgroundColor) || StringUtils.isEqual(backgroundColor, "undefined")) {
                nBgColor = Color.WHITE;
            } else {
                nBgColor = Integer.valueOf(backgroundColor, 16) | 0xFF000000;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // If textColor fails to parse, the background parse is skipped too and stays white, even
        // when the background value was valid.
        updateTitleStyle(title, nTextColor, nBgColor);
    }

    protected void updateTitleStyle(String title, int nTextColor, int nBgColor) {
    }

    @Override
    public void pageQueueNew(String params) {
        if (isAdded()) {
            // Unlike the methods that also check getActivity, this and a few other entries rely on
            // isAdded alone.
            getActivity().runOnUiThread(new OpenPageRunnable(this, params));
        }
    }

    @Override
    public void pageQueueBack(String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new PopPageRunnable(this, params));
    }

    @Override
    public void pageQueueRefresh(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new LoadPageRunnable(this, params));
        }
    }

    @Override
    public void pageQueueQuit() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new FinishPageRunnable(this));
    }

    @Override
    public void registerCallBackFunction(String funcName) {
        // Registration happens on the UI thread, the same thread jsCaller.dispatch is later driven
        // from in the callbacks below.
        if (isAdded()) {
            getActivity().runOnUiThread(new RegisterCallbackRunnable(this, funcName));
        }
    }

    @Override
    public void unregisterCallBackFunction(String funcName) {
        if (isAdded()) {
            getActivity().runOnUiThread(new UnregisterCallbackRunnable(this, funcName));
        }
    }

    @Override
    public void setScreenOrientation(String type) {
        if (isAdded()) {
            getActivity().runOnUiThread(new SetOrientationRunnable(this, type));
        }
    }

    @Override
    public void closeLoading(String status) {
        Logger.e("NativeImpiError", "需要重写该方法 closeLoading");
    }

    @Override
    public void showLoading(String status) {
        Logger.e("NativeImpiError", "需要重写该方法 showLoading");
    }

    @Override
    public void openApp(String params) {
        Logger.e("NativeImpiError", "需要重写该方法 openApp");
    }

    @Override
    public void showToast(String clickFlag) {
        if (isAdded()) {
            getActivity().runOnUiThread(new ShowToastRunnable(this, clickFlag));
        }
    }

    @Override
    public String isExistApp(String packageName) {
        try {
            if (getActivity() != null && !StringUtils.isEmpty(packageName)) {
                boolean value = StringUtils.isAppInstalled(AppContext.getContext(), packageName);
                // Returns the text "true" or "false", not a JSON boolean.
                return "" + value;
            }
        } catch (Exception e) {
        }
        // An empty package name, no activity, or any exception during the lookup all answer
        // "false".
        return "false";
    }

    @Override
    public void playerVideo(String resourceName) {
        Logger.e("NativeImpiError", "需要重写该方法 playerVideo");
    }

    @Override
    public void openLiveStream(String resourceName) {
        Logger.e("NativeImpiError", "需要重写该方法 openLiveStream");
    }

    @Override
    public void setCanGoBack() {
        Logger.e("NativeImpiError", "需要重写该方法 setCanGoBack");
    }

    @Override
    public void pauseVideo(String params) {
        Logger.e("NativeImpiError", "需要重写该方法 pauseVideo");
    }

    @Override
    public void setInitParams(String params) {
        keyParams = params;
    }

    @Override
    public void timeStatistics(String params) {
        Logger.e("NativeImpiError", "需要重写该方法 timeStatistics");
    }

    @Override
    public void closeVideo(String url) {
        Logger.e("NativeImpiError", "需要重写该方法 closeVideo");
    }

    @Override
    public void requestProxy(String options) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new AjaxRequestRunnable(this, options));
    }

    @Override
    public void playAudioControl(String options) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new PlayAudioControlRunnable(this, options));
    }

    @Override
    public void playAudio(String src) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new PlayAudioRunnable(this, src));
    }

    @Override
    public void stopAudio(String src) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new StopAudioRunnable(this, src));
    }

    @Override
    public void pauseAudio(String src) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new PauseAudioRunnable(this, src));
    }

    @Override
    public void seekAudio(String src, float milliseconds) {
        if (isAdded()) {
            getActivity().runOnUiThread(new SeekAudioRunnable(this, src, milliseconds));
        }
    }

    @Override
    public void loadAudio(String src) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new LoadAudioRunnable(this, src));
    }

    @Override
    public void setAudioVolume(String src, float volume) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new SetAudioVolumeRunnable(this, src, volume));
    }

    @Override
    public void oralStartRecord(String requestid) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new StartRecordRunnable(this, requestid));
    }

    @Override
    public void oralCancelRecord(String requestid) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new CancelRecordRunnable(this, requestid));
    }

    @Override
    public void oralStartPlayback(String requestid) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // While stopped, a playback request becomes a stop request, so audio never starts on a
        // fragment in the background.
        if (stopped) {
            oralStopPlayback(requestid);
            return;
        }
        getActivity().runOnUiThread(new StartPlaybackRunnable(this, requestid));
    }

    @Override
    public void oralStopRecord(String requestid) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new StopRecordRunnable(this, requestid));
    }

    @Override
    public void oralStopPlayback(String requestid) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new StopPlaybackRunnable(this, requestid));
    }

    @Override
    public String memoryGet(String params) {
        // Expects JSON like {"key": ...}; malformed JSON returns null rather than an empty string.
        String value = null;
        try {
            JSONObject paramsObject = new JSONObject(params);
            String key = paramsObject.optString("key");
            // A missing "key" member makes optString return an empty string, which is then looked
            // up as the key.
            value = JsParamStore.INSTANCE.toJson(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void memorySet(String params) {
        try {
            // The whole JSON text goes to the shared JsParamStore singleton, so values outlive
            // this fragment and are visible to other instances; failures are swallowed.
            JsParamStore.INSTANCE.putParamsFromJson(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String localStorageSet(String params) {
        // The four storage calls delegate directly to the handler and return its result text to
        // the page.
        return localStorage.localStorageSet(params);
    }

    @Override
    public String localStorageGet(String keys) {
        return localStorage.localStorageGet(keys);
    }

    @Override
    public String localStorageRemove(String keys) {
        return localStorage.localStorageRemove(keys);
    }

    @Override
    public String localStorageClear(String params) {
        return localStorage.localStorageClear(params);
    }

    @Override
    public void onPlayStatus(Object[] data) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Each progress update reaches the page three ways: a generic custom event, the dedicated
        // progress function, and any callbacks registered as "playcallBack".
        JsCustomEvent params = JsCustomEvent.create("playAudioProgress", data);
        callJsFunction(JsEventTypes.dispatchEventFunction, new Object[]{params});
        callJsFunction(JsEventTypes.playAudioProgressFunction, data);
        jsCaller.dispatch("playcallBack", data, this);
    }

    @Override
    public void onLoadStatus(Object[] data) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        JsCustomEvent params = JsCustomEvent.create("loadAudioProgress", data);
        callJsFunction(JsEventTypes.dispatchEventFunction, new Object[]{params});
        callJsFunction(JsEventTypes.loadAudioProgressFunction, data);
        // Load progress is dispatched under the same "playcallBack" name as play progress, so a
        // registered callback receives both kinds.
        jsCaller.dispatch("playcallBack", data, this);
    }

    @Override
    public void onVolumeLow() {

    }

    @Override
    public void onPlaybackComplete(String data) {
        if (!isAdded()) {
            return;
        }
        try {
            JsCustomEvent params = JsCustomEvent.create("onPlaybackComplete", new Object[]{data});
            callJsFunction(JsEventTypes.dispatchEventFunction, new Object[]{params});
            // The dedicated function receives the data as a string, so a null result arrives as
            // "null".
            callJsFunction(JsEventTypes.playbackCompleteFunction, new Object[]{"" + data});
            jsCaller.dispatch("onPlaybackComplete", new Object[]{data}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScoreComplete(String data) {
        if (!isAdded()) {
            return;
        }
        try {
            JsCustomEvent params = JsCustomEvent.create("onScoreComplete", new Object[]{data});
            callJsFunction(JsEventTypes.dispatchEventFunction, new Object[]{params});
            callJsFunction(JsEventTypes.scoreCompleteFunction, new Object[]{"" + data});
            jsCaller.dispatch("onScoreComplete", new Object[]{data}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecordStart(String data) {
        try {
            // Only registered callbacks are notified; no JS function is evaluated for record
            // start, and the data argument is not forwarded.
            jsCaller.dispatch("onRecordStart", new Object[]{}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolumeChanged(int level) {
        try {
            JSONObject object = new JSONObject();
            object.put("volume", level);
            // Sends the level wrapped as {"volume": level} to callbacks registered as "onVolume".
            jsCaller.dispatch("onVolume", new Object[]{object}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String extraInfo) {
        if (isAdded()) {
            // Recorder errors show the no-permission dialog on the UI thread, passing along the
            // extra info.
            getActivity().runOnUiThread(new ShowNoPermissionRunnable(this, extraInfo));
        }
    }

    @Override
    public void onEvent(String type, String jsFunc, Object[] data) {
        // Runs the named JS function directly with the given data; the type argument is not used.
        callJsFunction(new JsCall(jsFunc, ""), data);
    }

    @Override
    public void onOpenFileChooser(ValueCallback2<Uri> filePathCallback, String acceptType) {
        // Only one chooser request can be pending at a time; a second request while fileCallback
        // is set is ignored and never answered.
        if (fileCallback == null) {
            this.fileCallback = filePathCallback;
            openFileChooser();
        }
    }

    @Override
    public void onShowFileChooser(ValueCallback2<Uri[]> filePathsCallback) {
        // Same single-pending rule for the multi-file callback; onActivityResult must clear it, or
        // later choosers will not open.
        if (this.filePathsCallback == null) {
            this.filePathsCallback = filePathsCallback;
            openFileChooser();
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // Titles arriving before the web view has a URL are dropped.
        if (!StringUtils.isEmpty(webView.getUrl())) {
            pageDataMap.put(webView.getUrl(), title);
        }
    }

    @Override
    public void onShowCustomView(View view, HideCustomViewCallback callback) {
        try {
            // A show request while a custom view is already up only hides the current one through
            // its callback; the new view is not shown.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            } else {
                // Swaps the web view out of its parent and puts the custom view (for example
                // full-screen video) in its place, keeping the callback for onHideCustomView.
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                webView.removeFromParent(viewGroup);
                viewGroup.addView(view);
                customView = view;
                customViewCallback = callback;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHideCustomView() {
        try {
            // Reverses onShowCustomView: the callback is notified, then the custom view is removed
            // and the web view goes back into the same parent.
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup viewGroup = (ViewGroup) customView.getParent();
                viewGroup.removeView(customView);
                webView.addToParent(viewGroup);
                customView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
    }

    @Override
    public void onPageStarted(String url) {
        // Any page callback clears the timer, so onDestroyView logs only for loads that produced
        // no callback at all.
        pageLoadStartTime = 0l;
    }

    @Override
    public void onPageFinished(String url) {
        pageLoadStartTime = 0l;
    }

    @Override
    public void onPageError(String url) {
        pageLoadStartTime = 0l;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Flow for choosers: the camera or gallery result goes to cropping, and the crop result is
        // then handed to whichever file callback is pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ResultCodes.REQUEST_CAMERA) {
                // 进入裁剪页面
                Uri uri = HeadPortraitManager.getInstance().getCaptureUri();
                // The capture URI stored by HeadPortraitManager when the camera was opened is
                // passed on for cropping.
                HeadPortraitManager.getInstance().cropFromFragment(this, uri, 0);
            } else if (requestCode == ResultCodes.REQUEST_PICK) {
                if (data != null) {
                    HeadPortraitManager.getInstance().cropFromFragment(this, StringUtils.convertUri(getActivity(), data.getData()), 0);
                } else if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                    filePathsCallback = null;
                }
            } else if (requestCode == ResultCodes.REQUEST_CROP) {
                String destPath = HeadPortraitManager.getInstance().getCropPath();
                // Uri.fromFile always returns a Uri, so the crop result goes to fileCallback first
                // and otherwise to filePathsCallback as a one-element array.
                Uri uri = Uri.fromFile(new File(destPath));
                if (uri != null) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(uri);
                        fileCallback = null;
                    } else if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(new Uri[]{uri});
                        filePathsCallback = null;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling any of the steps answers the pending callback with null and clears it so
            // the next chooser can open.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            }
        }
    }


    /**
     * An instance field, so onViewCreated posts it and onDestroy removes this exact instance from
     * the shared handler.
     */
    protected Runnable startRunnable = new ReloadUrlRunnable(this);

    protected void loadPage(String url) {
        if (!isAdded() || webView == null) {
            return;
        }
        loadUrl = url;
        // Relative paths get the API base URL prepended: "/page" becomes getApiUrl() + "/page".
        // Because the prefix test is case-insensitive, "https" URLs are left as they are.
        if (!loadUrl.toLowerCase().startsWith("http")) {
            loadUrl = ServerConfig.getApiUrl() + loadUrl;
        }
        // Starts the timer that the page callbacks clear and onDestroyView reports.
        pageLoadStartTime = System.currentTimeMillis();
        webView.clearHistory();
        if (!StringUtils.isEmpty(postParams)) {
            // Non-empty postParams always wins: the page is loaded with a POST and the headers
            // argument is not used.
            webView.postUrl(StringUtils.processPostUrl(loadUrl), postParams.getBytes());
        } else {
            if (!StringUtils.isEmpty(loadUrlHeader)) {
                try {
                    // The headers argument must be a JSON object; if parsing or loading fails, the
                    // URL is loaded again without headers.
                    Map<String, String> map = JsonUtils.getGson().fromJson(loadUrlHeader, Map.class);
                    webView.loadUrl(StringUtils.processUrl(loadUrl), map);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.loadUrl(StringUtils.processUrl(loadUrl));
                }
            } else {
                webView.loadUrl(StringUtils.processUrl(loadUrl));
            }
        }
    }

    protected void reloadPage() {
        webView.reload();
    }

    /**
     * A no-op before the web view exists or after detachment, so events raised during teardown are
     * dropped.
     */
    protected void callJsFunction(JsCall call, Object[] data) {
        if (!isAdded() || getActivity() == null || webView == null) {
            return;
        }
        getActivity().runOnUiThread(new EvaluateScriptRunnable(this, call, data));
    }

    protected void openFileChooser() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new ShowPhotoDialogRunnable(this));
    }

    /**
     * 提示没给相机权限的信息
     */
    protected void showCameraPermissionTip() {
        ToastUtils.getShortCustomToast("请先给相机权限！").show();
    }

    //打开系统相机
    void openCamera() {
        // Used only after the camera permission result is a grant.
        HeadPortraitManager.getInstance().openCameraFromFragment(this);
    }

    void releaseCamera() {
        // Opens the picker through HeadPortraitManager; its result comes back as REQUEST_PICK in
        // onActivityResult.
        HeadPortraitManager.getInstance().pickFromFragment(this);
    }

    protected abstract AbstractJsBridgeWebViewFragment newFragment(String url);

    /**
     * 初始化参数
     */
    private String buildInitParams(String params) {
        // Any exception, including malformed params JSON, returns "" rather than partial JSON,
        // because result is set only after every field is added.
        String result = "";
        try {
            JSONObject json;
            if (StringUtils.isEmpty(params)) {
                json = new JSONObject();
            } else {
                // Fields set below overwrite keys of the same name in the caller's params.
                json = new JSONObject(params);
            }

            json.put("client_type", "mobile");
            json.put("client_name", ServerConfig.getAppId());
            json.put("server_type", ServerConfig.getEnvironment());
            json.put("system_version", UtilsHolder.getHelper().getSystemVersion());
            json.put("native_version", StringUtils.getVersionName(AppContext.getContext()));
            json.put("uuid", UtilsHolder.getHelper().getDeviceId());
            // Session and user id come from shared preferences and are empty strings when nobody
            // is logged in.
            String sessionKey = PreferenceUtil.getString("shared_preferences_set", "login_session_key", "");
            json.put("session_key", sessionKey);

            String networkType = NetworkUtils.getNetworkType(AppContext.getContext());
            if (StringUtils.isEmpty(networkType)) {
                networkType = "none";
            }
            String userId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
            json.put("user_id", userId);
            json.put("network", networkType);

            json.put("app_product_id", UpdateConfig.getAppKey());
            // Nested lookup: the value read for one meta-data key is itself used as the key of a
            // second meta-data lookup.
            json.put("channel", StringUtils.getMetaData(AppContext.getContext(), StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL")));
            json.put("imei", UtilsHolder.getHelper().getDeviceId());
            json.put("cpu_architecture", StringUtils.getCpuArchitecture());
            json.put("total_memory", StringUtils.getTotalMemory(AppContext.getContext()));
            json.put("model", UtilsHolder.getHelper().getModel());
            // The subclass hook runs last, so it can add fields or override any field set above.
            onAddParams(json);
            result = json.toString();
        } catch (Exception e) {
        }
        return result;
    }

    protected void onPrepareParams(Bundle bundle, JSONObject params) {

    }

    protected void onAddParams(JSONObject params) {

    }

    protected void loadPageWithParams(String url, String params) {
        if (!StringUtils.isEmpty(url)) {
            // keyParams is assigned after loadPage returns, and an empty params value keeps the
            // previous params.
            loadPage(url);
        }
        if (!StringUtils.isEmpty(params)) {
            keyParams = params;
        }
    }

    protected void finishPage() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // The recorder is released before the activity finishes; the other helpers are released in
        // onDestroyView.
        oralRecorder.release();
        getActivity().finish();
    }

    public String mergeParams(String params) {
        try {
            // Overlays the keys of params onto the keyParams JSON and returns the result without
            // storing it: keyParams {"a":"1"} with params {"b":"2"} gives both keys. Any failure
            // returns "".
            Map<String, Object> initParamsMap = JsonUtils.getGson().fromJson(params, Map.class);
            JSONObject initParams;
            if (!StringUtils.isEmpty(keyParams)) {
                initParams = new JSONObject(keyParams);
            } else {
                initParams = new JSONObject();
            }
            if (initParamsMap != null) {
                for (String key : initParamsMap.keySet()) {
                    // Keys that appear in both inputs take the value from params.
                    initParams.put(key, StringUtils.formatValue(initParamsMap.get(key)));
                }
            }
            return initParams.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    protected void setLoading(boolean paused) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new PauseHtmlRunnable(this, paused));
    }

    protected void setOrientation(String orientation) {
        // Only the exact value "landscape" gives landscape; "", null and anything else give
        // portrait. getActivity is not checked, so callers must be attached.
        if (StringUtils.isEqual(orientation,"landscape")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void refreshData() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Asks the page to reload its data through both the fixed function and any callbacks
        // registered as "refreshData".
        callJsFunction(JsEventTypes.refreshDataFunction, new String[]{""});
        jsCaller.dispatch("refreshData", new String[]{""}, this);
    }

    protected ViewGroup getContainer() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract int getContainerId();

    protected abstract IWebView createWebView(String webCoreType);


    protected void goBack() {
        if (getFragmentManager() == null) {
            return;
        }
        try {
            // With one entry or none left on the back stack, leaving means finishing the activity;
            // otherwise the top entry is popped at once.
            if (getFragmentManager().getBackStackEntryCount() <= 1) {
                finishPage();
            } else {
                getFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showNoPermissionDialog(String permission) {
        ToastUtils.getShortCustomToast("应显示没有权限的弹窗，请重写showRecordDeviceDialog改方法。").show();

    }

}

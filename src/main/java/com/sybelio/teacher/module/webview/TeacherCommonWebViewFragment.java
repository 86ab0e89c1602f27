/*
 * Runs a teacher-side web page inside a JS-bridged WebView and answers the page's calls to native
 * code. onCreate resolves the URL, options and cookies from the arguments. onCreateView registers
 * for EventCenter codes, and onViewCreated binds the header, error overlay and video views.
 * loadPage resets the per-load flags and starts the request, and onPageFinished or the page's
 * render signal moves the overlay from loading to content. Most bridge methods may be called off
 * the UI thread, so they post small task objects bound to this fragment through runOnUiThread.
 * Upload results come back as EventCenter events and are matched to the pending imageCallbackId or
 * voiceCallbackId.
 */
package com.sybelio.teacher.module.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.config.ServerConfig;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.audioplayer1.bridge.AudioPlayerBridge;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.framgent.bridge.JsCallbackRegistry.JsCallback;
import com.sybelio.library.router.Router;
import com.sybelio.log.Logger;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.NetworkUtils;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.JuniorTeacherClassListRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.HomeworkItem;
import com.sybelio.teacher.bean.HomeworkUploadInfo;
import com.sybelio.teacher.bean.PrimaryCallBackJSItem;
import com.sybelio.teacher.bean.PrimaryCallBackJSVoiceItem;
import com.sybelio.teacher.bean.PrimaryHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryJSPicture;
import com.sybelio.teacher.bean.PrimaryJSVoice;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.bean.TeacherH5Data;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherThirdAuthApiParameter;
import com.sybelio.teacher.bean.VedioPlayState;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.PhotoPicker;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.PrimaryTeacherQuestionWebViewActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherCheckHomeworkActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkThumbnailCheckActivity;
import com.sybelio.teacher.homework.normal.set.PrimaryTeacherSelectSetHomeworkTypeActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantSelectClazzActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantTeacherQuestionWebViewActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryChoiceQuestionActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivityNew;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBooksActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkListActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkStudentReportActivity;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.module.cache.H5DataDao;
import com.sybelio.teacher.module.takeimage.MediaItem;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.util.CustomerServiceUtils;
import com.sybelio.teacher.module.webkit.CommonJsCallNativeInterface;
import com.sybelio.teacher.module.webkit.CommonWebView;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webkit.TeacherJsBridge;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherVideoPlayerView;
import com.sybelio.teacher.view.video.PlayerController;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.api.IWebView;
import com.sybelio.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the download listener, EventCenter listener, JS callback, bridge target,
 * header listener and chrome-client listener. Every one of those callbacks therefore lands on this
 * one object and reads or writes the same fields, such as loadUrl, the load flags and the callback
 * ids.
 */
public class TeacherCommonWebViewFragment extends AbstractJsBridgeWebViewFragment implements
        DownloadListener2, EventListener, JsCallback, TeacherJsBridge, HeaderClickListener, ChromeClientListener {
    protected static final String KEY_URL = "url";
    protected static final String KEY_INIT_PARAMS = "initParams";
    /**
     * Bundle key under which onSaveInstanceState stores loadUrl. onCreate prefers it over the
     * argument URL, so a recreated fragment returns to the last page it loaded.
     */
    private static final String SAVE_CURRENT_URL_KEY = "save_current_url";
    /**
     * Sent as the description to postErrorInfo when a download succeeds, where reportErrorCode
     * sends one of its numeric strings instead.
     */
    private static final String LOADED_STATUS = "loaded";
    protected static Handler uiHandler = new Handler();

    protected TeacherCommonHeaderView headerView;
    protected TeacherVideoPlayerView videoPlayerView;

    /**
     * Comes from "key_show_title" and defaults to View.GONE. onViewCreated applies it to the
     * header, so the title bar is hidden unless the caller asks for it.
     */
    protected int titleVisibility;
    protected String currentUrl = "";
    /**
     * When non-empty, it takes priority over any title the page reports in onReceivedTitle.
     */
    protected String loadTitle = "";
    /**
     * Pending result for the web view's file chooser. onActivityResult hands it one URI array or
     * null and then clears the field, so each request is answered once. When fileUploadCallback is
     * also set, that one is served first.
     */
    protected ValueCallback<Uri[]> fileChooserCallback;
    /**
     * JSON string from "key_load_params". It feeds the POST body, getInitParams and the
     * keep-screen-on flag read in applyScreenOnSetting.
     */
    protected String loadParams = "";
    protected Dialog loadingDialog;
    /**
     * True from onStop until the next onResume.
     */
    protected boolean isStopped = false;
    /**
     * Delay in milliseconds before LoadTimeoutTask runs. It is read from "key_load_timeout", and
     * scheduleLoadTimeout raises it to at least 15000.
     */
    private long loadTimeout = 15000;
    /**
     * Cleared at the start of every loadPage and onReload.
     */
    boolean loadFailed = false;
    /**
     * Set by onPageError so that later titles show the fixed detail text. loadPage clears it
     * again.
     */
    private boolean isDetailPage = false;
    private String pendingTitle = "";
    /**
     * Titles kept for web back navigation. popTitleHistory drops the top entry and shows the one
     * beneath it each time handleBack goes back one web page.
     */
    Stack<String> titleHistory = new Stack<String>();
    /**
     * Together with isCustomPage, this decides waitsForRender. When true, a load timeout is armed
     * and onRenderComplete does not reveal the content by itself.
     */
    protected boolean isTimeoutEnabled = false;
    /** Set by a page that tells when it has rendered (onFinishRender): it is watched like isTimeoutEnabled. */
    protected boolean isCustomPage = false;
    /** The page has loaded (onPageReady has run); cleared when a new load starts. */
    protected boolean isPageLoaded = false;
    /** The page's scripts have loaded and take calls; cleared when a new load starts. */
    protected boolean bridgeReady = false;
    /** Set by a subclass that wants onBridgeReady. */
    protected boolean notifyBridgeReady = false;
    private boolean isPaused = false;
    TeacherCustomErrorInfoView errorInfoView;
    /**
     * Set when onRenderComplete runs and cleared when a load or reload starts.
     */
    boolean isRenderFinished = false;

    /**
     * Fixed title from "key_title". When non-null it is shown in onViewCreated, and when non-empty
     * onReceivedTitle ignores every title the page sends.
     */
    String title;
    int loadFrom;

    /**
     * Written by the page through setScrollRegionHeight and kept here for other code to read.
     */
    public int scrollRegionHeight = 0;
    /**
     * Container that holds the web view. showLoadResult hides it on error and shows it on success.
     */
    View webViewParent = null;

    private WebChromeClient.CustomViewCallback customViewCallback2 = null;

    /**
     * Id of the page's pending image request. Event 5007 is accepted only when the MediaItem's
     * local path equals it, and handleImageUpload tags its reply with it.
     */
    protected String imageCallbackId = "";

    /**
     * Optional JSON of the form {"method","params"}. onPageRendered replays it as a call into the
     * page once rendering is done.
     */
    protected String jsParams = "";

    /**
     * Lets onResume skip the refresh on its first call, because the page has only just been
     * loaded.
     */
    private boolean isFirstResume = true;

    private ValueCallback<Uri> fileUploadCallback;

    /**
     * From "key_is_post". When true, loadPage posts bytes built from loadParams instead of issuing
     * a GET.
     */
    private boolean isPost;

    /**
     * Set by setTopBarInfo. When true, the right header button calls back into the page instead of
     * opening currentUrl in a new screen.
     */
    boolean needCallBack = false;

    PlayerController videoController;
    Dialog dialog;
    /**
     * Id of the page's pending voice request. While it is empty, any audio upload event is
     * accepted.
     */
    String voiceCallbackId = "";
    /**
     * Colour resource for the error overlay. The value 0 means opaque white.
     */
    private int errorBackgroundRes;

    /**
     * The right header button does nothing unless this is true.
     */
    boolean canBackToNative = false;

    boolean isFullScreenVideo = false;

    /**
     * Optional JSON object of extra HTTP headers, sent only with GET loads.
     */
    private String loadUrlHeader2 = "";

    protected int loadMode = 3;

    boolean isLoadHandled = false;

    /**
     * Reads the launch arguments first, then lets a saved URL override them. syncCookies and
     * applyScreenOnSetting read loadUrl and loadParams, so they must run after both of those
     * steps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Falls back to 15000 ms when the key is absent.
            loadTimeout = getArguments().getLong("key_load_timeout", 15000);
            String loadUrl = bundle.getString("key_load_url");
            loadTitle = bundle.getString("key_load_title");
            titleVisibility = bundle.getInt("key_show_title", View.GONE);
            title = bundle.getString("key_title");
            loadParams = bundle.getString("key_load_params");
            loadFrom = bundle.getInt("load_from");
            isPost = bundle.getBoolean("key_is_post", false);

            jsParams = bundle.getString("key_load_js_params");
            loadUrlHeader2 = bundle.getString("key_load_url_header");

            if (!StringUtils.isEmpty(loadUrl)) {
                this.loadUrl = loadUrl;
                if (!(this.loadUrl.toLowerCase().startsWith(AppConfig.urlPrefix) || this.loadUrl.toLowerCase().startsWith("http"))) {
                    this.loadUrl = AppConfig.baseUrl + this.loadUrl;
                }
            }
        }
        // The saved URL is used only when one was stored, so a first launch keeps the argument
        // URL.
        if (savedInstanceState != null) {
            loadUrl = savedInstanceState.getString(SAVE_CURRENT_URL_KEY) == null ? loadUrl
                    : savedInstanceState.getString(SAVE_CURRENT_URL_KEY);
        }
        // The player is replaced only when the base class already made one. The old bridge is
        // detached first, and the new one is bound to this fragment as both owner and loader.
        if (audioPlayer != null) {
            audioPlayer.detach();
            audioPlayer = new AudioPlayerBridge(this, true);
            audioPlayer.setLoader(this);
        }

        // Runs before any request, so the first page request can already carry the session cookie
        // restored here.
        syncCookies();

        applyScreenOnSetting();
        setOrientation(orientation);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Listeners are registered here and removed in onDestroy. The code lists in
        // registerEventListeners and unregisterEventListeners must stay identical.
        View view = inflater.inflate(R.layout.teacher_fragment_base_webview, container, false);
        registerEventListeners();
        return view;

    }

    /**
     * Every code registered here is routed to onEvent. A new code also needs a branch there and a
     * matching line in unregisterEventListeners.
     */
    private void registerEventListeners() {
        EventCenter.register(5009, this);
        EventCenter.register(1039, this);
        EventCenter.register(5007, this);
        EventCenter.register(1046, this);
        EventCenter.register(1048, this);
        EventCenter.register(1023, this);
        EventCenter.register(1066, this);
        EventCenter.register(1073, this);
        EventCenter.register(1074, this);
        EventCenter.register(1067, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Header defaults: the left button is visible and the right one hidden, with a blue bar
        // and white text. updateTitle falls back to these same two colours when the page sends
        // none.
        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_base_webvew_title);
        headerView.setCenterTextColor(getResources().getColor(R.color.teacher_todo_title_color));
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setClickListener(this);
        headerView.setVisibility(titleVisibility);
        headerView.setBackgroundColor(0xff2384ff);
        headerView.setCenterTextColor(0xffffffff);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        if (title != null) {
            headerView.setTitle(title);
        }

        errorInfoView = (TeacherCustomErrorInfoView) view
                .findViewById(R.id.teacher_common_error_view);
        errorInfoView.setTitle(getString(R.string.teacher_common_load_text));
        errorInfoView.setTitleTextColor(0xff000000);
        // onViewCreated applies errorBackgroundRes here because setErrorBackgroundColor may have
        // been called before the view existed.
        errorInfoView.setBackgroundColor(errorBackgroundRes == 0 ? 0xffffffff : getResources()
                .getColor(errorBackgroundRes));
        webViewParent = view.findViewById(R.id.teacher_webview_parent);

        videoPlayerView = (TeacherVideoPlayerView) view
                .findViewById(R.id.primary_dub_video_play_view);
        // The controller wraps the video view. onPause pauses it, onDestroy releases it and event
        // 1067 hides it.
        videoController = new PlayerController(getActivity(), videoPlayerView);
        videoController.setVisibility(View.VISIBLE);

    }

    /**
     * Stores the colour resource and applies it at once only if the overlay already exists.
     * Otherwise onViewCreated applies it later.
     */
    public void setErrorBackgroundColor(int resId) {
        errorBackgroundRes = resId;
        if (errorInfoView != null) {
            errorInfoView.setBackgroundColor(getResources().getColor(errorBackgroundRes));
        }
    }

    /**
     * Valid only after onViewCreated, because that is where headerView is assigned.
     */
    public void setHeaderVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    /**
     * Resets the per-load flags, shows the loading overlay, arms the timeout and clears the web
     * history, then starts the request. A POST sends loadParams bytes. A GET adds headers parsed
     * from loadUrlHeader2, and if those cannot be parsed it loads without them. Nothing happens
     * when the fragment is not added or the web view does not exist yet.
     */
    @Override
    public void loadPage(String url) {
        if (!isAdded() || webView == null) {
            return;
        }
        webView.setVisibility(View.VISIBLE);
        isDetailPage = false;
        isRenderFinished = false;
        loadFailed = false;
        errorInfoView.setState(ErrorInfoState.LOADING);
        scheduleLoadTimeout();
        pageLoadStartTime = System.currentTimeMillis();
        // Clearing the history stops back navigation from returning to pages of an earlier load.
        webView.clearHistory();
        this.loadUrl = url;
        // beginLoad clears isPageLoaded and bridgeReady and stops audio before the new request
        // goes out.
        beginLoad(url);
        // 判断loadUrl是否含有主机地址
        if (!loadUrl.toLowerCase().startsWith("http")) {
            // For example, a stored "a/b" becomes ServerConfig.getApiUrl() + "a/b". The GET branch
            // below builds its address from the url argument through CommonUtils.buildFullUrl.
            this.loadUrl = ServerConfig.getApiUrl() + this.loadUrl;
        }
        if (isPost) {
            byte[] postData = CustomerServiceUtils.getRequestBytes("YOUR_APP_KEY", loadParams);
            webView.postUrl(this.loadUrl, postData);
        } else {
            if (!StringUtils.isEmpty(loadUrlHeader2)) {
                // The header JSON must be a flat object of string values. Any exception while
                // parsing or loading falls back to a plain GET of the same URL.
                try {
                    Map<String, String> map = JsonUtils.getInstance().fromJson(loadUrlHeader2,
                            Map.class);
                    webView.loadUrl(CommonUtils.buildFullUrl(url), map);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.loadUrl(CommonUtils.buildFullUrl(url));
                }
            } else {
                webView.loadUrl(CommonUtils.buildFullUrl(url));
            }

        }
    }

    /**
     * Only pages that wait for a render signal get a timeout, and it is never shorter than 15000
     * ms. A requested 5000 becomes 15000, while 20000 stays 20000. Each call posts a new
     * LoadTimeoutTask on a fresh Handler.
     */
    private void scheduleLoadTimeout() {
        if (waitsForRender()) {
            if (loadTimeout < 15000) {
                loadTimeout = 15000;
            }
            new Handler().postDelayed(new LoadTimeoutTask(this), loadTimeout);
        }
    }

    /** Whether the content shows only once the page tells it has rendered. */
    private boolean waitsForRender() {
        return isTimeoutEnabled || isCustomPage;
    }

    /**
     * Flags are cleared before onPageLoadStart, so an override of that hook already sees the state
     * of the new load.
     */
    private void beginLoad(String url) {
        isPageLoaded = false;
        bridgeReady = false;
        onPageLoadStart(url);
    }

    /**
     * A page starts loading (loadPage, onReload): the audio the last page played stops.
     */
    public void onPageLoadStart(String url) {
        AudioPlayManager.getInstance().stopCurrent();
    }

    /**
     * Reloads the current page; its flags start over.
     */
    public void onReload() {
        if (webView == null) {
            return;
        }
        isRenderFinished = false;
        loadFailed = false;
        beginLoad(loadUrl);
        webView.reload();
    }

    /**
     * The page's scripts can take calls. Runs once a load, before onPageReady.
     */
    final void markBridgeReady() {
        // The first call in a load sets the flag. Later calls do nothing until beginLoad clears it
        // again, so onBridgeReady runs at most once per load.
        if (bridgeReady) {
            return;
        }
        bridgeReady = true;
        if (notifyBridgeReady) {
            onBridgeReady();
        }
    }

    /**
     * The page has loaded: once a load, on the page's render signal (onFinishRender) or, for a
     * page that does not wait for it, when loading finishes.
     */
    final void markPageLoaded() {
        // Like markBridgeReady, this guard keeps onPageReady to one call per load, even when
        // render signals repeat.
        if (isPageLoaded) {
            return;
        }
        isPageLoaded = true;
        onPageReady();
    }

    /**
     * Called once the page has loaded (isPageLoaded is set): pages that take their data from the
     * app send it here.
     */
    protected void onPageReady() {
        Logger.debugWithTag("TeacherCommonWebView", "page ready " + loadUrl);
    }

    /**
     * Called when the page's scripts are ready, if notifyBridgeReady is set.
     */
    protected void onBridgeReady() {
        Logger.debugWithTag("TeacherCommonWebView", "bridge ready " + loadUrl);
    }

    /**
     * When the fragment becomes hidden, for example in a pager, audio stops and the soft keyboard
     * is closed. getActivity() can be null before the fragment is attached, and the catch absorbs
     * the resulting exception.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            AudioPlayManager.getInstance().stopCurrent();
            try {
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(
                            getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The callbackId is not used. The task is posted only while the fragment is attached to an
     * activity.
     */
    @Override
    public void closeVideo(String callbackId) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new SendEventTask(this));
        }
    }

    /**
     * Maps a download error code to a string sent through postErrorInfo. For example, 2005 sends
     * "30102", and any code not listed, such as 9999, sends "30103".
     */
    private void reportErrorCode(String id, int code) {
        if (code == 2002) {
            postErrorInfo(id, "30100", 0, 0);
        } else if (code == 2004) {
            postErrorInfo(id, "30101", 0, 0);
        } else if (code == 2005) {
            postErrorInfo(id, "30102", 0, 0);
        } else if (code == 2011) {
            postErrorInfo(id, "30107", 0, 0);
        } else if (code == 2008) {
            postErrorInfo(id, "30104", 0, 0);
        } else {
            postErrorInfo(id, "30103", 0, 0);
        }

    }

    /**
     * Drops the report when the fragment is not added. Every caller shown passes 0 for both
     * fileSize and fileType.
     */
    private void postErrorInfo(String id, String desc, int fileSize, int fileType) {
        if (isAdded()) {
            getActivity().runOnUiThread(new PostErrorInfoTask(this, fileSize, fileType, id, desc));
        }
    }

    /**
     * Title priority works as follows. A non-empty fixed title makes the method return before
     * super is called. Otherwise loadTitle wins, then the fixed detail text after a page error,
     * and finally the title the page reported.
     */
    @Override
    public void onReceivedTitle(String title) {
        if (!isAdded() || !StringUtils.isEmpty(this.title)) {
            return;
        }
        super.onReceivedTitle(title);
        if (TextUtils.isEmpty(loadTitle)) {
            if (isDetailPage) {
                headerView.setTitle("详情");
            } else {
                headerView.setTitle(title);
            }
        } else {
            headerView.setTitle(loadTitle);
        }
    }

    /**
     * Colours arrive as hex RRGGBB strings and are made opaque with 0xff000000. For example,
     * "333333" becomes 0xff333333, and an empty value or "undefined" keeps the default. If
     * titleColor is invalid, the parse stops there and both colours keep their defaults. If only
     * headBg is invalid, the parsed text colour is kept. Strings with "#" or eight hex digits
     * above 7fffffff also throw.
     */
    @Override
    public void updateTitle(String title, String titleColor, String headBg) {
        int color = 0xff2384ff;
        int textColor = 0xffffffff;
        try {
            if (StringUtils.isEmpty(titleColor) || StringUtils.equals(titleColor, "undefined")) {
                textColor = 0xffffffff;
            } else {
                textColor = 0xff000000 | Integer.valueOf(titleColor, 16);
            }

            if (StringUtils.isEmpty(headBg) || StringUtils.equals(headBg, "undefined")) {
                color = 0xff2384ff;
            } else {
                color = 0xff000000 | Integer.valueOf(headBg, 16);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        updateTitleStyle(title, textColor, color);
    }

    /**
     * The header must only change on the UI thread, so SetTopBarTask carries the title and both
     * colours there.
     */
    @Override
    public void updateTitleStyle(String title, int titleColor, int headBg) {
        if (isAdded()) {
            getActivity().runOnUiThread(new SetTopBarTask(this, title, titleColor, headBg));
        }
    }

    @Override
    public void addMoreQuestions(String params) {
    }

    @Override
    public void throwAllRubbish() {
        // Drops every piece of homework selection state kept in HomeworkDataStore.
        HomeworkDataStore.getInstance().clearAll();
    }

    @Override
    public void questionFeedback(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new OpenFeedbackTask(this, params));
        }

    }

    /**
     * params is ignored. LogoutTask performs the logout on the UI thread.
     */
    @Override
    public void redirectLogin(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new LogoutTask(this));
        }
    }

    @Override
    public void backToFirstPage(int needUpgrade) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new OpenMainTabTask(this, needUpgrade));

    }

    /**
     * Shows a non-fullscreen loading overlay, then reads session_key and vendor (0 when missing)
     * and dispatches the third-party auth request to SubmitResultCallback. The overlay is shown
     * before params is parsed, so the JSON error path must hide it again before showing the toast.
     */
    @Override
    public void threePartyAuth(String params) {
        if (!isAdded() || getActivity() == null || StringUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("show", true);
            object.put("fullscreen", false);
            object.put("content", "数据加载中...");
            showLoading(object.toString());
            JSONObject json = new JSONObject(params);
            String sessionKey = json.optString("session_key");
            int type = json.optInt("vendor");
            TeacherApiDispatcher.dispatch(new TeacherThirdAuthApiParameter(sessionKey, type),
                    new SubmitResultCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
            hideLoading();
            CustomToast.showToast("数据异常，请稍后重试。(" + e.getMessage() + ")").show();
        }
    }

    /**
     * When a stored login account exists and differs from the new user id, the cached login and
     * some per-user preferences are cleared before the new login is saved. For example, account
     * "1001" against user_id 1002 clears them, and 1001 against 1001 keeps them. A teacher with no
     * mobile number is routed to "bind_phone". Otherwise the profile check runs. A null teacher
     * only shows a toast.
     */
    void saveTeacherInfo(TeacherInfo teacherInfo) {
        if (teacherInfo != null) {
            String loginAccount = PreferenceUtil.getValue("shared_preferences_set",
                    "shared_preferences_login_account", null);
            if (!StringUtils.isEmpty(loginAccount)
                    && !StringUtils.equals(String.valueOf(teacherInfo.user_id), loginAccount)) {
                LoginManager.clearCache();
                String oldUserID = PreferenceUtil.getValue("shared_preferences_set",
                        "login_user_id", "");
                PreferenceUtil.putValue("shared_preferences_set",
                        "user_info_" + oldUserID);
                PreferenceUtil.putValue("shared_preferences_set",
                        "msg_last_time", 0L);
                PreferenceUtil.putValue("shared_preferences_set",
                        "jpush_show_red_hot", false);
            }
            LoginManager.saveLoginData(String.valueOf(teacherInfo.user_id), "",
                    teacherInfo.user_id + "", teacherInfo.session_key);
            TeacherInfoData.getInstance().insertOrReplace(teacherInfo.user_id + "",
                    teacherInfo.rawData);
            if (StringUtils.isEmpty(teacherInfo.user_mobile)) {
                // 无手机号
                Router.getInstance().build("bind_phone").navigate(getActivity());
            } else {
                checkTeacherProfileComplete();
            }
        } else {
            CustomToast.showToast("信息获取失败，请重试").show();
        }

    }

    /**
     * An empty ktwelve or a school_id of 0 opens "register/complete_info" and finishes this
     * activity. Otherwise the class list is requested, and ClassCheckCallback handles the reply.
     */
    private void checkTeacherProfileComplete() {
        String ktwelve = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        long schoolId = TeacherInfoData.getInstance().getTeacherInfoItem().school_id;

        if (StringUtils.isEmpty(ktwelve) || schoolId == 0) {
            Router.getInstance().build("register/complete_info")
                    .navigate(getActivity());
            getActivity().finish();
        } else {
            TeacherApiDispatcher.dispatch(new JuniorTeacherClassListRequest(""),
                    new ClassCheckCallback(this));
        }
    }

    /**
     * Starts TeacherMainActivity with no intent flags, so the current activity stays on the stack
     * below it.
     */
    @Override
    public void goHome() {

        Logger.error("CommomHydrawWebView", "doTest");
        Intent intent = new Intent(getActivity(), TeacherMainActivity.class);
        startActivity(intent);

    }

    /**
     * Both flags are set before super.onStop, and event 1019 is posted each time the fragment
     * stops.
     */
    @Override
    public void onStop() {
        isStopped = true;
        isPaused = true;
        EventCenter.post(new Event(1019));
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoController != null) {
            videoController.pausePlayback();
        }

    }

    /**
     * Only resumes after the first one post RefreshHomeworkStateTask. The flags are cleared before
     * super.onResume.
     */
    @Override
    public void onResume() {
        if (!isFirstResume) {
            refreshOnResume();
        } else {
            isFirstResume = false;

        }
        isStopped = false;
        isPaused = false;
        super.onResume();
    }

    private void refreshOnResume() {
        if (isAdded()) {
            getActivity().runOnUiThread(new RefreshHomeworkStateTask(this));
        }
    }

    /**
     * Releases the video controller, then unregisters from EventCenter so events stop reaching
     * this fragment, and finally posts event 1042.
     */
    @Override
    public void onDestroy() {

        if (videoController != null) {
            videoController.release();
        }

        unregisterEventListeners();
        EventCenter.post(new Event(1042));
        super.onDestroy();
    }

    private void unregisterEventListeners() {
        EventCenter.unregister(5009, this);
        EventCenter.unregister(1039, this);
        EventCenter.unregister(5007, this);
        EventCenter.unregister(1046, this);
        EventCenter.unregister(1048, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1066, this);
        EventCenter.unregister(1073, this);
        EventCenter.unregister(1074, this);
        EventCenter.unregister(1067, this);
    }

    /**
     * Request code 100 crops the camera photo, 101 crops the photo picked from the gallery, and
     * 102 hands the cropped file to the pending web callback. Only one pending callback is served
     * per result, with fileUploadCallback checked first. A cancel, or a 101 result without data,
     * answers null so the web view's chooser is not left waiting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (100 == requestCode) {
                PhotoPicker.getInstance().cropPhoto(this, PhotoPicker.getInstance().getPhotoUri(),
                        0);// 拍照
            } else if (101 == requestCode) {
                if (data != null) {
                    PhotoPicker.getInstance().cropPhoto(this,
                            StringUtils.resolveUri(getActivity(), data.getData()), 0);// 裁剪选择照片
                } else {
                    if (fileUploadCallback != null) {
                        fileUploadCallback.onReceiveValue(null);
                        fileUploadCallback = null;
                    } else if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(null);
                        fileChooserCallback = null;
                    }
                }
            } else if (102 == requestCode) {
                // The cropped image is read from PhotoPicker's crop path as a file URI. The old
                // callback receives the single URI, and the newer one receives it wrapped in an
                // array.
                Uri uri = Uri.fromFile(new File(PhotoPicker.getInstance().getCropPath()));// 从裁剪完毕后的文件里选择照片
                if (null != uri) {
                    if (fileUploadCallback != null) {
                        fileUploadCallback.onReceiveValue(uri);
                        fileUploadCallback = null;
                    } else if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(new Uri[] { uri });
                        fileChooserCallback = null;
                    }
                }
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            } else if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores loadUrl only when it is non-empty. An empty value leaves onCreate falling back to the
     * argument URL.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (!StringUtils.isEmpty(loadUrl)) {
            savedInstanceState.putString(SAVE_CURRENT_URL_KEY, loadUrl);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Returns false and shows a toast when external storage is not mounted.
     */
    public boolean isExternalStorageMounted() {
        boolean isMounted = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!isMounted) {
            CustomToast.showToast("请插入手机存储卡再使用本功能").show();
        }
        return isMounted;
    }

    private void takePhoto() {
        PhotoPicker.getInstance().takePhoto(this);
    }

    private void pickPhoto() {
        PhotoPicker.getInstance().pickPhoto(this);
    }

    /**
     * The page's initial parameters are loadParams wrapped by CommonUtils.buildRequestJson.
     */
    @Override
    public String getInitParams() {
        return CommonUtils.buildRequestJson(loadParams);
    }

    /**
     * The page's render signal, handed to RenderFinishedTask on the UI thread.
     */
    @Override
    public void onFinishRender() {
        if (isAdded()) {
            getActivity().runOnUiThread(new RenderFinishedTask(this));
        }
    }

    /**
     * When jsParams is set, its method is called once rendering has finished.
     */
    protected void onPageRendered() {
        if (!StringUtils.isEmpty(jsParams)) {
            callJsonMethod(jsParams);
        }
    }

    /**
     * Expects {"method":"name","params":"..."} and passes params to the page function as one
     * string argument. For example, {"method":"init","params":"{\"id\":1}"} calls init with the
     * string {"id":1}. Any exception is swallowed, so malformed jsParams does nothing.
     */
    private void callJsonMethod(String params) {
        try {
            if (!isAdded()) {
                return;
            }
            JSONObject object = new JSONObject(params);
            String method = object.optString("method");
            String methodParams = object.optString("params");
            NativeJsInvoker.invokeFunction(webView, method, new Object[] { methodParams }, null);
        } catch (Exception e) {

        }

    }

    @Override
    public void updateCart(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new PostEventTask(this, params));
        }
    }

    @Override
    public void showTakePhoto(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new PhotoPickerTask(this, params));
        }
    }

    /**
     * Stores a value under category + "_" + key. For example, category "hw" and key "draft" are
     * saved as "hw_draft". The reply is the JSON built by buildJsResult with no callbackId. Params
     * that parse to null make the method report failure with errCode "30400".
     */
    @Override
    public String localStorageSet(String params) {
        if (!isAdded()) {
            return "";
        }
        boolean success = false;
        String callapckId = "";
        String errCode = "";
        String errMsg = "";
        TeacherH5Data h5Data = JsonUtils.getInstance().fromJson(params, TeacherH5Data.class);
        if (h5Data != null) {
            String key = h5Data.getCategory() + "_" + h5Data.getKey();
            success = H5DataDao.getInstance(1)
                    .saveData(key, h5Data.getValue());
        }
        if (!success) {
            errCode = "30400";
            errMsg = "保存数据失败";
        }
        return buildJsResult(callapckId, success, errCode, errMsg, "");
    }

    /**
     * A stored value equal to the string "null" counts as a miss and returns success false with an
     * empty value.
     */
    @Override
    public String localStorageGet(String params) {
        if (!isAdded()) {
            return "";
        }
        boolean success = true;
        String value = "";
        String callapckId = "";
        String errCode = "";
        String errMsg = "";
        TeacherH5Data h5Data = JsonUtils.getInstance().fromJson(params, TeacherH5Data.class);
        if (h5Data != null) {
            String key = h5Data.getCategory() + "_" + h5Data.getKey();
            value = H5DataDao.getInstance(1).getData(
                    key);
        }
        if (StringUtils.equals(value, "null")) {
            errCode = "30400";
            errMsg = "读取数据失败";
            value = "";
            success = false;
        }
        return buildJsResult(callapckId, success, errCode, errMsg, value);
    }

    /**
     * Deletes by prefix, and the prefix is the bare category without the "_" separator that
     * localStorageSet appends.
     */
    @Override
    public String localStorageClear(String params) {
        if (!isAdded()) {
            return "";
        }
        boolean success = false;
        String callapckId = "";
        String errCode = "";
        String errMsg = "";
        TeacherH5Data h5Data = JsonUtils.getInstance().fromJson(params, TeacherH5Data.class);
        if (h5Data != null) {
            String prefix = h5Data.getCategory();
            success = H5DataDao.getInstance(1)
                    .deleteByPrefix(prefix);
        }
        if (!success) {
            errCode = "30400";
            errMsg = "清除数据失败";
        }
        return buildJsResult(callapckId, success, errCode, errMsg, "");
    }

    /**
     * Deletes the single key built the same way as in localStorageSet.
     */
    @Override
    public String localStorageRemove(String params) {
        if (!isAdded()) {
            return "";
        }
        boolean success = false;
        String callapckId = "";
        String errCode = "";
        String errMsg = "";
        TeacherH5Data h5Data = JsonUtils.getInstance().fromJson(params, TeacherH5Data.class);
        if (h5Data != null) {
            String key = h5Data.getCategory() + "_" + h5Data.getKey();
            success = H5DataDao.getInstance(1)
                    .deleteData(key);
        }
        if (!success) {
            errCode = "30400";
            errMsg = "删除数据失败";
        }
        return buildJsResult(callapckId, success, errCode, errMsg, "");
    }

    /**
     * params is the JSON read by ToggleLoadingTask, with fields such as show, fullscreen and
     * content, as threePartyAuth builds it.
     */
    @Override
    public void showLoading(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new ToggleLoadingTask(this, params));
        }
    }

    /**
     * Sends {"show":false} through showLoading, so a single task handles both showing and hiding
     * the overlay.
     */
    final void hideLoading() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("show", false);
            showLoading(obj.toString());
        } catch (Exception e) {
        }
    }

    /**
     * params is ignored. ShowContentTask switches the screen to the page content.
     */
    @Override
    public void closeLoading(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new ShowContentTask(this));
        }

    }

    @Override
    public void showPhotoBrowser(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new PreviewPicsTask(this, params));
        }
    }

    @Override
    public void pageQueueQuit() {
        if (isAdded()) {
            getActivity().finish();
        }
    }

    /**
     * LoadUrlTask receives the page's params and does the work on the UI thread.
     */
    @Override
    public void pageQueueRefresh(String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new LoadUrlTask(this, params));
    }

    /**
     * A type of "0" logs through logWithServerType and "1" through logRaw. Any other type is
     * ignored, and bad JSON is only printed.
     */
    @Override
    public void timeStatistics(String params) {
        try {
            JSONObject object = new JSONObject(params);
            String action = object.optString("type");
            String pageId = object.optString("pageId");
            String productId = object.optString("productId");
            String etc = object.optString("etc");
            if (StringUtils.equals(action, "0")) {
                StatisticsHelper.logWithServerType(productId, pageId, etc);
            } else if (StringUtils.equals(action, "1")) {
                StatisticsHelper.logRaw(productId, pageId, etc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On confirm HomeworkInfoCallback runs, and on cancel EmptyCallback runs.
     */
    @Override
    public void arouseSkip() {
        TeacherDialogs.createConfirmDialogWithStyle(getActivity(), "提示",
                getString(R.string.primary_teacher_cancel_set_offlinehomework),
                new HomeworkInfoCallback(this), new EmptyCallback(this), true,
                this.getString(R.string.teacher_ok_btn_text),
                this.getString(R.string.teacher_cancel_btn_text),
                R.layout.teacher_dialog_normal)
                .show();
    }

    /**
     * Missing fields become empty strings in the extras, and invalid JSON opens nothing.
     */
    @Override
    public void checkPersonalVacationHomeworkInfo(String params) {
        if (StringUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            Intent intent = new Intent(getActivity(), TeacherVacationHomeworkStudentReportActivity.class);
            intent.putExtra("collection_id", json.optString("collection_id"));
            intent.putExtra("student_id", json.optString("student_id"));
            intent.putExtra("student_name", json.optString("student_name"));
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Relays a page notice into EventCenter, using noticeId as the event code (0 when missing) and
     * the raw params string as the data.
     */
    @Override
    public void sendNotice(String params) {
        if (StringUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(params);
            int noticeId = jo.optInt("noticeId");
            String noticeParams = jo.optString("params");
            EventCenter.dispatch(new Event(noticeId, noticeParams));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isDetailPage before the error overlay is shown, so the next title the page reports is
     * replaced by the fixed detail text.
     */
    @Override
    public void onPageError(String url) {
        super.onPageError(url);
        if (!isAdded()) {
            return;
        }
        isDetailPage = true;
        getActivity().runOnUiThread(new ShowLoadErrorTask(this));
    }

    /**
     * The page has finished loading without error (the web view's page listener).
     */
    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        onRenderComplete(url);
    }

    /**
     * Marks rendering as done and the bridge as ready. Pages that do not wait for a render signal
     * are revealed and marked loaded here. The others stay behind the loading overlay until their
     * render signal or the timeout arrives.
     */
    public void onRenderComplete(String url) {
        if (!isAdded()) {
            return;
        }
        isRenderFinished = true;
        markBridgeReady();
        if (!waitsForRender()) {
            showLoadResult(true, "");
            markPageLoaded();
        }
    }

    /**
     * Closes the soft keyboard while the view and its window token still exist, before super tears
     * the view down.
     */
    @Override
    public void onDestroyView() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromInputMethod(this.getView().getWindowToken(), 0);
        super.onDestroyView();
    }

    /**
     * On success the overlay is cleared, its click handler removed and the web container shown. On
     * failure the container is hidden and the message shown, and a tap on the overlay runs
     * BackButtonListener. An empty loadUrl replaces the overlay title with a fixed text.
     */
    void showLoadResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            errorInfoView.setState(ErrorInfoState.SUCCESS);
            errorInfoView.setOnClickListener(null);
            webViewParent.setVisibility(View.VISIBLE);
        } else {
            webViewParent.setVisibility(View.GONE);
            errorInfoView.setStateWithMessage(ErrorInfoState.ERROR, errorMsg);
            if (StringUtils.isEmpty(loadUrl)) {
                errorInfoView.setTitle("加载地址为空");
            }
            errorInfoView.setOnClickListener(new BackButtonListener(this));
        }
    }

    /**
     * For example, ("", false, "30400", "x", "") returns
     * {"success":false,"errCode":"30400","errMsg":"x","value":""}. callbackId is added only when
     * it is non-empty. A failure while building is swallowed and yields whatever was put so far.
     */
    protected String buildJsResult(String callbackId, boolean success, String errCode,
            String errMsg, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put("success", success);
            object.put("errCode", errCode);
            object.put("errMsg", errMsg);
            object.put("value", value);
            if (!StringUtils.isEmpty(callbackId)) {
                object.put("callbackId", callbackId);
            }
        } catch (Exception e) {
        }
        return object.toString();
    }

    /**
     * Protected hook so that a subclass can replace what counts as web history for handleBack.
     */
    protected boolean canGoBackInWebView() {
        return webView.canGoBack();
    }

    protected void goBackInWebView() {
        webView.goBack();
    }

    /**
     * With no network the activity finishes at once. Otherwise it goes back in web history and
     * pops a title, or pops the fragment back stack when it holds more than one entry, or finishes
     * the activity. Any exception also finishes the activity.
     */
    public void handleBack() {
        if (!isAdded()) {
            return;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            getActivity().finish();
        } else {
            try {
                if (canGoBackInWebView()) {
                    goBackInWebView();
                    popTitleHistory();
                } else if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
            } catch (Exception e) {
                getActivity().finish();
            }

        }

    }

    /**
     * Relative upload path, kept in one protected method so subclasses can change it.
     */
    protected String getUploadUrl() {
        return "v1/user/file/upload.vpage";
    }

    @Override
    public void correct(String params) {
        if (isAdded()) {
            buildInitParams(params);
        }
    }

    /**
     * Routing table. Subjective homework goes to the check screen for showType 1 or 2, does
     * nothing for 0, and shows a toast otherwise. Objective homework goes to the thumbnail screen
     * for 0 or 1, to the check screen for 2, and shows a toast otherwise. A parse exception
     * returns before any route is taken.
     */
    public void buildInitParams(String params) {
        PrimaryHomeworkInfo homeworkInfo = null;
        try {
            homeworkInfo = JsonUtils.getInstance().fromJson(params, PrimaryHomeworkInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (homeworkInfo.isSubjective()) {
            switch (homeworkInfo.getShowType()) {
            case 1:
            case 2:
                Intent intent = new Intent(getActivity(), PrimaryTeacherCheckHomeworkActivity.class);
                intent.putExtra("key_primary_homework_info",
                        homeworkInfo);
                startActivity(intent);
                break;
            case 0:

                break;
            default:
                CustomToast.showToast(
                        getString(R.string.primary_teacher_homework_type_not_support)).show();
                break;
            }
        } else {
            switch (homeworkInfo.getShowType()) {
            case 0:
            case 1:
                Intent intent = new Intent(getActivity(), PrimaryTeacherHomeworkThumbnailCheckActivity.class);
                intent.putExtra("key_primary_homework_info",
                        homeworkInfo);
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(getActivity(), PrimaryTeacherCheckHomeworkActivity.class);
                intent2.putExtra("key_primary_homework_info",
                        homeworkInfo);
                startActivity(intent2);
                break;
            default:
                CustomToast.showToast(
                        getString(R.string.primary_teacher_homework_type_not_support)).show();
                break;
            }
        }

    }

    @Override
    public void shareInfo(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new ShareTask(this, params));
        }
    }

    /**
     * Writes a data URI image into the public Pictures directory, named with the current
     * millisecond time. An imageType of "png" appends ".png", while ".jpg" is appended as given.
     * Only strings starting with "data:image" are decoded, using the text after "base64,". The
     * method returns the absolute path, or "" when input is missing, the directory cannot be made
     * or anything throws.
     */
    final String saveBase64Image(String imageBase64, String imageType) {
        if (!isAdded() || getActivity() == null || StringUtils.isEmpty(imageBase64)
                || StringUtils.isEmpty(imageType)) {
            return "";
        }
        try {
            File publicDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!publicDir.exists() && !publicDir.mkdirs()) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            builder.append(publicDir.getPath()).append("/").append(System.currentTimeMillis());
            if (!imageType.contains(".")) {
                builder.append(".").append(imageType);
            } else {
                builder.append(imageType);
            }
            File file = new File(builder.toString());
            FileOutputStream fos = new FileOutputStream(file);
            if (imageBase64.toLowerCase().startsWith("data:image")) {
                String[] splits = imageBase64.split("base64,");
                byte[] bytes = Base64.decode(splits[1], Base64.DEFAULT);
                fos.write(bytes, 0, bytes.length);
                fos.flush();
                fos.close();
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void nativeNeedInfo(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new PersonalInfoRouteTask(this, params));
        }
    }

    /**
     * The result of replaceQuestionBean goes straight back to the page, and false is returned when
     * the fragment is not added.
     */
    @Override
    public boolean exchangeQuestion(String params) {
        if (!isAdded()) {
            return false;
        }
        return HomeworkDataStore.getInstance().replaceQuestionBean(params);
    }

    @Override
    public void showVoicePanel(String params) {
        getActivity().runOnUiThread(new RecordAudioTask(this, params));
    }

    @Override
    public void publishNotification(String params) {
    }

    @Override
    public void sendHintMessage(String params) {
    }

    @Override
    public void forwardPage(String params) {
        // Page navigation requests share onJsMessage with other page messages.
        onJsMessage(params);
    }

    /**
     * A message from the page asking for a screen or an action (JsBridgeActionTask reads it).
     */
    public void onJsMessage(String message) {
        if (isAdded()) {
            getActivity().runOnUiThread(new JsBridgeActionTask(this, message));
        }
    }

    /**
     * With null params or an empty "hwfun_list", the class picker for the teacher's stage opens:
     * INFANT or primary. With exactly one item, its resourceUrl chooses the final-exam picker
     * (is_termreview true), the normal picker (false) or the vacation list, and any other value
     * opens nothing. Two or more items open the homework type chooser with the parsed list.
     */
    void jumpToSelectClazz(JSONObject params) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        String ktwelveString = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;

        if (null == params) {
            if (StringUtils.equals(ktwelveString, "INFANT")) {
                Intent infantSelectClazz = new Intent(getActivity(), InfantSelectClazzActivity.class);
                getActivity().startActivity(infantSelectClazz);
            } else {
                Intent primarySelectClazz = new Intent(getActivity(),
                        PrimarySelectClazzActivityNew.class);
                getActivity().startActivity(primarySelectClazz);
            }

        } else {
            JSONArray array = params.optJSONArray("hwfun_list");
            ArrayList<HomeworkItem> items = new ArrayList<HomeworkItem>();
            if (array != null) {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    // Each array element is read back as a JSON string and parsed into a
                    // HomeworkItem.
                    String json = array.optString(i);
                    HomeworkItem typeItem = JsonUtils.getInstance().fromJson(json,
                            HomeworkItem.class);
                    items.add(typeItem);
                }
            }

            if (items == null || items.size() == 0) {
                if (StringUtils.equals(ktwelveString, "INFANT")) {
                    Intent infantSelectClazz = new Intent(getActivity(),
                            InfantSelectClazzActivity.class);
                    getActivity().startActivity(infantSelectClazz);
                } else {
                    Intent primarySelectClazz = new Intent(getActivity(),
                            PrimarySelectClazzActivityNew.class);
                    getActivity().startActivity(primarySelectClazz);
                }
            } else if (items.size() == 1) {

                HomeworkItem item = items.get(0);

                if (StringUtils.equals(item.resourceUrl, "SET_FINALEXAM_HOMEWORK")) {
                    Intent selectClazzIntent;
                    if (StringUtils.equals(ktwelveString,
                            "INFANT")) {
                        selectClazzIntent = new Intent(getActivity(),
                                InfantSelectClazzActivity.class);
                    } else {
                        selectClazzIntent = new Intent(getActivity(),
                                PrimarySelectClazzActivityNew.class);
                    }
                    selectClazzIntent.putExtra(
                            "is_termreview", true);
                    getActivity().startActivity(selectClazzIntent);
                } else if (StringUtils.equals(item.resourceUrl, "SET_HOMEWORK")) {
                    Intent selectClazzIntent;
                    if (StringUtils.equals(ktwelveString,
                            "INFANT")) {
                        selectClazzIntent = new Intent(getActivity(),
                                InfantSelectClazzActivity.class);
                    } else {
                        selectClazzIntent = new Intent(getActivity(),
                                PrimarySelectClazzActivityNew.class);
                    }
                    selectClazzIntent.putExtra(
                            "is_termreview", false);
                    getActivity().startActivity(selectClazzIntent);
                } else if (StringUtils.equals(item.resourceUrl,
                        "SET_WINTERVACATION_HOMEWORK")
                        || StringUtils.equals(item.resourceUrl, "WINTER_HOMEWORK")) {
                    Intent selectClazzIntent = new Intent(getActivity(),
                            TeacherVacationHomeworkListActivity.class);
                    getActivity().startActivity(selectClazzIntent);
                }
            } else {
                Intent intent = new Intent(getActivity(),
                        PrimaryTeacherSelectSetHomeworkTypeActivity.class);
                intent.putParcelableArrayListExtra(
                        "set_homework_types",
                        items);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Opens the screen a home-page recommendation names. "NATIVE" is matched ignoring case and
     * picks an activity by forwardUrl. "H5" is matched exactly and opens the choice-question web
     * screen with the URL. The "params" field must itself be a JSON object string, otherwise a
     * JSONException ends the method before anything starts. Shared extras and HomeworkDataStore
     * values are set just before starting.
     */
    void handleFirstPageJump(JSONObject params) {
        try {
            if (params == null) {
                return;
            }

            String pageType = params.optString("pageType"); // H5 或者 native
            String forwardUrl = params.optString("forwardUrl"); // 跳转链接H5或者native
            String previewUrl = params.optString("previewUrl");
            String reference = params.optString("reference");
            // The objective type is stored before pageType is checked, so it changes even when the
            // method then returns without opening anything.
            HomeworkDataStore.getInstance().setObjectiveType(reference);
            String jumpParams = params.optString("params");
            JSONObject objTmp = new JSONObject(jumpParams);
            String homeworkSubject = objTmp.optString("homeworkSubject");

            if (StringUtils.isEmpty(pageType)) {
                return;
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (StringUtils.equals(pageType.toUpperCase(), "NATIVE")) {

                if (!StringUtils.isEmpty(forwardUrl)) {
                    if (StringUtils.equals(forwardUrl, "LEVEL_READINGS")) {

                        intent.setClass(getActivity(), PictureBooksActivity.class);
                        bundle.putString("key_load_params", jumpParams);
                        bundle.putString("picture_book_detail_from",
                                "firstPage");
                    } else if (StringUtils.equals(forwardUrl, "DUBBING")) {

                        intent.setClass(getActivity(), EnglishDubbingActivity.class);
                        bundle.putString("key_load_params", jumpParams);
                        bundle.putString("objective_config_type",
                                getObjectiveConfigType(objTmp));
                    } else if (StringUtils.equals(forwardUrl, "LEVEL_READINGS_DETAIL")) {
                        intent.setClass(getActivity(), PictureBookDetailActivity.class);
                        bundle.putSerializable(
                                "picture_book_detail",
                                JsonUtils.getInstance().fromJson(
                                        objTmp.optString("pictureBookInfo"),
                                        PrimaryTeacherPictureBookItem.class));
                        bundle.putString("picture_book_detail_from",
                                "firstPage");
                        bundle.putString("key_load_params", jumpParams);

                    } else if (StringUtils.equals(forwardUrl, "DUBBING_DETAIL")) {
                        intent.setClass(getActivity(), EnglishDubbingDetailActivity.class);
                        bundle.putString("objective_config_type",
                                getObjectiveConfigType(objTmp));
                        bundle.putString("key_load_params", jumpParams);
                    } else if (StringUtils
                            .equals(forwardUrl, "ORAL_COMMUNICATION_DETAIL")) {
                        intent.setClass(getActivity(), OralCommunicationDetailActivity.class);
                        bundle.putString("objective_config_type",
                                getObjectiveConfigType(objTmp));
                        bundle.putString("key_load_params", jumpParams);
                    } else if (StringUtils.equals(forwardUrl, "ORAL_COMMUNICATION")) {
                        intent.setClass(getActivity(), OralCommunicationActivity.class);
                        bundle.putString("objective_config_type",
                                getObjectiveConfigType(objTmp));
                        bundle.putString("key_load_params", jumpParams);
                    }
                }
            } else if (StringUtils.equals(pageType, "H5")) {

                intent.setClass(getActivity(), PrimaryChoiceQuestionActivity.class);
                bundle.putBoolean("change_to_normal_page", true);
                bundle.putString("key_load_url", forwardUrl);
                bundle.putString("key_load_params", jumpParams);
            }
            bundle.putString("key_from_type", "首页推荐");
            bundle.putBoolean("from_first_page", true);
            bundle.putBoolean("need_quick_jump", false);
            HomeworkDataStore.getInstance().setSubmitted(true);
            if (!StringUtils.isEmpty(previewUrl)) {
                HomeworkDataStore.getInstance().setReviewTermId(previewUrl);
            }

            if (!StringUtils.isEmpty(homeworkSubject)) {
                HomeworkDataStore.getInstance().setCurrentSectionId(homeworkSubject);
            }

            HomeworkDataStore.getInstance().setObjectKey("Normal");
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the "type" of the first entry in "typeList". For example,
     * {"typeList":[{"type":"A"},{"type":"B"}]} gives "A", and a missing or empty list gives "".
     */
    String getObjectiveConfigType(JSONObject object) {
        String ret = "";
        if (object == null) {
            return ret;
        }
        JSONArray typeList = object.optJSONArray("typeList");

        if (typeList != null && typeList.length() > 0) {
            try {
                ret = typeList.getJSONObject(0).optString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;

    }

    /**
     * The first page, "autoLoadPage" and "packagedetail" choose an activity by teacher stage, and
     * every other URL uses the common web activity. For example, "packagedetail" opens the primary
     * question page for a PRIMARY_SCHOOL teacher and the common activity for an unknown stage.
     */
    Intent buildLaunchIntent(String url, boolean isFirstPage) {
        Intent intent;
        if (isFirstPage || (StringUtils.equals(url, "autoLoadPage"))
                || StringUtils.equals(url, "packagedetail")) {
            String ktwelveString = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
            if (StringUtils.equals(ktwelveString, "PRIMARY_SCHOOL")) {
                intent = new Intent(getActivity(), PrimaryTeacherQuestionWebViewActivity.class);
            } else if (StringUtils.equals(ktwelveString, "INFANT")) {
                intent = new Intent(getActivity(), InfantTeacherQuestionWebViewActivity.class);
            } else {
                intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
            }
        } else {
            intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
        }
        return intent;
    }

    @Override
    public void shareOfflineHomework(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new ShareOfflineHomeworkTask(this, params));
        }
    }

    @Override
    public void cancelOfflineHomework() {

    }

    @Override
    public void selectKnowledgePoints(String params) {

    }

    @Override
    public void showGridDetail(String params) {

        if (isAdded()) {
            getActivity().runOnUiThread(new ShowGridInfoTask(this, params));
        }

    }

    /**
     * Unlike most bridge methods, this one checks only getActivity() and not isAdded.
     */
    @Override
    public void showTimerPicker(String params) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new TimestampQueryTask(this, params));
        }
    }

    @Override
    public void showSimilarAlert(String params) {

    }

    /**
     * Index 0 is the left button and runs handleBack. Index 1 is the right button, which acts only
     * when canBackToNative is set. It then either notifies the page when needCallBack is set or
     * opens currentUrl in a new common web activity with the title bar visible.
     */
    @Override
    public void onHeaderClick(int index) {
        if (index == 0) {
            handleBack();
        } else if (index == 1) {
            if (canBackToNative) {
                if (needCallBack) {
                    callbackNativeBack();
                } else {
                    Intent intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
                    intent.putExtra("key_show_title", View.VISIBLE);
                    intent.putExtra("key_load_url", currentUrl);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void innerJump(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new TermReviewFinalLaunchTask(this, params));
        }
    }

    @Override
    public void showIntelligence(String showType, String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new ShowIntelligenceTask(this, showType, params));
        }
    }

    @Override
    public void showIntelligence(String params) {

    }

    @Override
    public void setAudioVolume(String volumeIndex, float times) {
        if (isAdded()) {
            getActivity().runOnUiThread(new PlayAudioTask(this, volumeIndex, times));
        }
    }

    /**
     * The answer goes back to the page as the string "true" or "false". Empty params, a missing
     * activity or any exception all yield "false".
     */
    @Override
    public String isExistApp(String params) {
        try {
            if (getActivity() != null && !StringUtils.isEmpty(params)) {
                return "" + StringUtils.isAppInstalled(AppContext.getContext(), params);
            }
        } catch (Exception e) {
        }
        return "false";

    }

    /**
     * Pops the current page's title and shows the one beneath it. For example, [A, B] pops B and
     * shows A, and [A] pops A and leaves the header unchanged. An empty title is never shown.
     */
    protected void popTitleHistory() {
        if (titleHistory.isEmpty()) {
            return;
        }
        titleHistory.pop();
        if (!titleHistory.isEmpty()) {
            String title = titleHistory.peek();
            if (!StringUtils.isEmpty(title)) {
                headerView.setTitle(title);
            }
        }
    }

    /**
     * Turns an upload result into the page's image callback. Every image path becomes a picture
     * entry that carries the path in both its second and third fields, and the reply is tagged
     * with imageCallbackId. Event 5006 is posted only when an image list exists.
     */
    protected void handleImageUpload(String params) {
        HomeworkUploadInfo info = JsonUtils.getInstance().fromJson(params,
                HomeworkUploadInfo.class);
        Map<String, List<String>> fileMap = info.getFiles();
        if (fileMap != null) {
            List<String> items = fileMap.get(MediaItem.TYPE_IMAGE);
            if (items != null) {
                List<PrimaryJSPicture> pictures = new ArrayList<PrimaryJSPicture>();
                for (String string : items) {
                    PrimaryJSPicture msg = new PrimaryJSPicture("", string, string);
                    pictures.add(msg);
                }
                PrimaryCallBackJSItem item = new PrimaryCallBackJSItem(imageCallbackId, pictures);
                handleJsCallback(JsonUtils.getInstance().toJson(item));
                EventCenter.post(new Event(5006));
            }
        }
    }

    /**
     * Same as handleImageUpload, but for audio. Every entry carries the recorded length, the reply
     * is tagged with voiceCallbackId, and it is sent through InvokeJsStringTask rather than
     * CallJsWithArgTask.
     */
    private void handleVoiceUpload(String params, long length) {
        HomeworkUploadInfo info = JsonUtils.getInstance().fromJson(params,
                HomeworkUploadInfo.class);
        Map<String, List<String>> fileMap = info.getFiles();
        if (fileMap != null) {
            List<String> items = fileMap.get(MediaItem.TYPE_AUDIO);
            if (items != null) {
                ArrayList<PrimaryJSVoice> voices = new ArrayList<PrimaryJSVoice>();
                for (String string : items) {
                    PrimaryJSVoice voice = new PrimaryJSVoice("", string, length);
                    voices.add(voice);
                }
                PrimaryCallBackJSVoiceItem item = new PrimaryCallBackJSVoiceItem(voiceCallbackId,
                        voices);
                runJsOnUiThread(JsonUtils.getInstance().toJson(item));
                EventCenter.post(new Event(5006));
            }
        }
    }

    private void runJsOnUiThread(String js) {
        getActivity().runOnUiThread(new InvokeJsStringTask(this, js));
    }

    public void handleJsCallback(String javaScript) {
        getActivity().runOnUiThread(new CallJsWithArgTask(this, javaScript));
    }

    /**
     * Fires the page's refreshData event with a single empty string argument.
     */
    @Override
    public void refreshData() {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.refreshData, new String[] { "" });
        }
    }

    /**
     * The bridge base class gets this same fragment back instead of a new instance.
     */
    @Override
    protected AbstractJsBridgeWebViewFragment newFragment(String initParams) {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.id.teacher_fragment_group;
    }

    /**
     * Binds a CommonJsCallNativeInterface built on this fragment to a new CommonWebView, so the
     * page's native calls reach this fragment's bridge methods. When the environment switch is on,
     * a toast names the system web kernel.
     */
    @Override
    protected IWebView createWebView(String url) {
        IWebView webview = new CommonWebView(getActivity(), null);
        CommonJsCallNativeInterface bridge = new CommonJsCallNativeInterface(this);
        if (AppConfig.isEnvSwitchOn()) {
            ToastUtils.getShortCustomToast("系统内核").show();
        }
        webview.setBridge(bridge);
        return webview;
    }

    @Override
    protected int getContainerId() {
        // The web view is placed inside webViewParent, the container that showLoadResult hides and
        // shows.
        return R.id.teacher_webview_parent;
    }

    /**
     * Routes the registered EventCenter codes. 5009 reloads the page. 5007 delivers an upload
     * whose local path matches a pending callback id, and audio is also accepted while no voice id
     * is pending. 1048 and 1023 finish the activity. 1066 sends video progress, 1073 forwards a
     * JSON object to the page, 1074 sends the current book and unit, and 1067 hides the video
     * controls while the video is on screen.
     */
    @Override
    public void onEvent(Event event) {
        if (event.code == 5009) {
            onReload();
        } else if (event.code == 1039) {
            try {
                if (isAdded()) {
                    getActivity().runOnUiThread(new AssembleQuestionsTask(this, event));
                }
            } catch (Exception e) {

            }
        } else if (event.code == 5007) {
            if (event.data instanceof MediaItem) {
                MediaItem item = (MediaItem) event.data;
                if (StringUtils.equals(item.getName(), MediaItem.TYPE_IMAGE)
                        && StringUtils.equals(item.getLocalPath(), imageCallbackId)) {
                    handleImageUpload(item.getUrl());
                }
                if (StringUtils.equals(item.getName(), MediaItem.TYPE_AUDIO)
                        && (StringUtils.equals(item.getLocalPath(), voiceCallbackId) || StringUtils
                                .isEmpty(voiceCallbackId))) {
                    handleVoiceUpload(item.getUrl(), item.getLength());
                }
            }
        } else if (event.code == 1046) {
            if (isAdded()) {
                getActivity().runOnUiThread(new ShareResultTask(this, event));
            }
        } else if (event.code == 1048) {
            if (isAdded()) {
                getActivity().finish();
            }
        } else if (event.code == 1023) {
            if (isAdded()) {
                getActivity().finish();
            }
        } else if (event.code == 1066) {
            if (event.data != null && event.data instanceof VedioPlayState) {
                VedioPlayState data = (VedioPlayState) event.data;
                sendVideoProgress(data);
            }
        } else if (event.code == 1073) {
            if (event.data != null && event.data instanceof JSONObject) {
                JSONObject object = (JSONObject) event.data;
                callJsWithObject(object);
            }
        } else if (event.code == 1074) {
            sendUpdateSelectInfo();
        } else if (event.code == 1067) {
            if (videoPlayerView != null && videoPlayerView.isShown()) {
                videoController.setVisibility(View.GONE);
            }
        } else if (event.code == 6003) {
            EventCenter.dispatch(new Event(6003));
        }
    }

    /**
     * Sends the current bookId and unitId from HomeworkDataStore to the page's updateSelectInfo
     * function as one object.
     */
    final void sendUpdateSelectInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("bookId", HomeworkDataStore.getInstance().getBookId());
            object.put("unitId", HomeworkDataStore.getInstance().getUnitId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJsMethod("updateSelectInfo", new Object[] { object });

    }

    @Override
    public void showAlert(String json) {
        TeacherDialogs.showDialogOnUiThread(json, "确定", new EmptyCallbackListener(this));
    }

    /**
     * The stage is compared ignoring case. PRIMARY_SCHOOL and INFANT open their own class pickers,
     * while an empty or unknown stage opens nothing.
     */
    @Override
    public void goArrangeHW() {
        String ktwelvestring = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        if (!StringUtils.isEmpty(ktwelvestring)) {
            Intent intent = new Intent();
            if (ktwelvestring.toUpperCase().equals("PRIMARY_SCHOOL")) {
                intent.setClass(getActivity(), PrimarySelectClazzActivityNew.class);
            } else if (ktwelvestring.toUpperCase().equals("INFANT")) {
                intent.setClass(getActivity(), InfantSelectClazzActivity.class);
            } else {
                return;
            }
            startActivity(intent);
        }
    }

    @Override
    public void goClazzManage() {
        Intent intent = new Intent(getActivity(), TeacherClassManageActivity.class);
        startActivity(intent);
    }

    @Override
    public void jumpToCustomService(String params) {
        if (!getActivity().isFinishing()) {
            getActivity().runOnUiThread(new StartCustomerServiceTask(this, params));
        }
    }

    /**
     * Current audio stops before the question screen opens, so sound from this page does not carry
     * over.
     */
    @Override
    public void viewQuestion(String params) {
        if (!isAdded()) {
            return;
        }
        if (isAdded()) {
            AudioPlayManager.getInstance().stopCurrent();
        }
        getActivity().runOnUiThread(new OpenPrimaryQuestionTask(this, params));
    }

    @Override
    public void exitFromService() {
        if (!getActivity().isFinishing()) {
            getActivity().runOnUiThread(new FinishActivityTask(this));
        }
    }

    @Override
    public void isCanShowDialog() {

    }

    @Override
    public void getParameterFromCustomService(String appid, String fromid, String fromtype) {

    }

    /**
     * The page gets the result of loadHomeworkAndNotify directly, or false when the fragment is
     * not added.
     */
    @Override
    public boolean addQuestion(String param) {
        if (!isAdded()) {
            return false;
        }
        return HomeworkDataStore.getInstance().loadHomeworkAndNotify(param);
    }

    /**
     * Stores the page's etc text under its type in HomeworkDataStore. A missing field is stored as
     * an empty string.
     */
    @Override
    public void setQuestionEtc(String param) {

        if (!isAdded()) {
            return;
        }

        if (StringUtils.isEmpty(param)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            String type = jsonObject.optString("type");
            String etc = jsonObject.optString("etc");
            HomeworkDataStore.getInstance().putExtraValue(type, etc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean deleQuestion(String param) {
        if (!isAdded()) {
            return false;
        }

        return HomeworkDataStore.getInstance().removeQuestionBeanAndNotify(param);

    }

    /**
     * A non-empty param returns the JSON array for that one type, and an empty param returns JSON
     * covering all types.
     */
    @Override
    public String getselectdata(String param) {

        String questionsJson = "";
        if (!StringUtils.isEmpty(param)) {
            questionsJson = HomeworkDataStore.getInstance().buildTypeJsonArray(param).toString();
        } else {
            questionsJson = HomeworkDataStore.getInstance().buildAllTypesJson().toString();
        }
        return questionsJson;
    }

    /**
     * JsCallback entry point. method is not used, and callbackId and params go to
     * InvokeJsWithParamsTask on the UI thread.
     */
    @Override
    public void onEvent(String method, String callbackId, Object[] params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new InvokeJsWithParamsTask(this, callbackId, params));
        }
    }

    @Override
    public void setScrollRegionHeight(int height) {
        scrollRegionHeight = height;
    }

    @Override
    public void openApp(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new OpenUrlTask(this, params));
        }

    }

    /**
     * Opens a second web screen through the static openWebView, passing the page's JSON unchanged.
     */
    @Override
    public void openSecondWebview(String params) {
        if (!getActivity().isFinishing()) {
            if (isAdded()) {
                openWebView(getActivity(), params);
            }
        }
    }

    @Override
    public void teachingProgressChangeClazz(String params) {

    }

    @Override
    public void playerVideo(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new PlayVideoTask(this, params));
        }
    }

    @Override
    public void playerVideoSeekTime(String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new SetVideoTitleTask(this, params));
    }

    protected void callJsWithObject(JSONObject object) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new NotifyJsonEventTask(this, object));
    }

    /**
     * Converts the play state with toJSONObject and passes it to the page's playVideoProgress
     * function.
     */
    protected void sendVideoProgress(VedioPlayState data) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        callJsMethod("playVideoProgress", new Object[] { data.toJSONObject() });
    }

    /**
     * Only isDetached is checked here. TriggerCustomEventTask then calls the named page function
     * with params on the UI thread.
     */
    protected void callJsMethod(String method, Object[] params) {
        if (isDetached()) {
            return;
        }
        getActivity().runOnUiThread(new TriggerCustomEventTask(this, params, method));
    }

    /**
     * "show" defaults to true only when the key is absent, which is why has() is checked:
     * optBoolean would otherwise return false. needCallBack is stored before the task is posted,
     * so a later right-button click already sees the new value.
     */
    @Override
    public void setTopBarInfo(String params) {
        if (!isAdded()) {
            return;
        }
        if (StringUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(params);
            boolean show = true;
            if (object.has("show")) {
                show = object.optBoolean("show");
            }

            String title = object.optString("rightText");
            String titleColor = object.optString("rightTextColor");
            String callbackId = object.optString("nextAction");
            String icon = object.optString("rightImage");
            needCallBack = object.optBoolean("needCallBack");
            getActivity().runOnUiThread(
                    new UpdateTopBarStyleTask(this, show, icon, title, titleColor, callbackId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void callbackNativeBack() {
        getActivity().runOnUiThread(new NotifyJsReadyTask(this));
    }

    @Override
    public void extracurricularClazzList(String params) {
        HomeworkDataStore.getInstance().parseClazzList(params);
    }

    /**
     * The context must be an Activity, because it is cast before runOnUiThread. A null context
     * does nothing.
     */
    public static void openWebView(Context context, String jsonData) {

        if (context != null) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new OpenWebViewTask(jsonData, context));
        }
    }

    /**
     * 下载成功
     */
    @Override
    public void onSuccess(String params, DownloadResult result) {
        // A finished download reports LOADED_STATUS with params as the id.
        postErrorInfo(params, LOADED_STATUS, 0, 0);
    }

    @Override
    public void onError(String params, ErrorInfo errorInfo) {
        reportErrorCode(params, errorInfo.getCode());
    }

    @Override
    public void onProgress(int percent, String msg) {
    }

    /**
     * If the web cookie jar for loadUrl already holds "uid=<stored user id>", that cookie string
     * is saved to preferences as a backup. Otherwise, when the backup holds it, every
     * ";"-separated piece is written back for the URL's host and synced. In the remaining case
     * only a statistic is logged. For example, with stored id 1001 and a jar cookie "uid=1001;
     * sid=x", the backup is updated.
     */
    private void syncCookies() {
        String cookie = CookieUtil.getCookie(loadUrl);
        String userCookie = "uid=" + PreferenceUtil.getValue("shared_preferences_set", "login_user_id", "");
        if (!StringUtils.isEmpty(cookie) && cookie.contains(userCookie)) {
            // 更新本地cookies
            PreferenceUtil.putValue("shared_preferences_set", "shared_user_cookies", cookie);
        } else {
            String spCookies = PreferenceUtil.getValue("shared_preferences_set",
                    "shared_user_cookies", "");
            if (!StringUtils.isEmpty(spCookies) && spCookies.contains(userCookie)) {
                String splits[] = spCookies.split(";");
                CookieSyncManager.createInstance(getActivity());
                CookieManager manager = CookieManager.getInstance();
                manager.setAcceptCookie(true);
                for (String s : splits) {
                    manager.setCookie(CommonUtils.extractHost(loadUrl), s);
                }
                CookieSyncManager.getInstance().sync();
            } else if (StringUtils.isEmpty(spCookies) || !spCookies.contains(userCookie)
                    && !StringUtils.isEmpty(loadUrl) && loadUrl.contains(".edu.example")) {
                // 统计
                StatisticsHelper.logWithArgs("global", "operation_cookie_unavailable", new String[] {
                        spCookies, loadUrl });
            }
        }
    }

    /**
     * The callback argument is not used, and ShowNoPermissionDialogTask shows the dialog on the UI
     * thread.
     */
    @Override
    protected void showNoPermissionDialog(String callback) {
        getActivity().runOnUiThread(new ShowNoPermissionDialogTask(this));
    }

    /**
     * Reads "webview_screen_on" from loadParams, defaulting to false. So whenever loadParams is
     * valid JSON, keep-screen-on is set explicitly either way. Empty loadParams leaves the window
     * unchanged, and invalid JSON is only printed.
     */
    private void applyScreenOnSetting() {
        if (!StringUtils.isEmpty(loadParams)) {
            try {
                JSONObject object = new JSONObject(loadParams);
                boolean isKeepOn = object.optBoolean("webview_screen_on", false);
                CommonUtils.setKeepScreenOn(getActivity(), isKeepOn);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}

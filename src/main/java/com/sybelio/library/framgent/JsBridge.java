/*
 * Declares the calls a page can make into the native side, combining JsRequestProxy,
 * AudioControlListener, AudioCommands, OralBridge and LocalStorageBridge with further operations
 * of its own. Implementations decide what each string means; the Runnables in this package parse
 * such strings with JSONObject.
 */
package com.sybelio.library.framgent;

import com.sybelio.library.ajax.bridge.JsRequestProxy;
import com.sybelio.library.audioplayer1.bridge.AudioCommands;
import com.sybelio.library.audioplayer1.bridge.AudioControlListener;
import com.sybelio.library.recordengine.bridge.OralBridge;
import com.sybelio.library.storage4h5.LocalStorageBridge;

public interface JsBridge extends JsRequestProxy
        , AudioControlListener
        , AudioCommands
        , OralBridge
        , LocalStorageBridge {

    void showLoading(String json);

    void openBrowser(String json);

    void openApp(String json);

    /**
     * isExistApp, getAppIsLogin, getInitParams and memoryGet are the only methods declared here
     * that return a String, so they alone hand a value straight back to the caller; the rest
     * return void.
     */
    String isExistApp(String json);

    void openLiveStream(String json);

    void playerVideo(String json);

    void pauseVideo(String json);

    void closeVideo(String json);

    void goHome(String json);

    String getAppIsLogin();

    void innerJump(String json);

    void redirectLogin(String json);

    void timeStatistics(String json);

    void disMissView();

    void closeLoading(String json);

    void externalConfig(String json);

    void setInitParams(String json);

    String getInitParams();

    void showPhotoBrowser(String json);

    void memorySet(String json);

    String memoryGet(String json);

    void log_b(String action, String params);

    void setScreenOrientation(String json);

    void pageQueueNew(String json);

    void pageQueueRefresh(String json);

    void pageQueueBack(String json);

    void pageQueueQuit();

    void setCanGoBack();

    void registerCallBackFunction(String json);

    void unregisterCallBackFunction(String json);

    void updateTitle(String options, String options1, String options2);

    void showVoicePanel(String json);

    void openSecondWebview(String json);

    void showToast(String json);

    void showTakePhoto(String json);
}

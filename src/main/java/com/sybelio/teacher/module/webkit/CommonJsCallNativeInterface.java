/*
 * Exposes one bridge object to page JavaScript and relays calls to a second TeacherJsBridge
 * supplied at construction, so the page-facing method set stays fixed while the object that
 * handles it can differ. Each annotated method checks the held delegate and forwards its arguments
 * unchanged, except for a few that act on input first: showIntelligence(String) splits a JSON
 * object into two strings, goHome(String) drops its argument, playAudioControl parses its JSON,
 * and requestProxy swallows exceptions. With no delegate, void calls do nothing, boolean calls
 * return false and string calls return an empty string, apart from getInitParams and memoryGet,
 * which return null. Methods marked @JavascriptInterface are invoked by WebView on a background
 * thread of its own, so delegate work that touches views has to be moved to the main thread by the
 * delegate.
 */
package com.sybelio.teacher.module.webkit;

import android.webkit.JavascriptInterface;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.MultiAudioBean;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Implements the same interface it wraps, so an instance can be passed anywhere a TeacherJsBridge
 * is expected, including as the delegate of another wrapper.
 */
public class CommonJsCallNativeInterface implements TeacherJsBridge {

    /**
     * Target of all forwarding, assigned only by the constructor and possibly null; a null value
     * turns every method into a no-op or a default return. The null initializer has no effect
     * because the constructor always overwrites it.
     */
    private TeacherJsBridge mJsCallNativeFunction = null;

    /**
     * Accepts null without complaint; a wrapper built with null answers each JavaScript call with
     * a default value instead of throwing.
     */
    public CommonJsCallNativeInterface(TeacherJsBridge functions) {
        mJsCallNativeFunction = functions;
    }

    @Override
    @JavascriptInterface
    public void updateCart(String json) {
        // This null guard, repeated in every method, lets a page call into the bridge before or
        // without a handler and get no exception back.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateCart(json);
        }
    }

    @Override
    @JavascriptInterface
    public void updateTitle(String json, String style, String showBack) {
        // All three values arrive as strings; showBack is not turned into a boolean here, so
        // interpreting it is left to the delegate.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle(json, style, showBack);
        }
    }

    @Override
    @JavascriptInterface
    public void onFinishRender() {
        // Carries no payload, so the page can only signal the event; with no delegate the signal
        // is dropped.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onFinishRender();
        }
    }

    @Override
    @JavascriptInterface
    public void showTakePhoto(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto(json);
        }
    }

    @Override
    @JavascriptInterface
    public String localStorageSet(String json) {
        // The four localStorage methods hand the delegate's string straight back to the JavaScript
        // caller; with no delegate the page gets an empty string, the same value a delegate could
        // return on purpose.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageSet(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageGet(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageGet(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageRemove(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageRemove(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageClear(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageClear(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void pageQueueNew(String json) {
        // The text is passed on without checking that it is valid JSON, as in the other pageQueue
        // methods; pageQueueQuit takes no argument at all.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueNew(json);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueBack(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueBack(json);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueRefresh(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh(json);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueQuit() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueQuit();
        }
    }

    @Override
    @JavascriptInterface
    public void addMoreQuestions(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.addMoreQuestions(requestJsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void viewQuestion(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.viewQuestion(requestJsonStr);
        }

    }

    @Override
    @JavascriptInterface
    public void showLoading(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading(requestJsonStr);
        }

    }

    @Override
    @JavascriptInterface
    public void showPhotoBrowser(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showPhotoBrowser(requestJsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void questionFeedback(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.questionFeedback(requestJsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void correct(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.correct(requestJsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void shareInfo(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo(requestJsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void nativeNeedInfo(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.nativeNeedInfo(requestJsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public boolean addQuestion(String questionObj) {
        // Success is reported as a boolean; false means either that the delegate returned false or
        // that no delegate exists, since both paths give the same value.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.addQuestion(questionObj);
        } else {
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public boolean deleQuestion(String questionObj) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.deleQuestion(questionObj);
        } else {
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public boolean exchangeQuestion(String questionObj) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.exchangeQuestion(questionObj);
        } else {
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public String getselectdata(String questionObj) {
        // Uses the same empty-string default as the localStorage methods, written as an else
        // branch instead of a trailing return.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getselectdata(questionObj);
        } else {
            return "";
        }
    }

    @Override
    @JavascriptInterface
    public void showVoicePanel(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showVoicePanel(requestJsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void externalConfig(String requestJsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.externalConfig(requestJsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void publishNotification(String type) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.publishNotification(type);
        }
    }

    @Override
    @JavascriptInterface
    public void sendHintMessage(String text) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.sendHintMessage(text);
        }
    }

    @Override
    @JavascriptInterface
    public void disMissView() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.disMissView();
        }
    }

    @Override
    @JavascriptInterface
    public void forwardPage(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.forwardPage(params);
        }
    }

    @Override
    @JavascriptInterface
    public void showTimerPicker(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTimerPicker(params);
        }
    }

    @Override
    @JavascriptInterface
    public void showToast(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast(params);
        }
    }

    @Override
    @JavascriptInterface
    public void showSimilarAlert(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showSimilarAlert(json);
        }
    }

    @Override
    @JavascriptInterface
    public void jumpToCustomService(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jumpToCustomService(json);
        }
    }

    @Override
    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.exitFromService();
        }
    }

    @Override
    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.isCanShowDialog();
        }
    }

    @Override
    @JavascriptInterface
    public void getParameterFromCustomService(String requestName, String params, String callBackId) {
        if (mJsCallNativeFunction != null) {
            // callBackId is forwarded untouched; this wrapper keeps no record of pending ids, so
            // matching any later reply to its request is the delegate's job.
            mJsCallNativeFunction.getParameterFromCustomService(requestName, params, callBackId);
        }
    }

	@Override
	@JavascriptInterface
	public void loadAudio(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadAudio(json);
        }
	}

	@Override
	@JavascriptInterface
	public void playAudio(String json) {
		// Logs the raw payload under the Player tag before the delegate check, so the call is
		// recorded even when no delegate is set.
		Logger.log("Player", "url--------------->" + json);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio(json);
        }
	}

	@Override
	@JavascriptInterface
	public void stopAudio(String json) {
		// Same unconditional logging as playAudio; loadAudio and seekAudio do not log.
		Logger.log("Player", "url--------------->" + json);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio(json);
        }
	}

	@Override
	@JavascriptInterface
	public void pauseAudio(String json) {
		Logger.log("Player", "url--------------->" + json);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio(json);
        }
	}

	@Override
	@JavascriptInterface
	public void seekAudio(String json, float time) {
        // The bridge turns the JavaScript number into a float, which reaches the delegate with no
        // range check.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.seekAudio(json, time);
        }
	}

	@Override
	@JavascriptInterface
	public void log_b(String json, String string) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.log_b(json, string);
        }
	}

    @Override
    @JavascriptInterface
    public void registerCallBackFunction(String json) {
        if (mJsCallNativeFunction != null) {
            // Registration and unregistration are plain pass-throughs; this wrapper holds no list
            // of callbacks, so a duplicate register or an unregister with no earlier register is
            // handled only by the delegate.
            mJsCallNativeFunction.registerCallBackFunction(json);
        }
    }

    @Override
    @JavascriptInterface
    public void unregisterCallBackFunction(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.unregisterCallBackFunction(json);
        }
    }

    @Override
    @JavascriptInterface
    public void setScreenOrientation(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setScreenOrientation(json);
        }
    }

    @Override
    @JavascriptInterface
    public void setScrollRegionHeight(int param) {
        // param is an int converted by the bridge from a JavaScript number; no bounds are enforced
        // here, so zero or negative heights pass through.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setScrollRegionHeight(param);
        }
    }

    @Override
    @JavascriptInterface
    public void showAlert(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showAlert(param);
        }
    }

    @Override
    @JavascriptInterface
    public void goArrangeHW() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goArrangeHW();
        }
    }

    @Override
    @JavascriptInterface
    public void goClazzManage() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goClazzManage();
        }
    }

    @Override
    @JavascriptInterface
    public void openApp(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openApp(param);
        }
    }

    @Override
    @JavascriptInterface
    public void goHome() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome();
        }
    }

    @Override
    @JavascriptInterface
    public void shareOfflineHomework(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareOfflineHomework(param);
        }
    }

    @Override
    @JavascriptInterface
    public void cancelOfflineHomework() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.cancelOfflineHomework();
        }
    }

    @Override
    @JavascriptInterface
    public void redirectLogin(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin(json);
        }
    }

    @Override
    @JavascriptInterface
    public void selectKnowledgePoints(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.selectKnowledgePoints(json);
        }
    }

    @Override
    @JavascriptInterface
    public void showGridDetail(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showGridDetail(json);
        }
    }

    @Override
    @JavascriptInterface
    public void showIntelligence(String param0, String param1) {
        if (mJsCallNativeFunction != null) {
            // Two-argument form; the single-argument overload further down unpacks a JSON object
            // into these same two strings before calling it.
            mJsCallNativeFunction.showIntelligence(param0, param1);
        }
    }

    @Override
    @JavascriptInterface
    public void innerJump(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.innerJump(json);
        }
    }

    @Override
    @JavascriptInterface
    public String getAppIsLogin() {
        // The answer comes back as a string, not a boolean, so the no-delegate result is an empty
        // string rather than false.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getAppIsLogin();
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void showIntelligence(String json) {
        if (mJsCallNativeFunction != null) {
            // Expects a JSON object with keys json0 and json1: {"json0":"a","json1":"b"} becomes
            // showIntelligence("a", "b"). optString gives an empty string for a missing key, so
            // {"json0":"a"} forwards ("a", ""). Text that is not a JSON object raises
            // JSONException, which is caught and printed, and the delegate is not called; an
            // exception thrown by the delegate itself is caught here too.
            try{
                JSONObject jsonObject = new JSONObject(json);
                mJsCallNativeFunction.showIntelligence(jsonObject.optString("json0"), jsonObject.optString("json1"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void playAudioControl(String json) {
        // Parsing happens with the shared Gson before the delegate check; if fromJson throws on
        // malformed text, the exception leaves this method and the delegate is never reached,
        // while valid text is still passed on as the original string.
        MultiAudioBean multiAudioBean = JsonUtils.getGson().fromJson(json, MultiAudioBean.class);
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.playAudioControl(json);
        }
    }

    @Override
    @JavascriptInterface
    public void setAudioVolume(String json, float time) {
        if (mJsCallNativeFunction != null) {
            // The float argument goes to the delegate as given, with no clamping to any range.
            mJsCallNativeFunction.setAudioVolume(json, time);
        }
    }

    @Override
    @JavascriptInterface
    public String isExistApp(String param) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.isExistApp(param);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void closeLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeLoading(json);
        }
    }

    @Override
    @JavascriptInterface
    public void openSecondWebview(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openSecondWebview(param);
        }
    }

    @Override
    @JavascriptInterface
    public void teachingProgressChangeClazz(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.teachingProgressChangeClazz(param);
        }
    }

    @Override
    @JavascriptInterface
    public void playerVideo(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideo(param);
        }
    }

    @Override
    @JavascriptInterface
    public void openLiveStream(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openLiveStream(param);
        }
    }

    @Override
    @JavascriptInterface
    public void setCanGoBack() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCanGoBack();
        }
    }

    @Override
    @JavascriptInterface
    public void setInitParams(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setInitParams(param);
        }
    }

    @Override
    @JavascriptInterface
    public String getInitParams() {
        // Returns null rather than the empty string most string methods use when no delegate is
        // set.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getInitParams();
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void playerVideoSeekTime(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideoSeekTime(param);
        }
    }

    @Override
    @JavascriptInterface
    public void setTopBarInfo(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setTopBarInfo(param);
        }
    }

    @Override
    @JavascriptInterface
    public void throwAllRubbish() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.throwAllRubbish();
        }
    }

    @Override
    @JavascriptInterface
    public void extracurricularClazzList(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.extracurricularClazzList(param);
        }
    }

    @Override
    @JavascriptInterface
    public void timeStatistics(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.timeStatistics(param);
        }
    }

    @Override
    @JavascriptInterface
    public void arouseSkip() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.arouseSkip();
        }
    }

    @Override
    @JavascriptInterface
    public void checkPersonalVacationHomeworkInfo(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.checkPersonalVacationHomeworkInfo(param);

        }
    }

    @Override
    @JavascriptInterface
    public void sendNotice(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.sendNotice(param);
        }
    }

    @Override
    @JavascriptInterface
    public void setQuestionEtc(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setQuestionEtc(param);
        }
    }

    @Override
    @JavascriptInterface
    public void closeVideo(String msg) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.closeVideo(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void pauseVideo(String msg) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.pauseVideo(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void memorySet(String param) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.memorySet(param);
        }
    }

    @Override
    @JavascriptInterface
    public String memoryGet(String param) {
        // Like getInitParams, this yields null with no delegate, so code reading the result has to
        // handle null as well as empty text.
        if(mJsCallNativeFunction != null){
            return mJsCallNativeFunction.memoryGet(param);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void oralStartRecord(String msg) {
        // The five oral methods each forward a message string without inspecting it; this wrapper
        // tracks no state, so start and stop calls in any order reach the delegate as they arrive.
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralStartRecord(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStartPlayback(String msg) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralStartPlayback(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStopRecord(String msg) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralStopRecord(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStopPlayback(String msg) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralStopPlayback(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void oralCancelRecord(String msg) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralCancelRecord(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void openBrowser(String msg) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.openBrowser(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void goHome(String msg) {
        // msg is discarded and the no-argument goHome is called, so both overloads end in the same
        // delegate method.
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.goHome();
        }
    }

    @Override
    @JavascriptInterface
    public void backToFirstPage(int msg) {
        // msg is an int converted by the bridge from a JavaScript number and forwarded as is.
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.backToFirstPage(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void requestProxy(String msg) {
        // The try wraps the delegate call itself, so any exception thrown during requestProxy
        // stops here and the JavaScript caller sees a normal return.
        try{
            if(mJsCallNativeFunction != null){
                mJsCallNativeFunction.requestProxy(msg);
            }
        }catch (Exception e) {
            // errors from the proxied request are ignored
        }
    }

    @Override
    @JavascriptInterface
    public void threePartyAuth(String msg) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.threePartyAuth(msg);
        }
    }
}

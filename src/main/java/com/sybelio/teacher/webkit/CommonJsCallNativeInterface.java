/*
 * Forwards calls from page script to one JsCallNativeFunction delegate that is supplied at
 * construction. Each public method is a thin wrapper. It checks the delegate for null and then
 * calls the matching delegate method, usually the same name with a "2" suffix. The delegate
 * therefore holds all the behaviour, while this class only fixes the names and argument types that
 * script sees. When no delegate is set, calls do nothing and methods that return a value hand back
 * a fixed default. Only updateTitle reshapes its input, turning hex colour strings into ARGB ints
 * before forwarding.
 */
package com.sybelio.teacher.webkit;

import android.webkit.JavascriptInterface;

import com.sybelio.log.Logger;

public class CommonJsCallNativeInterface {

	/**
	 * Set only by the constructor and never reassigned in this class, so passing null there makes
	 * every bridge method a no-op for the object's whole life.
	 */
	private JsCallNativeFunction mJsCallNativeFunction = null;

	public CommonJsCallNativeInterface(JsCallNativeFunction jsCallNativeFunction) {
		mJsCallNativeFunction = jsCallNativeFunction;
	}

	/**
	 * Receives every bridge call. Methods marked with JavascriptInterface are invoked by the
	 * WebView on a background thread rather than the UI thread, and the delegate runs on that same
	 * thread, so an implementation that touches views has to post that work to the main thread.
	 */
	public static interface JsCallNativeFunction {

		void playAudio2(String url);

		void loadAudio2(String url);

		void stopAudio2(String url);

		void seekAudio2(String url, int seekTo);

		void pauseAudio2(String url);

		void redirectLogin2(String userName);

		void goHome2();

		String getInitParams2();

		void updateCart2(String num);

		/**
		 * Receives ARGB ints that already have the alpha byte forced to opaque, never the raw
		 * strings that the page sent.
		 */
		void updateTitle2(String title, int titleColor, int subTitleColor);

		void onFinishRender2();

		void showTakePhoto2(String params);

		/**
		 * The delegate's string results pass back to the page unchanged; the wrappers substitute
		 * an empty string only when no delegate is set.
		 */
		String localStorageSet2(String data);

		String localStorageGet2(String data);

		String localStorageRemove2(String data);

		String localStorageClear2(String hasClearBtn);

		void pageQueueNew2(String url);

		void pageQueueBack2(String url);

		void pageQueueRefresh2(String url);

		void pageQueueQuit2();

		void addMoreQuestions2(String urls);

		void viewQuestion2(String url);

		void showLoading2(String show);

		void showPhotoBrowser2(String urls);

		void questionFeedback2(String url);

		void correct2(String type);

		/**
		 * Unlike its neighbours this has no "2" suffix; it is reached from the script-visible
		 * openMSHomework, which spells the name with a capital S.
		 */
		void openMsHomework(String data);

		void shareInfo2(String data);

		void nativeNeedInfo2(String data);

		/**
		 * These boolean results go back to script as they are; without a delegate the wrappers
		 * return false instead.
		 */
		boolean addQuestion2(String params);

		boolean deleQuestion2(String params);

		boolean exchangeQuestion2(String params);

		String getselectdata2(String params);

		void showVoicePanel2(String data);

		void publishNotification2(String data);

		void sendHintMessage2(String data);

		void disMissView2();

		void forwardPage2(String data);

		void showTimerPicker2(String data);

		void showToast2(String data);

		void showSimilarAlert2(String data);

		void jumpToCustomService2(String data);

		void exitFromService2();

		void isCanShowDialog2();

		void getParameterFromCustomService2(String title, String avatarUrl, String description);

		/**
		 * Reached from the script-visible name log_b, with module and message passed through
		 * unchanged.
		 */
		void log(String module, String msg);

		void setScrollRegionHeight2(int height);

		void showAlert2(String params);

		void unregisterCallBackFunction2(String name);

		void registerCallBackFunction2(String name);

		void goArrangeHW2();

		void goClazzManage2();

		void setTypeList2(String data);
	}

	/**
	 * Logs the URL at debug level before forwarding; stopAudio and pauseAudio do the same, while
	 * loadAudio and seekAudio forward silently.
	 */
	@JavascriptInterface
	public void playAudio(String url) {
		Logger.printDebug("Player", "url--------------->" + url);
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.playAudio2(url);
		}
	}

	@JavascriptInterface
	public void loadAudio(String url) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.loadAudio2(url);
		}
	}

	@JavascriptInterface
	public void stopAudio(String url) {
		Logger.printDebug("Player", "url--------------->" + url);
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.stopAudio2(url);
		}
	}

	@JavascriptInterface
	public void seekAudio(String url, int seekTo) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.seekAudio2(url, seekTo);
		}
	}

	@JavascriptInterface
	public void pauseAudio(String url) {
		Logger.printDebug("Player", "url--------------->" + url);
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.pauseAudio2(url);
		}
	}

	@JavascriptInterface
	public void redirectLogin(String userName) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.redirectLogin2(userName);
		}
	}

	@JavascriptInterface
	public void goHome() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.goHome2();
		}
	}

	/**
	 * Returns null when no delegate is set, unlike the storage and selection getters, which return
	 * an empty string, so the page has to cope with a missing value here.
	 */
	@JavascriptInterface
	public String getInitParams() {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.getInitParams2();
		}
		return null;
	}

	/**
	 * Has no JavascriptInterface annotation, so on API 17 and later page script cannot call it
	 * through the bridge; only Java callers reach it. jumpToCustomService and
	 * setScrollRegionHeight are the same.
	 */
	public void updateCart(String num) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.updateCart2(num);
		}
	}

	@JavascriptInterface
	public void updateTitle(String title, String titleColor, String subTitleColor) {
		Logger.printInfo("color--->", "textColor===" + titleColor + ":::" + subTitleColor + "::"
				+ subTitleColor);

		// These defaults survive whenever parsing below fails.
		int titleColorNum = 0xFF8D9AA2;
		int subTitleColorNum = 0xFFFFFFFF;
		try {
			// Parses the string as hex and forces the alpha byte to opaque. For example "333333"
			// gives 0x333333 | 0xFF000000 = 0xFF333333. A null, a leading "#", or an eight-digit
			// value such as "FF333333" (too large for an int) throws NumberFormatException, and
			// both colours then keep their defaults.
			titleColorNum =  0xFF000000 | Integer.valueOf(titleColor, 16);
			// Both parses share one try block. If the title colour parsed but this one fails, the
			// title keeps its parsed colour and only the subtitle falls back. If the title colour
			// fails, this line never runs.
			subTitleColorNum =  0xFF000000 | Integer.valueOf(subTitleColor, 16);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.updateTitle2(title, titleColorNum, subTitleColorNum);
		}
	}

	@JavascriptInterface
	public void onFinishRender() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.onFinishRender2();
		}
	}

	@JavascriptInterface
	public void showTakePhoto(String params) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showTakePhoto2(params);
		}
	}

	/**
	 * All four storage wrappers return an empty string without a delegate, so script cannot tell a
	 * missing delegate apart from an empty result.
	 */
	@JavascriptInterface
	public String localStorageSet(String data) {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.localStorageSet2(data);
		}
		return "";
	}

	@JavascriptInterface
	public String localStorageGet(String data) {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.localStorageGet2(data);
		}
		return "";
	}

	@JavascriptInterface
	public String localStorageRemove(String data) {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.localStorageRemove2(data);
		}
		return "";
	}

	@JavascriptInterface
	public String localStorageClear(String hasClearBtn) {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.localStorageClear2(hasClearBtn);
		}
		return "";
	}

	@JavascriptInterface
	public void pageQueueNew(String url) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.pageQueueNew2(url);
		}
	}

	@JavascriptInterface
	public void pageQueueBack(String url) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.pageQueueBack2(url);
		}
	}

	@JavascriptInterface
	public void pageQueueRefresh(String url) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.pageQueueRefresh2(url);
		}
	}

	@JavascriptInterface
	public void pageQueueQuit() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.pageQueueQuit2();
		}
	}

	@JavascriptInterface
	public void addMoreQuestions(String urls) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.addMoreQuestions2(urls);
		}
	}

	@JavascriptInterface
	public void viewQuestion(String url) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.viewQuestion2(url);
		}
	}

	@JavascriptInterface
	public void showLoading(String show) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showLoading2(show);
		}
	}

	@JavascriptInterface
	public void showPhotoBrowser(String urls) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showPhotoBrowser2(urls);
		}
	}

	@JavascriptInterface
	public void questionFeedback(String url) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.questionFeedback2(url);
		}
	}
	
	@JavascriptInterface
	public void correct(String type){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.correct2(type);
		}
	}

	@JavascriptInterface
	public void openMSHomework(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.openMsHomework(data);
		}
	}

	@JavascriptInterface
	public void shareInfo(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.shareInfo2(data);
		}
	}

	@JavascriptInterface
	public void nativeNeedInfo(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.nativeNeedInfo2(data);
		}
	}

	/**
	 * Returns false without a delegate, the same value a delegate may return to signal that the
	 * edit did not happen.
	 */
	@JavascriptInterface
	public boolean addQuestion(String params) {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.addQuestion2(params);
		}
		return false;
	}

	@JavascriptInterface
	public boolean deleQuestion(String params) {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.deleQuestion2(params);
		}
		return false;
	}

	@JavascriptInterface
	public boolean exchangeQuestion(String params) {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.exchangeQuestion2(params);
		}
		return false;
	}

	/**
	 * Returns an empty string without a delegate, matching the storage wrappers rather than
	 * getInitParams.
	 */
	@JavascriptInterface
	public String getselectdata(String params) {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.getselectdata2(params);
		}
		return "";
	}

	@JavascriptInterface
	public void showVoicePanel(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showVoicePanel2(data);
		}
	}

	@JavascriptInterface
	public void publishNotification(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.publishNotification2(data);
		}
	}

	@JavascriptInterface
	public void sendHintMessage(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.sendHintMessage2(data);
		}
	}

	@JavascriptInterface
	public void disMissView() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.disMissView2();
		}
	}

	@JavascriptInterface
	public void forwardPage(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.forwardPage2(data);
		}
	}

	@JavascriptInterface
	public void showTimerPicker(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showTimerPicker2(data);
		}
	}

	@JavascriptInterface
	public void showToast(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showToast2(data);
		}
	}

	@JavascriptInterface
	public void showSimilarAlert(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showSimilarAlert2(data);
		}
	}

	public void jumpToCustomService(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.jumpToCustomService2(data);
		}
	}

	@JavascriptInterface
	public void exitFromService() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.exitFromService2();
		}
	}

	@JavascriptInterface
	public void isCanShowDialog() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.isCanShowDialog2();
		}
	}

	@JavascriptInterface
	public void getParameterFromCustomService(String title, String avatarUrl, String description) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.getParameterFromCustomService2(title, avatarUrl, description);
		}
	}

	/**
	 * Script calls this as log_b; it forwards to the delegate's log method, not to a method named
	 * log_b2.
	 */
	@JavascriptInterface
	public void log_b(String module, String msg) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.log(module, msg);
		}
	}

	/**
	 * Only forwards the name. Whatever bookkeeping registering a callback needs lives in the
	 * delegate, so register and unregister calls must be paired there.
	 */
	@JavascriptInterface
	public void registerCallBackFunction(String name) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.registerCallBackFunction2(name);
		}
	}

	@JavascriptInterface
	public void unregisterCallBackFunction(String name) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.unregisterCallBackFunction2(name);
		}
	}

	public void setScrollRegionHeight(int height) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.setScrollRegionHeight2(height);
		}
	}

	@JavascriptInterface
	public void showAlert(String params) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showAlert2(params);
		}
	}

	@JavascriptInterface
	public void goArrangeHW() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.goArrangeHW2();
		}
	}

	@JavascriptInterface
	public void goClazzManage() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.goClazzManage2();
		}
	}

	@JavascriptInterface
	public void setTypeList(String data) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.setTypeList2(data);
		}
	}
}

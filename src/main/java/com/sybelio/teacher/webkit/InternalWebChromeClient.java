/*
 * Handles WebView chrome events and runs a prompt-based RPC channel for page script. A page calls
 * prompt with a JSON message that names a method, a params array and an optional callback name.
 * onJsPrompt maps that method through JsMethodName, uses reflection to find the Java method of
 * that name on the ChromeCallback object, invokes it, and returns the result as the prompt's
 * value. Every file-chooser overload funnels into one method that hands the upload callback to the
 * ChromeCallback, and console errors go to Logger.reportError.
 */
package com.sybelio.teacher.webkit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sybelio.log.Logger;
import com.sybelio.utils.ReflectUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.BaseWebChromeClient;
import com.sybelio.webkit.JsRpcProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalWebChromeClient extends BaseWebChromeClient {

    /**
     * indexes into the arguments passed to the invoked method
     */
    private static final int INDEX_CALLBACK = 1;
    /**
     * The invoked method always receives a two-element array. Slot 0 holds the params as a List of
     * strings and slot 1 holds the callback name or null. INDEX_MAXSIZE is the array length, not
     * an index.
     */
    private static final int INDEX_MAXSIZE = 2;
    private static final int INDEX_PARAM = 0;

    public interface ChromeCallback {
        void showFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
        void reset();
        void onTitleReceived(WebView view, String title);

        void onError(String msg);
    }

    /**
     * Target of titles, errors, file-chooser requests and every reflected RPC call; when it is
     * null, onJsPrompt treats no message as an RPC call.
     */
    private final ChromeCallback mCallBackObject;
    /**
     * Holds the latest upload callback given to openFileChooser and is overwritten on each
     * request.
     */
    private ValueCallback<Uri> mUploadMessage;
    private Logger mLogger = new Logger("InternalWebChromeClient");

    public InternalWebChromeClient(Context context, ChromeCallback callback) {
        super(context);
        mCallBackObject = callback;

        mLogger.info("init");
    }

    public InternalWebChromeClient(Context context,
                                   ChromeCallback callback, ChromeClientOptions options) {
        // The options go only to the base class; nothing else in this class reads them.
        super(context, options);
        mCallBackObject = callback;

        mLogger.info("init");
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            String location = consoleMessage.sourceId() + ":"
                    + consoleMessage.lineNumber();

            String coreLocation;
            if (!StringUtils.isEmpty(consoleMessage.sourceId())) {
                int startIndex = 0;
                int lastSlash = consoleMessage.sourceId().lastIndexOf("/");
                if (lastSlash != -1
                        && consoleMessage.sourceId().length() > (lastSlash + 1)) {
                    startIndex = lastSlash + 1;
                }
                coreLocation = consoleMessage.sourceId().substring(startIndex)
                        + ":" + consoleMessage.lineNumber();
            }

            String logMsg = consoleMessage.message();
            // Only ERROR-level messages are reported, with the message text and the source id
            // appended; every level is then passed on to the base class.
            switch (consoleMessage.messageLevel()){
                case ERROR:
                    Logger.reportError(logMsg + " : "
                            + consoleMessage.sourceId());
                    break;
                case LOG:
                    break;
            }
        }

        return super.onConsoleMessage(consoleMessage);
    }


    /**
     * Scans JsMethodName in declaration order and stops at the first message name that matches,
     * ignoring case. If nothing matches, the result is "onCallError", so an unknown method is
     * looked up under that name on the callback object.
     */
    private String getFunctionNameByMsg(String userMsg) {
        String functionName = "onCallError";
        for (JsMethodName method : JsMethodName.values()) {
            if (method.getMessageName().equalsIgnoreCase(userMsg)) {
                functionName = method.getFunctionName();
                break;
            }
        }

       return functionName;
    }

    /**
     * Skips confirmation when the WebView passed no result object.
     */
    private void onPromptResultConfirm(JsPromptResult result, String value){
        if(result != null)
        {
            mLogger.debug("onPromptResultConfirm = " + value);
            result.confirm(value);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {

        mLogger.debug("onJsPrompt");

        // Stays false when there is no callback object or the message is null or empty. Returning
        // false lets the WebView handle the prompt itself, normally by showing its own dialog.
        boolean isRpcCall = false;
        if(mCallBackObject != null && !TextUtils.isEmpty(message)){

            mLogger.info(message);
            isRpcCall = true;
            Object returnVal = null;
            try {
                JSONObject input = new JSONObject(message);
                String userMsg = input.getString(JsRpcProtocol.Field.METHOD.getKey()); // method
                JSONArray params = input.getJSONArray(JsRpcProtocol.Field.PARAMS.getKey());// arg

                // A missing callback field and the literal string "null" both end up as null in
                // slot 1.
                String callback = input.optString(JsRpcProtocol.Field.CALLBACK.getKey(), "null");

                int length = params.length();
                Object[] args = new Object[INDEX_MAXSIZE];
                List<String> arguments = new ArrayList<String>();

                // Each element becomes its string form: 3 gives "3", true gives "true", and a
                // nested object gives its JSON text. For a JSON null, opt returns JSONObject.NULL,
                // so that element becomes the string "null" rather than a Java null.
                for (int i = 0; i < length; i++) {
                    Object arg = params.opt(i);
                    if (arg != null) {
                        arguments.add(arg.toString());
                    } else {
                        arguments.add(null);
                    }
                }
                args[INDEX_PARAM] = arguments;

                if (!"null".equals(callback)) {
                    args[INDEX_CALLBACK] = callback;
                } else {
                    args[INDEX_CALLBACK] = null;
                }

                // Lookup is by name on the runtime class of the callback object. Method.invoke
                // then passes the two-element array, so the target must take two parameters that
                // accept a List and a String; otherwise the IllegalArgumentException branch
                // reports it.
                Method toCall = ReflectUtils.findMethod(mCallBackObject.getClass(),
                        getFunctionNameByMsg(userMsg));
                // 调用
                if(args.length == 0){
                    returnVal = toCall.invoke(mCallBackObject);
                }else {
                    returnVal = toCall.invoke(mCallBackObject, args);
                }
            } catch (JSONException e) {
                // Each caught failure is reported through onError with the raw prompt message
                // appended and is not rethrown.
                mCallBackObject.onError("Couldn't parse rpc call: " + message);
            } catch (NoSuchMethodException e) {
                mCallBackObject.onError("Can not find method: "
                        + e.getMessage() + " on data " + message);
            } catch (InvocationTargetException e) {
                mCallBackObject.onError("Can not invoke method: " + e.getMessage()
                        + " on data " + message);
            } catch (IllegalAccessException e) {
                mCallBackObject.onError("Can not access method: " + e.getMessage()
                        + " on data " + message);
            } catch (IllegalArgumentException e) {
                mCallBackObject.onError("Method invoke error: " + e.getMessage()
                        + " on data " + message);
            } catch (NullPointerException e) {
                mCallBackObject.onError("On call error: " + e.getMessage()
                        + " on data " + message);
            }
            finally {
                // Runs on success and after every caught failure, so the page's prompt call always
                // returns, yielding either the result's toString or null.
                if(returnVal == null){
                    onPromptResultConfirm(result, null);
                }else {
                    onPromptResultConfirm(result, returnVal.toString());
                }
            }
        }


        return isRpcCall;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(mCallBackObject != null){
            mLogger.info("openFileChooser openFileChooser");
            // Hands the title to the callback before the base class sees it.
            mCallBackObject.onTitleReceived(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    /**
     * Every file-chooser overload ends here. The ChromeCallback is expected to call onReceiveValue
     * on the stored callback, with null on cancel, because the WebView does not open another
     * chooser until that happens.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // This handles input[type="file"] requests from webview
        mUploadMessage = uploadMsg;
        Log.e("Uploader","acceptType--->" + acceptType + "uploadMsg--->" + uploadMsg.toString());
        mLogger.info("openFileChooser openFileChooser");

        if (mCallBackObject != null) {
            mLogger.info("openFileChooser openFileChooser");
            mCallBackObject.showFileChooser(mUploadMessage, acceptType);

        }
    }

    // For Android < 3.0
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mLogger.info("openFileChooser For Android < 3.0");
        // Passes an empty accept type, which means no type filter reaches showFileChooser.
        openFileChooser(uploadMsg, "");

    }

    // For Android > 4.1.1
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {

        mLogger.info("openFileChooser  For Android > 4.1.1");
        // Drops the capture hint; only the callback and the accept type are forwarded.
        openFileChooser(uploadMsg, acceptType);
    }
}

/*
 * Web-view fragment that, once its page is ready, pushes a JSON start payload to the page through
 * a JS call chosen by mode: 1 selection, 2 list, 3 diagnosis. Its arguments come from the hosting
 * activity's Bundle. In mode 1 the selection JSON is kept in jsonInfo. selectKnowledgePoints
 * stores it and opens the knowledge selection screen, and event 1034 rebuilds it from the event
 * data and sends it straight back to the page. Every resume after the first reloads the page if it
 * has finished loading. teachingProgressChangeClazz copies a class id from page JSON into
 * TeacherConfigManager.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JuniorTeacherSetGoalHomeworkFragment extends TeacherCommonWebViewFragment implements EventListener {

    /** 筛选模式 **/
    public static final int MODE_SELECT = 1;
    /** 列表模式 **/
    public static final int MODE_LIST = 2;
    /** 诊断模式 **/
    public static final int MODE_DIAGNOSE = 3;

    private int goGoType = 0;
    private String catalogId = "";
    private String clazzId = "";
    private String knowledgePointId = "";
    private String jsonInfo = "";
    /**
     * The first onResume is skipped, because the initial page load already triggers onPageReady;
     * later resumes, such as returning from the selection screen, refresh the page.
     */
    private boolean firstResume = true;
    private String goalFrom = "goal";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCustomPage = true;
        readArguments();

        registerEventListener();

    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catalogId = bundle.getString("catalog_id");
            clazzId = bundle.getString("clazz_id");
            knowledgePointId = bundle.getString("knowledge_point_id");
            // getInt yields 0 when the key is absent, which matches no mode, so sendInitDataToWeb
            // then sends nothing.
            goGoType = bundle.getInt("goal_go_type");
            goalFrom = bundle.getString("goal_from");
            // An empty source falls back to "goal", which becomes page_source in mode 2 and an
            // extra for the selection screen.
            if(StringUtils.isEmpty(goalFrom)){
            	goalFrom = "goal";
            }
        }
    }

    /**
     * The page has loaded: it gets its start data for the current mode.
     */
    @Override
    protected void onPageReady() {
        super.onPageReady();
        sendInitDataToWeb();
    }

    /**
     * 按当前模式向h5发送数据。
     */
    protected void sendInitDataToWeb() {
        // The page may report ready after the fragment has left its activity; nothing is sent
        // then.
        if (isAdded()) {
            JSONObject jobj;
            switch (goGoType) {
                case MODE_SELECT:

                    // jsonInfo is reused once selectKnowledgePoints or event 1034 has set it, so a
                    // reload resends the last selection. The first time it is
                    // {"kp_map":{},"clazz_id":…,"catalog_id":…}.
                    if (StringUtils.isEmpty(jsonInfo)) {
                        jobj = new JSONObject();
                        try {
                            jobj.put("kp_map", new JSONObject());
                            jobj.put("clazz_id", clazzId);
                            jobj.put("catalog_id", catalogId);
                            jsonInfo = jobj.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    sendKpMapToWeb(jsonInfo);
                    break;
                case MODE_LIST:

                    // Example payload: {"clazz_id":…,"catalog_id":…,"page_source":"goal"}. If a
                    // put throws, nothing is sent for this load.
                    jobj = new JSONObject();
                    try {
                        jobj.put("clazz_id", clazzId);
                        jobj.put("catalog_id", catalogId);
                        jobj.put("page_source", goalFrom);
                        sendGoalListToWeb(jobj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case MODE_DIAGNOSE:

                    // Same as mode 2 but carries knowledge_point_id instead of page_source.
                    jobj = new JSONObject();
                    try {
                        jobj.put("clazz_id", clazzId);
                        jobj.put("catalog_id", catalogId);
                        jobj.put("knowledge_point_id", knowledgePointId);
                        sendDiagnosisToWeb(jobj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 跳转到知识点选择页面
     */
    @Override
    public void selectKnowledgePoints(String jsonInfo) {
    	this.jsonInfo = jsonInfo;
        // 切换到知识点选择页面
        Intent selectGoalKnowledge = new Intent(getActivity(), JuniorTeacherSelectKnowledgeActivity.class);
        // The selection screen gets the page's JSON unchanged, plus catalog, source and class id
        // from this fragment's arguments.
        selectGoalKnowledge.putExtra("json_info", jsonInfo);
        selectGoalKnowledge.putExtra("catalog_id", catalogId);
        selectGoalKnowledge.putExtra("goal_from", goalFrom);
        selectGoalKnowledge.putExtra("clazz_id", clazzId);
        startActivity(selectGoalKnowledge);
    }

    /**
     * 把知识点选择list传递给web页面
     */
    public void sendKpMapToWeb(String jsonString) {
        if (isAdded()) {
            // The three send methods differ only in the JsEventType they call; each does nothing
            // while the fragment is detached.
            NativeJsInvoker.callJs(webView, JsEventType.assignConsolidate, new Object[] { jsonString });
        }
    }

    /**
     * 把目标列表list传递给web页面
     */
    public void sendGoalListToWeb(String jsonString) {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.knowledgeGraspDetail, new Object[] { jsonString });
        }
    }

    /**
     * 把知识点诊断list传递给web页面
     */
    public void sendDiagnosisToWeb(String jsonString) {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.knowledgeDiagnose, new Object[] { jsonString });
        }
    }

    @Override
    public void onDestroy() {
        // Removes the 1034 listener added in onCreate, so events stop reaching a destroyed
        // fragment.
        EventCenter.removeEventListener(1034, this);
        super.onDestroy();
    }

    private void registerEventListener() {
        EventCenter.addEventListener(1034, this);
    }

    @Override
    public void onEvent(Event event) {
        // The page's own codes (reload, cart, ...) are still handled by the web fragment.
        super.onEvent(event);
        switch (event.code) {
        case 1034:
            // Only mode 1 reacts. event.data becomes the kp_map value, and the whole jsonInfo is
            // rebuilt, for example {"kp_map":<event data>,"clazz_id":…,"catalog_id":…}.
            if (goGoType == 1) {
                // 布置薄弱巩固
                JSONObject jobj = new JSONObject();
	            try {
	                jobj.put("kp_map", event.data);
	                jobj.put("clazz_id", clazzId);
	                jobj.put("catalog_id", catalogId);
	                jsonInfo = jobj.toString();
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }

                // If building the JSON failed, jsonInfo keeps its previous value and that is what
                // gets sent.
                sendKpMapToWeb(jsonInfo);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            refreshPage();
        }
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        try {
            // Refresh is posted only once the first load has finished; before that, onPageReady
            // will deliver the data anyway.
            if (isAdded() && isPageLoaded) {
                getActivity().runOnUiThread(new RefreshPageRunnable(this));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将选中班级id赋值到TeacherConfigManager
     */
    @Override
    public void teachingProgressChangeClazz(String jsonString) {
        if (isAdded()) {
	        try {
	            JSONObject jobj = new JSONObject(jsonString);
	            // optString gives "" when clazz_id is missing, so the shared id becomes empty. If
	            // the string cannot be parsed, the constructor throws and the shared id is left
	            // unchanged.
	            TeacherConfigManager.getInstance().currentClazzId = jobj.optString("clazz_id");
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
        }
    }

}

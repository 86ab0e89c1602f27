/*
 * Web-view fragment that asks its page to load homework questions for the type, book, unit and
 * classes given in its arguments. onCreate registers for events 1068 and 1071, copies the
 * arguments into fields and writes the book and unit ids into AssignDataCache; onDestroyView
 * unregisters both events. Once the page has rendered, and unless change_to_normal_page is set,
 * registerEventListeners packs the fields into JSON and scheduleLoadTimeout sends it to the page's
 * loadQuestionsHomework call through NativeJsInvoker. Both events lead to handleBack, and a touch
 * listener is put on the web view as soon as the view exists.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfantTeacherQuestionChoiceFragment extends TeacherCommonWebViewFragment implements EventCenter.EventListener {
    private String typeName = "";
    private String type = "";
    private String unitId = "";
    private String unitIds = "";
    private String typeId = "";
    private String bookId = "";
    private String sectionId = "";
    private String subject = "";
    private String clazzGroupId = "";
    private String typeList = "";
    private String objectiveId = "";
    private boolean changeToNormalPage = false;
    private String clazzId = "";

    /**
     * Stays 1 without arguments; with arguments, a missing key_term_type gives 0.
     */
    private int termTypeValue = 1;

    private Bundle arguments;

    /** Height in dp of the area at the top of the page that InfantChoiceTouchListener checks. */
    int topAreaHeight = 40;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the arguments are read, whether or not there are any.
        refreshOnResume();
        if (getArguments() != null) {
            arguments = getArguments();

            // Bundle.getString returns null for a missing key, so the empty-string defaults
            // survive only when there are no arguments at all.
            type = arguments.getString("key_type");
            typeName = arguments.getString("key_type_name");
            typeId = arguments.getString("key_type_id");
            bookId = arguments.getString("key_book_id");
            unitId = arguments.getString("key_unit_id");
            unitIds = arguments.getString("key_unit_ids");
            sectionId = arguments.getString("key_section_id");
            subject = arguments.getString("key_subject");
            clazzGroupId = arguments.getString("key_clazz_and_group_id");
            clazzId = arguments.getString("key_clazz_id");
            changeToNormalPage = arguments.getBoolean("change_to_normal_page", false);
            typeList = arguments.getString("typeList");
            objectiveId = arguments.getString("objectiveId");
            termTypeValue = arguments.getInt("key_term_type");
            // The smart assembly of this page asks for questions of its book and unit.
            AssignDataCache.getInstance().pageTitle = bookId;
            AssignDataCache.getInstance().pageId = unitId;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setOnTouchListener(new InfantChoiceTouchListener(this));
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Codes 1068 and 1071 both end in handleBack; any other code goes to the base handler.
        switch (event.code) {
            case 1068:
                handleBack();
                break;
            case 1071:
                handleBack();
                break;
            default:
                super.onEvent(event);
                break;
        }
    }

    /**
     * Builds the JSON text the page receives. put and putOpt with a null value leave the key out,
     * and sectionids is left out when empty; clazzs and clazzGroupId carry the same string. If
     * typeList is not JSON array text, the array constructor throws, the catch keeps the keys put
     * so far, and objectiveId is then missing.
     */
    private String registerEventListeners() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", type);
            jo.put("name", typeName);
            jo.put("bookId", bookId);
            jo.put("unitId", unitId);
            jo.put("unit_ids", unitIds);
            if (!StringUtils.isEmpty(sectionId)) {
                jo.put("sectionids", sectionId);
            }
            jo.put("subject", subject);
            jo.put("clazzs", clazzGroupId);
            jo.put("clazzGroupId", clazzGroupId);
            jo.putOpt("typeList", new JSONArray(typeList));
            jo.putOpt("objectiveId", objectiveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    protected void onPageRendered() {
        // Unless changeToNormalPage is set, the base onPageRendered is replaced by pushing the
        // question parameters to the page.
        if (!changeToNormalPage) {
            scheduleLoadTimeout();
        } else {
            super.onPageRendered();
        }
    }

    private void scheduleLoadTimeout() {
        try {
            // The call runs only while the fragment is attached; any exception from it is
            // swallowed, so a failed call leaves the page without its parameters.
            if (isAdded()) {
                NativeJsInvoker.callJs(webView, JsEventType.loadQuestionsHomework, new String[] { registerEventListeners() });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void handleBack() {
        super.handleBack();
    }

    Dialog confirmDialog;

    public void showConfirmDialog(String message, String okBtnTest, Runnable runnable) {
        // Keeps a single dialog: any showing one is dismissed first. The runnable goes to
        // InfantChoiceDismissCallback, and InfantChoiceDismissListener receives this fragment.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = TeacherDialogs.createConfirmDialog(getActivity(), "", message, new InfantChoiceDismissCallback(this, runnable), new InfantChoiceDismissListener(this), false, okBtnTest, "取消");
        confirmDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreate, so events 1068 and 1071 stop
        // reaching this fragment once its view is gone.
        checkTeacherProfileComplete();
    }

    private void checkTeacherProfileComplete() {
        EventCenter.unregister(1071, this);
        EventCenter.unregister(1068, this);
    }

    private void refreshOnResume() {
        EventCenter.register(1068, this);
        EventCenter.register(1071, this);
    }
}

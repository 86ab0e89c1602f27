/*
 * Hosts a web page that shows homework result details and passes calls between that page and
 * native code. When the page finishes loading, the registered listener is told it is ready. After
 * that, sendHomeworkInfo can turn a homework object into JSON and pass it to the page's
 * setHomework JavaScript function. Calls coming back from the page can forward a JSON message to
 * the listener, show a two-button alert, or merge type/name pairs into the shared type-name map
 * held by TeacherDataManager.
 */
package com.sybelio.teacher.primaryschool.correcthomework;

import android.os.Bundle;

import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryTeacherHomeworkResultDetailFragment extends TeacherCommonWebViewFragment {

    public interface ResultDetailListener {
        void onPageReady();

        void onMessage(String message);
    }

    private ResultDetailListener listener;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        needLoadOnCreate = true;
        setBgColorRes(R.color.teacher_first_page_bg_color);
    }

    @Override
    protected void onWebLoaded() {
        if (listener != null) {
            listener.onPageReady();
        }
    }

    public ResultDetailListener getListener() {
        return listener;
    }

    public void setListener(ResultDetailListener listener) {
        this.listener = listener;
    }

    public void sendHomeworkInfo(PrimaryTeacherHomeworkInfo info) {

        // Skipped when the fragment is not attached, so calls made before attach or after detach
        // are dropped, not queued; callers should wait for onPageReady before sending.
        if (isAdded()) {
            String homework = JsonUtils.getGson().toJson(info);
            WebCallDispatcher.callJsFunction(webView, WebCommand.setHomework, new Object[]{homework});
        }
    }

    public void onEmptyCallback(String s) {
    }

    @Override
    public void forwardPage2(String json) {
        // Messages from the page are dropped when the fragment is detached or no listener has been
        // set.
        if (isAdded() && listener != null) {
            listener.onMessage(json);
        }
    }

    @Override
    public void showSimilarAlert2(String s) {
        super.showSimilarAlert2(s);
        try {
            JSONObject object = new JSONObject(s);
            String msg = object.getString("msg");

            // Falls back to a built-in prompt when the page sends an empty msg; a missing msg key
            // throws JSONException instead, and then no dialog is shown.
            if (StringUtils.isEmpty(msg)) {
                msg = "作业还没检查，检查后才能继续布置哦~";
            }
            DialogUtils.createAlertDialog(getActivity(), "", msg, new CheckNowClickListener(this),
                    new CheckLaterClickListener(this), false,
                    "去检查", "稍后检查").show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTypeList2(String s) {
        // The manager's map is changed in place, so the entries are visible to every other user of
        // it; a later entry with the same type overwrites the earlier name, e.g.
        // [{type:a,name:x},{type:a,name:y}] leaves a mapped to y.
        Map<String, String> mappingMap = TeacherDataManager.getInstance().getTypeNameMap();
        if (!StringUtils.isEmpty(s)) {
            try {
                JSONArray array = new JSONArray(s);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject o = (JSONObject) array.get(i);
                    String type = o.getString("type");
                    String name = o.getString("name");
                    mappingMap.put(type, name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}

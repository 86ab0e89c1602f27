/*
 * Presenter of the basic practice screen. It sends an ObjectiveConfigRequest for one objective id
 * and acts as that request's callback. initData reads the id and title from the extras, sets the
 * title and starts the first load; refresh repeats the request with the stored id. On success the
 * JSON is parsed into items and a tab label is derived for each item, before the view gets
 * success, tabs and items.
 */
package com.sybelio.teacher.homework.normal.set.junior.presenter;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiResponse;
import com.sybelio.teacher.api.ObjectiveConfigRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.JuniorTeacherBasicPracticeItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.set.junior.contract.JuniorTeacherBasicPracticeContract;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the practices of a teaching objective (its objective config list, key_request_id) and
 * shows them as tabs and pages under the title key_title. Answers after the view was detached are
 * dropped.
 */
public class JuniorTeacherBasicPracticePresenter extends BasePresenter<JuniorTeacherBasicPracticeContract.View>
        implements JuniorTeacherBasicPracticeContract.Presenter, RequestCallback {

    /**
     * These start empty and are replaced by the extras' values; Bundle.getString gives null for a
     * missing key.
     */
    private String objectiveId = "";
    private String title = "";

    public JuniorTeacherBasicPracticePresenter(Context context) {
        super(context);
    }

    @Override
    public void initData(Bundle extras) {
        if (extras != null) {
            objectiveId = extras.getString("key_request_id");
            title = extras.getString("key_title");
        }
        // An empty or missing title leaves the view's title untouched.
        if (!StringUtils.isEmpty(title)) {
            view.setTitle(title);
        }
        refresh();
    }

    @Override
    public void refresh() {
        // Loading is shown on every refresh, not only on the first load.
        view.showLoading();
        RequestManager.sendRequest(new ObjectiveConfigRequest(objectiveId), this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (view == null) {
            return;
        }
        // Parsing never throws here; a bad answer yields an empty list, which reaches the view as
        // no tabs.
        ArrayList<JuniorTeacherBasicPracticeItem> items = parseItems(((ApiResponse) response).getData());
        ArrayList<String> tabs = new ArrayList<String>();
        for (JuniorTeacherBasicPracticeItem item : items) {
            // The teacher's custom name wins when it is set. For example, name "A" with
            // custom_name "B" gives tab "B"; otherwise the default name is used.
            tabs.add(StringUtils.isEmpty(item.custom_name) ? item.name : item.custom_name);
        }
        view.showSuccess("");
        view.showTabs(tabs);
        view.showItems(items);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (view == null) {
            return;
        }
        view.showError(errorMsg, errorCode);
    }

    /**
     * The practices are the entries of "objective_config_list" in the answer's JSON; an answer
     * without them gives no practices.
     */
    static ArrayList<JuniorTeacherBasicPracticeItem> parseItems(String json) {
        ArrayList<JuniorTeacherBasicPracticeItem> items = new ArrayList<JuniorTeacherBasicPracticeItem>();
        try {
            // optJSONArray returns null for a missing key or a non-array value, and the loop
            // condition then runs zero times.
            JSONArray array = new JSONObject(json).optJSONArray("objective_config_list");
            for (int i = 0; array != null && i < array.length(); i++) {
                // Each entry is turned back into JSON text with optString and parsed by Gson into
                // one item.
                items.add(JsonUtils.getGson().fromJson(array.optString(i), JuniorTeacherBasicPracticeItem.class));
            }
        } catch (Exception e) {
            // A failure keeps the items parsed before it. An error on the third entry leaves two
            // items, while an unparsable answer leaves none.
            e.printStackTrace();
        }
        return items;
    }
}

/*
 * Holds the state of one dubbing detail page and sends its requests. parseArguments fills the ids
 * and item from the page's Bundle and lets a JSON load-params string override them, so it must run
 * before loadDubbingDetail and collectDubbing, which send those ids. Their callbacks write
 * dubbingItem and report to the listener. saveSelection turns an item into a selection entry and,
 * depending on its isSelect flag and askClazz, adds it to the shared HomeworkDataStore, hands it
 * to the select listener, or removes it.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import android.os.Bundle;

import com.sybelio.teacher.api.DubbingDetailParameter;
import com.sybelio.teacher.api.DubbingParameter;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DubbingDetailController {
    public interface OnDubbingSelectListener {
        void onDubbingSelected(PrimaryTeacherHomeworkDubbingItem item);
    }

    private OnDubbingSelectListener selectListener;
    private String objectiveId;
    private String dubbingId;
    private boolean fromFirstPage;
    /**
     * Package-private so the request callbacks can reach it; it may be null, and they then do
     * nothing.
     */
    RequestListener listener;
    /**
     * Set from the Bundle or load params by parseArguments, and replaced by DubbingDetailCallback
     * when a detail request succeeds.
     */
    PrimaryTeacherHomeworkDubbingItem dubbingItem;
    private String loadParams;
    /**
     * Starts as "", but parseArguments stores whatever the Bundle holds, which is null when the
     * key is absent.
     */
    private String objectiveConfigType = "";
    private String bookId;
    private String unitId;

    public DubbingDetailController(RequestListener listener) {
        this.listener = listener;
    }

    public void setSelectListener(OnDubbingSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void parseArguments(Bundle arguments) {
        if (arguments != null) {
            loadParams = arguments.getString("key_load_params");
            dubbingItem = (PrimaryTeacherHomeworkDubbingItem) arguments.getSerializable("dubbing_detail");
            // Book and unit come from the shared store, not the Bundle.
            bookId = HomeworkDataStore.getInstance().getBookId();
            unitId = HomeworkDataStore.getInstance().getUnitId();
            objectiveId = arguments.getString("objective_id");
            dubbingId = arguments.getString("dubbing_id");
            fromFirstPage = arguments.getBoolean("from_first_page", false);
            objectiveConfigType = arguments.getString("objective_config_type");
        }
        if (loadParams != null) {
            try {
                JSONObject params = new JSONObject(loadParams);
                // optString gives "" for a missing key, so objectiveId is overwritten even when
                // the JSON has none.
                objectiveId = params.optString("objectiveId");
                String dubbingInfoStr = params.optString("dubbingInfo");
                // Without dubbingInfo the Bundle's item, dubbingId, book, unit and type are kept.
                if (!StringUtils.isEmpty(dubbingInfoStr)) {
                    dubbingItem = JsonUtils.getGson().fromJson(dubbingInfoStr, PrimaryTeacherHomeworkDubbingItem.class);
                    dubbingId = dubbingItem.dubbingId;
                    if (dubbingItem.book != null) {
                        bookId = dubbingItem.book.bookId;
                        unitId = dubbingItem.book.unitId;
                    }
                    objectiveConfigType = dubbingItem.objectiveConfigType;
                    // Written back so the store, which saveSelection reads for bookId and unitId,
                    // matches this item; when the item has no book, the store's own values are
                    // written back.
                    HomeworkDataStore.getInstance().setBookId(bookId);
                    HomeworkDataStore.getInstance().setUnitId(unitId);
                }
            } catch (JSONException e) {
                // Malformed JSON leaves the Bundle values in place.
                e.printStackTrace();
            }
        }
    }

    public void loadDubbingDetail() {
        DubbingDetailParameter parameter = new DubbingDetailParameter(bookId, unitId, dubbingId, objectiveConfigType);
        TeacherApiDispatcher.dispatch(parameter, new DubbingDetailCallback(this));
    }

    public void collectDubbing() {
        DubbingParameter dubbingParameter = new DubbingParameter(dubbingId);
        TeacherApiDispatcher.dispatch(dubbingParameter, new DubbingCollectCallback(this));
    }

    public void saveSelection(PrimaryTeacherHomeworkDubbingItem item) {
        // Uses the store's submitted flag as askClazz, so classes are asked for only when it is
        // true.
        saveSelection(item, HomeworkDataStore.getInstance().isSubmitted());
    }

    /**
     * With askClazz, a selected item goes to selectListener (the class pop-up) instead of the
     * store; the item the pop-up hands back once the classes are chosen is stored without asking.
     */
    public void saveSelection(PrimaryTeacherHomeworkDubbingItem item, boolean askClazz) {
        JSONObject selectJsonObject = new JSONObject();
        try {
            selectJsonObject.put("type", item.objectiveConfigType);
            selectJsonObject.put("name", item.objectiveConfigName);
            // The store's current book and unit are used, so parseArguments should have written
            // them first when load params carry a book.
            selectJsonObject.put("bookId", HomeworkDataStore.getInstance().getBookId());
            selectJsonObject.put("unitId", HomeworkDataStore.getInstance().getUnitId());
            selectJsonObject.put("keyName", "apps");

            JSONArray dubbingContent = new JSONArray();
            JSONObject selectItemJson = new JSONObject();
            selectItemJson.put("bookId", HomeworkDataStore.getInstance().getBookId());
            selectItemJson.put("unitId", HomeworkDataStore.getInstance().getUnitId());

            // Starts from the item's own Gson fields, then sets dubbingId and this page's
            // objectiveId on top.
            JSONObject appItem = new JSONObject(JsonUtils.getGson().toJson(item));
            appItem.put("dubbingId", item.dubbingId);
            appItem.put("objectiveId", objectiveId);
            dubbingContent.put(appItem);

            selectJsonObject.put("content", dubbingContent);

            // Adding goes to selectListener when the classes are to be asked for, so the listener
            // must be set first. Removal always goes to the store.
            if (item.isSelect) {
                if (askClazz) {
                    selectListener.onDubbingSelected(item);
                } else {
                    HomeworkDataStore.getInstance().loadHomeworkAndNotify(selectJsonObject.toString());
                }
            } else {
                // The same entry, carrying the item's fields, identifies what to remove.
                HomeworkDataStore.getInstance().removeQuestionBeanAndNotify(selectJsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDubbingId() {
        return dubbingId;
    }

    public PrimaryTeacherHomeworkDubbingItem getDubbingItem() {
        return dubbingItem;
    }

    public boolean isFromFirstPage() {
        return fromFirstPage;
    }

    public String getLoadParams() {
        return loadParams;
    }

    public String getObjectiveConfigType() {
        return objectiveConfigType;
    }
}

/*
 * Drives the oral-communication detail page. loadArguments takes the item, objective, book and
 * unit from the Bundle and from an optional load-params JSON, and requestDetail then fetches the
 * item with those values. DetailResponseCallback puts the reply into selectedItem and notifies the
 * RequestListener given to the constructor. submitSelection adds or removes the item in
 * HomeworkDataStore's homework, or hands it to the SelectionListener once the homework is
 * submitted. loadArguments must run before requestDetail, because the request parameters are null
 * until it does.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter;

import android.os.Bundle;

import com.sybelio.teacher.api.OralCommunicationParameterBuilder;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OralCommunicationDetailPresenter {

    /**
     * Must be set before submitSelection is called with a selected item while the homework is
     * submitted, since it is then called without a null check.
     */
    private SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onItemSelected(PrimaryTeacheroralCommunicationItem item);
    }

    private String loadParams;
    private String bookId;
    private String unitId;
    private String oralCommunicationId;
    private String objectiveId;
    private boolean fromFirstPage;
    private String fromType;
    /**
     * Package-private so DetailResponseCallback can write the fetched detail here.
     */
    PrimaryTeacheroralCommunicationItem selectedItem;

    /**
     * Read by DetailResponseCallback; while it is null, replies to requestDetail are ignored.
     */
    RequestListener callback;

    public OralCommunicationDetailPresenter(RequestListener callback) {
        this.callback = callback;
    }

    public void loadArguments(Bundle args) {
        if (args != null) {
            loadParams = args.getString("key_load_params");
            // Book and unit are taken from HomeworkDataStore, not from the Bundle.
            bookId = HomeworkDataStore.getInstance().getBookId();
            unitId = HomeworkDataStore.getInstance().getUnitId();
            oralCommunicationId = args.getString("oral_communication_id");
            objectiveId = args.getString("objective_id");
            fromFirstPage = args.getBoolean("from_first_page", false);
            fromType = args.getString("key_from_type");
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "OC_detailpage_load", HomeworkDataStore.getInstance().getClazzGroupIds(), oralCommunicationId, fromType);
        }
        // Load params override what the Bundle gave. Because optString returns an empty string for
        // a missing key, a key absent from the JSON blanks the earlier value. The book and unit
        // found here also become HomeworkDataStore's current book and unit.
        if (loadParams != null) {
            try {
                JSONObject jo = new JSONObject(loadParams);
                objectiveId = jo.optString("objectiveId");
                oralCommunicationId = jo.optString("oralCommunicationId");
                bookId = jo.optString("defaultBookId");
                unitId = jo.optString("defaultUnitId");

                HomeworkDataStore.getInstance().setBookId(bookId);
                HomeworkDataStore.getInstance().setUnitId(unitId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reply arrives asynchronously through DetailResponseCallback, which fills selectedItem.
     */
    public void requestDetail() {
        OralCommunicationParameterBuilder builder = new OralCommunicationParameterBuilder(
                bookId, unitId, oralCommunicationId);
        TeacherApiDispatcher.dispatch(builder, new DetailResponseCallback(this));
    }

    /**
     * Builds an ORAL_COMMUNICATION payload for the current book and unit, holding the item
     * serialized by Gson plus its id and this presenter's objectiveId.
     */
    public void submitSelection(PrimaryTeacheroralCommunicationItem item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "ORAL_COMMUNICATION");
            jsonObject.put("name", "口语交际");
            jsonObject.put("bookId", HomeworkDataStore.getInstance().getBookId());
            jsonObject.put("unitId", HomeworkDataStore.getInstance().getUnitId());
            jsonObject.put("keyName", "apps");

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonBook = new JSONObject();
            jsonBook.put("bookId", HomeworkDataStore.getInstance().getBookId());
            jsonBook.put("unitId", HomeworkDataStore.getInstance().getUnitId());

            JSONObject itemObj = new JSONObject(JsonUtils.getGson().toJson(item));
            itemObj.put("oralCommunicationId", item.oralCommunicationId);
            itemObj.put("objectiveId", objectiveId);
            jsonArray.put(itemObj);
            jsonObject.put("content", jsonArray);

            // Once the homework is submitted, a selected item goes to the listener instead of the
            // store; a deselected item is removed from the store in either case.
            if (item.isSelect) {
                if (HomeworkDataStore.getInstance().isSubmitted()) {
                    listener.onItemSelected(item);
                } else {
                    HomeworkDataStore.getInstance().loadHomeworkAndNotify(jsonObject.toString());
                }
            } else {
                HomeworkDataStore.getInstance().removeQuestionBeanAndNotify(jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getOralCommunicationId() {
        return oralCommunicationId;
    }

    public boolean isFromFirstPage() {
        return fromFirstPage;
    }

    public String getLoadParams() {
        return loadParams;
    }

    public PrimaryTeacheroralCommunicationItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(PrimaryTeacheroralCommunicationItem item) {
        this.selectedItem = item;
    }

    public String getFromType() {
        return fromType;
    }

}

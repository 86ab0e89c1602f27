/*
 * Holds state for the oral-communication flow in one shared instance: the book, unit, type,
 * objective and grade list that the list presenter writes into its public fields. It also keeps a
 * search history of at most three keywords, persisted in preferences as one comma-joined string.
 * Which items are chosen is not kept here: buildSelectionWrappers reads it from
 * HomeworkDataStore's types JSON through getSelectedIds, and saveSelection writes a change back
 * there. Each history change is stored and then broadcast as event 1079.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OralCommunicationCache {

    /**
     * Created eagerly; getInstance only builds a new one if this public field has been set to
     * null.
     */
    public static OralCommunicationCache instance = new OralCommunicationCache();

    public static OralCommunicationCache getInstance() {
        if (instance == null) {
            instance = new OralCommunicationCache();
        }
        return instance;
    }

    private OralCommunicationCache() {
    }

    public String bookId = "";
    public String unitId = "";
    public String typeId = "";
    public String typeName = "";
    public ArrayList<NameAndId> clazzLevels = new ArrayList<>();
    public ArrayList<String> searchHistory = new ArrayList<>();
    public String clazzGroupId = "";
    public String objectiveId = "";
    public String recommendType = "";

    public void setClazzGroupId(String clazzGroupId) {
        this.clazzGroupId = clazzGroupId;
    }

    public ArrayList<NameAndId> getClazzLevels() {
        return clazzLevels;
    }

    /**
     * Rebuilds the history from preferences on every call, replacing whatever the in-memory list
     * held, and returns that same list object. Empty pieces are skipped, so a stored "a,,b" gives
     * [a, b] and a stored empty string gives an empty list.
     */
    public ArrayList<String> getSearchHistory() {
        if (searchHistory == null || searchHistory.size() == 0) {
            searchHistory = new ArrayList<>();
        }
        searchHistory.clear();
        String historyStr = PreferenceUtil.getString("shared_preferences_set", "oral_comm_native_search_info", "");
        if (historyStr != null) {
            String[] split = historyStr.split(",");
            for (String str : split) {
                if (!StringUtils.isEmpty(str)) {
                    searchHistory.add(str);
                }
            }
        }
        return searchHistory;
    }

    /**
     * Works on the in-memory list, so getSearchHistory should have loaded it first, because the
     * stored value is rewritten from memory. The keyword goes to the front and the list is cut to
     * the three newest: [b, c, d] plus a gives [a, b, c, d] and then [a, b, c].
     */
    public void addSearchHistory(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // a keyword already in the history leaves the history unchanged
        if (searchHistory.size() > 0) {
            for (String str : searchHistory) {
                if (StringUtils.equals(str, keyword)) {
                    return;
                }
            }
        }
        searchHistory.add(0, keyword);
        if (searchHistory != null && searchHistory.size() > 3) {
            ArrayList<String> temp = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                temp.add(searchHistory.get(i));
            }
            searchHistory.clear();
            searchHistory.addAll(temp);
        }
        // Joins with a trailing comma that the stored value drops: [a, b] is written as "a,b".
        StringBuffer sb = new StringBuffer();
        for (String history : searchHistory) {
            sb.append(history).append(",");
        }
        PreferenceUtil.putString("shared_preferences_set", "oral_comm_native_search_info", sb.length() < 1 ? "" : sb.substring(0, sb.length() - 1));
        // The same event is dispatched after remove and clear, so listeners see every change to
        // the stored history.
        EventCenter.dispatch(new EventCenter.Event(1079));
    }

    /**
     * A negative or too-large position is ignored; after removing the last entry the stored value
     * becomes the empty string.
     */
    public void removeSearchHistory(int position) {
        if (searchHistory == null || position < 0 || searchHistory.size() == 0 || position >= searchHistory.size()) {
            return;
        }
        searchHistory.remove(position);
        StringBuffer sb = new StringBuffer();
        for (String history : searchHistory) {
            sb.append(history).append(",");
        }
        PreferenceUtil.putString("shared_preferences_set", "oral_comm_native_search_info", sb.length() < 1 ? "" : sb.substring(0, sb.length() - 1));
        EventCenter.dispatch(new EventCenter.Event(1079));
    }

    /**
     * Only the stored value is emptied; the in-memory list keeps its entries until
     * getSearchHistory reloads it.
     */
    public void clearSearchHistory() {
        PreferenceUtil.putString("shared_preferences_set", "oral_comm_native_search_info", "");
        EventCenter.dispatch(new EventCenter.Event(1079));
    }

    /**
     * With no items the result is a single placeholder with selected true and a null item.
     * Otherwise each item gets a wrapper whose selected flag stays false, while the item's own
     * isSelect is set from the ids already chosen in HomeworkDataStore.
     */
    public ArrayList<SelectableItem> buildSelectionWrappers(ArrayList<PrimaryTeacheroralCommunicationItem> allPicBooks) {
        ArrayList<SelectableItem> wrappers = new ArrayList<>();
        if (allPicBooks == null || allPicBooks.size() <= 0) {
            SelectableItem w = new SelectableItem();
            w.selected = true;
            wrappers.add(w);
        } else {
            // The type of the first item is used to look up the chosen ids for the whole list.
            String choiceBookIds = getSelectedIds(allPicBooks.get(0).objectiveConfigType);
            for (int i = 0, n = allPicBooks.size(); i < n; i++) {
                SelectableItem w = new SelectableItem();
                // For chosen ids "12,3,", id 3 checks whether ",12,3," contains ",3,", which is
                // true, while id 2 looks for ",2," and is false.
                PrimaryTeacheroralCommunicationItem pb = allPicBooks.get(i);
                // Matches whole entries of the comma-joined id string.
                pb.isSelect = ("," + choiceBookIds).contains("," + pb.oralCommunicationId + ",");
                w.item = pb;
                wrappers.add(w);
            }
        }
        return wrappers;
    }

    /**
     * Appends the oralCommunicationId of every app under each entry whose type equals the
     * argument, each followed by a comma, so apps 7 and 9 give "7,9,". The whole-entry match in
     * buildSelectionWrappers depends on that trailing comma; no match gives an empty string.
     */
    public String getSelectedIds(String type) {
        JSONArray typeArray = HomeworkDataStore.getInstance().buildAllTypesJson();
        JSONArray applicationArray;
        StringBuffer sb = new StringBuffer();
        // a broken entry is skipped, the remaining entries are still read
        for (int t = 0, n = typeArray.length(); t < n; t++) {
            try {
                JSONObject temp = typeArray.getJSONObject(t);
                String tempType = temp.optString("type");
                if (StringUtils.equals(tempType, type)) {
                    applicationArray = temp.getJSONArray("apps");
                    if (applicationArray == null) {
                        return "";
                    }
                    for (int i = 0, size = applicationArray.length(); i < size; i++) {
                        JSONObject object = applicationArray.getJSONObject(i);
                        sb.append(object.optString("oralCommunicationId")).append(",");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Builds a one-item ORAL_COMMUNICATION payload for the current book and unit. It adds the
     * payload to HomeworkDataStore when the item's isSelect is true and removes it when false. A
     * null entity does nothing, and an entity of any type other than
     * PrimaryTeacheroralCommunicationItem fails the cast.
     */
    public void saveSelection(Object entity) {
        if (entity != null) {
            PrimaryTeacheroralCommunicationItem item = (PrimaryTeacheroralCommunicationItem) entity;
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
                jsonObject.put("book", jsonBook);

                // The item is serialized with Gson, and its id and the cache's objectiveId are
                // then set explicitly on the copy.
                JSONObject itemObj = new JSONObject(JsonUtils.getGson().toJson(item));
                itemObj.put("oralCommunicationId", item.oralCommunicationId);
                itemObj.put("objectiveId", getInstance().objectiveId);
                jsonArray.put(itemObj);
                jsonObject.put("content", jsonArray);
                if (item.isSelect) {
                    HomeworkDataStore.getInstance().loadHomeworkAndNotify(jsonObject.toString());
                } else {
                    HomeworkDataStore.getInstance().removeQuestionBeanAndNotify(jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendType() {
        return recommendType;
    }

    /**
     * Clears only the type, class group and recommend type; book, unit, objective, grades and
     * search history survive.
     */
    public void reset() {
        typeId = "";
        typeName = "";
        clazzGroupId = "";
        recommendType = "";
    }

}

/*
 * Shared singleton for the dubbing picker: it holds book, unit and filter state, keeps recent
 * searches in shared preferences, and links lists of dubbing items to the homework store. Search
 * history lives in memory and as one comma-joined preference string; each add, remove or clear
 * writes the string and dispatches an EventCenter event. wrapItems marks an item selected when its
 * id is among those getSelectedDubbingIds gathers from the store for its objective type, and
 * saveDubbingSelection adds or removes one item's entry in the store.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DubbingSelectionStore {
    public static DubbingSelectionStore instance = new DubbingSelectionStore();
    public String bookId = "";
    public String bookName = "";
    public String unitId = "";
    public String unitName = "";
    public String lessonName = "";
    /**
     * Starts at 0, while resetState sets it to 1.
     */
    public int pageNo = 0;
    public ArrayList<NameAndId> nameAndIds = new ArrayList<>();
    public ArrayList<String> searchHistory = new ArrayList<>();
    public String objectiveConfigType = "";
    public String objectiveId = "";

    private String pendingSearch;

    private DubbingSelectionStore() {
    }

    public static DubbingSelectionStore getInstance() {
        // The field is public and writable, so a null set elsewhere is replaced here by a new
        // instance with default values.
        if (null == instance) {
            instance = new DubbingSelectionStore();
        }
        return instance;
    }

    public void setObjectiveConfigType(String objectiveConfigType) {
        this.objectiveConfigType = objectiveConfigType;
    }

    public ArrayList<String> getSearchHistory() {
        if (searchHistory == null || searchHistory.size() == 0) {
            searchHistory = new ArrayList<String>();
        }
        searchHistory.clear();

        // Rebuilt from preferences on every call, so the list mirrors what was last saved; the
        // default "" yields no entries.
        String oldSearches = PreferenceUtil.getString("shared_preferences_set", "english_dubbing_native_search_info", "");
        if (oldSearches != null) {
            for (String search : oldSearches.split(",")) {
                // Skips empty pieces, such as those from "" or "a,,b".
                if (!StringUtils.isEmpty(search)) {
                    searchHistory.add(search);
                }
            }
        }
        return searchHistory;
    }

    /**
     * Works on the in-memory list, so getSearchHistory should have loaded it first, or saving
     * writes back only what memory holds.
     */
    public void addSearchHistory(String search) {
        if (StringUtils.isEmpty(search)) {
            return;
        }
        boolean searched = false;
        if (searchHistory.size() > 0) {
            for (String history : searchHistory) {
                if (StringUtils.equals(history, search)) {
                    searched = true;
                    break;
                }
            }
        }
        // A search already in the list is neither moved to the front nor saved again, and no event
        // is sent.
        if (!searched) {
            searchHistory.add(0, search);
            // Newest first, at most three: with [a, b, c], adding d gives [d, a, b, c], trimmed to
            // [d, a, b].
            if (searchHistory != null && searchHistory.size() > 3) {
                ArrayList<String> temp = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    temp.add(searchHistory.get(i));
                }
                searchHistory.clear();
                searchHistory.addAll(temp);
            }

            StringBuffer searchIds = new StringBuffer();
            for (String history : searchHistory) {
                searchIds.append(history).append(",");
            }
            // Joins with commas and drops the last one: [d, a, b] is saved as "d,a,b"; an empty
            // list saves "".
            PreferenceUtil.putString("shared_preferences_set", "english_dubbing_native_search_info", searchIds.length() < 1 ? "" : searchIds.substring(0, searchIds.length() - 1));
            EventCenter.dispatch(new EventCenter.Event(1079));
        }
    }

    public void removeSearchHistory(int position) {
        // position indexes the in-memory list; an index outside it changes nothing.
        if (searchHistory == null || position < 0 || searchHistory.size() == 0 || position >= searchHistory.size()) {
            return;
        }
        searchHistory.remove(position);

        StringBuffer searchIds = new StringBuffer();
        for (String history : searchHistory) {
            searchIds.append(history).append(",");
        }
        PreferenceUtil.putString("shared_preferences_set", "english_dubbing_native_search_info", searchIds.length() < 1 ? "" : searchIds.substring(0, searchIds.length() - 1));
        EventCenter.dispatch(new EventCenter.Event(1079));
    }

    public void clearSearchHistory() {
        // Only the preference is emptied; the in-memory list keeps its entries until
        // getSearchHistory runs again.
        PreferenceUtil.putString("shared_preferences_set", "english_dubbing_native_search_info", "");
        EventCenter.dispatch(new EventCenter.Event(1079));
    }

    public ArrayList<NameAndId> getNameAndIds() {
        return nameAndIds;
    }

    public ArrayList<DubbingSelection> wrapItems(ArrayList<PrimaryTeacherHomeworkDubbingItem> dubbingItems) {
        ArrayList<DubbingSelection> temp = new ArrayList<>();
        if (dubbingItems != null && dubbingItems.size() > 0) {
            // The objective type of the first item is used to look up selected ids for the whole
            // list.
            String ids = getSelectedDubbingIds(dubbingItems.get(0).objectiveConfigType);
            int size = dubbingItems.size();
            for (int i = 0; i < size; i++) {
                DubbingSelection selection = new DubbingSelection();
                PrimaryTeacherHomeworkDubbingItem item = dubbingItems.get(i);
                // Matches whole entries in the comma-joined ids, so "12" does not match when only
                // "123," is present.
                item.isSelect = ("," + ids).contains("," + item.dubbingId + ",");
                selection.item = item;
                temp.add(selection);
            }
        } else {
            // A null or empty list gives one placeholder entry with no item and selected true.
            DubbingSelection selection = new DubbingSelection();
            selection.selected = true;
            temp.add(selection);
        }
        return temp;
    }

    /**
     * Gathers the dubbingId of every app under each entry whose type matches, each followed by a
     * comma, e.g. "12,34,"; no match gives "".
     */
    public String getSelectedDubbingIds(String objectiveConfigType) {
        JSONArray jsonArray = HomeworkDataStore.getInstance().buildAllTypesJson();
        StringBuffer ids = new StringBuffer();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (StringUtils.equals(jsonObject.optString("type"), objectiveConfigType)) {
                    // getJSONArray throws when "apps" is absent or not an array; the catch below
                    // then skips that entry and the scan goes on.
                    JSONArray appJsonArray = jsonObject.getJSONArray("apps");
                    if (appJsonArray != null) {
                        int size = appJsonArray.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject appJsonObject = appJsonArray.getJSONObject(j);
                            ids.append(appJsonObject.optString("dubbingId")).append(",");
                        }
                    } else {
                        return "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ids.toString();
    }

    /**
     * Like the controller's saveSelection without the class prompt, but the objectiveId comes from
     * this store and the entry also carries a book object.
     */
    public void saveDubbingSelection(Object data) {
        if (data != null) {
            // data must be a PrimaryTeacherHomeworkDubbingItem; null does nothing.
            PrimaryTeacherHomeworkDubbingItem selectItem = (PrimaryTeacherHomeworkDubbingItem) data;
            JSONObject selectJsonObject = new JSONObject();
            try {
                selectJsonObject.put("type", selectItem.objectiveConfigType);
                selectJsonObject.put("name", selectItem.objectiveConfigName);
                selectJsonObject.put("bookId", HomeworkDataStore.getInstance().getBookId());
                selectJsonObject.put("unitId", HomeworkDataStore.getInstance().getUnitId());
                selectJsonObject.put("keyName", "apps");

                JSONArray dubbingContent = new JSONArray();
                JSONObject selectItemJson = new JSONObject();
                selectItemJson.put("bookId", HomeworkDataStore.getInstance().getBookId());
                selectItemJson.put("unitId", HomeworkDataStore.getInstance().getUnitId());
                selectJsonObject.put("book", selectItemJson);

                JSONObject appItem = new JSONObject(JsonUtils.getGson().toJson(selectItem));
                appItem.put("dubbingId", selectItem.dubbingId);
                appItem.put("objectiveId", DubbingSelectionStore.getInstance().objectiveId);
                dubbingContent.put(appItem);

                selectJsonObject.put("content", dubbingContent);
                // isSelect decides: true adds the entry to the store, false removes the matching
                // one.
                if (selectItem.isSelect) {
                    HomeworkDataStore.getInstance().loadHomeworkAndNotify(selectJsonObject.toString());
                } else {
                    HomeworkDataStore.getInstance().removeQuestionBeanAndNotify(selectJsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * bookId, bookName, objectiveId, nameAndIds and search history are left as they are.
     */
    public void resetState() {
        unitId = "";
        unitName = "";
        lessonName = "";
        pageNo = 1;
        objectiveConfigType = "";
    }
}

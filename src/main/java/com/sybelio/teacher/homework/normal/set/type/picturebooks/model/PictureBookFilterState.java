/*
 * Process-wide state shared by the picture book homework screens: the level, series and topic
 * filter lists, the current book and unit IDs, search history and keyword, and the objective ID.
 * Filter lists are refilled from server beans. Recent searches are persisted per section through
 * PreferenceUtil and announced with an EventCenter event. Selection is read from and written to
 * HomeworkDataStore: getSelectedPictureBookIds builds a comma list from the stored LEVEL_READINGS
 * entries, groupIntoRows uses it to mark items, and saveSelection wraps one item into a
 * LEVEL_READINGS entry to add or remove it.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.bean.TeacherPictureBookClazzLevelItem;
import com.sybelio.teacher.bean.TeacherPictureBookSeriesItem;
import com.sybelio.teacher.bean.TeacherPictureBookTopicItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current filter state (clazz levels, series, topics) and selected homework items.
 */
public class PictureBookFilterState {

    /**
     * Module value that marks the objective content whose lists feed the filters;
     * PictureBookHomeworkManager also stamps it on parsed content.
     */
    public static final String ALL_MODULE = "all";

    public ArrayList<NameAndId> clazzLevels = new ArrayList<NameAndId>();
    public ArrayList<NameAndId> series = new ArrayList<NameAndId>();
    public ArrayList<NameAndId> topics = new ArrayList<NameAndId>();
    public String bookId = "";
    public String unitId = "";

    /**
     * Created eagerly here; getInstance creates a new one only if this public field has been set
     * to null.
     */
    public static PictureBookFilterState instance = new PictureBookFilterState();
    private String previewUrl;

    private PictureBookFilterState() {
    }

    public static PictureBookFilterState getInstance() {
        if (instance == null) {
            instance = new PictureBookFilterState();
        }
        return instance;
    }

    /** Clear all filter data. */
    public void clearAll() {
        // The lists are emptied in place, so references already handed out by the getters see the
        // cleared state. Recent searches, the search keyword and objectiveId are not reset here.
        if (clazzLevels != null) {
            clazzLevels.clear();
        }
        if (series != null) {
            series.clear();
        }
        if (topics != null) {
            topics.clear();
        }
        bookId = "";
        unitId = "";
        sourceId = "";
        recommendKey = "";
        previewUrl = "";
    }

    /** Get current clazz level filters. */
    public ArrayList<NameAndId> getClazzLevels() {
        return clazzLevels;
    }

    /** Set clazz level filters from server response data. */
    public void setClazzLevels(ArrayList<TeacherPictureBookClazzLevelItem> levels) {
        // A null argument leaves the current levels untouched, while a non-null one, even an empty
        // one, replaces them entirely; setSeries and setTopics follow the same rule.
        if (levels != null) {
            clazzLevels.clear();
            for (TeacherPictureBookClazzLevelItem item : levels) {
                NameAndId nameAndId = new NameAndId(item.levelName, item.levelId, "");
                clazzLevels.add(nameAndId);
            }
        }
    }

    /** Get current series filters. */
    public ArrayList<NameAndId> getSeries() {
        return series;
    }

    /** Set series filters from server response data. */
    public void setSeries(ArrayList<TeacherPictureBookSeriesItem> seriesList) {
        if (seriesList != null) {
            series.clear();
            for (TeacherPictureBookSeriesItem item : seriesList) {
                NameAndId nameAndId = new NameAndId(item.seriesName, item.seriesId, "");
                series.add(nameAndId);
            }
        }
    }

    /** Get current topic filters. */
    public ArrayList<NameAndId> getTopics() {
        return topics;
    }

    /** Set topic filters from server response data. */
    public void setTopics(ArrayList<TeacherPictureBookTopicItem> topicList) {
        if (topicList != null) {
            topics.clear();
            for (TeacherPictureBookTopicItem item : topicList) {
                NameAndId nameAndId = new NameAndId(item.topicName, item.topicId, "");
                topics.add(nameAndId);
            }
        }
    }

    /** Get all selected picture book IDs as a comma-separated string. */
    public String getSelectedPictureBookIds() {
        // Collects the pictureBookId of every app in each LEVEL_READINGS entry, each followed by a
        // comma; for example, apps 12 and 34 give "12,34,". groupIntoRows relies on that trailing
        // comma.
        JSONArray allTypes = HomeworkDataStore.getInstance().buildAllTypesJson();
        StringBuffer selectedIds = new StringBuffer();
        int count = allTypes.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject member = allTypes.getJSONObject(i);
                String type = member.optString("type");
                if (StringUtils.equals(type, "LEVEL_READINGS")) {
                    JSONArray contentArray = member.getJSONArray("apps");
                    if (contentArray == null) {
                        return "";
                    }
                    int appCount = contentArray.length();
                    for (int j = 0; j < appCount; j++) {
                        JSONObject contentMember = contentArray.getJSONObject(j);
                        selectedIds.append(contentMember.optString("pictureBookId")).append(",");
                    }
                }
            } catch (JSONException e) {
                // A JSON error skips only the rest of the current entry; scanning continues with
                // the next entry.
                e.printStackTrace();
            }
        }

        // Empty when nothing is selected or no LEVEL_READINGS entry exists.
        return selectedIds.toString();
    }

    /** Recommendation mode type constants. */
    public static final String SYNC_RECOMMEND_TYPE = "syncRecommend";
    public static final String TOPIC_RECOMMEND_TYPE = "topicRecommend";
    public static final String SERIES_RECOMMEND_TYPE = "seriesRecommend";
    public static final String RECOMMEND_TYPE = "recommend";

    /** Key for recommendation descriptions. */
    public static final String RECOMMEND_DESCRIPTIONS_KEY = "recommendDescriptions";

    /**
     * Reset together with recommendKey by both clearAll and clearSearchState.
     */
    public String sourceId = "";

    public String recommendKey = "";

    /**
     * Upper bound that addRecentSearch enforces after each insertion.
     */
    public static final int MAX_RECENT_SEARCHES = 3;

    /** Recent search keywords (max 3). */
    public ArrayList<String> recentSearches = new ArrayList<String>();

    /** Current search keyword. */
    private String searchKeyword = "";

    /** Current objective ID. */
    public String objectiveId = "";

    /**
     * Always reloads from preferences, discarding in-memory entries, and returns the same list
     * instance that the add and remove methods edit.
     */
    public java.util.ArrayList<String> getRecentSearches() {
        if (recentSearches == null || recentSearches.size() == 0) {
            recentSearches = new java.util.ArrayList<String>();
        }

        recentSearches.clear();

        // The key is suffixed with the current section ID, so each section keeps its own history.
        String result = PreferenceUtil.getString(
                "shared_preferences_set",
                "picture_book_native_search_info".concat(HomeworkDataStore.getInstance().getCurrentSectionId()),
                "");

        if (result != null) {
            // Empty pieces are dropped, so a stored empty string gives an empty list.
            String[] results = result.split(",");
            for (String item : results) {
                if (!StringUtils.isEmpty(item)) {
                    recentSearches.add(item);
                }
            }
        }
        return recentSearches;
    }

    /** Add a search keyword, keeping at most 3 recent entries. */
    public void addRecentSearch(String keyword) {
        // A duplicate is ignored, not moved to the front. The stored value is then replaced by the
        // in-memory list, so entries not loaded with getRecentSearches beforehand are lost.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }

        if (recentSearches.size() > 0) {
            for (String item : recentSearches) {
                if (StringUtils.equals(item, keyword)) {
                    return;
                }
            }
        }

        // The newest keyword goes first: with [a, b, c], adding d gives [d, a, b, c], which is
        // trimmed below to [d, a, b].
        recentSearches.add(0, keyword);

        if (recentSearches != null && recentSearches.size() > MAX_RECENT_SEARCHES) {
            ArrayList<String> tempList = new ArrayList<String>();
            for (int i = 0; i < MAX_RECENT_SEARCHES; i++) {
                tempList.add(recentSearches.get(i));
            }
            recentSearches.clear();
            recentSearches.addAll(tempList);
        }

        // Joined with commas and the last comma cut off, so [d, a, b] is stored as "d,a,b" and an
        // empty list as "".
        StringBuffer buffer = new StringBuffer();
        for (String item : recentSearches) {
            buffer.append(item).append(",");
        }

        PreferenceUtil.putString(
                "shared_preferences_set",
                "picture_book_native_search_info".concat(HomeworkDataStore.getInstance().getCurrentSectionId()),
                buffer.length() < 1 ? "" : buffer.substring(0, buffer.length() - 1));

        // notify that the search history changed
        EventCenter.dispatch(new EventCenter.Event(1063));
    }

    /** Remove a recent search entry by index. */
    public void removeRecentSearch(int index) {
        // Empty or out-of-range cases return without saving or dispatching the event.
        if (recentSearches == null || index < 0 || recentSearches.size() == 0 || index >= recentSearches.size()) {
            return;
        }
        recentSearches.remove(index);

        StringBuffer buffer = new StringBuffer();
        for (String item : recentSearches) {
            buffer.append(item).append(",");
        }

        PreferenceUtil.putString(
                "shared_preferences_set",
                "picture_book_native_search_info".concat(HomeworkDataStore.getInstance().getCurrentSectionId()),
                buffer.length() < 1 ? "" : buffer.substring(0, buffer.length() - 1));

        EventCenter.dispatch(new EventCenter.Event(1063));
    }

    /** Clear all recent searches. */
    public void clearRecentSearches() {
        // Only the stored value is blanked; the in-memory recentSearches list stays as it is until
        // the next getRecentSearches call.
        PreferenceUtil.putString(
                "shared_preferences_set",
                "picture_book_native_search_info".concat(HomeworkDataStore.getInstance().getCurrentSectionId()),
                "");

        EventCenter.dispatch(new EventCenter.Event(1063));
    }

    /** Set current search keyword. */
    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    /** Get current search keyword. */
    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Group a flat list of picture book items into rows of 3 items each.
     * Each row maps selection state from current homework data.
     */
    public ArrayList<PictureBookRow> groupIntoRows(ArrayList<PrimaryTeacherPictureBookItem> items) {
        // Computed once per call, so every item is checked against the same snapshot of
        // HomeworkDataStore.
        String selectedIds = PictureBookFilterState.getInstance().getSelectedPictureBookIds();
        ArrayList<PictureBookRow> rows = new ArrayList<PictureBookRow>();
        if (items != null && items.size() > 0) {
            int itemCount = items.size();
            // Steps by 3, so 7 items give rows of 3, 3 and 1, with the last row simply shorter.
            for (int i = 0; i < itemCount; i += 3) {
                PictureBookRow row = new PictureBookRow();
                row.pictureBooks = new ArrayList<PrimaryTeacherPictureBookItem>();
                for (int j = 0; j < 3; j++) {
                    if (i + j < itemCount) {
                        PrimaryTeacherPictureBookItem item = items.get(i + j);
                        // Wrapping both sides in commas makes this a whole-ID match. With
                        // selectedIds "12,34,", item 4 looks for ",4," in ",12,34," and is not
                        // selected, while item 34 is. isSelect is overwritten either way, so
                        // earlier flags do not linger.
                        if (("," + selectedIds).contains("," + item.pictureBookId + ",")) {
                            item.isSelect = true;
                        } else {
                            item.isSelect = false;
                        }
                        row.pictureBooks.add(item);
                    }
                }
                rows.add(row);
            }
        } else {
            // A null or empty input yields one placeholder row whose pictureBooks stays null,
            // never an empty result.
            PictureBookRow row = new PictureBookRow();
            row.placeholder = true;
            rows.add(row);
        }
        return rows;
    }

    /** Save or remove a selected homework item. */
    public void saveSelection(Object itemObject) {
        if (itemObject == null) {
            return;
        }
        PrimaryTeacherPictureBookItem item = (PrimaryTeacherPictureBookItem) itemObject;

        if (item.practices == null) {
            item.practices = new ArrayList<>();
        }

        // practices is rebuilt each time as questionPractices followed by expandPractices, so
        // repeated saves do not accumulate entries.
        item.practices.clear();

        if (item.questionPractices != null) {
            item.practices.addAll(item.questionPractices);
        }

        if (item.expandPractices != null) {
            item.practices.addAll(item.expandPractices);
        }

        // The entry carries the type, name, book and unit fields of a LEVEL_READINGS homework
        // type, with a content array holding just this item.
        JSONObject objContent = new JSONObject();
        try {
            objContent.put("type", "LEVEL_READINGS");
            objContent.put("name", "新绘本阅读");

            objContent.put("bookId", PictureBookFilterState.getInstance().bookId);
            objContent.put("unitId", PictureBookFilterState.getInstance().unitId);
            objContent.put("keyName", "apps");

            JSONArray apps = new JSONArray();

            JSONObject app = new JSONObject();
            app.put("bookId", PictureBookFilterState.getInstance().bookId);
            app.put("unitId", PictureBookFilterState.getInstance().unitId);
            objContent.put("book", app);
            // The item's own book is updated before Gson serializes it, so the content JSON
            // carries the current book and unit IDs.
            item.book.bookId = PictureBookFilterState.getInstance().bookId;
            item.book.unitId = PictureBookFilterState.getInstance().unitId;

            JSONObject content = new JSONObject(JsonUtils.getGson().toJson(item));
            // objectiveId comes from this singleton's field, which PictureBookHomeworkManager
            // sets.
            content.put("objectiveId", this.objectiveId);
            apps.put(content);
            objContent.put("content", apps);

            // isSelect, set by the caller or by groupIntoRows, decides whether the entry is added
            // to or removed from HomeworkDataStore.
            if (item.isSelect) {
                HomeworkDataStore.getInstance().loadHomeworkAndNotify(objContent.toString());
            } else {
                HomeworkDataStore.getInstance().removeQuestionBeanAndNotify(objContent.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /** Clear transient search state fields. */
    public void clearSearchState() {
        // Unlike clearAll, this keeps the filter lists, the IDs and previewUrl.
        recommendKey = "";
        sourceId = "";
        searchKeyword = "";
    }
}

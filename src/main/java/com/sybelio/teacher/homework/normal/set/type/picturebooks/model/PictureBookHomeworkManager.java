/*
 * Holds the parameters for the picture book homework screen and issues two requests. The objective
 * content request fills contents and the shared filter lists; the paged search request stores
 * results in pictureBooks and noMoreData. Both callbacks write back into the package-private
 * fields contents, pictureBooks, pageNum and noMoreData. parseObjectiveContent fills the same
 * state from a config string without a request, using the same filter step. Book and unit IDs are
 * mirrored into PictureBookFilterState, and the search reads them from there.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.PrimaryObjectiveContentRequest;
import com.sybelio.teacher.api.PictureBookSearchRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookHomeworkManager {

    private String clazzLevel = "";
    private String gradeLevel = "一年级";

    /**
     * Filter ID strings are sent exactly as set; no joining or checking happens here.
     */
    private String topicIds = "";
    private String seriesIds = "";
    private String searchWord = "";
    /**
     * Page 1 has a special meaning: PictureBookSearchCallback clears pictureBooks before adding
     * the response when pageNum is 1.
     */
    int pageNum = 1;
    /**
     * Nine items per page fill three full rows of PictureBookFilterState.groupIntoRows.
     */
    private int pageSize = 9;

    private String subject;
    private String classIds;
    private String previewUrl;
    private String bookId;
    private String unitId;
    private String sectionIds;

    private String objectiveConfigId;  //目标id

    private PictureBookHomeworkManagerListener listener;

    /**
     * Accumulates search results across pages; only PictureBookSearchCallback and resetPaging
     * change it.
     */
    ArrayList<PrimaryTeacherPictureBookItem> pictureBooks = new ArrayList<PrimaryTeacherPictureBookItem>();

    /**
     * Book and unit come from this object's own fields, which are set by setBookId, setUnitId or
     * parseObjectiveContent.
     */
    public void loadObjectiveContent(RequestListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("clazzid_groupid_list", classIds);
            params.put("book_id", bookId);
            params.put("unit_id", unitId);
            params.put("section_ids", this.sectionIds);
            params.put("type", "LEVEL_READINGS");
            params.put("objective_config_id",objectiveConfigId);

            // The subject chosen by setSubject or parseObjectiveContent goes into the request, and
            // ObjectiveContentCallback handles the result.
            TeacherApiDispatcher.dispatch(new PrimaryObjectiveContentRequest(subject,
                    params.toString()), new ObjectiveContentCallback(this, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page pageNum. Call resetPaging first for a fresh search, and advancePage(1) before
     * loading the next page.
     */
    public void loadPictureBookSearch(RequestListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("clazz_level", clazzLevel);
            params.put("topic_ids", topicIds);
            params.put("series_ids", seriesIds);
            params.put("search_word", searchWord);
            // Book and unit are read from the shared filter state, which setBookId, setUnitId and
            // parseObjectiveContent keep in step with this object.
            params.put("book_id", PictureBookFilterState.getInstance().bookId);
            params.put("unit_id", PictureBookFilterState.getInstance().unitId);
            params.put("page_num", pageNum);
            params.put("page_size", pageSize);
            TeacherApiDispatcher.dispatch(new PictureBookSearchRequest(subject, params.toString()),
                    new PictureBookSearchCallback(this, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first content whose module is "all" refills the level, series and topic filters. If none
     * matches or contents is null, the filters keep their previous values.
     */
    void applyAllModuleFilters() {
        if (contents != null) {
            for (PrimaryTeacherHomeworkObjectiveContent _content : contents) {
                if (StringUtils.equals(_content.module, PictureBookFilterState.ALL_MODULE)) {
                    PictureBookFilterState.getInstance().setClazzLevels(_content.clazzLevelList);
                    PictureBookFilterState.getInstance().setSeries(_content.seriesList);
                    PictureBookFilterState.getInstance().setTopics(_content.topicList);
                    return;
                }
            }
        }
    }

    /**
     * 设置页面使用的科目代码
     */
    public void setSubject(String subject) {
        // A null or empty subject falls back to the current section ID from HomeworkDataStore.
        this.subject = StringUtils.isEmpty(subject) ? HomeworkDataStore.getInstance()
                .getCurrentSectionId() : subject;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public void setPreviewUrl(String url) {
        this.previewUrl = url;
    }

    /** Sets the book ID and propagates it to the shared filter state. */
    public void setBookId(String bookId) {
        // Writing through to the filter state matters because the search request and saveSelection
        // read the IDs from there.
        this.bookId = bookId;
        PictureBookFilterState.getInstance().bookId = this.bookId;
    }

    /** Sets the unit ID and propagates it to the shared filter state. */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
        PictureBookFilterState.getInstance().unitId = this.unitId;
    }

    /** Sets the section IDs for objective content requests. */
    public void setSectionIds(String sectionIds) {
        this.sectionIds = sectionIds;
    }

    /** Current selection type. */
    private int selectedType = 1;

    /** Id of the currently active objective. */
    private int objectiveId = 1;

    /** Parsed objective content list. */
    ArrayList<PrimaryTeacherHomeworkObjectiveContent> contents;

    /** Set the selected type. */
    public void setSelectedType(int selectedType) {
        // selectedType defaults to 1 and is only stored and returned.
        this.selectedType = selectedType;
    }

    /** Set the objective configuration ID. */
    public void setObjectiveConfigId(String id) {
        this.objectiveConfigId = id;
    }

    /** Set the objective ID in filter state. */
    public void setStateObjectiveId(String id) {
        // This String objectiveId is separate from this class's int objectiveId; saveSelection
        // sends the String one.
        PictureBookFilterState.getInstance().objectiveId = id;
    }

    /** Get the parsed content list. */
    public ArrayList<PrimaryTeacherHomeworkObjectiveContent> getContents() {
        // Null until ObjectiveContentCallback or parseObjectiveContent has run.
        return contents;
    }

    /** Advance the current page number by the given step. */
    public void advancePage(int step) {
        // No bound is checked; a step of 1 moves to the next page.
        pageNum += step;
    }

    /** Reset pagination and clear cached items. */
    public void resetPaging() {
        // Returning to page 1 also makes the next search response replace the list rather than
        // extend it.
        pageNum = 1;
        pictureBooks.clear();
    }

    /** Callback interface for data-changed notifications. */
    public static interface PictureBookHomeworkManagerListener {
        public void onChanged();
    }

    public void setListener(PictureBookHomeworkManagerListener listener) {
        this.listener = listener;
    }

    public String getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(String gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public String getClazzLevel() {
        return clazzLevel;
    }

    public String getClassIds() {
        return classIds;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public void setSeriesIds(String seriesIds) {
        this.seriesIds = seriesIds;
    }

    public void setClazzLevel(String clazzLevel) {
        this.clazzLevel = clazzLevel;
    }

    public ArrayList<PrimaryTeacherPictureBookItem> getPictureBooks() {
        return pictureBooks;
    }

    /**
     * Set by each search response: true when that page came back null or empty.
     */
    boolean noMoreData = false;

    public boolean isNoMoreData() {
        return noMoreData;
    }

    /** Returns the active subject. */
    public String getSubject() {
        return subject;
    }

    /** Returns the selected type. */
    public int getSelectedType() {
        return selectedType;
    }

    /** Returns the current objective ID. */
    public int getObjectiveId() {
        return objectiveId;
    }

    /** Sets the objective ID. */
    public void setObjectiveId(int id) {
        // This int objectiveId defaults to 1 and is independent of
        // PictureBookFilterState.objectiveId.
        this.objectiveId = id;
    }

    /** Parses objective content from the given JSON. */
    public void parseObjectiveContent(RequestListener callback, String objectiveConfigData) {
        // Null or empty data does nothing, and the callback is not called.
        if (!StringUtils.isEmpty(objectiveConfigData)) {
            PrimaryTeacherHomeworkObjectiveContent content = JsonUtils.getGson().fromJson(objectiveConfigData, PrimaryTeacherHomeworkObjectiveContent.class);
            // The subject falls back to the current section ID. Book and unit keep their present
            // values unless the content names defaults: an empty defaultBookId keeps bookId, and a
            // non-empty one replaces it.
            subject = StringUtils.isEmpty(content.homeworkSubject) ? HomeworkDataStore.getInstance().getCurrentSectionId() : content.homeworkSubject;
            bookId = StringUtils.isEmpty(content.defaultBookId) ? bookId : content.defaultBookId;
            unitId = StringUtils.isEmpty(content.defaultUnitId) ? unitId : content.defaultUnitId;
            // The chosen IDs are also written to the filter state and HomeworkDataStore, so all
            // three hold the same values.
            PictureBookFilterState.getInstance().bookId = bookId;
            PictureBookFilterState.getInstance().unitId = unitId;
            HomeworkDataStore.getInstance().setBookId(bookId);
            HomeworkDataStore.getInstance().setUnitId(unitId);

            // The objective ID and preview URL go to the shared state; saveSelection and other
            // readers take them from there.
            PictureBookFilterState.getInstance().objectiveId = content.objectiveId;
            PictureBookFilterState.getInstance().setPreviewUrl(content.previewUrl);

            // Treat the parsed content as the combined module
            content.module = PictureBookFilterState.ALL_MODULE;
            contents = new ArrayList<PrimaryTeacherHomeworkObjectiveContent>();
            contents.add(content);
            applyAllModuleFilters();
            // The listener receives the same endpoint as a real objective content request, so it
            // is handled like a finished request.
            callback.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT);
        }
    }
}

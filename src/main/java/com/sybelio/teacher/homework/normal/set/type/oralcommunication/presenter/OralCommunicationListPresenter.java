/*
 * Loads and filters oral-communication content for the list screen. Objective contents come either
 * from load params handed to loadObjectiveContents or from the network through
 * loadOralCommunicationList and ObjectiveContentCallback. Both paths end in fillFilterOptions,
 * which turns the "all" module into grade and type filter lists and mirrors the grades into
 * OralCommunicationCache. searchOralCommunications fetches pages for the chosen grade, type, book
 * and unit, and SearchResultCallback appends each page to searchResults, updates pageNum and
 * notifies the listeners. Several setters also copy their value into the cache.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.SubjectContentDataRequest;
import com.sybelio.teacher.api.SubjectSearchDataRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.OralCommunicationTypeId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.bean.TeacherPictureBookClazzLevelItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OralCommunicationListPresenter {

    /**
     * Module value that marks the content fillFilterOptions builds the filters from.
     */
    public static final String MODULE_ALL = "all";
    public static final String MODULE_RECOMMEND = "recommend";

    private String userId;
    private String clazzGroupIdList;
    private String bookId;
    private String unitId;
    private String sectionIds;
    private String objectiveConfigId;
    private String objectiveId;
    private String typeName;

    /**
     * Written by ObjectiveContentCallback; while null, loadObjectiveContents parses its load
     * params into a single content.
     */
    ArrayList<PrimaryTeacherHomeworkObjectiveContent> objectiveContents;

    private ArrayList<NameAndId> clazzLevels = new ArrayList<>();
    private ArrayList<NameAndId> oralTypes = new ArrayList<>();
    private String clazzLevel = "";
    private String allGradeLabel = "全部年级";
    private String oralType = "";
    /**
     * Starts at 1. SearchResultCallback replaces it with the page number the server returns,
     * increasePage moves it forward and resetPaging sets it back to 1.
     */
    int pageNum = 1;
    private int pageSize = 10;
    private String searchKeyword = "";
    private String requestType = "ORAL_COMMUNICATION";
    /**
     * Grows with every page a search returns and is only emptied by resetPaging.
     */
    ArrayList<PrimaryTeacheroralCommunicationItem> searchResults = new ArrayList<>();
    SearchEmptyListener searchListener;

    /**
     * Sends the fields set through the setters, with requestType as the type, under userId. On a
     * JSON error nothing is dispatched and the callback is never called.
     */
    public void loadOralCommunicationList(RequestListener callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clazzid_groupid_list", clazzGroupIdList);
            jsonObject.put("book_id", bookId);
            jsonObject.put("unit_id", unitId);
            jsonObject.put("section_ids", sectionIds);
            jsonObject.put("type", requestType);
            jsonObject.put("objective_config_id", objectiveConfigId);
            SubjectContentDataRequest request = new SubjectContentDataRequest(userId, jsonObject.toString());
            TeacherApiDispatcher.dispatch(request, new ObjectiveContentCallback(this, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page pageNum, of size 10, for the current grade, type, book and unit. Because
     * results are appended, a new search needs resetPaging first and the next page needs
     * increasePage(1) first.
     */
    public void searchOralCommunications(RequestListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clazz_level", clazzLevel);
            jsonObject.put("type", oralType);
            jsonObject.put("book_id", bookId);
            jsonObject.put("unit_id", unitId);
            jsonObject.put("page_num", pageNum);
            jsonObject.put("page_size", pageSize);
            SubjectSearchDataRequest requestByClazzLevel = new SubjectSearchDataRequest(userId, jsonObject.toString());
            TeacherApiDispatcher.dispatch(requestByClazzLevel, new SearchResultCallback(this, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only contents whose module is "all" are read, and a later one replaces the filters an
     * earlier one built. The grade list is rebuilt here and in the cache with the same NameAndId
     * objects. When types are present, the first becomes current: types [A, B] make A's id
     * oralType and A's name typeName.
     */
    final void fillFilterOptions() {
        if (objectiveContents == null || objectiveContents.size() == 0) {
            return;
        }
        for (PrimaryTeacherHomeworkObjectiveContent content : objectiveContents) {
            if (StringUtils.equals(content.module, MODULE_ALL)) {
                clazzLevels.clear();
                OralCommunicationCache.getInstance().clazzLevels.clear();
                for (TeacherPictureBookClazzLevelItem level : content.clazzLevelList) {
                    NameAndId nameAndId = new NameAndId(level.levelName, level.levelId, "");
                    clazzLevels.add(nameAndId);
                    OralCommunicationCache.getInstance().clazzLevels.add(nameAndId);
                }
                // fill oral comm types
                if (content.oralTypeList != null && content.oralTypeList.size() > 0) {
                    OralCommunicationTypeId first = content.oralTypeList.get(0);
                    // Assigned directly rather than through setOralType, so the cache's typeId is
                    // not updated here.
                    oralType = first.typeId;
                    typeName = first.typeName;
                    oralTypes.clear();
                    for (OralCommunicationTypeId type : content.oralTypeList) {
                        NameAndId nameAndId = new NameAndId(type.typeName, type.typeId, null);
                        oralTypes.add(nameAndId);
                    }
                }
            }
        }
    }

    /**
     * Runs synchronously. It parses loadParams, publishes its objectiveId to the cache, sets
     * userId to HomeworkDataStore's current section id and, on the first call, turns loadParams
     * into the only objective content. The callback gets success at once, or failure with code
     * 30001 and the parser's message when loadParams is not valid JSON; in that case no field has
     * changed.
     */
    public void loadObjectiveContents(RequestListener callback, String loadParams) {
        try {
            JSONObject jsonObject = new JSONObject(loadParams);
            objectiveId = jsonObject.optString("objectiveId");
            OralCommunicationCache.getInstance().objectiveId = objectiveId;
            userId = HomeworkDataStore.getInstance().getCurrentSectionId();
            // Skipped once contents exist, so a later call keeps the earlier book, unit and
            // contents and only rebuilds the filters.
            if (objectiveContents == null) {
                objectiveContents = new ArrayList<>();
                PrimaryTeacherHomeworkObjectiveContent objectiveContent = JsonUtils.getGson().fromJson(loadParams, PrimaryTeacherHomeworkObjectiveContent.class);
                // Book and unit from the params win only when both are non-empty, and then also
                // become HomeworkDataStore's current values; otherwise the store's current book
                // and unit are used.
                if (!StringUtils.isEmpty(objectiveContent.defaultBookId) && !StringUtils.isEmpty(objectiveContent.defaultUnitId)) {
                    HomeworkDataStore.getInstance().setBookId(objectiveContent.defaultBookId);
                    HomeworkDataStore.getInstance().setUnitId(objectiveContent.defaultUnitId);
                    bookId = objectiveContent.defaultBookId;
                    unitId = objectiveContent.defaultUnitId;
                } else {
                    bookId = HomeworkDataStore.getInstance().getBookId();
                    unitId = HomeworkDataStore.getInstance().getUnitId();
                }
                objectiveContents.add(objectiveContent);
            }
            fillFilterOptions();
            callback.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT, 30001, e.getMessage());
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClazzGroupIdList(String clazzGroupIdList) {
        this.clazzGroupIdList = clazzGroupIdList;
    }

    /**
     * Also copied to the cache, as are unitId, objectiveId and oralType in their setters.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
        OralCommunicationCache.getInstance().bookId = bookId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
        OralCommunicationCache.getInstance().unitId = unitId;
    }

    public void setSectionIds(String sectionIds) {
        this.sectionIds = sectionIds;
    }

    public void setSearchKeyword(String searchKeyword) {
        // Null or empty input is stored as an empty string.
        this.searchKeyword = StringUtils.isEmpty(searchKeyword) ? "" : searchKeyword;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setObjectiveConfigId(String objectiveConfigId) {
        this.objectiveConfigId = objectiveConfigId;
    }

    public void setObjectiveId(String objectiveId) {
        this.objectiveId = objectiveId;
        OralCommunicationCache.getInstance().objectiveId = this.objectiveId;
    }

    public ArrayList<PrimaryTeacherHomeworkObjectiveContent> getObjectiveContents() {
        return objectiveContents;
    }

    public ArrayList<PrimaryTeacheroralCommunicationItem> getSearchResults() {
        return searchResults;
    }

    public void increasePage(int increase) {
        this.pageNum += increase;
    }

    public void resetPaging() {
        pageNum = 1;
        searchResults.clear();
    }

    public void setSearchListener(SearchEmptyListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Called by SearchResultCallback after the success callback when a returned page has no items.
     */
    public interface SearchEmptyListener {
        void onSearchEmpty();
    }

    public ArrayList<NameAndId> getClazzLevels() {
        return clazzLevels;
    }

    public ArrayList<NameAndId> getOralTypes() {
        return oralTypes;
    }

    /**
     * Unlike setOralType, this is not copied to the cache; the empty default is sent as
     * clazz_level as is.
     */
    public void setClazzLevel(String clazzLevel) {
        this.clazzLevel = clazzLevel;
    }

    public void setOralType(String oralType) {
        this.oralType = oralType;
        OralCommunicationCache.getInstance().typeId = oralType;
    }

    public String getAllGradeLabel() {
        return allGradeLabel;
    }

    public String getClazzLevel() {
        return clazzLevel;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

}

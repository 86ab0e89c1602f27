/*
 * Holds the filter state for picking dubbing items (class, book, unit, class level, channel,
 * album, theme and page) and sends the three requests that fill it. Objective content comes either
 * from requestObjectiveDubbingList through ObjectiveContentCallback or from parseObjectiveContent;
 * applyObjectiveThemes then sets the class level and first theme. requestChannelList fetches
 * channels for the class level set at that moment, and applyChannelList picks the first channel
 * and album. requestDubbingItems sends all current choices with the page number, and
 * DubbingSearchCallback2 appends the results. Several setters mirror each choice into the
 * DubbingSelectionStore singleton.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ClazzLevelRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.SubjectContentDataRequest;
import com.sybelio.teacher.api.SubjectSearchRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkAlbumItem;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingChannelItem;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveTheme;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DubbingSetManager {
	
	public static final String MODULE_RECOMMEND = "recommend";
	public static final String MODULE_ALL = "all";	
	
	private String teacherId;
	private String clazzIdGroupIdList;
	private String bookId;
	private String unitId;
	private String sectionIds;
	private String objectiveConfigId;
	private String objectiveId;
	
	private String channelId;
	private String channelName;
	private String albumId;	
	private String albumName;
	private String themeId;
	private String themeName;
	private ArrayList<NameAndId> clazzLevelList = new ArrayList<NameAndId>();	
	private ArrayList<NameAndId> channelNameList = new ArrayList<NameAndId>();
	private ArrayList<NameAndId> albumNameList = new ArrayList<NameAndId>();
	private ArrayList<NameAndId> themeNameList = new ArrayList<NameAndId>();
	/**
	 * Level and its name start in step; setClazzLevel keeps them in step by looking the name up in
	 * clazzLevelList.
	 */
	private int clazzLevel = 1;
	private String clazzLevelName = "一年级";
	
	/**
	 * Package-visible so DubbingSearchCallback2 can overwrite it with the page number the server
	 * returns.
	 */
	int pageNum = 1;
	private int pageSize = 10;
	private String searchKeyword = "";
	/**
	 * Sent as "type" in both the objective request and the search request; setType changes it.
	 */
	private String type = "DUBBING_WITH_SCORE";

	/**
	 * Grows across pages as each search reply is appended; only resetPaging clears it.
	 */
	ArrayList<PrimaryTeacherHomeworkDubbingItem> dubbingItems = new ArrayList<PrimaryTeacherHomeworkDubbingItem>();
	/**
	 * Stays null until a callback or parseObjectiveContent fills it; the apply methods return
	 * early while it is null.
	 */
	ArrayList<PrimaryTeacherHomeworkObjectiveContent> objectiveContents;
	ArrayList<PrimaryTeacherHomeworkDubbingChannelItem> channelItems;
	NoMoreDataListener noMoreDataListener;
	
	public interface NoMoreDataListener {
		public void onNoMoreData();
	}
	
	public DubbingSetManager() {
		TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
		// For a teacher who is not primary school, or with no teacher info, both level lists stay
		// empty, and setClazzLevel, which indexes clazzLevelList, can then not be called.
		if (teacherInfo == null || !StringUtils.isEqual(teacherInfo.ktwelve, "PRIMARY_SCHOOL")) {
			return;
		}
		
		clazzLevelList.add(new NameAndId("一年级", "1", null));
		clazzLevelList.add(new NameAndId("二年级", "2", null));
		clazzLevelList.add(new NameAndId("三年级", "3", null));
		clazzLevelList.add(new NameAndId("四年级", "4", null));
		clazzLevelList.add(new NameAndId("五年级", "5", null));
		clazzLevelList.add(new NameAndId("六年级", "6", null));

		//配音搜索的作业班级年级筛选
		DubbingSelectionStore.getInstance().nameAndIds.clear();
		DubbingSelectionStore.getInstance().nameAndIds.add(new NameAndId("全部", "0", null));
		DubbingSelectionStore.getInstance().nameAndIds.add(new NameAndId("一年级", "1", null));
		DubbingSelectionStore.getInstance().nameAndIds.add(new NameAndId("二年级", "2", null));
		DubbingSelectionStore.getInstance().nameAndIds.add(new NameAndId("三年级", "3", null));
		DubbingSelectionStore.getInstance().nameAndIds.add(new NameAndId("四年级", "4", null));
		DubbingSelectionStore.getInstance().nameAndIds.add(new NameAndId("五年级", "5", null));
		DubbingSelectionStore.getInstance().nameAndIds.add(new NameAndId("六年级", "6", null));
	}
	
	public void requestObjectiveDubbingList(RequestListener listener) {
		try {
			JSONObject json = new JSONObject();
			// Fields still null are left out of the body, as org.json removes a key that is put
			// with a null value.
			json.put("clazzid_groupid_list", clazzIdGroupIdList);
			json.put("book_id", bookId);
			json.put("unit_id", unitId);
			json.put("section_ids", sectionIds);
			
			json.put("type", type);
			json.put("objective_config_id", objectiveConfigId);
			
			TeacherApiDispatcher.dispatch(new SubjectContentDataRequest(teacherId, json.toString()), new ObjectiveContentCallback(this, listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void requestChannelList(RequestListener listener) {
		// Uses the class level current at call time, so call it after the objective content has
		// set the default level.
		TeacherApiDispatcher.dispatch(new ClazzLevelRequest(clazzLevel), new AlbumListCallback(this, listener));
	}	
	
	
	public void requestDubbingItems(RequestListener listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("clazz_level", clazzLevel);			
			json.put("channel_id", channelId);
			json.put("album_id", albumId);
			json.put("theme_id", themeId);
			json.put("book_id", bookId);
			json.put("unit_id", unitId);
			
			// The page is whatever pageNum holds now; e.g. after a reply with page 2,
			// advancePage(1) makes the next request ask for page 3.
			json.put("page_num", pageNum);
			json.put("page_size", pageSize);
			json.put("type", type);
			
			TeacherApiDispatcher.dispatch(new SubjectSearchRequest(teacherId, json.toString()), new DubbingSearchCallback2(this, listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	
	
	/**
	 * The first channel and its first album become the default choice. If the first channel has no
	 * albums, albumId keeps its earlier value. The channel and album lists are rebuilt flat, and
	 * each album carries its channel id as the third value. For example, channels A with albums a1
	 * and a2 and B with none give channel list [A, B] and album list [a1 under A, a2 under A].
	 */
	final void applyChannelList() {
		// A null or empty reply leaves the earlier choices and lists as they were.
		if (channelItems == null || channelItems.size() <= 0) {
			return;
		}
		
		PrimaryTeacherHomeworkDubbingChannelItem channelItem = channelItems.get(0);
		channelName = channelItem.channelName;
		channelId = channelItem.channelId;
		if (channelItem.albumList != null && channelItem.albumList.size() > 0) {
			PrimaryTeacherHomeworkAlbumItem albumItem = channelItem.albumList.get(0);
			albumId = albumItem.albumId;
			albumName = albumItem.albumName;
		}
		
		channelNameList.clear();
		albumNameList.clear();
		for (PrimaryTeacherHomeworkDubbingChannelItem channel : channelItems) {
			NameAndId nameAndId = new NameAndId(channel.channelName, channel.channelId, null);
			channelNameList.add(nameAndId);
			if (channel.albumList == null) {
				continue;
			}
			
			for (PrimaryTeacherHomeworkAlbumItem album : channel.albumList) {
				nameAndId = new NameAndId(album.albumName, album.albumId, channel.channelId);
				albumNameList.add(nameAndId);
			}
		}
	}
	
	/**
	 * Only entries whose module is "all" are used; if several match, each overwrites the level and
	 * theme, so the last one wins.
	 */
	final void applyObjectiveThemes() {
		if (objectiveContents == null || objectiveContents.size() == 0) {
			return;
		}
		
		for (PrimaryTeacherHomeworkObjectiveContent content : objectiveContents) {
			if (!StringUtils.isEqual(content.module, MODULE_ALL)) {
				continue;
			}
			
			// The default level must be in 1 to 6, because setClazzLevel indexes the level list
			// with it.
			setClazzLevel(content.defaultClazzLevel);
			
			if (content.themeList != null && content.themeList.size() > 0) {
				PrimaryTeacherHomeworkObjectiveTheme theme = content.themeList.get(0);
				themeId = theme.themeId;
				themeName = theme.themeName;
				
				// The theme list is cleared only when this entry has themes, so an entry without
				// themes keeps the earlier list and theme.
				themeNameList.clear();
				for (PrimaryTeacherHomeworkObjectiveTheme th: content.themeList) {
					NameAndId nameAndId = new NameAndId(th.themeName, th.themeId, null);
					themeNameList.add(nameAndId);
				}
			}
		}		
	}
	
	/**
	 * Works without a network request by parsing the given JSON. The objective id is copied to the
	 * shared store, and teacherId is overwritten with the store's current section id. The content
	 * list is built only while objectiveContents is null; later calls only reapply the themes and
	 * notify the listener.
	 */
	public void parseObjectiveContent(RequestListener listener, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			objectiveId = jsonObject.optString("objectiveId");
			DubbingSelectionStore.getInstance().objectiveId = objectiveId;

			teacherId = HomeworkDataStore.getInstance().getCurrentSectionId();
			
			if (objectiveContents == null) {
				objectiveContents = new ArrayList<PrimaryTeacherHomeworkObjectiveContent>();
				
				PrimaryTeacherHomeworkObjectiveContent content = JsonUtils.getGson().fromJson(json, PrimaryTeacherHomeworkObjectiveContent.class);
				// Both default book and unit must be present to be used, and they are then written
				// back into HomeworkDataStore; if either is empty, both come from the store
				// instead.
				if (StringUtils.isEmpty(content.defaultBookId) || StringUtils.isEmpty(content.defaultUnitId)) {
					bookId = HomeworkDataStore.getInstance().getBookId();
					unitId = HomeworkDataStore.getInstance().getUnitId();
				} else {
					HomeworkDataStore.getInstance().setBookId(content.defaultBookId);
					HomeworkDataStore.getInstance().setUnitId(content.defaultUnitId);
					bookId = content.defaultBookId;
					unitId = content.defaultUnitId;				
				}				
				objectiveContents.add(content);
			}
			
			applyObjectiveThemes();
			// Unlike the callbacks, this path calls the listener without a null check, so the
			// caller must pass a listener.
			listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT);
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure is reported under the objective content endpoint with the fixed code
			// 30001 and the exception message.
			listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT, 30001, e.getMessage());
		}
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}	
	
	public void setClazzIdGroupIdList(String clazzIdGroupIdList) {
		this.clazzIdGroupIdList = clazzIdGroupIdList;
	}
	
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	
	public void setSectionIds(String sectionIds) {
		this.sectionIds = sectionIds;
	}
	
	public void setSearchKeyword(String keyword) {
		// Null or empty input is stored as "" so the getter never returns null.
		this.searchKeyword = StringUtils.isEmpty(keyword) ? "" : keyword;
	}
	
	public String getSearchKeyword() {
		return searchKeyword;
	}
	
	public void setObjectiveConfigId(String objectiveConfigId) {
		this.objectiveConfigId = objectiveConfigId;
	}
	
	public void setObjectiveId(String objectiveId) {
		this.objectiveId = objectiveId;
		DubbingSelectionStore.getInstance().objectiveId = this.objectiveId;
	}
	
	public ArrayList<PrimaryTeacherHomeworkObjectiveContent> getObjectiveContents() {
		return objectiveContents;
	}
	
	public ArrayList<PrimaryTeacherHomeworkDubbingItem> getDubbingItems() {
		return dubbingItems;
	}
	
	/**
	 * Adds delta to the page, e.g. page 2 with delta 1 becomes 3; a negative delta moves back.
	 */
	public void advancePage(int delta) {
		pageNum += delta;
	}
	
	/**
	 * Call before a new search: the page goes back to 1 and the items of earlier pages are
	 * dropped.
	 */
	public void resetPaging() {
		pageNum = 1;
		dubbingItems.clear();
	}
	
	public void setNoMoreDataListener(NoMoreDataListener noMoreDataListener) {
		this.noMoreDataListener = noMoreDataListener;
	}	
	
	public ArrayList<NameAndId> getClazzLevelList() {
		return clazzLevelList;
	}
	
	public ArrayList<NameAndId> getChannelNameList() {
		return channelNameList;
	}
	
	public ArrayList<NameAndId> getAlbumNameList() {
		return albumNameList;
	}
	
	public ArrayList<NameAndId> getThemeNameList() {
		return themeNameList;
	}
	
	public void setClazzLevel(int clazzLevel) {
		this.clazzLevel = clazzLevel;
		// Level n reads index n-1, e.g. level 3 reads index 2; levels outside 1 to 6 throw
		// IndexOutOfBoundsException.
		this.clazzLevelName = clazzLevelList.get(this.clazzLevel-1).getName();

		// The chosen level is mirrored into the store's pageNo field.
		DubbingSelectionStore.getInstance().pageNo = clazzLevel;
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;

		// The channel id is mirrored into the store's unitId field, as the album and theme setters
		// below mirror into unitName and lessonName.
		DubbingSelectionStore.getInstance().unitId = channelId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
		DubbingSelectionStore.getInstance().unitName = albumId;
	}
	
	public void setThemeId(String themeId) {
		this.themeId = themeId;
		DubbingSelectionStore.getInstance().lessonName = themeId;
	}
	
	public String getClazzLevelName() {
		return clazzLevelName;
	}
	
	public int getClazzLevel() {
		return clazzLevel;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
}

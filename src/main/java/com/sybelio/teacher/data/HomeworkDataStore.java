/*
 * Holds the one shared, in-progress homework assignment: chosen classes and groups, the book and
 * section context, and for each content type the items picked in the selection pages. Selection
 * bodies arrive as JSON strings. mergeSelection and removeSelection parse them, add or drop
 * entries in typeObjectMap under a per-type identity key, then call refreshSummaries to rebuild
 * per-type and per-group totals; the public wrappers then post event 1007. getTypeRequest,
 * buildAllTypesJson and buildSubmitJson turn the same map back into JSON. For most types the group
 * totals iterate groupNames, so parseClazzList or setGroupNames must fill it before counting means
 * anything.
 */
package com.sybelio.teacher.data;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.BasicAppBean;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryH5QuestionBean;
import com.sybelio.teacher.bean.PrimaryQuestion;
import com.sybelio.teacher.bean.PrimarySaveBook;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookPracticeInfo;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkGroupBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;
import com.sybelio.teacher.bean.TeacherHomeworkTypeAndQuestionBean;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewModuleItem;
import com.sybelio.teacher.homework.termfinal.bean.TermViewQuestionBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every caller shares the object returned by getInstance; the constructor is private, so sInstance
 * and getInstance are the only way to reach a store.
 */
public class HomeworkDataStore {

    /**
     * The only type whose empty etc value putExtraValue refuses to store, and the type
     * isDictationEmpty checks; a missing etc therefore means no dictation settings were chosen.
     */
    public final static String DICTATION_TYPE = "DICTATION";
    
    private final static String QUIZ_TYPE = "QUIZ";
    
    private final static String EXAM_TYPE = "EXAM";
    
    /**
     * mergeContents, removeContents and refreshSummaries treat this type and NATURAL_SPELLING
     * alike: items are keyed by lessonId and practiceId joined with an underscore, and each app
     * counts once, carrying the sum of its questions' seconds.
     */
    public final static String BASIC_APP_TYPE = "BASIC_APP";
    
    /**
     * READING and LEVEL_READINGS items are keyed by pictureBookId; only LEVEL_READINGS adds the
     * seconds of selected practices in refreshSummaries and is reshaped by convertContents.
     */
    public final static String READING_TYPE= "READING";

    /**
     * KEY_POINTS items are keyed by videoId, while NEW_READ_RECITE, READ_RECITE_WITH_SCORE and
     * WORD_RECOGNITION_AND_READING key by questionBoxId; all four count each nested question
     * rather than each item.
     */
    public final static String KEY_POINTS_TYPE= "KEY_POINTS";

    public final static String VOICE_OBJECTIVE_TYPE ="VOICE_OBJECTIVE";

    public final static String PHOTO_OBJECTIVE_TYPE ="PHOTO_OBJECTIVE";

    /**
     * Takes the default question handling, but its key also gets the question box id appended, so
     * the same question in two boxes is stored twice.
     */
    public final static String LS_KNOWLEDGE_REVIEW_TYPE ="LS_KNOWLEDGE_REVIEW";

    /**
     * Items are keyed by stoneDataId, and merging an already stored item unions its practiceTypes
     * by their "type" field instead of replacing it.
     */
    public final static String WORD_TEACH_AND_PRACTICE_TYPE = "WORD_TEACH_AND_PRACTICE";

    public final static String RW_KNOWLEDGE_REVIEW_TYPE ="RW_KNOWLEDGE_REVIEW";

    public final static String NEW_READ_RECITE_TYPE = "NEW_READ_RECITE";

    /**
     * SITUATIONAL_ORAL, VIDEO_QUESTION and MOVIE_PHONICS items are all keyed by videoId and
     * counted once each with their own seconds.
     */
    public final static String SITUATIONAL_ORAL_TYPE = "SITUATIONAL_ORAL";
    
    public final static String VIDEO_QUESTION_TYPE = "VIDEO_QUESTION";

    public final static String READ_RECITE_WITH_SCORE_TYPE = "READ_RECITE_WITH_SCORE";

    /**
     * No branch in mergeContents, removeContents or refreshSummaries names this type, so it takes
     * the default per-question handling.
     */
    public final static String MENTAL_ARITHMETIC_TYPE = "MENTAL_ARITHMETIC";
    public final static String NATURAL_SPELLING_TYPE = "NATURAL_SPELLING";

    public final static String INTELLIGENT_TEACHING_TYPE ="INTELLIGENT_TEACHING";

    public final static String MOVIE_PHONICS_TYPE ="MOVIE_PHONICS";
    
    /**
     * Items are keyed by oralCommunicationId; convertContents sends only that id, the book and
     * objectiveId.
     */
    public final static String ORAL_COMMUNICATION_TYPE ="ORAL_COMMUNICATION"; 

    public final static String WINTER_VACATION_TYPE = "winter_vacation";
    
    public final static String NORMAL_TYPE = "normal";

    /**
     * DUBBING and DUBBING_WITH_SCORE items are keyed by dubbingId and sent as dubbingId, book and
     * objectiveId only.
     */
    public final static String DUBBING_TYPE = "DUBBING";

    public final static String LEVEL_READINGS_TYPE = "LEVEL_READINGS";

    /**
     * Items are keyed by workBookId; any removal body for this type clears every stored workbook,
     * and the summary uses its own unit.
     */
    public final static String OCR_MENTAL_ARITHMETIC_TYPE = "OCR_MENTAL_ARITHMETIC";


    public final static String WORD_RECOGNITION_AND_READING_TYPE ="WORD_RECOGNITION_AND_READING";


    public final static String DUBBING_WITH_SCORE_TYPE = "DUBBING_WITH_SCORE";

    public final static String FUN_DUBBING_LABEL = "趣味配音";

    public final static String ORAL_COMMUNICATION_NAME = "口语交际";
    public final static String FUN_DUBBING_NAME = "趣味配音";

    public final static String NEW_PICTURE_BOOK_READING_NAME = "新绘本阅读";
    
	
	/**
	 * Null until setBatchId; getStatisticLabel returns it as is.
	 */
	private String batchId;

    /**
     * Filled by parseClazzList in the order of the JSON array; null before that and after
     * resetAll.
     */
    private ArrayList<PrimaryClazzBean> clazzList ;

	private String questionType = "";// 题型
	
	/**
	 * Plain flag for setSubmitted and isSubmitted; resetAll sets it back to false.
	 */
	private boolean submitted = false; 
	
    /**
     * Stays -1 until getObjectiveNames finds an objective whose id equals currentObjectiveId;
     * later calls that find no match keep the old value.
     */
    private int selectedIndex = -1;
    
    /**
     * Null until setObjectives. getObjectiveNames needs it non-null, while joinObjectiveNames,
     * getObjectiveAt and hasObjectives all accept null.
     */
    private List<TeacherHomeworObjectListBean> objectives;
    
    /**
     * Compared against each objectiveId in getObjectiveNames to set selectedIndex.
     */
    private String currentObjectiveId;
    
    /**
     * 选题条目类型
     */
    private String objectiveType ;
    
    /**
     * 周周练 pageIndex为第多少页，从0开始
     */
    private int pageIndex;
    
    /**
     * 周周练 pageCount为一共有多少页
     */
    private int pageCount;
    
    /**
     * 周周练筛选结果JSONObject
     */
    private JSONObject extraJson;
    
	/**
	 * 教材ID
	 */
	private String bookId = "";
	
	/**
	 * 教材名称
	 */
	private String bookName = "";

	/**
	 * 单元ID
	 */
	private String unitId = "";

	/**
	 * 单元名称
	 */
	private String unitName = "";

	/**
	 * 课时ID和课时名称对应关系
	 */
	private Map<String, String> sectionNames = new HashMap<String, String>();

	/**
	 * 班级组ID列表
	 */
	private String clazzGroupIds = "";

	/**
	 * 班级ID列表
	 */
	private String clazzIds = "";

	/**
	 * 课ID
	 */
	private String lessonId;

	/**
	 * 单课专项当前课时ID
	 */
	private String currentSectionId = "";

	/**
	 * 分组id,逗号分隔
	 */
	private String groupIds = "";
	
	/**
	 * 学练测id
	 */
	private String practiceId = "";

    //期末复习 id
    private String reviewTermIdField;

    /**
     * Plain value with getter and setter; resetAll sets it back to "".
     */
    private String moduleId = "";

    private String tempValue;

    /**
     * 作业来源类型: Normal, Expand, Similar, TermReview
     */
    private String objectKey;

    /**
     * 选择班级时所选的年级, 以及班级是否已同步到服务器
     */
    private int clazzLevel;

    private int selectedLevelId;

    private boolean clazzSynced;

	/**
	 * 布置作业班级名称
	 */
	private List<String> clazzNames = new ArrayList<String>();

    /**
     * Type to etc JSON text from the selection body. getTypeRequest parses it into an "etc" field,
     * and buildSubmitJson uses it as the base object of the type's body.
     */
    private Map<String ,String> extraMap = new LinkedHashMap<String, String>();

	/**
	 * 分组id和分组名字对应关系
	 */
	private Map<Long, String> groupNames = new LinkedHashMap<Long, String>();

	/**
	 * 分组id和班级对应关系
	 */
	private Map<Long, Long> groupClazzIds = new LinkedHashMap<Long, Long>();

	/**
	 * type和type类型名字
	 */
	private Map<String, String> typeNames = new LinkedHashMap<String, String>();

	/**
	 * 每个类型保存的教材及题目
	 */
	private Map<String, Map<String, PrimarySaveBook>> saveBookMap = new LinkedHashMap<String, Map<String, PrimarySaveBook>>();

    /**
     * 每个类型布置的题目
     */
    private Map<String, Map<String, JSONObject>> typeObjectMap = new LinkedHashMap<String, Map<String, JSONObject>>();

    /**
     * 复习中心布置信息
     */
    private Map<String, TermReviewModuleItem> reviewModules = new LinkedHashMap<String, TermReviewModuleItem>();

    /**
     * 作业标题
     */
    private String homeworkTitle = "";

    /**
     * 保存每个类型的级别 group或者question
     */
    private Map<String, String> levelByType = new LinkedHashMap<String, String>();

    /**
     * 每个类型的汇总信息
     */
    private Map<String, TeacherHomeworkTypeAndQuestionBean> typeSummaries = new HashMap<String, TeacherHomeworkTypeAndQuestionBean>();

    /**
     * Group id to totals summed over all types; cleared and rebuilt by every refreshSummaries
     * call, and copied out in insertion order by getGroupSummaries.
     */
    private LinkedHashMap<Long, TeacherHomeworkGroupBean> groupSummaries = new LinkedHashMap<Long, TeacherHomeworkGroupBean>();

    /**
     * Type to the field name under which its items are sent, such as a questions or contents key;
     * a type without an entry is left out of buildSubmitJson.
     */
    private Map<String, String> keyNames = new LinkedHashMap<String, String>();
    
    /**
     * 布置作业ID
     */
    private String assignmentId = "";
    
    /**
     * 老师ID
     */
    private String teacherId = "";
    
    /**
     * Null until setReviewTitle; resetAll sets it to "".
     */
    private String reviewTitle;
    
    /**
     * Plain timestamp holder; nothing in this class reads it besides the getter.
     */
    private long lastUpdateTime = 0;
    
    /**
     * 题目数量单位
     */
    private String questionUnit = "道题";

    /**
     * 学科 ID
     */
    private String subjectId = "";

    /**
     * 期末复习  id
     */
    private String reviewTermId = "";
    
    /**
     * Public and reassignable: resetAll sets it to null so that getInstance builds a new store on
     * its next call.
     */
    public static HomeworkDataStore sInstance = new HomeworkDataStore();
    
    private HomeworkDataStore() {
    }

    public static HomeworkDataStore getInstance() {
        // resetAll sets sInstance to null, and the next call here builds a fresh store.
        if (sInstance == null) {
            sInstance = new HomeworkDataStore();
        }
        return sInstance;
    }

    public String getBookId() {
        return bookId;
    }

    public String getClazzGroupIds() {
        return clazzGroupIds;
    }

    public void setClazzIds(String clazzIds) {
        this.clazzIds = clazzIds;
    }
    public String getClazzIds() {
        return clazzIds;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }
    
    public Map<Long, String> getGroupNames() {
        return groupNames;
    }
    
    public void setGroupNames(Map<Long, String> groupNames) {
        this.groupNames = groupNames;
    }
    
    public Map<Long, Long> getGroupClazzIds() {
        return groupClazzIds;
    }
    
    public void setGroupClazzIds(Map<Long, Long> groupClazzIds) {
        this.groupClazzIds = groupClazzIds;
    }

    public void setClazzGroupIds(String clazzGroupIds) {
        this.clazzGroupIds = clazzGroupIds;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setSectionNames(Map<String, String> sectionNames) {
        this.sectionNames = sectionNames;
    }

    public String getReviewTermIdField(){
        return reviewTermIdField;
    }

    public void setReviewTermIdField(String id){
        reviewTermIdField = id;
    }

    public Map<String, String> getTypeNames() {
        return typeNames;
    }

    public String getBatchId(){
        return batchId;
    }

    public void setBatchId(String batchId){
        this.batchId = batchId;
    }
    
    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
    
    public String getQuestionType() {
        return this.questionType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * The subject of the homework being assigned. The pages store it with setCurrentSectionId.
     */
    public String getSubject() {
        return currentSectionId;
    }

    /**
     * The label sent with the preview page's statistics: the batch id.
     */
    public String getStatisticLabel() {
        return batchId;
    }

    /**
     * The value sent with the assign page's statistics: the subject.
     */
    public String getStatisticParam() {
        return currentSectionId;
    }

    public void setClazzLevel(int clazzLevel) {
        this.clazzLevel = clazzLevel;
    }

    public void setSelectedLevelId(int selectedLevelId) {
        this.selectedLevelId = selectedLevelId;
    }

    public void setClazzSynced(boolean clazzSynced) {
        this.clazzSynced = clazzSynced;
    }

    /**
     * Group id to the class name shown for it; the same map as setGroupNames.
     */
    public void setGroupClazzNames(Map<Long, String> groupClazzNames) {
        this.groupNames = groupClazzNames;
    }

    /**
     * Chooses the content type being assigned and records its name.
     */
    public void setSelectedType(String type, String typeName) {
        objectiveType = type;
        saveTypeName(type, typeName);
    }

    public void setObjectiveTypeAndName(String type, String typeName) {
        setSelectedType(type, typeName);
    }

    /**
     * Event 1007 is posted only when mergeSelection got through its whole try block; a body that
     * fails to parse or throws while merging posts nothing and returns false, though puts made
     * before the throw stay in the maps.
     */
    public boolean loadHomeworkAndNotify(String body) {
        boolean success = mergeSelection(body);
        if (success) {
            EventCenter.post(new EventCenter.Event(1007));
        }
        return success;
    }
    
    /**
     * For DICTATION an empty value is dropped, so an earlier etc survives; for every other type an
     * empty or null value overwrites what was there.
     */
    public void putExtraValue(String key, String value) {
        //听写类型的值为空时不保存
        if (StringUtils.isEqual(key, DICTATION_TYPE) && StringUtils.isEmpty(value)) {
            
        } else {
            extraMap.put(key, value);
        }
    }
    
    /**
     * Returns null, not "", for a type with no stored etc; the "" branch applies only when
     * extraMap itself is null.
     */
    public String getExtra(String key) {
        return extraMap != null ? extraMap.get(key) : "";
    }

    /**
     * Order matters here: the type name, key name and etc are recorded before the contents are
     * merged, and refreshSummaries runs last so its totals include the new items. A throw after
     * parsing is swallowed and the call returns false with the earlier puts still in place.
     */
    private boolean mergeSelection(String body) {
        boolean changed = false;
        PrimaryH5QuestionBean questionBean = PrimaryH5QuestionBean.parse(body);
        if (questionBean != null) {
            saveTypeName(questionBean.type, questionBean.name);
            try {
                keyNames.put(questionBean.type, questionBean.keyName);
                putExtraValue(questionBean.type, questionBean.etcJson);
                //解析数据，并合并到map中
                mergeContents(questionBean, questionBean.contents);
                // 统计作业类型汇总信息
                refreshSummaries();
                changed = true;
            } catch (Exception e) {

            }
        }
        return changed;
    }

    /**
     * Unlike mergeSelection it leaves typeNames, keyNames and extraMap untouched, so a type whose
     * items are all removed keeps its name and etc, and its emptied map stays in typeObjectMap.
     */
    private boolean removeSelection(String body) {
        boolean changed = false;
        PrimaryH5QuestionBean questionBean = PrimaryH5QuestionBean.parse(body);
        if (questionBean != null) {
            try {
                removeContents(questionBean, questionBean.contents);
                // 统计作业类型汇总信息
                refreshSummaries();
                changed = true;
            } catch (Exception e) {

            }
        }
        return changed;
    }
    
    /**
     * 如果有相同的题目, 则替换之前的
     * 
     * @param bean
     * @param array
     */
    @SuppressWarnings("unchecked")
    private void mergeContents(PrimaryH5QuestionBean bean, JSONArray array){
        // Merges one selection into the map for its type. Each branch picks the field that
        // identifies an item, so a re-selected item replaces the stored one instead of adding a
        // second copy. The level is overwritten on every merge, so the last selection decides
        // whether refreshSummaries counts this type by group or by question.
        Map<String, JSONObject> objectMap = typeObjectMap.get(bean.type);
        // Overwritten on every merge, before the contents are read, so even a body with an empty
        // array changes how this type is counted.
        levelByType.put(bean.type, bean.homeworkLevel);
        // Created on the first selection of a type; LinkedHashMap keeps the order items were first
        // added, which becomes the order they are sent.
        if (objectMap == null) {
            objectMap = new LinkedHashMap<String, JSONObject>();
            typeObjectMap.put(bean.type, objectMap);
        }
        if (StringUtils.isEqual(bean.type, BASIC_APP_TYPE) || StringUtils.isEqual(bean.type, NATURAL_SPELLING_TYPE)) {
            for (int i = 0; i < array.length(); i++) {
                // Gson parses the element only to read the two ids; the stored value is the
                // original JSONObject. For example lessonId "L1" and practiceId "P2" give the key
                // "L1_P2".
                BasicAppBean basicAppBean = JsonUtils.getGson().fromJson(array.optString(i), BasicAppBean.class);
                objectMap.put(basicAppBean.getLessonId() + "_" + basicAppBean.getPracticeId(), array.optJSONObject(i));
            }
        } else if (StringUtils.isEqual(bean.type, READING_TYPE) ||StringUtils.isEqual(bean.type,LEVEL_READINGS_TYPE)){
            for (int i = 0; i < array.length(); i++) {
                        /*将资源题返回 array 中的 pictureBookId 作为 key 记录下来（分级阅读）*/
                JSONObject object = array.optJSONObject(i);
                String pictureBookId = object.optString("pictureBookId");
                objectMap.put(pictureBookId, object);
            }
        } else if (StringUtils.isEqual(bean.type, DUBBING_TYPE) ||StringUtils.isEqual(bean.type,DUBBING_WITH_SCORE_TYPE)){
            for (int i = 0; i < array.length(); i++) {
                        /*将h5选中的资源返回 array 中的 dubbingId 作为 key 记录下来*/
                JSONObject object = array.optJSONObject(i);
                String videoId = object.optString("dubbingId");
                objectMap.put(videoId, object);
            }
        } else if (StringUtils.isEqual(bean.type,ORAL_COMMUNICATION_TYPE)){
            for (int i = 0; i < array.length(); i++) {
                        /*将h5选中的资源返回 array 中的 oralCommunicationId 作为 key 记录下来*/
                JSONObject object = array.optJSONObject(i);
                String videoId = object.optString("oralCommunicationId");
                objectMap.put(videoId, object);
            }
        } else if(StringUtils.isEqual(bean.type,SITUATIONAL_ORAL_TYPE) ||
                StringUtils.isEqual(bean.type,VIDEO_QUESTION_TYPE) ||
                StringUtils.isEqual(bean.type,MOVIE_PHONICS_TYPE)){
            saveTypeName(bean.type, bean.name);

            for (int i = 0; i < array.length(); i++) {
                /*将h5选中的题目或资源返回 array 中的 videoId 作为 key 记录下来*/
                JSONObject object = array.optJSONObject(i);
                String videoId = object.optString("videoId");
                objectMap.put(videoId, object);
            }
        } else if(StringUtils.isEqual(bean.type,KEY_POINTS_TYPE) ||
                StringUtils.isEqual(bean.type, NEW_READ_RECITE_TYPE) ||
                StringUtils.isEqual(bean.type, READ_RECITE_WITH_SCORE_TYPE) ||
                StringUtils.isEqual(bean.type, WORD_RECOGNITION_AND_READING_TYPE)){
           
            /*绘本专项里面的考点题包、绘本跟读背诵*/
            /*将h5选中的题目或资源返回 array 中的 videoId 作为 key 记录下来*/
            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.optJSONObject(i);
                String videoId = "videoId";
                // The identity field depends on the type: KEY_POINTS keys by videoId and the three
                // read-recite types by questionBoxId, though the local keeps the name videoId
                // either way.
                if (StringUtils.isEqual(bean.type, NEW_READ_RECITE_TYPE) ||
                        StringUtils.isEqual(bean.type, READ_RECITE_WITH_SCORE_TYPE) ||
                        StringUtils.isEqual(bean.type, WORD_RECOGNITION_AND_READING_TYPE)) {
                    videoId = "questionBoxId";
                }
                //获取选中的videoId
                String id = object.optString(videoId);

                // Each item must carry a questions array; without one the loop below throws,
                // mergeSelection catches it, and earlier items of the same body stay merged while
                // the call returns false.
                JSONArray questionArray = object.optJSONArray("questions");
                //选中的questionId
                StringBuffer newQuestionIds =new StringBuffer();
                PrimaryQuestion primaryQuestion;
                for (int j = 0; j< questionArray.length(); j++) {
                    primaryQuestion = JsonUtils.getGson().fromJson(questionArray.optString(j), PrimaryQuestion.class);
                    //把选中的questionId拼接成String,方便比较是否存在
                    newQuestionIds.append(primaryQuestion.mQuestionId).append(",");
                }
                String newQuestions = newQuestionIds.toString();
                /*过滤掉之前保存的同一个questionId*/
                Set<String> keys = objectMap.keySet();
                for (String key:keys) {
                    try {
                        JSONArray filterQuestionArray = new JSONArray();
                        if (!StringUtils.isEqual(key, id)) {
                            //如果不是选中的videoId，获取其对应的JSONObject，然后过滤掉选中的试题（可能之前选完后又取消了一部分）
                            JSONObject filterObject = objectMap.get(key);
                            JSONArray filterArray = filterObject.optJSONArray("questions");
                            if (filterArray.length() > 0) {
                                PrimaryQuestion filterPrimaryQuestion;
                                for (int h = 0; h < filterArray.length(); h++) {
                                    filterPrimaryQuestion = JsonUtils.getGson().fromJson(filterArray.optString(h), PrimaryQuestion.class);
                                    if (!newQuestions.contains(filterPrimaryQuestion.mQuestionId)) {
                                        filterQuestionArray.put(filterArray.optJSONObject(h));
                                    }
                                }
                                //把过滤的预设表中其他VideoId下的试题
                                filterObject.put("questions", filterQuestionArray);
                            }
                        }
                    } catch (Exception e) {
                        
                    }
                }

                /*保存新的选中试题*/
                JSONObject findObject = objectMap.get(id);
                // 如果存在选中的videoId对应的JSONObject
                if (findObject != null) {
                    // The item is already stored: only incoming questions whose id is not yet in
                    // its list are appended, and the stored object's other fields stay as they
                    // were rather than being replaced by the new object.
                    JSONArray findArray = findObject.optJSONArray("questions");
                    StringBuffer findQuestionIds =new StringBuffer();
                    PrimaryQuestion findQuestion;
                    for (int h = 0; h< findArray.length(); h++) {
                        findQuestion = JsonUtils.getGson().fromJson(findArray.optString(h), PrimaryQuestion.class);
                        findQuestionIds.append(findQuestion.mQuestionId).append(",");
                    }
                    String findQuestionString = findQuestionIds.toString();
                    PrimaryQuestion primaryNewQuestion;
                    //把之前保存的和新加入的试题合并（其实只是把新试题JSONObject存进去）
                    for (int h = 0; h< questionArray.length(); h++) {
                        primaryNewQuestion = JsonUtils.getGson().fromJson(questionArray.optString(h), PrimaryQuestion.class);
                        if (!findQuestionString.contains(primaryNewQuestion.mQuestionId)){
                            findArray.put(questionArray.optJSONObject(h));
                        }
                    }
                } else {
                    // First selection of this item: the incoming object is stored as is, questions
                    // included.
                    objectMap.put(id, object);
                }

            }
        }else if(StringUtils.isEqual(bean.type,WORD_TEACH_AND_PRACTICE_TYPE)){/* 字词学练测 任务 */
            // For an already stored stoneDataId, incoming practice types are appended unless one
            // with the same "type" exists, so stored [A, B] plus incoming [B, C] becomes [A, B,
            // C]. getJSONArray and getString throw JSONException on a missing field; the catch
            // below then ends the loop, later items are not merged, and mergeSelection still
            // reports success.
            JSONArray removeArray =null;
            JSONObject removeObject;

            try {
                for (int i = 0; i < array.length(); i++) {
                    removeObject = array.optJSONObject(i);
                    String stoneDataId = removeObject.optString("stoneDataId");
                    JSONObject oldObject = objectMap.get(stoneDataId);
                    if (oldObject != null) {
                        removeArray = oldObject.getJSONArray("practiceTypes");
                        JSONArray newArray = removeObject.getJSONArray("practiceTypes");

                        if (newArray == null) {
                            return;
                        }
                        if (removeArray != null) {
                            //非空判断
                            for (int o = 0; o < newArray.length(); o++) {
                                JSONObject itemObject = newArray.getJSONObject(o);
                                int j = 0;
                                boolean isContain = false;
                                for (; j < removeArray.length(); j++) {
                                    JSONObject objoct1 = removeArray.getJSONObject(j);
                                    if (StringUtils.isEqual(objoct1.getString("type"), itemObject.getString("type"))) {
                                        isContain = true;
                                        break;
                                    }
                                }
                                if (!isContain) {
                                    removeArray.put(itemObject);
                                }
                            }
                        }

                        oldObject.put("practiceTypes", removeArray);
                        objectMap.put(stoneDataId, oldObject);
                    } else {
                        objectMap.put(stoneDataId, removeObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (StringUtils.isEqual(bean.type,OCR_MENTAL_ARITHMETIC_TYPE)) {

            for (int i = 0; i < array.length(); i++) {
                JSONObject removeObject = array.optJSONObject(i);
                // A re-selected workbook replaces the stored object whole, with no field-level
                // merge.
                String workBookId = removeObject.optString("workBookId");
                objectMap.put(workBookId, removeObject);
            }
        } else {
                /*将h5选中的题目返回 array 中的 questionId 作为 key 记录下来*/
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                String lessonId = object.optString("lessonId");
                String moduleId = object.optString("categoryId");
                PrimaryQuestion primaryQuestion = JsonUtils.getGson().fromJson(array.optString(i), PrimaryQuestion.class);
                // The key joins question id, groupId, lessonId and categoryId, e.g. "Q9_5_L1_C3",
                // so the same question picked under another group, lesson or category is a
                // separate entry; LS_KNOWLEDGE_REVIEW then appends the box id, giving
                // "Q9_5_L1_C3_B7".
                String questionId = primaryQuestion.mQuestionId + "_" + primaryQuestion.groupId + "_" + lessonId + "_" + moduleId;
                if (StringUtils.isEqual(bean.type, LS_KNOWLEDGE_REVIEW_TYPE)) {
                    questionId = questionId + "_" + primaryQuestion.mQuestionBoxId;
                }
                objectMap.put(questionId, object);

            }
        }

    }

    /**
     * Does nothing when the type has no map yet. Each branch rebuilds the key mergeContents used,
     * so a removal body must carry the same identity fields as the selection it undoes; a key with
     * no entry is simply ignored by Map.remove.
     */
    private void removeContents(PrimaryH5QuestionBean bean, JSONArray array){
        Map<String, JSONObject> objectMap = typeObjectMap.get(bean.type);
        if (objectMap != null) {
            if (StringUtils.isEqual(bean.type, BASIC_APP_TYPE) || StringUtils.isEqual(bean.type, NATURAL_SPELLING_TYPE)) {
                for (int i = 0; i < array.length(); i++) {
                    BasicAppBean basicAppBean = JsonUtils.getGson().fromJson(array.optString(i), BasicAppBean.class);
                    objectMap.remove(basicAppBean.getLessonId() + "_" + basicAppBean.getPracticeId());
                }
            } else if (StringUtils.isEqual(bean.type, READING_TYPE) || StringUtils.isEqual(bean.type, LEVEL_READINGS_TYPE)) {
                for (int i = 0; i < array.length(); i++) {
                    /*移除 array 中 pictureBookId 对应的资源*/
                    JSONObject object = array.optJSONObject(i);
                    String pictureBookId = object.optString("pictureBookId");
                    objectMap.remove(pictureBookId);
                }
            } else if (StringUtils.isEqual(bean.type, DUBBING_TYPE) || StringUtils.isEqual(bean.type, DUBBING_WITH_SCORE_TYPE)) {
                for (int i = 0; i < array.length(); i++) {
                    /*移除 array 中 dubbingId 对应的资源*/
                    JSONObject object = array.optJSONObject(i);
                    String videoId = object.optString("dubbingId");
                    objectMap.remove(videoId);
                }
            } else if (StringUtils.isEqual(bean.type, ORAL_COMMUNICATION_TYPE)) {
                for (int i = 0; i < array.length(); i++) {
                    /*移除 array 中 oralCommunicationId 对应的资源*/
                    JSONObject object = array.optJSONObject(i);
                    String videoId = object.optString("oralCommunicationId");
                    objectMap.remove(videoId);
                }
            } else if (StringUtils.isEqual(bean.type, SITUATIONAL_ORAL_TYPE) ||
                    StringUtils.isEqual(bean.type, VIDEO_QUESTION_TYPE) ||
                    StringUtils.isEqual(bean.type, MOVIE_PHONICS_TYPE)) {
                for (int i = 0; i < array.length(); i++) {
                    /*移除 array 中 videoId 对应的题目或资源*/
                    JSONObject object = array.optJSONObject(i);
                    String videoId = object.optString("videoId");
                    objectMap.remove(videoId);
                }
            } else if (StringUtils.isEqual(bean.type, OCR_MENTAL_ARITHMETIC_TYPE)) {
                // The array's contents are not read: any removal for this type empties every
                // workbook.
                objectMap.clear();
            } else if (StringUtils.isEqual(bean.type, KEY_POINTS_TYPE) ||
                    StringUtils.isEqual(bean.type, NEW_READ_RECITE_TYPE) ||
                    StringUtils.isEqual(bean.type, READ_RECITE_WITH_SCORE_TYPE) ||
                    StringUtils.isEqual(bean.type, WORD_RECOGNITION_AND_READING_TYPE)) {
                /*绘本专项里面的考点题包、绘本跟读背诵*/
                try {
                    //选中的questionId，所有条目累加
                    StringBuffer newQuestionIds = new StringBuffer();
                    PrimaryQuestion primaryQuestion;
                    JSONArray questionArray;
                    PrimaryQuestion filterPrimaryQuestion;
                    // newQuestionIds is created once, outside this loop, and keeps growing, so
                    // each pass filters the stored items against the ids of this item and of every
                    // earlier item in the body.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        questionArray = object.optJSONArray("questions");
                        String videoId = "videoId";
                        if (StringUtils.isEqual(bean.type, NEW_READ_RECITE_TYPE) ||
                                StringUtils.isEqual(bean.type, READ_RECITE_WITH_SCORE_TYPE) ||
                                StringUtils.isEqual(bean.type, WORD_RECOGNITION_AND_READING_TYPE)) {
                            videoId = "questionBoxId";
                        }
                        //获取选中的videoId
                        String id = object.optString(videoId);
                        for (int j = 0; j < questionArray.length(); j++) {
                            primaryQuestion = JsonUtils.getGson().fromJson(questionArray.optString(j), PrimaryQuestion.class);
                            //把选中的questionId拼接成String,方便比较是否存在;
                            newQuestionIds.append(primaryQuestion.mQuestionId).append(",");
                            // Runs once per listed question, with the book, unit and section from
                            // the body and the item's id, to drop that id from the saved book's
                            // videos list.
                            removeBookVideo(bean.type, bean.bookId, bean.unitId, bean.sectionId, id);
                        }

                        String newStr = newQuestionIds.toString();

                        // Every stored item, including ones under other ids, loses the listed
                        // questions; an item whose array ends up empty is removed through the
                        // iterator, which Map.values() supports for removal.
                        Collection<JSONObject> collection = objectMap.values();
                        Iterator<JSONObject> iterator = collection.iterator();
                        while (iterator.hasNext()) {
                            JSONObject filterObject = iterator.next();
                            if (filterObject != null) {
                                JSONArray filterQuestionArray = filterObject.optJSONArray("questions");
                                JSONArray markFilterQuestionArray = new JSONArray();
                                for (int h = 0; h < filterQuestionArray.length(); h++) {
                                    filterPrimaryQuestion = JsonUtils.getGson().fromJson(filterQuestionArray.optString(h), PrimaryQuestion.class);
                                    if (!newStr.contains(filterPrimaryQuestion.mQuestionId)) {
                                        markFilterQuestionArray.put(filterQuestionArray.optJSONObject(h));
                                    }
                                }
                                filterObject.put("questions", markFilterQuestionArray);
                                if (markFilterQuestionArray.length() == 0) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            } else {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String lessonId = object.optString("lessonId");
                    String moduleId = object.optString("categoryId");
                    // Parses the same element text as mergeContents does, so identical input
                    // yields the identical key.
                    PrimaryQuestion primaryQuestion = JsonUtils.getGson().fromJson(object.toString(), PrimaryQuestion.class);
                    String questionId = primaryQuestion.mQuestionId + "_" + primaryQuestion.groupId + "_" + lessonId + "_" + moduleId;
                    if (StringUtils.isEqual(bean.type, LS_KNOWLEDGE_REVIEW_TYPE)) {
                        questionId = questionId + "_" + primaryQuestion.mQuestionBoxId;
                    }
                    objectMap.remove(questionId);
                }
            }
        }

    }



    /**
     * The classes changed: the group summaries are rebuilt for the new groups.
     */
    public void onClazzChanged() {
        // Only recounts; the class and group maps must already be set by parseClazzList or the
        // setters, since every non-group count walks groupNames.
        refreshSummaries();
    }

    //统计布置汇总信息
    public void refreshSummaries() {
        // Both summary maps are rebuilt from scratch, so after each call they match typeObjectMap
        // and groupNames as they stand. groupSummaries adds up over all types, while groupMap
        // collects only the groups reached by the current type.
        typeSummaries.clear();
        groupSummaries.clear();
        // 每个布置 type 单独统计
        Set<String> keys =typeObjectMap.keySet();
        for (String type : keys) {
            // Starts from questionUnit; the WORD_TEACH_AND_PRACTICE and OCR branches replace it
            // for their own type only.
            String unit = questionUnit;
            Map<String, JSONObject> objectMap = typeObjectMap.get(type);
            int questionSize = 0;
            Map<Long, TeacherHomeworkGroupBean> groupMap = new LinkedHashMap<Long, TeacherHomeworkGroupBean>();

            Collection<JSONObject> collection = objectMap.values();
            if (StringUtils.isEqual(type, BASIC_APP_TYPE) || StringUtils.isEqual(type, NATURAL_SPELLING_TYPE)) {
                // One count per stored app, with seconds summed over its questionList, and every
                // group in groupNames gets the app. With two groups and one app whose questions
                // take 30 and 40 seconds, each group gains num 1 and 70 seconds, and the type
                // reports 1 item over 2 groups. An app with a null questionList is counted in
                // questionSize but added to no group.
                for (JSONObject basicObj : collection) {
                    BasicAppBean basicAppBean = JsonUtils.getGson().fromJson(basicObj.toString(), BasicAppBean.class);
                    questionSize++;
                    if (basicAppBean.getQuestionList() != null) {
                        int groupSeconds = 0;
                        for (PrimaryQuestion question : basicAppBean.getQuestionList() ) {
                            groupSeconds += question.mSeconds;
                        }
                        Set<Long> groupIdSet = groupNames.keySet();
                        if (groupIdSet != null) {
                            for (Long groupId : groupIdSet) {
                                TeacherHomeworkGroupBean groupBean = groupSummaries.get(groupId);
                                if (groupBean == null) {
                                    groupBean = new TeacherHomeworkGroupBean(groupId, groupNames.get(groupId), 1, groupSeconds);
                                } else {
                                    groupBean.num++;
                                    groupBean.seconds += groupSeconds;
                                }
                                groupSummaries.put(groupId, groupBean);
                                groupMap.put(groupId, groupBean);
                            }
                        }

                    }
                }
            } else if (StringUtils.isEqual(type, READING_TYPE) || StringUtils.isEqual(type, DUBBING_TYPE) || StringUtils.isEqual(type,DUBBING_WITH_SCORE_TYPE) || StringUtils.isEqual(type,ORAL_COMMUNICATION_TYPE)){
                // 时间和任务数量
                int seconds = 0;
                // Each item counts once with its own seconds field, 0 when absent, and is added to
                // every group; the value is reassigned per item, not accumulated.
                for (JSONObject infoObj : collection) {
                    seconds = infoObj.optInt("seconds");
                    questionSize++;
                    Set<Long> groupIdSet = groupNames.keySet();
                    if (groupIdSet != null) {
                        for (Long groupId : groupIdSet) {
                            TeacherHomeworkGroupBean groupBean = groupSummaries.get(groupId);
                            if (groupBean == null) {
                                groupBean = new TeacherHomeworkGroupBean(groupId, groupNames.get(groupId), 1, seconds);
                            } else {
                                groupBean.num++;
                                groupBean.seconds += seconds;
                            }
                            groupSummaries.put(groupId, groupBean);
                            groupMap.put(groupId, groupBean);
                        }
                    }
                }

            }else if (StringUtils.isEqual(type,LEVEL_READINGS_TYPE)){
                for (JSONObject infoObj : collection) {
                    // A book's time is its own seconds plus those of its practices marked
                    // isSelect: 100 with practices {isSelect true, 30} and {isSelect false, 20}
                    // gives 130.
                    int seconds = infoObj.optInt("seconds");

                    JSONArray jsonArray = infoObj.optJSONArray("practices");
                    if (jsonArray != null) {
                        int selectSeconds = 0;
                        for (int i = 0, count = jsonArray.length(); i < count; i++) {
                            try {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.optBoolean("isSelect")) {
                                    selectSeconds += object.optInt("seconds");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        seconds += selectSeconds;
                    }
                    questionSize++;
                    Set<Long> groupIdSet = groupNames.keySet();
                    if (groupIdSet != null) {
                        for (Long groupId : groupIdSet) {
                            TeacherHomeworkGroupBean groupBean = groupSummaries.get(groupId);
                            if (groupBean == null) {
                                groupBean = new TeacherHomeworkGroupBean(groupId, groupNames.get(groupId), 1, seconds);
                            } else {
                                groupBean.num++;
                                groupBean.seconds += seconds;
                            }
                            groupSummaries.put(groupId, groupBean);
                            groupMap.put(groupId, groupBean);
                        }
                    }
                }
            } else if (StringUtils.isEqual(type, WORD_TEACH_AND_PRACTICE_TYPE)) {
                try {
                    for (JSONObject item : collection) {
                        // An item without practiceTypes makes getJSONArray throw; the outer catch
                        // ends counting for this type, but the summary below is still written with
                        // the totals reached so far.
                        JSONArray jsonArray = item.getJSONArray("practiceTypes");
                        int seconds = 0;
                        if (jsonArray != null) {
                            // questionSize counts items, while seconds sum the seconds of all
                            // practice types of the item.
                            questionSize++;
                            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                try {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    seconds += object.optInt("seconds");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        Set<Long> groupIdSet = groupNames.keySet();
                        if (groupIdSet != null) {
                            for (Long groupId : groupIdSet) {
                                TeacherHomeworkGroupBean groupBean = groupSummaries.get(groupId);
                                if (groupBean == null) {
                                    groupBean = new TeacherHomeworkGroupBean(groupId, groupNames.get(groupId), 1, seconds);
                                } else {
                                    groupBean.num++;
                                    groupBean.seconds += seconds;
                                }
                                groupSummaries.put(groupId, groupBean);
                                groupMap.put(groupId, groupBean);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                unit = "个题包";
            }
            else if(StringUtils.isEqual(type,SITUATIONAL_ORAL_TYPE)||
                    StringUtils.isEqual(type,VIDEO_QUESTION_TYPE)||
                    StringUtils.isEqual(type,MOVIE_PHONICS_TYPE)){
                // 时间和任务数量
                for (JSONObject infoObj : collection) {
                    // Same per-item counting as the reading branch, each item once with its own
                    // seconds.
                    int commonSeconds = infoObj.optInt("seconds");
                    questionSize++;
                    Set<Long> groupIdSet = groupNames.keySet();
                    if (groupIdSet != null) {
                        for (Long groupId : groupIdSet) {
                            TeacherHomeworkGroupBean groupBean = groupSummaries.get(groupId);
                            if (groupBean == null) {
                                groupBean = new TeacherHomeworkGroupBean(groupId, groupNames.get(groupId), 1, commonSeconds);
                            } else {
                                groupBean.num++;
                                groupBean.seconds += commonSeconds;
                            }
                            groupSummaries.put(groupId, groupBean);
                            groupMap.put(groupId, groupBean);
                        }
                    }
                }
            } else if (StringUtils.isEqual(type,KEY_POINTS_TYPE)||
                    StringUtils.isEqual(type, NEW_READ_RECITE_TYPE) ||
                    StringUtils.isEqual(type, READ_RECITE_WITH_SCORE_TYPE) ||
                    StringUtils.isEqual(type, WORD_RECOGNITION_AND_READING_TYPE)){

                // 时间和任务数量
                for (JSONObject infoObj : collection) {
                    // Counts questions, not items: every question in every stored item adds one to
                    // questionSize and its mSeconds to every group. Each stored item must carry a
                    // questions array here.
                    JSONArray array = infoObj.optJSONArray("questions");
                    for (int i = 0; i < array.length(); i++) {
                        PrimaryQuestion primaryQuestion = JsonUtils.getGson().fromJson(array.optString(i), PrimaryQuestion.class);
                        questionSize++;
                        Set<Long> groupIdSet = groupNames.keySet();
                        if (groupIdSet != null) {
                            for (Long groupId : groupIdSet) {
                                TeacherHomeworkGroupBean groupBean = groupSummaries.get(groupId);
                                if (groupBean == null) {
                                    groupBean = new TeacherHomeworkGroupBean(groupId, groupNames.get(groupId), 1, primaryQuestion.mSeconds);
                                } else {
                                    groupBean.num++;
                                    groupBean.seconds += primaryQuestion.mSeconds;
                                }
                                groupSummaries.put(groupId, groupBean);
                                groupMap.put(groupId, groupBean);
                            }
                        }
                    }
                }

            }

            else if (StringUtils.isEqual(type,OCR_MENTAL_ARITHMETIC_TYPE)) {
                for (JSONObject infoObj : collection) {
                    // Each workbook counts once with its own seconds, and the unit is switched
                    // below for this type only.
                    int commonSeconds = infoObj.optInt("seconds");
                    questionSize++;
                    Set<Long> groupIdSet = groupNames.keySet();
                    if (groupIdSet != null) {
                        for (Long groupId : groupIdSet) {
                            TeacherHomeworkGroupBean groupBean = groupSummaries.get(groupId);
                            if (groupBean == null) {
                                groupBean = new TeacherHomeworkGroupBean(groupId, groupNames.get(groupId), 1, commonSeconds);
                            } else {
                                groupBean.num++;
                                groupBean.seconds += commonSeconds;
                            }
                            groupSummaries.put(groupId, groupBean);
                            groupMap.put(groupId, groupBean);
                        }
                    }
                }
                unit = "次";
            }


            else {
                // With level "group" each stored question goes only to the group named by its own
                // groupId, so groups can differ: questions in groups 5, 5 and 6 give group 5 num 2
                // and group 6 num 1. The label comes from groupNames and is null for a group id
                // not listed there.
                if (StringUtils.isEqual(levelByType.get(type), "group")) {
                    // 题包
                    for (JSONObject questionObj : collection) {
                        questionSize++;
                        PrimaryQuestion primaryQuestion = JsonUtils.getGson().fromJson(questionObj.toString(), PrimaryQuestion.class);
                        TeacherHomeworkGroupBean groupBean = groupSummaries.get(primaryQuestion.groupId);
                        if (groupBean == null) {
                            groupBean = new TeacherHomeworkGroupBean(primaryQuestion.groupId, groupNames.get(primaryQuestion.groupId), 1, primaryQuestion.mSeconds);
                        } else {
                            groupBean.num++;
                            groupBean.seconds += primaryQuestion.mSeconds;
                        }
                        groupSummaries.put(primaryQuestion.groupId, groupBean);
                        groupMap.put(primaryQuestion.groupId, groupBean);
                    }
                } else {
                    // 题目
                    for (JSONObject objectJSON : collection) {
                        // Any other level, including none stored, counts each question once into
                        // every group.
                        PrimaryQuestion primaryQuestion = JsonUtils.getGson().fromJson(objectJSON.toString(), PrimaryQuestion.class);
                        questionSize++;
                        Set<Long> groupIdSet = groupNames.keySet();
                        if (groupIdSet != null) {
                            for (Long groupId : groupIdSet) {
                                TeacherHomeworkGroupBean groupBean = groupSummaries.get(groupId);
                                if (groupBean == null) {
                                    groupBean = new TeacherHomeworkGroupBean(groupId, groupNames.get(groupId), 1, primaryQuestion.mSeconds);
                                } else {
                                    groupBean.num++;
                                    groupBean.seconds += primaryQuestion.mSeconds;
                                }
                                groupSummaries.put(groupId, groupBean);
                                groupMap.put(groupId, groupBean);
                            }
                        }

                    }

                }
            }
            // groupMap.size() is the number of distinct groups this type reached, which is 0 in
            // the per-group modes when groupNames is empty.
            typeSummaries.put(type, new TeacherHomeworkTypeAndQuestionBean(type, typeNames.get(type), levelByType.get(type), groupMap.size(), questionSize, unit));
        }
    }

    /**
     * 编辑完选题
     */
    public boolean replaceQuestionBean(String oldbody) {
        // The body carries "newtarget" and "oldtarget" strings. The old selection is removed before
        // the new one is merged. Both steps swallow their own errors, so the event is posted and
        // true returned whenever the body itself parses as JSON.
        boolean change = false;
        try {
            JSONObject object = new JSONObject(oldbody);
            // Removing first lets questions dropped during the edit disappear: mergeContents alone
            // only adds or moves entries and never drops anything left out of the new selection.
            oldbody = object.optString("oldtarget");
            //解析老的选题
            removeSelection(oldbody);
            //解析新的选题
            mergeSelection(object.optString("newtarget"));
            EventCenter.post(new EventCenter.Event(1007));
            change = true;
        } catch (Exception e) {
        }
        return change;
    }

    /**
     * Posts 1007 only when removeSelection completed without an exception.
     */
    public boolean removeQuestionBeanAndNotify(String body) {
        boolean change = removeSelection(body);
        if (change) {
            EventCenter.post(new EventCenter.Event(1007));
        }
        return change;
    }
    
    /**
     * 单课专项，保存教材
     * @param type
     * @param sectionId
     * @param questionId
     */
    public void saveBookQuestion(String type, String sectionId, String questionId) {
        // The key joins the stored bookId and unitId with the given section, e.g. "B1_U2_S3", so
        // setBookId and setUnitId must run first. When an entry exists for the key, the question
        // id is appended to it with no check for an id already listed; otherwise the fresh
        // PrimarySaveBook built below is stored.
        Map<String, PrimarySaveBook> bookMap = saveBookMap.get(type);
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(bookId);
        idBuilder.append("_");
        idBuilder.append(unitId);
        idBuilder.append("_");
        idBuilder.append(sectionId);
        String idKey = idBuilder.toString();
        
        PrimarySaveBook saveBook = new PrimarySaveBook();
        saveBook.setBookId(bookId);
        saveBook.setBookName(bookName);
        saveBook.setUnitId(unitId);
        saveBook.setUnitName(unitName);
        saveBook.setSectionId(sectionId);
        // Null when sectionNames has no name for this section.
        saveBook.setSectionName(sectionNames.get(sectionId));
        if (bookMap != null) {
            PrimarySaveBook oldBook = bookMap.get(idKey);
            if (oldBook != null) {
                oldBook.getmQuestionIds().add(questionId);
                bookMap.put(idKey, oldBook);
            } else {
                saveBook.getmQuestionIds().add(questionId);
                bookMap.put(idKey, saveBook);
            }
            saveBookMap.put(type, bookMap);

        } else {
            bookMap = new HashMap<String, PrimarySaveBook>();
            saveBook.getmQuestionIds().add(questionId);
            bookMap.put(idKey, saveBook);
            saveBookMap.put(type, bookMap);
        }
    }
    
    /**
     * 移除保存教材中的题目
     * @param type
     * @param bookId
     * @param unitId
     * @param sectionId
     * @param videoId 题目ID
     */
    public void removeBookQuestion(String type, String bookId, String unitId, String sectionId, String videoId) {
        // Unlike saveBookQuestion, the key uses the bookId and unitId passed in, which shadow the
        // fields. The loop keeps the last equal entry and List.remove drops one occurrence; an
        // unknown type or key leaves everything unchanged.
        Map<String, PrimarySaveBook> bookMap = saveBookMap.get(type);
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(bookId);
        idBuilder.append("_");
        idBuilder.append(unitId);
        idBuilder.append("_");
        idBuilder.append(sectionId);
        String idKey = idBuilder.toString();
        if (bookMap != null) {
            PrimarySaveBook  saveBook = bookMap.get(idKey);
            if (saveBook != null) {
                String removeVideoId = "";
                List<String> removeIds = saveBook.getmQuestionIds();
                for (String videoModel : removeIds) {
                    if (StringUtils.isEqual(videoModel, videoId)) {
                        removeVideoId = videoModel;
                    }
                }
                removeIds.remove(removeVideoId);
            }
        }
    }
    
    /**
     * Returns null when the type has no map, its map is empty, or building the object throws; an
     * etc that is not valid JSON makes the JSONObject constructor throw and drops the whole
     * request. Without a keyNames entry the result carries only type, name and etc.
     */
    public JSONObject getTypeRequest(String type) {
        Map<String, JSONObject> objectMap = typeObjectMap.get(type);
        JSONArray questions = null;
        //列表
        if (objectMap != null) {
            Collection<JSONObject> collection = objectMap.values();
            questions = new JSONArray(collection);
        }
        //数量大于0
        if (questions != null && questions.length() > 0) {
            JSONObject requestObject = new JSONObject();
            try {
                //添加类型和类型名字
                requestObject.put("type", type);
                requestObject.put("name", typeNames.get(type));
                //获取额外信息，听写的时候有
                String etc = extraMap.get(type);
                if (!StringUtils.isEmpty(etc)) {
                    requestObject.put("etc", new JSONObject(etc));
                }
                //获取题目或资源key（questions、contents）
                String keyName = keyNames.get(type);
                if (!StringUtils.isEmpty(keyName)) {
                    requestObject.put(keyName, questions);
                }
                return requestObject;
            } catch (Exception e) {
                
            }
        }
        return null;
    }
    
    /**
     * 返回指定类型的已选结果JSONArray
     * @return
     */
    public JSONArray buildTypeJsonArray(String type) {
        //返回全局数组
        JSONArray sendArray = new JSONArray();
        // Gives an empty array, never null, when the type has nothing to send.
        JSONObject object = getTypeRequest(type);
        if (object != null) {
            sendArray.put(object);
        }
        return sendArray;
    }

    /**
     * 返回所有已选结果JSONArray
     * @return
     */
    public JSONArray buildAllTypesJson() {
        // One request per type in first-selection order; types whose maps are empty are skipped
        // because getTypeRequest returns null for them.
        Set<String> types = typeObjectMap.keySet();
        JSONArray sendArray = new JSONArray();
        for (String key:types) {
            JSONObject object = getTypeRequest(key);
            if (object != null) {
                sendArray.put(object);
            }
        }
        return sendArray;
    }

    /**
     * 判断是否有作业可以跳过
     * @return
     */
    public boolean hasEnoughQuestions() {
        // Same result as isGroupCountSufficient.
        return isGroupCountSufficient();
    }

    /**
     * Returns true at once when any non-empty type is in the list below, matched by substring in
     * the comma-joined type names; otherwise every group from the last refreshSummaries must hold
     * at least 3 items. Groups at 5, 3 and 4 give a minimum of 3 and true; 5 and 2 give false; no
     * groups at all gives false.
     */
    public boolean isGroupCountSufficient() {
        boolean skipStudent = false;
        int maxSelectNum = 0;

        Set<String> types = typeObjectMap.keySet();
        StringBuffer stringBuffer = new StringBuffer("");
        for (String key:types) {
            Map<String, JSONObject> objectMap = typeObjectMap.get(key);
            if (objectMap != null && objectMap.size() > 0) {
                stringBuffer.append(key).append(",");
            }
        }
        // For example "READING,QUIZ,"; only types with at least one item appear.
        String selectType = stringBuffer.toString();

        //已选类型中包含以下任一类型时可直接跳过
        if (selectType.contains(VOICE_OBJECTIVE_TYPE) ||
                selectType.contains(PHOTO_OBJECTIVE_TYPE) ||
                selectType.contains(BASIC_APP_TYPE) ||
                selectType.contains(READING_TYPE) ||
                selectType.contains(LS_KNOWLEDGE_REVIEW_TYPE)||
                selectType.contains(RW_KNOWLEDGE_REVIEW_TYPE)||
                selectType.contains(NEW_READ_RECITE_TYPE)||
                selectType.contains(READ_RECITE_WITH_SCORE_TYPE)||
                selectType.contains(NATURAL_SPELLING_TYPE)||
                selectType.contains(SITUATIONAL_ORAL_TYPE)||
                selectType.contains(VIDEO_QUESTION_TYPE) ||
                selectType.contains(MOVIE_PHONICS_TYPE)||
                selectType.contains(DUBBING_TYPE)||
                selectType.contains(LEVEL_READINGS_TYPE)||
                selectType.contains(OCR_MENTAL_ARITHMETIC_TYPE)||
                selectType.contains(WORD_RECOGNITION_AND_READING_TYPE)||
                selectType.contains(DUBBING_WITH_SCORE_TYPE)||
                selectType.contains(ORAL_COMMUNICATION_TYPE)||
                selectType.contains(WORD_TEACH_AND_PRACTICE_TYPE)) {
            skipStudent = true;
        } else {
            //获取分组汇总信息，每个分组的题目数都不少于3个时允许跳过
            List<TeacherHomeworkGroupBean> groups = getGroupSummaries();
            if (groups != null && groups.size() > 0) {
                maxSelectNum = groups.get(0).num;
                int miniSelectNum = groups.get(0).num;
                for (TeacherHomeworkGroupBean groupBean : groups) {
                    if (groupBean.num > maxSelectNum) {
                        maxSelectNum = groupBean.num;
                    } else if (groupBean.num < miniSelectNum) {
                        miniSelectNum = groupBean.num;
                    }
                }
                if (miniSelectNum >= 3) {
                    skipStudent = true;
                }
            }

        }

        return skipStudent;
    }
    
    /**
     * 移除保存教材中的视频
     * @param type
     * @param bookId
     * @param unitId
     * @param sectionId
     * @param videoId
     */
    public void removeBookVideo(String type, String bookId, String unitId, String sectionId, String videoId) {
        // Same key and lookup as removeBookQuestion, but acts on the saved book's videos list;
        // removeContents calls it for the picture-book question types.
        Map<String, PrimarySaveBook> bookMap = saveBookMap.get(type);
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(bookId);
        idBuilder.append("_");
        idBuilder.append(unitId);
        idBuilder.append("_");
        idBuilder.append(sectionId);
        String idKey = idBuilder.toString();
        if (bookMap != null) {
            PrimarySaveBook saveBook = bookMap.get(idKey);
            if (saveBook != null) {
                String removeVideoId = "";
                List<String> removeIds = saveBook.getVideos();
                for (String videoModel : removeIds) {
                    if (StringUtils.isEqual(videoModel, videoId)) {
                        removeVideoId = videoModel;
                    }
                }
                removeIds.remove(removeVideoId);
            }
        }

    }

    /**
     * Returns the live map. Changes made through it skip refreshSummaries and the refresh event.
     */
    public Map<String, Map<String, JSONObject>> getTypeObjectMap() {

        return typeObjectMap;
    }
    
    /**
     * Builds {type: body} for each type with items and a key name. The body starts as the parsed
     * etc, so its fields sit beside the item list: etc {"mode":1} with key questions gives
     * {"mode":1,"questions":[...]}. A throw in any type, such as unparsable etc, ends the loop and
     * returns the types built so far. reviewModules is not read here.
     */
    public JSONObject buildSubmitJson() {
        JSONObject sendObject = new JSONObject();
        try {
            Set<String> keys = typeObjectMap.keySet();
            for (String type : keys) {
                Map<String, JSONObject> objectMap = typeObjectMap.get(type);
                JSONArray questions = new JSONArray(objectMap.values());
                String keyName = keyNames.get(type);
                if (questions != null && questions.length() > 0 && !StringUtils.isEmpty(keyName)) {
                    String etc = extraMap.get(type);
                    JSONObject requestObject = new JSONObject();
                    if (!StringUtils.isEmpty(etc)) {
                        requestObject = new JSONObject(etc);
                    }
                    requestObject.put(keyName, convertContents(type, questions));
                    sendObject.put(type, requestObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sendObject;
    }
    
    /**
     * Only dubbing, oral communication and level-reading items are reshaped; every other type
     * comes back as the stored objects unchanged. A JSONException on one item drops just that
     * item.
     */
    private JSONArray convertContents(String type, JSONArray jsonArray) {
        JSONArray sendArray = new JSONArray();

        if (StringUtils.isEqual(type, DUBBING_TYPE) || StringUtils.isEqual(type,DUBBING_WITH_SCORE_TYPE)) {
            for (int i = 0,count = jsonArray.length(); i < count; i++) {
                JSONObject object = new JSONObject();
                try {
                    JSONObject oralObject = jsonArray.getJSONObject(i);
                    object.put("dubbingId",oralObject.optString("dubbingId"));
                    object.put("book", oralObject.optJSONObject("book"));
                    object.put("objectiveId", oralObject.optString("objectiveId"));
                    sendArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return sendArray;
        }
        else if (StringUtils.isEqual(type,ORAL_COMMUNICATION_TYPE)) {
            for (int i = 0,count = jsonArray.length(); i < count; i++) {
                JSONObject object = new JSONObject();
                try {
                    JSONObject oralObject = jsonArray.getJSONObject(i);
                    object.put("oralCommunicationId",oralObject.optString("oralCommunicationId"));
                    object.put("book", oralObject.optJSONObject("book"));
                    object.put("objectiveId", oralObject.optString("objectiveId"));
                    sendArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return sendArray;
        }

        else if(StringUtils.isEqual(type,LEVEL_READINGS_TYPE)){
            // book and practices are read with getJSONObject and getJSONArray, so an item lacking
            // either is left out; practiceTypes lists the type of each practice whose isSelect is
            // true.
            for(int i= 0,count =jsonArray.length();i<count;i++){
                JSONObject object = new JSONObject();
                try {
                    JSONObject oralObject = jsonArray.getJSONObject(i);
                    object.put("pictureBookId",oralObject.optString("pictureBookId"));
                    object.put("book", oralObject.getJSONObject("book"));
                    object.put("objectiveId", oralObject.optString("objectiveId"));
                    JSONArray practices = oralObject.getJSONArray("practices");
                    if (practices != null) {
                        JSONArray practiceTypes = new JSONArray();
                        for (int j = 0, num = practices.length(); j < num; j++) {
                            PrimaryTeacherPictureBookPracticeInfo practice = JsonUtils.getGson().fromJson(practices.get(j).toString(), PrimaryTeacherPictureBookPracticeInfo.class);
                            if (practice != null && practice.isSelect) {
                                practiceTypes.put(practice.type);
                            }
                        }
                        object.put("practiceTypes", practiceTypes);
                    }
                    sendArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return sendArray;
        }

        return jsonArray;
    }

    // 判断是否有Objective
    public boolean hasAnyQuestion() {

        // True as soon as one type map holds an item; maps kept but emptied by clearQuestionData
        // or by removals count as empty.
        boolean hasObjective = false;

        Collection<Map<String, JSONObject>> collection = typeObjectMap.values();

        for (Map<String, JSONObject> objectMap : collection) {
            if (objectMap.size() > 0) {
                hasObjective = true;
                break;
            }
        }

        return hasObjective;
    }

    /**
     * Types that hold at least one selected item, each with its type name, in the order the types
     * were first added.
     */
    public Map<String, String> getSelectedCatalogs() {
        Map<String, String> catalogs = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Map<String, JSONObject>> entry : typeObjectMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                catalogs.put(entry.getKey(), typeNames.get(entry.getKey()));
            }
        }
        return catalogs;
    }
    
    /**
     * Empties each per-type map but keeps the type keys. typeNames, keyNames, extraMap,
     * levelByType and reviewModules are also kept, so re-selecting a type reuses its stored name,
     * key name and etc. hasAnyQuestion then returns false while getSavedTypes still lists the types.
     */
    public void clearQuestionData() {
        // 清空保存教材
        saveBookMap.clear();
        typeSummaries.clear();
        groupSummaries.clear();
        Set<String> keys = typeObjectMap.keySet();
        for (String key : keys) {
            Map<String, JSONObject> objectMap = typeObjectMap.get(key);
            if (objectMap != null) {
                objectMap.clear();
            }
        }
        // Posts 1007 even when nothing had been selected, so listeners refresh after every clear.
        EventCenter.post(new EventCenter.Event(1007));
    }
    
    public void resetAll() {
        // clearQuestionData runs first and posts 1007 while sInstance still points at this object.
        // sInstance is then nulled, so the resets below affect only this object and the next
        // getInstance call returns a new store; fields such as bookId, unitId, clazzIds,
        // groupNames and extraMap are not reset on this object.
        clearQuestionData();
        currentSectionId = "";
        sInstance = null;
        reviewTitle = "";
        homeworkTitle = "";
        assignmentId = "";
        teacherId = "";
        reviewTermIdField = "";
        clazzList = null;

        questionUnit = "道题";
        subjectId = "";
        reviewTermId = "";
        lessonId = "";
        submitted = false;
        objectiveType = "";
        objectives = null;
        moduleId = "";
        pageIndex = 0;
        pageCount = 0;

    }
    
    /**
     * 获取保存成功的类型
     * @return
     */
    public String getSavedTypes(){
        // Lists every type key that has a map, including maps emptied by clearQuestionData, joined by
        // ",", e.g. "READING,DUBBING". Returns "" when there are none.
        StringBuffer stringBuffer = new StringBuffer();
        Set<String> keys = typeObjectMap.keySet();
        if (keys != null) {
            for (String key : keys) {
                Map<String, JSONObject> objectMap = typeObjectMap.get(key);
                if (objectMap != null) {
                    stringBuffer.append(key).append(",");
                }
            }
            if (!StringUtils.isEmpty(stringBuffer.toString())) {
                // Drops the trailing comma left by the loop.
                return stringBuffer.substring(0, stringBuffer.length() -1);
            }
        }
        
        return "";
    }

    /**
     * 新增或更新期末复习的布置
     * @param item
     */
    public void addReviewModule(TermReviewModuleItem item){
        // Keyed by termReviewType, so a second item of the same type replaces the first; its name
        // also goes into typeNames, which getTypeRequest and the summaries read.
        if (item != null) {
            reviewModules.put(item.termReviewType, item);
            typeNames.put(item.termReviewType, item.termReviewTypeName);
        }
    }

    /**
     * 根据类型获取布置信息
     * @param type
     * @return
     */
    public TermReviewModuleItem getReviewModule(String type){
        return reviewModules.get(type);
    }

    public void setReviewTermId(String id){
        reviewTermId = id;
    }

    public String getReviewTermId(){
        return reviewTermId;
    }

    /**
     * 获取该类型所选题目Id字符串
     * @param type
     * @return
     */
    public String getReviewQuestionIds(String type){
        // Reads through getInstance() rather than this, so after resetAll it reads the new store.
        // Only a request whose key name is "questions" yields ids; the result keeps a trailing
        // comma, e.g. "q1,q2,".
        StringBuffer ids = new StringBuffer();
        TermReviewModuleItem moduleItem = getInstance().getReviewModule(type);
        if (moduleItem != null) {
            JSONObject object = getInstance().getTypeRequest(moduleItem.termReviewType);
            if (object != null) {
                JSONArray array = object.optJSONArray("questions");
                if (array != null) {
                    TermViewQuestionBean bean;
                    for (int i = 0; i < array.length(); i++) {
                        bean = JsonUtils.getGson().fromJson(array.optString(i), TermViewQuestionBean.class);
                        ids.append(bean.mQuestionId).append(",");
                    }
                }
            }
        }
        return ids.toString();
    }

    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    public void setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public TeacherHomeworkTypeAndQuestionBean getTypeSummary(String type) {
        return typeSummaries.get(type);
    }

    public List<TeacherHomeworkTypeAndQuestionBean> getTypeSummaries() {
        // A copy of the values; typeSummaries is a HashMap, so the list order is not defined.
        return new ArrayList<TeacherHomeworkTypeAndQuestionBean>(typeSummaries.values());
    }

    public List<TeacherHomeworkGroupBean> getGroupSummaries() {
        // A copy in the order groups were first reached during the last refreshSummaries.
        return new ArrayList<TeacherHomeworkGroupBean>(groupSummaries.values());
    }

    /**
     * 移除预设表中的试题(同一个questionId)
     * @param questionId
     */
    public void removeQuestionsContaining(String questionId) {
        // Matches by substring on map keys, not on the stored objects: with keys like
        // "Q9_5_L1_C3", passing "Q9" removes every entry whose key contains it, across all types.
        // Summaries are refreshed, but no event is posted.
        if (hasAnyQuestion()) {
            Collection<Map<String, JSONObject>> collection = typeObjectMap.values();
            for (Map<String, JSONObject> questionMap : collection) {
                Iterator<String> iterator = questionMap.keySet().iterator();
                while (iterator.hasNext()){
                    if (iterator.next().contains(questionId)){
                        iterator.remove();
                    }
                }
            }
            //更新之后及时统计汇总信息
            refreshSummaries();
        }
    }
    
    public String getAssignmentId() {
        return assignmentId;
    }
    
    public void setAssignmentId(String assignmentId){
        this.assignmentId = assignmentId;
    }
    
    public String getTeacherId() {
        return teacherId;
    }
    
    public void setTeacherId(String teacherId){
        this.teacherId = teacherId;
    }
    
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
    
    public void setLastUpdateTime(long lastUpdateTime){
        this.lastUpdateTime = lastUpdateTime;
    }
    
    public Map<String, String> getKeyNames() {
        return keyNames;
    }
    
    public void clearAll() {
        // Same as clearQuestionData, event included.
        clearQuestionData();
    }
    
    /**
     * For classes (clazzId 11, group 21) and (12, 22) it yields clazzIds "11,12", clazzGroupIds
     * "11_21,12_22" and groupIds "21,22". The fields are replaced together only after the whole
     * list parses, but clazzList is replaced at the start, so a JSONException part way leaves it
     * with the classes read so far. Summaries are not recomputed; call onClazzChanged after.
     */
    public void parseClazzList(String clazzListJson){
        clazzList = new ArrayList<PrimaryClazzBean>();
        List<String> clazzNames = new ArrayList<String>();
        StringBuffer clazzGroupIds = new StringBuffer("");
        StringBuffer clazzIds = new StringBuffer("");
        StringBuffer groupIds = new StringBuffer("");
        Map<Long, String> groupNames = new LinkedHashMap<Long, String>();
        Map<Long, Long> groupClazzIds = new LinkedHashMap<Long, Long>();
        if(!StringUtils.isEmpty(clazzListJson)) {
            try {
                JSONObject object = new JSONObject(clazzListJson);
                // The list is read as text and parsed again, so a missing "clazzList" key makes
                // the JSONArray constructor throw and nothing but clazzList changes.
                JSONArray clazzArray = new JSONArray(object.optString("clazzList"));
                for (int i = 0, count = clazzArray.length(); i < count; i++) {
                    PrimaryClazzBean clazzBean = JsonUtils.getGson().fromJson(clazzArray.getString(i), PrimaryClazzBean.class);
                    clazzIds.append(clazzBean.getClazzId());
                    clazzGroupIds.append(clazzBean.getClazzId()).append("_").append(clazzBean.getGroupId());
                    groupIds.append(clazzBean.getGroupId());
                    // Commas go only between entries, so no trailing separator is left to trim.
                    if (i < count - 1) {
                        clazzGroupIds.append(",");
                        clazzIds.append(",");
                        groupIds.append(",");
                    }

                    // Keyed by group id, so two classes sharing a group id leave one entry holding
                    // the later class's name; refreshSummaries uses these names as the group
                    // labels.
                    groupNames.put(clazzBean.getGroupId(), "" + clazzBean.getClazzName());
                    groupClazzIds.put(clazzBean.getGroupId(), clazzBean.getClazzId());
                    clazzNames.add("" + clazzBean.getClazzName());
                    clazzList.add(clazzBean);

                }
                this.groupNames = groupNames;
                this.groupIds = groupIds.toString();
                this.groupClazzIds = groupClazzIds;
                this.clazzIds = clazzIds.toString();
                this.clazzNames = clazzNames;
                this.clazzGroupIds = clazzGroupIds.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * A later call for the same type overwrites the stored name.
     */
    public void saveTypeName(String type, String name) {
        if(typeNames == null){
            typeNames = new LinkedHashMap<String, String>();
        }
        typeNames.put(type, name);
    }

    public ArrayList<PrimaryClazzBean> getClazzList() {
        return clazzList;
    }
    
    public void setQuestionUnit(String questionUnit){
        this.questionUnit = questionUnit;
    }
    
    public String getQuestionUnit() {
        return questionUnit;
    }
    
    /**
     * Reads each stored object's questionId field, so objects lacking it add an empty string; an
     * unknown type gives an empty list.
     */
    public ArrayList<String> getQuestionIds(String type) {
        ArrayList<String> ids = new ArrayList<String>();
        if(typeObjectMap != null) {
            Map<String, JSONObject> typeObjectMap = this.typeObjectMap.get(type);
            if (typeObjectMap != null) {
                Collection<JSONObject> objects = typeObjectMap.values();
                for (JSONObject object : objects) {
                    ids.add(object.optString("questionId"));
                }
            }
        }
        return ids;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isSubmitted() {
        return this.submitted;
    }
    /*
    *  选题是否有听写
     */
    public boolean hasDictationItem(TeacherHomeworObjectListBean homeworObjectListBean){
        // True if any item of the given objective list has type DICTATION; a null bean or null
        // item list gives false.
        boolean isDictationExist = false;
        if (homeworObjectListBean != null && homeworObjectListBean.mObjectListItems != null){
            for (TeacherHomeworkObjectListItemBean objectListItemBean : homeworObjectListBean.mObjectListItems){
               if (StringUtils.isEqual(objectListItemBean.type,DICTATION_TYPE)){
                   isDictationExist = true;
                   break;
               }
            }
        }
        return isDictationExist;
    }

    /*
     判断听写作业是否为空
     */
    public boolean isDictationEmpty(){
        // Empty when no etc is stored, no dictation map exists, or the map holds no items;
        // putExtraValue never stores an empty etc for this type. Reads the etc through
        // getInstance() but the map from this object.
        String editType = getInstance().getExtra(DICTATION_TYPE);
        Map<String, JSONObject> dictationObjectMap = typeObjectMap.get(DICTATION_TYPE);
        return StringUtils.isEmpty(editType) || dictationObjectMap == null || dictationObjectMap.size() == 0;
    }

    /**
     * 读取对象类型名称列表，并记录当前选中项的位置
     *
     * @return
     */
    public List<String> getObjectiveNames() {

        List<String> objectiveArray = new ArrayList<String>();

        // objectives must be set before this call. The last objective whose id equals
        // currentObjectiveId decides selectedIndex.
        int objectiveCount = objectives.size();

        for (int i = 0; i < objectiveCount; i++) {

            TeacherHomeworObjectListBean item = objectives.get(i);

            objectiveArray.add(item.objectiveName);

            if (StringUtils.isEqual(currentObjectiveId, item.objectiveId)) {

                selectedIndex = i;
            }
        }

        return objectiveArray;
    }

    /**
     * 读取对象类型名称组，以英文","分隔
     *
     * @return
     */
    public String joinObjectiveNames() {

        // Names "A" and "B" give "A,B"; null or empty objectives give "".
        StringBuffer bf = new StringBuffer();

        int objectiveCount = 0;

        if (objectives != null) {

            objectiveCount = objectives.size();

            for (int i = 0; i < objectiveCount; i++) {

                TeacherHomeworObjectListBean item = objectives.get(i);

                bf.append(item.objectiveName).append(",");
            }
        }

        if (bf.length() > 0) {
            return bf.substring(0, bf.length() - 1);
        }

        return "";
    }
    
    /**
     * 获取选中的对象类型
     *
     * @return
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setCurrentObjectiveId(String id) {
        currentObjectiveId = id;
    }

    /**
     * 按位置读取对象类型
     * 
     * @param position
     *            位置
     */
    public TeacherHomeworObjectListBean getObjectiveAt(int position) {

        // Null for a negative or out-of-range position and when objectives is null.
        if (position >= 0 && objectives != null && objectives.size() > position) {

            return objectives.get(position);
        }
        return null;
    }

    public void setObjectives(List<TeacherHomeworObjectListBean> objects) {
        this.objectives = objects;
    }

    /**
     * 判断当前对象类型数据是否存在。
     * 
     * @return
     */
    public boolean hasObjectives() {

        return objectives != null && objectives.size() != 0;
    }
    
    /**
     * 读取当前布置作业选题条目类型
     * 
     * @return
     */
    public String getObjectiveType() {

        return objectiveType;
    }

    public void setObjectiveType(String type) {
        objectiveType = type;
    }
    
    /**
     * 读取周周练页数
     * 
     * @return
     */
    public int getPageIndex() {

        return pageIndex;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    /**
     * 读取周周练选题总页数
     * 
     * @return
     */
    public int getPageCount() {

        return pageCount;
    }

    public void setPageCount(int count) {
        pageCount = count;
    }

    /**
     * 读取周周练筛选结果
     * 
     * @return
     */
    public JSONObject getExtraJson() {

        return extraJson;
    }

    public void setExtraJson(JSONObject json) {
        extraJson = json;
    }
    
    public void setLessonId(String uuid) {

        lessonId = uuid;
    }

    public String getLessonId() {
        return lessonId;
    }

    /**
     * Function:
     * 
     * 单课专项-课时存储
     * 
     * @param section
     *            课时 ID
     */
    public void setCurrentSectionId(String section) {

        // An empty id is ignored, so this setter cannot clear the value; resetAll does.
        if (!StringUtils.isEmpty(section)) {
            currentSectionId = section;
        }

    }

    /**
     * Function: 单课专项-课时读取
     * 
     * @return
     */
    public String getCurrentSectionId() {
        return currentSectionId;
    }

    public List<String> getClazzNames() {
        return clazzNames;
    }
    
    public void setClazzNames(List<String> clazzNames) {
        this.clazzNames = clazzNames;
    }

}

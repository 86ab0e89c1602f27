/*
 * Holds the state of one oral-practice session as a process-wide singleton: ids, the loaded
 * OralMainDoInfo and its stone list, the current stone, flags, score levels and an in-memory
 * answer map. Answers and the main info are saved to PreferenceUtil under keys built from
 * studentId and sessionId, so both ids must be set before any save or load call. EventCenter
 * events 11001, 11005 and 11010 arrive through onEvent and mark the matching stones in mainDoInfo.
 * release, which clearSession also calls, unregisters the events and drops the singleton, so the
 * next getInstance builds a fresh session that registers again.
 */
package com.sybelio.library.oralcommunication.manager;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.bean.OralMainDoInfo;
import com.sybelio.library.oralcommunication.bean.ScoreLevel;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口语单包学习过程中的session，负责维护学习过程中的是一些变量
 */
public class OralSession implements EventCenter.EventListener {

    /**
     * Shared instance; release sets it back to null.
     */
    private static OralSession instance;
    private String studentId;
    private String sessionId;
    private String learningType;
    private String objectiveConfigType;
    private String topicId;
    /**
     * Starts as a new Stone rather than null, so getCurrentStone returns an object until a setter
     * replaces it.
     */
    private Stone currentStone = new Stone();
    private OralMainDoInfo mainDoInfo;
    private ArrayList<ScoreLevel> scoreLevels;
    private int currentLevel;
    private String userRole = "";

    /**
     * Preference file name shared by the answer entries and the main-info entries. The two key
     * prefixes below are joined with studentId and sessionId: studentId s1 and sessionId x give
     * oral_share_question_s1_x.
     */
    public static String shareSetKey = "oral_share_set";
    public static String shareQuestionKey = "oral_share_question";
    public static String shareCardKey = "oral_share_card";
    private String themeName = "";
    private String roleName = "";
    private boolean isReady = false;
    /**
     * onEvent sets this to true for each event it handles with data; only setStoneUpdated clears
     * it.
     */
    private boolean isStoneUpdated = false;
    private boolean isSoundEnabled = true;
    /**
     * Set only by a code-11001 event with null data and reset by release; there is no setter.
     */
    private boolean isSkipped = false;
    private boolean isFinished = false;
    private HashMap<String, String> answerMap = new HashMap<>(16);//记录本地的答案集合，从内存缓存中拿取

    /**
     * Each construction registers for the three event codes, so an instance created outside
     * getInstance also receives events.
     */
    public OralSession() {
        registerEvents();
    }

    /**
     * Creates the shared instance on first use; synchronized, so concurrent first calls create
     * just one.
     */
    public static synchronized OralSession getInstance() {
        if (instance == null) {
            instance = new OralSession();
        }
        return instance;
    }

    private void registerEvents() {
        EventCenter.register(11001, this);
        EventCenter.register(11005, this);
        EventCenter.register(11010, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(11001, this);
        EventCenter.unregister(11005, this);
        EventCenter.unregister(11010, this);
    }

    public void putAnswer(String key, String value) {
        answerMap.put(key, value);
    }

    public void removeAnswer(String key) {
        answerMap.remove(key);
    }

    /**
     * Returns the stored String typed as Object, or null when the key is absent.
     */
    public Object getAnswer(String key) {
        return answerMap.get(key);
    }

    // 删除本地缓存的答案
    public void saveQuestionInfo() {
        // Builds the key from getInstance() rather than this object's fields, in the same format
        // as saveAnswers. It deletes the saved answer list for the current student and session.
        PreferenceUtil.remove(shareSetKey, shareQuestionKey.concat("_").
                concat(OralSession.getInstance().getStudentId()).
                concat("_").
                concat(OralSession.getInstance().getSessionId()));
    }

    /**
     * Order matters here: the key is built from the ids before release blanks them.
     */
    public void clearSession() {
        saveQuestionInfo();
        release();
    }

    /**
     * When either id is empty the method returns at once and leaves the answers in memory.
     * Otherwise each entry becomes an object in one JSON array string: {q1=A} is stored as
     * [{"key":"q1","value":"A"}]. The map is cleared afterwards even if serialisation threw.
     */
    public void saveAnswers() {
        if (StringUtils.isEmpty(studentId) || StringUtils.isEmpty(sessionId)) {
            return;
        }
        try {
            Iterator<Map.Entry<String, String>> it = answerMap.entrySet().iterator();
            JSONArray array = new JSONArray();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                Object key = entry.getKey();
                Object value = entry.getValue();

                JSONObject object = new JSONObject();
                object.put("key", key);
                object.put("value", value);
                array.put(object);
            }
            PreferenceUtil.putString(shareSetKey, shareQuestionKey.concat("_").
                    concat(studentId).
                    concat("_").
                    concat(sessionId), array.toString());
        } catch (Exception e) {

        }
        answerMap.clear();
    }

    /**
     * Serialises mainDoInfo with Gson under the card key; does nothing when mainDoInfo is null.
     */
    public void saveMainDoInfo() {
        if (mainDoInfo != null) {
            String value = JsonUtils.getGson().toJson(mainDoInfo, OralMainDoInfo.class);
            PreferenceUtil.putString(shareSetKey, shareCardKey.concat("_").
                    concat(studentId).
                    concat("_").
                    concat(sessionId), value);
        }
    }

    /**
     * Reads the card entry with an empty-string default. It returns null when the stored value is
     * null and otherwise returns the Gson result for the stored string.
     */
    public OralMainDoInfo loadMainDoInfo() {
        String cacheInfo = PreferenceUtil.getString(shareSetKey, shareCardKey.concat("_").
                concat(studentId).
                concat("_").
                concat(sessionId), "");
        if (cacheInfo == null) {
            return null;
        } else {
            return JsonUtils.getGson().fromJson(cacheInfo, OralMainDoInfo.class);
        }
    }

    /**
     * Merges the stored JSON array back into answerMap, recreating the map if release set it to
     * null. Stored values overwrite keys already present. Empty stored text adds nothing, and a
     * malformed entry stops the loop but keeps the entries read before it.
     */
    public void loadAnswers() {
        String answers = PreferenceUtil.getString(shareSetKey, shareQuestionKey.concat("_").
                concat(studentId).
                concat("_").
                concat(sessionId), "");
        if (answerMap == null) {
            answerMap = new HashMap<>();
        }
        JSONArray array;

        try {
            if (!StringUtils.isEmpty(answers)) {
                array = new JSONArray(answers);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.getJSONObject(i);
                    String key = object.getString("key");
                    String value = object.getString("value");
                    answerMap.put(key, value);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Clears the ids, names, skip flag, mainDoInfo and answer map, but leaves currentStone,
     * isReady, isFinished and the score levels on this object. Because instance becomes null,
     * those values remain only for code still holding this reference.
     */
    public void release() {
        unregisterEvents();
        studentId = "";
        sessionId = "";
        topicId = "";
        isSkipped = false;
        roleName = "";
        themeName = "";
        mainDoInfo = null;
        answerMap = null;
        instance = null;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public com.sybelio.library.oralcommunication.bean.Stone getCurrentStone() {
        return currentStone;
    }

    public void setCurrentStone(com.sybelio.library.oralcommunication.bean.Stone currentStone) {
        this.currentStone = currentStone;
    }

    /**
     * Finds the current stone by stone_id in stone_list and returns the entry right after it if
     * that entry is not finished. With the list [a, b(finished), c], current a gives null and
     * current b gives c. Returns null when any input is missing, the id is empty or the current
     * stone is last.
     */
    public com.sybelio.library.oralcommunication.bean.Stone getNextStone() {
        if (mainDoInfo == null ||
                currentStone == null ||
                mainDoInfo.stone_list == null ||
                StringUtils.isEmpty(currentStone.stone_id)) {
            return null;
        }
        ArrayList<com.sybelio.library.oralcommunication.bean.Stone> stones = mainDoInfo.stone_list;
        int size = stones.size();
        for (int index = 0; index < size; index++) {
            com.sybelio.library.oralcommunication.bean.Stone stone = stones.get(index);
            if (StringUtils.isEqual(stone.stone_id, currentStone.stone_id)) {
                if (index < size - 1) {
                    com.sybelio.library.oralcommunication.bean.Stone nextStone = stones.get(index + 1);
                    if (!nextStone.is_finished) {
                        return nextStone;
                    }
                }
            }
        }
        return null;
    }

    public String getLearningType() {
        return learningType;
    }

    public void setLearningType(String learningType) {
        this.learningType = learningType;
    }

    public String getObjectiveConfigType() {
        return objectiveConfigType;
    }

    public void setObjectiveConfigType(String objectiveConfigType) {
        this.objectiveConfigType = objectiveConfigType;
    }

    public OralMainDoInfo getMainDoInfo() {
        return mainDoInfo;
    }

    public void setMainDoInfo(OralMainDoInfo mainDoInfo) {
        this.mainDoInfo = mainDoInfo;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public boolean isStoneUpdated() {
        return isStoneUpdated;
    }

    public void setStoneUpdated(boolean stoneUpdated) {
        isStoneUpdated = stoneUpdated;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public boolean isSoundEnabled() {
        return isSoundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        isSoundEnabled = soundEnabled;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public boolean isSkipped() {
        return isSkipped;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setScoreLevels(ArrayList<ScoreLevel> scoreLevels) {
        this.scoreLevels = scoreLevels;
    }

    /**
     * 计算星级
     */
    public int calculateStar(float level, float totalScore, float accuracy) {
        // One star is the default, and also the result when scoreLevels is empty or no level
        // matches.
        int star = 1;
        if (scoreLevels == null || scoreLevels.size() == 0) {
            return star;
        }
        // Whether level is -1, 0 or any other value, the scan is the same: the first ScoreLevel
        // whose ranges contain the scores gives the star.
        if (level != -1) {
            if (level != 0) {
                for (ScoreLevel scoreLevel : scoreLevels) {
                    // A level with both pronunciation bounds set (not -1) needs accuracy and
                    // totalScore inside its inclusive ranges; any other level checks only
                    // totalScore. For example, a level with integrity 60–80 and pronunciation
                    // bounds of -1 gives its star for totalScore 70, whatever the accuracy.
                    if (scoreLevel.pronunciationMinScore != -1 && scoreLevel.pronunciationMaxScore != -1) {
                        if (accuracy <= scoreLevel.pronunciationMaxScore && accuracy >= scoreLevel.pronunciationMinScore &&
                                totalScore <= scoreLevel.integrityMaxScore && totalScore >= scoreLevel.integrityMinScore) {
                            star = scoreLevel.star;
                            break;
                        }
                    } else {
                        if (totalScore <= scoreLevel.integrityMaxScore && totalScore >= scoreLevel.integrityMinScore) {
                            star = scoreLevel.star;
                            break;
                        }
                    }
                }
            } else {
                for (ScoreLevel scoreLevel : scoreLevels) {
                    if (scoreLevel.pronunciationMinScore != -1 && scoreLevel.pronunciationMaxScore != -1) {
                        if (accuracy <= scoreLevel.pronunciationMaxScore && accuracy >= scoreLevel.pronunciationMinScore &&
                                totalScore <= scoreLevel.integrityMaxScore && totalScore >= scoreLevel.integrityMinScore) {
                            star = scoreLevel.star;
                            break;
                        }
                    } else {
                        if (totalScore <= scoreLevel.integrityMaxScore && totalScore >= scoreLevel.integrityMinScore) {
                            star = scoreLevel.star;
                            break;
                        }
                    }
                }
            }
        } else {
            for (ScoreLevel scoreLevel : scoreLevels) {
                if (scoreLevel.pronunciationMinScore != -1 && scoreLevel.pronunciationMaxScore != -1) {
                    if (accuracy <= scoreLevel.pronunciationMaxScore && accuracy >= scoreLevel.pronunciationMinScore &&
                            totalScore <= scoreLevel.integrityMaxScore && totalScore >= scoreLevel.integrityMinScore) {
                        star = scoreLevel.star;
                        break;
                    }
                } else {
                    if (totalScore <= scoreLevel.integrityMaxScore && totalScore >= scoreLevel.integrityMinScore) {
                        star = scoreLevel.star;
                        break;
                    }
                }
            }
        }

        return star;
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // event.data is cast to a stone id String. For 11001, null data marks the session skipped
        // and touches no stone; 11005 and 11010 ignore null data.
        switch (event.code) {
            case 11001:
                if(event.data == null){
                    isSkipped = true;
                    break;
                }
                isStoneUpdated = true;
                markStoneTagFinish((String) event.data);
                break;
            case 11005:
                if (event.data == null) {
                    break;
                }
                isStoneUpdated = true;
                markStoneInteractive((String) event.data);
                break;
            case 11010:
                if (event.data == null) {
                    break;
                }
                isStoneUpdated = true;
                markStoneTagOpen((String) event.data);
                break;
        }
    }

    /**
     * 标记 tag 已播放完
     */
    private void markStoneTagFinish(String stoneId) {
        // Without mainDoInfo the flag is set on currentStone, whatever id was received.
        if (mainDoInfo == null) {
            currentStone.isTagFinish = true;
            return;
        }
        if (mainDoInfo.stone_list == null) {
            return;
        }
        // Only the first stone with a matching id is marked; the other two mark methods follow the
        // same rule.
        for (com.sybelio.library.oralcommunication.bean.Stone stone : mainDoInfo.stone_list) {
            if (StringUtils.isEqual(stoneId, stone.stone_id)) {
                stone.isTagFinish = true;
                break;
            }
        }
    }

    /**
     * 标记 interactive 已播放完
     */
    private void markStoneInteractive(String stoneId) {
        if (mainDoInfo == null) {
            return;
        }
        if (mainDoInfo.stone_list == null) {
            return;
        }
        for (com.sybelio.library.oralcommunication.bean.Stone stone : mainDoInfo.stone_list) {
            if (StringUtils.isEqual(stoneId, stone.stone_id)) {
                stone.isInteractiveProcess = true;
                break;
            }
        }
    }

    /**
     * 标记 tag 已打开
     */
    private void markStoneTagOpen(String stoneId) {
        if (mainDoInfo == null) {
            return;
        }
        if (mainDoInfo.stone_list == null) {
            return;
        }
        for (com.sybelio.library.oralcommunication.bean.Stone stone : mainDoInfo.stone_list) {
            if (StringUtils.isEqual(stoneId, stone.stone_id)) {
                stone.isTagOpen = true;
                break;
            }
        }
    }

    /**
     * Returns 0 when no info or no stone list is loaded.
     */
    public int getStoneCount() {
        if (mainDoInfo == null || mainDoInfo.stone_list == null) {
            return 0;
        } else {
            return mainDoInfo.stone_list.size();
        }
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeName() {
        return themeName;
    }
}

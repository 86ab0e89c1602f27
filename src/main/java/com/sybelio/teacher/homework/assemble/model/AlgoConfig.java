/*
 * Turns the smart question configuration JSON into five flat lists of option items: algo types,
 * difficulties, question counts, knowledge points and content types. parse reads one of two JSON
 * layouts, chosen by the school stage, and always builds and returns a new AlgoConfig. The shared
 * instance from getInstance only serves as the way in to parse, and parse never writes into its
 * lists. Knowledge point and content type items carry the key of the algo type they came with.
 * Difficulty and count items carry either that key or ALL, and the presenter filters every list by
 * the current algo type through these tags.
 */
package com.sybelio.teacher.homework.assemble.model;

import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlgoConfig implements Serializable {

    /**
     * Key names read from the JSON. KEY_ALGO_TYPE does double duty: in the grouped layout it is a
     * "type" value that marks a group, and in the per-type layout it is a field name.
     */
    private static String KEY_ALGO_TYPE = "algoType";

    private static String KEY_ALGO_TYPE_NAME = "algoTypeName";

    private static String KEY_STAR = "star";

    private static String KEY_DIFFICULTY = "difficulty";

    /**
     * questionsCount is a field in the per-type layout. questionCount is a "type" value in the
     * grouped layout, and its number sits under count.
     */
    private static String KEY_QUESTIONS_COUNT = "questionsCount";

    private static String KEY_QUESTION_COUNT = "questionCount";

    private static String KEY_KNOWLEDGE_POINTS = "knowledgePoints";

    private static String KEY_TYPE = "type";

    private static String KEY_NAME = "name";

    private static String KEY_IS_SELECTED = "isSelected";

    private static String KEY_DATA = "data";

    private static String KEY_COUNT = "count";

    private static String KEY_ID = "id";

    /**
     * Tag given to difficulty and count items from the grouped layout. The presenter's lookups
     * treat an item with this tag as matching any algo type.
     */
    public static String ALL = "all";

    private static String KEY_CONTENT_TYPES = "contentTypes";

    /**
     * Shared object used only to call parse; parse leaves its own lists untouched.
     */
    private static AlgoConfig INSTANCE = new AlgoConfig();

    /**
     * Items in different lists are linked by their algoType tag, not by position.
     */
    public ArrayList<AlgoTypeItem> algoTypes;

    public ArrayList<DifficultyItem> difficulties;

    public ArrayList<QuestionCountItem> questionCounts;

    public ArrayList<KnowledgePointItem> knowledgePoints;

    public ArrayList<ContentTypeItem> contentTypes;

    public static AlgoConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Every list starts empty and non-null. parse relies on this when it adds difficulties, counts
     * and content types without a null check.
     */
    public AlgoConfig() {
        algoTypes = new ArrayList<AlgoTypeItem>();
        difficulties = new ArrayList<DifficultyItem>();
        questionCounts = new ArrayList<QuestionCountItem>();
        knowledgePoints = new ArrayList<KnowledgePointItem>();
        contentTypes = new ArrayList<ContentTypeItem>();
    }

    /**
     * Any ktwelve other than PRIMARY_SCHOOL or INFANT selects the grouped layout, and those two
     * select the per-type layout. On a JSONException the stack trace is printed and the partly
     * filled config is returned, keeping every item added before the failing element.
     */
    public AlgoConfig parse(String config, String ktwelve) {
        AlgoConfig algoConfig = new AlgoConfig();

        // Grouped example:
        // [{"type":"star","count":2},{"type":"questionCount","count":15},{"type":"algoType","data":[{"type":"X","name":"N","isSelected":true}]}]
        // gives difficulties [2 tagged all], questionCounts [15 tagged all] and algoTypes [X named
        // N, selected]. An entry with any other type is skipped.
        if (!StringUtils.isEquals(ktwelve, "PRIMARY_SCHOOL") && !StringUtils.isEquals(ktwelve, "INFANT")) {
            // Entries are grouped by their "type" field
            try {
                JSONArray array = new JSONArray(config);

                if (algoConfig.algoTypes == null) {
                    algoConfig.algoTypes = new ArrayList<AlgoTypeItem>();
                } else {
                    algoConfig.algoTypes.clear();
                }
                if (algoConfig.knowledgePoints == null) {
                    algoConfig.knowledgePoints = new ArrayList<KnowledgePointItem>();
                } else {
                    algoConfig.knowledgePoints.clear();
                }

                if (array != null && array.length() > 0) {
                    JSONObject jsonObject;
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        // Each element must be an object; otherwise getJSONObject throws and
                        // parsing ends in the catch below.
                        jsonObject = array.getJSONObject(index);
                        String type = jsonObject.optString(KEY_TYPE);

                        if (StringUtils.isEquals(type, KEY_ALGO_TYPE)) {
                            // getJSONArray throws when an algoType group has no data array, which
                            // ends parsing through the catch.
                            JSONArray algoTypeArray = jsonObject.getJSONArray(KEY_DATA);
                            if (algoTypeArray != null && algoTypeArray.length() > 0) {
                                int algoTypeLength = algoTypeArray.length();
                                for (int algoTypeIndex = 0; algoTypeIndex < algoTypeLength; algoTypeIndex++) {
                                    JSONObject algoTypeJsonObject = algoTypeArray.getJSONObject(algoTypeIndex);
                                    AlgoTypeItem algoTypeItem = new AlgoTypeItem();
                                    // An algo type without isSelected is unselected, because
                                    // optBoolean defaults to false. Knowledge points and content
                                    // types below default to selected instead.
                                    algoTypeItem.selected = algoTypeJsonObject.optBoolean(KEY_IS_SELECTED);
                                    algoTypeItem.name = algoTypeJsonObject.optString(KEY_NAME);
                                    algoTypeItem.algoType = algoTypeJsonObject.optString(KEY_TYPE);
                                    algoConfig.algoTypes.add(algoTypeItem);

                                    // Knowledge points and content types are optional objects that
                                    // wrap a data array. A missing object or a missing data array
                                    // adds nothing.
                                    JSONObject knowledgeObject = algoTypeJsonObject.optJSONObject(KEY_KNOWLEDGE_POINTS);
                                    if (knowledgeObject != null) {
                                        JSONArray knowledgeArray = knowledgeObject.optJSONArray(KEY_DATA);
                                        int konwledgeLength = knowledgeArray == null ? 0 : knowledgeArray.length();
                                        for (int knowledgeIndex = 0; knowledgeIndex < konwledgeLength; knowledgeIndex++) {
                                            JSONObject knowledgeJsonObject = knowledgeArray.getJSONObject(knowledgeIndex);
                                            KnowledgePointItem knowledgePointItem = new KnowledgePointItem();
                                            knowledgePointItem.selected = knowledgeJsonObject.optBoolean(KEY_IS_SELECTED,
                                                    true);
                                            knowledgePointItem.name = knowledgeJsonObject.optString(KEY_NAME);
                                            knowledgePointItem.id = knowledgeJsonObject.optString(KEY_ID);
                                            // Tags the child with its parent's key so the
                                            // presenter shows only the points of the current algo
                                            // type.
                                            knowledgePointItem.algoType = algoTypeItem.algoType;
                                            algoConfig.knowledgePoints.add(knowledgePointItem);
                                        }
                                    }

                                    JSONObject contentObject = algoTypeJsonObject.optJSONObject(KEY_CONTENT_TYPES);
                                    if (contentObject != null) {
                                        JSONArray contentArray = contentObject.optJSONArray(KEY_DATA);
                                        int contentLength = contentArray == null ? 0 : contentArray.length();
                                        for (int contentIndex = 0; contentIndex < contentLength; contentIndex++) {
                                            JSONObject contentJsonObject = contentArray.getJSONObject(contentIndex);
                                            ContentTypeItem contentTypeItem = new ContentTypeItem();
                                            contentTypeItem.selected = contentJsonObject.optBoolean(KEY_IS_SELECTED,
                                                    true);
                                            contentTypeItem.name = contentJsonObject.optString(KEY_NAME);
                                            contentTypeItem.id = contentJsonObject.optString(KEY_ID);
                                            contentTypeItem.algoType = algoTypeItem.algoType;
                                            algoConfig.contentTypes.add(contentTypeItem);
                                        }
                                    }

                                }
                            }
                        } else if (StringUtils.isEquals(type, KEY_STAR)) {
                            // Each star entry adds one difficulty tagged ALL. The presenter takes
                            // the first match in list order, so when there are several only the
                            // first is used.
                            DifficultyItem difficultyItem = new DifficultyItem();
                            // optInt yields 0 when count is absent or not a number.
                            difficultyItem.difficulty = jsonObject.optInt(KEY_COUNT);
                            difficultyItem.algoType = ALL;
                            algoConfig.difficulties.add(difficultyItem);
                        } else if (StringUtils.isEquals(type, KEY_QUESTION_COUNT)) {
                            QuestionCountItem questionCountItem = new QuestionCountItem();
                            questionCountItem.count = jsonObject.optInt(KEY_COUNT);
                            questionCountItem.algoType = ALL;
                            algoConfig.questionCounts.add(questionCountItem);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Each entry describes one algo type with its own settings
            try {
                // Per-type example:
                // [{"algoType":"X","algoTypeName":"N","difficulty":3,"questionsCount":10,"knowledgePoints":[{"id":"k1","name":"a"}]}]
                // gives one unselected algo type X named N, difficulty 3 and count 10 both tagged
                // X, and knowledge point k1, selected and tagged X.
                JSONArray array = new JSONArray(config);

                if (algoConfig.algoTypes == null) {
                    algoConfig.algoTypes = new ArrayList<AlgoTypeItem>();
                } else {
                    algoConfig.algoTypes.clear();
                }
                if (algoConfig.knowledgePoints == null) {
                    algoConfig.knowledgePoints = new ArrayList<KnowledgePointItem>();
                } else {
                    algoConfig.knowledgePoints.clear();
                }

                if (array != null && array.length() > 0) {
                    JSONObject jsonObject;
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        jsonObject = array.getJSONObject(index);
                        AlgoTypeItem algoTypeItem = new AlgoTypeItem();
                        // In this layout the name comes from algoTypeName and the key from
                        // algoType, not from name and type as in the grouped layout.
                        algoTypeItem.selected = jsonObject.optBoolean(KEY_IS_SELECTED);
                        algoTypeItem.name = jsonObject.optString(KEY_ALGO_TYPE_NAME);
                        algoTypeItem.algoType = jsonObject.optString(KEY_ALGO_TYPE);
                        algoConfig.algoTypes.add(algoTypeItem);

                        DifficultyItem difficultyItem = new DifficultyItem();
                        difficultyItem.difficulty = jsonObject.optInt(KEY_DIFFICULTY);
                        difficultyItem.algoType = jsonObject.optString(KEY_ALGO_TYPE);
                        algoConfig.difficulties.add(difficultyItem);

                        QuestionCountItem questionCountItem = new QuestionCountItem();
                        questionCountItem.count = jsonObject.optInt(KEY_QUESTIONS_COUNT);
                        questionCountItem.algoType = jsonObject.optString(KEY_ALGO_TYPE);
                        algoConfig.questionCounts.add(questionCountItem);

                        // Unlike contentTypes, knowledgePoints is required. getJSONArray throws
                        // when it is absent, and parsing stops with the items gathered so far,
                        // including this entry's algo type, difficulty and count.
                        JSONArray knowledgeArray = jsonObject.getJSONArray(KEY_KNOWLEDGE_POINTS);
                        if (knowledgeArray != null && knowledgeArray.length() > 0) {
                            int knowledgeLength = knowledgeArray.length();
                            for (int knowledgeIndex = 0; knowledgeIndex < knowledgeLength; knowledgeIndex++) {
                                JSONObject knowledgeJsonObject = knowledgeArray.getJSONObject(knowledgeIndex);
                                KnowledgePointItem knowledgePointItem = new KnowledgePointItem();
                                knowledgePointItem.selected = knowledgeJsonObject.optBoolean(KEY_IS_SELECTED, true);
                                knowledgePointItem.name = knowledgeJsonObject.optString(KEY_NAME);
                                knowledgePointItem.id = knowledgeJsonObject.optString(KEY_ID);
                                knowledgePointItem.algoType = algoTypeItem.algoType;
                                algoConfig.knowledgePoints.add(knowledgePointItem);
                            }
                        }

                        // Here contentTypes is a plain optional array, not an object that wraps
                        // data.
                        JSONArray contentArray = jsonObject.optJSONArray(KEY_CONTENT_TYPES);
                        if (contentArray != null) {
                            int contentLength = contentArray.length();
                            for (int contentIndex = 0; contentIndex < contentLength; contentIndex++) {
                                JSONObject contentJsonObject = contentArray.getJSONObject(contentIndex);
                                ContentTypeItem contentTypeItem = new ContentTypeItem();
                                contentTypeItem.selected = contentJsonObject.optBoolean(KEY_IS_SELECTED, true);
                                contentTypeItem.name = contentJsonObject.optString(KEY_NAME);
                                contentTypeItem.id = contentJsonObject.optString(KEY_ID);
                                contentTypeItem.algoType = algoTypeItem.algoType;
                                algoConfig.contentTypes.add(contentTypeItem);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return algoConfig;
    }
}

/*
 * Runs the smart question settings page. handleIntent reads the config and extra JSON from the
 * Intent, and refresh parses the config with AlgoConfig and pushes algo types, knowledge points,
 * content types, difficulty and question count to the HomeworkTypeView. The algoType field holds
 * the key of the chosen algo type, and most lookups keep only items tagged with it or with
 * AlgoConfig.ALL. User actions change the parsed items in place and rebind the lists.
 * startPractice sends one of two requests depending on the stage, with this presenter as callback.
 * onSuccess and onError hide the upload dialog, then show a tip or finish the Activity.
 */
package com.sybelio.teacher.homework.assemble.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.adapter.AssembleQuestionAdapter;
import com.sybelio.teacher.adapter.SceneNameAdapter;
import com.sybelio.teacher.api.ExerciseRequestParams;
import com.sybelio.teacher.api.IntelligenceDataRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherIntelligenceResponse;
import com.sybelio.teacher.callback.UploadProgressView;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherIntelligenceBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.assemble.model.AlgoConfig;
import com.sybelio.teacher.homework.assemble.model.AlgoTypeItem;
import com.sybelio.teacher.homework.assemble.model.ContentTypeItem;
import com.sybelio.teacher.homework.assemble.model.DifficultyItem;
import com.sybelio.teacher.homework.assemble.model.KnowledgePointItem;
import com.sybelio.teacher.homework.assemble.model.QuestionCountItem;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.HomeworkTypeView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the smart question settings page. The Context passed in must implement ErrorViewListener,
 * UploadProgressView and HomeworkTypeView, or the constructor casts throw ClassCastException.
 */
public class SmartProPresenter extends BaseErrorPresenter implements RequestCallback {

    // Pseudo positions meaning "select all" and "deselect all"
    public static final int MODE_SELECT_ALL = -1;

    public static final int MODE_DESELECT_ALL = -2;

    /**
     * Header texts the bind methods hand to showKnowledgeSelectAllTitle and
     * showContentTypeSelectAllTitle.
     */
    public static final String SELECT_ALL_TEXT = "全选";

    public static final String DESELECT_ALL_TEXT = "取消全选";

    /**
     * Inclusive range for question counts. adjustQuestionCount clamps into it, and
     * syncQuestionCount displays the default when the stored count lies outside it.
     */
    public static final int MIN_QUESTION_COUNT = 3;

    public static final int MAX_QUESTION_COUNT = 50;

    /**
     * questionCount starts at this value and is read only as that display fallback.
     */
    private static final int DEFAULT_QUESTION_COUNT = 15;

    private BaseAdapter contentTypeAdapter;

    /**
     * Built by refresh, for PRIMARY_SCHOOL only, as algoType, difficulty, question count, selected
     * knowledge point count and selected content type count joined by commas, e.g. "X,3,15,4,2".
     * startPractice logs it next to clickStatParams.
     */
    private StringBuffer showStatParams;

    /**
     * Built by startPractice in the same comma form. The branch for stages other than
     * PRIMARY_SCHOOL leaves out the content type count.
     */
    private StringBuffer clickStatParams;

    private HomeworkTypeView view;

    private BaseErrorPresenter.ErrorViewListener listener;

    private UploadProgressView callback;

    private BaseAdapter knowledgeAdapter;

    private BaseAdapter algoTypeAdapter;

    /**
     * Set only by refresh. The other methods that read it do so without a null check, so
     * handleIntent, which ends in refresh, has to run first.
     */
    private AlgoConfig algoConfig;

    /**
     * Key of the selected algo type, set by bindAlgoTypes and selectAlgoType. It stays null until
     * some item is selected, and it filters the lists and the difficulty and count lookups.
     */
    private String algoType;

    /**
     * Name of the selected algo type. onSuccess writes it into the stored result.
     */
    private String algoTypeName;

    private int questionCount = DEFAULT_QUESTION_COUNT;

    /**
     * Set in handleIntent: the current section id for PRIMARY_SCHOOL and INFANT, and the teacher's
     * subject for other stages. getDifficulty compares it with subject.
     */
    private String subjectName;

    private String source;

    private String packageName;

    private String intelligenceJson;

    private String intelligenceExtra;

    private Context context;

    private String objectiveConfigId;

    /**
     * Subject taken from the extra JSON. When it differs from subjectName, getDifficulty returns
     * -1.
     */
    private String subject;

    private String stage;

    /**
     * Both start as empty strings. handleIntent overwrites them with optString results, which are
     * also empty for absent keys, and leaves them as they are when the extra fails to parse.
     */
    private String from = "";

    private String type = "";

    private String packageId;

    public SmartProPresenter(Context context) {
        this.context = context;
        listener = (ErrorViewListener) context;
        callback = (UploadProgressView) context;
        view = (HomeworkTypeView) context;
        // stage picks the JSON layout in AlgoConfig.parse, decides below whether the list adapters
        // are created, and selects the request type in startPractice.
        stage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        // For other stages the three adapter fields stay null, and the bind methods pass null to
        // the view.
        if (StringUtils.isEquals(stage, "PRIMARY_SCHOOL") || StringUtils.isEquals(stage, "INFANT")) {
            algoTypeAdapter = new SceneNameAdapter(this.context);
            knowledgeAdapter = new AssembleQuestionAdapter(this.context);
            contentTypeAdapter = new AssembleQuestionAdapter(this.context);
        }

    }

    @Override
    public void init() {

    }

    /**
     * Reads both extras, fills the request and statistics fields from the extra JSON, logs the
     * page show and ends with refresh, which builds algoConfig. A JSONException in the extra only
     * prints its stack trace, so the fields keep their defaults and refresh still runs.
     */
    @Override
    public void handleIntent(Intent intent) {
        intelligenceJson = intent.getStringExtra("show_intelligence");
        intelligenceExtra = intent.getStringExtra("show_intelligence_extra");

        try {
            JSONObject extraObject = new JSONObject(intelligenceExtra);
            source = extraObject.optString("source");
            packageName = extraObject.optString("packageName");
            packageId = extraObject.optString("packageID");
            subject = extraObject.optString("subject");
            from = extraObject.optString("from");
            type = extraObject.optString("type");
            objectiveConfigId = extraObject.optString("objectiveConfigId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // PRIMARY_SCHOOL and INFANT take subjectName from the current section id, while other
        // stages take the teacher's subject; each path logs its own statistics event.
        if (StringUtils.isEquals(stage, "PRIMARY_SCHOOL") || StringUtils.isEquals(stage, "INFANT")) {
            subjectName = HomeworkDataStore.getInstance().getCurrentSectionId();
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_tongbu_SmartProQues_page_show", subjectName,
                    source, packageName);
        } else {
            subjectName = TeacherInfoData.getInstance().getTeacherInfoItem().subject;
            StatisticsHelper.logWithArgs("m_j7ylXA1O", "page_SmartProQues", subjectName, source);
        }

        refresh();
    }

    /**
     * Parses intelligenceJson again on every call, so any selection or value changed since the
     * last call is replaced by the config's values.
     */
    @Override
    public void refresh() {
        algoConfig = AlgoConfig.getInstance().parse(intelligenceJson, stage);

        if (view != null && algoConfig != null) {
            // bindAlgoTypes runs first because it sets algoType, which the counts, bindings and
            // the difficulty and count sync below all filter on.
            if (algoConfig.algoTypes != null) {
                bindAlgoTypes();
            }

            // Visibility depends on whether the current algo type has any matching items at all,
            // selected or not. The list is bound only when it will be shown.
            if (algoConfig.knowledgePoints != null && countSelectedKnowledge() > 0) {
                bindKnowledgePoints();
                view.setKnowledgeVisibility(View.VISIBLE);
            } else {
                view.setKnowledgeVisibility(View.GONE);
            }

            if (algoConfig.contentTypes != null && countSelectedContentTypes() > 0) {
                bindContentTypes();
                view.setContentTypeVisibility(View.VISIBLE);
            } else {
                view.setContentTypeVisibility(View.GONE);
            }

            syncDifficulty();
            syncQuestionCount();

            // Only PRIMARY_SCHOOL builds showStatParams. The two counts cover selected items of
            // every algo type, not only the current one, and any exception is swallowed.
            if (StringUtils.isEquals(stage, "PRIMARY_SCHOOL")) {
                try {

                    int knowledgeCount = algoConfig.knowledgePoints.size();
                    int knowledgeSelectedNum = 0;
                    for (int k = 0; k < knowledgeCount; k++) {
                        if (algoConfig.knowledgePoints.get(k).selected) {
                            knowledgeSelectedNum++;
                        }
                    }

                    int contentCount = algoConfig.contentTypes.size();
                    int contentSelectedNum = 0;
                    for (int k = 0; k < contentCount; k++) {
                        if (algoConfig.contentTypes.get(k).selected) {
                            contentSelectedNum++;
                        }
                    }

                    showStatParams = new StringBuffer();
                    showStatParams.append(algoType).append(",").append(getDifficulty()).append(",")
                            .append(getQuestionCount()).append(",").append(knowledgeSelectedNum).append(",")
                            .append(contentSelectedNum);

                } catch (Exception e) {

                }

            }

        }

    }

    /**
     * Shows the raw value from getDifficulty, including -1 on a subject mismatch and 0 when no
     * item matches.
     */
    private void syncDifficulty() {
        int difficulty = getDifficulty();
        view.showDifficulty(difficulty);
    }

    /**
     * Only the display falls back. A stored 0 or 60 shows as 15 while the item keeps its value, so
     * startPractice still sees 0 or 60; a stored 20 shows as 20.
     */
    private void syncQuestionCount() {
        int count = getQuestionCount();
        if (count < MIN_QUESTION_COUNT || count > MAX_QUESTION_COUNT) {
            count = questionCount;
        }
        view.showQuestionCount(count);
    }

    /**
     * Returns -1 when the extra's subject differs from subjectName. Otherwise it returns the first
     * difficulty item, in list order, tagged with algoType or ALL, or 0 when none matches. With
     * per-type items [2 tagged X, 4 tagged Y] and algoType Y, this gives 4.
     */
    private int getDifficulty() {
        if (StringUtils.isNotEquals(subject, subjectName)) {
            return -1;
        }
        if (algoConfig.difficulties != null && algoConfig.difficulties.size() > 0) {
            for (DifficultyItem difficultyItem : algoConfig.difficulties) {
                if (StringUtils.isEquals(difficultyItem.algoType, algoType)
                        || StringUtils.isEquals(difficultyItem.algoType, AlgoConfig.ALL)) {
                    return difficultyItem.difficulty;
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Writes to the same first match that getDifficulty reads, and does nothing when none matches.
     * An ALL item is shared, so in the grouped layout a change applies to every algo type, while a
     * per-type item changes only the current one.
     */
    private void setDifficulty(int difficulty) {
        if (algoConfig.difficulties != null && algoConfig.difficulties.size() > 0) {
            for (DifficultyItem difficultyItem : algoConfig.difficulties) {
                if (StringUtils.isEquals(difficultyItem.algoType, algoType)
                        || StringUtils.isEquals(difficultyItem.algoType, AlgoConfig.ALL)) {
                    difficultyItem.difficulty = difficulty;
                    return;
                }
            }
        }
    }

    /**
     * Same first-match rule as getDifficulty but without the subject check; returns 0 when no item
     * matches.
     */
    private int getQuestionCount() {
        if (algoConfig.questionCounts != null && algoConfig.questionCounts.size() > 0) {
            for (QuestionCountItem questionCountItem : algoConfig.questionCounts) {
                if (StringUtils.isEquals(questionCountItem.algoType, algoType)
                        || StringUtils.isEquals(questionCountItem.algoType, AlgoConfig.ALL)) {
                    return questionCountItem.count;
                }
            }
        }
        return 0;
    }

    /**
     * Stores count without a range check; adjustQuestionCount clamps before calling it. Nothing
     * changes when no item matches.
     */
    public void setQuestionCount(int count) {
        if (algoConfig.questionCounts != null && algoConfig.questionCounts.size() > 0) {
            for (QuestionCountItem questionCountItem : algoConfig.questionCounts) {
                if (StringUtils.isEquals(questionCountItem.algoType, algoType)
                        || StringUtils.isEquals(questionCountItem.algoType, AlgoConfig.ALL)) {
                    questionCountItem.count = count;
                    return;
                }
            }
        }
    }

    /**
     * Builds parallel name and flag lists in config order for the adapter. Each selected item sets
     * algoType and shows its name, so with several selected the last one wins, and with none
     * selected algoType keeps its previous value.
     */
    private void bindAlgoTypes() {
        int algoTypeCount = algoConfig.algoTypes.size();
        ArrayList<String> algoNames = new ArrayList<String>();
        ArrayList<Boolean> algoSelected = new ArrayList<Boolean>();
        AlgoTypeItem algoTypeItem;
        for (int i = 0; i < algoTypeCount; i++) {
            algoTypeItem = algoConfig.algoTypes.get(i);
            algoNames.add(algoTypeItem.name);
            algoSelected.add(algoTypeItem.selected);

            if (algoTypeItem.selected) {
                algoType = algoTypeItem.algoType;
                algoTypeName = algoTypeItem.name;
                view.showAlgoTypeName(algoTypeItem.name);
            }
        }
        // The lists reach the adapter only when it is a SceneNameAdapter.
        if (algoTypeAdapter instanceof SceneNameAdapter) {
            ((SceneNameAdapter) algoTypeAdapter).names = algoNames;
            ((SceneNameAdapter) algoTypeAdapter).selectedFlags = algoSelected;
        }
        view.setAlgoTypeAdapter(algoTypeAdapter);
    }

    /**
     * Content types fill the content type list. The header offers "select all" as soon as one
     * shown item is unselected, otherwise "deselect all", including when nothing is shown.
     */
    private void bindContentTypes() {
        int knowledgeCount = algoConfig.contentTypes.size();
        ArrayList<String> knowledgeNames = new ArrayList<String>();
        ArrayList<Boolean> knowledgeSelected = new ArrayList<Boolean>();
        ContentTypeItem contentTypeItem;
        String title = DESELECT_ALL_TEXT;
        for (int i = 0; i < knowledgeCount; i++) {
            contentTypeItem = algoConfig.contentTypes.get(i);

            // Lists only items of the current algo type or tagged ALL, and their order here
            // defines the positions that selectContentType counts.
            if (StringUtils.isEquals(contentTypeItem.algoType, algoType)
                    || StringUtils.isEquals(contentTypeItem.algoType, AlgoConfig.ALL)) {
                knowledgeNames.add(contentTypeItem.name);
                knowledgeSelected.add(contentTypeItem.selected);
                if (!contentTypeItem.selected) {
                    title = SELECT_ALL_TEXT;
                }
            }

        }

        view.showContentTypeSelectAllTitle(title);

        if (contentTypeAdapter instanceof AssembleQuestionAdapter) {
            ((AssembleQuestionAdapter) contentTypeAdapter).questions = knowledgeNames;
            ((AssembleQuestionAdapter) contentTypeAdapter).selectedFlags = knowledgeSelected;
        }
        view.setContentTypeAdapter(contentTypeAdapter);

    }

    /**
     * Knowledge points fill the knowledge list. The header rule is the same as for
     * content types.
     */
    private void bindKnowledgePoints() {
        int knowledgeCount = algoConfig.knowledgePoints.size();
        ArrayList<String> knowledgeNames = new ArrayList<String>();
        ArrayList<Boolean> knowledgeSelected = new ArrayList<Boolean>();
        KnowledgePointItem knowledgePointItem;
        String title = DESELECT_ALL_TEXT;
        for (int i = 0; i < knowledgeCount; i++) {
            knowledgePointItem = algoConfig.knowledgePoints.get(i);
            // Same filter as for content types. The order here is the position order that
            // selectKnowledge counts.
            if (StringUtils.isEquals(knowledgePointItem.algoType, algoType)
                    || StringUtils.isEquals(knowledgePointItem.algoType, AlgoConfig.ALL)) {
                knowledgeNames.add(knowledgePointItem.name);
                knowledgeSelected.add(knowledgePointItem.selected);
                if (!knowledgePointItem.selected) {
                    title = SELECT_ALL_TEXT;
                }
            }
        }
        view.showKnowledgeSelectAllTitle(title);

        if (knowledgeAdapter instanceof AssembleQuestionAdapter) {
            ((AssembleQuestionAdapter) knowledgeAdapter).questions = knowledgeNames;
            ((AssembleQuestionAdapter) knowledgeAdapter).selectedFlags = knowledgeSelected;
        }
        view.setKnowledgeAdapter(knowledgeAdapter);
    }

    /**
     * Counts every item that matches the current algo type or ALL, whatever its selected flag.
     * refresh and selectAlgoType hide the knowledge list when the result is 0.
     */
    private int countSelectedKnowledge() {
        int count = 0;
        for (KnowledgePointItem knowledgePointItem : algoConfig.knowledgePoints) {
            if (StringUtils.isEquals(knowledgePointItem.algoType, algoType)
                    || StringUtils.isEquals(knowledgePointItem.algoType, AlgoConfig.ALL)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same count for content types; it drives the content type list's visibility.
     */
    private int countSelectedContentTypes() {
        int count = 0;
        for (ContentTypeItem contentTypeItem : algoConfig.contentTypes) {
            if (StringUtils.isEquals(contentTypeItem.algoType, algoType)
                    || StringUtils.isEquals(contentTypeItem.algoType, AlgoConfig.ALL)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts below 3 are rejected through showTip. Otherwise showUploadDialog runs before the request is
     * built.
     */
    public void startPractice() {

        // Uses the stored count, not the value syncQuestionCount displays, so a configured 0 is
        // rejected even though 15 is shown.
        int currentQuestionCount = getQuestionCount();
        if (currentQuestionCount < 3) {
            callback.showTip("不能少于3道题");
        } else {
            if (callback != null) {
                callback.showUploadDialog();
            }
            // Only PRIMARY_SCHOOL sends IntelligenceDataRequest; INFANT and every other stage use
            // ExerciseRequestParams below.
            if (StringUtils.isEquals(stage, "PRIMARY_SCHOOL")) {
                try {
                    // This object is the payload passed to IntelligenceDataRequest at the end of
                    // the branch.
                    JSONObject statistics = new JSONObject();
                    statistics.put("difficulty", getDifficulty());
                    statistics.put("question_count", getQuestionCount());
                    statistics.put("algo_type", algoType);
                    HomeworkDataStore homeworkDataStore = HomeworkDataStore.getInstance();
                    statistics.put("clazzid_groupid_list", homeworkDataStore.getClazzGroupIds());
                    statistics.put("book_id", homeworkDataStore.getBookId());
                    statistics.put("unit_id", homeworkDataStore.getUnitId());
                    statistics.put("section_ids", homeworkDataStore.getPracticeId());
                    statistics.put("objective_config_id", objectiveConfigId);
                    statistics.put("type", type);

                    StringBuffer sb = new StringBuffer();
                    int knowledgePointSize = algoConfig.knowledgePoints.size();
                    KnowledgePointItem knowledgePointItem;
                    int knowledgePointSelectNum = 0;
                    // Collects the ids of selected points tagged exactly with algoType, so
                    // ALL-tagged points are not sent here. Ids k1 and k2 build "k1,k2,", and the
                    // trailing comma is cut to give "k1,k2". With none selected, kp_ids is left
                    // out.
                    for (int n = 0; n < knowledgePointSize; n++) {
                        knowledgePointItem = algoConfig.knowledgePoints.get(n);
                        if (knowledgePointItem.selected) {
                            if (StringUtils.isEquals(knowledgePointItem.algoType, algoType)) {
                                sb.append(knowledgePointItem.id).append(",");
                                knowledgePointSelectNum++;
                            }
                        }
                    }
                    if (sb != null && sb.length() > 0) {
                        statistics.put("kp_ids", sb.substring(0, sb.length() - 1));
                    }

                    StringBuffer contentSb = new StringBuffer();
                    int contentTypesSize = algoConfig.contentTypes.size();
                    ContentTypeItem contentTypeItem;
                    int contentTypesSelectNum = 0;
                    // Content type ids follow the same rule and go to content_type_ids.
                    for (int m = 0; m < contentTypesSize; m++) {
                        contentTypeItem = algoConfig.contentTypes.get(m);
                        if (contentTypeItem.selected) {
                            if (StringUtils.isEquals(contentTypeItem.algoType, algoType)) {
                                contentSb.append(contentTypeItem.id).append(",");
                                contentTypesSelectNum++;
                            }
                        }
                    }
                    if (contentSb != null && contentSb.length() > 0) {
                        statistics.put("content_type_ids", contentSb.substring(0, contentSb.length() - 1));
                    }

                    clickStatParams = new StringBuffer();
                    clickStatParams.append(algoType).append(",").append(getDifficulty()).append(",")
                            .append(getQuestionCount()).append(",").append(knowledgePointSelectNum).append(",")
                            .append(contentTypesSelectNum);

                    // Relies on the showStatParams that refresh built for PRIMARY_SCHOOL.
                    StatisticsHelper.logWithArgs("m_IqGVA7ha", "portrait_scene_SmartProQues_start_click",
                            HomeworkDataStore.getInstance().getClazzGroupIds(), source, showStatParams.toString(),
                            clickStatParams.toString());

                    IntelligenceDataRequest request = new IntelligenceDataRequest(statistics,
                            HomeworkDataStore.getInstance().getCurrentSectionId());
                    TeacherApiDispatcher.dispatch(request, this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Here the ALL test is on algoType itself. When the current key is ALL, selected
                // points of every type are sent; otherwise only selected points tagged with that
                // key are sent. The ids go as a JSON array string such as ["k1","k2"], and content
                // types are not sent.
                JSONArray jsonArray = new JSONArray();
                int knowledgePointSize = algoConfig.knowledgePoints.size();
                KnowledgePointItem knowledgePointItem;
                for (int i = 0; i < knowledgePointSize; i++) {
                    knowledgePointItem = algoConfig.knowledgePoints.get(i);
                    if (StringUtils.isEquals(algoType, AlgoConfig.ALL)
                            || StringUtils.isEquals(algoType, knowledgePointItem.algoType)) {
                        if (knowledgePointItem.selected) {
                            jsonArray.put(knowledgePointItem.id);
                        }
                    }
                }
                // The statistic counts selected points of every algo type, not only the ones sent.
                int knowledgePointSelectNum = 0;
                int knowledgePointNum = algoConfig.knowledgePoints.size();
                for (int i = 0; i < knowledgePointNum; i++) {
                    if (algoConfig.knowledgePoints.get(i).selected) {
                        knowledgePointSelectNum++;
                    }
                }

                clickStatParams = new StringBuffer();
                clickStatParams.append(algoType).append(",").append(getDifficulty()).append(",")
                        .append(getQuestionCount()).append(",").append(knowledgePointSelectNum);
                StatisticsHelper.logWithArgs("m_j7ylXA1O", "btn_SmartProQues_start", TeacherInfoData.getInstance()
                        .getTeacherInfoItem().subject, source, clickStatParams.toString());

                // Difficulty is passed as getDifficulty returns it, so -1 goes out on a subject
                // mismatch.
                ExerciseRequestParams exerciseRequestParams = new ExerciseRequestParams(algoType, getQuestionCount(),
                        getDifficulty(), jsonArray.toString(), from);
                TeacherApiDispatcher.dispatch(exerciseRequestParams, this);
            }
        }
    }

    /**
     * Clamps into 1..5 before storing: 5 + 1 gives 5, and -1 (subject mismatch) + 1 gives 1. The
     * clamped value is shown even when setDifficulty finds no item to store it in.
     */
    public void adjustDifficulty(int step) {
        int difficulty = getDifficulty() + step;
        if (difficulty <= 1) {
            difficulty = 1;
        } else if (difficulty >= 5) {
            difficulty = 5;
        }
        setDifficulty(difficulty);

        if (view != null) {
            view.showDifficulty(difficulty);
        }
    }

    /**
     * Clamps into MIN_QUESTION_COUNT..MAX_QUESTION_COUNT: a stored 0 plus 1 gives 3, and 49 + 5
     * gives 50. The display updates even when no item stores the value.
     */
    public void adjustQuestionCount(int step) {
        int count = getQuestionCount() + step;
        if (count <= MIN_QUESTION_COUNT) {
            count = MIN_QUESTION_COUNT;
        } else if (count >= MAX_QUESTION_COUNT) {
            count = MAX_QUESTION_COUNT;
        }
        setQuestionCount(count);

        if (view != null) {
            view.showQuestionCount(count);
        }
    }

    /**
     * position is an index among items of the current algo type or ALL, in bindKnowledgePoints
     * order; MODE_SELECT_ALL and MODE_DESELECT_ALL set all of those items at once. With points [a
     * tagged X, b tagged Y, c tagged X] and algoType X, position 1 toggles c. An index past the
     * end changes nothing, and the list is rebound either way.
     */
    public void selectKnowledge(int position) {
        if (algoConfig.knowledgePoints != null) {
            int index = 0;
            for (KnowledgePointItem knowledgePointItem : algoConfig.knowledgePoints) {
                if (position == MODE_SELECT_ALL || position == MODE_DESELECT_ALL) {
                    if (StringUtils.isEquals(knowledgePointItem.algoType, algoType)
                            || StringUtils.isEquals(knowledgePointItem.algoType, AlgoConfig.ALL)) {
                        knowledgePointItem.selected = position == MODE_SELECT_ALL;
                    }
                } else {
                    if (StringUtils.isEquals(knowledgePointItem.algoType, algoType)
                            || StringUtils.isEquals(knowledgePointItem.algoType, AlgoConfig.ALL)) {
                        if (index == position) {
                            knowledgePointItem.selected = !knowledgePointItem.selected;
                            break;
                        }
                        index++;
                    }
                }
            }
        }

        bindKnowledgePoints();
    }

    /**
     * position indexes the full algoTypes list, unlike the filtered positions of the other select
     * methods, and an out-of-range position is ignored. Afterwards exactly one item is selected.
     */
    public void selectAlgoType(int position) {
        if (algoConfig.algoTypes == null || position < 0 || position >= algoConfig.algoTypes.size()) {
            return;
        }
        AlgoTypeItem algoTypeItem;
        int algoTypeCount = algoConfig.algoTypes.size();
        for (int i = 0; i < algoTypeCount; i++) {
            algoTypeItem = algoConfig.algoTypes.get(i);
            if (position == i) {
                algoTypeItem.selected = true;
                algoType = algoTypeItem.algoType;
                algoTypeName = algoTypeItem.name;
            } else {
                algoTypeItem.selected = false;
            }
        }

        // Rebinding after the flags change makes bindAlgoTypes pick up the same key. The knowledge
        // and content lists, their visibility, the count and the difficulty then follow the new
        // algoType, and unlike in refresh the lists are bound even when hidden.
        bindAlgoTypes();
        if (algoConfig.knowledgePoints != null && countSelectedKnowledge() > 0) {
            view.setKnowledgeVisibility(View.VISIBLE);
        } else {
            view.setKnowledgeVisibility(View.GONE);
        }
        bindKnowledgePoints();
        if (algoConfig.contentTypes != null && countSelectedContentTypes() > 0) {
            view.setContentTypeVisibility(View.VISIBLE);
        } else {
            view.setContentTypeVisibility(View.GONE);
        }
        bindContentTypes();
        syncQuestionCount();
        syncDifficulty();
    }

    /**
     * Same position rules as selectKnowledge, applied to content types.
     */
    public void selectContentType(int position) {
        if (algoConfig.contentTypes != null) {
            int index = 0;
            for (ContentTypeItem contentTypeItem : algoConfig.contentTypes) {
                if (position == MODE_SELECT_ALL || position == MODE_DESELECT_ALL) {
                    if (StringUtils.isEquals(contentTypeItem.algoType, algoType)
                            || StringUtils.isEquals(contentTypeItem.algoType, AlgoConfig.ALL)) {
                        contentTypeItem.selected = position == MODE_SELECT_ALL;
                    }
                } else {
                    if (StringUtils.isEquals(contentTypeItem.algoType, algoType)
                            || StringUtils.isEquals(contentTypeItem.algoType, AlgoConfig.ALL)) {
                        if (index == position) {
                            contentTypeItem.selected = !contentTypeItem.selected;
                            break;
                        }
                        index++;
                    }
                }
            }
        }

        bindContentTypes();
    }

    /**
     * Only a TeacherIntelligenceResponse can succeed. For PRIMARY_SCHOOL, a bean whose result is
     * success gets difficulty, algoType and algoTypeName merged into its raw data, which is stored
     * in HomeworkDataStore; then come the success tip, event 1039 and finishing the Activity. A
     * missing bean, another result or a JSONException falls through to the failure tip. Other
     * stages post event 1039 with the raw data and finish without a tip.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null && callback != null) {
            String msg = "更改失败";
            callback.hideUploadDialog();
            if (response instanceof TeacherIntelligenceResponse) {
                TeacherIntelligenceResponse tiResponse = (TeacherIntelligenceResponse) response;
                if (StringUtils.isEquals(stage, "PRIMARY_SCHOOL")) {
                    if (tiResponse != null) {
                        TeacherIntelligenceBean intelligeceBean = tiResponse.getIntelligence();
                        if (intelligeceBean != null && StringUtils.isEquals(intelligeceBean.result, "success")) {
                            try {
                                JSONObject rawJsonData = new JSONObject(intelligeceBean.mRawData);
                                rawJsonData.put("difficulty", getDifficulty());
                                rawJsonData.put("algoType", algoType);
                                rawJsonData.put("algoTypeName", algoTypeName);
                                HomeworkDataStore.getInstance().setExtraJson(rawJsonData);
                                msg = "更改成功";
                                callback.showTip(msg);
                                EventCenter.dispatch(new EventCenter.Event(1039));
                                ((Activity) context).finish();
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    EventCenter.post(new EventCenter.Event(1039, tiResponse.getIntelligence().mRawData));
                    ((Activity) context).finish();
                    return;
                }

            }
            callback.showTip(msg);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Same callback order as in onSuccess: hideUploadDialog first, then showTip with the server
        // message.
        if (callback != null) {
            callback.hideUploadDialog();
            callback.showTip(message);
        }
    }

}

/*
 * Builds the two tabs of the leak filling page from one answer: packages of type "MISSED" go to
 * the missed tab and all others to the weak tab. Each tab has its own units and knowledge points.
 * Subclasses send the stage's request with a LeakCallback and convert its answer in
 * toLeakResponse. showAnswer then builds the packages, attaches cart bodies, marks what the cart
 * holds and filters by the selected knowledge points. switchTab, setSelectedKnowledgeIds and
 * refresh later work on that state, and the view shows only the current tab.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;
import android.content.Context;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.WeakAndMissResponse;
import com.sybelio.teacher.bean.MiddleWeakAndMissBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowLedgeItentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakWeakAndMissedBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewPackageBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewQuestionBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewUnitAndKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.view.LeakTypeView;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 重难点查缺补漏：薄弱知识点（标签0）与未布置重点（标签1）的题包，可按知识点筛选。The stages differ
 * only in the request; see PrimaryLeakPresenter and MiddleLeakPresenter.
 */
public abstract class LeakPresenter {

    /**
     * Cart content type for both tabs: it goes into the cart bodies, and markSelection reads the
     * cart's question ids under it.
     */
    public static final String LEAK_TYPE = "LEAK_FILLING";

    protected Activity activity;
    protected LeakTypeView view;
    protected TermViewTypeIntentData intentData;

    /**
     * 0 薄弱知识点, 1 未布置重点; the same values as TermViewLeakKnowLedgeItentData's fromWhere.
     */
    private int tabIndex = TermViewLeakKnowLedgeItentData.STATE_WEAK;

    /**
     * Full package lists of each tab; the beans below hold the filtered lists, which share the
     * same package objects, so a selection mark shows in both.
     */
    private List<TermViewPackageBean> weakPackages = new ArrayList<TermViewPackageBean>();
    private List<TermViewPackageBean> missedPackages = new ArrayList<TermViewPackageBean>();
    /**
     * Null until the first answer; switchTab and setSelectedKnowledgeIds check for this before
     * using them.
     */
    private TermViewLeakWeakAndMissedBean weakBean;
    private TermViewLeakWeakAndMissedBean missedBean;

    public LeakPresenter(Context context, LeakTypeView view, TermViewTypeIntentData intentData) {
        this.activity = (Activity) context;
        this.view = view;
        this.intentData = intentData;
    }

    /**
     * Requests the weak and missed packages of the chosen units.
     */
    public abstract void loadData();

    /**
     * Splits the answer into the two tabs, each with its units and knowledge points, and shows
     * the current tab.
     */
    protected void showAnswer(WeakAndMissResponse response) {
        // Fresh lists for each answer, so a repeated load replaces the earlier packages instead of
        // adding to them.
        weakPackages = new ArrayList<TermViewPackageBean>();
        missedPackages = new ArrayList<TermViewPackageBean>();
        // LinkedHashMap keeps the units in the order the answer first names them.
        Map<String, TermViewUnitAndKnowledgeBean> weakUnits = new LinkedHashMap<String, TermViewUnitAndKnowledgeBean>();
        Map<String, TermViewUnitAndKnowledgeBean> missedUnits = new LinkedHashMap<String, TermViewUnitAndKnowledgeBean>();
        List<MiddleWeakAndMissBean> packages = response.getPackages();
        for (MiddleWeakAndMissBean item : packages) {
            boolean missed = StringUtils.isEqual(item.type, "MISSED");
            List<TermViewQuestionBean> questions = new ArrayList<TermViewQuestionBean>();
            for (TermViewQuestionBean question : item.questions) {
                // Each question is copied with the package's id and knowledge point id; filter
                // later matches these against the selected points.
                TermViewQuestionBean copy = new TermViewQuestionBean(question.mQuestionId, question.mSeconds, item.id,
                        question.mAnswerType, question.mSubmitWays, item.kp_id, question.sourceType);
                copy.setBook(question.book);
                questions.add(copy);
            }
            TermViewPackageBean packageBean = new TermViewPackageBean(item.name, item.id, 1, questions, item.seconds);
            (missed ? missedPackages : weakPackages).add(packageBean);
            // The package's knowledge point joins its unit in the same tab's map.
            addKnowledge(missed ? missedUnits : weakUnits, item);
        }
        try {
            JSONArray rawPackages = new JSONObject(response.getData()).optJSONArray("packages");
            String typeName = StringUtils.isEmpty(intentData.objectiveConfigTypeName) ? "重难点查缺补漏" : intentData.objectiveConfigTypeName;
            // The raw array keeps the answer's order; split it the same way as the packages.
            JSONArray weakRaw = new JSONArray();
            JSONArray missedRaw = new JSONArray();
            // For example, raw types [X, MISSED, Y] give weakRaw [0, 2] and missedRaw [1]. That is
            // the order in which the loop above filled weakPackages and missedPackages, and
            // attachCartBodies relies on it.
            for (int i = 0; rawPackages != null && i < rawPackages.length(); i++) {
                JSONObject raw = rawPackages.optJSONObject(i);
                (StringUtils.isEqual(raw.optString("type"), "MISSED") ? missedRaw : weakRaw).put(raw);
            }
            TermViewListAdapter.attachCartBodies(weakPackages, weakRaw, "questions", LEAK_TYPE, typeName);
            TermViewListAdapter.attachCartBodies(missedPackages, missedRaw, "questions", LEAK_TYPE, typeName);
        } catch (Exception e) {
            // A failure here is only logged; the packages are still shown, possibly without cart
            // bodies.
            e.printStackTrace();
        }
        // Marks go on before filtering, so the filtered lists, which hold the same objects, show
        // them.
        markSelection();
        weakBean = new TermViewLeakWeakAndMissedBean(0, new ArrayList<TermViewPackageBean>(), weakUnits);
        missedBean = new TermViewLeakWeakAndMissedBean(0, new ArrayList<TermViewPackageBean>(), missedUnits);
        // filter fills each new bean's shown packages and count right after construction.
        filter(weakBean, weakPackages);
        filter(missedBean, missedPackages);
        view.setDescription(response.getDescription());
        view.showLoadSuccess();
        // true because the knowledge points changed along with the packages.
        showCurrent(true);
    }

    private void addKnowledge(Map<String, TermViewUnitAndKnowledgeBean> units, MiddleWeakAndMissBean item) {
        // Units are keyed by unit_id; a knowledge point already listed in its unit is not added
        // again, so several packages on one point give a single entry.
        TermViewUnitAndKnowledgeBean unit = units.get(item.unit_id);
        if (unit == null) {
            unit = new TermViewUnitAndKnowledgeBean(item.unit_id, item.unit_name, new ArrayList<TermViewLeakKnowledgeBean>());
            units.put(item.unit_id, unit);
        }
        for (TermViewLeakKnowledgeBean knowledge : unit.knowledgeBeanList) {
            if (StringUtils.isEqual(knowledge.id, item.kp_id)) {
                return;
            }
        }
        unit.knowledgeBeanList.add(new TermViewLeakKnowledgeBean(item.kp_id, item.kp_name));
    }

    /**
     * Keeps the packages whose knowledge point is selected, and counts the selected points.
     */
    private void filter(TermViewLeakWeakAndMissedBean bean, List<TermViewPackageBean> all) {
        List<String> selected = new ArrayList<String>();
        for (TermViewUnitAndKnowledgeBean unit : bean.mUnitAndKnowledgeMap.values()) {
            int count = 0;
            for (TermViewLeakKnowledgeBean knowledge : unit.knowledgeBeanList) {
                if (knowledge.selected) {
                    selected.add(knowledge.id);
                    count++;
                }
            }
            // Recomputed for every unit on every filter, so a unit whose points were all cleared
            // drops to 0.
            unit.selectedCnt = count;
        }
        List<TermViewPackageBean> shown = new ArrayList<TermViewPackageBean>();
        // For example, with k1 and k2 selected, a package is shown when any of its questions
        // carries k1 or k2; with none selected, no package is shown and knowledgeCnt is 0.
        for (TermViewPackageBean packageBean : all) {
            for (TermViewQuestionBean question : packageBean.termViewQuestionBeenList) {
                if (selected.contains(question.mKnowledgePointId)) {
                    shown.add(packageBean);
                    break;
                }
            }
        }
        bean.knowledgeCnt = selected.size();
        bean.termViewPackageBeanList = shown;
    }

    private void showCurrent(boolean knowledgeChanged) {
        // Any value other than STATE_MISSED shows the weak tab.
        if (tabIndex == TermViewLeakKnowLedgeItentData.STATE_MISSED) {
            view.showMissedData(missedBean, knowledgeChanged);
        } else {
            view.showWeakData(weakBean, knowledgeChanged);
        }
    }

    /**
     * A package counts as chosen when all its questions are in the cart.
     */
    private void markSelection() {
        List<String> ids = HomeworkDataStore.getInstance().getQuestionIds(LEAK_TYPE);
        for (List<TermViewPackageBean> list : Arrays.asList(weakPackages, missedPackages)) {
            for (TermViewPackageBean packageBean : list) {
                // An empty package starts false and so is never marked chosen; a package with q1
                // and q2, of which only q1 is in the cart, is also false.
                boolean all = !packageBean.termViewQuestionBeenList.isEmpty();
                for (TermViewQuestionBean question : packageBean.termViewQuestionBeenList) {
                    all &= ids.contains(question.mQuestionId);
                }
                packageBean.selected = all;
            }
        }
    }

    /**
     * Marks the packages again after the cart may have changed on another page.
     */
    public void refresh() {
        // Only the marks are redone; the filtering and the knowledge selection stay as they were.
        markSelection();
        view.refreshList();
    }

    public void switchTab(int tabIndex) {
        // Before the first answer only the index is stored; showAnswer then opens on it.
        this.tabIndex = tabIndex;
        if (weakBean != null) {
            showCurrent(false);
        }
    }

    public int getFromWhere() {
        return tabIndex;
    }

    public Map<String, TermViewUnitAndKnowledgeBean> getUnitKnowledgeMap() {
        TermViewLeakWeakAndMissedBean bean = tabIndex == TermViewLeakKnowLedgeItentData.STATE_MISSED ? missedBean : weakBean;
        // The current tab's own map, not a copy; before the first answer, a new empty map.
        return bean == null ? new LinkedHashMap<String, TermViewUnitAndKnowledgeBean>() : bean.mUnitAndKnowledgeMap;
    }

    /**
     * Applies the knowledge points chosen in the picker (comma separated ids) to the current tab.
     */
    public void setSelectedKnowledgeIds(String knowledgeIds) {
        // For example, "k1,k3" selects k1 and k3 in the current tab and clears every other point
        // there; null or empty clears them all.
        List<String> chosen = Arrays.asList(StringUtils.isEmpty(knowledgeIds) ? new String[0] : knowledgeIds.split(","));
        boolean missed = tabIndex == TermViewLeakKnowLedgeItentData.STATE_MISSED;
        TermViewLeakWeakAndMissedBean bean = missed ? missedBean : weakBean;
        if (bean == null) {
            return;
        }
        for (TermViewUnitAndKnowledgeBean unit : bean.mUnitAndKnowledgeMap.values()) {
            for (TermViewLeakKnowledgeBean knowledge : unit.knowledgeBeanList) {
                knowledge.selected = chosen.contains(knowledge.id);
            }
        }
        // Only the current tab is filtered again; the other tab keeps its selection.
        filter(bean, missed ? missedPackages : weakPackages);
        showCurrent(true);
    }

    /**
     * 题包结果
     */
    class LeakCallback implements RequestCallback {
        /**
         * Answers that arrive after the page started closing are dropped.
         */
        @Override
        public void onSuccess(BaseResponse response) {
            if (activity.isFinishing()) {
                return;
            }
            // The subclass converts the answer before the shared handling.
            showAnswer(toLeakResponse(response));
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (!activity.isFinishing()) {
                view.showError(errorCode, errorMsg);
            }
        }
    }

    /**
     * The stage's answer as weak and missed packages.
     */
    protected abstract WeakAndMissResponse toLeakResponse(BaseResponse response);
}

/*
 * Presents the homework cart bar. It shows the cart list and detail popups, refreshes the count
 * and time prompt and broadcasts it, opens the preview, and runs the add-more flow. Add-more shows
 * a quick-select popup of objectives from HomeworkDataStore, or dispatches event 1071 when there
 * are none. A pick goes through ItemClickListener, which may ask for a dictation mode before
 * calling openQuestionTabs. Popups are anchored above the view's content view.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.cart.CartDetailPopup;
import com.sybelio.teacher.homework.cart.CartListPopup;
import com.sybelio.teacher.homework.cart.QuickSelectPopup;
import com.sybelio.teacher.homework.contract.AssembleView;
import com.sybelio.teacher.homework.normal.set.b.CartSummaryData;
import com.sybelio.teacher.homework.normal.set.c.HomeworkCartPresenter;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherNewPreviewActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherQuestionTabSelectActivity;
import com.sybelio.teacher.homework.normal.set.primary.unitselect.HomeworkSummaryModel;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryHomeworkSetPresenter implements HomeworkCartPresenter {
    private Context context;
    /**
     * Summary of the selected items; updatePrompt reloads it, and the popups read its type items
     * and labels.
     */
    private CartSummaryData model;
    AssembleView view;
    /**
     * The last quick-select popup shown, or null before the first add-more; each new showing
     * replaces it.
     */
    private QuickSelectPopup dictationDialog;
    /**
     * The last cart list popup shown, or null if none has been shown.
     */
    private CartListPopup listPopup;

    public PrimaryHomeworkSetPresenter(Context context, AssembleView view) {
        this.context = context;
        this.view = view;
        model = new HomeworkSummaryModel();
    }

    @Override
    public void openPreview() {
        Intent intent = new Intent(context, PrimaryTeacherNewPreviewActivity.class);
        HomeworkDataStore store = HomeworkDataStore.getInstance();
        // For the Expand key the preview loads from the question type; for any other key it loads
        // from the review term id.
        boolean isExp = StringUtils.equals(store.getObjectKey(), "Expand");
        String url = isExp ? store.getQuestionType() : store.getReviewTermId();
        intent.putExtra("key_load_url", url);
        context.startActivity(intent);
        final String logPath;
        // The Similar key logs under a separate log id with the section and the key; every other
        // key logs only the section.
        if (StringUtils.equals(store.getObjectKey(), "Similar")) {
            logPath = "systemPrompt_preview_click";
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", logPath, new String[]{store.getCurrentSectionId(), store.getObjectKey()});
        } else {
            logPath = "page_select_title_choose_and_see_click";
            StatisticsHelper.logWithArgs("m_IqGVA7ha", logPath, new String[]{store.getCurrentSectionId()});
        }
    }

    @Override
    public void showCartList(String title) {
        List<CartSummaryData.TypeItem> items = model.getTypeItems();
        // A null or empty item list shows nothing, and listPopup keeps any earlier popup.
        if (items != null && items.size() > 0) {
            // Dismissing the cart list resets the view through CartDismissListener.
            CartListPopup.DismissCallback callback = new CartDismissListener(this);
            listPopup = new CartListPopup(context, items, title, callback);
            AssembleView assembleView = view;
            listPopup.showAbove(assembleView.getContentView(), 0, 0);
        }
    }

    @Override
    public void refresh() {
        // Refreshing is only broadcast as event 1075; this presenter redraws nothing itself.
        EventCenter.Event e = new EventCenter.Event(1075);
        EventCenter.dispatch(e);
    }

    @Override
    public List getItems() {
        return model.getTypeItems();
    }

    @Override
    public boolean canAddMore() {
        return HomeworkDataStore.getInstance().hasObjectives();
    }

    @Override
    public void showCartDetail() {
        List<String> items = model.getTypeLabels();
        if (items != null && items.size() > 0) {
            CartDetailPopup detailPopup = new CartDetailPopup(context, items);
            AssembleView assembleView = view;
            detailPopup.showAbove(assembleView.getContentView(), 0, 0);
        }
    }

    @Override
    public void updatePrompt() {
        // The model is reloaded before its texts are read, so the prompt reflects the current
        // selection.
        model.loadData();
        view.showPrompt(model.getSelectedCountText(), model.getEstimatedTimeText());
        // Any exception while building or sending event 1043 is swallowed, after the prompt has
        // already been shown.
        try {
            HomeworkDataStore store = HomeworkDataStore.getInstance();
            // question_count comes from the store's assignment id and question_duration from its
            // teacher id; a count that is empty or "0" is sent as "", so "12" stays "12" but "0"
            // becomes "".
            String count = store.getAssignmentId();
            String duration = store.getTeacherId();
            EventCenter.Event event = new EventCenter.Event(1043);
            JSONObject json = new JSONObject();
            json.put("question_count",
                    StringUtils.isEmpty(count) || StringUtils.equals("0", count)
                            ? ""
                            : count);
            json.put("question_duration", duration);
            event.data = json;
            EventCenter.dispatch(event);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAddClick() {
        showDictationPopup(true);
    }

    public void showDictationPopup(boolean shouldShow) {
        // When the store has no objectives, or shouldShow is false, no popup is shown and event
        // 1071 is dispatched instead.
        if (HomeworkDataStore.getInstance().hasObjectives() && shouldShow) {
            QuickSelectPopup.SelectionListener callback = new ItemClickListener(this);
            dictationDialog = new QuickSelectPopup(context, HomeworkDataStore.getInstance().getObjectiveNames(),
                    HomeworkDataStore.getInstance().getSelectedIndex(), callback);
            AssembleView assembleView = view;
            dictationDialog.showAbove(assembleView.getContentView(), 0, 0);
            // Returning here skips the 1071 dispatch once the popup is open.
            return;
        }
        EventCenter.Event event = new EventCenter.Event(1071);
        EventCenter.dispatch(event);
    }

    /**
     * Only stores the choice and logs it; DictationChoiceListener opens the tab page afterwards. A
     * null list or one of any size other than two stores nothing, yet that listener still opens
     * the page.
     */
    final void saveDictationChoice(ArrayList<Boolean> list, TeacherHomeworObjectListBean bean) {
        if (list != null && list.size() == 2) {
            JSONObject object = new JSONObject();
            try {
                // Index 0 is the first, pre-checked option: [true, false] stores
                // {"ocrDictation":true}, and [false, true] stores false.
                object.put("ocrDictation", list.get(0));
                HomeworkDataStore.getInstance().putExtraValue("DICTATION", object.toString());
                String clazzInfo = HomeworkDataStore.getInstance().getClazzGroupIds();
                String type = list.get(0) ? "纸质拍照听写" : "线上键盘听写";
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "app_WD_dictation_type_selection_popover_ok_button_click", new String[]{clazzInfo, type});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void openQuestionTabs(TeacherHomeworObjectListBean bean) {
        Intent intent = new Intent(context, PrimaryTeacherQuestionTabSelectActivity.class);
        intent.putExtra("key_title", bean.objectiveName);
        intent.putExtra("question_data", bean);
        context.startActivity(intent);
        // Event 1081 is dispatched after each start of the tab page from this presenter.
        EventCenter.dispatch(new EventCenter.Event(1081));
    }

    @Override
    public void dismissPopup() {
        // Only the most recent quick-select popup is dismissed; the field is null before the first
        // add-more.
        if (dictationDialog != null) {
            dictationDialog.dismiss();
        }
    }

    public void dismissListPopup() {
        if (listPopup != null) {
            listPopup.dismiss();
        }
    }

    @Override
    public String getQuestionUnit() {
        return HomeworkDataStore.getInstance().getQuestionUnit();
    }

}

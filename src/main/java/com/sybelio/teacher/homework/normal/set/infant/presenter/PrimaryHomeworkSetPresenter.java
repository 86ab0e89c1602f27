/*
 * Cart presenter for homework setup, backed by a HomeworkSummaryModel seen through the
 * CartSummaryData interface. It opens the preview, shows cart popups above the view's content,
 * refreshes the prompt texts and dispatches EventCenter events 1043, 1071 and 1075 for other
 * listeners. Several values are read from the HomeworkDataStore singleton at call time rather than
 * held here.
 */
package com.sybelio.teacher.homework.normal.set.infant.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.cart.CartDetailPopup;
import com.sybelio.teacher.homework.cart.CartListPopup;
import com.sybelio.teacher.homework.contract.AssembleView;
import com.sybelio.teacher.homework.normal.set.b.CartSummaryData;
import com.sybelio.teacher.homework.normal.set.c.HomeworkCartPresenter;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherPreViewActivity;
import com.sybelio.teacher.homework.normal.set.primary.unitselect.HomeworkSummaryModel;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class PrimaryHomeworkSetPresenter implements HomeworkCartPresenter {

    private Context context;
    private AssembleView homeworkView;
    /**
     * Source of the preview URL, the popup contents and the prompt texts.
     */
    private CartSummaryData model;

    public PrimaryHomeworkSetPresenter(Context context, AssembleView homeworkSetView) {
        this.context = context;
        this.homeworkView = homeworkSetView;
        // Created once here; updatePrompt reloads it before reading the summary texts.
        model = new HomeworkSummaryModel();
    }

    /**
     * Starts the preview, then logs a statistic: a systemPrompt event with section id and object
     * key when the stored object key is Similar, and otherwise a page-select event with the
     * section id only.
     */
    @Override
    public void openPreview() {
        Intent previewIntent = new Intent(context, PrimaryTeacherPreViewActivity.class);
        String url = model.getPreviewUrl();
        // An empty preview URL falls back to the stored review term id.
        previewIntent.putExtra("key_load_url",
                StringUtils.isEmpty(url) ? HomeworkDataStore.getInstance().getReviewTermId() : url);
        context.startActivity(previewIntent);

        if (StringUtils.isEqual(HomeworkDataStore.getInstance().getObjectKey(), "Similar")) {
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "systemPrompt_preview_click",
                    new String[]{HomeworkDataStore.getInstance().getCurrentSectionId(),
                            HomeworkDataStore.getInstance().getObjectKey()});
        } else {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_select_title_choose_and_see_click",
                    new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
        }
    }

    @Override
    public void showCartDetail() {
        // A null or empty label list shows no popup.
        List<String> daySelectedUnits = model.getTypeLabels();
        if (daySelectedUnits != null && daySelectedUnits.size() > 0) {
            new CartDetailPopup(context, daySelectedUnits).showAbove(homeworkView.getContentView(), 0, 0);
        }
    }

    @Override
    public void updatePrompt() {
        // Reloads the model, shows the count and time texts, then sends event 1043.
        model.loadData();
        homeworkView.showPrompt(model.getSelectedCountText(), model.getEstimatedTimeText());
        // Any exception while building the JSON skips only the dispatch; the prompt has already
        // been shown by then.
        try {
            // The count comes from the stored assignment id and the duration from the stored
            // teacher id.
            String device = HomeworkDataStore.getInstance().getAssignmentId();
            String minutes = HomeworkDataStore.getInstance().getTeacherId();
            // event 1043 carries the selected question count and duration
            EventCenter.Event event = new EventCenter.Event(1043);
            JSONObject questionObject = new JSONObject();
            // An empty or "0" count is sent as an empty string: "0" becomes "", while "12" stays
            // "12".
            String questionCount = StringUtils.isEmpty(device) || StringUtils.isEqual("0", device) ? "" : device;
            questionObject.put("question_count", questionCount);
            questionObject.put("question_duration", minutes);
            event.data = questionObject;
            EventCenter.dispatch(event);
        } catch (Exception e) {

        }
    }

    @Override
    public void onAddClick() {
        // Dispatches event 1071 and does nothing else on the click.
        EventCenter.dispatch(new EventCenter.Event(1071));

    }

    @Override
    public void dismissPopup() {

    }

    @Override
    public String getQuestionUnit() {
        // Read from HomeworkDataStore on every call, so it reflects the current stored value.
        return HomeworkDataStore.getInstance().getQuestionUnit();
    }

    @Override
    public void showCartList(String pageSubject) {
        // Same as showCartDetail, but with full type items and the page subject; a null or empty
        // list shows nothing.
        List<CartSummaryData.TypeItem> daySelectedUnits = model.getTypeItems();
        if (daySelectedUnits != null && daySelectedUnits.size() > 0) {
            new CartListPopup(context, daySelectedUnits, pageSubject).showAbove(homeworkView.getContentView(), 0, 0);
        }
    }

    @Override
    public void refresh() {
        // Dispatches event 1075 instead of reloading the model here.
        EventCenter.dispatch(new EventCenter.Event(1075));
    }

    @Override
    public List getItems() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public boolean canAddMore() {
        return false;
    }
}

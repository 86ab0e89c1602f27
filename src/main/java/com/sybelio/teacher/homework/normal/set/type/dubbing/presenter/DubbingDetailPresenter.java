/*
 * Shows the detail page of one dubbing item and handles its actions: collecting, selecting it for
 * homework, playing its video, opening the full dubbing list and leaving the page.
 * DubbingDetailController is created with this presenter, parses the arguments and issues the
 * detail and collect requests. Their results arrive in onSuccess and onFailure, which tell them
 * apart by endpoint. A loaded detail ends in bindDetail. A successful collect sets
 * collectedJustNow, reloads the detail without the loading screen and dispatches event 1089.
 * Selection state comes from the shared DubbingSelectionStore through comma-wrapped id matching.
 * Six event codes are registered in the constructor and unregistered in detachView.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkGrammarItem;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkWordItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzPopActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingDetailContract;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingDetailController;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.module.audio.TeacherMediaPlayerActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

/**
 * 配音介绍表示器。
 */
public class DubbingDetailPresenter extends BasePresenter<DubbingDetailContract.DubbingDetailView> implements
        EventCenter.EventListener,
        RequestListener,
        DubbingDetailContract.DubbingDetailPresenter,
        DubbingDetailController.OnDubbingSelectListener {

    /**
     * Owns the parsed arguments, the loaded dubbing item and the detail, collect and selection
     * calls.
     */
    private DubbingDetailController model;
    /**
     * Set when a collect request succeeds and cleared by the next bindDetail, so the collect log
     * is written once, on the bind that follows the reload.
     */
    private boolean collectedJustNow = false;

    public DubbingDetailPresenter(Context c) {
        super(c);
        model = new DubbingDetailController(this);
        // Routes selections made through the controller to onDubbingSelected.
        model.setSelectListener(this);
        registerEvents();
    }

    private void registerEvents() {
        EventCenter.register(1023, this);
        EventCenter.register(1007, this);
        EventCenter.register(1071, this);
        EventCenter.register(1059, this);
        EventCenter.register(1072, this);
        EventCenter.register(1081, this);
    }

    @Override
    public void initialize(Bundle params) {
        // Arguments must be parsed first, because the logged dubbing id and the detail request
        // both read them.
        model.parseArguments(params);
        // 统计
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "o_1pIwZ6Xs", new String[]{model.getDubbingId() });
        loadDetail(true);
    }

    @Override
    public void loadDetail(boolean loading) {
        // The reload after a collect passes false, so the page keeps its current content instead
        // of switching to the loading panel.
        if (loading) {
            view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoStatus.LOADING, -1, "数据加载中");
        }
        model.loadDubbingDetail();
    }

    /**
     * 处理收藏或反收藏按钮点击事件
     */
    @Override
    public void toggleCollection() {
        // The loading dialog shows until the collect response arrives; onSuccess and onFailure both call
        // dismissLoadingDialog afterwards.
        if (view != null) {
            view.showLoadingDialog();
        }
        model.collectDubbing();
    }

    @Override
    public boolean isWithScore() {
        // Only the config type "DUBBING_WITH_SCORE" counts as scored; bindDetail uses the same
        // test to show or hide the collect button.
        return StringUtils.isEqual("DUBBING_WITH_SCORE", model.getObjectiveConfigType());
    }

    private void bindDetail() {
        PrimaryTeacherHomeworkDubbingItem d = model.getDubbingItem();
        // Nothing is shown until the detail is loaded and a view is attached.
        if (d == null || view == null) return;
        // Appends the "?big" query suffix to the cover address.
        view.showCover(d.coverUrl.concat("?big"));
        view.showName(d.name);
        view.showGrade(d.clazzLevel);
        view.showSummary(d.summary);

        StringBuffer words = new StringBuffer();
        // Each key word adds its English form, a space, its Chinese form and a space, so "cat"/"猫"
        // and "dog"/"狗" give "cat 猫 dog 狗 ". A null list leaves the text empty.
        if (d.keyWords != null) for (PrimaryTeacherHomeworkWordItem w : d.keyWords) {
            words.append(w.englishWord).append(" ").append(w.chineseWord).append(" ");
        }
        StringBuffer grammer = new StringBuffer();
        // Each grammar adds its name and example sentence, each followed by a newline.
        if (d.keyGrammars != null) for (PrimaryTeacherHomeworkGrammarItem g : d.keyGrammars) {
            grammer.append(g.grammarName).append("\n").append(g.exampleSentence).append("\n");
        }

        view.showWords(words.toString());
        view.showGrammars(grammer.toString());
        view.showTopics(d.topics);
        // A leading comma is added to the stored ids and the item id is wrapped in commas, so only
        // whole ids match. For example, "12,34," becomes ",12,34,", which contains ",34," but not
        // ",3,". The result is written back into the item, and toggleSelect flips it from there.
        d.isSelect = StringUtils.contains("," + DubbingSelectionStore.getInstance().getSelectedDubbingIds(d.objectiveConfigType), "," + d.dubbingId + ",");
        view.showSelected(d.isSelect);
        // The show-all control and its impression log appear only when the page was opened from
        // the first page.
        view.setShowAllVisibility(model.isFromFirstPage() ? View.VISIBLE : View.GONE);
        if (model.isFromFirstPage()) {
            // 统计
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "all_dub_button_show", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
        }
        // The usage count is a string placed between fixed text, so "5" gives "被使用5次".
        view.showUsedTimes("被使用".concat(d.teacherAssignTimes).concat("次"));

        view.showCollected(d.isCollection);

        // The log records the state after the reload: "收藏" when the item is now collected and "取消"
        // otherwise.
        if (collectedJustNow) {
            collectedJustNow = false;
            // 统计
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "dubwithscore_detail_collect_click", new String[]{d.isCollection ? "收藏" : "取消", d.dubbingId});
        }
        view.setCollectionVisibility(StringUtils.isEqual(model.getObjectiveConfigType(), "DUBBING_WITH_SCORE") ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Flips the loaded item's selection, saves it through the controller, logs whether it was
     * added or removed, and updates the view. The item is read without a null check, so the detail
     * must already be loaded.
     */
    public void toggleSelect() {
        PrimaryTeacherHomeworkDubbingItem d = model.getDubbingItem();
        d.isSelect = !d.isSelect;
        model.saveSelection(d);
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "dubwithscore_detail_select_click", new String[]{d.isSelect ? "选入" : "移除", d.dubbingId});
        view.showSelected(d.isSelect);
    }

    public void openDubbing() {
        // Empty load params just finish this activity. Otherwise EnglishDubbingActivity starts
        // with the same load params and config type, which DubbingListPresenter.initialize reads
        // back.
        if (StringUtils.isEmpty(model.getLoadParams())) {
            ((Activity) context).finish();
        } else {
            // 统计
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "all_dub_button_click", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
            Intent intent = new Intent(context, EnglishDubbingActivity.class);
            intent.putExtra("key_load_params", model.getLoadParams());
            intent.putExtra("objective_config_type", model.getObjectiveConfigType());
            context.startActivity(intent);
        }
    }

    /**
     * Starts the media player with the item's name, its video address and an empty track id. The
     * detail must already be loaded.
     */
    public void playVideo() {
        PrimaryTeacherHomeworkDubbingItem d = model.getDubbingItem();
        // 统计
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "dubwithscore_detail_play_click", new String[]{d.dubbingId });
        Intent intent = new Intent(context, TeacherMediaPlayerActivity.class);
        intent.putExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_NAME, d.name);
        intent.putExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_URL, d.videoUrl);
        intent.putExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_TRACK_ID, "");
        context.startActivity(intent);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Cases that finish the page cast the context to Activity, so the context must be an
        // Activity.
        switch (event.code) {
            case 1081:
                // 如果不是从作业列表过来要关闭
                if (!model.isFromFirstPage()) {
                    ((Activity) context).finish();
                }
                break;
            case 1059:
                // Casts the payload to a dubbing item and saves it with the two-argument form,
                // passing false.
                model.saveSelection((PrimaryTeacherHomeworkDubbingItem) event.data, false);
                break;
            case 1023:
                // 关闭操作
                ((Activity) context).finish();
                break;
            case 1071:
                // 去布置作业页面
                HomeworkDataStore hds = HomeworkDataStore.getInstance();
                // Opens the assign screen with the class and section values held in
                // HomeworkDataStore. from_first_page is true when this page has load params.
                Intent intent = new Intent(context, PrimarySelectHomeworkArrayActivity.class);
                intent.putExtra("key_subject", hds.getCurrentSectionId());
                intent.putExtra("key_clazz_and_group_id", hds.getClazzGroupIds());
                intent.putExtra("key_clazz_id", hds.getClazzIds());
                intent.putExtra("key_clazz_level", hds.getPageIndex());
                intent.putExtra("key_term_type", hds.getPageCount());
                intent.putExtra("key_title", "布置作业");
                intent.putExtra("from_first_page", !StringUtils.isEmpty(model.getLoadParams()));
                context.startActivity(intent);
                break;
            case 1007:
                PrimaryTeacherHomeworkDubbingItem d = model.getDubbingItem();
                // Re-reads the selection with the same comma matching as bindDetail; skipped while
                // no detail is loaded.
                if (d == null) break;
                d.isSelect = StringUtils.contains("," + DubbingSelectionStore.getInstance().getSelectedDubbingIds(d.objectiveConfigType), "," + d.dubbingId + ",");
                view.showSelected(d.isSelect);
                break;
            case 1072:
                PrimaryTeacherHomeworkDubbingItem d2 = model.getDubbingItem();
                // Clears only the shown item's flag and checkbox; the selection store is not
                // touched.
                if (d2 == null) break;
                d2.isSelect = false;
                view.showSelected(d2.isSelect);
                break;

        }
    }

    @Override
    public void handleBack() {
        // From the first page, leaving with questions already chosen logs the prompt and asks for
        // confirmation through ExitAction. With nothing chosen, the store is reset and the page
        // finishes at once. Other entries finish without resetting the store.
        if (model.isFromFirstPage()) {
            if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "empty_point_show", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId(), HomeworkDataStore.getInstance().getObjectiveType()});
                view.showConfirmDialog(context.getString(R.string.primary_teacher_alert_for_back), context.getString(R.string.teacher_ok_btn_text), new ExitAction(this));
            } else {
                HomeworkDataStore.getInstance().resetAll();
                ((Activity) context).finish();
            }
        } else {
            ((Activity) context).finish();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removes the same six codes registered in the constructor, so a detached presenter stops
        // reacting to events.
        unregisterEvents();
    }

    private void unregisterEvents() {
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1071, this);
        EventCenter.unregister(1059, this);
        EventCenter.unregister(1072, this);
        EventCenter.unregister(1081, this);
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (view == null) return;
        // Endpoints are compared by identity, and any other endpoint is ignored.
        if (endpoint == ApiEndpoint.TEACHER_API_POST_DUBBING_DETAIL) {
            view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoStatus.SUCCESS, -1, "");
            bindDetail();
        } else if (endpoint == ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION) {
            // The flag is set before the silent reload so the next bindDetail logs the new collect
            // state. Event 1089 makes DubbingCollectPresenter reload its first page.
            view.dismissLoadingDialog();
            collectedJustNow = true;
            loadDetail(false);
            EventCenter.dispatch(new EventCenter.Event(1089));
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
        if (view == null) return;
        // Detail failures go to the error panel. Collect failures close the loading dialog and
        // show the message.
        if (endpoint == ApiEndpoint.TEACHER_API_POST_DUBBING_DETAIL) {
            view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoStatus.ERROR, -1, message);
        } else if (endpoint == ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION) {
            view.dismissLoadingDialog();
            view.showMessage(message);
        }
    }

    /**
     * Opens the class picker with the chosen item and its config type, and does nothing while the
     * view is detached.
     */
    @Override
    public void onDubbingSelected(PrimaryTeacherHomeworkDubbingItem item) {
        if (view == null) return;
        Intent intent = new Intent(context, PrimarySelectClazzPopActivity.class);
        intent.putExtra("selectQuestionInfo", item);
        intent.putExtra("selectQuestionType", item.objectiveConfigType);
        context.startActivity(intent);
    }
}

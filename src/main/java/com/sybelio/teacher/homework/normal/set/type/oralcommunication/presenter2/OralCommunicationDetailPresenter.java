/*
 * Drives the oral-communication detail screen by wrapping the older detail presenter as its model,
 * which holds the bundle arguments and selected item and runs the detail request. When that
 * request succeeds, the item is rendered into the view. Selection state comes from
 * OralCommunicationCache by matching comma-separated ids, and toggles go back through the model.
 * Exit and navigation rules depend on whether the screen came from the first page. EventCenter
 * listeners are added in the constructor and must be removed in detachView.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.ui.OralWelcomeActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookNewWordInfo;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzPopActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract.OralCommunicationDetailContract;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookNewWordsActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OralCommunicationDetailPresenter
    extends BasePresenter<OralCommunicationDetailContract.DetailView>
    implements EventCenter.EventListener, RequestListener, OralCommunicationDetailContract.DetailPresenter, com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationDetailPresenter.SelectionListener {

  /**
   * Older presenter used as the data layer; it is built with this presenter as its selection
   * listener and supplies the selected item, load parameters and entry flags.
   */
  private com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationDetailPresenter model;
  List<PrimaryTeacherPictureBookNewWordInfo> newWords = new ArrayList<>();

  public OralCommunicationDetailPresenter(Context context) {
    super(context);
    model = new com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationDetailPresenter(this);
    model.setListener(this);
    // Listeners are registered at construction, so every presenter must reach detachView to be
    // taken off EventCenter.
    registerEvents();
  }

  /**
   * Arguments go into the model first, then the loading state is shown and the detail request
   * starts; onSuccess or onFailure later replaces that state.
   */
  @Override
  public void restoreState(Bundle bundle) {
    model.loadArguments(bundle);
    view.showError(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, -1, "数据加载中");
    model.requestDetail();
  }

  @Override
  public void onSuccess(ApiEndpoint endpoint) {
    if (view != null && endpoint == ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_DETAIL) {
      view.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
      showDetail();
    }
  }

  @Override
  public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
    if (view != null && endpoint == ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_DETAIL) {
      view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, message);
    }
  }

  /**
   * Renders the model's selected item; empty text fields are skipped so those views are not
   * updated, and the selection mark is recomputed from the cache.
   */
  private void showDetail() {
    PrimaryTeacheroralCommunicationItem item = model.getSelectedItem();
    if (item != null && view != null) {
      if (!StringUtils.isEmpty(item.coverUrl)) {
        view.showCover(item.coverUrl.concat("?big"));
      }

      if (!StringUtils.isEmpty(item.oralCommunicationName)) {
        view.showName(item.oralCommunicationName);
      }

      if (!StringUtils.isEmpty(item.clazzLevel)) {
        view.showGrade("年级：" + item.clazzLevel);
      }

      view.setShowAllVisibility(model.isFromFirstPage() ? View.VISIBLE : View.GONE);

      // Each sentence is followed by a slash, then the last slash is cut: ["A", "B"] gives "A/B/"
      // and then "A/B". With no sentences the patterns line is not shown.
      StringBuffer result = new StringBuffer();
      if (item.sentences != null){
        for (int i = 0; i < item.sentences.size(); i++) {
          result.append(item.sentences.get(i)).append("/");
        }
      }
      if (result.length() > 0) {
        view.showPatterns("学习句型：" + result.substring(0, result.length() - 1));
      }

      view.showWordLabel(item.wordLabel);

      view.setWordCount(item.wordsCount);

      if (!StringUtils.isEmpty(item.description)) {
        view.showDescription(item.description);
      }

      // A leading comma is added so an id matches only as a whole entry followed by a comma: with
      // selected "12,34," the text ",12,34," contains ",34," but not ",3,". The same result is
      // kept in showAssigned.
      String selected = OralCommunicationCache.getInstance()
          .getSelectedIds(item.objectiveConfigType);
      view.showSelected(StringUtils.contains("," + selected, "," + item.oralCommunicationId + ","));
      item.showAssigned = StringUtils.contains("," + selected, "," + item.oralCommunicationId + ",");

      // Writes the item back so later model calls see the updated showAssigned value.
      model.setSelectedItem(item);
    }
  }

  /**
   * From the first page, leaving resets the whole HomeworkDataStore, and if it holds any question
   * the user must confirm first through DetailExitRunnable; from elsewhere the activity just
   * finishes and the store is kept.
   */
  @Override
  public void handleBack() {
    if (model.isFromFirstPage()) {
      boolean hasAnyQuestion = HomeworkDataStore.getInstance()
          .hasAnyQuestion();
      if (hasAnyQuestion) {
        view.showConfirmDialog(context.getString(R.string.primary_teacher_alert_for_back),
            context.getString(R.string.teacher_ok_btn_text),
            new DetailExitRunnable(this));
      } else {
        HomeworkDataStore.getInstance()
            .resetAll();
        ((Activity) context).finish();
      }
    } else {
      ((Activity) context).finish();
    }
  }

  /**
   * Opens the new-words list only when the item has a word list; context is cast to Activity to
   * start it.
   */
  @Override
  public void openNewWords() {
    PrimaryTeacheroralCommunicationItem itemInfo = model.getSelectedItem();
    if (itemInfo != null && itemInfo.words != null) {
      Intent intent = new Intent(context, PictureBookNewWordsActivity.class);
      intent.putExtra("come_new_word", "come_new_word_type");
      intent.putParcelableArrayListExtra("new_word", itemInfo.words);
      intent.putExtra("new_word_title", itemInfo.toastLabel);
      ((Activity) context).startActivity(intent);

      StatisticsHelper.logWithArgs("m_IqGVA7ha", "OC_detailpage_newwords_click",
          HomeworkDataStore.getInstance()
              .getClazzGroupIds(), itemInfo.oralCommunicationId, model.getFromType());

    }
  }

  /**
   * Logs the click with the state held before the toggle, then flips isSelect, sends the item to
   * the model and updates the view; getSelectedItem must return an item here.
   */
  @Override
  public void toggleSelection() {
    PrimaryTeacheroralCommunicationItem detailInfo = model.getSelectedItem();
    StatisticsHelper.logWithArgs("m_IqGVA7ha", "OC_detailpage_select_click",
        HomeworkDataStore.getInstance()
            .getClazzGroupIds(), detailInfo.oralCommunicationId, model.getFromType(),
        detailInfo.isSelect ? "选入" : "移除");

    detailInfo.isSelect = !detailInfo.isSelect;
    model.submitSelection(detailInfo);
    view.showSelected(detailInfo.isSelect);
  }

  /**
   * Without load parameters the screen just closes; with them it opens the full list activity,
   * forwarding them under key_load_params with the ORAL_COMMUNICATION config type.
   */
  @Override
  public void openAll() {
    if (StringUtils.isEmpty(model.getLoadParams())) {
      ((Activity) context).finish();
    } else {
      Intent intent = new Intent(context, OralCommunicationActivity.class);
      intent.putExtra("key_load_params", model.getLoadParams());
      intent.putExtra("objective_config_type", "ORAL_COMMUNICATION");
      context.startActivity(intent);
    }
  }

  /**
   * The stone is serialized with Gson and nested in the JSON as a string, beside fixed flags and
   * the teacher avatar. Any exception while building or launching is caught and ignored, and the
   * statistics call is then skipped.
   */
  @Override
  public void openPreview() {
    Intent intent = new Intent(context, OralWelcomeActivity.class);
    JSONObject jsonObject = new JSONObject();
    try {
      Stone stone = new Stone();
      PrimaryTeacheroralCommunicationItem selectedItem = model.getSelectedItem();
      stone.stone_id = selectedItem.oralCommunicationId;
      stone.stone_type = selectedItem.oralCommunicationType;

      jsonObject.put("stone", JsonUtils.getGson().toJson(stone));
      jsonObject.put("forward", 1);
      jsonObject.put("needCache", false);
      jsonObject.put("avatar",
          TeacherInfoData.getInstance().getTeacherInfoItem().avatar_url);
      jsonObject.put("from", "Teacher");

      intent.putExtra("params", jsonObject.toString());
      context.startActivity(intent);

      StatisticsHelper.logWithArgs("m_IqGVA7ha", "OC_detailpage_preview_click",
          HomeworkDataStore.getInstance()
              .getClazzGroupIds(), selectedItem.oralCommunicationId, model.getFromType());
    } catch (Exception e) {
    }
  }

  /**
   * Each code handled here must also appear in registerEvents and unregisterEvents, or its case
   * never runs.
   */
  @Override
  public void onEvent(EventCenter.Event event) {
    switch (event.code) {
      case 1007:
        // Recomputes the selection mark from the cache with the same comma match as showDetail.
        PrimaryTeacheroralCommunicationItem item = model.getSelectedItem();
        if (item != null) {
          String selected = OralCommunicationCache.getInstance()
              .getSelectedIds(item.objectiveConfigType);
          view.showSelected(StringUtils.contains("," + selected, "," + item.oralCommunicationId + ","));
          item.showAssigned = StringUtils.contains("," + selected, "," + item.oralCommunicationId + ",");

          model.setSelectedItem(item);
        }
        break;
      case 1023:
        ((Activity) context).finish();
        break;
      case 1071:
        // Opens the homework-array screen with the current HomeworkDataStore values;
        // from_first_page is true whenever the model has non-empty load parameters.
        Intent back = new Intent(context, PrimarySelectHomeworkArrayActivity.class);
        HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
        back.putExtra("key_subject", dataStore.getCurrentSectionId());
        back.putExtra("key_clazz_and_group_id", dataStore.getClazzGroupIds());
        back.putExtra("key_clazz_id", dataStore.getClazzIds());
        back.putExtra("key_clazz_level", dataStore.getPageIndex());
        back.putExtra("key_term_type", dataStore.getPageCount());
        back.putExtra("key_title", "推荐练习");
        back.putExtra("from_first_page", !StringUtils.isEmpty(model.getLoadParams()));
        context.startActivity(back);
        break;
      case 1081:
        // Screens opened from the first page stay open for this code.
        if (!model.isFromFirstPage()) {
          ((Activity) context).finish();
        }
        break;
      case 5014:
        // The event data must be a PrimaryTeacheroralCommunicationItem, or the cast throws
        // ClassCastException.
        model.submitSelection((PrimaryTeacheroralCommunicationItem) event.data);
        break;
      case 5015:
        // Clears the flag on the current item and in the view without going through the model; the
        // selected item must be present.
        PrimaryTeacheroralCommunicationItem submit = model.getSelectedItem();
        submit.isSelect = false;
        view.showSelected(submit.isSelect);
        break;
      default:
        break;
    }
  }

  /**
   * Runs after the base detach and removes every code added in the constructor.
   */
  @Override
  public void detachView() {
    super.detachView();
    unregisterEvents();
  }

  private void registerEvents() {
    EventCenter.register(5014, this);
    EventCenter.register(5015, this);
    EventCenter.register(1023, this);
    EventCenter.register(1007, this);
    EventCenter.register(1071, this);
    EventCenter.register(1081, this);
  }

  private void unregisterEvents() {
    EventCenter.unregister(5014, this);
    EventCenter.unregister(5015, this);
    EventCenter.unregister(1023, this);
    EventCenter.unregister(1007, this);
    EventCenter.unregister(1071, this);
    EventCenter.unregister(1081, this);
  }

  /**
   * Called back by the model; opens the class-selection popup for the chosen item, only while a
   * view is attached.
   */
  @Override
  public void onItemSelected(PrimaryTeacheroralCommunicationItem item) {
    if (view != null) {
      Intent intent = new Intent(context, PrimarySelectClazzPopActivity.class);
      intent.putExtra("selectQuestionInfo", item);
      intent.putExtra("selectQuestionType", "ORAL_COMMUNICATION");
      context.startActivity(intent);
    }
  }
}

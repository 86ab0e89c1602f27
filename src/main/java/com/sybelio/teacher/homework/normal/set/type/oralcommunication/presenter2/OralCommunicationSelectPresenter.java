/*
 * Drives the oral-communication list screen. restoreState copies bundle arguments into the list
 * model and adapter, then loadObjectives fetches either the default list or objective contents,
 * depending on load parameters. Success fills the header and the grade and type filters, and
 * setting the grade title starts a paged search whose result ObjectiveLoadCallback feeds back
 * through refreshAdapter. Filter picks and paging actions rerun that search, while back handling
 * and EventCenter events cover exits, navigation and saving selections.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.adapter.OralCommAdapter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract.OralCommunicationListContract;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationListPresenter;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class OralCommunicationSelectPresenter
    extends BasePresenter<OralCommunicationListContract.ListView>
    implements EventCenter.EventListener, RequestListener, OralCommunicationListContract.ListPresenter, OralCommunicationListPresenter.SearchEmptyListener {

  /**
   * Filter titles longer than this are cut to three characters plus an ellipsis.
   */
  private static final int MAX_TITLE_LENGTH = 4;

  Context hostContext;
  private OralCommunicationListPresenter model;
  private OralCommAdapter adapter;
  private String loadParams;
  /**
   * Read from the bundle; decides the back flow, the statistics label and whether code 1081 closes
   * the screen.
   */
  private boolean fromFirstPage;
  /**
   * Set by ObjectiveLoadCallback once a search finishes while a view is attached; until then code
   * 1007 does not rebuild the adapter.
   */
  boolean pendingRefresh = false;
  /**
   * Filter bar titles: index 0 is the grade filter, index 1 the type filter; built in restoreState
   * and replaced in place by updateTitle.
   */
  private ArrayList<String> titles;

  public OralCommunicationSelectPresenter(Context context) {
    super(context);
    registerEvents();

    hostContext = context;
    model = new OralCommunicationListPresenter();
    model.setSearchListener(this);

    adapter = new OralCommAdapter(hostContext);
    adapter.setDefaultText("全部内容");
  }

  private void registerEvents() {
    EventCenter.register(5014, this);
    EventCenter.register(1023, this);
    EventCenter.register(1007, this);
    EventCenter.register(1071, this);
    EventCenter.register(1081, this);
  }

  /**
   * With a null bundle every field keeps its default, so fromFirstPage is false and loadObjectives
   * takes the default-list path. The titles list is built before loadObjectives because its
   * success path edits it.
   */
  @Override
  public void restoreState(Bundle bundle) {
    if (bundle != null) {
      String bookId = bundle.getString("key_book_id");
      model.setBookId(bookId);
      adapter.setBookId(bookId);
      String idList = bundle.getString("key_clazz_and_group_id");
      model.setClazzGroupIdList(idList);
      adapter.setClazzId(idList);
      model.setUserId(bundle.getString("key_subject"));
      String unitId = bundle.getString("key_unit_id");
      model.setUnitId(unitId);
      adapter.setUnitId(unitId);
      model.setObjectiveConfigId(bundle.getString("key_objective_config_id"));
      String objectiveId = bundle.getString("objectiveId");
      model.setObjectiveId(objectiveId);
      model.setSectionIds(bundle.getString("key_section_id"));
      String objectiveName = bundle.getString("objectiveName");
      model.setSearchKeyword(objectiveName);
      model.setRequestType(bundle.getString("objective_config_type"));
      fromFirstPage = bundle.getBoolean("from_first_page", false);
      adapter.setObjectiveId(objectiveId);
      adapter.setKeyFromType(objectiveName);
      loadParams = bundle.getString("key_load_params");
    }

    StatisticsHelper.logWithArgs("m_IqGVA7ha","assignhomework_extend_OCpage_load", new String[]{HomeworkDataStore.getInstance().getClazzGroupIds(),fromFirstPage?"首页推荐":"布置作业入口"});

    titles = new ArrayList<>();
    titles.add("全部年级");
    titles.add("全部类型");

    loadObjectives();
  }

  /**
   * Same exit rules as the detail screen: from the first page the shared store is reset, after
   * confirmation through SelectExitRunnable if it holds any question; otherwise the activity just
   * finishes.
   */
  @Override
  public void handleBack() {
    if (fromFirstPage) {
      boolean hasAnyQuestion = HomeworkDataStore.getInstance()
          .hasAnyQuestion();
      if (hasAnyQuestion) {
        view.showConfirmDialog(hostContext.getString(R.string.primary_teacher_alert_for_back),
            hostContext.getString(R.string.teacher_ok_btn_text),
            new SelectExitRunnable(this));
      } else {
        HomeworkDataStore.getInstance()
            .resetAll();
        ((Activity) hostContext).finish();
      }
    } else {
      ((Activity) hostContext).finish();
    }
  }

  @Override
  public BaseAdapter getAdapter() {
    return adapter;
  }

  /**
   * Empty or null loadParams fetch the default list, otherwise the objective contents for those
   * parameters; nothing is requested while no view is attached.
   */
  public void loadObjectives() {
    if (view != null) {
      view.showLoadingState("加载数据中");
      if (StringUtils.isEmpty(loadParams)) {
        model.loadOralCommunicationList(this);
      } else {
        model.loadObjectiveContents(this, loadParams);
      }
    }
  }

  @Override
  public void onSuccess(ApiEndpoint endpoint) {
    if (view != null) {
      updateObjectiveView();
      view.showGradeItems(model.getClazzLevels());
      view.showTypeItems(model.getOralTypes());
      updateTitle(0, model.getAllGradeLabel());
    }
  }

  @Override
  public void onFailure(ApiEndpoint endpoint, int errorCode, String content) {
    if (view != null) {
      view.showLoadError(content, errorCode);
    }
  }

  /**
   * With no previous results the search reruns on the model's current paging; otherwise action 1
   * resets paging, action 2 advances one page, and any other value keeps the page.
   */
  @Override
  public void loadPage(int action) {
    if (model.getSearchResults() == null || model.getSearchResults().size() == 0) {
      reloadObjectives();
    } else {
      // Load page action
      switch (action) {
        case 1:
          model.resetPaging();
          break;
        case 2:
          model.increasePage(1);
          break;
        default:
          break;
      }
      reloadObjectives();
    }
  }

  /**
   * Each search gets a new ObjectiveLoadCallback, which rebuilds the adapter and dismisses the
   * loading dialog.
   */
  private void reloadObjectives() {
    model.searchOralCommunications(new ObjectiveLoadCallback(this));
  }

  /**
   * Replaces one filter title and reloads from the first page; a title of length 7 becomes its
   * first 3 characters plus "...", while a 4-character title is kept whole.
   */
  private void updateTitle(int index, String title) {
    if (view != null) {
      if (title.length() > MAX_TITLE_LENGTH) {
        title = title.substring(0, MAX_TITLE_LENGTH - 1).concat("...");
      }
      titles.remove(index);
      titles.add(index, title);
      view.showFilterTitles(titles, model.getClazzLevel());
      loadPage(1);
    }
  }

  /**
   * Splits the contents by module: the last "all" entry gives the header title and description,
   * "recommend" entries form the offer list, and other modules are dropped. The local list shadows
   * the model field, hence this.model.
   */
  private void updateObjectiveView() {
    ArrayList<PrimaryTeacherHomeworkObjectiveContent> model
        = this.model.getObjectiveContents();
    if (model == null || model.size() == 0) {
      return;
    }

    String allTitle = "";
    String allDescription = "";
    ArrayList<PrimaryTeacherHomeworkObjectiveContent> offers
        = new ArrayList<>();
    for (PrimaryTeacherHomeworkObjectiveContent item : model) {
      if (StringUtils.isEqual(item.module, "all")) {
        allTitle = item.moduleName;
        allDescription = item.description;
      } else if (StringUtils.isEqual(item.module, "recommend")) {
        offers.add(item);
      }
    }

    if (view != null) {
      view.showObjectiveContents(offers, allTitle, allDescription, titles, this.model.getRequestType());
    }
  }

  /**
   * Package-private so ObjectiveLoadCallback can call it; the current search results pass through
   * OralCommunicationCache before reaching the adapter.
   */
  final void refreshAdapter() {
    if (view != null) {
      adapter.setItems(OralCommunicationCache.getInstance()
          .buildSelectionWrappers(model.getSearchResults()));
      view.refreshList(adapter);
    }
  }

  @Override
  public void onSearchEmpty() {
    if (view != null) {
      view.showMessage(hostContext.getString(R.string.teacher_homework_no_more_data));
    }
  }

  /**
   * The loading dialog shown here is dismissed by ObjectiveLoadCallback when the search ends; a
   * grade or type pick stores the filter id and updates its title, which reloads, and any other
   * type just reloads.
   */
  @Override
  public void selectItem(NameAndId item, String type) {
    view.showLoadingDialog("加载数据中");
    if (StringUtils.isEqual(type, "type_grade")) {
      model.setClazzLevel(item.getId());
      updateTitle(0, item.getName());
    } else if (StringUtils.isEqual(type, "tab_type")){
      model.setOralType(item.getId());
      updateTitle(1, item.getName());
    } else {
      loadPage(1);
    }
  }

  @Override
  public void onEvent(EventCenter.Event event) {
    switch (event.code) {
      case 1007:
        // Skipped until a search callback has set pendingRefresh.
        if (pendingRefresh) {
          refreshAdapter();
        }
        break;
      case 1023:
        ((Activity) hostContext).finish();
        break;
      case 1071:
        // Same navigation as the detail screen's handler for this code.
        Intent intent = new Intent(hostContext, PrimarySelectHomeworkArrayActivity.class);
        HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
        intent.putExtra("key_subject", dataStore.getCurrentSectionId());
        intent.putExtra("key_clazz_and_group_id", dataStore.getClazzGroupIds());
        intent.putExtra("key_clazz_id", dataStore.getClazzIds());
        intent.putExtra("key_clazz_level", dataStore.getPageIndex());
        intent.putExtra("key_term_type", dataStore.getPageCount());
        intent.putExtra("key_title", "推荐练习");
        intent.putExtra("from_first_page", !StringUtils.isEmpty(loadParams));
        hostContext.startActivity(intent);
        break;
      case 1081:
        if (!fromFirstPage) {
          ((Activity) hostContext).finish();
        }
        break;
      // Selections arriving here are saved in the cache, unlike the detail screen, which submits
      // them through its model.
      case 5014:
        OralCommunicationCache.getInstance()
            .saveSelection(event.data);
        break;
      default:
        break;
    }
  }

  /**
   * Must remove the same five codes added in registerEvents.
   */
  @Override
  public void detachView() {
    super.detachView();
    EventCenter.unregister(5014, this);
    EventCenter.unregister(1023, this);
    EventCenter.unregister(1007, this);
    EventCenter.unregister(1071, this);
    EventCenter.unregister(1081, this);
  }
}

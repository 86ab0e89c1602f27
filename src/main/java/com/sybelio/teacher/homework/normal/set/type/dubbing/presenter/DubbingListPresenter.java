/*
 * Drives the filterable list of dubbing items that a teacher picks for homework. initialize copies
 * the bundle arguments into DubbingSetManager and loads the objective data. That data is requested
 * from the server, or parsed from the load params when they are present. onSuccess fills the
 * objective header, grade and theme menus, then requests channels through ChannelListCallback.
 * Filter choices in selectObjective change a tab title and a DubbingSetManager filter, then
 * restart paging through selectTab; the items arrive in DubbingItemsCallback. bindAdapter wraps
 * the items with the shared DubbingSelectionStore state. Five event codes are registered in the
 * constructor and unregistered in detachView.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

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
import com.sybelio.teacher.homework.normal.set.type.dubbing.adapter.DubbingListAdapter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingSelectionContract;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSetManager;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * 配音列表Presenter
 */
public class DubbingListPresenter extends BasePresenter<DubbingSelectionContract.DubbingSelectionView> implements
        EventCenter.EventListener,
        RequestListener,
        DubbingSelectionContract.DubbingSelectionPresenter,
        DubbingSetManager.NoMoreDataListener {

    /**
     * Holds the filters, the paging position and the loaded objective, channel and dubbing data.
     */
    DubbingSetManager dataModel;
    /**
     * Package-private so ListExitAction can cast it to Activity and finish it.
     */
    Context hostContext;
    private DubbingListAdapter adapter;
    private static final int TAB_COUNT = 3;
    /**
     * Tab titles by index: 0 grade, 1 type, 2 album, 3 theme. updateTab replaces entries in place.
     */
    private ArrayList<String> tabTitles;
    /**
     * While false, event 1007 is ignored; when set, that event rebuilds the adapter from the
     * current items.
     */
    boolean pendingRefresh = false;
    /**
     * Decides whether event 1081 finishes this page and whether handleBack asks before leaving.
     */
    private boolean fromFirstPage;

    /**
     * Non-empty load params make loadDubbingList parse them instead of calling the server, and set
     * from_first_page when the assign screen is opened.
     */
    private String loadParams;

    public DubbingListPresenter(Context c) {
        super(c);
        // 统计
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "o_7voioQxc", new String[]{ });
        registerEvents();

        hostContext = c;
        dataModel = new DubbingSetManager();
        dataModel.setNoMoreDataListener(this);
        // Created once; bindAdapter replaces its items on each refresh.
        adapter = new DubbingListAdapter(hostContext);
        adapter.setUnitId("全部配音");
    }

    private void registerEvents() {
        EventCenter.register(1059, this);
        EventCenter.register(1023, this);
        EventCenter.register(1007, this);
        EventCenter.register(1071, this);
        EventCenter.register(1081, this);
    }

    @Override
    public void initialize(Bundle params) {
        // Without a bundle no filters are set, but the tabs are still built and the list still
        // loads.
        if (params != null) {
            String teacherId = params.getString("key_book_id");
            dataModel.setBookId(teacherId);
            // 布置作业的班级和分组ids
            dataModel.setClazzIdGroupIdList(params.getString("key_clazz_and_group_id"));

            dataModel.setTeacherId(params.getString("key_subject"));

            String unit_ids = params.getString("key_unit_id");
            dataModel.setUnitId(unit_ids);

            dataModel.setObjectiveConfigId(params.getString("key_objective_config_id"));

            String objectiveId = params.getString("objectiveId");
            dataModel.setObjectiveId(objectiveId);

            dataModel.setSectionIds(params.getString("key_section_id"));

            String objectiveName = params.getString("objectiveName");
            dataModel.setSearchKeyword(objectiveName);

            // This type is also passed to showObjectives in bindTabs.
            dataModel.setType(params.getString("objective_config_type"));

            // Defaults to false when the key is missing.
            fromFirstPage = params.getBoolean("from_first_page", false);

            adapter.setObjectiveId(objectiveId);
            adapter.setCourseId(objectiveName);

            loadParams = params.getString("key_load_params");
        }
        // All four titles must exist before onSuccess, because updateTab removes and reinserts at
        // a given index.
        tabTitles = new ArrayList<String>();
        tabTitles.add("年级");
        tabTitles.add("类型");
        tabTitles.add("专辑");
        tabTitles.add("主题");
        loadDubbingList();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1059:
                DubbingSelectionStore.getInstance().saveDubbingSelection(event.data);
                break;
            case 1081:
                // Finishes only pages that were not opened from the first page.
                if (!fromFirstPage) ((Activity) hostContext).finish();
                break;
            case 1007:
                // Rebinds only when a refresh is pending.
                if (pendingRefresh) {
                    bindAdapter();
                }
                break;
            case 1023:
                ((Activity) hostContext).finish();
                break;
            case 1071:
                // 去布置作业页面
                HomeworkDataStore hds = HomeworkDataStore.getInstance();
                Intent intent = new Intent(hostContext, PrimarySelectHomeworkArrayActivity.class);
                // Sends the same extras as DubbingDetailPresenter, with from_first_page true when
                // load params are present.
                intent.putExtra("key_subject", hds.getCurrentSectionId());
                intent.putExtra("key_clazz_and_group_id", hds.getClazzGroupIds());
                intent.putExtra("key_clazz_id", hds.getClazzIds());
                intent.putExtra("key_clazz_level", hds.getPageIndex());
                intent.putExtra("key_term_type", hds.getPageCount());
                intent.putExtra("key_title", "布置作业");
                intent.putExtra("from_first_page", !StringUtils.isEmpty(loadParams));
                hostContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        EventCenter.unregister(1059, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1071, this);
        EventCenter.unregister(1081, this);
    }

    @Override
    public void handleBack() {
        // Same flow as the detail page: with questions chosen it asks for confirmation through
        // ListExitAction; otherwise it resets the store, and entries from other pages just finish.
        if (fromFirstPage) {
            if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "empty_point_show", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId(), HomeworkDataStore.getInstance().getObjectiveType()});
                view.showConfirmDialog(hostContext.getString(R.string.primary_teacher_alert_for_back), hostContext.getString(R.string.teacher_ok_btn_text), new ListExitAction(this));
            } else {
                HomeworkDataStore.getInstance().resetAll();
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

    public void loadDubbingList() {
        if (view != null) {
            view.showLoadingState("加载数据中");
            // With no view attached, neither the loading state nor the request happens.
            if (StringUtils.isEmpty(loadParams)) {
                dataModel.requestObjectiveDubbingList(this);
            } else {
                dataModel.parseObjectiveContent(this, loadParams);
            }
        }
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (view != null) {
            // Tabs are built first; then tab 0 takes the grade name and channel loading starts.
            bindTabs();
            view.showGradeItems(dataModel.getClazzLevelList());
            view.showThemeItems(dataModel.getThemeNameList());
            updateTab(0, dataModel.getClazzLevelName());
            loadSubjects();
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
        if (view != null) {
            view.showLoadError(message, errorCode);
        }
    }

    private void loadSubjects() {
        dataModel.requestChannelList(new ChannelListCallback(this));
    }

    @Override
    public void selectTab(int tabIndex) {
        // Paging changes only when items are loaded: 1 resets paging, 2 advances one page, and
        // other values keep the position. selectObjective always passes 1, so a new filter starts
        // from the first page.
        if (dataModel.getDubbingItems() != null && dataModel.getDubbingItems().size() != 0) {
            switch (tabIndex) {
                case 1:
                    dataModel.resetPaging();
                    break;
                case 2:
                    dataModel.advancePage(1);
                    break;
                default:
                    break;
            }
            loadList();
        } else {
            loadList();
        }
    }

    private void loadList() {
        this.dataModel.requestDubbingItems(new DubbingItemsCallback(this));
    }

    private void updateTab(int tab, String name) {
        if (view == null) return;
        // Names longer than three characters keep their first two plus "...", so "一年级上" becomes
        // "一年..." while "三年级" is unchanged. The name must not be null.
        String n = name.length() > 3 ? name.substring(0, 2).concat("...") : name;
        // Removing before inserting at the same index keeps the list size and the order of the
        // other tabs.
        tabTitles.remove(tab);
        tabTitles.add(tab, n);
        view.showFilterTitles(tabTitles, dataModel.getClazzLevel());
    }

    private void bindTabs() {
        ArrayList<PrimaryTeacherHomeworkObjectiveContent> raw = this.dataModel.getObjectiveContents();
        // A null or empty list leaves the objective header unshown.
        if (raw == null || raw.size() == 0) return;

        String raw_all = "";
        String raw_recommand = "";
        ArrayList<PrimaryTeacherHomeworkObjectiveContent> items = new ArrayList<PrimaryTeacherHomeworkObjectiveContent>();
        for (PrimaryTeacherHomeworkObjectiveContent c : raw) {
            // The "all" entry supplies the header name and description, and with several the last
            // one wins. "recommend" entries are collected, and every other module is dropped.
            if (StringUtils.isEqual(c.module, "all")) {
                raw_all = c.moduleName;
                raw_recommand = c.description;
            } else {
                if (StringUtils.isEqual(c.module, "recommend")) {
                    items.add(c);
                }
            }
        }
        if (view != null) {
            view.showObjectives(items, raw_all, raw_recommand, tabTitles, dataModel.getType());
        }
    }

    final void bindAdapter() {
        if (view != null) {
            adapter.setItems(DubbingSelectionStore.getInstance().wrapItems(dataModel.getDubbingItems()));
            view.refreshDubbingList(adapter);
        }
    }

    @Override
    public void onNoMoreData() {
        // Called by DubbingSetManager through the listener set in the constructor.
        if (view != null) {
            view.showMessage(hostContext.getString(R.string.teacher_homework_no_more_data));
        }
    }

    @Override
    public void selectObjective(NameAndId objective, String tag) {
        view.showLoadingDialog("加载数据中");
        // A grade choice changes the class level, retitles tab 0 and reloads channels instead of
        // restarting the item list.
        if (StringUtils.isEqual(tag, "type_grade")) {
            // The id must be numeric; Integer.valueOf throws NumberFormatException otherwise.
            dataModel.setClazzLevel(Integer.valueOf(objective.getId()));
            updateTab(0, dataModel.getClazzLevelName());
            loadSubjects();
        } else {
            // Type, album and theme choices retitle tabs 1 to 3 and set the matching filter id. An
            // unknown tag changes no tab but still restarts paging below.
            if (StringUtils.isEqual(tag, "tab_type")) {
                updateTab(1, objective.getName());
                dataModel.setChannelId(objective.getId());
            } else if (StringUtils.isEqual(tag, "tab_album")) {
                updateTab(2, objective.getName());
                dataModel.setAlbumId(objective.getId());
            } else if (StringUtils.isEqual(tag, "tab_theme")) {
                updateTab(3, objective.getName());
                dataModel.setThemeId(objective.getId());
            }
            selectTab(1);
        }
    }
}

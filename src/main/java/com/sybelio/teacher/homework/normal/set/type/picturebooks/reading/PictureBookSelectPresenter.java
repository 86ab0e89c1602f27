/*
 * Presenter for choosing picture books. It copies screen arguments into a
 * PictureBookHomeworkManager model and loads objective content, or parses it from passed params,
 * then searches books. It fills a three-column adapter with rows grouped by
 * PictureBookFilterState. Grade, topic and series filters update the model and reload through
 * loadPage. Objective results return to this presenter's own onSuccess or onFailure, while search
 * results go to PictureBookLoadCallback. It listens for six EventCenter codes from construction
 * until detachView, and back navigation may ask for confirmation before resetting shared state.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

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
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.adapter.PictureBookAdapter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookHomeworkContract;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookHomeworkManager;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PictureBookSelectPresenter extends BasePresenter<PictureBookHomeworkContract.View>
        implements EventCenter.EventListener, RequestListener, PictureBookHomeworkContract.Presenter {
    private static final int MAX_TITLE_LENGTH = 4;
    private PictureBookAdapter adapter;
    /**
     * Set from the from_first_page argument. It decides whether back checks for questions and
     * resets shared state, and whether event 1081 finishes the screen. It is also forwarded when
     * the next screen opens.
     */
    private boolean fromFirstPage;
    /**
     * When non-empty, refresh parses this string instead of requesting objective content, and
     * openHomeworkSelect opens the next screen instead of finishing.
     */
    private String loadParams;
    private PictureBookHomeworkManager model;
    private ArrayList<String> tabTitles;
    /**
     * Holds the last index that got past the empty-list check in loadPage. refreshAdapter shows
     * its no-more message only when this is 2.
     */
    private int tabType = 0;

    public PictureBookSelectPresenter(Context ctx) {
        super(ctx);
        this.fromFirstPage = false;
        this.model = new PictureBookHomeworkManager();
        // Registration starts at construction and is undone only in detachView, so events can
        // arrive before handleArguments has run.
        registerEvents();
        this.adapter = new PictureBookAdapter(this.context);
        this.adapter.setSource("all");
        this.adapter.setEmptyText("\u6682\u65e0\u7ed8\u672c\uff0c\u656c\u8bf7\u671f\u5f85~");
        this.adapter.setColumnCount(3);
        // Logs the load with the current section id, read from the shared store at construction
        // time.
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "levelreadings_recommend_load", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
    }

    @Override
    public void handleArguments(Bundle args) {
        // With null args the model keeps its defaults and loadParams stays null, so refresh takes
        // the network path.
        if (args != null) {
            String bookId = args.getString("key_book_id");
            this.model.setBookId(bookId);
            this.model.setClassIds(args.getString("key_clazz_and_group_id"));
            this.model.setPreviewUrl(args.getString("key_clazz_id"));
            this.model.setSubject(args.getString("key_subject"));
            String unitId = args.getString("key_unit_id");
            this.model.setUnitId(unitId);
            String objectId = args.getString("objectiveId");
            this.model.setStateObjectiveId(objectId);
            String configId = args.getString("key_objective_config_id");
            this.model.setObjectiveConfigId(configId);
            String sectionId = args.getString("key_section_id");
            this.model.setSectionIds(sectionId);
            // Bundle.getInt returns 0 for an absent key, so a missing level or term type becomes
            // 0.
            int selectedType = args.getInt("key_clazz_level");
            this.model.setSelectedType(selectedType);
            int type = args.getInt("key_term_type");
            this.model.setObjectiveId(type);
            this.fromFirstPage = args.getBoolean("from_first_page", false);
            this.loadParams = args.getString("key_load_params");
        }
        // The titles are rebuilt on every call. Positions 0, 1 and 2 must match the grade, topic
        // and series indexes that selectFilter passes to updateTabTitle. The first title depends
        // on whether the current section is "CHINESE".
        this.tabTitles = new ArrayList();
        if (StringUtils.equals(HomeworkDataStore.getInstance().getCurrentSectionId(), "CHINESE")) {
            this.tabTitles.add("\u7b49\u7ea7");
        } else {
            this.tabTitles.add("\u5e74\u7ea7");
        }
        this.tabTitles.add("\u4e3b\u9898");
        this.tabTitles.add("\u7cfb\u5217");
        // Titles must exist before this call, because onSuccess passes tabTitles to
        // showObjectives.
        refresh();
    }

    @Override
    public void refresh() {
        // Without loadParams, this shows the loading state and requests objective content with
        // this presenter as listener. Both its onSuccess and onFailure then go on to searchBooks.
        // With loadParams, the model parses them instead, and this presenter is still passed as
        // listener.
        if (StringUtils.isEmpty(this.loadParams)) {
            this.view.showLoadingState("\u6570\u636e\u52a0\u8f7d\u4e2d");
            this.model.loadObjectiveContent(this);
            return;
        }
        this.model.parseObjectiveContent(this, this.loadParams);
    }

    @Override
    public void detachView() {
        super.detachView();
        unregisterEvents();
        // Events are unregistered before the adapter is released, so no event handler can refresh
        // it afterwards.
        this.adapter.unregister();
    }

    private void registerEvents() {
        EventCenter.register(1061, this);
        EventCenter.register(1062, this);
        EventCenter.register(1023, this);
        EventCenter.register(1007, this);
        EventCenter.register(1071, this);
        EventCenter.register(1081, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1061, this);
        EventCenter.unregister(1062, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1071, this);
        EventCenter.unregister(1081, this);
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void searchBooks() {
        // Each search gets a new PictureBookLoadCallback, so search results reach refreshAdapter
        // through it rather than through this presenter's onSuccess.
        this.model.loadPictureBookSearch(new PictureBookLoadCallback(this));
    }

    @Override
    public void confirmSelection() {
    }

    @Override
    public void selectFilter(NameAndId item, String type) {
        // Stores the chosen filter, relabels the matching tab, then reloads from page one through
        // loadPage(1). An unknown type relabels nothing but still reloads.
        this.view.showLoadingDialog("\u52a0\u8f7d\u6570\u636e\u4e2d");
        if (StringUtils.equals(type, "grade")) {
            this.model.setClazzLevel(item.getId());
            this.model.setGradeLevel(item.getName());
            updateTabTitle(0, item.getName());
        } else if (StringUtils.equals(type, "topic")) {
            this.model.setTopicIds(item.getId());
            updateTabTitle(1, item.getName());
        } else if (StringUtils.equals(type, "series")) {
            this.model.setSeriesIds(item.getId());
            updateTabTitle(2, item.getName());
        }
        loadPage(1);
    }

    private void updateTabTitle(int position, String name) {
        // With a null view both the title list and the tabs stay unchanged.
        if (this.view != null) {
            // Long names are shortened to fit the tab label
            if (name.length() > 4) {
                // For example, a 6-character name keeps its first 3 characters plus "...", 6 in
                // total. A name of exactly 4 characters stays whole.
                name = name.substring(0, 3).concat("...");
            }
            // Removing and re-inserting at the same position keeps the list at three titles in
            // order. The position must be below the size that handleArguments built.
            this.tabTitles.remove(position);
            this.tabTitles.add(position, name);
            this.view.showFilterTitles(this.tabTitles);
        }
    }

    @Override
    public void loadPage(int index) {
        // With no books in the model yet, paging and tabType are left alone and the search simply
        // runs. For example, loadPage(2) on an empty list acts like a plain search.
        if (this.model.getPictureBooks() == null || this.model.getPictureBooks().size() == 0) {
            searchBooks();
            return;
        }
        // Index 1 resets paging and 2 advances it by one page. Any other index leaves paging
        // unchanged but is still stored in tabType.
        switch (index) {
            case 1:
                this.model.resetPaging();
                break;
            case 2:
                this.model.advancePage(1);
                break;
        }
        this.tabType = index;
        searchBooks();
    }

    @Override
    public void handleBack() {
        // Only a screen opened from the first page checks the shared store. With questions it logs
        // and asks for confirmation, and ExitConfirmRunnable then resets and finishes. Without
        // questions it resets and finishes at once. Other screens just finish and keep shared
        // state.
        if (this.fromFirstPage) {
            if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "empty_point_show", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId(), HomeworkDataStore.getInstance().getObjectiveType()});
                this.view.showConfirmDialog(this.context.getString(R.string.primary_teacher_alert_for_back), this.context.getString(R.string.teacher_ok_btn_text), new ExitConfirmRunnable(this));
                return;
            }
            HomeworkDataStore.getInstance().resetAll();
            PictureBookFilterState.getInstance().clearAll();
            ((Activity) this.context).finish();
            return;
        }
        ((Activity) this.context).finish();
    }

    @Override
    public BaseAdapter getAdapter() {
        return this.adapter;
    }

    private void openHomeworkSelect() {
        // Reached through event 1071. With loadParams present, this opens
        // PrimarySelectHomeworkArrayActivity using values from the shared store and forwards
        // fromFirstPage. Without them the screen finishes.
        if (!StringUtils.isEmpty(this.loadParams)) {
            Intent intent = new Intent(this.context, PrimarySelectHomeworkArrayActivity.class);
            intent.putExtra("key_subject", this.model.getSubject());
            intent.putExtra("key_clazz_and_group_id", HomeworkDataStore.getInstance().getClazzGroupIds());
            intent.putExtra("key_clazz_id", HomeworkDataStore.getInstance().getClazzIds());
            intent.putExtra("key_clazz_level", HomeworkDataStore.getInstance().getPageIndex());
            intent.putExtra("key_term_type", HomeworkDataStore.getInstance().getPageCount());
            intent.putExtra("key_title", "\u63a8\u8350\u7ec3\u4e60");
            intent.putExtra("from_first_page", this.fromFirstPage);
            this.context.startActivity(intent);
            return;
        }
        ((Activity) this.context).finish();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Events are ignored when the context or the event is null, and unlisted codes fall to
        // default and do nothing.
        if (this.context != null && event != null) {
            switch (event.code) {
                // Both codes store event.data as the current selection, and nothing is redrawn
                // here.
                case 1061:
                case 1062:
                    PictureBookFilterState.getInstance().saveSelection(event.data);
                    return;
                case 1023:
                    ((Activity) this.context).finish();
                    return;
                case 1081:
                    // This code finishes only screens that were not opened from the first page.
                    if (!this.fromFirstPage) {
                        ((Activity) this.context).finish();
                    }
                    return;
                case 1007:
                    // Redraws the list from the books the model already holds, without a new
                    // request.
                    refreshAdapter();
                    return;
                case 1071:
                    openHomeworkSelect();
                    return;
                default:
                    return;
            }
        }
    }

    final void refreshAdapter() {
        // The message needs both conditions: the last paging index was 2 and the model reports no
        // more data. The list is refreshed either way.
        if (this.tabType == 2 && this.model.isNoMoreData()) {
            this.view.showMessage("\u6ca1\u6709\u66f4\u591a\u7ed8\u672c");
        }
        this.adapter.setItems(PictureBookFilterState.getInstance().groupIntoRows(this.model.getPictureBooks()));
        this.view.refreshList(this.adapter);
    }

    /**
     * Objective content has loaded: this shows it with the current tab titles, then runs the first
     * book search.
     */
    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (this.view != null) {
            this.view.showSuccessState("\u52a0\u8f7d\u6210\u529f");
            this.view.showObjectives(this.model.getContents(), this.tabTitles);
            searchBooks();
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
        // A failed objective request shows no error here, and the book search still runs.
        if (this.view != null) {
            searchBooks();
        }
    }
}

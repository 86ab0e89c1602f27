/*
 * Presents the history of picture books on a three-column grid. Construction registers events and
 * configures the adapter, and handleArguments shows a loading state and starts the first load.
 * Each load goes through PictureBookListLoader with a LoadMoreCallback, which calls back into
 * showBooks on success. showBooks groups the loaded books into rows through the filter state and
 * hands them to the adapter, or shows the empty-history state. Events from other screens re-render
 * the rows, save selections or close this page.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.adapter.PictureBookAdapter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookListLoader;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookRow;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookLoadMoreContract;

import java.util.List;

public class PictureBookHistoryPresenter extends BasePresenter<PictureBookLoadMoreContract.View> implements EventCenter.EventListener, PictureBookLoadMoreContract.Presenter {
    private PictureBookAdapter adapter;
    private PictureBookListLoader bookModel = new PictureBookListLoader();

    public PictureBookHistoryPresenter(Context context) {
        super(context);
        // Events are registered at construction, so detachView must be reached for them to be
        // unregistered.
        registerEvents();
        adapter = new PictureBookAdapter(context);
        adapter.setSource("history");
        adapter.setEmptyText("当前未布置过绘本");
        adapter.setColumnCount(3);
        StatisticsHelper.logWithArgs("m_IqGVA7ha",
                "levelreadings_historypage_load",
                HomeworkDataStore.getInstance().getCurrentSectionId());
    }

    @Override
    public void handleArguments(Bundle args) {
        view.showLoadingState("");
        // The arguments are not read; the first load always asks for page type 1.
        loadPage(1);
    }

    @Override
    public void detachView() {
        super.detachView();
        unregisterEvents();
    }

    private void registerEvents() {
        EventCenter.register(1061, this);
        EventCenter.register(1062, this);
        EventCenter.register(1023, this);
        EventCenter.register(1007, this);
        EventCenter.register(1071, this);

    }

    private void unregisterEvents() {
        EventCenter.unregister(1061, this);
        EventCenter.unregister(1062, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1071, this);

    }

    @Override
    public void refresh() {
        // The loader keeps the books and paging state. A fresh LoadMoreCallback for each request
        // reports back to this presenter.
        bookModel.loadPictureBooks(new LoadMoreCallback(this));
    }

    @Override
    public void loadPage(int pageType) {
        // Before any books are loaded, the page position is left alone and the request is simply
        // made. After that, type 1 resets the loader to the start, type 2 moves one page forward,
        // and any other value reloads the current position.
        if (bookModel.getPictureBooks() == null || bookModel.getPictureBooks().size() == 0) {
            refresh();
        } else {
            switch (pageType) {
                case 1:
                    bookModel.reset();
                    break;
                case 2:
                    bookModel.advancePage(1);
                    break;
                default:
                    break;
            }
            refresh();
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (context == null || event == null) {
            return;
        }

        switch (event.code) {
            case 1007:
                // Re-renders from the books already loaded, without a request, so selection
                // changes from other screens show up.
                showBooks();
                break;
            case 1023:
                ((Activity) context).finish();
                break;
            case 1061:
            case 1062:
                // Unlike the detail presenter, this does not copy the book and unit ids into the
                // filter state first.
                PictureBookFilterState.getInstance().saveSelection(event.data);
                break;
            case 1071:
                HomeworkDataStore homeworkDataStore = HomeworkDataStore.getInstance();
                Intent intent = new Intent(context, PrimarySelectHomeworkArrayActivity.class);
                intent.putExtra("key_subject", homeworkDataStore.getCurrentSectionId());
                intent.putExtra("key_clazz_and_group_id", homeworkDataStore.getClazzGroupIds());
                intent.putExtra("key_clazz_id", homeworkDataStore.getClazzIds());
                intent.putExtra("key_clazz_level", homeworkDataStore.getPageIndex());
                intent.putExtra("key_term_type", homeworkDataStore.getPageCount());
                intent.putExtra("key_title", "推荐练习");
                intent.putExtra("from_first_page", false);
                // This page closes after starting the homework array screen.
                context.startActivity(intent);
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so LoadMoreCallback can call it after a successful load. Each call replaces
     * the adapter items and sets the adapter on the view again.
     */
    final void showBooks() {
        if (bookModel.getPictureBooks() == null || bookModel.getPictureBooks().size() == 0) {
            view.showEmptyHistory();
        } else {
            List<PictureBookRow> dataItems = PictureBookFilterState.getInstance().groupIntoRows(bookModel.getPictureBooks());
            adapter.setItems(dataItems);
            view.setAdapter(adapter);
        }
    }
}

/*
 * Presents the dubbing items the teacher has collected. Construction registers four EventCenter
 * codes and detachView unregisters them, so an instance keeps receiving events until it is
 * detached. initialize shows a loading state and requests page 1 through DubbingPageLoader.
 * CollectCallback then calls refreshView, which wraps the loaded items with the shared
 * DubbingSelectionStore state before giving the adapter to the view. DubbingDetailPresenter
 * dispatches event 1089 after a collect request succeeds, and this presenter answers it by
 * reloading page 1, so the list follows that change.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.adapter.DubbingListAdapter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingSearchResultContract;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingPageLoader;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;

/**
 * 收藏的趣配音展现器
 */
public class DubbingCollectPresenter extends BasePresenter<DubbingSearchResultContract.DubbingSearchResultView> implements EventCenter.EventListener, DubbingSearchResultContract.DubbingSearchResultPresenter {

    private DubbingListAdapter adapter;
    /**
     * Holds the loaded items and the paging position that loadPage adjusts before each request.
     */
    private DubbingPageLoader model = new DubbingPageLoader();

    public DubbingCollectPresenter(Context context) {
        super(context);
        registerEvents();
        adapter = new DubbingListAdapter(this.context);
        adapter.setEmptyHint("当前未收藏过趣配音");
    }

    @Override
    public void initialize(Bundle params) {
        view.showLoadingState("");
        loadPage(1);
    }

    @Override
    public void detachView() {
        super.detachView();
        unregisterEvents();
    }

    /**
     * 读取下一页内容
     */
    @Override
    public void loadNextPage() {
        // Each request gets a new CollectCallback bound to this presenter, and the loader's
        // current position decides which page is fetched.
        model.loadPage(new CollectCallback(this));
    }

    @Override
    public void loadPage(int page) {
        // Paging is adjusted only when items are already loaded: page 1 resets the loader, page 2
        // advances it by one, and any other value leaves it unchanged. With nothing loaded, the
        // request goes out at the loader's current position.
        if (model.getItems() != null && model.getItems().size() != 0) {
            switch (page) {
                case 1:
                    model.reset();
                    break;
                case 2:
                    model.advancePage(1);
                    break;
                default:
                    break;
            }
            loadNextPage();
        } else {
            loadNextPage();
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // A null context is ignored because the finishing case casts it to Activity.
        if (context == null || event == null) return;
        switch (event.code) {
            case 1023:
                ((Activity) context).finish();
                break;
            case 1007:
                refreshView();
                break;
            case 1089:
                loadPage(1);
                break;
            case 1059:
                // Saves the event payload in the shared selection store, which refreshView reads
                // through wrapItems.
                DubbingSelectionStore.getInstance().saveDubbingSelection(event.data);
                break;
        }
    }

    final void refreshView() {
        // A null or empty item list shows the empty-collection view instead of an empty adapter.
        if (model.getItems() != null && model.getItems().size() != 0) {
            adapter.setItems(DubbingSelectionStore.getInstance().wrapItems(model.getItems()));
            view.setAdapter(adapter);
        } else {
            view.showEmptyCollection();
        }
    }

    private void registerEvents() {
        EventCenter.register(1023, this);
        EventCenter.register(1007, this);
        EventCenter.register(1089, this);
        EventCenter.register(1059, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1089, this);
        EventCenter.unregister(1059, this);

    }
}

/*
 * Drives a dubbing search screen. The constructor registers for EventCenter code 1071 and logs a
 * page-load statistic tagged with the class-group ids from HomeworkDataStore. initialize restores
 * the page index and config type from a saved bundle, then asks the view to show that page. When
 * event 1071 arrives, the presenter opens PrimarySelectHomeworkArrayActivity with extras read from
 * HomeworkDataStore and finishes the current activity. Registration in the constructor is paired
 * with unregistration in detachView, so detachView must run for the listener to leave EventCenter.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingSearchContract;

public class DubbingSearchPresenter extends BasePresenter<DubbingSearchContract.SearchView>
        implements
            EventCenter.EventListener,
            DubbingSearchContract.SearchPresenter {
    /**
     * Stays "DUBBING_WITH_SCORE" unless initialize receives a non-null saved bundle.
     */
    private String configType = "DUBBING_WITH_SCORE";
    /**
     * Index of the page passed to view.showFragment; 0 unless restored.
     */
    private int currentPage = 0;

    public DubbingSearchPresenter(Context context) {
        super(context);
        registerEvents();
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "dubbing_searchpage_load", new String[]{HomeworkDataStore.getInstance().getClazzGroupIds()});
    }

    @Override
    public void detachView() {
        // The base detach runs before the listener is removed, so an event 1071 that arrives
        // between the two steps is still handled.
        super.detachView();
        unregisterEvents();
    }

    private void registerEvents() {
        EventCenter.register(1071, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1071, this);
    }

    @Override
    public void initialize(Bundle savedBundle) {
        if (savedBundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without it shows page 0.
            currentPage = savedBundle.getInt("english_dubbing_search_current_page");
            // Bundle.getString returns null for a missing key, so a bundle without it replaces the
            // default type with null.
            configType = savedBundle.getString("objective_config_type");
        }
        // Runs whether or not a bundle was given; with no bundle the view gets page 0.
        view.showFragment(currentPage);
    }

    @Override
    public String getObjectiveConfigType() {
        return configType;
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1071 :
                HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
                // Built from the shared HomeworkDataStore singleton rather than from this
                // presenter's state.
                Intent intent = new Intent(context, PrimarySelectHomeworkArrayActivity.class);
                intent.putExtra("key_subject", dataStore.getCurrentSectionId());
                intent.putExtra("key_clazz_and_group_id", dataStore.getClazzGroupIds());
                intent.putExtra("key_clazz_id", dataStore.getClazzIds());
                intent.putExtra("key_clazz_level", dataStore.getPageIndex());
                intent.putExtra("key_term_type", dataStore.getPageCount());
                intent.putExtra("key_title", "布置作业");
                intent.putExtra("from_first_page", false);
                context.startActivity(intent);
                ((Activity)context).finish();
                break;
            default:
                break;
        }
    }


}

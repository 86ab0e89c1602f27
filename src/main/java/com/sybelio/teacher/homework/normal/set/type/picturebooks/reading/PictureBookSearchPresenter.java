/*
 * Sets up the picture-book search screen from its launch arguments. handleArguments stores the
 * page number, copies the series and topic recommendation extras into the shared
 * PictureBookFilterState, logs which kind of list was opened and then tells the view which page to
 * show. The only event handled is 1071, which opens the homework array screen and closes this one.
 * It is registered at construction and unregistered in detachView.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookSearchContract;
import com.sybelio.utils.StringUtils;

public class PictureBookSearchPresenter extends BasePresenter<PictureBookSearchContract.View> implements EventCenter.EventListener, PictureBookSearchContract.Presenter {

    /**
     * Stays 0 when no arguments arrive. getInt also returns 0 when the page extra is missing, and
     * that counts as the search-page case for logging.
     */
    private int currentPage = 0;

    public PictureBookSearchPresenter(Context context) {
        super(context);
        registerEvents();
    }


    @Override
    public void detachView() {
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
    public void handleArguments(Bundle arguments) {
        if (arguments != null) {
            currentPage = arguments.getInt("picture_book_search_current_page");
            // Both keys are always written, so an extra missing from the bundle clears the stored
            // value. The detail screen's topic and series launches each set only one of them.
            PictureBookFilterState.getInstance().recommendKey = arguments.getString("seriesRecommend");
            PictureBookFilterState.getInstance().sourceId = arguments.getString("topicRecommend");

            String fromPage = arguments.getString("picture_book_search_page_from");

            String showPictureBookSeriesType = arguments.getString("show_picture_book_series_type");
            String pageFromTypeName = arguments.getString("picture_book_search_page_from_type_name");
            // Page 1 logs a series or topic booklist load only when both the from and type-name
            // extras are non-empty, and any series type other than seriesRecommend counts as
            // topics. Every other page logs a search-page load.
            if (currentPage == 1) {
                if (!StringUtils.isEmpty(fromPage) && !StringUtils.isEmpty(pageFromTypeName)) {
                    if (StringUtils.equals(showPictureBookSeriesType, "seriesRecommend")) {
                        StatisticsHelper.logWithArgs("m_IqGVA7ha",
                                "levelreadings_series_booklist_load",
                                HomeworkDataStore.getInstance().getCurrentSectionId(),
                                pageFromTypeName,
                                fromPage);
                    } else {
                        StatisticsHelper.logWithArgs("m_IqGVA7ha",
                                "levelreadings_topics_booklist_load",
                                HomeworkDataStore.getInstance().getCurrentSectionId(),
                                pageFromTypeName,
                                fromPage);
                    }
                }
            } else {
                StatisticsHelper.logWithArgs("m_IqGVA7ha",
                        "levelreadings_searchpage_load",
                        HomeworkDataStore.getInstance().getCurrentSectionId());
            }
        }
        // Called even when arguments is null, using the current page value.
        view.showPage(currentPage);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1071:
                HomeworkDataStore homeworkDataStore = HomeworkDataStore.getInstance();
                Intent intent = new Intent(context, PrimarySelectHomeworkArrayActivity.class);
                intent.putExtra("key_subject", homeworkDataStore.getCurrentSectionId());
                intent.putExtra("key_clazz_and_group_id", homeworkDataStore.getClazzGroupIds());
                intent.putExtra("key_clazz_id", homeworkDataStore.getClazzIds());
                intent.putExtra("key_clazz_level", homeworkDataStore.getPageIndex());
                intent.putExtra("key_term_type", homeworkDataStore.getPageCount());
                // This title string differs from the one the history and detail presenters send
                // for the same event.
                intent.putExtra("key_title", "布置作业");
                intent.putExtra("from_first_page", false);
                context.startActivity(intent);
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }



}

package com.sybelio.teacher.main.callback;

import com.sybelio.teacher.adapter.TeacherCommonCardAdapter;
import com.sybelio.teacher.module.gridview.GridInfoItem;

import java.util.ArrayList;

/**
 * Display callbacks for the first page's parts: homework notice, tools, activities, cards, banner,
 * server error and message count.
 */
public interface MainListView {
    void showHomeworkException(int visibility, String text, int count);
    void showNotice(int visibility, String title, String content);
    void showTools(int visibility, ArrayList<GridInfoItem> items);
    void showBanner(ArrayList<String> imageUrls);
    void showServerError(boolean show, String message, String linkUrl);
    void hideCardList(int index);
    void showActivities(int visibility, ArrayList<GridInfoItem> items);
    void showMessageCount(int count);
    void showCardList(int visibility, TeacherCommonCardAdapter adapter);
    void showExpandingEntry(int visibility);
}

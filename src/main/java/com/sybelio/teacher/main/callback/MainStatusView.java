package com.sybelio.teacher.main.callback;

import com.sybelio.teacher.module.gridview.GridInfoItem;

import java.util.ArrayList;

/**
 * Display callbacks for a status area: counts, loading state, errors and an item list.
 */
public interface MainStatusView {
    void showTitle(String title);
    void showCounts(int submitted, int total, int pending);
    void showSubtitle(String subtitle);
    void showLoading(boolean isLoading);
    void showError(String error);
    void showDetail(String detail);
    void showEmptyCount(int count);
    void showBadge(int count);
    void showTimestamp(long timestamp);
    void showItemList(int position, ArrayList<GridInfoItem> gridInfoItemList);
}

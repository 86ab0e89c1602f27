package com.sybelio.teacher.homework.vacation.callback;

import android.text.SpannableString;
import android.widget.BaseAdapter;

import com.sybelio.teacher.homework.vacation.model.VacationContentItem;

import java.util.ArrayList;

/**
 * VacationPreviewPresenter fills title, book text and content list here; week list visibility is
 * always opposite to HomeworkListView's empty notice.
 */
public interface PreviewContentView {
    void setClazzTitle(String formatMessage);
    void setSelectedBookText(SpannableString highlightStringBuilder);
    void setTitleVisibility(int visibility);
    void setContentList(ArrayList<VacationContentItem> contentFeatures);
    void setContentVisibility(int visibility);
    void setWeekListVisibility(int visibility);
    void setContentAdapter(BaseAdapter adapter);
    void showContentMessage(String msg);
}

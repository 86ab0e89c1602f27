package com.sybelio.teacher.main.callback;

import com.sybelio.teacher.adapter.TeacherCommonCardAdapter;
import com.sybelio.teacher.module.gridview.GridInfoItem;

import java.util.ArrayList;

/**
 * Display callbacks for class items, addressed by item index.
 */
public interface MainListView {
    void showClassItemCount(int index, String name, int count);
    void showClassItemText(int index, String name, String text);
    void showClassItemList(int index, ArrayList<GridInfoItem> gridInfoItems);
    void showTopicList(ArrayList<String> topicList);
    void showStatusMessage(boolean success, String message, String homeworkId);
    void removeClassItem(int index);
    void appendClassItems(int index, ArrayList<GridInfoItem> gridInfoItems);
    void updateClassItem(int index);
    void showClassAdapter(int index, TeacherCommonCardAdapter adapter);
    void showExpandingEntry(int visibility);
}

/*
 * Turns the key point list passed in the Intent into adapter rows, or shows an error state when
 * the list is absent or empty. On submit it posts the ids of rows whose select_info is false as
 * event 1033, which GoalSummaryPresenter sends to the server.
 */
package com.sybelio.teacher.homework.goal.summary;

import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.adapter.KnowledgePointAdapter;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;
import com.sybelio.teacher.bean.PrimaryTeacherGoalSummaryKeyPonitListItemInfo;
import com.sybelio.teacher.homework.goal.view.KeyPointListView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the key point list passed as the "key_points" extra. The context must implement
 * KeyPointListView.
 */
public class KeyPointListPresenter extends BaseErrorPresenter {
    private KeyPointListView view;
    private Context context;
    private ArrayList<PrimaryTeacherGoalSummaryKeyPonitListItemInfo> keyPoints;
    private KnowledgePointAdapter adapter;

    public KeyPointListPresenter(Context context) {
        this.context = context;
        view = (KeyPointListView) context;
        adapter = new KnowledgePointAdapter(context);
    }

    @Override
    public void handleIntent(Intent intent) {
        keyPoints = intent.getParcelableArrayListExtra("key_points");
        refresh();
    }

    @Override
    public void init() {
    }

    @Override
    public void refresh() {
        if (view != null) {
            // A missing extra and an empty list show different messages; only a non-empty list
            // builds rows.
            if (keyPoints == null) {
                view.showErrorState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "数据获取失败~", -1);
            } else if (keyPoints.size() == 0) {
                view.showErrorState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "本单元没有录入知识点~", -1);
            } else {
                ArrayList<ListViewCommonItemInfo> items = new ArrayList<ListViewCommonItemInfo>();
                int count = keyPoints.size();
                for (int i = 0; i < count; i++) {
                    PrimaryTeacherGoalSummaryKeyPonitListItemInfo itemInfo = keyPoints.get(i);
                    ListViewCommonItemInfo item = new ListViewCommonItemInfo();
                    item.mItemSend = new HashMap<String, Object>();
                    // Only the first row gets item type 0, and every later row gets 1.
                    if (i == 0) {
                        item.mItemType = 0;
                    } else {
                        item.mItemType = 1;
                    }
                    item.mItemInfo = itemInfo.kpName;
                    // select_info starts as the point's open flag and is what
                    // getSelectedKnowledgePointIds reads back from the adapter.
                    item.mItemSend.put("select_info", itemInfo.open);
                    item.mItemSend.put("knowledge_point_id", itemInfo.kpId);
                    items.add(item);
                }
                adapter.setItems(items);
                view.setListAdapter(adapter);
            }
        }
    }

    /**
     * Joins the ids of rows whose select_info is false with commas and drops the trailing comma.
     * Ids 7 and 9 give "7,9", and no matching rows or no items give an empty string. A null
     * select_info would throw when unboxed.
     */
    public String getSelectedKnowledgePointIds() {
        List<ListViewCommonItemInfo> infos = adapter.getItems();
        if (infos != null) {
            StringBuffer selectedIds = new StringBuffer();
            for (ListViewCommonItemInfo itemInfo : infos) {
                if (!(Boolean) itemInfo.mItemSend.get("select_info")) {
                    selectedIds.append(itemInfo.mItemSend.get("knowledge_point_id")).append(",");
                }
            }
            if (selectedIds.length() > 0) {
                return selectedIds.substring(0, selectedIds.length() - 1);
            }
        }
        return "";
    }

    public void submitSelectedKnowledgePoints() {
        // Nothing is posted unless the adapter reports a change, so an untouched list sends no
        // request.
        if (adapter.isChanged()) {
            EventCenter.Event event = new EventCenter.Event(1033);
            event.data = getSelectedKnowledgePointIds();
            EventCenter.post(event);
        }
    }
}

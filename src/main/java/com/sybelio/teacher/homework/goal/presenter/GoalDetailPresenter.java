/*
 * Lists every unit of one class, taken from the intent extra detail_info, as selectable rows for a
 * unit detail page. handleIntent reads the school type, casts the extra to a junior or a primary
 * class, and calls init. init turns each unit into a type 1 row, using the same payload keys as
 * the catalog page, and then reports completion. Nothing is fetched from the network.
 */
package com.sybelio.teacher.homework.goal.presenter;

import android.content.Intent;

import com.sybelio.teacher.ErrorIconPresenter;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.NodeLoadCallback;
import com.sybelio.teacher.bean.JuniorTeacherBookCatalogItem;
import com.sybelio.teacher.bean.JuniorTeacherClazzCatalogItem;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;
import com.sybelio.teacher.bean.PrimaryTeacherBookCatalogItem;
import com.sybelio.teacher.bean.PrimaryTeacherClazzCatalogItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 目标单元详情页
 */
public class GoalDetailPresenter extends ErrorIconPresenter {

    private NodeLoadCallback listener;
    /**
     * Only one of these two is set per intent, and which one depends on the school type.
     */
    private JuniorTeacherClazzCatalogItem juniorClazz;
    private PrimaryTeacherClazzCatalogItem primaryClazz;
    private String schoolType;
    /**
     * Created once in the constructor and only ever appended to, so a second handleIntent call
     * adds a second copy of every row.
     */
    private ArrayList<ListViewCommonItemInfo> items;

    public GoalDetailPresenter(NodeLoadCallback listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void handleIntent(Intent intent) {
        // The school type is read on each intent rather than once at construction.
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfo != null) {
            this.schoolType = teacherInfo.ktwelve;
        }

        if (StringUtils.isEqual(schoolType, "JUNIOR_SCHOOL")) {
            // The cast assumes the sender stored a class of the matching kind under detail_info;
            // any other kind throws ClassCastException.
            this.juniorClazz = (JuniorTeacherClazzCatalogItem) intent.getSerializableExtra("detail_info");
        } else {
            this.primaryClazz = (PrimaryTeacherClazzCatalogItem) intent.getSerializableExtra("detail_info");
        }

        init();
    }

    @Override
    public void init() {
        // The branch depends on which class object is present, not on schoolType, so handleIntent
        // must have set one of the two first.
        if (juniorClazz != null) {
            ArrayList<JuniorTeacherBookCatalogItem> items = juniorClazz.book_catalog_list;
            if (items != null && items.size() != 0) {
                int size = items.size();

                for (int i = 0; i < size; i++) {
                    JuniorTeacherBookCatalogItem catalog = items.get(i);
                    ListViewCommonItemInfo item = new ListViewCommonItemInfo();
                    // Every unit becomes a row: there are no header or more-units rows and no
                    // filter on the current unit.
                    item.mItemType = 1;
                    item.mItemInfo = catalog.name;
                    item.mItemSend = new HashMap<>();
                    item.mItemSend.put("catalog_id", catalog.id);
                    item.mItemSend.put("clazz_id", juniorClazz.clazz_id);
                    item.mItemSend.put("clazz_name", juniorClazz.clazz_name);
                    item.mItemSend.put("module_name", catalog.name);
                    this.items.add(item);
                }
            }
        } else {
            ArrayList<PrimaryTeacherBookCatalogItem> items = primaryClazz.unitList;
            if (items != null && items.size() != 0) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    PrimaryTeacherBookCatalogItem catalog = items.get(i);
                    ListViewCommonItemInfo item = new ListViewCommonItemInfo();
                    item.mItemType = 1;
                    item.mItemInfo = catalog.unitName;
                    item.mItemSend = new HashMap<>();
                    item.mItemSend.put("catalog_id", catalog.unitId);
                    item.mItemSend.put("group_id", primaryClazz.groupId);
                    item.mItemSend.put("clazz_name", primaryClazz.clazzName);
                    item.mItemSend.put("module_name", catalog.unitName);
                    item.mItemSend.put("homework_subject", primaryClazz.subject);
                    item.mItemSend.put("clazz_id", String.valueOf(primaryClazz.clazzId));
                    item.mItemSend.put("clazz_level", primaryClazz.clazzLevel);
                    item.mItemSend.put("book_id", primaryClazz.bookId);

                    // A reachRate of -1 leaves goal_rate out of the map entirely; 70 gives the
                    // prefix 达标率 followed by 70%.
                    if (catalog.reachRate != -1) {
                        item.mItemSend.put("goal_rate", "达标率" + catalog.reachRate + "%");
                    }

                    this.items.add(item);
                }
            }
        }
        // Completion is reported even when the class has no units, leaving no rows.
        if (listener != null) {
            listener.onComplete(ApiEndpoint.TEACHER_API_DEFAULT);
        }
    }



    /**
     * Rows come only from the intent, so there is nothing to reload.
     */
    @Override
    public void refresh() {

    }

    /*************************************************************
     * 数据接口
     *************************************************************/

    public ArrayList<ListViewCommonItemInfo> getItems() {
        return items;
    }

    public ListViewCommonItemInfo getItem(int position) {
        // A negative or out-of-range position returns null instead of throwing.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

}

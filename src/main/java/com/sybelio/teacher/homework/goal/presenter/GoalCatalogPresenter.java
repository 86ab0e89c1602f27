/*
 * Builds the flat row list for a page where a teacher picks a book unit for each class.
 * handleIntent signals the load start and requests the class catalogs. The response returns
 * through onSuccess or onError on this object. onSuccess stores the junior or the primary list,
 * chosen by schoolType, then calls init so buildCatalogItems rebuilds the rows before the
 * listener's onComplete fires. Each class with units becomes a header row, then its current unit
 * and the unit before it, then a more-units row. That last row carries the class index, which
 * getCatalogItem turns back into the stored class.
 */
package com.sybelio.teacher.homework.goal.presenter;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.ErrorIconPresenter;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ClazzCatalogResponse;
import com.sybelio.teacher.api.ErrorConstants;
import com.sybelio.teacher.api.GoalClazzListRequest;
import com.sybelio.teacher.api.NodeLoadCallback;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.JuniorTeacherBookCatalogItem;
import com.sybelio.teacher.bean.JuniorTeacherClazzCatalogInfo;
import com.sybelio.teacher.bean.JuniorTeacherClazzCatalogItem;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;
import com.sybelio.teacher.bean.PrimaryTeacherBookCatalogItem;
import com.sybelio.teacher.bean.PrimaryTeacherClazzCatalogInfo;
import com.sybelio.teacher.bean.PrimaryTeacherClazzCatalogItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 目标选书页
 */
public class GoalCatalogPresenter extends ErrorIconPresenter implements RequestCallback {

    /**
     * Receives the load lifecycle: onLoadStart when loading starts, then onComplete or onFailure.
     */
    private NodeLoadCallback listener;
    /**
     * Set only by a successful junior response and null until then; buildCatalogItems iterates it
     * directly, so init must not run for a junior teacher before onSuccess stores it.
     */
    private ArrayList<JuniorTeacherClazzCatalogItem> juniorCatalogs;
    /**
     * Set by a successful response for any school type other than junior, and null until then;
     * buildCatalogItems iterates it without a null check.
     */
    private ArrayList<PrimaryTeacherClazzCatalogItem> primaryCatalogs;

    /**
     * Copied once in the constructor from the shared teacher info; it stays null when no teacher
     * info exists, and then handleIntent sends no request and buildCatalogItems adds no rows.
     */
    private String schoolType;
    /**
     * Replaced by a new list on every build, so a refresh never stacks rows. Type 0 is a class
     * header with no payload, type 1 is a unit with a payload map, and type 2 is the more-units
     * row carrying clazz_pos.
     */
    private ArrayList<ListViewCommonItemInfo> items;

    public GoalCatalogPresenter(NodeLoadCallback listener) {
        this.listener = listener;

        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfo != null) {
            this.schoolType = teacherInfo.ktwelve;
        }

    }

    @Override
    public void handleIntent(Intent intent) {
        if (listener != null) {
            // The start signal is sent before the school-type check, so it fires even when no
            // request follows.
            listener.onLoadStart(ApiEndpoint.TEACHER_API_DEFAULT);
        }

        // Primary, infant and junior teachers fetch the catalog here.
        if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL") || StringUtils.isEqual(schoolType, "INFANT")
                || StringUtils.isEqual(schoolType, "JUNIOR_SCHOOL")) {
            TeacherApiDispatcher.dispatch(new GoalClazzListRequest(), this);
        }
    }

    @Override
    public void init() {
        // Reached from onSuccess only after the list for this school type has been stored.
        buildCatalogItems();
    }

    public void buildCatalogItems() {
        items = new ArrayList<>();
        if (StringUtils.isEqual(schoolType, "JUNIOR_SCHOOL")) {
            // clazzPos also counts skipped classes, so it always equals the class's index in
            // juniorCatalogs. Example: for classes [A with no units, B], B's more-units row gets
            // clazz_pos 1, and getCatalogItem(1) returns B.
            int clazzPos = 0;
            for (JuniorTeacherClazzCatalogItem clazz : juniorCatalogs) {
                // This local list shadows the field, which is why rows are added through
                // this.items.
                ArrayList<JuniorTeacherBookCatalogItem> items = clazz.book_catalog_list;
                if (items == null || items.size() == 0) {
                    clazzPos++;
                    continue;
                }

                ListViewCommonItemInfo item = new ListViewCommonItemInfo();

                item.mItemType = 0;
                item.mItemInfo = clazz.clazz_name;
                item.mItemSend = null;
                this.items.add(item);

                int size = items.size();
                for (int i = 0; i < size; i++) {
                    JuniorTeacherBookCatalogItem catalog = items.get(i);
                    // A current unit at index 0 has no previous unit, so the scan goes on and may
                    // add later current units. Any other current unit is followed by the unit
                    // before it, and the scan stops there.
                    if (catalog.is_current) {
                        item = new ListViewCommonItemInfo();
                        item.mItemType = 1;
                        item.mItemInfo = catalog.name;
                        item.mItemSend = new HashMap<>();
                        item.mItemSend.put("catalog_id", catalog.id);
                        item.mItemSend.put("clazz_id", clazz.clazz_id);
                        item.mItemSend.put("clazz_name", clazz.clazz_name);
                        item.mItemSend.put("module_name", catalog.name);
                        this.items.add(item);

                        // the search only stops once the previous unit has been added too
                        if (i > 0) {
                            catalog = items.get(i - 1);
                            item = new ListViewCommonItemInfo();
                            item.mItemType = 1;
                            item.mItemInfo = catalog.name;
                            item.mItemSend = new HashMap<>();
                            item.mItemSend.put("catalog_id", catalog.id);
                            item.mItemSend.put("clazz_id", clazz.clazz_id);
                            item.mItemSend.put("clazz_name", clazz.clazz_name);
                            item.mItemSend.put("module_name", catalog.name);
                            this.items.add(item);
                            break;
                        }
                    }
                }

                item = new ListViewCommonItemInfo();

                item.mItemType = 2;
                item.mItemInfo = "查看更多单元";
                item.mItemSend = new HashMap<>();
                // The payload holds the class index, not the class itself; the caller resolves it
                // with getCatalogItem.
                item.mItemSend.put("clazz_pos", clazzPos);
                this.items.add(item);

                clazzPos++;
            }
        } else if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL") || StringUtils.isEqual(schoolType, "INFANT")) {
            int clazzPos = 0;
            // Rows are laid out as in the junior branch, but this loop always stops at the first
            // default unit, even at index 0.
            for (PrimaryTeacherClazzCatalogItem clazz : primaryCatalogs) {
                ArrayList<PrimaryTeacherBookCatalogItem> items = clazz.unitList;
                if (items == null || items.size() == 0) {
                    clazzPos++;
                    continue;
                }

                ListViewCommonItemInfo item = new ListViewCommonItemInfo();

                item.mItemType = 0;
                item.mItemInfo = clazz.clazzName;
                item.mItemSend = null;
                this.items.add(item);

                int size = items.size();

                for (int i = 0; i < size; i++) {

                    PrimaryTeacherBookCatalogItem catalog = items.get(i);
                    if (catalog.defaultUnit) {
                        item = new ListViewCommonItemInfo();
                        item.mItemType = 1;
                        item.mItemInfo = catalog.unitName;
                        item.mItemSend = new HashMap<>();
                        item.mItemSend.put("catalog_id", catalog.unitId);
                        item.mItemSend.put("group_id", clazz.groupId);
                        item.mItemSend.put("clazz_name", clazz.clazzName);
                        item.mItemSend.put("module_name", catalog.unitName);
                        // A reachRate of -1 gives an empty string; 85 gives the prefix 达标率
                        // followed by 85%.
                        item.mItemSend.put("goal_rate", catalog.reachRate  != -1 ? ("达标率" + catalog.reachRate + "%") : "");
                        item.mItemSend.put("homework_subject", clazz.subject);
                        // clazzId goes through String.valueOf, so the payload holds it as text.
                        item.mItemSend.put("clazz_id", String.valueOf(clazz.clazzId));
                        item.mItemSend.put("clazz_level", clazz.clazzLevel);
                        item.mItemSend.put("book_id", clazz.bookId);
                        this.items.add(item);

                        // The previous unit is added after the default one, so the default unit is
                        // always listed first.
                        if (i > 0) {
                            catalog = items.get(i - 1);
                            item = new ListViewCommonItemInfo();
                            item.mItemType = 1;
                            item.mItemInfo = catalog.unitName;
                            item.mItemSend = new HashMap<>();
                            item.mItemSend.put("catalog_id", catalog.unitId);
                            item.mItemSend.put("group_id", clazz.groupId);
                            item.mItemSend.put("clazz_name", clazz.clazzName);
                            item.mItemSend.put("module_name", catalog.unitName);
                            item.mItemSend.put("goal_rate", catalog.reachRate);
                            item.mItemSend.put("goal_rate", catalog.reachRate  != -1 ? ("达标率" + catalog.reachRate + "%") : "");
                            item.mItemSend.put("homework_subject", clazz.subject);
                            item.mItemSend.put("clazz_id", String.valueOf(clazz.clazzId));
                            item.mItemSend.put("clazz_level", clazz.clazzLevel);
                            item.mItemSend.put("book_id", clazz.bookId);
                            this.items.add(item);
                        }
                        break;
                    }
                }

                item = new ListViewCommonItemInfo();

                item.mItemType = 2;
                item.mItemInfo = "查看更多单元";
                item.mItemSend = new HashMap<>();
                item.mItemSend.put("clazz_pos", clazzPos);
                this.items.add(item);

                clazzPos++;
            }
        }
    }

    @Override
    public void refresh() {
        // handleIntent never reads its intent, so null is accepted; this repeats the start signal
        // and the request.
        handleIntent(null);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response or a missing listener ends the call here with no callback at all.
        if (response == null) {
            return;
        }

        if (listener == null) {
            return;
        }


        // A response of any other type is ignored, and neither completion nor failure is reported.
        if (response instanceof ClazzCatalogResponse) {
            ClazzCatalogResponse tmpResponse = (ClazzCatalogResponse) response;

            PrimaryTeacherClazzCatalogInfo catalog = tmpResponse.getCatalog();

            if (StringUtils.isEqual(schoolType, "JUNIOR_SCHOOL")) {
                // The typed parser reads the primary form; the junior catalog is read from the body kept as data.
                JuniorTeacherClazzCatalogInfo juniorCatalog = JsonUtils.getGson().fromJson(tmpResponse.getData(), JuniorTeacherClazzCatalogInfo.class);
                if (juniorCatalog != null && StringUtils.isEqual(juniorCatalog.result, "success")
                        && juniorCatalog.clazz_catalog_list != null && juniorCatalog.clazz_catalog_list.size() > 0) {
                    juniorCatalogs = juniorCatalog.clazz_catalog_list;
                    // The rows are rebuilt before onComplete, so the listener can read the new
                    // rows at once.
                    init();
                    listener.onComplete(ApiEndpoint.TEACHER_API_DEFAULT);
                    return;
                }
            } else if (catalog != null && StringUtils.isEqual(catalog.result, "success")) {

                if (catalog.clazz_list != null && catalog.clazz_list.size() > 0) {
                    primaryCatalogs = catalog.clazz_list;
                    init();
                    listener.onComplete(ApiEndpoint.TEACHER_API_DEFAULT);
                    return;
                }
            }

            // Reached when parsing yields nothing, when the result is not success, or when the
            // class list is empty.
            listener.onFailure(ApiEndpoint.TEACHER_API_DEFAULT, ErrorConstants.errorCode, "数据获取失败，请重试");
        }

    }

    @Override
    public void onError(int error, String errorMsg) {
        if (listener != null) {
            // The dispatcher's error code and message are passed on unchanged.
            listener.onFailure(ApiEndpoint.TEACHER_API_DEFAULT, error, errorMsg);
        }
    }

    /*************************************************************
     * 数据接口
     *************************************************************/

    public ArrayList<ListViewCommonItemInfo> getItems() {
        // Null until the first successful build.
        return items;
    }

    public ListViewCommonItemInfo getItem(int position) {
        // A negative or out-of-range position, or a list not yet built, returns null instead of
        // throwing.
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }

        return null;
    }

    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }

        // Returns -1, not 0, when no rows have been built or the list is empty.
        return -1;
    }

    public Serializable getCatalogItem(int position) {
        // Uses the same school-type rule as buildCatalogItems, so a clazz_pos taken from a type 2
        // row maps back to its class. Every non-junior type reads primaryCatalogs.
        if (StringUtils.isEqual(schoolType, "JUNIOR_SCHOOL")) {
            if (juniorCatalogs != null && position >= 0 && juniorCatalogs.size() > position) {
                return juniorCatalogs.get(position);
            }
        } else {
            if (primaryCatalogs != null && position >= 0 && primaryCatalogs.size() > position) {
                return primaryCatalogs.get(position);
            }
        }

        return null;
    }


}

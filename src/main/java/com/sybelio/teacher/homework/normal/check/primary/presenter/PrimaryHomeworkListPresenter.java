/*
 * Presenter for the homework list, tying one view to several network requests. restoreState reads
 * the subject from the bundle, registers event listeners and asks for the class list, which
 * ClazzListCallback turns into subject, class and status choices before calling the view's
 * requestPage. loadHomeworks builds a HomeworkListRequest from the class and status filters and
 * the page counter. This object's onSuccess and onError then update the view and the URLs used
 * later to open detail pages. A second path requests unchecked homework, shows a check panel and
 * uploads the chosen ids, and deletion goes through a confirm dialog and its callback.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sybelio.app.EventCenter;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.DefaultSubjectRequest;
import com.sybelio.teacher.api.HomeworkIdsRequest;
import com.sybelio.teacher.api.HomeworkListRequest;
import com.sybelio.teacher.api.ReportResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherClazzInfo;
import com.sybelio.teacher.bean.PrimaryTeacherClazzItemInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkReportInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkStatusInfo;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkPaperActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.primary.contract.PrimaryHomeworkContract;
import com.sybelio.teacher.homework.offline.PrimaryTeacherSetOfflineHomeworkActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewBasicReportActivity;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryHomeworkListPresenter implements PrimaryHomeworkContract.PrimaryHomeworkPresenter, EventCenter.EventListener, RequestCallback {
    /**
     * The "all" value for both clazzFilter and statusFilter, not only the class filter.
     */
    public static final int ALL_CLAZZ_SENTINEL = -1;
    /**
     * Filter value meaning a single class or status is chosen; any value other than these two
     * constants reaches the last branch of loadHomeworks.
     */
    public static final int SELECTED_FLAG = 1;
    /**
     * Status sent when no single status is chosen; selectStatusAt also stores it for position -1.
     */
    public static final String ALL_FILTER = "all";
    Context context;
    PrimaryHomeworkContract.PrimaryHomeworkView view;
    /**
     * Class groups by level from the last class-list response; loadHomeworks treats null or empty
     * as not loaded and requests them again.
     */
    List<PrimaryTeacherClazzInfo> clazzInfos;
    /**
     * Status choices from the same response; selectStatusAt indexes it, so its index i matches
     * statusNames index i + 1.
     */
    List<PrimaryTeacherHomeworkStatusInfo> statusInfos;
    List<SubjectItem> subjectItems;
    /**
     * Unchecked homework filled by HomeworkListCallback; showUncheckedDialog and submitSelected
     * both index it, so their entries line up by position.
     */
    List<PrimaryTeacherHomeworkInfo> homeworkList;
    private int fromType;
    private Class<?> openType;
    /**
     * Last type passed to loadHomeworks; onSuccess and onError read it to tell a refresh (1) from
     * a next page (2).
     */
    private int loadType = 1;
    /**
     * Row index remembered by confirmDelete so the delete callback can remove that row. -1
     * means no row.
     */
    int deletePosition = -1;
    /**
     * -1 for all classes, SELECTED_FLAG for the single class in selectedGroupId.
     */
    int clazzFilter = -1;
    int statusFilter = -1;
    /**
     * Page sent with the next list request: reset to 1 on refresh, raised for a next page and
     * lowered again when that page fails.
     */
    int pageIndex = 1;
    /**
     * Makes the details-load statistic fire at most once per presenter.
     */
    private boolean detailsLogged = false;
    /**
     * Class choices for the view: an "all" entry with id -1 at index 0, then one entry per class
     * of the chosen subject.
     */
    List<NameAndId> clazzNames = new ArrayList<NameAndId>();
    List<NameAndId> statusNames = new ArrayList<NameAndId>();
    List<NameAndId> subjectNames = new ArrayList<NameAndId>();
    private String selectedGroupId;
    /**
     * Group ids of the chosen subject's classes with no "all" entry, so index i here is index i +
     * 1 in clazzNames.
     */
    private ArrayList<String> clazzGroupIds = new ArrayList<String>();
    private PrimaryTeacherClazzInfo selectedSubjectClazz = new PrimaryTeacherClazzInfo();
    /**
     * Current subject code, first from the bundle and then from setSubjectAt or
     * loadSubjectClazzes; sent with every list request.
     */
    String subject;
    /**
     * One entry per subject in subjectItems order, rebuilt by ClazzListCallback.
     */
    List<PrimaryTeacherClazzInfo> subjectClazzInfos = new ArrayList<PrimaryTeacherClazzInfo>();
    private String selectedStatus;
    private String reportUrl;
    private String shareUrl;
    private String offlineDetailUrl;
    private String offlineHomeworkUrl;
    /**
     * Set by each list response and passed on to opened homework pages.
     */
    boolean needShare;

    public PrimaryHomeworkListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull PrimaryHomeworkContract.PrimaryHomeworkView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        removeEventListeners();
    }

    /**
     * Must drop the same codes that addEventListeners registers, or the presenter stays registered
     * after detachView.
     */
    private void removeEventListeners() {
        EventCenter.unregister(1021, this);
        EventCenter.unregister(1052, this);
        EventCenter.unregister(6002, this);
    }

    /**
     * Also starts loading, by registering listeners and requesting the class list;
     * ClazzListCallback drops its result while view is null, so attachView should come first.
     */
    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            openType = (Class<?>) bundle.getSerializable("fragment_open_type");
            subject = bundle.getString("key_subject");
            fromType = bundle.getInt("teacher_check_homework_from", 0);
        }

        addEventListeners();
        loadTeacherInfo();
    }

    /**
     * Until both the class and status lists are loaded, it only requests them again and returns,
     * leaving the page counter untouched. Otherwise the type picks refresh or next page, and the
     * two filters pick the request. For example, statusFilter -1 with clazzFilter 1 sends only
     * selectedGroupId with status "all".
     */
    @Override
    public void loadHomeworks(int type) {
        if (clazzInfos == null || statusInfos == null || clazzInfos.size() == 0 || statusInfos.size() == 0) {
            loadTeacherInfo();
            return;
        }
        // 1: refresh from the first page, 2: load the next page
        switch (loadType = type) {
            case 1:
                view.showPullRefresh(LoadingLayoutConfig.PULL_FROM_START);
                pageIndex = 1;
                break;
            case 2:
                ++pageIndex;
                break;
        }
        // Any other type is still stored in loadType but leaves pageIndex unchanged, and onSuccess
        // then neither replaces nor appends items.
        if (statusFilter == ALL_CLAZZ_SENTINEL && clazzFilter == ALL_CLAZZ_SENTINEL) {
            TeacherApiDispatcher.dispatch(new HomeworkListRequest(clazzGroupIds, pageIndex, ALL_FILTER, subject), this);
        } else if (statusFilter == ALL_CLAZZ_SENTINEL && clazzFilter == SELECTED_FLAG) {
            ArrayList<String> clazzIds = new ArrayList<>();
            clazzIds.add(selectedGroupId);
            TeacherApiDispatcher.dispatch(new HomeworkListRequest(clazzIds, pageIndex, ALL_FILTER, subject), this);
        } else if (statusFilter == SELECTED_FLAG && clazzFilter == ALL_CLAZZ_SENTINEL) {
            TeacherApiDispatcher.dispatch(new HomeworkListRequest(clazzGroupIds, pageIndex, selectedStatus, subject), this);
        } else {
            // Reached when both filters are SELECTED_FLAG, and also for any other pair of values.
            ArrayList<String> clazzIds = new ArrayList<>();
            clazzIds.add(selectedGroupId);
            TeacherApiDispatcher.dispatch(new HomeworkListRequest(clazzIds, pageIndex, selectedStatus, subject), this);
        }
    }

    /**
     * Picks the page by homework type ("OCR" or anything else) and a bottom-function code: 2 when
     * checked, 1 when unchecked but showCheck, 3 otherwise. The report and share URLs come from
     * the last list response, and the share URL gets this homework's id as the homeworkIds query
     * parameter. A null info does nothing.
     */
    @Override
    public void openHomework(PrimaryTeacherHomeworkInfo info) {
        if (info != null) {
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_reportlist_homework_click", subject, info.homeworkType, info.homeworkId);
            Intent intent;
            if (StringUtils.isStringEquals(info.homeworkType, "OCR")) {
                intent = new Intent(context, PrimaryTeacherHomeworkPaperActivity.class);
            } else {
                intent = new Intent(context, PrimaryTeacherHomeworkResultDetailActivity.class);
            }
            if (info.checked) {
                intent.putExtra("key_bottom_function", 2);
            } else if (info.showCheck) {
                intent.putExtra("key_bottom_function", 1);
            } else {
                intent.putExtra("key_bottom_function", 3);
            }
            intent.putExtra("key_load_url", reportUrl);
            intent.putExtra("key_primary_homework_info", info);
            intent.putExtra("key_share_url", CommonUtils.appendQueryParam(shareUrl, "homeworkIds", info.homeworkId));
            intent.putExtra("need_share_homework", needShare);
            HomeworkDataStore.getInstance().setCurrentSectionId(subject);
            context.startActivity(intent);
        }
    }

    @Override
    public void setClazzFilter(int position) {
        // Stored as a class filter flag that loadHomeworks compares with ALL_CLAZZ_SENTINEL and
        // SELECTED_FLAG.
        clazzFilter = position;
    }

    @Override
    public void setStatusFilter(int position) {
        // Stored as a status filter flag that loadHomeworks compares with the same two constants.
        statusFilter = position;
    }

    /**
     * Indexes subjectItems, whose order matches the subject names shown by ClazzListCallback.
     */
    @Override
    public void setSubjectAt(int position) {
        subject = subjectItems.get(position).subject;
    }

    /**
     * position indexes clazzGroupIds, which has no "all" entry, so 0 is the first class and -1
     * clears the choice. Example: with clazzNames [all, A, B], position 1 selects B's group id.
     */
    @Override
    public void selectClazzAt(int position) {
        if (position == -1) {
            selectedGroupId = "";
        } else {
            selectedGroupId = clazzGroupIds.get(position);
        }
    }

    /**
     * position indexes statusInfos, one less than the statusNames index; -1 picks ALL_FILTER.
     */
    @Override
    public void selectStatusAt(int position) {
        if (position == -1) {
            selectedStatus = ALL_FILTER;
        } else {
            selectedStatus = statusInfos.get(position).getStatus();
        }
    }

    /**
     * Rebuilds the class choices for the subject at position; subjectClazzInfos and subjectItems
     * must share that index. Example: classes with group ids 11 and 12 give clazzNames [all(-1),
     * 11, 12] and clazzGroupIds ["11", "12"]. When the entry has no class list, both lists stay
     * empty, subject is unchanged and the selectors are not reset.
     */
    @Override
    public void loadSubjectClazzes(int position) {
        clazzNames.clear();
        clazzGroupIds.clear();
        // Clearing the chosen group keeps it from pointing at another subject's class.
        selectedGroupId = "";
        selectedSubjectClazz = subjectClazzInfos.get(position);
        if (selectedSubjectClazz != null && selectedSubjectClazz.getClazzs() != null) {
            subject = subjectItems.get(position).subject;
            clazzNames.add(0, new NameAndId("全部班级", "-1", ""));
            int n = 1;
            for (PrimaryTeacherClazzItemInfo info : selectedSubjectClazz.getClazzs()) {
                clazzNames.add(n, new NameAndId(info.getClazzName(), info.getGroupId() + "", ""));
                clazzGroupIds.add(String.valueOf(info.getGroupId()));
                ++n;
            }
            view.resetSelections("type_class", "type_state");
        }
    }

    @Override
    public List<NameAndId> getNameList() {
        return clazzNames;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public String getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * deletePosition is stored before showDelete is checked, so it changes even when the toast
     * refuses the delete. Confirm sends the request through DeleteConfirmListener; cancel does
     * nothing.
     */
    @Override
    public void confirmDelete(int position, PrimaryTeacherHomeworkInfo info) {
        deletePosition = position;
        if (info.showDelete) {
            view.showHomeworkFilter("", context.getString(R.string.teacher_homework_delete_checked), new DeleteConfirmListener(this, info), new CancelDialogListener(this), true, context.getString(R.string.teacher_ok_btn_text), context.getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal);
        } else {
            view.showToast(context.getString(R.string.primary_teacher_homework_cant_delete_homework));
        }
    }

    /**
     * offlineDetailUrl comes from the last list response, and the id goes in as the ohids query
     * parameter.
     */
    @Override
    public void openOfflineHomeworkDetail(String offlineHomeworkId) {
        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", CommonUtils.appendQueryParam(offlineDetailUrl, "ohids", offlineHomeworkId));
        intent.putExtra("key_show_title", 0);
        context.startActivity(intent);
    }

    @Override
    public void openOcrDetailPage(String teacherHomeworkSearchUrl) {
        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", teacherHomeworkSearchUrl);
        intent.putExtra("key_show_title", 0);
        context.startActivity(intent);
    }

    /**
     * Finds the group id of the first class in clazzInfos whose clazzId equals info.clazzId. The
     * inner break leaves one level's loop, and the outer check stops once an id is found. With no
     * match, an empty string is sent as the group ids.
     */
    @Override
    public void openSetOfflineHomework(PrimaryTeacherHomeworkInfo info) {
        Intent intent = new Intent(context, PrimaryTeacherSetOfflineHomeworkActivity.class);

        String groupIds = "";
        for (PrimaryTeacherClazzInfo clazzInfo : clazzInfos) {
            List<PrimaryTeacherClazzItemInfo> clazzInfoItems = clazzInfo.getClazzs();
            for (int i = 0, size = clazzInfoItems.size(); i < size; ++i) {
                PrimaryTeacherClazzItemInfo clazzItem = clazzInfoItems.get(i);
                if (info.clazzId == clazzItem.getClazzId()) {
                    groupIds = String.valueOf(clazzItem.getGroupId());
                    break;
                }
            }
            if (!StringUtils.isStringEmpty(groupIds)) {
                break;
            }
        }
        intent.putExtra("key_load_url", offlineHomeworkUrl);
        intent.putExtra("primary_offline_homework_groupids", groupIds);
        intent.putExtra("key_homework_id", info.homeworkId);
        intent.putExtra("primary_offline_homework_subject", info.subject);
        intent.putExtra("primary_offline_homework_from", "HOMEWORK_LIST");
        context.startActivity(intent);
    }

    @Override
    public void openTermReviewReport(String term) {
        Intent intent = new Intent(context, TeacherTermReviewBasicReportActivity.class);
        intent.putExtra("homework_subject", term);
        context.startActivity(intent);
    }

    @Override
    public void openRecommendPage(String bloom) {
        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_show_title", 0);
        intent.putExtra("key_load_url", bloom);
        context.startActivity(intent);
    }

    private void addEventListeners() {
        EventCenter.register(1021, this);
        EventCenter.register(1052, this);
        EventCenter.register(6002, this);
    }

    /**
     * Handles list pages requested by loadHomeworks; responses of any other type are ignored. Each
     * response rebuilds the report and offline URLs as domain plus path, and a URL whose parts are
     * empty keeps its old value. Only a missing report URL is shown as a toast.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null && response instanceof ReportResponse) {
            ReportResponse r = (ReportResponse) response;
            PrimaryTeacherHomeworkReportInfo info = r.getReportInfo();
            List<PrimaryTeacherHomeworkInfo> infoList = info.getHw_list().getContent();
            String domain = info.getDomain();

            // Sharing is on only when the flag is set and both domain and share path are
            // non-empty; when off, shareUrl keeps its old value.
            if (info.homework_need_share && !StringUtils.isStringEmpty(domain) && !StringUtils.isStringEmpty(info.homework_share_url)) {
                shareUrl = domain.concat(info.homework_share_url);
                needShare = true;
            } else {
                needShare = false;
            }
            if (!StringUtils.isStringEmpty(domain) && !StringUtils.isStringEmpty(info.getReport_url())) {
                reportUrl = domain + info.getReport_url();
            } else {
                view.showToast(context.getString(R.string.primary_teacher_homework_url_null));
            }
            if (!StringUtils.isStringEmpty(domain) && !StringUtils.isStringEmpty(info.getOfflinehomework_detail_url())) {
                offlineDetailUrl = domain + info.getOfflinehomework_detail_url();
            }
            if (!StringUtils.isStringEmpty(domain) && !StringUtils.isStringEmpty(info.getOfflinehomework_url())) {
                offlineHomeworkUrl = domain + info.getOfflinehomework_url();
            }
            view.finishRefresh();
            // A refresh replaces items and term reviews and a next page appends, but an empty next
            // page shows a toast and returns before the empty-state check below.
            if (loadType == 1) {
                view.showTermReviews(info.termReviewInfos);
                view.showHomeworkItems(infoList);
                view.setFooterView(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
            } else if (loadType == 2) {
                if (infoList == null || infoList.size() == 0) {
                    view.showToast(context.getString(R.string.teacher_homework_no_more_data));
                    view.setFooterView(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                    return;
                } else {
                    view.appendHomeworkItems(infoList);
                }
            }
            // Shows the error state only when getHomeworkCount is 0 and there are no term reviews.
            // Otherwise it shows success.
            if (view.getHomeworkCount() == 0 && (info.termReviewInfos == null || info.termReviewInfos.size() == 0)) {
                view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, context.getString(R.string.teacher_homework_no_set_homework), R.drawable.teacher_exception_image_0);
                view.showSubmitResult(false, "");
            } else {
                view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "", -1);
                if (!detailsLogged) {
                    detailsLogged = true;
                    StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_reportdetails_load", subject);
                }
            }
        }
    }

    /**
     * Requests subjects, classes and statuses; ClazzListCallback stores them on this presenter and
     * then calls the view's requestPage.
     */
    private void loadTeacherInfo() {
        TeacherApiDispatcher.dispatch(new DefaultSubjectRequest(), new ClazzListCallback(this));
    }

    @Override
    public void onError(int errorStatusCode, String message) {

        // With getHomeworkCount 0 the whole page shows the error and no toast appears. Otherwise a
        // failed next page makes the footer tappable, a failed refresh shows the error state, and
        // a non-empty message is toasted.
        view.finishRefresh();
        if (view.getHomeworkCount() == 0) {
            view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message, -1);
        } else {
            if (loadType == 2) {
                // Undoes the increment from loadHomeworks, so the next attempt asks for the same
                // page.
                --pageIndex;
                view.setFooterView(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
            } else if (loadType == 1) {
                view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "", -1);
            }
            if (!StringUtils.isStringEmpty(message)) {
                CustomToast.showToast(message).show();
            }
        }
    }

    /**
     * Two of the registered codes only flag the view for a later refresh; the third starts the
     * unchecked-homework request.
     */
    @Override
    public void onEvent(EventCenter.Event e) {
        switch (e.code) {
            case 1021:
            case 6002:
                view.markForRefresh();
                break;
            case 1052:
                requestUncheckedHomework();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for page 1 of unchecked homework for the chosen class, or for all classes of the
     * subject when none is chosen. HomeworkListCallback dismisses the loading dialog shown here.
     */
    private void requestUncheckedHomework() {
        view.showLoadingDialog("数据加载中");
        ArrayList<String> ids = new ArrayList<>();
        if (!StringUtils.isStringEmpty(selectedGroupId)) {
            ids.add(selectedGroupId);
        } else {
            ids = clazzGroupIds;
        }
        TeacherApiDispatcher.dispatch(new HomeworkListRequest(ids, 1, "homework_unchecked", subject), new HomeworkListCallback(this));
    }

    /**
     * Builds one CheckItem per homeworkList entry in the same order, each created with true, and
     * adds a suffix to term-review names. The title and the empty-list toast name the subject only
     * when there are several subjects and subject is set; otherwise a fixed title or an empty name
     * is used.
     */
    final void showUncheckedDialog() {
        if (homeworkList != null && homeworkList.size() > 0) {
            ArrayList<CheckItem> checkItems = new ArrayList<>();
            for (PrimaryTeacherHomeworkInfo info : homeworkList) {
                StringBuffer name = new StringBuffer(info.clazzName);
                if (StringUtils.isStringEquals(info.homeworkType, "TermReview")) {
                    name.append("(期末练习)");
                }
                checkItems.add(new CheckItem(name.toString(), true));
            }
            view.showFilterPanel(new UncheckedDialogListener(this), new FilterDismissCallback(this),
                    DialogPriority.MEDIUM, checkItems, subjectItems != null && subjectItems.size() > 1
                            && !StringUtils.isStringEmpty(subject) ? String.format(context.getString(R.string.teacher_homework_checkbox_title), TeacherConstants.subjectNames.get(subject.toUpperCase())) : "请选择需要检查的班级", new SelectionCallback(this));
        } else {
            CustomToast.showToast(String.format(context.getString(R.string.teacher_homework_no_uncheck),
                    (subjectItems != null && subjectItems.size() > 1 && !StringUtils.isStringEmpty(subject) ? TeacherConstants.subjectNames.get(subject.toUpperCase()) : ""))).show();
        }
    }

    /**
     * checkStates index i is read for homeworkList index i, so it needs at least as many entries
     * in the same order. Example: homework a, b, c with states true, false, true gives ids [a, c]
     * and the string "a,c," with a trailing comma, and both go to ShareLinkCallback.
     */
    void submitSelected(ArrayList<Boolean> checkStates) {
        view.showLoadingDialog("数据上传中");
        if (checkStates != null) {
            ArrayList<String> mHomeworkIds = new ArrayList<String>();
            StringBuffer homeworkIdString = new StringBuffer();
            for (int i = 0, size = homeworkList.size(); i < size; ++i) {
                PrimaryTeacherHomeworkInfo info = homeworkList.get(i);
                if (checkStates.get(i)) {
                    mHomeworkIds.add(info.homeworkId);
                    homeworkIdString.append(info.homeworkId).append(",");
                }
            }
            TeacherApiDispatcher.dispatch(new HomeworkIdsRequest(mHomeworkIds), new ShareLinkCallback(this, mHomeworkIds, homeworkIdString));
        }
    }
}

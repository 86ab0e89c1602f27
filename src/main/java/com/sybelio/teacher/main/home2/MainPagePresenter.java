package com.sybelio.teacher.main.home2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventNotificationManager;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.BannerInfo;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.bean.HomeworkItem;
import com.sybelio.teacher.bean.TeacherCommonCardInfo;
import com.sybelio.teacher.bean.TeacherCommonToolItemInfo;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.ServerStatusManager;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.TeacherExpandingHomeworkQuestionDetailActivity;
import com.sybelio.teacher.homework.goal.TeacherClazzCatalogSelectActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.set.PrimaryTeacherSelectSetHomeworkTypeActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryChoiceQuestionActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBooksActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkListActivity;
import com.sybelio.teacher.main.callback.MainContract;
import com.sybelio.teacher.main.data.ClazzListLoader;
import com.sybelio.teacher.module.gridview.GridInfoItem;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.notify.TeacherMessageListActivity;
import com.sybelio.teacher.notify.TeacherNoticeListActivity;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainPagePresenter implements EventCenter.EventListener, EventNotificationManager.EventReceiver, MainContract.Presenter {
    /**
     * schoolStage and subjectInfo are filled from the profile in init and added to most statistics
     * events. schoolStage also gates onMenuAction, which only acts for PRIMARY_SCHOOL or INFANT.
     */
    String schoolStage = "";
    String subjectInfo = "";
    /**
     * The teacher's raw subject. Event 1001 skips the reload when it contains CHINESE, and
     * prepareClazzSelection stores it through setCurrentSectionId.
     */
    String subject = "";
    /**
     * Copied from the index response on a successful tools load. It is sent as key_load_url when
     * the expand-homework page opens from a tool or from GO_EXPANDING.
     */
    String expandHomeworkUrl = "";
    // 拓展作业预览地址
    String expandHomeworkPreviewUrl = "";
    /**
     * Homework functions from the index response. Null or empty opens class selection directly,
     * one entry is routed by its resourceUrl, and more entries open a type picker.
     */
    ArrayList<HomeworkItem> hwfunList = null;

    /**
     * The loader keeps each response (firstPageIndexInfo, clazzListInfo, taskInfo) in its own
     * fields before calling back. The click handlers read those fields later rather than holding
     * their own copies.
     */
    ClazzListLoader homeModel;
    MainContract.View view;
    Context context;

    boolean showClassRequest = true;

    /**
     * onMenuAction matches these keys by substring, so a passed key only needs to contain one of
     * them.
     */
    public static final String GO_SET_HOMEWORK = "goSetHomework";
    public static final String GO_CHECK_HOMEWORK = "goCheckHomework";
    public static final String GO_MESSAGE_CENTER = "goMessageCenter";
    public static final String GO_NOTICE_CENTER = "goNoticeCenter";
    public static final String GO_EXPANDING = "goExpanding";

    /**
     * Set and cleared by code-2001 notifications, and reported only with the message-center click
     * statistic.
     */
    private boolean hasUnreadMessage = false;

    /**
     * Per-request progress: -1 failed, 0 in flight or reset, 1 succeeded. handleLoadResult puts
     * both back to 0.
     */
    int toolsLoadState;
    int hwfunLoadState;

    /**
     * Profile captured in init. The exercise launchers send an empty subject when it is null.
     */
    TeacherInfo teacherInfo;

    /**
     * Only creates the loader; the profile strings stay empty until init runs.
     */
    public MainPagePresenter(Context ctx) {
        context = ctx;
        homeModel = new ClazzListLoader();
    }

    @Override
    public void init(Intent intent) {
        // The profile values are read before loadPageData, so the first load statistic and the
        // later handlers see them.
        schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        subjectInfo = TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",");
        subject = TeacherInfoData.getInstance().getTeacherInfoItem().subject;
        teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        loadPageData();
        registerListeners();
    }

    @Override
    public void loadPageData() {
        // Every call restarts the index, class-list and status-listener setup. onEvent uses it as
        // the reload path.
        StatisticsHelper.logWithArgs("m_rXnhqlye", "page_main_load",
                new String[]{subjectInfo, schoolStage});

        // Banners are drawn by MainDataCallback from the index response; this call only installs
        // the server-status listener.
        loadBannerList();

        loadTeachingTools();
        loadClazzList();

    }

    // 加载教学工具
    private void loadTeachingTools() {
        // Reset to loading before the request; MainDataCallback later sets -1 or 1.
        toolsLoadState = 0;
        // 加载主页面数据，并且绑定数据
        homeModel.loadFirstPageIndex(new MainDataCallback(this));

    }

    final void loadTodoList() {
        homeModel.loadTaskListDelayed(new TodoListCallback(this));
    }


    // 加载拓展模块
    private void loadClazzList() {
        // Reset to loading before the class-list request. handleLoadResult shows nothing until
        // this side is -1.
        hwfunLoadState = 0;
        // 加载主页面数据，并且绑定数据
        homeModel.loadClazzList(new CommendLoadCallback(this));
    }

    /**
     * Acts visibly only when hwfunState is -1. For example, (-1, -1, msg) shows the homework error
     * with msg, (1, -1, null) shows an empty recommend list, and tools still at 0 shows nothing.
     * Both states are reset to 0 in every case, so the next pair of callbacks starts fresh.
     */
    final void handleLoadResult(int toolsState, int hwfunState, String msg) {
        if (hwfunState == -1) {
            // 教学工具获取结果：-1:数据加载失败 0:数据加载时 1:数据加载成功
            if (toolsState == -1) {
                view.showHomeworkException(View.VISIBLE, msg, -1);
            }
            // 拓展模块获取结果：-1:数据加载失败 0:数据加载时 1:数据加载成功
            else if (toolsState == 1) {
                view.showRecommendList(false, null);
            }
        }
        toolsLoadState = 0;
        hwfunLoadState = 0;
    }

    @Override
    public void showTeachingTools() {
        // Reads firstPageIndexInfo without a null check; MainDataCallback only calls this after
        // confirming the index and tool list exist.
        if (homeModel.firstPageIndexInfo.teaching_tools != null && homeModel.firstPageIndexInfo.teaching_tools.size() > 0) {
            ArrayList<GridInfoItem> toolsList;
            toolsList = GridInfoItem.getEmpty().convertList(homeModel.firstPageIndexInfo.teaching_tools);
            // 教学工具--教学工具展示
            StringBuffer strings = new StringBuffer();
            for (GridInfoItem gridInfoItem : toolsList) {
                strings.append(gridInfoItem.title).append(",");
            }
            // Cuts the trailing comma: titles A and B build "A,B," and are logged as "A,B". A
            // converted list with no items logs an empty string.
            String titles = strings.length() > 0 ? strings.substring(0, strings.length() - 1) : "";
            StatisticsHelper.logWithArgs("m_rXnhqlye",
                    "teaching_tool_show", subjectInfo, schoolStage, titles);
            view.showTools(View.VISIBLE, toolsList);
        } else {
            view.showTools(View.GONE, null);
        }
    }

    void showBanners(ArrayList<BannerInfo> banners) {
        // A null or empty list becomes an empty one, so showBanner still runs and clears the
        // banner. The show statistic is logged only when banners exist.
        if (banners == null || banners.size() == 0) {
            banners = new ArrayList<>();
        } else {
            StatisticsHelper.logWithArgs("m_rXnhqlye",
                    "banner_show", new String[]{subjectInfo, schoolStage});
        }

        ArrayList<String> urlList = new ArrayList<String>();
        // Only image URLs reach the view; onBannerClick reads the target URL back from banner_list
        // by position.
        for (BannerInfo item : banners) {
            urlList.add(item.img);
        }
        view.showBanner(urlList);
    }

    private void loadBannerList() {
        // Installs a listener on the shared status manager; unregisterListeners clears it again.
        ServerStatusManager.getInstance().setStatusListener(new MainPageServerStatusListener(this));
    }

    @Override
    public void onEvent(EventNotificationManager.Event event) {
        // A New event with Integer data sets the badge to that count, and any other type clears
        // it. A New event without Integer data changes nothing.
        if (event != null && event.code == 2001) {
            // 更新通知是否有未读指示
            if (event.type == EventNotificationManager.EventType.New) {
                if (event.data != null && event.data instanceof Integer) {
                    int topShow = (Integer) event.data;
                    hasUnreadMessage = true;
                    view.showMessageCount(topShow);
                }
            } else {
                hasUnreadMessage = false;
                view.showMessageCount(0);
            }
        }
    }

    // 教学工具点击item
    @Override
    public void onTeachingToolClick(int position) {
        // The position comes from the view, so it is checked against the current teaching_tools
        // size before use.
        if (position < 0 || position >= homeModel.firstPageIndexInfo.teaching_tools.size()) {
            return;
        }
        TeacherCommonToolItemInfo info = homeModel.firstPageIndexInfo.teaching_tools.get(position);
        StatisticsHelper.logWithArgs("m_rXnhqlye",
                "teaching_tool_click", subjectInfo, schoolStage, info.title);
        // resourceUrl is tested for markers by substring in this order and the first hit wins. An
        // unmatched, non-empty URL falls through to the web view at the end.
        if (StringUtils.contains(info.resourceUrl, "SET_GOAL_HOMEWORK")) {
            Intent subjectIntent = new Intent(context, TeacherClazzCatalogSelectActivity.class);
            context.startActivity(subjectIntent);
        } else if (StringUtils.contains(info.resourceUrl, "SET_FINALEXAM_HOMEWORK")) {
            // 期末复习
            Intent intent = new Intent(context, PrimarySelectClazzActivity.class);
            intent.putExtra("is_termreview", true);
            context.startActivity(intent);
        } else if (StringUtils.contains(info.resourceUrl, "SET_WINTERVACATION_HOMEWORK")
                || StringUtils.contains(info.resourceUrl, "WINTER_HOMEWORK")) {
            // 假期作业
            Intent intent = new Intent(context, TeacherVacationHomeworkListActivity.class);
            context.startActivity(intent);
        } else if (StringUtils.contains(info.resourceUrl, "CHECK_HOMEWORK")) {
            // 检查作业, 只有小学的逻辑
            onMenuAction(GO_CHECK_HOMEWORK);
        } else if (StringUtils.contains(info.resourceUrl, "SET_HOMEWORK")) {
            // 布置作业, 只有小学的逻辑
            onMenuAction(GO_SET_HOMEWORK);
        } else if (StringUtils.contains(info.resourceUrl, "CLAZZ_MANAGER")) {
            // 班级管理
            Intent intent = new Intent(context, TeacherClassManageActivity.class);
            context.startActivity(intent);
        } else if (StringUtils.contains(info.resourceUrl, "EXPAND_HOMEWORK")) {
            // Fills the data store exactly as the GO_EXPANDING menu path does before opening the
            // same page.
            HomeworkDataStore.getInstance().setQuestionUnit("\u4e2a\u7ec3\u4e60");
            HomeworkDataStore.getInstance().setQuestionType(expandHomeworkPreviewUrl);
            // 拓展作业
            Intent intent = new Intent(context, TeacherExpandingHomeworkQuestionDetailActivity.class);
            intent.putExtra("key_load_url", expandHomeworkUrl);
            context.startActivity(intent);
        } else {
            // 链接的地址为空，直接点击作废
            if (!StringUtils.isEmpty(info.resourceUrl)) {
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", info.resourceUrl);
                intent.putExtra("key_show_title", 0);
                context.startActivity(intent);
            }
        }

    }

    // 活动模块点击item
    @Override
    public void onActivityToolClick(int position) {
        // Same bounds check as for tools, here against the activities list.
        if (position < 0 || position >= homeModel.firstPageIndexInfo.activities.size()) {
            return;
        }
        TeacherCommonToolItemInfo info = homeModel.firstPageIndexInfo.activities.get(position);
        // 活动模块跳转
        StatisticsHelper.logWithArgs("m_rXnhqlye",
                "activity_tool_click", subjectInfo, schoolStage, info.title);
        // Only CLAZZ_MANAGER opens a native page; any other non-empty URL is loaded in the web
        // view.
        if (StringUtils.contains(info.resourceUrl, "CLAZZ_MANAGER")
                ) {
            // 班级管理
            Intent intent = new Intent(context, TeacherClassManageActivity.class);
            context.startActivity(intent);
        } else {
            if (!StringUtils.isEmpty(info.resourceUrl)) {
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", info.resourceUrl);
                intent.putExtra("key_show_title", 0);
                context.startActivity(intent);
            } else {
                if (StringUtils.contains(info.resourceUrl, "CHECK_HOMEWORK")) {
                    // 检查作业
                    onMenuAction(GO_CHECK_HOMEWORK);
                } else if (StringUtils.contains(info.resourceUrl, "SET_HOMEWORK")) {
                    // 布置作业
                    onMenuAction(GO_SET_HOMEWORK);
                }
            }
        }
    }

    // 点击banner条
    @Override
    public void onBannerClick(int position) {
        // Logged before any check, so the click is counted even when no page opens.
        StatisticsHelper.logWithArgs("m_rXnhqlye",
                "banner_click", new String[]{subjectInfo, schoolStage});

        //banner list 不为空，且banner能加载出来，才可以点击跳转
        if (homeModel.firstPageIndexInfo != null && homeModel.firstPageIndexInfo.banner_list != null && homeModel.firstPageIndexInfo.banner_list.size() != 0) {
            if (!StringUtils.isEmpty(homeModel.firstPageIndexInfo.banner_list.get(0).resourceUrl) && position < homeModel.firstPageIndexInfo.banner_list.size()) {
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_show_title", 0);
                intent.putExtra("key_load_url", homeModel.firstPageIndexInfo.banner_list.get(position).resourceUrl);
                context.startActivity(intent);
            }
        }
    }

    // 打开绘本作业
    private void openPictureBooks(int clazzLevel) {
        // Reached from event 1069 with a class level. Does nothing when the class list has not
        // loaded or no entry has that level.
        if (homeModel.clazzListInfo == null || homeModel.clazzListInfo.clazz_list == null) {
            return;
        }
        int listSize = homeModel.clazzListInfo.clazz_list.size();
        // 通过clazzLevel在clazz_list中找到对应的年级
        int i;
        for (i = 0; i < listSize; i++) {
            if (homeModel.clazzListInfo.clazz_list.get(i).clazzLevel == clazzLevel) {
                break;
            }
        }
        // i equals listSize only when the loop finished without a match; otherwise i is the first
        // matching entry.
        if (i != listSize) {
            ClazzListInfoBean.ClazzListBean clazzInfo = homeModel.clazzListInfo.clazz_list.get(i);

            Intent intent = new Intent(context, PictureBooksActivity.class);
            intent.putExtra("key_book_id", clazzInfo.bookId);
            intent.putExtra("key_unit_id", clazzInfo.unitId);
            intent.putExtra("objectiveId", clazzInfo.objective.objectiveId);
            // The config id is optional here; an empty or missing typeList just leaves the extra
            // out.
            if (clazzInfo.objective.typeList != null && clazzInfo.objective.typeList.size() > 0) {
                intent.putExtra("key_objective_config_id", clazzInfo.objective.typeList.get(0).objectiveConfigId);
            }
            intent.putExtra("key_clazz_level", clazzInfo.clazzLevel);
            intent.putExtra("key_section_id", clazzInfo.sectionId);

            String subject = teacherInfo != null ? teacherInfo.subject : "";
            intent.putExtra("key_subject", subject);

            // Starts the activity only when prepareClazzSelection kept at least one class;
            // otherwise that method has already shown a dialog.
            if (prepareClazzSelection(clazzInfo, intent)) {
                context.startActivity(intent);
            }
        }
    }

    // 打开选择题作业
    private void openChoiceQuestion(int clazzLevel) {
        // 检查参数clazzListInfo信息
        if (homeModel.clazzListInfo == null || homeModel.clazzListInfo.clazz_list == null) {
            return;
        }
        // Reached from event 1070; uses the same first-match lookup by class level as
        // openPictureBooks.
        int listSize = homeModel.clazzListInfo.clazz_list.size();
        // 通过clazzLevel在clazz_list中找到对应的年级
        int i;
        for (i = 0; i < listSize; i++) {
            if (homeModel.clazzListInfo.clazz_list.get(i).clazzLevel == clazzLevel) {
                break;
            }
        }
        if (i != listSize) {
            ClazzListInfoBean.ClazzListBean clazzInfo = homeModel.clazzListInfo.clazz_list.get(i);

            Intent intent = new Intent(context, PrimaryChoiceQuestionActivity.class);
            intent.putExtra("key_book_id", clazzInfo.bookId);
            intent.putExtra("key_unit_id", clazzInfo.unitId);
            // Needs objective and a non-empty typeList. The first type's config id goes out as
            // objectiveId, while objective.objectiveId is sent as key_type_id.
            intent.putExtra("objectiveId", clazzInfo.objective.typeList.get(0).objectiveConfigId);
            intent.putExtra("key_clazz_level", clazzInfo.clazzLevel);
            intent.putExtra("key_load_url", homeModel.clazzListInfo.homework_url);
            intent.putExtra("key_section_id", clazzInfo.sectionId);
            intent.putExtra("key_type_id", clazzInfo.objective.objectiveId);
            intent.putExtra("key_type_name", clazzInfo.objective.objectiveName);
            intent.putExtra("key_title", clazzInfo.objective.objectiveName);

            String subject = teacherInfo != null ? teacherInfo.subject : "";
            intent.putExtra("key_subject", subject);
            // The whole type list is passed to the activity as one JSON string.
            intent.putExtra("typeList", JsonUtils.getInstance().toJson(clazzInfo.objective.typeList));

            if (prepareClazzSelection(clazzInfo, intent)) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Keeps only classes with no unchecked homework and builds comma lists from them. If any class
     * is kept, it fills HomeworkDataStore, adds ids and term to the intent and returns true. If
     * none is kept, it shows a confirm dialog and returns false.
     */
    private boolean prepareClazzSelection(ClazzListInfoBean.ClazzListBean clazzInfo, Intent intent) {
        boolean result = false;
        // 设置HomeworkDataStore中的信息
        List<String> clazzNameList = new ArrayList<>();
        StringBuffer clazzGroupId = new StringBuffer("");
        StringBuffer classbuffer = new StringBuffer("");
        String clazzLevelName = clazzInfo.clazzLevelName;
        StringBuffer groupIds = new StringBuffer("");
        // LinkedHashMap keeps response order. A repeated groupId overwrites the earlier name and
        // clazz id in the maps, but is still appended to the strings and the name list.
        Map<Long, String> groupNameMap = new LinkedHashMap<Long, String>();
        Map<Long, Long> groupClazzIdMap = new LinkedHashMap<Long, Long>();
        int clazzSize = clazzInfo.clazzs.size();
        // Example: classes 11/group 21 named A and 12/group 22 named B under level name L give
        // clazz ids "11,12", pairs "11_21,12_22", group ids "21,22" and names "LA", "LB".
        for (int j = 0; j < clazzSize; j++) {
            ClazzListInfoBean.ClazzsBean item = clazzInfo.clazzs.get(j);
            if (!item.hasUncheckedHomework) {
                classbuffer.append(item.clazzId).append(",");
                clazzGroupId.append(item.clazzId).append("_").append(item.groupId).append(",");
                groupIds.append(item.groupId).append(",");
                groupNameMap.put(item.groupId, clazzLevelName + item.clazzName);
                groupClazzIdMap.put(item.groupId, item.clazzId);
                clazzNameList.add(clazzLevelName + item.clazzName);
            }
        }
        // The buffers grow together, so a non-empty class buffer means each buffer has a trailing
        // comma to cut.
        if (classbuffer.length() > 0) {
            String clazz_id = classbuffer.substring(0, classbuffer.length() - 1);
            String group_id = groupIds.length() > 0 ? groupIds.substring(0, groupIds.length() - 1) : "";
            String className_groupId = clazzGroupId.length() > 0 ? clazzGroupId.substring(0, clazzGroupId.length() - 1) : "";

            HomeworkDataStore.getInstance().setGroupNames(groupNameMap);
            HomeworkDataStore.getInstance().setGroupIds(group_id);
            HomeworkDataStore.getInstance().setGroupClazzIds(groupClazzIdMap);
            HomeworkDataStore.getInstance().setClazzIds(clazz_id);
            HomeworkDataStore.getInstance().setClazzNames(clazzNameList);
            HomeworkDataStore.getInstance().setClazzGroupIds(className_groupId);
            HomeworkDataStore.getInstance().setObjectKey("Normal");
            HomeworkDataStore.getInstance().setCurrentSectionId(subject);
            HomeworkDataStore.getInstance().setSubmitted(true);

            // The review term id is domain followed directly by preview_url, with no separator.
            StringBuffer reviewTermIds = new StringBuffer(homeModel.clazzListInfo.domain);
            reviewTermIds.append(homeModel.clazzListInfo.preview_url);
            HomeworkDataStore.getInstance().setReviewTermId(reviewTermIds.toString());
            HomeworkDataStore.getInstance().refreshSummaries();

            // Preselects the first objective type when one exists.
            if (clazzInfo.objective != null && clazzInfo.objective.typeList != null && clazzInfo.objective.typeList.size() > 0) {
                ClazzListInfoBean.TypeItem typeItem = clazzInfo.objective.typeList.get(0);
                HomeworkDataStore.getInstance().setSelectedType(typeItem.type, typeItem.typeName);
            }

            intent.putExtra("key_clazz_and_group_id", className_groupId);
            intent.putExtra("key_clazz_id", clazz_id);
            intent.putExtra("key_term_type", homeModel.clazzListInfo.term);
            intent.putExtra("from_first_page", true);
            result = true;
        } else {
            // The dialog's confirm action is handled by HomeworkInfoOpener, which receives this
            // presenter.
            view.showConfirmDialog(context.getString(R.string.primary_teacher_first_page_alert_has_unchecked_work), context.getString(R.string.primary_teacher_go_check), new HomeworkInfoOpener(this));
        }
        return result;
    }

    // 按key跳转到对应页面
    @Override
    public void onMenuAction(String key) {
        // Keys are tested by substring in a fixed order. Set and check homework act only for
        // PRIMARY_SCHOOL or INFANT; other stages just log the click.
        if (StringUtils.contains(key, MainPagePresenter.GO_SET_HOMEWORK)) {
            /**********统计************/
            StatisticsHelper.logWithArgs("m_rXnhqlye", "setting_homework_click",
                    new String[]{subjectInfo, schoolStage});
            /**********统计************/
            if (schoolStage.equals("PRIMARY_SCHOOL")
                    || schoolStage.equals("INFANT")) {
                // Zero entries open class selection, and one entry is routed by its resourceUrl;
                // an unmatched URL there opens nothing. Two or more entries pass the whole list to
                // the type picker.
                if (hwfunList == null || hwfunList.size() == 0) {
                    Intent intent = new Intent(context, PrimarySelectClazzActivity.class);
                    context.startActivity(intent);
                } else if (hwfunList.size() == 1) {
                    HomeworkItem item = hwfunList.get(0);
                    // The final-exam marker is tested first and sets is_termreview to true; plain
                    // SET_HOMEWORK sets it to false explicitly.
                    if (StringUtils.contains(item.resourceUrl, "SET_FINALEXAM_HOMEWORK")) {
                        Intent intent = new Intent(context, PrimarySelectClazzActivity.class);
                        intent.putExtra("is_termreview", true);
                        context.startActivity(intent);
                    } else if (StringUtils.contains(item.resourceUrl, "SET_HOMEWORK")) {
                        Intent intent = new Intent(context, PrimarySelectClazzActivity.class);
                        intent.putExtra("is_termreview", false);
                        context.startActivity(intent);
                    } else if (StringUtils.contains(item.resourceUrl, "SET_WINTERVACATION_HOMEWORK")
                            || StringUtils.contains(item.resourceUrl, "WINTER_HOMEWORK")) {
                        Intent intent = new Intent(context, TeacherVacationHomeworkListActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // 多个时跳转到选择页面
                    Intent intent = new Intent(context, PrimaryTeacherSelectSetHomeworkTypeActivity.class);
                    intent.putParcelableArrayListExtra("set_homework_types", hwfunList);
                    context.startActivity(intent);
                }
            }
        } else if (StringUtils.contains(key, MainPagePresenter.GO_CHECK_HOMEWORK)) {
            /**********统计************/
            StatisticsHelper.logWithArgs("m_rXnhqlye", "checking_homework_click",
                    new String[]{subjectInfo, schoolStage});
            /**********统计************/
            if (schoolStage.equals("PRIMARY_SCHOOL")
                    || schoolStage.equals("INFANT")) {
                Intent courseIntent = new Intent(context, PrimaryTeacherHomeworkInfoActivity.class);
                context.startActivity(courseIntent);
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "mainpage_checkup_click",
                        new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",")});
            }
        } else if (StringUtils.contains(key, MainPagePresenter.GO_MESSAGE_CENTER)) {
            /**********统计************/
            StatisticsHelper.logWithArgs("m_rXnhqlye", "news_click",
                    subjectInfo, schoolStage, String.valueOf(hasUnreadMessage));
            /**********统计************/
            view.showMessageCount(0);
            // The badge is cleared before the message list opens; hasUnreadMessage keeps its value
            // until the next notification.
            Intent intent = new Intent(context, TeacherMessageListActivity.class);
            context.startActivity(intent);
        } else if (StringUtils.contains(key, MainPagePresenter.GO_NOTICE_CENTER)) {
            // False means the notice shows the application summary, so the notice list opens with
            // application_list. True opens the first task's link, which needs taskInfo with a
            // non-empty task_list.
            if (!showClassRequest) {
                /**********统计************/
                StatisticsHelper.logWithArgs("m_rXnhqlye", "todolist_click",
                        new String[]{subjectInfo, schoolStage});
                /**********统计************/
                Intent intent = new Intent(context, TeacherNoticeListActivity.class);
                intent.putParcelableArrayListExtra("application_list_info", homeModel.taskInfo.application_list);
                context.startActivity(intent);
            } else {
                /**********统计************/
                StatisticsHelper.logWithArgs("m_rXnhqlye", "class_request_click",
                        new String[]{subjectInfo, schoolStage});
                /**********统计************/
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", homeModel.taskInfo.task_list.get(0).linkUrl);
                intent.putExtra("key_show_title", 0);
                context.startActivity(intent);
            }
        } else if (StringUtils.contains(key, MainPagePresenter.GO_EXPANDING)) {
            HomeworkDataStore.getInstance().setQuestionUnit("\u4e2a\u7ec3\u4e60");

            HomeworkDataStore.getInstance().setQuestionType(expandHomeworkPreviewUrl);
            // 拓展作业
            Intent intent = new Intent(context, TeacherExpandingHomeworkQuestionDetailActivity.class);
            intent.putExtra("key_load_url", expandHomeworkUrl);
            context.startActivity(intent);

        }
    }

    @Override
    public void onTaskCardClick(int position) {
        // Negative, missing or out-of-range positions do nothing, and so do cards without a
        // detailUrl.
        if (position < 0 || homeModel.firstPageIndexInfo.card_list == null || position >= homeModel.firstPageIndexInfo.card_list.size()) {
            return;
        }
        TeacherCommonCardInfo info = homeModel.firstPageIndexInfo.card_list.get(position);
        if (StringUtils.isEmpty(info.detailUrl)) {
            return;
        }

        // 上报点击统计
        try {
            // taskType取自cardDetails中的字段taskType,取不到时改用cardType
            String taskType = StringUtils.isEmpty(info.cardDetails) ? "" : new JSONObject(info.cardDetails).optString("taskType");

            // For example, cardDetails {"taskType":"X"} logs X, while empty details or a missing
            // taskType log cardType. A JSON parse error is swallowed, so only the statistic is
            // skipped and the page still opens.
            taskType = StringUtils.isEmpty(taskType) ? info.cardType : taskType;
            StatisticsHelper.logWithArgs("m_fXrajDoO", "taskcard_click",
                    TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(","), taskType, info.progress
            );
        } catch (Exception ex) {
        }


        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        // cardDetails is passed unchanged as load parameters next to the detail URL.
        intent.putExtra("key_load_params", info.cardDetails);
        intent.putExtra("key_load_url", info.detailUrl);
        intent.putExtra("teacher_go_webview_fragment", 1);
        context.startActivity(intent);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Codes 1026 and 1042 land in default and reload the page. 1001 reloads unless subject
        // contains CHINESE, and 1069 and 1070 must carry an Integer class level in data.
        switch (event.code) {
            case 1001:
                if (!StringUtils.contains(subject, "CHINESE")) {
                    loadPageData();
                }
                break;
            case 1069:
                openPictureBooks((Integer) event.data);
                break;
            case 1070:
                openChoiceQuestion((Integer) event.data);
                break;
            default:
                loadPageData();
                break;
        }
    }

    private void registerListeners() {
        // Each code registered here has a matching unregister call, so detachView removes every
        // subscription made in init.
        EventCenter.register(1026, this);
        EventCenter.register(1042, this);
        EventCenter.register(1069, this);
        EventCenter.register(1070, this);
        EventCenter.register(1001, this);
        // 全局注册通知接口
        EventNotificationManager.addListener(2001, this);
    }

    public void unregisterListeners() {
        EventCenter.unregister(1026, this);
        EventCenter.unregister(1042, this);
        EventCenter.unregister(1069, this);
        EventCenter.unregister(1070, this);
        EventCenter.unregister(1001, this);
        // 取消全局接口通知
        EventNotificationManager.removeListener(2001, this);
        // Also drops the status listener installed by loadBannerList.
        ServerStatusManager.getInstance().clearListener();
    }


    @Override
    public void attachView(@NonNull MainContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Stops the event, notification and status callbacks registered in init.
        unregisterListeners();
    }
}

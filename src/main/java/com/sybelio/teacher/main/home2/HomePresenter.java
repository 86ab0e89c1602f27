/*
 * Drives the teacher home page: handleIntent caches the teacher's school stage and subjects, and
 * init logs the page load, installs a server status listener and requests the first-page index.
 * MainDataLoadCallback then fills the view through refresh and showBanners and starts the to-do
 * list load. Click handlers index into the same firstPageIndexInfo lists that refresh displayed
 * and turn each item's resourceUrl into an activity, through fixed marker values or a web view
 * fallback. setView must come before handleIntent, since callbacks and handlers write to mainView.
 * Events 1026 and 1042 rerun init, event 2001 updates the message badge, and unregisterListeners
 * removes all of these listeners.
 */
package com.sybelio.teacher.main.home2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventNotificationManager;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.adapter.TeacherCommonCardAdapter;
import com.sybelio.teacher.bean.BannerInfo;
import com.sybelio.teacher.bean.HomeworkItem;
import com.sybelio.teacher.bean.TeacherCommonCardInfo;
import com.sybelio.teacher.bean.TeacherCommonToolItemInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.ServerStatusManager;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.TeacherExpandingHomeworkQuestionDetailActivity;
import com.sybelio.teacher.homework.goal.TeacherClazzCatalogSelectActivity;
import com.sybelio.teacher.homework.normal.check.junior.JuniorTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.set.PrimaryTeacherSelectSetHomeworkTypeActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantSelectClazzActivity;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetHomeworkActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkListActivity;
import com.sybelio.teacher.main.callback.MainListView;
import com.sybelio.teacher.main.data.FirstPageDataLoader;
import com.sybelio.teacher.module.gridview.GridInfoItem;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.notify.TeacherMessageListActivity;
import com.sybelio.teacher.notify.TeacherNoticeListActivity;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomePresenter extends BaseErrorPresenter implements EventNotificationManager.EventReceiver {
    public static final String EXPANDING_ACTION = "goExpanding";
    /**
     * Chooses the NOTICE_CENTER_ACTION path: true opens the first task's link in the web view,
     * false opens the notice list.
     */
    boolean showingClassRequest = true;
    MainListView mainView;
    FirstPageDataLoader homeData;
    private Context context;
    /**
     * Empty until handleIntent; navigateTo matches schoolStage exactly against stage names, so
     * while it is empty no homework screen opens.
     */
    String schoolStage = "";
    /**
     * The teacher's subjects joined with commas, passed as a statistics argument.
     */
    String subjectInfo = "";
    /**
     * Only onEvent changes this; the message center click logs it as "true" or "false".
     */
    private boolean hasNewMessage = false;
    /**
     * Copied from the first-page index by MainDataLoadCallback; while null, a primary school
     * teacher setting homework goes straight to class selection.
     */
    ArrayList<HomeworkItem> hwFunList = null;
    /**
     * Both URLs are copied by MainDataLoadCallback, and the expanding entry is shown only when
     * both are non-empty.
     */
    String expandHomeworkUrl = "";
    String expandHomeworkPreviewUrl = "";
    /**
     * Replaced by a new adapter on each refresh that has cards.
     */
    private TeacherCommonCardAdapter cardAdapter;

    public HomePresenter(Context context) {
        this.context = context;
        homeData = new FirstPageDataLoader();
    }

    public void setView(MainListView view) {
        this.mainView = view;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Stage and subjects are read only here; later init calls triggered by events reuse these
        // cached values.
        schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        subjectInfo = TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",");
        init();
        registerListeners();
    }

    @Override
    public void init() {
        StatisticsHelper.logWithArgs("m_rXnhqlye", "page_main_load", new String[]{subjectInfo, schoolStage});
        // Order matters: the status listener is in place before the index request goes out.
        loadTeacherData();
        loadMainData();
    }

    @Override
    public void refresh() {
        // Assumes firstPageIndexInfo is non-null; MainDataLoadCallback calls refresh only after
        // checking it.
        if (homeData.firstPageIndexInfo.teaching_tools != null && homeData.firstPageIndexInfo.teaching_tools.size() > 0) {
            ArrayList<GridInfoItem> classlist = GridInfoItem.getEmpty().convertList(homeData.firstPageIndexInfo.teaching_tools);
            // Titles are joined with commas and the trailing comma trimmed, so tools titled A and
            // B log as "A,B".
            StringBuffer resourcebuf = new StringBuffer();
            for (GridInfoItem item : classlist) {
                resourcebuf.append(item.title).append(",");
            }
            String resource = "";
            if (resourcebuf.length() > 0) {
                resource = resourcebuf.substring(0, resourcebuf.length() - 1);
            }
            StatisticsHelper.logWithArgs("m_rXnhqlye", "teaching_tool_show", subjectInfo, schoolStage, resource);
            mainView.showTools(View.VISIBLE, classlist);
        } else {
            mainView.showTools(View.GONE, null);
        }
        // Activities follow the same pattern as teaching tools, under their own event name and
        // view section.
        if (homeData.firstPageIndexInfo.activities != null && homeData.firstPageIndexInfo.activities.size() > 0) {
            ArrayList<GridInfoItem> classlist = GridInfoItem.getEmpty().convertList(homeData.firstPageIndexInfo.activities);
            StringBuffer resourcebuf = new StringBuffer();
            for (GridInfoItem item : classlist) {
                resourcebuf.append(item.title).append(",");
            }
            String resource = "";
            if (resourcebuf.length() > 0) {
                resource = resourcebuf.substring(0, resourcebuf.length() - 1);
            }
            StatisticsHelper.logWithArgs("m_rXnhqlye", "activity_tool_show", subjectInfo, schoolStage, resource);
            mainView.showActivities(View.VISIBLE, classlist);
        } else {
            mainView.showActivities(View.GONE, null);
        }
        if (homeData.firstPageIndexInfo.card_list != null && homeData.firstPageIndexInfo.card_list.size() > 0) {
            StringBuffer resourcebuf = new StringBuffer();
            StringBuffer progresscount = new StringBuffer();
            // Each card's type is the taskType field of its cardDetails JSON, falling back to
            // cardType when that is empty. If parsing throws, that card adds no type but still
            // adds its progress, so the two logged lists can differ in length.
            for (TeacherCommonCardInfo cardInfo : homeData.firstPageIndexInfo.card_list) {
                JSONObject object = null;
                try {
                    String taskType = "";
                    if (!StringUtils.isEmpty(cardInfo.cardDetails)) {
                        object = new JSONObject(cardInfo.cardDetails);
                        taskType = object.optString("taskType");
                    }
                    if (StringUtils.isEmpty(taskType)) {
                        taskType = cardInfo.cardType;
                    }
                    resourcebuf.append(taskType).append(",");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                progresscount.append(cardInfo.progress).append(",");
            }
            String resource = "";
            // Trimming needs more than one character, so a single card with an empty type leaves
            // just "," and logs an empty resource.
            if (resourcebuf != null && resourcebuf.length() > 1) {
                resource = resourcebuf.substring(0, resourcebuf.length() - 1);
            }
            String progressTemp = "";
            if (progresscount != null && progresscount.length() > 1) {
                progressTemp = progresscount.substring(0, progresscount.length() - 1);
            }
            // A failure while logging is swallowed so the cards still display.
            try {
                StatisticsHelper.logWithArgs("m_fXrajDoO", "taskcard_show", TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(","), resource, progressTemp);
            } catch (Exception e) {
            }
            // The adapter gets the current card_list, the same list onCardClick indexes into.
            cardAdapter = new TeacherCommonCardAdapter(context);
            cardAdapter.setCards(homeData.firstPageIndexInfo.card_list);
            mainView.showCardList(View.VISIBLE, cardAdapter);
        } else {
            mainView.showCardList(View.GONE, null);
        }
    }

    /**
     * A null or empty list still reaches showBanner as an empty list, clearing the banners.
     * Only a non-empty list logs banner_show.
     */
    void showBanners(ArrayList<BannerInfo> list) {
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        } else {
            StatisticsHelper.logWithArgs("m_rXnhqlye", "banner_show", subjectInfo, schoolStage);
        }
        // Image URLs keep the list's order; onBannerClick indexes banner_list by the same
        // position.
        ArrayList<String> imgs = new ArrayList<>();
        for (BannerInfo bannerInfo : list) {
            imgs.add(bannerInfo.img);
        }
        mainView.showBanner(imgs);
    }

    private void loadTeacherData() {
        // Only registers a HomeServerStatusListener bound to this presenter; unregisterListeners
        // clears it.
        ServerStatusManager.getInstance().setListener(new HomeServerStatusListener(this));
    }

    public static final String SET_HOMEWORK_ACTION = "goSetHomework";
    public static final String CHECK_HOMEWORK_ACTION = "goCheckHomework";
    public static final String MESSAGE_CENTER_ACTION = "goMessageCenter";
    public static final String NOTICE_CENTER_ACTION = "goNoticeCenter";

    private void loadMainData() {
        // The callback fills the page on success and then calls loadTodoList; on failure no to-do
        // load starts.
        homeData.loadFirstPageIndex(new MainDataLoadCallback(this));
    }

    void loadTodoList() {
        // Called by MainDataLoadCallback after each successful index response.
        homeData.loadTaskListDelayed(new HomeTodoListCallback(this));
    }

    @Override
    public void onEvent(EventNotificationManager.Event event) {
        // Type New with Integer data shows that count; New with any other data changes nothing;
        // every other type clears the badge.
        if (event != null && event.code == 2001) {
            if (event.type == EventNotificationManager.EventType.New) {
                if (event.data != null && event.data instanceof Integer) {
                    int newMsgCount = (Integer) event.data;
                    hasNewMessage = true;
                    mainView.showMessageCount(newMsgCount);
                }
            } else {
                hasNewMessage = false;
                mainView.showMessageCount(0);
            }
        }
    }

    public void onTeachingToolClick(int index) {
        // The bounds check covers only the index; firstPageIndexInfo and teaching_tools must be
        // non-null, as they are once refresh has shown the tools.
        if (index >= 0 && index < homeData.firstPageIndexInfo.teaching_tools.size()) {
            TeacherCommonToolItemInfo itemInfo = homeData.firstPageIndexInfo.teaching_tools.get(index);
            // Every in-range click is logged, including items whose URL matches no branch and
            // opens nothing.
            StatisticsHelper.logWithArgs("m_rXnhqlye", "teaching_tool_click", subjectInfo, schoolStage, itemInfo.title);
            // Marker values are tested before the generic web view fallback, so a marker is never
            // loaded as a URL.
            if (StringUtils.equals(itemInfo.resourceUrl, "SET_GOAL_HOMEWORK")) {
                Intent intent = new Intent(context, TeacherClazzCatalogSelectActivity.class);
                context.startActivity(intent);
            } else if (StringUtils.equals(itemInfo.resourceUrl, "SET_FINALEXAM_HOMEWORK")) {
                Intent intent = new Intent(context, PrimarySelectClazzActivity.class);
                intent.putExtra("is_termreview", true);
                context.startActivity(intent);
            } else if (StringUtils.equals(itemInfo.resourceUrl, "SET_WINTERVACATION_HOMEWORK") || StringUtils.equals(itemInfo.resourceUrl, "WINTER_HOMEWORK")) {
                // For JUNIOR_SCHOOL the vacation markers open nothing.
                if (!schoolStage.equals("JUNIOR_SCHOOL")) {
                    Intent intent = new Intent(context, TeacherVacationHomeworkListActivity.class);
                    context.startActivity(intent);
                }
            } else if (StringUtils.equals(itemInfo.resourceUrl, "CHECK_HOMEWORK")) {
                // CHECK_HOMEWORK and SET_HOMEWORK reuse navigateTo, so they log and route exactly
                // as the page's own buttons do.
                navigateTo(CHECK_HOMEWORK_ACTION);
            } else if (StringUtils.equals(itemInfo.resourceUrl, "SET_HOMEWORK")) {
                navigateTo(SET_HOMEWORK_ACTION);
            } else if (StringUtils.equals(itemInfo.resourceUrl, "CLAZZ_MANAGER")) {
                Intent intent = new Intent(context, TeacherClassManageActivity.class);
                context.startActivity(intent);
            } else if (!StringUtils.isEmpty(itemInfo.resourceUrl)) {
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", itemInfo.resourceUrl);
                intent.putExtra("key_show_title", 0);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Out-of-range indices are ignored. CLAZZ_MANAGER opens class management, CHECK_HOMEWORK and
     * SET_HOMEWORK open their homework screens, and other non-empty URLs open in the web view.
     */
    public void onActivityToolClick(int index) {
        if (index >= 0 && index < homeData.firstPageIndexInfo.activities.size()) {
            TeacherCommonToolItemInfo itemInfo = homeData.firstPageIndexInfo.activities.get(index);
            // Logged for every in-range index, even when the URL is empty and nothing opens.
            StatisticsHelper.logWithArgs("m_rXnhqlye", "activity_tool_click", subjectInfo, schoolStage, itemInfo.title);
            if (StringUtils.equals(itemInfo.resourceUrl, "CLAZZ_MANAGER")) {
                Intent intent = new Intent(context, TeacherClassManageActivity.class);
                context.startActivity(intent);
            } else if (StringUtils.equals(itemInfo.resourceUrl, "CHECK_HOMEWORK")) {
                navigateTo(CHECK_HOMEWORK_ACTION);
            } else if (StringUtils.equals(itemInfo.resourceUrl, "SET_HOMEWORK")) {
                navigateTo(SET_HOMEWORK_ACTION);
            } else if (!StringUtils.isEmpty(itemInfo.resourceUrl)) {
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", itemInfo.resourceUrl);
                intent.putExtra("key_show_title", 0);
                context.startActivity(intent);
            }
        }
    }

    public void onBannerClick(int index) {
        // Logged before any check, so clicks that open nothing are counted too.
        StatisticsHelper.logWithArgs("m_rXnhqlye", "banner_click", new String[]{subjectInfo, schoolStage});
        // Only the first banner's URL is tested: if it is empty, no banner opens, whatever the
        // index.
        if (homeData.firstPageIndexInfo == null || homeData.firstPageIndexInfo.banner_list == null || homeData.firstPageIndexInfo.banner_list.size() == 0 || StringUtils.isEmpty(homeData.firstPageIndexInfo.banner_list.get(0).resourceUrl)) {
            return;
        }
        if (index < homeData.firstPageIndexInfo.banner_list.size()) {
            Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
            intent.putExtra("key_show_title", 0);
            intent.putExtra("key_load_url", homeData.firstPageIndexInfo.banner_list.get(index).resourceUrl);
            context.startActivity(intent);
        }
    }

    public void navigateTo(String action) {
        // An action matching none of the constants does nothing. For set and check, a stage other
        // than PRIMARY_SCHOOL, INFANT or JUNIOR_SCHOOL also opens nothing.
        if (StringUtils.equals(action, SET_HOMEWORK_ACTION)) {
            StatisticsHelper.logWithArgs("m_rXnhqlye", "setting_homework_click", new String[]{subjectInfo, schoolStage});
            // In PRIMARY_SCHOOL, no homework types opens class selection, and exactly one opens
            // that type's screen. Several open a type picker with the whole list. JUNIOR_SCHOOL
            // opens the junior set screen.
            if (schoolStage.equals("PRIMARY_SCHOOL")) {
                if (hwFunList == null || hwFunList.size() == 0) {
                    Intent intent = new Intent(context, PrimarySelectClazzActivity.class);
                    context.startActivity(intent);
                } else if (hwFunList.size() == 1) {
                    // With exactly one type, only the final exam, regular and vacation markers
                    // open a screen; any other value opens nothing.
                    HomeworkItem item = hwFunList.get(0);
                    if (StringUtils.equals(item.resourceUrl, "SET_FINALEXAM_HOMEWORK")) {
                        Intent intent = new Intent(context, PrimarySelectClazzActivity.class);
                        intent.putExtra("is_termreview", true);
                        context.startActivity(intent);
                    } else if (StringUtils.equals(item.resourceUrl, "SET_HOMEWORK")) {
                        Intent intent = new Intent(context, PrimarySelectClazzActivity.class);
                        intent.putExtra("is_termreview", false);
                        context.startActivity(intent);
                    } else if (StringUtils.equals(item.resourceUrl, "SET_WINTERVACATION_HOMEWORK") || StringUtils.equals(item.resourceUrl, "WINTER_HOMEWORK")) {
                        Intent intent = new Intent(context, TeacherVacationHomeworkListActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, PrimaryTeacherSelectSetHomeworkTypeActivity.class);
                    // The picker receives the whole list as a parcelable extra.
                    intent.putParcelableArrayListExtra("set_homework_types", hwFunList);
                    context.startActivity(intent);
                }
            } else if (schoolStage.equals("INFANT")) {
                // Infant teachers always go to class selection with is_termreview false, whatever
                // hwFunList holds.
                Intent intent = new Intent(context, InfantSelectClazzActivity.class);
                intent.putExtra("is_termreview", false);
                context.startActivity(intent);
            } else if (schoolStage.equals("JUNIOR_SCHOOL")) {
                context.startActivity(new Intent(context, JuniorTeacherSetHomeworkActivity.class));
            }
        } else if (StringUtils.equals(action, CHECK_HOMEWORK_ACTION)) {
            StatisticsHelper.logWithArgs("m_rXnhqlye", "checking_homework_click", new String[]{subjectInfo, schoolStage});
            // JUNIOR_SCHOOL opens the junior check list without the checkup statistic.
            if (schoolStage.equals("PRIMARY_SCHOOL") || schoolStage.equals("INFANT")) {
                Intent intent = new Intent(context, PrimaryTeacherHomeworkInfoActivity.class);
                context.startActivity(intent);
                // Logged after the screen starts, with subjects re-read from TeacherInfoData
                // instead of the cached subjectInfo.
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "mainpage_checkup_click", new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",")});
            } else if (schoolStage.equals("JUNIOR_SCHOOL")) {
                context.startActivity(new Intent(context, JuniorTeacherHomeworkInfoActivity.class));
            }
        } else if (StringUtils.equals(action, MESSAGE_CENTER_ACTION)) {
            // hasNewMessage is logged but not reset here; only the badge is cleared before the
            // message list opens.
            StatisticsHelper.logWithArgs("m_rXnhqlye", "news_click", subjectInfo, schoolStage, String.valueOf(hasNewMessage));
            mainView.showMessageCount(0);
            Intent intent = new Intent(context, TeacherMessageListActivity.class);
            context.startActivity(intent);
        } else if (StringUtils.equals(action, NOTICE_CENTER_ACTION)) {
            if (!showingClassRequest) {
                StatisticsHelper.logWithArgs("m_rXnhqlye", "todolist_click", new String[]{subjectInfo, schoolStage});
                Intent intent = new Intent(context, TeacherNoticeListActivity.class);
                // The notice list receives the application list from the loaded task info.
                intent.putParcelableArrayListExtra("application_list_info", homeData.taskInfo.application_list);
                context.startActivity(intent);
            } else {
                StatisticsHelper.logWithArgs("m_rXnhqlye", "class_request_click", new String[]{subjectInfo, schoolStage});
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                // Needs task_list to hold at least one task; the first task's link opens in the
                // web view.
                intent.putExtra("key_load_url", homeData.taskInfo.task_list.get(0).linkUrl);
                intent.putExtra("key_show_title", 0);
                context.startActivity(intent);
            }
        } else if (StringUtils.equals(action, EXPANDING_ACTION)) {
            // The unit text and the preview URL, stored as the question type, go into
            // HomeworkDataStore before the detail screen starts; the full expanding URL travels as
            // key_load_url.
            HomeworkDataStore.getInstance().setQuestionUnit("个练习");
            HomeworkDataStore.getInstance().setQuestionType(expandHomeworkPreviewUrl);
            Intent intent = new Intent(context, TeacherExpandingHomeworkQuestionDetailActivity.class);
            intent.putExtra("key_load_url", expandHomeworkUrl);
            context.startActivity(intent);
        }
    }

    public void onCardClick(int index) {
        // Unlike the tool handlers, this also rejects a negative index and a null card list;
        // firstPageIndexInfo must still be non-null.
        if (index < 0 || homeData.firstPageIndexInfo.card_list == null || index >= homeData.firstPageIndexInfo.card_list.size()) {
            return;
        }
        TeacherCommonCardInfo info = homeData.firstPageIndexInfo.card_list.get(index);
        // A card without detailUrl is neither logged nor opened.
        if (!StringUtils.isEmpty(info.detailUrl)) {
            // The type is found as in refresh; any parse or logging failure is swallowed so the
            // page still opens.
            try {
                String taskType = "";
                if (!StringUtils.isEmpty(info.cardDetails)) {
                    JSONObject object = new JSONObject(info.cardDetails);
                    taskType = object.optString("taskType");
                }
                if (StringUtils.isEmpty(taskType)) {
                    taskType = info.cardType;
                }
                StatisticsHelper.logWithArgs("m_fXrajDoO", "taskcard_click", TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(","), taskType, info.progress);
            } catch (Exception e) {
            }
            Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
            // The raw cardDetails string goes to the web view as key_load_params alongside the
            // URL.
            intent.putExtra("key_load_params", info.cardDetails);
            intent.putExtra("key_load_url", info.detailUrl);
            intent.putExtra("teacher_go_webview_fragment", 1);
            context.startActivity(intent);
        }
    }

    @Override
    public void onEvent(EventCenter.Event notice) {
        // Events for codes 1026 and 1042 reload the page, reusing the stage and subjects cached by
        // handleIntent.
        this.init();
    }

    private void registerListeners() {
        // Each registration here is undone in unregisterListeners.
        EventCenter.register(1026, this);
        EventCenter.register(1042, this);
        EventNotificationManager.addListener(2001, this);
    }

    public void unregisterListeners() {
        EventCenter.unregister(1026, this);
        EventCenter.unregister(1042, this);
        EventNotificationManager.removeListener(2001, this);
        // Also drops the listener set in loadTeacherData.
        ServerStatusManager.getInstance().clearListener();
    }
}

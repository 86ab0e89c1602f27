/*
 * Drives the vacation homework class list. init shows the loading state and dispatches a blank
 * request. onSuccess stores the homework info, converts its class list into items, copies the date
 * bounds and planned days, then calls refresh to fill the summary texts, class adapter, banners
 * and floating ad. The stored items and bounds are forwarded to the screens that startOneKeySetup
 * and openClazzHomework open. shareProgress either opens the share screen directly or sends the
 * unshared package ids through VacationShareCallback, which reads pageView, context and
 * homeworkInfo from this object. Registered events can patch a class's book, mark a reload for
 * refreshIfPending, or finish the host activity.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.VacationHomeworkAdapter;
import com.sybelio.teacher.api.BlankRequestParams;
import com.sybelio.teacher.api.PackagesRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.VacationHomeworkResponse;
import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkItem;
import com.sybelio.teacher.bean.PrimaryTeacherVacationPlannedDayInfo;
import com.sybelio.teacher.bean.TeacherVacationSharePackageInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.TeacherIntroduceActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkClazzPreviewActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkConfirmActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationShareActivity;
import com.sybelio.teacher.homework.vacation.callback.HighlightTextView;
import com.sybelio.teacher.homework.vacation.callback.PreviewView;
import com.sybelio.teacher.homework.vacation.callback.VacationBannerView;
import com.sybelio.teacher.homework.vacation.model.TeacherVacationInfoItem;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationListPresenter extends BaseErrorPresenter implements RequestCallback {
    /**
     * Package-private, like pageView and homeworkInfo, because VacationShareCallback reads these
     * fields directly.
     */
    Context context;
    VacationBannerView pageView;
    /**
     * Replaced on each successful response; refresh, the share flow and the navigation methods
     * read it.
     */
    PrimaryTeacherVacationHomeworkInfo homeworkInfo;
    private PreviewView summaryView;
    private ArrayList<TeacherVacationInfoItem> clazzItems;
    private HighlightTextView contentView;
    private BaseErrorPresenter.ErrorViewListener stateView;
    private VacationHomeworkAdapter clazzAdapter;
    /**
     * Set by event 6001 and cleared by refreshIfPending, so the reload happens only when the host
     * calls refreshIfPending.
     */
    private boolean refreshPending = false;
    /**
     * The six time bounds and plannedDays are copied from each response and forwarded unchanged as
     * intent extras to the confirm and preview screens.
     */
    private long defaultStartTime;
    private long earliestStartTime;
    private long defaultEndTime;
    private long latestStartTime;
    private long latestEndTime;
    private long earliestEndTime;
    private ArrayList<PrimaryTeacherVacationPlannedDayInfo> plannedDays;

    public VacationListPresenter(Context ctx) {
        StatisticsHelper.logWithArgs("m_1y6cDoeg", "page_winter_vacation_list", new String[0]);
        context = ctx;
        // The context is cast to four view interfaces, so it must implement all of them.
        summaryView = (PreviewView) ctx;
        pageView = (VacationBannerView) ctx;
        contentView = (HighlightTextView) ctx;
        stateView = (BaseErrorPresenter.ErrorViewListener) ctx;
        clazzAdapter = new VacationHomeworkAdapter(context);
    }

    @Override
    public void handleIntent(Intent intent) {
        // The intent carries nothing this presenter uses; it only starts the load.
        init();
    }

    @Override
    public void init() {
        if (stateView != null) {
            stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, -1, "");
        }

        // The reply arrives in onSuccess or onError on this presenter.
        BlankRequestParams request = new BlankRequestParams();
        TeacherApiDispatcher.dispatch(request, this);
    }

    @Override
    public void refresh() {
        // Counts the classes that are not assigned and the classes that have expired; any other
        // status adds to neither count.
        int notSetCount = 0;
        int hasExpiredCount = 0;
        if (clazzItems != null) {
            for (TeacherVacationInfoItem item : clazzItems)
                if (StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.NOT_ASSIGN))
                    notSetCount++;
                else if (StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.EXPIRED))
                    hasExpiredCount++;
        }

        SpannableString shareHint = null;
        SpannableString setTexts = null;
        if (clazzItems != null && summaryView != null) {
            int classCount = clazzItems.size();
            // Traced with three classes. All three expired hides the bottom control. One not set
            // and one expired (1+1<3) shows it and builds the set hint. All three not set builds
            // the hint but leaves visibility as it was. No class not set and fewer than three
            // expired changes nothing and builds no hint. An empty list gives 0 == 0 and hides it.
            if (hasExpiredCount == classCount)
                summaryView.setBottomControlVisibility(View.GONE);
            else if (notSetCount > 0 && notSetCount + hasExpiredCount < classCount) {
                summaryView.setBottomControlVisibility(View.VISIBLE);
                setTexts = new SpannableString(String.format(context.getString(R.string.vacation_homework_set),
                        notSetCount));
                // Text from offset 5 to the end gets an absolute size span built from
                // StringUtils.dip2px of 3 dp. Offset 5 is counted in the formatted resource
                // string, so changing that resource's prefix moves where the span starts.
                setTexts.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(context, 3.0F), true), 5, setTexts.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (notSetCount == classCount) {
                setTexts = new SpannableString(String.format(context.getString(R.string.vacation_homework_set),
                        notSetCount));
                setTexts.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(context, 3.0F), true), 5, setTexts.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // The share hint counts every share package, shared today or not. It stays null when
            // there are none, just as setTexts stays null when no branch built it.
            if (homeworkInfo.sharePackageInfo != null && homeworkInfo.sharePackageInfo.size() != 0) {
                shareHint = new SpannableString(String.format(context.getString(R.string.vacation_homework_share_procress),
                        homeworkInfo.sharePackageInfo.size()));
                shareHint.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(context, 3.0F), true), 5, shareHint.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // Either text may be null; both are passed to the view as they are.
            summaryView.showBookTexts(shareHint, setTexts);
        } else if (summaryView != null)
            summaryView.setBottomControlVisibility(View.GONE);

        // show class items
        if (clazzAdapter == null)
            clazzAdapter = new VacationHomeworkAdapter(context);
        // The adapter is given the current items on every refresh, so edits made by
        // updateClazzFromJson appear only at the next refresh.
        clazzAdapter.setItems(clazzItems);

        if (pageView != null)
            pageView.setClazzListAdapter(clazzAdapter);
        pageView.setBannerList(homeworkInfo.banner_list);
        pageView.showFloatingAd(homeworkInfo.floating_ad_img_url);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response of any other type, or one whose class list converts to null, puts the view
        // into the empty-content error state.
        if (response instanceof VacationHomeworkResponse) {
            VacationHomeworkResponse vacationHomeworkResponse = (VacationHomeworkResponse) response;
            homeworkInfo = vacationHomeworkResponse.getVacationHomework();
            // The result of fromList chooses the path below: null leads to the error state, while
            // any non-null list, even an empty one, leads to success and refresh.
            clazzItems = TeacherVacationInfoItem.getInstance().fromList(homeworkInfo.clazz_list);
            defaultStartTime = homeworkInfo.defaultStartTime;
            earliestStartTime = homeworkInfo.earliestStartTime;
            defaultEndTime = homeworkInfo.defaultEndTime;
            latestStartTime = homeworkInfo.latestStartTime;
            latestEndTime = homeworkInfo.latestEndTime;
            earliestEndTime = homeworkInfo.earliestEndTime;
            plannedDays = homeworkInfo.plannedDays;
            if (clazzItems == null) {
                if (stateView != null) {
                    stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "暂无内容");
                }
            } else {
                stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
                refresh();
            }
        } else {
            if (stateView != null) {
                stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "暂无内容");
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // The server's message is shown as given.
        if (stateView != null) {
            stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, message);
        }
    }

    public void startOneKeySetup() {
        StatisticsHelper.logWithArgs("m_1y6cDoeg", "page_winter_vacation_button_click", new String[]{"一键布置"});
        // The click is logged even when there are no classes, in which case nothing opens.
        if (clazzItems == null || clazzItems.size() == 0)
            return;
        Intent intent = new Intent(context, TeacherVacationHomeworkConfirmActivity.class);
        int classCount = clazzItems.size();
        // Every item is flagged visible before the list is sent, unlike openClazzHomework, which
        // flags only the tapped item. The flags stay set on the stored items afterwards.
        for (int index = 0; index < classCount; index++) {
            clazzItems.get(index).visible = true;
        }
        intent.putExtra("clazz_info", clazzItems);
        intent.putExtra("homework_start_time_default", defaultStartTime);
        intent.putExtra("homework_start_time_latest", latestStartTime);
        intent.putExtra("homework_finish_time_default", defaultEndTime);
        intent.putExtra("homework_finish_time_latest", latestEndTime);
        intent.putExtra("homework_earliest_start_time", earliestStartTime);
        intent.putExtra("homework_earliest_end_time", earliestEndTime);
        intent.putExtra("primary_vacation_homework_plan_info", plannedDays);
        context.startActivity(intent);
    }

    // 根据条件跳转页面
    public void openFloatingAd() {
        // Nothing happens before data has arrived or when the jump URL is empty.
        if (homeworkInfo != null) {
            if (!StringUtils.isEmpty(homeworkInfo.floating_ad_jump_url)) {
                Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", homeworkInfo.floating_ad_jump_url);
                intent.putExtra("key_show_title", 0);
                context.startActivity(intent);
            }
        }
    }

    public void shareProgress() {
        StatisticsHelper.logWithArgs("m_1y6cDoeg", "page_winter_vacation_button_click", new String[]{"分享进度"});
        pageView.showBannerMessage("分享作业中");
        if (homeworkInfo == null || homeworkInfo.sharePackageInfo == null)
            return;
        // Collects the ids of packages not yet shared today, each followed by a comma. For
        // example, packages a (unshared), b (shared) and c (unshared) give "a,c,".
        StringBuffer pkgHash = new StringBuffer();
        for (TeacherVacationSharePackageInfo packageInfo : homeworkInfo.sharePackageInfo) {
            if (!packageInfo.jztTodayHasShare)
                pkgHash.append(packageInfo.packageId).append(",");
        }
        // When every package has already been shared today, the share screen opens at once with
        // zero counts and no request is sent.
        if (StringUtils.isEmpty(pkgHash.toString())) {
            Intent intent = new Intent(context, TeacherVacationShareActivity.class);
            intent.putExtra("share_success_clazz_size", 0);
            intent.putExtra("share_success_get_bonus_count", 0);
            intent.putParcelableArrayListExtra("share_success_clazz_info", homeworkInfo.sharePackageInfo);
            intent.putExtra("key_load_url", homeworkInfo.lottery_url);
            intent.putExtra("key_show_title", homeworkInfo.show_lottery_entrance);
            context.startActivity(intent);
            return;
        }
        // The trailing comma is cut, so "a,c," is sent as "a,c".
        PackagesRequest request = new PackagesRequest(pkgHash.substring(0, pkgHash.length() - 1));
        TeacherApiDispatcher.dispatch(request, new VacationShareCallback(this));
    }

    /**
     * Out-of-range indexes and a missing list are ignored.
     */
    public void openClazzHomework(int index) {
        if (index < 0 || clazzItems == null || index >= clazzItems.size())
            return;
        TeacherVacationInfoItem item = clazzItems.get(index);
        // Classes not yet assigned open the preview screen with the whole list, with only the
        // tapped item flagged visible. Classes not begun, assigned or terminated open their detail
        // URL in the web view. Any other status, such as expired, does nothing.
        if (StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.NOT_ASSIGN)) {
            Intent intent = new Intent(context, TeacherVacationHomeworkClazzPreviewActivity.class);
            intent.putExtra("book_id", item.bookId);
            intent.putExtra("clazz_id", item.classKey);
            intent.putExtra("clazz_name", item.className);
            int classCount = clazzItems.size();
            for (int listIndex = 0; listIndex < classCount; listIndex++) {
                // For example, tapping index 1 of three items sets visible to false, true, false.
                clazzItems.get(listIndex).visible = (listIndex == index);
            }
            intent.putExtra("clazz_info", clazzItems);
            intent.putExtra("homework_start_time_default", defaultStartTime);
            intent.putExtra("homework_start_time_latest", latestStartTime);
            intent.putExtra("homework_finish_time_default", defaultEndTime);
            intent.putExtra("homework_finish_time_latest", latestEndTime);
            intent.putExtra("homework_earliest_start_time", earliestStartTime);
            intent.putExtra("homework_earliest_end_time", earliestEndTime);
            intent.putExtra("primary_vacation_homework_plan_info", plannedDays);
            context.startActivity(intent);
        } else if (StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.NOT_BEGIN)
                || StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.ASSIGNED)
                || StringUtils.isEqual(item.status, PrimaryTeacherVacationHomeworkItem.TERMINATED)) {
            Intent intentWeb = new Intent(context, TeacherCommonWebViewActivity.class);
            intentWeb.putExtra("key_show_title", 0);
            intentWeb.putExtra("key_load_url", item.detailUrl);
            context.startActivity(intentWeb);
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // The codes match those in registerEvents. Code 1037 casts the context to Activity before
        // finishing it.
        switch (event.code) {
            case 1060:
                // Updates one class in place and does not call refresh.
                updateClazzFromJson(event.data);
                break;
            case 6001:
                // Only marks the reload; refreshIfPending performs it.
                refreshPending = true;
                break;
            case 1037:
                ((Activity) context).finish();
                break;
        }
    }

    private void updateClazzFromJson(Object object) {
        // The event data must be a JSON string that carries book_id, clazz_id and book_name.
        if (object == null || clazzItems == null)
            return;
        try {
            JSONObject json = new JSONObject((String) object);
            String bookId = json.optString("book_id");
            String classId = json.optString("clazz_id");
            String bookName = json.optString("book_name");
            // Only the first class whose key matches is changed; with no match, every item stays
            // as it was.
            for (TeacherVacationInfoItem item : clazzItems) {
                if (StringUtils.isEqual(item.classKey, classId)) {
                    item.bookId = bookId;
                    item.bookName = bookName;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 假期作业介绍页面
     */
    public void openIntroduce() {
        if (homeworkInfo != null) {
            Intent intent = new Intent(context, TeacherIntroduceActivity.class);
            // The lottery entrance flag is passed here under key_show_url, while the share screen
            // receives the same flag under key_show_title.
            intent.putExtra("vacation_introduce_info", homeworkInfo.content_description);
            intent.putExtra("key_load_url", homeworkInfo.lottery_url);
            intent.putExtra("key_show_url", homeworkInfo.show_lottery_entrance);
            intent.putExtra("key_title", "假期作业介绍");
            context.startActivity(intent);
        }
    }

    public void registerEvents() {
        // unregisterEvents removes exactly these three codes, so the two methods are meant to be
        // called in pairs.
        EventCenter.register(1037, this);
        EventCenter.register(1060, this);
        EventCenter.register(6001, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1037, this);
        EventCenter.unregister(1060, this);
        EventCenter.unregister(6001, this);
    }

    public void refreshIfPending() {
        // The flag is cleared before init, so one 6001 event leads to one reload.
        if (refreshPending) {
            refreshPending = false;
            init();
        }
    }

    /**
     * bannerInfo is dereferenced without a check. Its jump URL opens in the web view with
     * key_show_title 0, as the other web view launches in this class do.
     */
    public void openBanner(PrimaryTeacherVacationHomeworkInfo.BannerInfo bannerInfo) {
        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_show_title", 0);
        intent.putExtra("key_load_url", bannerInfo.banner_jump_url);
        context.startActivity(intent);
    }
}

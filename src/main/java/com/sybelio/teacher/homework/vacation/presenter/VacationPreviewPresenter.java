/*
 * Drives the vacation homework preview screen for one class and book. handleIntent stores the
 * class, time-window and plan-day extras and calls init, which shows a loading state and requests
 * the book plan with this object as the reply handler. onSuccess keeps the book name, preview URL,
 * content features and week plans, then refresh pushes them to the content, list and
 * bottom-control views. Tapping a day plan opens a web preview and openConfirm opens the confirm
 * screen; both forward the stored extras unchanged. Book changes arrive through onBookSelected or
 * event 1001 and reload through init, while registerEventListeners and unregisterEventListeners
 * bracket the listening period.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.adapter.VacationWeekPlanAdapter;
import com.sybelio.teacher.api.BookIdParams;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.VacationBookPlanResponse;
import com.sybelio.teacher.bean.PrimaryTeacherVacationBookPlanInfo;
import com.sybelio.teacher.bean.PrimaryTeacherVacationPlannedDayInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetBookActivity;
import com.sybelio.teacher.homework.vacation.PrimaryTeacherVacationHomeworkCommonWebviewActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkConfirmActivity;
import com.sybelio.teacher.homework.vacation.callback.HomeworkListView;
import com.sybelio.teacher.homework.vacation.callback.PreviewContentView;
import com.sybelio.teacher.homework.vacation.callback.BottomControlView;
import com.sybelio.teacher.homework.vacation.model.TeacherVacationInfoItem;
import com.sybelio.teacher.homework.vacation.model.VacationContentItem;
import com.sybelio.teacher.homework.vacation.model.VacationPlanItem;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationPreviewPresenter extends BaseErrorPresenter implements RequestCallback {
    /**
     * Time-window extras kept only to forward them to the next screens, under the same keys that
     * VacationConfirmPresenter reads.
     */
    private long homeworkStartDefault;
    private long homeworkStartLatest;
    private long homeworkFinishDefault;
    private long homeworkFinishLatest;
    private ArrayList<TeacherVacationInfoItem> clazzInfoList;
    private String bookId;
    /**
     * Book id from the launching intent; unregisterEventListeners compares bookId against it to
     * decide whether to announce a change.
     */
    private String originalBookId;
    /**
     * Base URL for day previews, built from the plan's domain followed by its preview_url.
     */
    private String previewUrl;
    private String clazzId;
    private String clazzName;
    private BaseErrorPresenter.ErrorViewListener view;
    private BottomControlView bottomControlView;
    private PreviewContentView contentView;
    /**
     * Holds the context in its HomeworkListView role; it takes the day adapter and the
     * empty-notice visibility.
     */
    private HomeworkListView bannerView;
    private Context context;
    private ArrayList<VacationPlanItem> weekPlans;
    private ArrayList<VacationContentItem> contentFeatures;
    /**
     * Created once in the constructor and reused across reloads; refresh only swaps its plans.
     */
    private VacationWeekPlanAdapter dayAdapter;
    private String bookName;
    private ArrayList<PrimaryTeacherVacationPlannedDayInfo> plannedDays;
    private long earliestStartTime;
    private long earliestEndTime;

    /**
     * The Context must implement ErrorViewListener, BottomControlView, HomeworkListView and
     * PreviewContentView, or these casts throw ClassCastException.
     */
    public VacationPreviewPresenter(Context c) {
        context = c;
        view = (BaseErrorPresenter.ErrorViewListener) c;
        bottomControlView = (BottomControlView) c;
        bannerView = (HomeworkListView) c;
        contentView = (PreviewContentView) c;
        dayAdapter = new VacationWeekPlanAdapter(c);
        // The adapter's click listener routes dayRank back to openPlanPreview.
        dayAdapter.setListener(new PreviewPlanClickListener(this));
    }

    @Override
    public void handleIntent(Intent intent) {
        // Both ids start equal, and only a later book change makes them differ.
        originalBookId = bookId = intent.getStringExtra("book_id");
        clazzName = intent.getStringExtra("clazz_name");
        clazzId = intent.getStringExtra("clazz_id");
        clazzInfoList = intent.getParcelableArrayListExtra("clazz_info");
        homeworkStartDefault = intent.getLongExtra("homework_start_time_default", 0);
        homeworkStartLatest = intent.getLongExtra("homework_start_time_latest", 0);
        homeworkFinishDefault = intent.getLongExtra("homework_finish_time_default", 0);
        homeworkFinishLatest = intent.getLongExtra("homework_finish_time_latest", 0);
        earliestStartTime = intent.getLongExtra("homework_earliest_start_time", 0);
        earliestEndTime = intent.getLongExtra("homework_earliest_end_time", 0);
        plannedDays = intent.getParcelableArrayListExtra("primary_vacation_homework_plan_info");
        StatisticsHelper.logWithArgs("m_1y6cDoeg", "page_preview_winter_vacation");
        // Loading starts as soon as the intent is read. refresh later concatenates onto clazzName
        // from here, so the clazz_name extra must be present.
        init();
    }

    @Override
    public void init() {
        if (view != null) {
            // The screen stays in the loading state until onSuccess or onError reports.
            view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, -1, "");
        }
        // Each call sends a fresh request for the current bookId, so every book change reloads the
        // whole screen through here.
        TeacherApiDispatcher.dispatch(new BookIdParams(bookId), this);
    }

    @Override
    public void refresh() {
        if (contentView != null) { 
            contentView.setTitleVisibility(View.VISIBLE);
            contentView.setClazzTitle(clazzName.concat("假期作业"));
            if (!StringUtils.isEmpty(bookName)) {
                SpannableString ss = new SpannableString("已选教材：".concat(bookName));
                // The prefix "已选教材：" is 5 characters long, so the color covers only the book name;
                // for a 4-character name the span runs from 5 to 9.
                ss.setSpan(new ForegroundColorSpan(0xff7d8694), 5, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                contentView.setSelectedBookText(ss);
            }
            // An empty or missing feature list hides the content block instead of showing an empty
            // one.
            if (contentFeatures != null && contentFeatures.size() > 0) {
                contentView.setContentVisibility(View.VISIBLE);
                contentView.setContentList(contentFeatures);
            } else {
                contentView.setContentVisibility(View.GONE);
            }
        }
        // With week plans, the day list is shown and the empty notice hidden; without them it is
        // the reverse.
        if (bannerView != null && weekPlans != null && weekPlans.size() > 0) {
            dayAdapter.setPlans(weekPlans);
            bannerView.setListAdapter(dayAdapter);
            contentView.setWeekListVisibility(View.VISIBLE);
            bannerView.setEmptyNoticeVisibility(View.GONE);
            if (bottomControlView != null) {
                // The bottom control appears only when there are week plans to act on.
                bottomControlView.setBottomControlVisibility(View.VISIBLE);
            }
        } else {
            contentView.setWeekListVisibility(View.GONE);
            bannerView.setEmptyNoticeVisibility(View.VISIBLE);
            if (bottomControlView != null) {
                bottomControlView.setBottomControlVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response reports an error with a fixed no-content message; without a view nothing
        // is reported at all.
        if (view == null || response == null) {
            if (view != null) {
                view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "暂无内容");
            }
            return;
        }
        if (view != null) {
            // Success is reported before the type check, so an unexpected response type switches
            // straight to the error state below.
            view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
        }
        if (response instanceof VacationBookPlanResponse) {
            PrimaryTeacherVacationBookPlanInfo bookPlan = ((VacationBookPlanResponse)response).getBookPlan();
            if (bookPlan.book != null) {
                bookName = bookPlan.book.getName();
            }
            // This runs after bookName is set, so the selected class gets the new book's name
            // rather than the previous one.
            assignBookToClazz();
            // domain and preview_url are joined by plain concatenation, so any separator must
            // already be in one of them.
            previewUrl = bookPlan.domain.concat(bookPlan.preview_url);
            contentFeatures = VacationContentItem.getInstance().fromList(bookPlan.contentFeatures);
            weekPlans = VacationPlanItem.getInstance().fromList(bookPlan.weekPlans, 2);
            // refresh runs after every field here is replaced, so it draws from this one response.
            refresh();
        } else {
            if (view != null) {
                view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "暂无内容");
            }
        }
    }

    @Override
    public void onError(int errorType, String message) {
        if (view != null) {
            // The server message is shown as is, unlike the fixed text used for empty responses.
            view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, message);
        }
    }

    public void openPlanPreview(int dayRank) {
        VacationPlanItem plan;
        // dayRank is used as a list index and is not matched against plan.dayRank; an out-of-range
        // value does nothing.
        if (weekPlans == null || dayRank < 0 || dayRank >= weekPlans.size()) return;
        plan = weekPlans.get(dayRank);
        Intent intent = new Intent(context, PrimaryTeacherVacationHomeworkCommonWebviewActivity.class);
        String url = previewUrl;
        // E.g. bookId b1, weekRank 2 and dayRank 3 are appended to previewUrl as three query
        // parameters, in that order.
        url = CommonUtils.appendQueryParam(url, "bookId", bookId);
        url = CommonUtils.appendQueryParam(url, "weekRank", plan.weekRank);
        url = CommonUtils.appendQueryParam(url, "dayRank", plan.dayRank);
        intent.putExtra("key_load_url", url);
        intent.putExtra("key_show_title", 0);
        intent.putExtra("bottom_text", "立即布置");
        // These extras use the same keys as openConfirm, which
        // VacationConfirmPresenter.handleIntent reads.
        intent.putExtra("clazz_info", clazzInfoList);
        intent.putExtra("key_title", plan.dayName);
        intent.putExtra("homework_start_time_default", homeworkStartDefault);
        intent.putExtra("homework_start_time_latest", homeworkStartLatest);
        intent.putExtra("homework_finish_time_default", homeworkFinishDefault);
        intent.putExtra("homework_finish_time_latest", homeworkFinishLatest);
        intent.putExtra("homework_earliest_start_time", earliestStartTime);
        intent.putExtra("homework_earliest_end_time", earliestEndTime);
        intent.putExtra("primary_vacation_homework_plan_info", plannedDays);
        context.startActivity(intent);
    }

    public void onBookSelected(Intent data) {
        // A null result keeps the current book; otherwise key_book_id replaces bookId and the plan
        // is reloaded.
        if (data == null) return;
        bookId = data.getStringExtra("key_book_id");
        init();
    }

    public void openConfirm() {
        // Starts the confirm screen with the class list and time window as received. The book
        // travels on the class items that assignBookToClazz updated, which
        // VacationConfirmPresenter.refresh copies into each class detail.
        Intent intent = new Intent(context, TeacherVacationHomeworkConfirmActivity.class);
        intent.putExtra("clazz_info", clazzInfoList);
        intent.putExtra("homework_start_time_default", homeworkStartDefault);
        intent.putExtra("homework_start_time_latest", homeworkStartLatest);
        intent.putExtra("homework_finish_time_default", homeworkFinishDefault);
        intent.putExtra("homework_finish_time_latest", homeworkFinishLatest);
        intent.putExtra("homework_earliest_start_time", earliestStartTime);
        intent.putExtra("homework_earliest_end_time", earliestEndTime);
        intent.putExtra("primary_vacation_homework_plan_info", plannedDays);
        context.startActivity(intent);    
    }

    // Gives the current book to the first selected class.
    private void assignBookToClazz() {
        // Only the first visible class gets the book; if no class is visible, no item changes.
        if (clazzInfoList == null || clazzInfoList.size() <= 0) return;
        for (TeacherVacationInfoItem item : clazzInfoList) {
            if (item.visible) {
                item.bookId = bookId;
                item.bookName = bookName;
                return;
            }
        }
    }

    public void openBookSetting() {
        StatisticsHelper.logWithArgs("m_1y6cDoeg", "change_material_click");
        Intent intent = new Intent(context, PrimaryTeacherSetBookActivity.class);
        // With no classes, no book screen is opened even though the intent was built.
        if (clazzInfoList == null || clazzInfoList.size() <= 0) return;
        for (TeacherVacationInfoItem item : clazzInfoList) {
            // The first visible class supplies the subject, class key and level, and later classes
            // are ignored.
            if (item.visible) {
                intent.putExtra("key_subject", StringUtils.isEmpty(item.subject) ? TeacherInfoData.getInstance().getTeacherInfoItem().subject : item.subject);
                String classKey = item.classKey;
                // Only the part before the first underscore is sent, e.g. "123_4" becomes "123".
                if (!StringUtils.isEmpty(classKey) && classKey.contains("_")) {
                    classKey = classKey.split("_")[0];
                }
                intent.putExtra("key_clazz_id", classKey);
                intent.putExtra("book_clazz_level", item.clazzLevel);
                intent.putExtra("key_book_id", bookId);
                intent.putExtra("key_term_type", 1);
                intent.putExtra("need_upload_book_info", false);
                ((Activity) context).startActivityForResult(intent, 1001);
                return;
            }
        }        
    }

    // 1001: a new book was chosen; 1037 and 6001: the homework was assigned, so close.
    @Override
    public void onEvent(EventCenter.Event event) {
        String cache;
        // event.code picks the action, and any other code is ignored.
        switch (event.code) {
            case 1001:
                // The payload must be a JSON string holding book_id. An empty payload, a missing
                // id or JSON that fails to parse leaves the current book.
                cache = (String) event.data;
                if (StringUtils.isEmpty(cache)) return;
                try {
                    String newId = new JSONObject(cache).optString("book_id");
                    if (StringUtils.isEmpty(newId)) return;
                    this.bookId = newId;
                    init();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6001:
                ((Activity) context).finish();
                break;
            case 1037:
                ((Activity) context).finish();
                break;
        } 
    }

    /**
     * These three codes match those removed in removeEventListeners and handled in onEvent.
     */
    public void registerEventListeners() {
        EventCenter.register(1037, this);
        EventCenter.register(6001, this);
        EventCenter.register(1001, this);        
    }

    public void unregisterEventListeners() {
        JSONObject obj;
        // Listening stops first. The change notice is posted only when the book differs from the
        // one the screen opened with, e.g. opened with b1 and left on b2.
        removeEventListeners();
        if (StringUtils.equals(bookId, originalBookId)) return;
        obj = new JSONObject();
        try {
            obj.put("book_id", bookId);
            obj.put("book_name", bookName);            
            obj.put("clazz_id", clazzId);
            // Event 1060 carries book_id, book_name and clazz_id as a JSON string, using the same
            // book_id key that the 1001 handler reads.
            EventCenter.post(new EventCenter.Event(1060, obj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removeEventListeners() {
        // Unlike unregisterEventListeners, this only stops listening and posts no change notice.
        EventCenter.unregister(1037, this);
        EventCenter.unregister(6001, this);
        EventCenter.unregister(1001, this);
    }
}

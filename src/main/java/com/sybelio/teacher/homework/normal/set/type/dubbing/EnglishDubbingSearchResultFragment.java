/*
 * Shows paged dubbing search results, filtered by a row of grade tabs built from
 * DubbingSelectionStore.nameAndIds. onViewCreated wires the pull-to-refresh list and adapter,
 * builds the tabs and registers for EventCenter codes 1059 and 1007; onDetach unregisters them. A
 * pull or load-more calls onRequest, which adjusts pageNum and calls requestSearchData. That
 * method sends a SubjectSearchRequest whose parameters come from the shared DubbingSelectionStore
 * and HomeworkDataStore singletons, and DubbingSearchResultCallback handles the reply.
 * refreshResultView renders dubbingItems, or an empty state when there are none.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.SubjectSearchRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.type.dubbing.adapter.DubbingListAdapter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EnglishDubbingSearchResultFragment extends BaseFragment implements EventCenter.EventListener,
        LoadStateListener {
    // 搜索结果Adapter
    private DubbingListAdapter resultAdapter;
    // 结果列表
    TeacherPullToRefrushFrameLayout resultListLayout;

    // 年级列表
    private LinearLayout gradeListLayout;
    // 选中的年级
    int selectedGradeIndex = 0;

    // 趣配音数据列表
    ArrayList<PrimaryTeacherHomeworkDubbingItem> dubbingItems = new ArrayList<PrimaryTeacherHomeworkDubbingItem>();

    // 下拉 上拉刷新 1 刷新 2加载更多
    private int refreshMode = 1;
    // 当前页
    int pageNum = 1;
    // 每页数据量
    private int pageSize = 10;

    // 检索类型
    private String searchType = "DUBBING_WITH_SCORE";


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all view lookups are done in onViewCreated.
        return inflater.inflate(R.layout.fragment_english_dubbing_search_result_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gradeListLayout = (LinearLayout) view.findViewById(R.id.teacher_english_dubbing_search_grade_list);
        resultListLayout = (TeacherPullToRefrushFrameLayout) view
                .findViewById(R.id.teacher_english_dubbing_search_result_list);
        // This fragment receives onRequest for both pull-to-refresh and load-more.
        resultListLayout.setRefreshListener(this);
        resultListLayout.addLoadMoreFooter();
        resultAdapter = new DubbingListAdapter(getActivity());
        resultAdapter.setEmptyHint("暂无趣配音，敬请期待~");
        resultListLayout.setAdapter(resultAdapter);
        // Tabs are built before any results arrive, so the tab at selectedGradeIndex is
        // highlighted from the start.
        refreshGradeTabs();
        gradeListLayout.requestFocus();
        // The list stays in the loading state until refreshResultView sets SUCCESS or ERROR.
        resultListLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);

        // Registration comes after the views exist because event 1007 renders into
        // resultListLayout.
        registerEvents();
    }

    public void requestSearchData() {
        // A JSONException is only printed, so no request is sent and the list keeps its current
        // state.
        try {
            JSONObject params = new JSONObject();
            String clazz_level = "";
            // clazz_level stays empty unless the grade list is non-empty and selectedGradeIndex
            // lies within it; for example, 3 grades with index 3 sends an empty string.
            if (DubbingSelectionStore.getInstance().nameAndIds != null
                    && DubbingSelectionStore.getInstance().nameAndIds.size() != 0
                    && selectedGradeIndex >= 0 && selectedGradeIndex < DubbingSelectionStore
                            .getInstance().nameAndIds.size()) {
                clazz_level = DubbingSelectionStore.getInstance().nameAndIds.get(selectedGradeIndex).getId();
            }
            params.put("clazz_level", clazz_level);
            // These keys are filled from store fields with different names (channel_id from
            // unitId, album_id from unitName, theme_id from lessonName); keep this mapping when
            // either side changes.
            params.put("channel_id", DubbingSelectionStore.getInstance().unitId);
            params.put("album_id", DubbingSelectionStore.getInstance().unitName);
            params.put("theme_id", DubbingSelectionStore.getInstance().lessonName);
            params.put("book_id", HomeworkDataStore.getInstance().getBookId());
            params.put("unit_id", HomeworkDataStore.getInstance().getUnitId());
            params.put("page_num", pageNum);
            params.put("page_size", pageSize);
            // The search listeners pass the typed or picked keyword to setObjectiveConfigType, and
            // that store value is sent here as search_word.
            params.put("search_word", DubbingSelectionStore.getInstance().objectiveConfigType);
            params.put("type", searchType);
            // The callback receives this fragment together with the grade id that was actually
            // sent.
            TeacherApiDispatcher.dispatch(new SubjectSearchRequest(HomeworkDataStore.getInstance()
                    .getCurrentSectionId(), params.toString()), new DubbingSearchResultCallback(this,
                    clazz_level));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void refreshResultView() {
        // Only a load-more request (mode 2) has a footer to hide.
        if (refreshMode == 2) {
            resultListLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
        }
        resultListLayout.completeRefresh();

        // An empty result is shown as the error state with the empty-list hint, not as a blank
        // list.
        if (dubbingItems == null || dubbingItems.size() == 0) {
            resultListLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            resultListLayout.showErrorState(false, "");
            resultListLayout.setErrorImage(R.drawable.teacher_exception_image_0);
            resultListLayout.setErrorMessage("暂无趣配音，敬请期待~");
        } else {
            resultListLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            // The whole dubbingItems list is wrapped and handed to the adapter each time, not just
            // the newest page.
            resultAdapter.setItems(DubbingSelectionStore.getInstance().wrapItems(dubbingItems));
            resultAdapter.notifyDataSetChanged();
        }
    }

    final void refreshGradeTabs() {
        // Does nothing before onViewCreated has set gradeListLayout, and removeAllViews stops
        // repeated calls from duplicating tabs.
        if (gradeListLayout != null) {
            gradeListLayout.removeAllViews();
            if (DubbingSelectionStore.getInstance().nameAndIds == null
                    || DubbingSelectionStore.getInstance().nameAndIds.size() == 0) {
                gradeListLayout.setVisibility(View.GONE);
            } else {
                gradeListLayout.setVisibility(View.VISIBLE);
                int gradeSize = DubbingSelectionStore.getInstance().nameAndIds.size();
                for (int i = 0; i < gradeSize; i++) {
                    TextView tabText = new TextView(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, StringUtils.dip2px(20.0F), 0);
                    tabText.setLayoutParams(layoutParams);
                    // The tab at selectedGradeIndex gets the highlight colour and every other tab
                    // gets the plain colour.
                    if (i == selectedGradeIndex) {
                        tabText.setTextColor(0xFF15A6EE);
                    } else {
                        tabText.setTextColor(0xFF7D8694);
                    }
                    tabText.setTextSize(16.0F);
                    tabText.setText(DubbingSelectionStore.getInstance().nameAndIds.get(i).getName());
                    // Each tab carries its own index i, so the click listener knows which grade
                    // was chosen.
                    tabText.setOnClickListener(new PageTabClickListener(this, i));
                    gradeListLayout.addView(tabText);
                }
            }
        }
    }

    @Override
    public void onRequest(int page, int status) {
        // page carries the mode: 1 restarts at page 1 and clears loaded items, and any other value
        // asks for the next page. For example, after pages 1 and 2 a load-more sends page_num 3.
        refreshMode = page;
        if (refreshMode == 1) {
            pageNum = 1;
            dubbingItems.clear();
        } else {
            pageNum++;
        }
        requestSearchData();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Events are ignored once context is null, and null events are ignored too.
        if (context == null || event == null) {
            return;
        }
        switch (event.code) {
        case 1059:
            // Only stores the event data; it neither redraws the tabs nor reloads results.
            DubbingSelectionStore.getInstance().saveDubbingSelection(event.data);
            break;
        case 1007:
            // Redraws the list from the current dubbingItems.
            refreshResultView();
            break;
        default:
            break;
        }
    }

    public void setSearchType(String searchType) {
        // Affects only the next requestSearchData; it does not trigger a reload.
        this.searchType = searchType;
    }

    public void resetGradeSelection() {
        // Moves the highlight back to the first grade and rebuilds the tabs; no search is sent
        // here.
        selectedGradeIndex = 0;
        refreshGradeTabs();
    }

    private void registerEvents() {
        EventCenter.register(1059, this);
        EventCenter.register(1007, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1059, this);
        EventCenter.unregister(1007, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with registerEvents in onViewCreated so that these events stop reaching the
        // fragment after it is detached.
        unregisterEvents();
    }
}

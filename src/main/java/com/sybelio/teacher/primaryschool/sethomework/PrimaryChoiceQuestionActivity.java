/*
 * Lets a teacher pick questions by question type for a book, unit and section. On creation it
 * reads those ids from the intent and sets up a header, a cart and a tab strip tied to a
 * ViewPager, then requests the question types. onDataLoaded stores the load URL and the types,
 * fills the tabs and the pager adapter with one question-list fragment per type, and records each
 * type's name and a per-type question map in TeacherDataManager. Through EventCenter it refreshes
 * the cart on event 1007 and closes on event 1029, registering in onCreate and unregistering in
 * onDestroy.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.primaryschool.sethomework.api.QuestionTypeRequest;
import com.sybelio.teacher.primaryschool.sethomework.api.QuestionTypeResponse;
import com.sybelio.teacher.primaryschool.sethomework.model.QuestionType;
import com.sybelio.teacher.view.PrimaryCartDetailView;
import com.sybelio.teacher.view.PrimaryTeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PrimaryChoiceQuestionActivity extends MyBaseFragmentActivity implements EventCenter.EventListener, RequestCallback, TeacherSlidingTabView.TabSelectListener {

    private PrimaryTeacherCartView cartView;
    private PrimaryCartDetailView cartDetailView;
    private ViewPager viewPager;
    private MyViewPagerAdapter pagerAdapter;
    private TeacherCommonHeaderView headerView;
    /**
     * These start empty but are overwritten in onCreate by intent extras, which are null if the
     * caller left them out; they go unchanged into the request and into every page's arguments.
     */
    private String bookId = "";
    private String unitId = "";
    private String sectionId = "";
    int currentTab = 0;
    /**
     * Set by onDataLoaded before the adapter is notified, so each page that getItem builds
     * afterwards carries the URL from the response.
     */
    private String loadUrl = "";
    private String subjectName = "";
    private TeacherCustomErrorInfoView errorView;
    TeacherSlidingTabView tabView;
    /**
     * Replaced by the list from the response; the adapter is handed the same list reference.
     */
    private List<QuestionType> questionTypes = new ArrayList<QuestionType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_primary_choice_question_layout);
        bookId = getIntent().getStringExtra("key_book_id");
        unitId = getIntent().getStringExtra("key_unit_id");
        sectionId = getIntent().getStringExtra("key_section_id");
        initViews();
        loadData();
        // Both registrations are undone in onDestroy.
        EventCenter.register(1007, this);
        EventCenter.register(1029, this);
        trackPageLoading();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.primary_view_pager);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_primary_common_error_view);
        tabView = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_type_sliding);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_choice_questions_title);
        cartDetailView = (PrimaryCartDetailView) findViewById(R.id.primary_cart_detail_layout);
        cartView = (PrimaryTeacherCartView) findViewById(R.id.teacher_cart_view);
        cartView.setDetailView(cartDetailView);
        // The arguments equal the values of View.VISIBLE and View.GONE.
        headerView.setButtonVisibility(0, 8);
        headerView.setTitle("选择题目");
        headerView.setHeaderClickListener(new HeaderActionListener(this));
        tabView.setTabSelectListener(this);
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not destroy their fragments' views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabView.setViewPager(viewPager);
    }

    /**
     * Shows the loading state, then sends the request with this activity as the callback; the
     * result arrives in onDataLoaded or onRequestFailed.
     */
    final void loadData() {
        String subject = TeacherDataManager.getInstance().getSubject();
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        QuestionTypeRequest request = new QuestionTypeRequest(bookId, unitId, sectionId, subject);
        RequestManager.sendRequest(request, this);
    }

    @Override
    public void onQuestionClick(View view, int to) {
        try {
            // Indexes outside the list are ignored.
            if (questionTypes != null && to >= 0 && to < questionTypes.size()) {
                QuestionType current = questionTypes.get(to);
                JSONObject previewObject = new JSONObject();
                if (current != null) {
                    previewObject.put("questions", current.getType());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onEventReceived(EventCenter.Event event) {
        super.onEventReceived(event);
        switch (event.type) {
            case 1007:
                refreshCart();
                break;

            case 1029:
                finish();
                break;
        }
    }

    /**
     * Reads both counts fresh from TeacherDataManager each time, so the cart reflects whatever
     * changed the shared data before event 1007 arrived.
     */
    private void refreshCart() {
        int requiredNumber = TeacherDataManager.getInstance().getRequiredNumber();
        int totalCount = TeacherDataManager.getInstance().getTotalCount();
        cartView.updateCartInfo(requiredNumber, totalCount);
    }

    /**
     * Clears the tab strip and resets the selection, then posts a task on the tab view that gets
     * the list, so the tabs are built after this call returns, not during it.
     */
    private void setupTabs(List<QuestionType> questionTypes) {
        tabView.clearTabs();
        currentTab = 0;
        DelayedLoadTask loadTask = new DelayedLoadTask(this, questionTypes);
        tabView.postLoadTask(loadTask);
    }

    /**
     * Builds one PrimaryTeacherQuestionChoiceFragment per question type; the list starts empty, so
     * getCount is 0 until onDataLoaded supplies the types.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        private List<QuestionType> questionTypes = new ArrayList<QuestionType>();

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void setQuestionTypes(List<QuestionType> questionTypes) {
            this.questionTypes = questionTypes;
        }

        /**
         * Called when the pager needs a new fragment for a position; the position indexes the list
         * passed to setQuestionTypes, and the bundle combines the activity's current ids and load
         * URL with this type's id, name and type.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new PrimaryTeacherQuestionChoiceFragment();
            QuestionType type = questionTypes.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("key_load_url", loadUrl);
            bundle.putString("key_book_id", bookId);
            bundle.putString("key_unit_id", unitId);
            bundle.putString("key_section_id", sectionId);
            bundle.putString("key_type_id", type.getId());
            bundle.putString("key_type_name", type.getName());
            bundle.putString("key_type", type.getType());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // super returns the fragment already held by the fragment manager for this position,
            // or a new one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            // Give the restored saved-state bundle the fragment's class loader
            Class<?> cls = fragment.getClass().getSuperclass();

            Field savedFragmentStateField;
            try {
                // Looks the private field up on the fragment's direct superclass by reflection; if
                // it is not declared there, NoSuchFieldException is caught and the fragment is
                // returned as is.
                savedFragmentStateField = cls.getDeclaredField("mSavedFragmentState");
                if (null != savedFragmentStateField) {
                    savedFragmentStateField.setAccessible(true);
                    Bundle arguments = (Bundle) savedFragmentStateField.get(fragment);
                    if (null != arguments) {
                        // A bundle without the right class loader can fail with
                        // ClassNotFoundException when it unparcels custom types, so the loader is
                        // set before the fragment reads its saved state.
                        arguments.setClassLoader(fragment.getClass().getClassLoader());
                    }
                    // Resets the accessible flag after the value has been read.
                    savedFragmentStateField.setAccessible(false);

                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager
            // runs instantiateItem again for each position after the type list is replaced.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return questionTypes.size();
        }
    }

    @Override
    public void onRequestFailed(int requestId, String errorMessage) {
        // The request's error message is shown in the error view.
        showError(errorMessage);
    }

    @Override
    public void onDataLoaded(BaseResponse response) {
        // Leaves the loading state before the response type is checked; a response of any other
        // type changes nothing else.
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        if (response instanceof QuestionTypeResponse) {
            loadUrl = ((QuestionTypeResponse) response).getLoadUrl();
            subjectName = ((QuestionTypeResponse) response).getSubjectName();
            questionTypes = ((QuestionTypeResponse) response).getQuestionTypes();
            cartView.setPreviewUrl(subjectName);
            refreshCart();
            // A null or empty type list shows a no-content error instead of tabs, but the name
            // bookkeeping below still runs on the separate type-name list.
            if (questionTypes != null && questionTypes.size() > 0) {
                setupTabs(questionTypes);
                pagerAdapter.setQuestionTypes(questionTypes);
                pagerAdapter.notifyDataSetChanged();
            } else {
                errorView.setErrorImage(R.drawable.teacher_exception_image_4);
                showError("暂无内容！");
            }
            List<QuestionType> typeNameList = ((QuestionTypeResponse) response).getTypeNameList();
            final Map<String, String> mappingMap = TeacherDataManager.getInstance().getTypeNameMap();
            Map<String, Map<String, JSONObject>> correctMap = TeacherDataManager.getInstance().getTypeQuestionMap();
            // For each type, an existing question map is kept and put back, and a missing one is
            // replaced by an empty insertion-ordered map. For example, with a stored map for type
            // A and a new type B, A keeps its entries and B gets an empty map. The type's name is
            // overwritten each time.
            for (QuestionType type : typeNameList) {
                Map<String, JSONObject> typeMap = correctMap.get(type.getType());
                if (typeMap == null) {
                    typeMap = new LinkedHashMap<String, JSONObject>();
                }
                correctMap.put(type.getType(), typeMap);
                mappingMap.put(type.getType(), type.getName());
            }
        }
    }

    private void showError(String info) {
        errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, info);
        errorView.setOnClickListener(new QuestionCorrectCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Removes both registrations so EventCenter stops calling this finished activity.
        super.onDestroy();
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1029, this);
    }

    private void trackPageLoading() {
        // Logs the page load with the current subject as the only value.
        StatisticsTracker.onEventWithValues("m_IqGVA7ha", "page_select_title_loading",
                new String[]{TeacherDataManager.getInstance().getSubject()});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics and push SDKs are notified of resume and pause in step with the activity
        // lifecycle.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}

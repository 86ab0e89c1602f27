/*
 * Lets the teacher pick questions pack by pack: once the view exists it requests the pack list for
 * requestId, then fills a sliding tab strip and a ViewPager from the same response list, one
 * TeacherHomeworkFragment page per pack. Each page receives the load URL, the catalog id and a
 * small JSON config naming the catalog and pack. The tab strip reports the current index into
 * selectedIndex, which the arrow's PackPopupWindow uses as its highlighted entry; picking a pack
 * in the popup calls onPackSelected, which moves the tab strip. A failed request turns the error
 * view into a retry button.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.PackListRequest;
import com.sybelio.teacher.api.ObjectiveConfigResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherObjectConfigPack;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.view.OnTeacherCommonHeaderButtonClickListener;
import com.sybelio.teacher.view.PackPopupWindow;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeacherPackChoiceQuestionFragment extends Fragment implements View.OnClickListener, RequestCallback,
        TabSelectListener, TeacherSlidingTabView.OnTabSelectListener {
    /**
     * All five values are read from the arguments in onCreate; Bundle.getString returns null for a
     * missing key, so the empty defaults only survive when there are no arguments at all.
     */
    private String requestId = "";
    private String loadUrl = "";
    private String homeworkType = "";
    private String catalogId = "";
    private String title = "";

    private TeacherCommonHeaderView headerView;
    private TeacherCustomErrorInfoView errorView;
    private ViewPager viewPager;
    private MyViewPagerAdapter pagerAdapter;

    private View packLayout;
    private View arrowView;

    /**
     * Copy of the latest pack list for the popup; cleared and refilled on each successful load,
     * while the tabs and pager keep the response list itself.
     */
    List<NameAndId> packList = new ArrayList<NameAndId>();

    TeacherSlidingTabView tabView;

    /**
     * Index last reported by the tab strip; stays 0 until the first tab selection.
     */
    int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestId = getArguments().getString("key_request_id");
            loadUrl = getArguments().getString("key_load_url");
            catalogId = getArguments().getString("key_catalog_id");
            homeworkType = getArguments().getString("key_set_homework_type");
            title = getArguments().getString("key_title");
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes from XML are not applied
        // against a container; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.teacher_pack_choice_question_fragment, null, false);
        viewPager = (ViewPager) view.findViewById(R.id.teacher_view_pager);
        errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_common_error_view);
        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_choice_question_title);
        tabView = (TeacherSlidingTabView) view.findViewById(R.id.teacher_type_sliding);
        packLayout = view.findViewById(R.id.teacher_pack_layout);
        arrowView = view.findViewById(R.id.teacher_arraw_img);
        arrowView.setOnClickListener(this);

        // Falls back to the default header text when no title was passed.
        if (StringUtils.isEmpty(title)) {
            headerView.setTitle("题目选择");
        } else {
            headerView.setTitle(title);
        }
        headerView.setOnHeaderButtonClickListener(new OnTeacherCommonHeaderButtonClickListener() {

            @Override
            public void onLeftButtonClick() {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();

            }

            @Override
            public void onRightButtonClick() {

            }
        });
        tabView.setOnTabSelectListener(this);
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby packs does not rebuild their pages.
        viewPager.setOffscreenPageLimit(3);
        // Binding happens while the adapter is still empty; the tabs get their own adapter later,
        // in showPackTabs.
        tabView.setViewPager(viewPager);
        return view;
    }

    /**
     * Serves one page per pack. packs starts empty, so the pager shows nothing until setPacks and
     * notifyDataSetChanged run after a successful request.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        private List<TeacherObjectConfigPack> packs = new ArrayList<TeacherObjectConfigPack>();

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void setPacks(List<TeacherObjectConfigPack> packs) {
            // Keeps a reference to the caller's list rather than a copy, so it shares that list
            // with the tab adapter.
            this.packs = packs;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child fragment manager holds no
            // fragment for this position yet; the pack id is read from the current packs at that
            // moment.
            TeacherHomeworkFragment fragment = new TeacherHomeworkFragment();
            TeacherObjectConfigPack pack = packs.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("key_load_url", loadUrl);
            bundle.putString("key_catalog_id", catalogId);
            bundle.putString("key_load_question_json",
                    buildConfigJson(catalogId, pack.getId()));
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * 为恢复的Fragment状态Bundle设置ClassLoader
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass call either reattaches a fragment the child manager already holds or
            // creates one through getItem. The reflective step then gives any saved-state bundle
            // the fragment class's ClassLoader, so its contents can be unparcelled with this app's
            // classes.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            try {
                /*
                 * 获取Fragment类中名为mSavedFragmentState的字段对象
                 */
                Field field = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
                if (field != null) {
                    field.setAccessible(true);
                    /*
                     * 从某个Fragment实例对象中取得field .mSavedFragmentState的值
                     */
                    Bundle savedFragmentState = (Bundle) field.get(fragment);

                    if (savedFragmentState != null) {
                        savedFragmentState.setClassLoader(fragment.getClass().getClassLoader());
                    }
                    field.setAccessible(false);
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
            // -2 is PagerAdapter.POSITION_NONE: on notifyDataSetChanged every current page is
            // treated as removed and instantiated again.
            return -2;
        }

        @Override
        public int getCount() {
            // Page count follows pack count; with zero packs the pager is empty.
            return packs.size();
        }

        /**
         * Builds a page's load request: catalog "c1" and pack "p2" give
         * {"type":"objective_config","catalog_id":"c1","config_id":"p2"}. A null catalogId or
         * packId leaves that key out, because put with a null value removes the mapping. If
         * anything throws, the empty object "{}" is returned instead.
         */
        private String buildConfigJson(String catalogId, String packId) {
            try {
                JSONObject result = new JSONObject();
                result.put("type", "objective_config");
                result.put("catalog_id", catalogId);
                result.put("config_id", packId);
                return result.toString();
            } catch (Exception e) {
            }
            return new JSONObject().toString();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until here because loadPacks uses errorView, which is only looked up in
        // onCreateView.
        loadPacks();
    }

    final void loadPacks() {
        // The error view shows its loading state until one of the callbacks replaces it.
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        RequestManager.request(new PackListRequest(requestId), this);
    }

    @Override
    public void onRequestSuccess(BaseResponse response) {
        // The response can arrive after the fragment was detached; in that case nothing is
        // touched.
        if (!isAdded()) {
            return;
        }
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        if (response instanceof ObjectiveConfigResponse) {
            List<TeacherObjectConfigPack> packs = ((ObjectiveConfigResponse) response).getObjectiveConfigs();
            // A null list still clears the loading state, but the tabs, pages and packList stay as
            // they were.
            if (packs != null) {
                packList.clear();
                packList.addAll(packs);
                showPackTabs(packs);
                // Tabs and pages are built from the same list, so tab N and page N always refer to
                // the same pack.
                pagerAdapter.setPacks(packs);
                pagerAdapter.notifyDataSetChanged();
            }
            StatisticsTracker.onEvent("choose_exercise", "page_select_exercise");
        }
    }

    @Override
    public void onRequestError(int errorCode, String errorMessage) {
        // A new retry listener is set on each failure; clicking the error view restarts loadPacks,
        // which shows the loading state again.
        errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMessage);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPacks();
            }
        });
    }

    @Override
    public void onTabSelected(View tab, int index) {
        // Recorded so the popup opens with the current pack highlighted.
        selectedIndex = index;
    }

    @Override
    public void onPackSelected(NameAndId pack, int position) {
        if (tabView != null) {
            // Selecting a pack in the popup moves the tab strip to the same position.
            tabView.setCurrentTab(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_arraw_img:
                StatisticsTracker.onEvent("choose_exercise", "more_exercise_collection_click");
                // The popup gets packList, the copy kept for it, plus the current index; this
                // fragment listens for the chosen pack.
                PackPopupWindow window = new PackPopupWindow(getContext(), packList, selectedIndex);
                window.setTabSelectListener(this);
                // The vertical offset is the negative of packLayout's measured height; for
                // example, a 120 px layout gives -120.
                window.show(packLayout, 0, -packLayout.getMeasuredHeight());
                break;
            default:
                break;
        }

    }

    private void showPackTabs(final List<TeacherObjectConfigPack> packs) {
        // Old tabs are removed before the new adapter is set, so a reload after a retry does not
        // append duplicates.
        tabView.clearTabs();
        // The adapter reads the final packs list captured here, which is the same list object the
        // pager uses.
        tabView.setAdapter(new TeacherSlidingTabView.SlidingTabAdapter() {
            @Override
            public int getCount() {
                return packs.size();
            }

            @Override
            public NameAndId getItemData(int position) {
                return packs.get(position);
            }

        });
    }
}

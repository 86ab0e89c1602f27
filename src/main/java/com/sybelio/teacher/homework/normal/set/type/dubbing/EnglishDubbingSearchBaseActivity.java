/*
 * Hosts a search box above one container that switches between a search page and a search result
 * page. Which result fragment, hint and history store apply is decided by the presenter's
 * objective config type, either "ORAL_COMMUNICATION" or "DUBBING_WITH_SCORE". initView initializes
 * the presenter from the intent extras, so every later type check depends on it. Submitting a
 * query stores it in the store for that type and then calls showFragment(1), which adds or reveals
 * the result fragment and asks it for page 1. The EventCenter codes 1078 and 1023 can also open
 * the results page or close the activity, for as long as the listeners are registered.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.multidex.library.util.StringCompare;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingSearchContract;
import com.sybelio.teacher.homework.normal.set.type.dubbing.presenter.DubbingSearchPresenter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommSearchResultFragment;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.KeyBoardEditText;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;

public class EnglishDubbingSearchBaseActivity extends MVPActivity implements View.OnClickListener, EventCenter.EventListener, DubbingSearchContract.SearchView {

    /**
     * The fragment now shown in the container; the swap branch of showFragment hides it before
     * showing the other page, and type 1 casts it to the result fragment class.
     */
    Fragment currentFragment;
    KeyBoardEditText searchEditText;
    TextView searchTextView;
    View clearView;
    private Fragment searchFragment;
    private Fragment searchResultFragment;
    private View backView;
    private PrimaryTeacherNormalCartView cartView;

    /**
     * Stays true only until the first showFragment call; if that call opens the results page, the
     * edit text gets no input type, so tapping it does not raise the keyboard.
     */
    private boolean firstShow = true;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        // Built through an overridable factory so a subclass can supply its own presenter.
        return createDubbingSearchPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        // Returns this activity unless a subclass overrides getSearchView.
        return getSearchView();
    }

    @NonNull
    protected DubbingSearchPresenter createDubbingSearchPresenter() {
        return new DubbingSearchPresenter(this);
    }

    @NonNull
    protected DubbingSearchContract.SearchView getSearchView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_english_dubbing_search_base_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        searchEditText = (KeyBoardEditText) findViewById(R.id.teacher_search_edit);
        searchTextView = (TextView) findViewById(R.id.teacher_english_dubbing_search_text);
        searchTextView.setOnClickListener(this);
        clearView = findViewById(R.id.teacher_english_dubbing_input_clear);
        // Hidden at start because the box begins empty; SearchTextWatcher is attached to the same
        // field right after.
        clearView.setVisibility(View.GONE);
        clearView.setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnClickListener(new SearchBackClickListener(this));
        searchEditText.setKeyBoardListener(new SearchKeyListener(this));
        backView = findViewById(R.id.teacher_english_dubbing_search_back);
        backView.setOnClickListener(new SearchCloseClickListener(this));
        cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
        cartView.setAddMoreVisible(true);
        // The presenter is initialized from the intent extras first because getObjectiveConfigType is read
        // straight afterwards.
        if (getIntent() != null) {
            ((DubbingSearchContract.SearchPresenter) presenter).initialize(getIntent().getExtras());
        }
        // Only the oral communication type logs a page-load event; any other type keeps the
        // layout's own hint.
        if ("ORAL_COMMUNICATION".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "OC_searchpage_load", new String[]{});
            searchEditText.setHint("搜索");
        } else if ("DUBBING_WITH_SCORE".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
            searchEditText.setHint("搜索配音");
        }
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        // These listeners are removed in finish() and in onDestroy().
        registerEventListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_english_dubbing_search_text: {
                // The raw text is only checked for emptiness, but the trimmed text is what gets
                // stored, so surrounding spaces never reach history.
                String text = searchEditText.getText().toString();
                if (!StringCompare.isEmpty(text)) {
                    if ("ORAL_COMMUNICATION".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                        // Reset runs before the trimmed query is written, so the values stored for
                        // the new search are the last ones set.
                        OralCommunicationCache.getInstance().reset();
                        OralCommunicationCache.getInstance().addSearchHistory(text.trim());
                        OralCommunicationCache.getInstance().setClazzGroupId(text.trim());
                    } else if ("DUBBING_WITH_SCORE".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                        DubbingSelectionStore.getInstance().resetState();
                        DubbingSelectionStore.getInstance().addSearchHistory(text.trim());
                        DubbingSelectionStore.getInstance().setObjectiveConfigType(text.trim());
                    }
                    // Runs for either known type; for any other type nothing is stored, but the
                    // result page is still requested.
                    showFragment(1);
                } else {
                    // An empty box shows a toast and leaves the current page in place.
                    CustomToast.showToast("请输入要搜索的内容").show();
                }
            }
            break;
            case R.id.teacher_english_dubbing_input_clear: {
                // Clearing the text also hides the clear button directly rather than relying on
                // the text watcher.
                searchEditText.setText("");
                clearView.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Events can arrive after finish(), before the listeners are removed in onDestroy;
        // ignoring them then avoids fragment transactions on a closing activity.
        if (isFinishing()) {
            return;
        }
        switch (event.code) {
            // Code 1078 opens the results page the same way a submitted search does, which
            // includes a fresh page-1 request.
            case 1078:
                showFragment(1);
                break;
            case 1023:
                finish();
                break;
        }
    }

    /**
     * Shows the search page (0) or the search result page (1).
     */
    @Override
    public void showFragment(@IntRange(from = 0, to = 1) int type) {
        Fragment target;
        if (type == 0) {
            target = searchFragment;
        } else {
            target = searchResultFragment;
        }
        // A null field means this page has not been shown since the activity was created; the
        // fragment manager is checked by tag first because it may still hold a fragment restored
        // after recreation.
        if (target == null) {
            if (type == 0) {
                searchFragment = getSupportFragmentManager().findFragmentByTag(EnglishDubbingSearchFragment.class.getSimpleName());
                if (searchFragment == null) {
                    searchFragment = new EnglishDubbingSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("objective_config_type", ((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType());
                    // The search fragment reads this argument in loadSearchConfig to choose its
                    // recommend request and history store.
                    searchFragment.setArguments(bundle);
                }
                // The other page is hidden only if it already exists; on the first display there
                // is nothing to hide.
                if (!searchFragment.isAdded()) {
                    if (searchResultFragment == null) {
                        getSupportFragmentManager().beginTransaction().add(R.id.teacher_english_dubbing_search_fragment, searchFragment, EnglishDubbingSearchFragment.class.getSimpleName()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(searchResultFragment).add(R.id.teacher_english_dubbing_search_fragment, searchFragment, EnglishDubbingSearchFragment.class.getSimpleName()).commit();
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                }
                currentFragment = searchFragment;
            } else {
                // The result fragment class and its tag depend on the type, so each later add uses
                // the tag that matches the class created here.
                if ("ORAL_COMMUNICATION".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                    searchResultFragment = getSupportFragmentManager().findFragmentByTag(OralCommSearchResultFragment.class.getSimpleName());
                    if (searchResultFragment == null) {
                        searchResultFragment = new OralCommSearchResultFragment();
                    }
                } else if ("DUBBING_WITH_SCORE".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                    searchResultFragment = getSupportFragmentManager().findFragmentByTag(EnglishDubbingSearchResultFragment.class.getSimpleName());
                    if (searchResultFragment == null) {
                        searchResultFragment = new EnglishDubbingSearchResultFragment();
                    }
                }
                if (!searchResultFragment.isAdded()) {
                    if (searchFragment == null) {
                        if ("ORAL_COMMUNICATION".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                            getSupportFragmentManager().beginTransaction().add(R.id.teacher_english_dubbing_search_fragment, searchResultFragment, OralCommSearchResultFragment.class.getSimpleName()).commit();
                        } else if ("DUBBING_WITH_SCORE".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                            getSupportFragmentManager().beginTransaction().add(R.id.teacher_english_dubbing_search_fragment, searchResultFragment, EnglishDubbingSearchResultFragment.class.getSimpleName()).commit();
                        }
                    } else {
                        if ("ORAL_COMMUNICATION".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                            getSupportFragmentManager().beginTransaction().hide(searchFragment).add(R.id.teacher_english_dubbing_search_fragment, searchResultFragment, OralCommSearchResultFragment.class.getSimpleName()).commit();
                        } else if ("DUBBING_WITH_SCORE".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                            getSupportFragmentManager().beginTransaction().hide(searchFragment).add(R.id.teacher_english_dubbing_search_fragment, searchResultFragment, EnglishDubbingSearchResultFragment.class.getSimpleName()).commit();
                        }
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().show(searchResultFragment).commit();
                }
                currentFragment = searchResultFragment;
            }
        } else {
            // When the target already exists and is showing, no transaction runs, but the type 1
            // request below still does.
            if (target != currentFragment) {
                if (!target.isAdded()) {
                    // This path is for a fragment that exists but was never added. It is shown
                    // without hiding currentFragment.
                    getSupportFragmentManager().beginTransaction().add(R.id.teacher_english_dubbing_search_fragment, target, target.getClass().getSimpleName()).show(target).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).show(target).commit();
                }
                currentFragment = target;
            }
        }
        // Type 1 always resets the result fragment's selection and requests page 1 with -1. For
        // example, a second search with a new query reuses the same fragment but reloads it from
        // page 1.
        if (type == 1) {
            if ("ORAL_COMMUNICATION".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                OralCommSearchResultFragment fragment = (OralCommSearchResultFragment) currentFragment;
                fragment.setCategory(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType());
                fragment.resetSelection();
                fragment.onRequest(1, -1);
            } else if ("DUBBING_WITH_SCORE".equals(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType())) {
                EnglishDubbingSearchResultFragment fragment = (EnglishDubbingSearchResultFragment) currentFragment;
                fragment.setSearchType(((DubbingSearchContract.SearchPresenter) presenter).getObjectiveConfigType());
                fragment.resetGradeSelection();
                fragment.onRequest(1, -1);
            }
            // The keyboard is closed when results appear, so the list is not covered.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (firstShow) {
                searchEditText.setInputType(InputType.TYPE_NULL);
            }
        } else {
            // Returning to the search page focuses the box, places the cursor after the last
            // character and restores text input, in case the first results display had removed it.
            searchEditText.requestFocus();
            searchEditText.setSelection(searchEditText.length());
            searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        firstShow = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters after super.finish(); onEvent's isFinishing check covers any event that
        // arrives between the two calls.
        unregisterEventListeners();
    }

    @Override
    protected void onDestroy() {
        // Unregistering again here covers a destroy that was not preceded by finish(), such as the
        // system ending the activity.
        unregisterEventListeners();
        super.onDestroy();
    }

    private void registerEventListeners() {
        EventCenter.register(1078, this);
        EventCenter.register(1023, this);
    }

    private void unregisterEventListeners() {
        EventCenter.unregister(1078, this);
        EventCenter.unregister(1023, this);
    }

}

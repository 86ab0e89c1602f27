/*
 * Picture-book search screen with a keyword box, a back button and a cart view. A submitted
 * keyword is written into the PictureBookFilterState singleton, which the fragments and event
 * senders also read. showPage(1) then brings up the results fragment and asks it for its first
 * page. The presenter and view come from protected factory methods, and the presenter receives the
 * intent extras while initView runs. Events are registered only at the end of initView, after
 * every view those handlers touch has been looked up.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.multidex.library.util.StringCompare;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookSearchContract;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.reading.PictureBookSearchPresenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;

/**
 * Search screen that swaps two fragments in one container: the history/recommendation page and the
 * results page, chosen through showPage. It listens for events 1064 and 1023 while it is open.
 */
public class PictureBookSearchBaseActivity extends MVPActivity implements View.OnClickListener, EventCenter.EventListener, PictureBookSearchContract.View {
    EditText searchEdit;
    TextView searchButton;
    View clearButton;
    private View backButton;
    Fragment currentFragment;
    private Fragment searchFragment;
    private Fragment resultFragment;
    private PrimaryTeacherNormalCartView cartView;
    private boolean firstSearch = true;

    /**
     * Delegates to createSearchPresenter, so a subclass can supply a different presenter by
     * overriding that protected method. createSearchView works the same way for the view.
     */
    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createSearchView();
    }

    @NonNull
    protected PictureBookSearchPresenter createSearchPresenter() {
        return new PictureBookSearchPresenter(this);
    }

    @NonNull
    protected PictureBookSearchContract.View createSearchView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_book_search_base_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        searchEdit = (EditText) findViewById(R.id.teacher_search_edit);
        searchButton = (TextView) findViewById(R.id.teacher_picture_book_search_text);
        searchButton.setOnClickListener(this);
        clearButton = findViewById(R.id.teacher_picture_book_input_clear);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new PictureBookSearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new PictureBookSearchTextWatcher(this));
        searchEdit.setOnClickListener(new PictureBookSearchBackClickListener(this));
        backButton = findViewById(R.id.teacher_picture_book_search_back);
        backButton.setOnClickListener(new PictureBookSearchCloseClickListener(this));
        cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
        cartView.setAddMoreVisible(true);
        // The base presenter field is cast to the contract type to pass the extras along, and
        // these may be null.
        if(null != getIntent()) {
            ((PictureBookSearchContract.Presenter) presenter).handleArguments(getIntent().getExtras());
        }
        registerEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacher_picture_book_search_text:
                // The emptiness check uses the raw text, while the stored keyword and history
                // entry use the trimmed text. The search state is cleared before the new keyword
                // is recorded, so that reset cannot drop the keyword just set.
                String keyword = searchEdit.getText().toString();
                if (!StringCompare.isEmpty(keyword)) {
                    PictureBookFilterState.getInstance().clearSearchState();
                    PictureBookFilterState.getInstance().addRecentSearch(keyword.trim());
                    PictureBookFilterState.getInstance().setSearchKeyword(keyword.trim());
                    showPage(1);
                } else {
                    CustomToast.showToast("请输入要搜索的内容").show();
                }
                break;
            case R.id.teacher_picture_book_input_clear:
                // Empties the box and hides the clear button again. The button also starts hidden,
                // as set in initView.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
            default:
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (isFinishing()) {
            return;
        }
        switch (event.code) {
            // Event 1064 copies the keyword already held in the shared filter state into the box
            // and shows the results. Event 1023 closes the screen.
            case 1064:
                searchEdit.setText(PictureBookFilterState.getInstance().getSearchKeyword());
                showPage(1);
                break;
            case 1023:
                finish();
                break;
        }
    }

    // 0 shows the search history page, 1 shows the search results
    @Override
    public void showPage(@IntRange(from = 0, to = 1) int mode) {
        // A null field means this page has not been shown yet. The fragment manager is searched by
        // the class's simple name first, so a fragment restored after recreation is reused instead
        // of duplicated. Any existing other page is hidden in the same transaction that adds this
        // one.
        Fragment show = mode == 0 ? searchFragment : resultFragment;
        if (show == null) {
            if (mode == 0) {
                searchFragment = getSupportFragmentManager().findFragmentByTag(PictureBookSearchFragment.class.getSimpleName());
                if (searchFragment == null) {
                    searchFragment = new PictureBookSearchFragment();
                }
                if (!searchFragment.isAdded()) {
                    if (resultFragment == null) {
                        getSupportFragmentManager().beginTransaction().add(R.id.teacher_picture_book_search_fragment, searchFragment, PictureBookSearchFragment.class.getSimpleName()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(resultFragment).add(R.id.teacher_picture_book_search_fragment, searchFragment, PictureBookSearchFragment.class.getSimpleName()).commit();
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                }
                currentFragment = searchFragment;
            } else {
                resultFragment = getSupportFragmentManager().findFragmentByTag(PictureBookSearchResultFragment.class.getSimpleName());
                if (resultFragment == null) {
                    resultFragment = new PictureBookSearchResultFragment();
                }
                if (!resultFragment.isAdded()) {
                    if (searchFragment == null) {
                        getSupportFragmentManager().beginTransaction().add(R.id.teacher_picture_book_search_fragment, resultFragment, PictureBookSearchResultFragment.class.getSimpleName()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(searchFragment).add(R.id.teacher_picture_book_search_fragment, resultFragment, PictureBookSearchResultFragment.class.getSimpleName()).commit();
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().show(resultFragment).commit();
                }
                currentFragment = resultFragment;
            }
        } else {
            // Returning here also skips the request and keyboard handling at the end, so asking
            // for the page that is already current does nothing.
            if (show == currentFragment) {
                return;
            } else {
                if (!show.isAdded()) {
                    // The tag is the class's simple name, the same one used by the lookups above.
                    getSupportFragmentManager().beginTransaction().add(R.id.teacher_picture_book_search_fragment, show, show.getClass().getSimpleName()).show(show).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).show(show).commit();
                }

                currentFragment = show;
            }
        }
        // The results page selects the first grade and requests page 1, then the soft keyboard is
        // hidden. Only when the very first call shows results is the box's input type set to
        // TYPE_NULL, so tapping it does not raise the keyboard. The history page puts the cursor
        // at the end and restores normal text input.
        if (mode == 1) {
            ((PictureBookSearchResultFragment) currentFragment).selectFirstGrade();
            ((PictureBookSearchResultFragment) currentFragment).onRequest(1, -1);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (firstSearch) {
                searchEdit.setInputType(InputType.TYPE_NULL);
            }
        } else {
            searchEdit.requestFocus();
            searchEdit.setSelection(searchEdit.length());
            searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Cleared after any call that gets past the early return, so only the first shown page can
        // set TYPE_NULL.
        firstSearch = false;
    }

    /**
     * Events are unregistered as soon as the screen starts closing, and again when it is destroyed.
     * onEvent also checks isFinishing.
     */
    @Override
    public void finish() {
        super.finish();
        unregisterEvents();
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        super.onDestroy();
    }

    /**
     * Both codes are registered and unregistered together, and the handlers in onEvent cover
     * exactly these two codes.
     */
    private void registerEvents() {
        EventCenter.register(1064, this);
        EventCenter.register(1023, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1064, this);
        EventCenter.unregister(1023, this);
    }
}

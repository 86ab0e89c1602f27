/*
 * Drives the workbook tab: choosing a workbook, choosing a chapter in it, and listing that
 * chapter's subchapters. On view creation it binds views, requests the workbook list and registers
 * for events 1011 and 1012, which carry the book and chapter picked in the two selection
 * activities opened from onClick. onWorkbookLoaded applies a loaded workbook: it sets bookId, the
 * chapter name, html5Url and cartJson, and picks a view state. The chosen chapter's children are
 * flattened depth-first into chapterNodes, which backs the ChoiceItemAdapter list. Events stay
 * registered until onDestroy.
 */
package com.sybelio.teacher.activity.sethomework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.WorkbookChapterListRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SetWorkbookChapterResponseData;
import com.sybelio.teacher.api.WorkbookListRequest2;
import com.sybelio.teacher.adapter.ChoiceItemAdapter;
import com.sybelio.teacher.bean.TeacherSetWorkbookChapterItem;
import com.sybelio.teacher.bean.TeacherSetWorkbookItem;
import com.sybelio.teacher.bean.TeacherSetWorkbookMain;
import com.sybelio.teacher.bean.TeacherSetWorkbookProgress;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;

import java.util.ArrayList;
import java.util.List;

public class TeacherSetHomeFragmentWorkbookDetail extends Fragment implements
        View.OnClickListener, EventListener {

    private TextView bookNameView, chapterNameView;
    private ListViewForListView listView;
    private ChoiceItemAdapter adapter;

    /**
     * Id of the current workbook, set by event 1011 or by a loaded workbook. It is sent to both
     * selection activities and used by loadBookDetail, and it is null until one of those sets it.
     */
    String bookId;

    TeacherCustomErrorInfoView errorInfoView;
    private RelativeLayout bookLayout, chaptersLayout;
    private TextView hintView;
    /**
     * Flat, pre-ordered chapter list handed to the adapter. It is cleared and refilled in place,
     * never replaced.
     */
    private List<ChapterNode> chapterNodes = new ArrayList<ChapterNode>();
    /**
     * html5Url and cartJson hold the latest values from a loaded workbook or from a chapter event.
     */
    String html5Url = "";
    private String cartJson = "";

    /**
     * States accepted by updateViewState. Any value other than STATE_NO_BOOK or STATE_EMPTY is
     * handled as content.
     */
    public static final int STATE_NO_BOOK = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_CONTENT = 2;

    private String bookImageUrl;

    private String chapterId;

    /**
     * Argument key under which the main pager's adapter stores each page's index.
     */
    public static final String KEY_SELECT_TAB = "intent_select_tab";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before registering, because both event handlers write to bookNameView
        // and chapterNameView.
        bindViews(view);
        registerEvents();
    }

    private void bindViews(View rootView) {
        TextView title = (TextView) rootView
                .findViewById(R.id.teacher_set_book_name_id);
        title.setText("教辅");
        bookNameView = (TextView) rootView
                .findViewById(R.id.teacher_set_hw_book_name);
        bookNameView.setHint("请选择教辅");
        bookNameView.setOnClickListener(this);
        chapterNameView = (TextView) rootView
                .findViewById(R.id.teacher_set_hw_chapter_name);
        chapterNameView.setOnClickListener(this);
        listView = (ListViewForListView) rootView
                .findViewById(R.id.teacher_set_homework);
        errorInfoView = (TeacherCustomErrorInfoView) rootView
                .findViewById(R.id.teacher_error_book_view);
        bookLayout = (RelativeLayout) rootView
                .findViewById(R.id.teacher_set_hw_book_layout);
        chaptersLayout = (RelativeLayout) rootView
                .findViewById(R.id.teacher_set_hw_book_chapters_layout);
        hintView = (TextView) rootView.findViewById(R.id.teacher_hint_view);

        // Runs once per view creation, so recreating the view requests the list again.
        loadBookList();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_layout_set_hw_fragment_detail,
                container, false);
    }

    @Override
    public void onClick(View v) {
        // Both branches send the same three extras, the current book id, the displayed name and
        // the cover URL, to different selection activities.
        switch (v.getId()) {
        case R.id.teacher_set_hw_book_name:
            Intent intent = new Intent(getActivity(),
                    TeacherSetWorkbookActivity.class);
            intent.putExtra("book_id", bookId);
            intent.putExtra("book_name", bookNameView.getText().toString());
            intent.putExtra("book_image_url", bookImageUrl);
            startActivity(intent);
            break;
        case R.id.teacher_set_hw_chapter_name:
            Intent intent2 = new Intent(getActivity(),
                    TeacherSetWorkbookChapterActivity.class);
            intent2.putExtra("book_id", bookId);
            intent2.putExtra("book_name", bookNameView.getText().toString());
            intent2.putExtra("book_image_url", bookImageUrl);
            startActivity(intent2);
            break;

        default:
            break;
        }
    }

    @Override
    public void onEventResult(Event event) {
        if (event != null) {
            switch (event.id) {
            // Workbook picked. Fields and the name view change only when the selection and its
            // workbook are non-null.
            case 1011:
                WorkbookSelection workbookSelection = (WorkbookSelection) event.data;
                if (workbookSelection != null
                        && workbookSelection.getWorkbook() != null) {
                    bookId = workbookSelection.getWorkbook().get_id();
                    bookImageUrl = workbookSelection.getWorkbook().getCover_url();
                    bookNameView.setText(workbookSelection.getWorkbook().getTitle());
                    // The old chapter is cleared before requesting the new book's chapters, so the
                    // previous book's chapter list stops showing while the request runs.
                    resetChapter();
                    loadBookDetail();
                }

                break;
            // Chapter picked. The cart is forwarded only when non-empty, so an empty cart leaves
            // the earlier cartJson in place.
            case 1012:

                WorkbookSelection workbookSelection2 = (WorkbookSelection) event.data;
                chapterId = workbookSelection2.getChapter().get_id();
                chapterNameView.setText(workbookSelection2.getChapter().getName());
                html5Url = workbookSelection2.getHtml5Url();
                if (!StringUtils.isEmpty(workbookSelection2.getCart())) {
                    cartJson = workbookSelection2.getCart();
                    TeacherSetHomeFragmentDetail.postCartEvent(cartJson);
                }

                if (workbookSelection2.getChapter() != null) {
                    refreshChapters(workbookSelection2.getChapter().getChildren());
                    updateViewState(STATE_CONTENT);
                }

                break;
            default:
                break;
            }

        }
    }

    /**
     * Rebuilds the list from a chapter's children. With no children, the list is already empty
     * after the clear, and the existing adapter, if there is one, is only told to refresh.
     */
    private void refreshChapters(List<TeacherSetWorkbookChapterItem> chapters) {
        chapterNodes.clear();
        if (chapters != null && chapters.size() != 0) {
            flattenChapters(chapters);
            showChapterAdapter();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadBookList() {
        WorkbookListRequest2 request = new WorkbookListRequest2();
        RequestManager.sendRequest(request, new WorkbookListCallback(this));
    }

    /**
     * Requests chapters for whatever bookId holds at call time.
     */
    public void loadBookDetail() {
        WorkbookChapterListRequest request = new WorkbookChapterListRequest(bookId);
        RequestManager.sendRequest(request, new WorkbookDetailCallback(this));
    }

    /**
     * A null workbook payload leaves the view untouched unless canShowNoSyncView is true, in which
     * case the "no book" state is shown. A workbook with no progress, or whose progress matches no
     * chapter, shows the empty state.
     */
    public void onWorkbookLoaded(SetWorkbookChapterResponseData response, boolean canShowNoSyncView) {
        TeacherSetWorkbookMain data = response.getWorkbookMain();
        if (data != null) {
            html5Url = data.getHtml5_url();

            // Event 1008 carries the workbook's HTML5 URL. TeacherSetHomeworkActivity stores it as
            // the load URL for the question pages it opens.
            EventCenter.post(new Event(1008, html5Url));

            if (data.getCart() != null) {
                cartJson = data.getCart().toString();
                TeacherSetHomeFragmentDetail.postCartEvent(cartJson);
            }
        }

        if (data != null && data.getWorkbook() != null) {
            TeacherSetWorkbookItem book = data.getWorkbook();
            bookId = book.get_id();
            bookImageUrl = book.getCover_url();
            bookNameView.setText(book.getTitle());
            List<TeacherSetWorkbookChapterItem> chapters = data.getWorkbook()
                    .getCatalog();
            TeacherSetWorkbookProgress progress = data.getProgress();
            // Example: the catalog is [A with leaves a1 and a2, B]. A progress id of a2 makes
            // findChapter return A, so A's name is shown and a1 and a2 are listed. An empty id
            // picks A as the first entry.
            if (progress != null) {
                chapterId = progress.getData().getWorkbook_catalog_id();
                TeacherSetWorkbookChapterItem chapter = null;
                if (StringUtils.isEmpty(chapterId) && chapters != null
                        && chapters.size() > 0) {
                    chapterId = chapters.get(0).get_id();
                    chapter = chapters.get(0);
                } else if (StringUtils.isEmpty(chapterId) == false && chapters != null) {
                    chapter = findChapter(chapters, chapterId);
                }
                if (chapter != null) {
                    chapterNameView.setText(chapter.getName());
                    refreshChapters(chapter.getChildren());
                    updateViewState(STATE_CONTENT);
                } else {
                    updateViewState(STATE_EMPTY);
                }
            } else {
                updateViewState(STATE_EMPTY);
            }
        } else {
            if(canShowNoSyncView){
                updateViewState(STATE_NO_BOOK);
            }
        }

    }

    /**
     * Walks the tree depth-first in pre-order and appends every node as type 1. For [A with a1 and
     * a2, B] the result is A, a1, a2, B, appended after whatever chapterNodes already holds.
     */
    public void flattenChapters(List<TeacherSetWorkbookChapterItem> chapters) {
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        for (int i = 0; i < chapters.size(); i++) {
            ChapterNode node = new ChapterNode();
            node.setId(chapters.get(i).get_id());
            node.setName(chapters.get(i).getName());
            node.setParentId(chapters.get(i).getParent_id());
            node.setChapterItem(chapters.get(i));
            node.setType(1);
            chapterNodes.add(node);
            List<TeacherSetWorkbookChapterItem> chapterItem = chapters.get(i)
                    .getChildren();
            if (chapterItem != null && chapterItem.size() != 0) {
                flattenChapters(chapterItem);
            }
        }
    }

    /**
     * Returns the top-level entry that is either a leaf whose id equals value, or a non-leaf whose
     * subtree holds such a leaf. Ids of non-leaf entries are never compared. Returns null for an
     * empty list or when nothing matches.
     */
    public TeacherSetWorkbookChapterItem findChapter(
            List<TeacherSetWorkbookChapterItem> chapters, String value) {
        if (chapters == null || chapters.size() == 0) {
            return null;
        }
        for (int i = 0; i < chapters.size(); i++) {
            boolean isLeaf = chapters.get(i).is_leaf();
            String chapterId = chapters.get(i).get_id();
            if (!isLeaf) {
                if (containsChapter(chapters.get(i).getChildren(), value)) {
                    return chapters.get(i);
                }
            } else if (chapterId.equals(value)) {
                return chapters.get(i);
            }
        }
        return null;
    }

    /**
     * Recursive check at any depth, using the same leaf-only id matching as findChapter.
     */
    public boolean containsChapter(List<TeacherSetWorkbookChapterItem> chapters,
            String value) {
        for (int i = 0; i < chapters.size(); i++) {
            boolean isLeaf = chapters.get(i).is_leaf();
            String chapterId = chapters.get(i).get_id();
            if (!isLeaf) {
                if (containsChapter(chapters.get(i).getChildren(), value)) {
                    return true;
                }
            } else if (chapterId.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public void showChapterAdapter() {
        try {
            // A new adapter is built on every call over the shared chapterNodes. Nothing happens
            // when the fragment has no activity or the activity is finishing, and an
            // IllegalAccessException from the adapter is only printed.
            if (getActivity() != null && !getActivity().isFinishing()) {
                adapter = new ChoiceItemAdapter(listView, getActivity(),
                        chapterNodes, 0);
                adapter.notifyDataSetChanged();
                adapter.setItemClickListener(new ChapterClickListener(this));
                listView.setAdapter(adapter);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 开启选择题页面
    final void openChoiceQuestion(String url, String requestId,
            String title, String setHomeworkType) {
        // Does nothing when detached. Otherwise it adds the question page on top of the activity's
        // fragment container and puts it on the back stack, so the activity's back handling pops
        // it.
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            Fragment fragment = new TeacherChoiceQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_load_url", url);
            bundle.putString("key_request_id", requestId);
            bundle.putString("key_set_homework_type", setHomeworkType);
            bundle.putString("key_title", title);
            fragment.setArguments(bundle);
            fragmentTransaction.addToBackStack(TeacherChoiceQuestionFragment.class.getSimpleName());
            fragmentTransaction.add(R.id.teacher_set_hm_fragment_id, fragment,
                    TeacherChoiceQuestionFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    /**
     * Pairs with unregisterEvents, which runs in onDestroy rather than when the view is destroyed.
     */
    public void registerEvents() {
        EventCenter.register(1011, this);
        EventCenter.register(1012, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1011, this);
        EventCenter.unregister(1012, this);
    }

    public void showMessage(final String message) {
        // Posts the task to the UI thread, so it can be called from request callbacks. It needs
        // the fragment to be attached, since getActivity() is dereferenced directly.
        getActivity().runOnUiThread(new ShowMessageTask(this, message));
    }

    /**
     * NO_BOOK hides the chapter row, the hint and the list, and shows the no-book error. Any other
     * state first shows the chapter row and the list and hides the error. EMPTY then hides the
     * list and hint again and shows the empty message, while CONTENT shows the hint. The book row
     * is never changed here.
     */
    public void updateViewState(int state) {
        if (state == STATE_NO_BOOK) {
            errorInfoView.setState(ErrorInfoState.ERROR, "", "请先选择你使用的教辅哦");
            errorInfoView.setErrorImage(R.drawable.teacher_set_book_null);
            chaptersLayout.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);

        } else {
            chaptersLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            errorInfoView.setState(ErrorInfoState.HIDE);
            if (state == STATE_EMPTY) {
                hintView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorInfoView.setState(ErrorInfoState.ERROR, "", "暂时没有内容");
                errorInfoView.setErrorImage(R.drawable.teacher_set_book_null);
            } else {
                hintView.setVisibility(View.VISIBLE);
            }
        }

    }

    public void resetChapter() {
        // Clears the chapter selection and then rebuilds the adapter over the now-empty list, so
        // the previous chapters disappear from the list.
        chapterId = "";
        chapterNameView.setText("");
        chapterNodes.clear();
        showChapterAdapter();
    }

    /**
     * 显示错误提示框功能
     */
    final void updateErrorState(boolean isFull, String message,
            final boolean isRefresh) {
        // When isFull is true, the error view is set to success, its click listener is removed and
        // the list is shown. Otherwise the list is hidden and an error with a retry listener is
        // shown, and isRefresh is passed to that listener.
        if (isFull) {
            errorInfoView.setState(ErrorInfoState.SUCCESS);
            errorInfoView.setOnClickListener(null);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            // 显示错误加载提示
            errorInfoView.setState(ErrorInfoState.ERROR, message);
            errorInfoView.setRetryListener(new ErrorRetryListener(this, isRefresh));
        }
    }

}

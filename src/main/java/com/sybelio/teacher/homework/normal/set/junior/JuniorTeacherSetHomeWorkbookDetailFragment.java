/*
 * Lets a teacher pick a workbook and one of its chapters, then shows that chapter's catalog as a
 * tree. After the views are bound it requests the main workbook data. `onWorkbookLoaded` applies
 * that data and picks the current chapter from saved progress, or from the first catalog entry.
 * The book and chapter pickers are started as activities, while chosen values arrive as bus events
 * 1011 and 1012. Chapter changes clear `treeBooks`, refill it depth-first from the catalog nodes
 * and rebuild the tree adapter. `setViewState` switches between three display states: 0 is the
 * choose-a-workbook prompt, 1 is no content, 2 is the chapter list.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BookTreeAdapter;
import com.sybelio.teacher.api.RequestSender;
import com.sybelio.teacher.api.WorkbookChapterRequest;
import com.sybelio.teacher.api.WorkbookMainRequest;
import com.sybelio.teacher.api.SetWorkbookChapterResponseData;
import com.sybelio.teacher.bean.JuniorTeacherBookChapterInfo;
import com.sybelio.teacher.bean.JuniorTeacherTreeBookInfo;
import com.sybelio.teacher.bean.TeacherSetWorkbookChapterItem;
import com.sybelio.teacher.bean.TeacherSetWorkbookItem;
import com.sybelio.teacher.bean.TeacherSetWorkbookMain;
import com.sybelio.teacher.bean.TeacherSetWorkbookProgress;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 布置作业详情Fragment
 */
public class JuniorTeacherSetHomeWorkbookDetailFragment extends Fragment implements View.OnClickListener, EventBus.BusListener {
    private TextView bookNameText;
    private TextView chapterNameText;
    /**
     * Current workbook id. It is sent to both pickers and is the key of the chapter request.
     */
    String workbookId;
    private String coverUrl;
    /**
     * Catalog id of the current chapter. It is set from progress data or a 1012 event and cleared
     * by `resetChapter`.
     */
    private String chapterId;
    private ListViewForListView chapterList;
    private BookTreeAdapter chapterAdapter;
    /**
     * Flat pre-order list of catalog nodes backing the tree adapter. It is cleared before each
     * refill, and a new adapter is built over this same list each time.
     */
    private List<JuniorTeacherTreeBookInfo> treeBooks = new ArrayList<JuniorTeacherTreeBookInfo>();

    TeacherCustomErrorInfoView errorView;
    private RelativeLayout bookLayout; //教材布局
    private RelativeLayout chaptersLayout; //课时布局
    private TextView hintView;
    /**
     * Latest html5 url, taken from the main workbook data or from a 1012 event.
     */
    String html5Url = "";
    /**
     * Cart text passed to `JuniorTeacherSetHomeworkDetailFragment.publishSelection` whenever
     * non-null main data or a non-empty event cart arrives.
     */
    private String cartInfo = "";

    public static final String INTENT_SELECT_TAB = "intent_select_tab";
    public static final int TAB_BOOK = 0;
    public static final int TAB_CHAPTER = 1;
    public static final int TAB_CONTENT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `bindViews` also sends the first workbook request. The two event registrations that
        // follow are undone in `onDestroy`.
        bindViews(view);

        registerEvents();
    }

    private void bindViews(View view) {
        TextView titleText = (TextView) view.findViewById(R.id.teacher_set_book_name_id);
        titleText.setText("教辅");
        bookNameText = (TextView) view.findViewById(R.id.teacher_set_hw_book_name);
        bookNameText.setHint("请选择教辅");
        bookNameText.setOnClickListener(this);
        chapterNameText = (TextView) view.findViewById(R.id.teacher_set_hw_chapter_name);
        chapterNameText.setOnClickListener(this);
        chapterList = (ListViewForListView) view.findViewById(R.id.teacher_set_homework);
        errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_error_book_view);
        bookLayout = (RelativeLayout) view.findViewById(R.id.teacher_set_hw_book_layout);
        chaptersLayout = (RelativeLayout) view.findViewById(R.id.teacher_set_hw_book_chapters_layout);
        hintView = (TextView) view.findViewById(R.id.teacher_hint_view);

        // Sent only once every view is bound, since `onWorkbookLoaded` and `setViewState` write to
        // these views.
        loadWorkbook();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_layout_set_hw_fragment_detail, container, false);
    }

    // 选择工具教材
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_set_hw_book_name:
                Intent bookIntent = new Intent(getActivity(), JuniorTeacherSetWorkbookActivity.class);
                // Both pickers receive the current workbook id under "book_id", plus its title
                // and cover.
                bookIntent.putExtra("book_id", workbookId);
                bookIntent.putExtra("book_name", bookNameText.getText().toString());
                bookIntent.putExtra("book_image_url", coverUrl);
                // No activity result is read here. The book and chapter shown change only through
                // events 1011 and 1012 in `onEventReceived`.
                startActivity(bookIntent);
                break;

            case R.id.teacher_set_hw_chapter_name:
                Intent chapterIntent = new Intent(getActivity(), JuniorTeacherSetWorkbookChapterActivity.class);
                chapterIntent.putExtra("book_id", workbookId);
                chapterIntent.putExtra("book_name", bookNameText.getText().toString());
                chapterIntent.putExtra("book_image_url", coverUrl);
                startActivity(chapterIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onEventReceived(EventBus.BusEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }

        switch (event.code) {
            //教材
            case 1011:
                // For 1011, `event.data` must be a `JuniorTeacherBookChapterInfo`. A null info, or
                // one without a workbook item, changes nothing.
                JuniorTeacherBookChapterInfo juniorTeacherSetHomeworkBookInfo = (JuniorTeacherBookChapterInfo) event.data;
                if (null != juniorTeacherSetHomeworkBookInfo) {
                    if (juniorTeacherSetHomeworkBookInfo.getWorkbookItem() != null) {
                        workbookId = juniorTeacherSetHomeworkBookInfo.getWorkbookItem().get_id();
                        coverUrl = juniorTeacherSetHomeworkBookInfo.getWorkbookItem().getCover_url();
                        bookNameText.setText(juniorTeacherSetHomeworkBookInfo.getWorkbookItem().getTitle());
                        // The previous chapter and tree are cleared before the new workbook's
                        // chapters are requested, so rows of the old workbook don't stay on
                        // screen.
                        resetChapter();
                        loadChapters();
                    }
                }
                break;
            //章节
            case 1012:
                JuniorTeacherBookChapterInfo chapterInfo = (JuniorTeacherBookChapterInfo) event.data;
                chapterId = chapterInfo.getWorkbookChapterItem().get_id();
                chapterNameText.setText(chapterInfo.getWorkbookChapterItem().getName());
                html5Url = chapterInfo.getInfo();
                // An empty cart string keeps the previous `cartInfo` and publishes nothing.
                if(!StringUtils.isEmpty(chapterInfo.getCartInfo())){
                    cartInfo = chapterInfo.getCartInfo();
                    JuniorTeacherSetHomeworkDetailFragment.publishSelection(cartInfo);
                }
                //若获取了节点 直接显示节点
                if (chapterInfo.getWorkbookChapterItem() != null) {
                    setChapters(chapterInfo.getWorkbookChapterItem().getChildren());
                    // State 2 shows the chapter list together with the hint text.
                    setViewState(2);
                }
                break;
            default:
                break;

        }

    }

    private void setChapters(List<TeacherSetWorkbookChapterItem> workbookChapterItemList) {
        // Cleared first so that old rows never mix with new ones. An empty or null input shows
        // the emptied tree and returns.
        treeBooks.clear();
        if (workbookChapterItemList == null || workbookChapterItemList.size() == 0) {
            refreshChapterTree();
            return;
        }

        //将获取篇章填充进treeBooks里
        flattenChapters(workbookChapterItemList);

        //填充列表
        refreshChapterTree();
    }

    /**
     * 获取所有的工具教辅信息
     */
    public void loadWorkbook() {
        // This request carries no workbook id, unlike `loadChapters`.
        WorkbookMainRequest request = new WorkbookMainRequest();
        WorkbookMainCallback callback = new WorkbookMainCallback(this);
        RequestSender.send(request, callback);
    }

    /**
     * 获取所有工具教辅数据内容
     */
    public void loadChapters() {
        // Uses `workbookId` as it stands, so it must be set first, as the 1011 handler does just
        // before calling this.
        WorkbookChapterRequest request = new WorkbookChapterRequest(workbookId);
        WorkbookChapterCallback callback = new WorkbookChapterCallback(this);
        RequestSender.send(request, callback);
    }

    /**
     * `showLoading` only decides whether a missing main object or workbook switches to state 0.
     * When it is false, such a response leaves the view as it was.
     */
    public void onWorkbookLoaded(SetWorkbookChapterResponseData response, boolean showLoading) {
        TeacherSetWorkbookMain tools = response.getWorkbookMain();
        if (tools == null) {
            if (showLoading) {
                setViewState(0);
            }
            return;
        }
        html5Url = tools.getHtml5_url();
        // Posted before the workbook check, so listeners of 1008 get the url even when no workbook
        // is set.
        EventBus.post(new EventBus.BusEvent(1008,html5Url));
        if (tools.getCart() != null) {
            cartInfo = tools.getCart().toString();
            JuniorTeacherSetHomeworkDetailFragment.publishSelection(cartInfo);
        }

        // `tools` is non-null after the early return above, so this branch depends only on whether
        // a workbook is present.
        if (tools != null && tools.getWorkbook() != null) {
            TeacherSetWorkbookItem teacherSetWorkbookDetailInfo = tools.getWorkbook();
            workbookId = teacherSetWorkbookDetailInfo.get_id();
            coverUrl = teacherSetWorkbookDetailInfo.getCover_url();
            bookNameText.setText(teacherSetWorkbookDetailInfo.getTitle());
            List<TeacherSetWorkbookChapterItem> workbookChapterItems = tools.getWorkbook().getCatalog();
            TeacherSetWorkbookProgress teacherSetWorkbookProgress = tools.getProgress();
            if (teacherSetWorkbookProgress != null) {
                // Catalog id saved in the progress; `getData()` is dereferenced, so progress must
                // carry data. An empty id falls back to the first top-level catalog entry.
                chapterId = teacherSetWorkbookProgress.getData().getWorkbook_catalog_id();
                TeacherSetWorkbookChapterItem currentChapterItem = null;
                //没有课时信息取第一机点的课时id
                if (StringUtils.isEmpty(chapterId) && workbookChapterItems != null && workbookChapterItems.size() > 0) {
                    // Example: an empty progress id with catalog [A, B] selects A, shows A's name
                    // and lists A's children.
                    chapterId = workbookChapterItems.get(0).get_id();
                    currentChapterItem = workbookChapterItems.get(0);
                }

                //根据课时id取课时信息
                else if (!StringUtils.isEmpty(chapterId) && workbookChapterItems != null) {
                    // `findChapter` returns the top-level entry whose subtree holds the id, not
                    // the leaf itself. With catalog [A(a1, a2), B] and id a2 it returns A, so A's
                    // children are listed.
                    currentChapterItem = findChapter(workbookChapterItems, chapterId);
                }
                if (currentChapterItem != null) {
                    //拿到curchapterItem设置节点
                    chapterNameText.setText(currentChapterItem.getName());
                    setChapters(currentChapterItem.getChildren());
                    setViewState(2);
                } else {
                    // An id not found in the catalog, or an empty or null catalog, gives state 1,
                    // the "暂时没有内容" message.
                    setViewState(1);
                }
            } else {
                // Missing progress also gives state 1.
                setViewState(1);
            }
        } else if (showLoading) {
            setViewState(0);
        }

    }

    //取出所有层级的节点
    public void flattenChapters(List<TeacherSetWorkbookChapterItem> chapterItemList) {
        // Appends without clearing, so callers clear `treeBooks` first. Nodes are added before
        // their children, so [A(a1, a2), B] becomes A, a1, a2, B. Each entry keeps its id, name,
        // parent id and source item, with contents set to 1.
        if (chapterItemList == null || chapterItemList.size() == 0) {
            return;
        }
        for (int i = 0; i < chapterItemList.size(); i++) {
            JuniorTeacherTreeBookInfo treeBook = new JuniorTeacherTreeBookInfo();
            treeBook.setId(chapterItemList.get(i).get_id());
            treeBook.setLabel(chapterItemList.get(i).getName());
            treeBook.setpId(chapterItemList.get(i).getParent_id());
            treeBook.setObj(chapterItemList.get(i));
            treeBook.setContents(1);
            treeBooks.add(treeBook);
            List<TeacherSetWorkbookChapterItem> workbookChapterItemList = chapterItemList.get(i).getChildren();
            if (workbookChapterItemList == null || workbookChapterItemList.size() == 0) {
                continue;
            } else {
                flattenChapters(workbookChapterItemList);
            }
        }
    }

    //根据节点id，取到当前点
    public TeacherSetWorkbookChapterItem findChapter(List<TeacherSetWorkbookChapterItem> workbookChapterItems, String chaperId) {
        if (null == workbookChapterItems || workbookChapterItems.size() == 0) {
            return null;
        }
        // Scans top-level entries only. A non-leaf entry matches when `containsChapter` finds the
        // id among leaves below it; a leaf matches on its own id. A non-leaf whose own id equals
        // the id does not match by that alone.
        for (int i = 0; i < workbookChapterItems.size(); i++) {
            boolean leaf = workbookChapterItems.get(i).is_leaf();
            String chapterItemId = workbookChapterItems.get(i).get_id();
            //非叶子节点
            if (!leaf) {
                boolean isContains = containsChapter(workbookChapterItems.get(i).getChildren(), chaperId);
                //若子节点中包含chapterId
                if (isContains) {
                    return workbookChapterItems.get(i);
                }
            } else if (chapterItemId.equals(chaperId)) {
                return workbookChapterItems.get(i);
            }
        }
        return null;
    }

    //判断子树当中是否包括chapterId
    public boolean containsChapter(List<TeacherSetWorkbookChapterItem> workbookChapterItems, String chaperId) {
        boolean isContains = false;
        // Depth-first search that compares leaf ids only. The list is iterated directly, so each
        // non-leaf node must have a non-null children list.
        for (int i = 0; i < workbookChapterItems.size(); i++) {
            boolean leaf = workbookChapterItems.get(i).is_leaf();
            String chapterItemId = workbookChapterItems.get(i).get_id();
            //非叶子节点
            if (!leaf) {
                isContains = containsChapter(workbookChapterItems.get(i).getChildren(), chaperId);
                if (isContains) {
                    return true;
                }
            } else if (chapterItemId.equals(chaperId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新章节树
     */
    public void refreshChapterTree() {
        // The `BookTreeAdapter` constructor declares `IllegalAccessException`. If it throws, the
        // failure is only printed and the list keeps its previous adapter, because `setAdapter` is
        // never reached.
        try {
            // Skipped when the fragment is detached or its activity is finishing, so no adapter is
            // built for a closing screen.
            if (getActivity() != null && !getActivity().isFinishing()) {

                chapterAdapter = new BookTreeAdapter<>(chapterList, getActivity(), treeBooks, 0);
                chapterAdapter.notifyDataSetChanged();
                chapterAdapter.setOnNodeClickListener(new ChapterTreeClickCallback(this));
                chapterList.setAdapter(chapterAdapter);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a `JuniorTeacherChoiceQuestionFragment` to the activity's
     * `R.id.teacher_set_hm_fragment_id` container on the back stack, tagged with its simple class
     * name. The url, request id, homework type and title are passed as arguments.
     */
    final void openChoiceQuestion(String url, String id, String title, String homeworkType) {
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment detailFragment = new JuniorTeacherChoiceQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_load_url", url);
            bundle.putString("key_request_id", id);
            bundle.putString("key_set_homework_type", homeworkType);
            bundle.putString("key_title", title);
            detailFragment.setArguments(bundle);
            ft.addToBackStack(JuniorTeacherChoiceQuestionFragment.class.getSimpleName());
            ft.add(R.id.teacher_set_hm_fragment_id, detailFragment, JuniorTeacherChoiceQuestionFragment.class
                    .getSimpleName());
            // `commitAllowingStateLoss` lets the transaction run even after the activity state is
            // saved; in that case it may not be restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the 1011 and 1012 registrations made in `onViewCreated`.
        unregisterEvents();
    }

    public void registerEvents() {
        EventBus.register(1011, this);
        EventBus.register(1012, this);
    }

    public void unregisterEvents() {
        EventBus.unregister(1011, this);
        EventBus.unregister(1012, this);
    }

    public void showMessage(String message) {
        // Posts to the UI thread, so callers on other threads can use it. `getActivity()` must not
        // be null at that moment.
        getActivity().runOnUiThread(new ShowMessageRunnable(this, message));
    }

    /**
     * Any type other than 0 or 1 behaves as 2. Example: `setViewState(1)` first hides the error
     * view, then shows it again with the no-content message and hides list and hint.
     */
    public void setViewState(int type) {
        if (type == 0) {
            errorView.setStateWithTitle(ErrorState.ERROR, "", "请先选择你使用的教辅哦");
            errorView.setErrorImage(R.drawable.teacher_set_book_null);
            chaptersLayout.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            chapterList.setVisibility(View.GONE);
        } else {
            chaptersLayout.setVisibility(View.VISIBLE);
            chapterList.setVisibility(View.VISIBLE);
            // The error view is hidden here for both states 1 and 2; state 1 then shows it again
            // with its own message.
            errorView.setState(ErrorState.HIDE);
            if(type == 1) {
                hintView.setVisibility(View.GONE);
                chapterList.setVisibility(View.GONE);
                errorView.setStateWithTitle(ErrorState.ERROR, "", "暂时没有内容");
                errorView.setErrorImage(R.drawable.teacher_set_book_null);
            } else {
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }

    //只重置课时信息
    public void resetChapter() {
        // Clears only chapter data; `workbookId`, `coverUrl` and the book name stay.
        chapterId = "";
        chapterNameText.setText("");
        treeBooks.clear();
        refreshChapterTree();
    }

    /**
     * Success removes any click listener from the error view and shows the list. Failure hides the
     * list and installs a retry listener built with `addRetryClick`.
     */
    final void showLoadResult(boolean success, String message, boolean addRetryClick) {
        if (success) {
            errorView.setState(ErrorState.SUCCESS);
            errorView.setOnClickListener(null);
            chapterList.setVisibility(View.VISIBLE);
        } else {
            chapterList.setVisibility(View.GONE);
            errorView.setStateWithMessage(ErrorState.ERROR, message);
            errorView.setOnRetryClickListener(new LoadRetryListener(this, addRetryClick));
        }
    }
}

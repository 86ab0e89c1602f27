/*
 * Shows the book, chapter and sub-node tree for one homework tab. onCreate reads the tab type and
 * html url from the arguments. onViewCreated builds the views, requests the first level for that
 * tab and the current bookId, and registers for events 1001, 1002 and 1011. The first-level
 * response fills the book header and ids, picks the first node flagged as selected, loads its
 * sub-nodes into a flat tree list and sets the page state. Book and chapter choices come back as
 * events carrying a source tab type, and only events whose source matches tabType are acted on.
 * openSubNode pushes a question fragment into the activity's container, with arguments chosen by
 * the node's action type.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.FirstLevelRequest;
import com.sybelio.teacher.api.FirstLevelResponseData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SubNodesRequest;
import com.sybelio.teacher.api.SubNodesResponseData;
import com.sybelio.teacher.adapter.BookTreeAdapter;
import com.sybelio.teacher.bean.JuniorTeacherTreeBookInfo;
import com.sybelio.teacher.bean.TeacherSHAncestorInfo;
import com.sybelio.teacher.bean.TeacherSHFirstLevelInfo;
import com.sybelio.teacher.bean.TeacherSHFirstLevelNodeInfo;
import com.sybelio.teacher.bean.TeacherSHSubNodeInfo;
import com.sybelio.teacher.bean.TeacherSHSubNodesTreeInfo;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JuniorTeacherSetHomeworkDetailFragment extends Fragment implements View.OnClickListener,EventCenter.EventListener,RequestCallback{

    public static final String INTENT_TAB_TYPE = "intent_tab_type";//传递过来的tab_type数据
    public static final int TAB_TYPE_0 = 0;
    public static final int TAB_TYPE_1 = 1;
    public static final int TAB_TYPE_2 = 2;


    /**
     * Sent with every request and compared against the book_from or from-type value of incoming
     * events. It is null when the arguments lack the key.
     */
    private String tabType;//tab的类型

    private String imageUrl;//教材图片
    private String seriesId;//系列Id

    private TextView bookNameView;
    private TextView chapterNameView;
    TeacherCustomErrorInfoView errorView;
    private TextView hintView;


    /**
     * Kept so the chapter picker can receive the whole first-level list.
     */
    private ArrayList<TeacherSHFirstLevelNodeInfo> firstLevelNodes;
    private TeacherSHFirstLevelNodeInfo selectedNode;//一级节点选中的数据

    private ListViewForListView homeworkList;

    private RelativeLayout bookLayout;
    private RelativeLayout chaptersLayout;

    /**
     * Flat, depth-first list of the tree rows. It is cleared before each sub-node load and on
     * resetBook.
     */
    private List<JuniorTeacherTreeBookInfo> treeBookInfos = new ArrayList<>();
    private BookTreeAdapter treeBookAdapter;

    private TextView headerBookName;
    private TextView headerChapterName;

    /**
     * Replaced in onCreate by the argument value, which is null if that key is missing from the
     * bundle.
     */
    private String htmlUrl="";
    /**
     * Empty for the first request. Each response sets it to the ancestor id, and book events
     * replace it, so later requests and pickers use that book.
     */
    private String bookId="";
    private String chapterId ="";
    /**
     * Set from the ancestor type on each response. onClick uses it to choose between the workbook
     * picker and the book picker.
     */
    private String firstLevelType ="";
    /**
     * Index of the selected chapter within firstLevelNodes. It is passed to the chapter picker.
     */
    private int selectedPos = 0;//选中的章节位置




    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            Bundle bundle = getArguments();
            tabType = bundle.getString(INTENT_TAB_TYPE);
            htmlUrl = bundle.getString("junior_sethomework_html_url");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before loadFirstLevel runs, because it sets the error view to the
        // loading state.
        initViews(view);
        loadFirstLevel();
        registerEvents();
    }

    private void initViews(View v) {
        bookNameView = (TextView) v.findViewById(R.id.teacher_set_hw_book_name);
        bookNameView.setOnClickListener(this);

        chapterNameView = (TextView) v.findViewById(R.id.teacher_set_hw_chapter_name);
        chapterNameView.setOnClickListener(this);

        homeworkList = (ListViewForListView) v.findViewById(R.id.teacher_set_homework);

        headerBookName = (TextView) v.findViewById(R.id.teacher_set_book_name_id);
        headerChapterName = (TextView) v.findViewById(R.id.teacher_set_book_chapter_id);

        errorView = (TeacherCustomErrorInfoView) v.findViewById(R.id.teacher_error_book_view);

        bookLayout = (RelativeLayout) v.findViewById(R.id.teacher_set_hw_book_layout);//书籍的布局

        chaptersLayout = (RelativeLayout) v.findViewById(R.id.teacher_set_hw_book_chapters_layout);//章节的布局

        hintView = (TextView) v.findViewById(R.id.teacher_hint_view);
    }

   /**
    * Shows the loading state and requests the first level for tabType and bookId. The reply goes
    * to a FirstLevelCallback built with this fragment.
    */
   public void loadFirstLevel(){
        errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
        FirstLevelRequest request = new FirstLevelRequest(tabType,bookId);
        RequestManager.sendRequest(request, new FirstLevelCallback(this));
    }

    /**
     * selectedNode is cleared first so a chapter from an earlier book does not survive. Example:
     * nodes [A(not selected), B(selected), C(selected)] give selectedNode B and selectedPos 1,
     * because the loop stops at the first match. With no node flagged, the page goes to state 1.
     * With no ancestor and isError set, the page goes to state 0.
     */
    public void onFirstLevelLoaded(FirstLevelResponseData response,boolean isError){
        selectedNode =null;
        TeacherSHFirstLevelInfo firstLevelInfo = response.getInfo();
        if(firstLevelInfo!=null) {
            headerBookName.setText(firstLevelInfo.getAncestor_title());
            headerChapterName.setText(firstLevelInfo.getFirst_level_title());

            firstLevelType = firstLevelInfo.getAncestor_type();

            TeacherSHAncestorInfo ancestorInfo = firstLevelInfo.getAncestor();
            if(ancestorInfo!=null){
                imageUrl = ancestorInfo.getConver_url();
                bookId = ancestorInfo.get_id();
                seriesId = ancestorInfo.getSeries_id();
                bookNameView.setText(ancestorInfo.getName());

                firstLevelNodes = firstLevelInfo.getFirst_level_nodes();
                if(firstLevelNodes != null){
                    for(int i=0;i<firstLevelNodes.size();i++) {
                        TeacherSHFirstLevelNodeInfo child = firstLevelNodes.get(i);
                        if(child.getSelected()) {//判断选中第几节
                            selectedNode = child;
                            selectedPos = i;
                            break;
                        }
                    }
                }
                if(selectedNode!=null){
                    chapterId = selectedNode.get_id();
                    chapterNameView.setText(selectedNode.getName());
                    loadSubNodes(selectedNode);
                    setPageState(2);
                }else{
                    setPageState(1);
                }
              //教材为空
            }else if(isError){
                setPageState(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.teacher_layout_set_hw_fragment_detail, paramViewGroup, false);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.teacher_set_hw_book_name://选择的书名
                // The type is compared in lower case. The workbook picker is not sent a series id
                // or first-level type, while the book picker gets both.
                if(StringUtils.isEqual(firstLevelType.toLowerCase(), "workbook")){
                    Intent intent = new Intent(this.getActivity(),JuniorTeacherSetWorkbookActivity.class);
                    intent.putExtra("book_id",bookId);
                    intent.putExtra("book_name",bookNameView.getText().toString());
                    intent.putExtra("book_image_url",imageUrl);
                    intent.putExtra("book_from",tabType);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this.getActivity(),JuniorTeacherSetBookActivity.class);
                    intent.putExtra("book_id",bookId);
                    intent.putExtra("book_series_id",seriesId);
                    intent.putExtra("book_name",bookNameView.getText().toString());
                    intent.putExtra("book_image_url",imageUrl);
                    intent.putExtra("book_from",tabType);
                    intent.putExtra("first_level_type", firstLevelType);
                    startActivity(intent);
                }
                break;

            case R.id.teacher_set_hw_chapter_name://选择的章节
                {
                    Intent intent = new Intent(this.getActivity(),JuniorTeacherSetBookChapterActivity.class);
                    // The full first-level list and selectedPos go to the picker, so it can show
                    // which chapter is current.
                    intent.putExtra("book_INFO",firstLevelNodes);
                    intent.putExtra("book_name",bookNameView.getText().toString());
                    intent.putExtra("book_image_url",imageUrl);
                    intent.putExtra("book_from",tabType);
                    intent.putExtra("select_pos",selectedPos);
                    startActivity(intent);
                    break;
                }

            default:
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {

        if (event == null) {
            return;
        }
        switch (event.code) {
            case 1001://响应选择教材作业的点击事情
                // The data is a JSON string. Since org.json's optString returns "" for a missing
                // key, absent fields become empty strings.
                String itemStr = (String) event.data;
                try {
                    JSONObject item = new JSONObject(itemStr);
                    String itemType = item.optString("book_from");
                    if(StringUtils.isEqual(itemType,tabType)){
                        imageUrl = item.optString("book_image_url");
                        seriesId = item.optString("book_series_id");
                        bookId = item.optString("book_id");
                        bookNameView.setText(item.optString("book_name"));
                        // The old chapter and tree are cleared before the new book's first level
                        // is requested, so stale sub-nodes are not shown while it loads.
                        resetBook();
                        loadFirstLevel();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 1002://相应选择章节的点击事件
                // This event carries the node object itself rather than JSON. getmFromType ties it
                // to a tab, and the select position comes from the same object.
                TeacherSHFirstLevelNodeInfo firstLevelNodeInfo = (TeacherSHFirstLevelNodeInfo) event.data;
                if(StringUtils.isEqual(firstLevelNodeInfo.getmFromType(),tabType)){
                    selectedNode = firstLevelNodeInfo;
                    chapterId = selectedNode.get_id();
                    selectedPos = firstLevelNodeInfo.getSelectPos();
                    chapterNameView.setText(selectedNode.getName());
                    loadSubNodes(selectedNode);
                    setPageState(2);
                }
                break;

            // Handled in the same way as 1001: the book fields are read from JSON, the book is
            // reset and the first level is reloaded.
            case 1011:
                String itemDataStr = (String) event.data;
                try {
                    JSONObject item = new JSONObject(itemDataStr);
                    String itemType = item.optString("book_from");
                    if(StringUtils.isEqual(itemType,tabType)){
                        imageUrl = item.optString("book_image_url");
                        seriesId = item.optString("book_series_id");
                        bookId = item.optString("book_id");
                        bookNameView.setText(item.optString("book_name"));
                        resetBook();
                        loadFirstLevel();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 拿到selectedNode的ID以后再次去请求当前的二级数据
     */
    private void loadSubNodes(TeacherSHFirstLevelNodeInfo firstLevelNodeInfo){
        // The list is cleared first. A chapter without children therefore refreshes to an empty
        // tree instead of keeping the previous rows.
        treeBookInfos.clear();
        //当有child的时候发送child节点的请求
        if(firstLevelNodeInfo!=null && firstLevelNodeInfo.getHas_child()){
            // The request uses selectedNode's id, and both callers pass selectedNode as the
            // argument. The reply comes back through this fragment's onSuccess.
            SubNodesRequest request = new SubNodesRequest(tabType,selectedNode.get_id(),bookId);
            RequestManager.sendRequest(request, this);
        }else{
            refreshTree();
        }
    }

    @Override
    public void onSuccess(BaseResponse networkResponse) {

        // A reply can arrive after the fragment has been detached, so it stops before touching any
        // views.
        if(!isAdded()) {//Fragment 是否绑定到Activity
            return;
        }

        if(networkResponse instanceof SubNodesResponseData) {
            SubNodesResponseData response = (SubNodesResponseData)networkResponse;
            if(response != null){
                TeacherSHSubNodesTreeInfo treeInfo = response.getSubNodesTree();
                if(treeInfo != null){
                    // Top-level nodes get "" as their parent id. createNodeFragment relies on this
                    // to detect them.
                    addTreeNodes(treeInfo.getNodes(), "");
                    refreshTree();
                }
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        if(!isAdded()){
            return ;
        }
    }

    /**
     * Flattens the tree in pre-order, each parent before its children, and records the parent id
     * on both the row and the node. Example: [X with children X1 and X2, then Y] gives rows X(""),
     * X1(X), X2(X), Y(""). A tip of "REC" or "NEW" picks an icon; any other tip leaves the row
     * without one.
     */
    public void addTreeNodes(ArrayList<TeacherSHSubNodeInfo> nodes, String pId){
        if(nodes == null || nodes.size() == 0){
            return;
        }
        int size = nodes.size();
        for(int i = 0;i < size;i++){
            TeacherSHSubNodeInfo node = nodes.get(i);
            node.setmParentId(pId);
            JuniorTeacherTreeBookInfo info = new JuniorTeacherTreeBookInfo();
            info.setId(node.get_id());
            info.setLabel(node.getName());
            info.setObj(node);
            info.setpId(pId);
            info.setContents(1);

            int iconRes = -1;
            String tip = node.getTip();
            if(StringUtils.isEqual(tip,"REC")){
                iconRes = R.drawable.teacher_recommend_icon;
            }else if(StringUtils.isEqual(tip,"NEW")){
                iconRes = R.drawable.update_icon_new;
            }

            if(iconRes!=-1){
                info.setIcon(iconRes);
            }

            treeBookInfos.add(info);

            ArrayList<TeacherSHSubNodeInfo> childNodes =  nodes.get(i).getChildren();
            if(childNodes != null && childNodes.size() != 0){
                addTreeNodes(childNodes, node.get_id());
            }
        }

    }

    public void refreshTree(){
        try {
            // Skipped when the fragment has no activity or the activity is finishing.
            if(getActivity()!=null && !getActivity().isFinishing()){
                // A new adapter is built on every refresh. If building it throws
                // IllegalAccessException, the exception is only printed, and both the field and
                // the list keep their previous adapter.
                treeBookAdapter = new BookTreeAdapter<>(homeworkList,getActivity(),treeBookInfos,0);
                treeBookAdapter.notifyDataSetChanged();
                treeBookAdapter.setOnNodeClickListener(new TreeItemClickListener(this));
                homeworkList.setAdapter(treeBookAdapter);
            }
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners added in onViewCreated are removed here, so EventCenter stops calling this
        // destroyed fragment.
        unregisterEvents();
    }

    public void registerEvents(){
        EventCenter.registerListener(1001,this);//响应选择教材或作业的点击事件
        EventCenter.registerListener(1002,this);//相应选择章节的点击事件
        EventCenter.registerListener(1011,this);//响应从选择教材或作业点击返回到选择教材或者作业界面
    }

    public void unregisterEvents(){
        EventCenter.unregisterListener(1002,this);
        EventCenter.unregisterListener(1001,this);
        EventCenter.unregisterListener(1011,this);
    }



    /**
     * Requires a non-null node and an attached activity. The new fragment goes onto the activity's
     * back stack under the choice fragment's class name whatever its real type, and a back press
     * in the activity pops it.
     */
    final void openSubNode(TeacherSHSubNodeInfo node){
        if(getActivity()!=null && node!=null){
            // The smart assembly of the node's page asks for questions of this book and chapter.
            AssignDataCache.getInstance().pageTitle = bookId;
            AssignDataCache.getInstance().pageId = chapterId;
            android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = createNodeFragment(node);
            fragmentTransaction.addToBackStack(JuniorTeacherChoiceQuestionFragment.class.getSimpleName());
            fragmentTransaction.add(R.id.teacher_set_hm_fragment_id, fragment, JuniorTeacherChoiceQuestionFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }


    /**
     * "objective_config" builds a pack choice fragment keyed by the node id. "search" builds a
     * choice fragment keyed by the parent id. Any other action type, including null, builds a DIY
     * fragment. Every branch passes htmlUrl and the node's action serialized with Gson.
     */
    private Fragment createNodeFragment(TeacherSHSubNodeInfo node){
        Fragment fragment = null;
        String actionType = node.getAction_type();
        if(StringUtils.isEqual(actionType,"objective_config")){
            fragment = new JuniorTeacherPackChoiceQuestionFragment();

            Bundle bundle = new Bundle();
            bundle.putString("key_load_url", htmlUrl);
            bundle.putString("key_request_id", node.get_id());
            bundle.putString("key_load_params", JsonUtils.getGson().toJson(node.getAction()));
            bundle.putString("key_title", node.getName());
            fragment.setArguments(bundle);

        }else if(StringUtils.isEqual(actionType,"search")){
            fragment = new JuniorTeacherChoiceQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_load_url", htmlUrl);
            bundle.putString("key_set_homework_type", actionType);
            bundle.putString("key_title", node.getName());
            String pId = node.getmParentId();
            // Example: for X1 under X the request id is X. For a top-level node X, whose parent id
            // is "", it falls back to the selected chapter's id.
            if (StringUtils.isEmpty(pId)) {
                pId = selectedNode.get_id();
            }
            bundle.putString("key_request_id",pId);
            bundle.putString("key_load_params", JsonUtils.getGson().toJson(node.getAction()));
            fragment.setArguments(bundle);
        }else{
            fragment = new JuniorTeacherDIYChoiceQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_load_url", htmlUrl);
            bundle.putString("key_load_params", JsonUtils.getGson().toJson(node.getAction()));
            bundle.putString("key_title", node.getName());
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * Sends the cart data under code 1007, the same code the activity uses for its cart broadcast.
     */
    public static void publishSelection(String selection){
        EventCenter.sendEvent(new EventCenter.Event(1007, selection));//发送出去cart的数据
    }


    /**
     * State 0 means no book: an error image is shown and the chapter row, hint and list are
     * hidden. State 1 shows the chapter row with a "暂时没有内容" message and no list. Any other value
     * shows the hint and the list and hides the error view.
     */
    public void setPageState(int state) {
        if(state == 0){
            this.errorView.setStateWithTitle(TeacherCustomErrorInfoView.ErrorState.ERROR,"", "请先选择你使用的教材哦");
            errorView.setErrorImage(R.drawable.teacher_set_book_null);
            chaptersLayout.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            homeworkList.setVisibility(View.GONE);
        }else{
            chaptersLayout.setVisibility(View.VISIBLE);
            homeworkList.setVisibility(View.VISIBLE);
            // HIDE is set first, and state 1 then overrides it with its error message.
            errorView.setState(TeacherCustomErrorInfoView.ErrorState.HIDE);
            if(state == 1){
                hintView.setVisibility(View.GONE);
                homeworkList.setVisibility(View.GONE);
                errorView.setStateWithTitle(TeacherCustomErrorInfoView.ErrorState.ERROR, "","暂时没有内容");
                errorView.setErrorImage(R.drawable.teacher_set_book_null);
            }else{
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the chapter name and the tree rows, then redraws the empty tree.
     */
    public void resetBook(){
        chapterNameView.setText("");
        treeBookInfos.clear();
        refreshTree();
    }


    /**
     * When isError is true, the list is shown, the error view is set to SUCCESS and its click
     * listener is removed. Otherwise the list is hidden and the message is shown, with a retry
     * listener built from this fragment and canClick.
     */
    final void setLoadState(boolean isError,String message,boolean canClick) {
        if(isError){
            errorView.setState(TeacherCustomErrorInfoView.ErrorState.SUCCESS);
            errorView.setOnClickListener(null);
            homeworkList.setVisibility(View.VISIBLE);
        }else{
            homeworkList.setVisibility(View.GONE);
            errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorState.ERROR,message);
            errorView.setRetryListener(new ErrorRetryListener(this,canClick));
        }
    }
}

/*
 * Loads the knowledge points of one catalog and shows them as a sectioned, selectable list for
 * 教学目标设置. onCreate reads catalog_id, builds the adapter, binds the views and starts the request,
 * and the error view shows a loading state until a callback arrives. On success, each group's
 * kp_list is flattened into adapter rows, and the first row of a group carries a styled group
 * heading. A failed, empty or non-"success" result shows an error message with a retry listener
 * instead. finish broadcasts event 1033, the same code the goal homework activity sends.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.KnowledgePointRequest;
import com.sybelio.teacher.api.KnowledgePointResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.KnowledgePointAdapter;
import com.sybelio.teacher.bean.JuniorTeacherKnowkedgePointItem;
import com.sybelio.teacher.bean.JuniorTeacherKnowledgePointDetailItem;
import com.sybelio.teacher.bean.JuniorTeacherKnowledgePointsInfo;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JuniorTeacherTeachingObjectSettingActivity extends MyBaseActivity implements RequestCallback {

    private TeacherCommonHeaderView headerView;
    private ListView listView;

    private String catalogId;
    private KnowledgePointAdapter adapter;

    /** 错误显示界面 **/
    private TeacherCustomErrorInfoView errorView;

    private ArrayList<JuniorTeacherKnowkedgePointItem> knowledgePoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junior_teacher_object_setting_layout);

        // initData must come first because initViews hands its adapter to the ListView; the
        // request comes last because it sets errorView, which initViews binds.
        initData();
        initViews();

        loadKnowledgePoints();
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.junior_teacher_object_setting_title);
        headerView.setTitle("教学目标设置");
        headerView.setOnHeaderClickListener(new ObjectSettingHeaderListener(this));

        listView = (ListView) findViewById(R.id.junior_teacher_object_list);
        listView.setAdapter(adapter);

        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.junior_teacher_error_view);
    }

    private void initData() {
        catalogId = getIntent().getStringExtra("catalog_id");

        adapter = new KnowledgePointAdapter(this);
        adapter.setCatalogId(catalogId);
    }

    /**
     * 加载知识点数据
     */
    final void loadKnowledgePoints() {
        errorView.setState(ErrorState.LOADING);
        KnowledgePointRequest request = new KnowledgePointRequest(catalogId);
        RequestManager.request(request, this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response arriving after the screen started finishing is dropped.
        if (isFinishing()) {
            return;
        }
        // Any other response type returns without touching the error view.
        if (response == null || !(response instanceof KnowledgePointResponse)) {
            return;
        }
        KnowledgePointResponse jresponse = (KnowledgePointResponse) response;
        JuniorTeacherKnowledgePointsInfo items = jresponse.getKnowledgePoints();
        // A missing info object, a result other than "success", or a null or empty list all give
        // the same "no settable points" message and image. onError shows a network message without
        // changing the image.
        if (items == null || !StringUtils.isStringEquals(items.result, "success")
                || items.knowledgePointList == null || items.knowledgePointList.size() == 0) {
            showState(false, "本单元无可设置的语法或话题知识点目标");
            errorView.setErrorImage(R.drawable.teacher_exception_image_0);
            return;
        }
        knowledgePoints = items.knowledgePointList;

        showState(true, "");

        bindKnowledgeList();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        showState(false, NetworkErrorUtil.getErrorMessage(this, errorCode, errorMsg));
    }

    private void bindKnowledgeList() {
        List<ListViewCommonItemInfo> info = new ArrayList<ListViewCommonItemInfo>();

        // Example: group A with points A1, A2 and group B with B1 give three rows: A1 (type 0,
        // heading A), A2 (type 1), B1 (type 0, heading B). Null or empty groups add no rows.
        int size = knowledgePoints.size();
        for (int i = 0; i < size; i++) {
            JuniorTeacherKnowkedgePointItem item = knowledgePoints.get(i);
            if(item==null||item.kp_list==null||item.kp_list.size()==0) { continue; }
            ArrayList<JuniorTeacherKnowledgePointDetailItem> sub = item.kp_list;
            int subSize = sub.size();
            for (int j = 0; j < subSize; j++) {
                JuniorTeacherKnowledgePointDetailItem kp = sub.get(j);
                ListViewCommonItemInfo sinfo = new ListViewCommonItemInfo();
                sinfo.mItemSend = new HashMap<String, Object>();
                if (j == 0) {
                    sinfo.mItemType = 0;
                    // For "topic" groups the heading is name(sub_name). The name part, from 0 to
                    // name.length(), is 0xFF15A6EE at 15dp, and the rest from there to the end is
                    // 0xFF565C6F at 12dp. For a name of length 4, the spans cover 0–4 and 4–end.
                    if (StringUtils.isStringEquals(item.key, "topic")) {
                        Spannable sp = new SpannableString(item.name + "(" + item.sub_name + ")");
                        sp.setSpan(new ForegroundColorSpan(0xFF15A6EE), 0, item.name.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(this, 15.0F)), 0, item.name.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sp.setSpan(new ForegroundColorSpan(0xFF565C6F), item.name.length(), sp.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(this, 12.0F)),
                                item.name.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sinfo.mItemSend.put("title_catagory", sp);
                    } else {
                        // Other groups show only the name, styled like the name part above.
                        Spannable sp = new SpannableString(item.name);
                        sp.setSpan(new ForegroundColorSpan(0xFF15A6EE), 0, item.name.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(this, 15.0F)), 0, item.name.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sinfo.mItemSend.put("title_catagory", sp);
                    }
                } else {
                    sinfo.mItemType = 1;
                }
                // Every row, heading or not, carries the point's name, its active flag under
                // select_info, and its id, so each row can be selected on its own.
                sinfo.mItemInfo = kp.name;
                sinfo.mItemSend.put("select_info", kp.active);
                sinfo.mItemSend.put("knowledge_point_id", kp.id);
                info.add(sinfo);
            }
        }

        // The flattened rows replace the adapter's data, and notifyDataSetChanged redraws the
        // list.
        adapter.setData(info);
        adapter.notifyDataSetChanged();

    }

    private void showState(boolean isSuccess, String info) {
        if (isSuccess) {
            errorView.setState(ErrorState.SUCCESS);
            // Success clears the error view's click listener; failure attaches a retry listener
            // instead.
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithMessage(ErrorState.ERROR, info);
            errorView.setOnRetryClickListener(new ObjectSettingRetryListener(this));
        }
    }

    @Override
    public void finish() {
        // Event 1033 is broadcast before the activity finishes.
        EventCenter.sendEvent(new Event(1033));
        super.finish();
    }

}

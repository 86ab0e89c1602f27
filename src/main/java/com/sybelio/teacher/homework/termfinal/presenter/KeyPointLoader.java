/*
 * Loads the key point packages for the range in intentData and shows them on a KeyPointView.
 * loadData sends the request with this object as the callback. onSuccess parses the answer twice:
 * with Gson for the beans and with org.json for the raw package array. It then attaches cart
 * bodies by position, marks the packages already in the cart and shows them.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;
import android.content.Context;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiResponse;
import com.sybelio.teacher.api.PrimaryWrongPackageApiParameter;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.TermViewKeyPointBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.homework.termfinal.view.KeyPointView;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 重难点专项特训：按所选教材、单元与班群请求重难点题包，已在题车中的题包标为已选。
 */
public class KeyPointLoader implements KeyPointPresenter, RequestCallback {

    private Activity activity;
    private KeyPointView view;
    private TermViewTypeIntentData intentData;

    public KeyPointLoader(Context context, KeyPointView view, TermViewTypeIntentData intentData) {
        this.activity = (Activity) context;
        this.view = view;
        this.intentData = intentData;
    }

    @Override
    public void loadData() {
        // Without intentData no request is sent; the view gets the error at once.
        if (intentData == null) {
            view.showLoadError(0, "缺少复习范围");
            return;
        }
        TeacherApiDispatcher.dispatch(new PrimaryWrongPackageApiParameter(intentData.unit_ids, intentData.content_type,
                intentData.group_id, intentData.book_id), this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // An answer that arrives after the page started closing is dropped, so the view is not
        // touched.
        if (activity.isFinishing()) {
            return;
        }
        String rawData = ((ApiResponse) response).getData();
        TermViewKeyPointBean bean = null;
        try {
            // A parse exception is only logged; bean stays null and falls into the error branch
            // below.
            bean = JsonUtils.getGson().fromJson(rawData, TermViewKeyPointBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null || bean.packages == null) {
            view.showLoadError(2002, "数据解析失败");
            return;
        }
        try {
            String typeName = StringUtils.isEmpty(intentData.objectiveConfigTypeName) ? "重难点专项特训" : intentData.objectiveConfigTypeName;
            // Any failure here is only logged; the packages are still shown, possibly without cart
            // bodies.
            TermViewListAdapter.attachCartBodies(bean.packages, new JSONObject(rawData).optJSONArray("packages"),
                    "questions", intentData.content_type, typeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cart keeps key point questions per package; a package in it counts as chosen.
        Map<String, JSONObject> chosen = HomeworkDataStore.getInstance().getTypeObjectMap().get(intentData.content_type);
        for (TermViewKeyPointBean.PackagesBean item : bean.packages) {
            // Every package is set, not only the chosen ones, so a new answer also clears old
            // marks; with no cart entry for the content type, none is selected.
            item.setSelected(chosen != null && chosen.containsKey(item.getId()));
        }
        view.showLoadSuccess();
        view.showKeyPoints(bean.packages);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Errors after the page started closing are dropped, like late answers.
        if (!activity.isFinishing()) {
            view.showLoadError(errorCode, errorMsg);
        }
    }
}

/*
 * Drives the class list screen: it asks ClassListRepository for the class list, hands the result
 * to the attached view through ClazzListCallback, and opens the notice, class detail and flower
 * exchange screens from view actions. Only the first loadClassList call puts the view into its
 * loading state; later loads and refreshes fetch without it. firstLoad is shared with
 * ClazzListCallback, which clears it on the first success so that later failures no longer switch
 * the screen to the error state. detachView releases the repository and resets its shared
 * instance.
 */
package com.sybelio.teacher.main.chat.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData.TeacherJxtClassInfo;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.main.chat.classlist.ClassListContract;
import com.sybelio.teacher.main.chat.clazz.repository.ClassListRepository;
import com.sybelio.teacher.module.util.SubjectUtils;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;
import java.util.List;

public class ChatMainPresenter extends BasePresenter<ClassListContract.View2> implements ClassListContract.Presenter {

    /**
     * Starts true and is cleared after the first loadClassList, so the loading state is shown only
     * for that first request.
     */
    private boolean showLoadingView = true;
    boolean firstLoad = true;  //第一次加载
    private final ClassListRepository chatModel;

    public ChatMainPresenter(Context context) {
        super(context);
        chatModel = ClassListRepository.getInstance();
    }

    @Override
    public void detachView() {
        super.detachView();
        chatModel.release();
        ClassListRepository.resetInstance();
    }


    @Override
    public void loadClassList() {
        requestClassList(false);
        // Cleared after the request is issued, so this first call still passes true to
        // requestData.
        showLoadingView = false;
    }

    @Override
    public void openPublishNotice() {
        if (!SubjectUtils.hasMatchingSubject()) {
            view.openPublishNotify(null);
            StatisticsHelper.logSimple("communi", "notify_send_new_click");
        } else {
            view.openWebPage("/view/mobile/parent/homework_notify");
        }
    }


    @Override
    public void requestClassList(boolean refreshing) {
        requestData(refreshing, showLoadingView);
    }

    private void requestData(boolean refreshing, boolean showLoadingView) {
        if (showLoadingView) {//显示正在加载
            view.showError(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, "");
        }
        if (refreshing) {
            // Only a refresh invalidates the repository before fetching; a plain load leaves it as
            // it is.
            chatModel.invalidate();
        }
        chatModel.fetchClassList(new ClazzListCallback(this));
    }

    void showClazzList(@NonNull TeacherJxtClazzListMainData clazzListMainData) {

        view.showIntegralCount(clazzListMainData.totalIntegral);
        // Looked up on every call but used only when the list is non-empty, where publishing is
        // enabled only if the teacher's is_fake flag is false.
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().queryLocalUserItem();

        List<TeacherJxtClassInfo> list = clazzListMainData.clazz_list;

        // 数据为空，增加一个添加班级的假班级信息
        if (list == null || list.size() == 0) {
            // An empty list gets one entry flagged is_add_temp_group. A null list is replaced by a
            // new list holding that entry.
            TeacherJxtClassInfo temp = new TeacherJxtClassInfo();
            temp.is_add_temp_group = true;
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(temp);
            view.showClassList(list);
        } else {
            view.showClassList(list);
            // With the placeholder entry the publish state is not touched, so it keeps whatever
            // value it had before.
            view.setPublishEnabled(!teacherInfo.is_fake);
        }


    }

    @Override
    public void selectClass(int position) {

        // Positions are shifted down by one, so position 0 selects nothing; position 3 selects
        // clazz_list index 2, read from the repository's held data rather than from the list
        // passed to the view.
        int index = position - 1;
        if (index >= 0) {
            TeacherJxtClassInfo clazzInfo = chatModel.getClassListData().clazz_list.get(index);
            view.showClassInfo(clazzInfo);
        }
    }

    @Override
    public void openFlowerExchange() {
        // Opens the flowerUrl from the repository's current class list data, and only while a view
        // is attached.
        if (chatModel != null) {
            String rightBtnUrl = chatModel.getClassListData().flowerUrl;
            if (view != null) {
                view.openWebPage(rightBtnUrl);
            }
        }
    }

}

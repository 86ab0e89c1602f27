/*
 * Handles the class-list response that loadTeacherInfo requests, filling the presenter's shared
 * lists and starting the first page load. It stores class groups and statuses, then uses the
 * teacher info to rebuild the subject choices and one class bucket per subject. It sorts each
 * class into the bucket of its subject and shows the subjects, classes and statuses. It ends with
 * either an empty-state error or the view's requestPage. All its work goes into presenter fields,
 * which loadHomeworks later reads to build requests.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClazzListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherClazzInfo;
import com.sybelio.teacher.bean.PrimaryTeacherClazzItemInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkStatusInfo;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.List;

class ClazzListCallback implements RequestCallback {
    final PrimaryHomeworkListPresenter presenter;

    ClazzListCallback(PrimaryHomeworkListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Nothing is stored when the view is gone, so loadHomeworks will request the class list again
        // later.
        if (response != null && presenter.view != null) {
            // The cast assumes the response is a class-list response.
            ClazzListResponse r = (ClazzListResponse) response;
            presenter.clazzInfos = r.getClazzList().getClazz_list();
            presenter.statusInfos = r.getClazzList().getHomework_status_list();
            // 获取 subject
            int defaultSubjectIndex = 0;
            TeacherInfo teacherInfoItem = TeacherInfoData.getInstance().getTeacherInfoItem();
            // With no teacher info the subject lists keep what they held before, and the default
            // index stays 0.
            if (teacherInfoItem != null) {
                presenter.subjectItems = teacherInfoItem.mSubjectList;
                // clazzInfos and statusInfos are already stored at this point, so when they are
                // non-empty a later loadHomeworks will not request the class list again.
                if (presenter.subjectItems == null || presenter.subjectItems.size() <= 0) {
                    presenter.view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "数据异常，稍后重试", -1);
                    return;
                }
                presenter.subjectNames.clear();
                presenter.subjectClazzInfos.clear();
                for (int i = 0, size = presenter.subjectItems.size(); i < size; ++i) {
                    SubjectItem item = presenter.subjectItems.get(i);
                    presenter.subjectNames.add(i, new NameAndId(item.subject_name, item.subject, ""));
                    PrimaryTeacherClazzInfo subjectClazzInfo = new PrimaryTeacherClazzInfo();
                    subjectClazzInfo.setSubjectInfo(item.subject);
                    // One entry per subject, in subjectItems order, which loadSubjectClazzes relies on.
                    // The list is cleared before this loop, so each load rebuilds it.
                    presenter.subjectClazzInfos.add(subjectClazzInfo);
                    // The subject from the bundle picks the default. With subjects [MATH, ENGLISH]
                    // and subject ENGLISH the index is 1; with no match it stays 0.
                    if (StringUtils.isStringEquals(presenter.subject, item.subject)) {
                        defaultSubjectIndex = i;
                    }
                }
            }

            presenter.view.showSubjectList(presenter.subjectNames);

            if (presenter.clazzInfos != null) {
            for (PrimaryTeacherClazzInfo info : presenter.clazzInfos) {
                List<PrimaryTeacherClazzItemInfo> infoList = info.getClazzs();
                // Each class item goes into every subject bucket whose subject equals its own, and
                // an item that matches no subject is left out.
                for (int i = 0, size = infoList.size(); i < size; ++i) {
                    // 获取班级名称
                    PrimaryTeacherClazzItemInfo clazzInfoItem = infoList.get(i);
                    for (PrimaryTeacherClazzInfo subjectClazzInfo : presenter.subjectClazzInfos) {
                        if (StringUtils.isStringEquals(subjectClazzInfo.getSubjectInfo(), clazzInfoItem.getSubject())) {
                            String name = StringUtils.isStringEmpty(info.getClazzLevelName()) ? "" : info.getClazzLevelName();
                            String clazzName = StringUtils.isStringEmpty(clazzInfoItem.getClazzName()) ? "" : clazzInfoItem.getClazzName();
                            // The shown name becomes level name plus class name, with a missing
                            // part read as empty; the item itself is changed, not a copy.
                            clazzInfoItem.setClazzName(name + clazzName);
                            subjectClazzInfo.addClazzInfo(clazzInfoItem);
                            // Each match overwrites the bucket's level name, so the last matching
                            // level wins.
                            subjectClazzInfo.setClazzLevelName(info.getClazzLevelName());
                        }
                    }
                }
            }
            }

            //默认选中主页科目对应的班级信息
            presenter.loadSubjectClazzes(defaultSubjectIndex);
            // loadSubjectClazzes has already rebuilt clazzNames for the default subject before the
            // list is shown.
            presenter.view.showNameList(presenter.clazzNames);
            presenter.view.selectSubjectAt(defaultSubjectIndex);
            presenter.statusNames.clear();
            // Index 0 is an "all" entry with id -1, so status i lands at index i + 1, the same
            // offset selectStatusAt expects.
            presenter.statusNames.add(0, new NameAndId("全部状态", "-1", ""));
            for (int i = 0, size = presenter.statusInfos.size(); i < size; ++i) {
                PrimaryTeacherHomeworkStatusInfo item = presenter.statusInfos.get(i);
                presenter.statusNames.add(i + 1, new NameAndId(item.getDesc(), item.getStatus(), ""));
            }
            presenter.view.showStateList(presenter.statusNames);
            // With no classes the page shows an empty-state error instead of asking for page 1.
            if (presenter.clazzInfos == null || presenter.clazzInfos.size() == 0) {
                presenter.view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "本学期暂未布置作业\n快去布置作业吧", R.drawable.teacher_exception_image_0);
            } else {
                presenter.view.requestPage(1, 0);
            }
        }
    }

    @Override
    public void onError(int errorStatusCode, String message) {
        // A failure ends any pull-to-refresh and shows the message as a full-page error.
        if (presenter.view != null) {
            presenter.view.finishRefresh();
            presenter.view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message, R.drawable.teacher_exception_image_0);
        }
    }
}

/*
 * Runs paper selection in two request stages. handleIntent reads the class and subject extras and
 * asks for the class's book through BookLoadCallback, and requestBookPapers then fetches the
 * papers of the current bookId through PaperListCallback. bookId, bookName, bookItem and
 * paperListInfo are package-visible, and refresh renders whatever they hold. Construction
 * registers for EventCenter events 1047 to 1049, any of which finishes the activity, so
 * unregisterEvents must be called when the screen ends. The Context must be an Activity that
 * implements PaperSelectView.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.PracticeTestPaperListRequest;
import com.sybelio.teacher.api.ClazzGroupSubjectRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperItem;
import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperListInfo;
import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperModuleInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetBookActivity;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherPreviewActivity;
import com.sybelio.teacher.homework.practicetest.contract.PaperSelectView;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

/**
 * 试卷选择页：加载班级当前教材及其试卷列表，并跳转到设置教材、试卷预览。
 */
public class PaperSelectPresenter extends BaseErrorPresenter {

    /**
     * Cast to Activity for startActivityForResult and finish, and to PaperSelectView for the view.
     */
    private Context context;
    PaperSelectView view;

    /**
     * Starts empty, so the first selectBook with any non-null id counts as a change and triggers a
     * request.
     */
    String bookId = "";
    String bookName = "";

    private String subject = "";
    private String clazzAndGroupId = "";
    private String groupId = "";
    private String clazzId = "";
    private int clazzLevel;
    private int termType;

    PrimaryBookItem bookItem;

    PrimaryTeacherPracticeTestPaperListInfo paperListInfo;

    /**
     * Events are registered here rather than in init, so they can arrive before handleIntent runs.
     */
    public PaperSelectPresenter(Context context) {
        this.context = context;
        registerEvents();
        view = (PaperSelectView) context;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Missing string extras come back null and go into the request unchanged, while the int
        // extras default to 1.
        clazzAndGroupId = intent.getStringExtra("key_clazz_and_group_id");
        groupId = intent.getStringExtra("key_group_id");
        clazzId = intent.getStringExtra("key_clazz_id");
        clazzLevel = intent.getIntExtra("key_clazz_level", 1);
        subject = intent.getStringExtra("key_subject");
        termType = intent.getIntExtra("key_term_type", 1);
        requestPaperList();
        StatisticsHelper.logWithArgs("m_aUChNB5W", "page_exam_select_papers", new String[]{subject});
    }

    /**
     * All loading starts from handleIntent, so init has nothing to do.
     */
    @Override
    public void init() {

    }

    /**
     * paperListInfo must already be set before this runs, because it is dereferenced without a
     * null check.
     */
    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        // The name is pushed only when it is non-empty; otherwise the view keeps its previous
        // text.
        if (!StringUtils.isEmpty(bookName)) {
            view.setBookName(bookName);
        }
        // An empty or null module list counts as "no papers" and hides the error button.
        if (paperListInfo.paper_module_list != null && paperListInfo.paper_module_list.size() > 0) {
            view.showPaperModules(paperListInfo.paper_module_list);
        } else {
            // The message tells the teacher that the selected book has no papers yet.
            view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, R.drawable.teacher_exception_image_0, "所选教材暂无试卷");
            view.showErrorButton(false, "");
        }
    }

    private void requestPaperList() {
        if (view == null) {
            return;
        }
        view.showLoading();
        // The first stage is keyed on clazzAndGroupId and subject, not on a book id.
        TeacherApiDispatcher.dispatch(new ClazzGroupSubjectRequest(clazzAndGroupId, subject), new BookLoadCallback(this));
    }

    /**
     * Dispatches with the current bookId as it stands, even if empty, without showing loading or
     * checking view.
     */
    public void requestBookPapers() {
        TeacherApiDispatcher.dispatch(new PracticeTestPaperListRequest(bookId), new PaperListCallback(this));
    }

    /**
     * Uses request code 0. The level is sent under book_clazz_level, which is not the
     * key_clazz_level key that handleIntent reads.
     */
    public void openBookSetting() {
        Intent intent = new Intent(context, PrimaryTeacherSetBookActivity.class);
        intent.putExtra("key_clazz_id", clazzId);
        intent.putExtra("book_clazz_level", clazzLevel);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_term_type", termType);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /**
     * Null arguments and re-selecting the current book are both ignored, so a paper request goes
     * out only when the id changes. For example, with bookId b1, selectBook(b1, x) does nothing
     * even though the name differs.
     */
    public void selectBook(String bookId, String bookName) {
        if (bookId == null || bookName == null) {
            return;
        }
        if (bookId.equals(this.bookId)) {   //选择的是相同教材
            return;
        }
        // Assigned before requestBookPapers, which reads this.bookId to build its request.
        this.bookId = bookId;
        this.bookName = bookName;
        requestBookPapers();
    }

    /**
     * 精彩试卷预览界面
     *
     * @param modulePos 模块位置
     * @param listPos   试卷列表位置
     */
    public void openPaperPreview(int modulePos, int listPos) {
        // Out-of-range positions or missing lists return without opening anything; with 3 modules,
        // modulePos must be 0 to 2.
        if (paperListInfo == null || paperListInfo.paper_module_list == null
                || modulePos < 0 || modulePos >= paperListInfo.paper_module_list.size()) {
            return;
        }

        PrimaryTeacherPracticeTestPaperModuleInfo moduleInfo =
                paperListInfo.paper_module_list.get(modulePos);

        if (moduleInfo == null || moduleInfo.paperList == null
                || listPos < 0 || listPos >= moduleInfo.paperList.size()) {
            return;
        }

        PrimaryTeacherPracticeTestPaperItem paperItem = moduleInfo.paperList.get(listPos);
        Intent intent = new Intent(context, PrimaryTeacherPreviewActivity.class);
        Bundle bundle = new Bundle();
        StringBuffer stringBuffer = new StringBuffer();
        // The base is domain followed by preview_url, each skipped if empty, with paperId then
        // added as a query parameter; domain A and path B give base AB.
        if (!StringUtils.isEmpty(paperListInfo.domain)) {
            stringBuffer.append(paperListInfo.domain);
        }
        if (!StringUtils.isEmpty(paperListInfo.preview_url)) {
            stringBuffer.append(paperListInfo.preview_url);
        }
        bundle.putString("key_load_url",
                CommonUtils.buildUrlWithParam(stringBuffer.toString(), "paperId", paperItem.paperId));
        bundle.putInt("key_show_title", 8);
        bundle.putString("paper_id", paperItem.paperId);
        // The duration is in minutes and is sent along with the paper id and the group id from the
        // intent.
        bundle.putInt("duration_minute", paperItem.durationMinutes);
        bundle.putString("key_group_id", groupId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onEvent(EventCenter.Event event) {
        ((Activity) context).finish();
    }

    private void registerEvents() {
        EventCenter.register(1047, this);
        EventCenter.register(1048, this);
        EventCenter.register(1049, this);
    }

    /**
     * Removes the three registrations made at construction, after which those events no longer
     * reach this presenter.
     */
    public void unregisterEvents() {
        EventCenter.unregister(1047, this);
        EventCenter.unregister(1048, this);
        EventCenter.unregister(1049, this);
    }
}

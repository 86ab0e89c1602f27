/*
 * Drives the middle-school first page on top of TermFinalFirstPresenter. The class list answer
 * goes to showClazzList, which calls loadBook; one first-level request returns both the book and
 * its first-level nodes, which go straight to showRanges; once units are chosen, the subview
 * request fetches the review type nodes. Each type node and the shared page address are stored in
 * the AssignDataCache singleton, where MiddleTermFinalPresenter and MiddlePreViewPresenter read
 * them, so types must load before those pages open.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.AncestorClazzParams;
import com.sybelio.teacher.api.MiddleTermViewClazzListResponse;
import com.sybelio.teacher.api.DefaultBookResponse;
import com.sybelio.teacher.api.MiddleTermViewClazzListRequest;
import com.sybelio.teacher.api.MiddleTermViewSubviewRequest;
import com.sybelio.teacher.api.MiddleTypeNodeData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.MiddleClazzLevel;
import com.sybelio.teacher.bean.MiddleDefaultBook;
import com.sybelio.teacher.bean.MiddleTypeNodeItem;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetBookActivity;
import com.sybelio.teacher.homework.termfinal.bean.TermViewBookBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewClazzBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeDetailBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeItem;
import com.sybelio.teacher.homework.termfinal.view.TermFinalFirstView;

import java.util.ArrayList;
import java.util.List;

/**
 * 中学期末总复习第一页：班级来自中学期末复习班级列表；教材与其一级目录（复习范围）来自一级目录请求；
 * 复习类型为所选目录下的子节点，节点与页面地址存入 AssignDataCache 供各类型页面使用。
 */
public class MiddleSchoolFirstPresenter extends TermFinalFirstPresenter {

    /**
     * Last book parsed from a first-level answer; null until one arrives and not reset by a later
     * answer without a book, so selectBook can preselect it.
     */
    private TermViewBookBean book;

    public MiddleSchoolFirstPresenter(Context context, TermFinalFirstView view) {
        super(context, view);
    }

    @Override
    public void loadData() {
        // subject is still the teacher's fallback from the constructor, since no class is chosen
        // yet.
        TeacherApiDispatcher.dispatch(new MiddleTermViewClazzListRequest(subject), new ClazzListCallback());
    }

    @Override
    public void selectBook() {
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(activity, JuniorTeacherSetBookActivity.class);
        intent.putExtra(JuniorTeacherSetBookActivity.CLAZZ_ID, getClazzGroupId());
        intent.putExtra(JuniorTeacherSetBookActivity.FROM_TERM_FINAL, true);
        // Book extras are sent only once a first-level answer has produced a book; otherwise the
        // picker opens with just the class.
        if (book != null) {
            intent.putExtra(JuniorTeacherSetBookActivity.BOOK_ID, book.book_id);
            intent.putExtra(JuniorTeacherSetBookActivity.BOOK_NAME, book.book_name);
            intent.putExtra(JuniorTeacherSetBookActivity.BOOK_IMAGE_URL, book.book_img);
            intent.putExtra(JuniorTeacherSetBookActivity.BOOK_SERIES_ID, book.series_id);
            intent.putExtra(JuniorTeacherSetBookActivity.FIRST_LEVEL_TYPE, book.ancestor_type);
        }
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void loadBook() {
        // bookId is empty right after changeClazz and holds the picked book after setBookId;
        // FirstLevelCallback then sets bookId from the book it returns.
        TeacherApiDispatcher.dispatch(new AncestorClazzParams(getClazzGroupId(), bookId), new FirstLevelCallback());
    }

    /**
     * The first level answer carries the book and its units together.
     */
    @Override
    protected void loadUnits() {
        // So setBookId's loadUnits call re-sends the first-level request with the new bookId.
        loadBook();
    }

    @Override
    protected void loadTypes() {
        // unitIds is the comma-joined list from showRanges or setUnitIds, e.g. selected nodes "a"
        // and "b" give "a,b".
        TeacherApiDispatcher.dispatch(new MiddleTermViewSubviewRequest(getClazzGroupId(), bookId, unitIds), new SubviewCallback());
    }

    /**
     * 班级列表
     */
    class ClazzListCallback implements RequestCallback {
        @Override
        public void onSuccess(BaseResponse response) {
            if (isGone()) {
                return;
            }
            List<TermViewClazzBean> list = new ArrayList<TermViewClazzBean>();
            MiddleTermViewClazzListResponse clazzResponse = (MiddleTermViewClazzListResponse) response;
            // A null answer still reaches showClazzList as an empty list, which shows the no-class
            // error.
            if (clazzResponse != null) {
                for (MiddleClazzLevel level : clazzResponse.getClazzList()) {
                    // Grade and class id are narrowed to int; 0 and "" fill the positions where
                    // the primary list passes the group id and level name, so getGroupId later
                    // yields "0".
                    TermViewClazzBean bean = new TermViewClazzBean((int) level.getGrade_id(), 0, (int) level.getClazz_id(),
                            subject, "", "", level.getFull_clazz_name());
                    // The server's flag decides which class showClazzList picks; with none marked,
                    // it takes the first.
                    if (level.isSelected()) {
                        bean.state = TermViewClazzBean.SELECTED_STATE;
                    }
                    list.add(bean);
                }
            }
            showClazzList(list);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            showError(errorCode, errorMsg);
        }
    }

    /**
     * 教材与一级目录
     */
    class FirstLevelCallback implements RequestCallback {
        @Override
        public void onSuccess(BaseResponse response) {
            if (isGone()) {
                return;
            }
            view.showLoadingDialog(false);
            MiddleDefaultBook defaultBook = ((DefaultBookResponse) response).getDefaultBook();
            // Without a book or its ancestor, the prompt is shown and the chain stops here, so no
            // ranges are shown and no types load.
            if (defaultBook == null || defaultBook.getAncestor() == null) {
                view.setBookName("请选择教材");
                view.showLoadSuccess();
                return;
            }
            MiddleDefaultBook.AncestorBean ancestor = defaultBook.getAncestor();
            // Fields are set directly rather than through showBook, because showBook calls
            // loadUnits, which here calls loadBook and would repeat this request.
            book = new TermViewBookBean(ancestor.getName(), ancestor.get_id(), ancestor.getTerm_type());
            book.ancestor_type = defaultBook.getAncestor_type();
            book.book_img = ancestor.getCover_url();
            book.series_id = ancestor.getSeries_id();
            // These update the shared base state; bookId and bookName later go to
            // HomeworkDataStore in recordSelection.
            termType = ancestor.getTerm_type();
            bookId = ancestor.get_id();
            bookName = ancestor.getName();
            view.setBookName(bookName);

            List<TermViewRangeDetailBean> details = new ArrayList<TermViewRangeDetailBean>();
            if (defaultBook.getFirst_level_nodes() != null) {
                for (MiddleDefaultBook.FirstLevelNodesBean node : defaultBook.getFirst_level_nodes()) {
                    // Node selection comes from the server, so showRanges can find chosen units
                    // and load types immediately.
                    details.add(new TermViewRangeDetailBean(node.get_id(), node.getName(), node.isSelected()));
                }
            }
            List<TermViewRangeBean> ranges = new ArrayList<TermViewRangeBean>();
            // All first-level nodes form one range group titled by the answer's first-level title.
            ranges.add(new TermViewRangeBean(defaultBook.getFirst_level_title(), details));
            showRanges(ranges);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            showError(errorCode, errorMsg);
        }
    }

    /**
     * 复习类型节点
     */
    class SubviewCallback implements RequestCallback {
        @Override
        public void onSuccess(BaseResponse response) {
            if (isGone()) {
                return;
            }
            view.showLoadingDialog(false);
            MiddleTypeNodeData data = (MiddleTypeNodeData) response;
            AssignDataCache cache = AssignDataCache.getInstance();
            // The address is replaced on each types answer and shared by every middle type page
            // and the preview fallback.
            cache.setLoadUrl(data.getHtmlUrl());
            List<TermViewTypeItem> items = new ArrayList<TermViewTypeItem>();
            for (MiddleTypeNodeItem node : data.getNodes()) {
                // Nodes are keyed by action type; MiddleTermFinalPresenter looks them up by
                // content_type, so those values must match.
                cache.putNode(node.getAction_type(), node);
                // Action type and name fill both the type and objective-config positions, and
                // showRecommend is always false.
                items.add(new TermViewTypeItem(node.getAction_type(), node.getName(), node.getTip(), node.getIcon_url(),
                        node.getAction_type(), node.getName(), false));
            }
            showTypes(items);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            showError(errorCode, errorMsg);
        }
    }
}

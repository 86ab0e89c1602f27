/*
 * Drives the primary-school first page on top of TermFinalFirstPresenter with a chain of four
 * requests. The class list goes to showClazzList, the class's default book goes through showBook,
 * the book's units go to showRanges, and the class and book review types go to showTypes. Units
 * arrive unselected, so types load only after the user picks units and setUnitIds runs. clazzLevel
 * follows the chosen class and book, and is sent with the current book and term to the primary
 * book picker.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.BookIdRequest;
import com.sybelio.teacher.api.BookResponse;
import com.sybelio.teacher.api.ClazzBookParams;
import com.sybelio.teacher.api.ClazzBookResponse;
import com.sybelio.teacher.api.ClazzGroupSubjectRequest;
import com.sybelio.teacher.api.ClazzLevelListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TermViewClazzListRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TermReviewModuleListResponse;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.teacher.bean.PrimaryModule;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetBookActivity;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewModuleItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewTypeItem;
import com.sybelio.teacher.homework.termfinal.bean.TermViewClazzBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeDetailBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeItem;
import com.sybelio.teacher.homework.termfinal.view.TermFinalFirstView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小学期末总复习第一页：班级来自期末复习班级列表，教材为班级的默认教材，复习范围为教材的单元，
 * 复习类型来自小学期末复习类型列表。
 */
public class PrimarySchoolFirstPresenter extends TermFinalFirstPresenter {

    /**
     * Class level for the book picker; it starts at 1, is taken from the class in loadBook, and is
     * replaced by the book's level when that is positive.
     */
    private int clazzLevel = 1;

    public PrimarySchoolFirstPresenter(Context context, TermFinalFirstView view) {
        super(context, view);
    }

    @Override
    public void loadData() {
        TeacherApiDispatcher.dispatch(new TermViewClazzListRequest(subject), new ClazzListCallback());
    }

    @Override
    public void selectBook() {
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(activity, PrimaryTeacherSetBookActivity.class);
        // getSubject prefers the chosen class's subject over the teacher's.
        intent.putExtra("key_subject", getSubject());
        intent.putExtra("key_clazz_id", getClazzGroupId());
        intent.putExtra("book_clazz_level", clazzLevel);
        // bookId and termType are passed as they stand; bookId is empty right after a class
        // change.
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_term_type", termType);
        // The chosen book comes back as the result of request 1001.
        intent.putExtra("need_upload_book_info", false);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void loadBook() {
        // clazz is non-null here because showClazzList calls loadBook only after choosing a class,
        // and changeClazz keeps a chosen class.
        clazzLevel = clazz.clazz_level;
        // The class is keyed as id and group id joined by an underscore, e.g. class 305 in group
        // 12 gives "305_12".
        TeacherApiDispatcher.dispatch(new ClazzGroupSubjectRequest(getClazzGroupId() + "_" + getGroupId(), getSubject()),
                new BookCallback());
    }

    @Override
    protected void loadUnits() {
        TeacherApiDispatcher.dispatch(new BookIdRequest(bookId), new UnitCallback());
    }

    @Override
    protected void loadTypes() {
        TeacherApiDispatcher.dispatch(new ClazzBookParams(getClazzGroupId(), bookId), new TypeCallback());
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
            ClazzLevelListResponse levelResponse = (ClazzLevelListResponse) response;
            // A term of 0 or less keeps the previous termType, which starts at 1.
            if (levelResponse.getTerm() > 0) {
                termType = levelResponse.getTerm();
            }
            List<TermViewClazzBean> list = new ArrayList<TermViewClazzBean>();
            // Classes of every level are flattened into one list in answer order; this callback
            // marks none, so showClazzList decides the choice.
            for (PrimaryClazzLevel level : levelResponse.getClazzLevels()) {
                for (PrimaryClazzBean bean : level.getClazzList()) {
                    TermViewClazzBean clazzBean = new TermViewClazzBean(level.getClazzLevel(), bean.getGroupId(),
                            (int) bean.getClazzId(), bean.getSubject(), bean.getSubjectName(),
                            level.getClazzLevelName(), bean.getClazzName());
                    clazzBean.mHasUncheckedHomework = bean.isHasUncheckedHomework();
                    list.add(clazzBean);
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
     * 班级的默认教材
     */
    class BookCallback implements RequestCallback {
        @Override
        public void onSuccess(BaseResponse response) {
            if (isGone()) {
                return;
            }
            PrimaryBookItem book = ((ClazzBookResponse) response).getClazzBook();
            // With no default book, the dialog closes, the prompt is shown and the chain stops;
            // nothing more loads until a book is picked.
            if (book == null) {
                view.showLoadingDialog(false);
                view.setBookName("请选择教材");
                view.showLoadSuccess();
                return;
            }
            // The book's term replaces the earlier one whatever its value, unlike the class list,
            // where only positive terms count.
            termType = book.termType;
            if (book.clazzLevel > 0) {
                clazzLevel = book.clazzLevel;
            }
            showBook(book.mBookId, book.mBookName);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            showError(errorCode, errorMsg);
        }
    }

    /**
     * 教材单元：有模块时每个模块一组，否则全部单元为一组
     */
    class UnitCallback implements RequestCallback {
        @Override
        public void onSuccess(BaseResponse response) {
            if (isGone()) {
                return;
            }
            view.showLoadingDialog(false);
            PrimaryBookItem book = ((BookResponse) response).getBook();
            List<TermViewRangeBean> ranges = new ArrayList<TermViewRangeBean>();
            if (book != null) {
                // bookName is taken from the book loaded by id, so it follows a book chosen
                // through setBookId.
                bookName = book.mBookName;
                // Each module becomes its own titled group, e.g. two modules of three units give
                // two groups of three; a book without modules gives one untitled group of all
                // units.
                if (book.mModules != null && book.mModules.size() > 0) {
                    for (PrimaryModule module : book.mModules) {
                        ranges.add(new TermViewRangeBean(module.getModuleName(), toDetails(module.getUnits())));
                    }
                } else {
                    ranges.add(new TermViewRangeBean("", toDetails(book.mUnits)));
                }
            }
            // A null book gives no groups, so showRanges finds no ids and ends loading without
            // types.
            showRanges(ranges);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            showError(errorCode, errorMsg);
        }

        private List<TermViewRangeDetailBean> toDetails(List<PrimaryUnit> units) {
            List<TermViewRangeDetailBean> details = new ArrayList<TermViewRangeDetailBean>();
            if (units != null) {
                for (PrimaryUnit unit : units) {
                    // Every unit starts unselected, so showRanges leaves unitIds empty and types
                    // wait for setUnitIds.
                    details.add(new TermViewRangeDetailBean(unit.getmUnitId(), unit.getmCname(), false));
                }
            }
            return details;
        }
    }

    /**
     * 复习类型：各模块的类型依次排列
     */
    class TypeCallback implements RequestCallback {
        @Override
        public void onSuccess(BaseResponse response) {
            if (isGone()) {
                return;
            }
            view.showLoadingDialog(false);
            List<TermViewTypeItem> items = new ArrayList<TermViewTypeItem>();
            List<TermReviewModuleItem> modules = ((TermReviewModuleListResponse) response).getModuleItems();
            // Modules without types are skipped; the rest are appended module by module in answer
            // order.
            for (TermReviewModuleItem module : modules) {
                if (module.modules == null) {
                    continue;
                }
                for (TermReviewTypeItem type : module.modules) {
                    TermViewTypeItem item = new TermViewTypeItem(type.type, type.typeName, type.typeDescription,
                            type.imgUrl, type.objectiveConfigType, type.objectiveConfigTypeName, type.showRecommend);
                    // h5Url and keyName are copied onto the item as fields besides the constructor
                    // values.
                    item.h5Url = type.h5Url;
                    item.keyName = type.keyName;
                    items.add(item);
                }
            }
            showTypes(items);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            showError(errorCode, errorMsg);
        }
    }
}

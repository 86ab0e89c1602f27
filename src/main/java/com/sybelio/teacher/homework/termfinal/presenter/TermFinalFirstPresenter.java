/*
 * Holds the first page's selection state and fills it in order: the class answer reaches
 * showClazzList, which picks a class and calls loadBook; the book reaches showBook, which calls
 * loadUnits; the units reach showRanges, which calls loadTypes only when some unit is selected;
 * the types end in showTypes. The pickers start activities for requests 1003 (class), 1001 (book)
 * and 1002 (units), and changeClazz, setBookId and setUnitIds re-enter the chain at the matching
 * step. recordSelection copies the final choice into HomeworkDataStore.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.TeacherTermFinalClazzSelectActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermFinalRangeActivity;
import com.sybelio.teacher.homework.termfinal.bean.TermViewClazzBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeDetailBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeIntentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeItem;
import com.sybelio.teacher.homework.termfinal.view.TermFinalFirstView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 期末总复习第一页的逻辑：班级、教材、复习范围依次加载，范围选定后加载复习类型。
 * The school stages differ only in their requests and in the book picker; see
 * PrimarySchoolFirstPresenter and MiddleSchoolFirstPresenter.
 */
public abstract class TermFinalFirstPresenter {

    protected Activity activity;
    protected TermFinalFirstView view;

    protected List<TermViewClazzBean> clazzList = new ArrayList<TermViewClazzBean>();
    protected TermViewClazzBean clazz;
    /**
     * Fallback subject, used when the chosen class has none.
     */
    protected String subject = "";
    protected String bookId = "";
    protected String bookName = "";
    /**
     * 1 until a stage answer supplies a term.
     */
    protected int termType = 1;
    /**
     * Comma-joined ids of the selected units; empty while none is selected.
     */
    protected String unitIds = "";
    protected List<TermViewRangeBean> rangeBeans = new ArrayList<TermViewRangeBean>();
    protected List<TermViewTypeItem> typeItems = new ArrayList<TermViewTypeItem>();
    /**
     * Set by destroy; answers that arrive later are dropped.
     */
    protected boolean destroyed = false;

    public TermFinalFirstPresenter(Context context, TermFinalFirstView view) {
        // The cast requires the context to be an Activity; the pickers are started from it for
        // results.
        this.activity = (Activity) context;
        this.view = view;
        TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
        // The teacher's own subject wins; without one, the current section id from
        // HomeworkDataStore is used.
        if (info != null && !StringUtils.isEmpty(info.subject)) {
            subject = info.subject;
        } else {
            subject = HomeworkDataStore.getInstance().getCurrentSectionId();
        }
    }

    /**
     * Loads the teacher's classes, then the book and the units of the chosen class.
     */
    public abstract void loadData();

    /**
     * Opens the stage's book picker for request 1001.
     */
    public abstract void selectBook();

    /**
     * Loads the book of the chosen class and then its units.
     */
    protected abstract void loadBook();

    /**
     * Loads the units of bookId.
     */
    protected abstract void loadUnits();

    /**
     * Loads the review types of the chosen book and units.
     */
    protected abstract void loadTypes();

    /**
     * Keeps the classes and shows the selected one, or the first when none is marked.
     */
    protected void showClazzList(List<TermViewClazzBean> list) {
        clazzList = list;
        // Reset first so a class from an earlier list never survives a new one.
        clazz = null;
        for (TermViewClazzBean bean : clazzList) {
            // The first marked class wins; any later marked beans keep their mark.
            if (bean.state == TermViewClazzBean.SELECTED_STATE) {
                clazz = bean;
                break;
            }
        }
        if (clazz == null && clazzList.size() > 0) {
            clazz = clazzList.get(0);
            clazz.state = TermViewClazzBean.SELECTED_STATE;
        }
        if (clazz == null) {
            // An empty list ends the chain with an error and no book request.
            view.showLoadError(0, "暂无班级");
            return;
        }
        view.setClazzName(clazzName(clazz));
        loadBook();
    }

    /**
     * Shows the book and loads its units; the unit choice starts over.
     */
    protected void showBook(String id, String name) {
        bookId = id;
        bookName = name;
        view.setBookName(name);
        loadUnits();
    }

    /**
     * Keeps the ranges and shows the chosen units; types are loaded once units are chosen.
     */
    protected void showRanges(List<TermViewRangeBean> ranges) {
        rangeBeans = ranges;
        // Example: selected units with ids "7" and "9", named A and B, give unitIds "7,9" and the
        // unit name "A、B".
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (TermViewRangeBean range : rangeBeans) {
            for (TermViewRangeDetailBean detail : range.detailBeanList) {
                if (detail.selected) {
                    ids.append(ids.length() > 0 ? "," : "").append(detail.id);
                    names.append(names.length() > 0 ? "、" : "").append(detail.name);
                }
            }
        }
        unitIds = ids.toString();
        view.setUnitName(names.toString());
        // With no selected unit, loading ends without types until the user picks units through
        // selectUnit.
        if (!StringUtils.isEmpty(unitIds)) {
            loadTypes();
        } else {
            view.showLoadSuccess();
        }
    }

    protected void showTypes(List<TermViewTypeItem> items) {
        typeItems = items;
        view.showTypeItems(items);
    }

    public void selectClazz() {
        if (clazzList.isEmpty()) {
            return;
        }
        TeacherTermFinalClazzSelectActivity.ClazzListData data = new TeacherTermFinalClazzSelectActivity.ClazzListData();
        data.clazzList = clazzList;
        // clazz is taken from clazzList itself, so indexOf finds its position.
        data.selectedIndex = clazzList.indexOf(clazz);
        Intent intent = new Intent(activity, TeacherTermFinalClazzSelectActivity.class);
        intent.putExtra("key_term_view_clazz_list_data", data);
        activity.startActivityForResult(intent, 1003);
    }

    public void selectUnit() {
        // Ranges exist only after a book's units have loaded, so without them the user is asked to
        // pick a book first.
        if (rangeBeans.isEmpty()) {
            CustomToast.showToast("请先选择教材").show();
            return;
        }
        TermViewRangeIntentData data = new TermViewRangeIntentData();
        data.beanList = rangeBeans;
        data.unitIds = unitIds;
        Intent intent = new Intent(activity, TeacherTermFinalRangeActivity.class);
        intent.putExtra("key_term_range_intent", data);
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * The class comes back from the picker as a copy, so it is matched by its ids.
     */
    public void changeClazz(TermViewClazzBean bean) {
        for (TermViewClazzBean item : clazzList) {
            // Matching on both ids marks the kept bean rather than the copy and clears every other
            // mark, leaving one selection.
            if (item.clazz_id == bean.clazz_id && item.group_id == bean.group_id) {
                clazz = item;
                item.state = TermViewClazzBean.SELECTED_STATE;
            } else if (item.state == TermViewClazzBean.SELECTED_STATE) {
                item.state = TermViewClazzBean.DEFAULT_STATE;
            }
        }
        view.setClazzName(clazzName(clazz));
        // Book and units are cleared so the new class's book request starts without the old book.
        bookId = "";
        unitIds = "";
        view.showLoadingDialog(true);
        loadBook();
    }

    public void setBookId(String id) {
        bookId = id;
        // The previous book's units no longer apply.
        unitIds = "";
        view.showLoadingDialog(true);
        loadUnits();
    }

    public void setUnitIds(String ids) {
        unitIds = ids;
        // E.g. "7,9" marks details 7 and 9 and unmarks all others, so the ranges passed to the
        // next selectUnit match this choice.
        List<String> chosen = Arrays.asList(ids.split(","));
        for (TermViewRangeBean range : rangeBeans) {
            for (TermViewRangeDetailBean detail : range.detailBeanList) {
                detail.selected = chosen.contains(detail.id);
            }
        }
        // Types load on every call, even when the ids match no unit.
        loadTypes();
    }

    public String getUnitIds() {
        return unitIds;
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * The chosen class's id.
     */
    public String getClazzGroupId() {
        return clazz == null ? "" : String.valueOf(clazz.clazz_id);
    }

    /**
     * The chosen class's group id.
     */
    public String getGroupId() {
        return clazz == null ? "" : String.valueOf(clazz.group_id);
    }

    public String getSubject() {
        // The chosen class's subject wins when set; otherwise the constructor's fallback is used.
        return clazz != null && !StringUtils.isEmpty(clazz.subject) ? clazz.subject : subject;
    }

    public TermViewTypeItem getTypeItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < typeItems.size() ? typeItems.get(position) : null;
    }

    /**
     * Keeps the chosen class, book and units in the store for the pages a type opens and for
     * assigning.
     */
    public void recordSelection() {
        HomeworkDataStore store = HomeworkDataStore.getInstance();
        store.setCurrentSectionId(getSubject());
        store.setClazzIds(getClazzGroupId());
        store.setGroupIds(getGroupId());
        // The same id-and-group pairing as the primary book request, e.g. "305_12".
        store.setClazzGroupIds(getClazzGroupId() + "_" + getGroupId());
        store.setBookId(bookId);
        store.setBookName(bookName);
        store.setUnitId(unitIds);
    }

    public void onBackPressed() {
        activity.finish();
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * An answer or error for a presenter whose page is gone is dropped.
     */
    protected boolean isGone() {
        // Also true while the activity is finishing, before destroy has been called.
        return destroyed || activity.isFinishing();
    }

    protected void showError(int code, String message) {
        if (isGone()) {
            return;
        }
        view.showLoadingDialog(false);
        view.showLoadError(code, message);
    }

    private static String clazzName(TermViewClazzBean bean) {
        // A missing level name is treated as empty, so only the class name shows.
        return (bean.clazz_level_name == null ? "" : bean.clazz_level_name) + bean.clazz_name;
    }
}

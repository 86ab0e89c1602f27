/*
 * Holds the class, subject, book and unit state behind unit selection, and turns a server book
 * into the flat unit list shown for choosing. loadBookItems sends the book request. Its callback
 * stores the book, calls buildUnitList and then applySectionIds, which works on the unitIntent
 * that buildUnitList has just replaced, and finally notifies unitsListener. saveBook sends the
 * book, class and subject and reports through bookSaveListener. Listeners must be set before
 * requests go out, because the callbacks call them without a null check.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.teacher.api.BookClazzSubjectRequest;
import com.sybelio.teacher.api.BookIdRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.PrimaryModule;
import com.sybelio.teacher.bean.PrimarySection;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.bean.TeacherHomeworkUnitBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitIntent;
import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds class, book and unit state for unit selection and sends the book and section requests.
 * Results come back through UnitsListener and BookSaveListener.
 */
public class UnitSelectModel {

    private String bookId;
    private String originalBookId;
    private String clazzId;
    private int clazzLevel;
    private int termType;
    /**
     * Package-level so BookItemCallback can call it directly.
     */
    UnitsListener unitsListener;
    BookSaveListener bookSaveListener;
    private String subject;
    private String bookName;

    private PrimaryBookItem bookItem;
    /**
     * buildUnitList sets this to 0 when the default unit (else the first unit) has sections.
     * Otherwise it sets 2 with modules and 1 without, the same numbers as the presenter's
     * STATE_NORMAL, STATE_EMPTY and STATE_NO_SECTION.
     */
    private int selectedUnitIndex;
    /**
     * Starts empty, and BookItemCallback sets it from the default unit after each book load.
     */
    private String unitId = "";
    /**
     * Every buildUnitList call replaces this object, so a reference taken earlier does not see
     * later section ids.
     */
    private TeacherHomeworkUnitIntent unitIntent = new TeacherHomeworkUnitIntent();

    public int getSelectedUnitIndex() {
        return selectedUnitIndex;
    }

    public void setSelectedUnitIndex(int selectedUnitIndex) {
        this.selectedUnitIndex = selectedUnitIndex;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public TeacherHomeworkUnitIntent getUnitIntent() {
        return unitIntent;
    }

    public void setUnitIntent(TeacherHomeworkUnitIntent unitIntent) {
        this.unitIntent = unitIntent;
    }

    public PrimaryBookItem getBookItem() {
        return bookItem;
    }

    public void setBookItem(PrimaryBookItem bookItem) {
        this.bookItem = bookItem;
    }

    public void setUnitsListener(UnitsListener unitsListener) {
        this.unitsListener = unitsListener;
    }

    public void setBookSaveListener(BookSaveListener bookSaveListener) {
        this.bookSaveListener = bookSaveListener;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getClazzLevel() {
        return clazzLevel;
    }

    public void setClazzLevel(int clazzLevel) {
        this.clazzLevel = clazzLevel;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getOriginalBookId() {
        return originalBookId;
    }

    public void setOriginalBookId(String originalBookId) {
        this.originalBookId = originalBookId;
    }

    public void loadBookItems() {
        // Uses bookId as it stands at call time. BookItemCallback handles the reply with this
        // model.
        BookIdRequest bookIdRequest = new BookIdRequest(bookId);
        TeacherApiDispatcher.dispatch(bookIdRequest, new BookItemCallback(this));
    }

    // Translate from server response modal to ap display
    PrimaryUnit buildUnitList(PrimaryBookItem bookItem) {

        // Walks the units in order, either across all modules or, when there are none, through the
        // book's own unit list. It builds one bean per unit with one sub item per section.
        // Example: module A holds u0 and u1 (u1 is default) and module B holds u2, which gives
        // beans [u0,u1,u2], position 1, and u1 is returned.
        PrimaryUnit defaultUnit = null;
        int position = 0;
        List<TeacherHomeworkUnitBean> unitBeans = new ArrayList<>();
        List<PrimaryModule> modules = bookItem.mModules;
        // A non-null but empty module list falls through to the book's own units.
        if (null != modules && modules.size() > 0) { // modules exist
            for (PrimaryModule module : modules) {

                List<PrimaryUnit> units = module.getUnits();
                // A module with no unit list adds nothing to the flat list or its indices.
                if (null == units) {
                    continue;
                }
                for (int i = 0; i < units.size(); i++) {

                    PrimaryUnit unit = units.get(i);
                    if (unit.isDefault()) {
                        // position is the index in the flat unit list. The last default unit sets
                        // position, while defaultUnit keeps the first one found.
                        position = unitBeans.size();
                        if (null == defaultUnit) {
                            defaultUnit = unit;
                        }
                    }

                    List<TeacherHomeworkUnitSubItemBean> subItems = new ArrayList<>();
                    if (null != unit.getSections()) {
                        for (PrimarySection section : unit.getSections()) {
                            subItems.add(new TeacherHomeworkUnitSubItemBean(section.getmSectionId(), section.getmCname(),
                                                                            section.isDefault()));
                        }
                    }
                    String unitName = unit.getmCname();
                    // Only the default unit, else the first unit built, decides the value.
                    if (unit == defaultUnit || unitBeans.isEmpty()) {
                        // The first unit sets the value, and a later default unit overwrites it.
                        // With modules, a unit without sections gives 2; the no-module branch
                        // gives 1 for the same case.
                        if (subItems.size() > 0) {
                            selectedUnitIndex = 0;
                        } else {
                            selectedUnitIndex = 2;
                        }
                    }
                    unitBeans.add(new TeacherHomeworkUnitBean(unit.getmUnitId(), unitName, unit.isDefault(), subItems));
                }
            }
            // Runs only when no unit is marked default. It skips modules whose unit list is null
            // or empty and stops at the first unit it finds.
            for (int m = 0; null == defaultUnit && m < modules.size(); m++) {
                List<PrimaryUnit> units = modules.get(m).getUnits();
                if (null != units && units.size() > 0) {
                    defaultUnit = units.get(0);
                }
            }
        } else { // If no module， then use the units
            List<PrimaryUnit> units = bookItem.mUnits;
            if (null != units && units.size() > 0) {
                for (int i = 0; i < units.size(); i++) {

                    PrimaryUnit unit = units.get(i);
                    if (unit.isDefault()) {
                        // Here the index into the book's unit list equals the flat index, since
                        // each unit adds exactly one bean.
                        position = i;
                        if (null == defaultUnit) {
                            defaultUnit = unit;
                        }
                    }
                    List<TeacherHomeworkUnitSubItemBean> subItems = new ArrayList<>();
                    if (null != unit.getSections()) {
                        for (PrimarySection section : unit.getSections()) {
                            subItems.add(new TeacherHomeworkUnitSubItemBean(section.getmSectionId(), section.getmCname(),
                                                                            section.isDefault()));
                        }
                    }
                    String unitName = unit.getmCname();
                    if (unit == defaultUnit || unitBeans.isEmpty()) {
                        if (subItems.size() > 0) {
                            selectedUnitIndex = 0;
                        } else {
                            selectedUnitIndex = 1;
                        }
                    }
                    unitBeans.add(new TeacherHomeworkUnitBean(unit.getmUnitId(), unitName, unit.isDefault(), subItems));
                }
                // With no default unit, the first unit is returned and position stays 0.
                if (null == defaultUnit) {
                    defaultUnit = units.get(0);
                }
            }
        }

        // If the book has no units at all, the list is empty, position is 0, selectedUnitIndex
        // keeps its old value and null is returned.
        unitIntent = new TeacherHomeworkUnitIntent(unitBeans, position);

        return defaultUnit;
    }

    void applySectionIds(PrimaryUnit unit) {

         // Builds a comma-separated list of the unit's default section ids. Example: s1 (default),
         // s2 and s3 (default) give "s1,s3".
         StringBuffer stringBuffer = new StringBuffer("");
        if (unit != null) {
            List<PrimarySection> sections = unit.getSections();
            if (sections != null) {

                int sectionCount = 0;
                for (PrimarySection section : sections) {

                    if (section.isDefault()) {
                        sectionCount++;
                        stringBuffer.append(section.getmSectionId()).append(",");
                    }
                }
                // If no section is marked default, every section is marked default on the bean
                // itself and all ids are used, which gives "s1,s2,s3" for the example.
                if (sectionCount == 0) {

                    for (PrimarySection section : sections) {

                        section.setIsDefault(true);
                        stringBuffer.append(section.getmSectionId()).append(",");
                    }
                }
            }

            String sectionIds = stringBuffer.toString();
            if (!StringUtils.isEmpty(sectionIds)) {
                // Drops the trailing comma. An empty buffer is left as it is.
                sectionIds = sectionIds.substring(0, sectionIds.length() - 1);
            }
            // A unit whose section list is null also ends up with an empty string here.
            unitIntent.sectionIds = sectionIds;
        } else {
            // clear section ids
            unitIntent.sectionIds = "";
        }
    }

    /**
     * Uses bookId, so it needs the book loaded first. BookSaveCallback only notifies
     * bookSaveListener.
     */
    public void saveBook() {
        // Sends bookId, clazzId and subject as they stand at call time.
        BookClazzSubjectRequest bookClazzSubjectRequest = new BookClazzSubjectRequest(bookId, clazzId, subject);
        TeacherApiDispatcher.dispatch(bookClazzSubjectRequest, new BookSaveCallback(this));
    }

    /**
     * BookItemCallback calls this once a loaded book has been applied, or with the request's
     * error.
     */
    public interface UnitsListener {

        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    /**
     * Called by BookSaveCallback, which does not read the response.
     */
    public interface BookSaveListener {
        void onBookSaved();

        void onBookSaveError(int errorCode, String errorMsg);
    }
}

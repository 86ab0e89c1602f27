/*
 * Loads the textbook used by a class and group, and keeps the resulting unit list, default unit,
 * section ids and current selection in fields that UnitLoadCallback fills directly. buildUnitList
 * flattens the book into unitBeans and a new unitIntent, and collectSectionIds then records the
 * default section ids on that intent. selectUnit moves the selection by index into unitBeans, so
 * it only has an effect after a load. restoreSelection and keepUnitSelection decide whether a load
 * overwrites an existing choice.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import android.os.Bundle;

import com.sybelio.teacher.api.ClazzGroupSubjectRequest;
import com.sybelio.teacher.api.RequestListener;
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
 * 教材章节选择的 Presenter
 */
public class UnitSelectPresenter {

    /** Logic state：正常. */
    public static final int STATE_NORMAL = 0;

    /**
     * Set by buildUnitList when the book has no modules and the default unit (else the first
     * unit) has no sections.
     */
    public static final int STATE_NO_SECTION = 1;

    /**
     * Set by buildUnitList when the book has modules and the default unit (else the first unit)
     * has no sections.
     */
    public static final int STATE_EMPTY = 2;

    private String clazzAndGroupId = "";
    private String subject = "";
    private String clazzId = "";
    private int unitState;
    /**
     * When true, a load keeps unitIntent.postion, selects that unit again and leaves the section
     * ids untouched.
     */
    boolean restoreSelection;
    /**
     * When true, a load leaves unitId, unitName and the section ids as they were.
     */
    boolean keepUnitSelection;
    TeacherHomeworkUnitIntent unitIntent;
    /**
     * Cleared and refilled by each buildUnitList, and the same list object is passed into each new
     * unitIntent.
     */
    private List<TeacherHomeworkUnitBean> unitBeans = new ArrayList<>();
    int clazzLevel = 1;
    int termType = 1;
    int selectedSectionCount;
    String sectionIds = "";
    String bookName = "";
    String unitName = "";
    String bookId = "";
    String unitId = "";

    public UnitSelectPresenter(Bundle argsBundle) {

        // Bundle.getString returns null for a missing key, replacing the empty-string initial
        // values.
        clazzAndGroupId = argsBundle.getString("key_clazz_and_group_id");
        subject = argsBundle.getString("key_subject");
        clazzLevel = argsBundle.getInt("key_clazz_level", 1);
        clazzId = argsBundle.getString("key_clazz_id");
        // Unlike clazzLevel, a missing term type reads as 0 and overwrites the initial 1.
        termType = argsBundle.getInt("key_term_type");
        unitIntent = new TeacherHomeworkUnitIntent();
    }

    public void loadUnits(RequestListener listener) {

        ClazzGroupSubjectRequest unitRequest = new ClazzGroupSubjectRequest(clazzAndGroupId, subject);
        TeacherApiDispatcher.dispatch(unitRequest, new UnitLoadCallback(this, listener));
    }

    public void selectUnit(int postion) {

        // The index is stored even when it is out of range. unitId and unitName change only for an
        // index inside unitBeans. Example: with 3 beans, selectUnit(5) stores 5 and keeps the old
        // unit.
        unitIntent.postion = postion;
        if (postion >= 0 && postion < unitBeans.size()) {
            TeacherHomeworkUnitBean unitBean = unitBeans.get(postion);
            if (null != unitBean) {
                unitId = unitBean.id;
                unitName = unitBean.title;
            }
        }
    }

    /**
     * Works like the model's applySectionIds but also returns how many sections are selected. A
     * null unit leaves sectionIds and unitIntent untouched and returns 0.
     */
    int collectSectionIds(PrimaryUnit unit) {

        StringBuffer stringBuffer = new StringBuffer("");
        int sectionCount = 0;
        if (unit != null) {
            List<PrimarySection> sections = unit.getSections();
            if (sections != null) {

                for (PrimarySection section : sections) {

                    if (section.isDefault()) {
                        sectionCount++;
                        stringBuffer.append(section.getmSectionId()).append(",");
                    }
                }
                if (sectionCount == 0) {

                    // Example: 4 sections with none marked default are all marked default, and 4
                    // is returned.
                    sectionCount = sections.size();
                    for (PrimarySection section : sections) {

                        section.setIsDefault(true);
                        stringBuffer.append(section.getmSectionId()).append(",");
                    }
                }
            }

            // Writes both the presenter's sectionIds and the current unitIntent, so this must run
            // after buildUnitList has replaced the intent.
            sectionIds = stringBuffer.toString();
            if (!StringUtils.isEmpty(sectionIds)) {
                sectionIds = sectionIds.substring(0, sectionIds.length() - 1);
            }
            unitIntent.sectionIds = sectionIds;
        }
        return sectionCount;
    }

    // Translate from server response modal to ap display
    PrimaryUnit buildUnitList(PrimaryBookItem bookItem) {

        // Same walk as the model's buildUnitList, but it fills the reused unitBeans field and
        // unitState instead of a local list and selectedUnitIndex.
        PrimaryUnit defaultUnit = null;
        int position = 0;
        unitBeans.clear();
        List<PrimaryModule> modules = bookItem.mModules;
        if (null != modules && modules.size() > 0) { // modules exist
            for (PrimaryModule module : modules) {

                List<PrimaryUnit> units = module.getUnits();
                if (null == units) {
                    continue;
                }
                for (int i = 0; i < units.size(); i++) {

                    PrimaryUnit unit = units.get(i);
                    if (unit.isDefault()) {
                        // unitBeans.size() is this unit's index in the flat list. The last default
                        // unit sets position, while defaultUnit keeps the first one found.
                        position = unitBeans.size();
                        if (null == defaultUnit) {
                            defaultUnit = unit;
                        }
                    }

                    List<TeacherHomeworkUnitSubItemBean> subItems = new ArrayList<>();
                    if (null != unit.getSections()) {
                        for (PrimarySection section : unit.getSections()) {
                            subItems.add(new TeacherHomeworkUnitSubItemBean(section.getmSectionId(), section.getmCname(), section
                                    .isDefault()));
                        }
                    }
                    String unitName = unit.getmCname();
                    // Only the default unit, else the first unit built, decides unitState.
                    if (unit == defaultUnit || unitBeans.isEmpty()) {
                        if (subItems.size() > 0) {
                            unitState = STATE_NORMAL;
                        } else {
                            unitState = STATE_EMPTY;
                        }
                    }
                    unitBeans.add(new TeacherHomeworkUnitBean(unit.getmUnitId(), unitName, unit.isDefault(), subItems));
                }
            }
            // Used only when no unit is marked default. It takes the first unit of the first
            // module that has any units.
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
                        position = i;
                        if (null == defaultUnit) {
                            defaultUnit = unit;
                        }
                    }
                    List<TeacherHomeworkUnitSubItemBean> subItems = new ArrayList<>();
                    if (null != unit.getSections()) {
                        for (PrimarySection section : unit.getSections()) {
                            subItems.add(new TeacherHomeworkUnitSubItemBean(section.getmSectionId(), section.getmCname(), section
                                    .isDefault()));
                        }
                    }
                    String unitName = unit.getmCname();
                    if (unit == defaultUnit || unitBeans.isEmpty()) {
                        if (subItems.size() > 0) {
                            unitState = STATE_NORMAL;
                        } else {
                            unitState = STATE_NO_SECTION;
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

        // When restoring, the previous intent's postion carries over in place of the default
        // unit's index. Example: a restored position of 4 with the default unit at index 1 gives
        // the new intent postion 4.
        unitIntent = new TeacherHomeworkUnitIntent(unitBeans, restoreSelection ? unitIntent.postion : position);

        return defaultUnit;
    }
}

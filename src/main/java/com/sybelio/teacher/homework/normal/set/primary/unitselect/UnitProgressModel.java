/*
 * Holds the state of the primary unit selection and drives two chained network requests.
 * startLoading sends the default-book request, and BookRequestCallback fills the book, unit and
 * section fields through applyBookItem and applyUnitSections. It then calls requestObjectList,
 * whose ObjectListRequestCallback stores the objectives and calls fillObjectiveMaps. Both
 * callbacks write the package-private fields directly and report to the shared listener by request
 * key. markRestored or markDefaultUnit must be called before the book response arrives to keep a
 * saved position or a preset unit.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import android.os.Bundle;

import com.sybelio.teacher.api.PrimaryGetDefaultBookRequest;
import com.sybelio.teacher.api.PrimaryObjectListRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.PrimaryModule;
import com.sybelio.teacher.bean.PrimarySection;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitIntent;
import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.b.UnitRequestListener;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitProgressModel implements UnitProgressData {
   public static final int STATE_DEFAULT = 0;
   public static final int STATE_SELECTED = 1;
   public static final int STATE_EMPTY = 2;
   /**
    * Receives start, success and error events for both requests. It may be null, and every call
    * site checks it first.
    */
   UnitRequestListener listener;
   PrimaryBookItem bookItem;
   List<TeacherHomeworObjectListBean> objectList;
   private String clazzAndGroupId = "";
   private String subject = "";
   String bookName = "";
   String unitTitle = "";
   int sectionCount = 0;
   String bookId = "";
   String unitId = "";
   private List<TeacherHomeworkUnitProgressBean> unitProgressList;
   /**
    * Comma-separated section ids with no trailing comma, such as "11,12". They are sent with the
    * objective-list request and mirrored into unitIntent.sectionIds.
    */
   String sectionIds;
   String gradeLabel;
   String clazzGroupIds;
   String clazzIds;
   int clazzLevel;
   private String clazzId;
   int termType;
   TeacherHomeworkUnitIntent unitIntent;
   private List<TeacherHomeworkUnitBean> unitBeans;
   private String objectiveText;
   private int sectionMode;
   /**
    * With defaultUnitFlag set, the book response keeps the preset unitId, unitTitle and sections.
    * With restoredFlag set, it keeps the saved sections and reselects the saved position.
    */
   boolean defaultUnitFlag;
   boolean restoredFlag;

   /**
    * The field defaults set first are overwritten from the bundle. clazzLevel falls back to 1 when
    * its key is absent, but termType becomes 0, since getInt without a default returns 0. A
    * missing string key yields null.
    */
   public UnitProgressModel(Bundle bundle) {
      super();
      this.unitProgressList = new ArrayList<TeacherHomeworkUnitProgressBean>();
      this.sectionIds = "";
      this.gradeLabel = "";
      this.clazzGroupIds = "";
      this.clazzIds = "";
      this.clazzLevel = 1;
      this.clazzId = "";
      this.termType = 1;
      this.unitIntent = new TeacherHomeworkUnitIntent();
      this.unitBeans = new ArrayList<TeacherHomeworkUnitBean>();
      this.objectiveText = "";
      this.defaultUnitFlag = false;
      this.restoredFlag = false;
      this.clazzAndGroupId = bundle.getString("key_clazz_and_group_id");
      this.subject = bundle.getString("key_subject");
      this.clazzLevel = bundle.getInt("key_clazz_level", 1);
      this.clazzId = bundle.getString("key_clazz_id");
      this.termType = bundle.getInt("key_term_type");
   }

   @Override
   public void startLoading(UnitRequestListener listener) {
      // The listener must be stored before the request starts, so the callbacks can report back to it.
      this.listener = listener;
      this.requestBookData();
   }

   @Override
   public String getBookName() {
      return this.bookName;
   }

   @Override
   public String getUnitTitle() {
      return this.unitTitle;
   }

   @Override
   public int getSectionCount() {
      return this.sectionCount;
   }

   @Override
   public List<TeacherHomeworkUnitProgressBean> getUnitProgressList() {
      return this.unitProgressList;
   }

   @Override
   public String getObjectiveText() {
      return this.objectiveText;
   }

   /**
    * Serialises subject, book, unit and section ids, plus one entry per key of the store's
    * group-name map. Each entry holds the group id, its name and the class id looked up by the
    * same key, in map iteration order. Any exception is printed, and whatever JSON was built so
    * far is still returned.
    */
   public String buildRequestJson() {
      JSONObject json = new JSONObject();

      try {
         json.put("subject", this.subject);
         json.put("bookId", this.bookId);
         json.put("unitId", this.unitId);
         json.put("key_section_id", this.sectionIds);
         Map<Long, String> groupNames = HomeworkDataStore.getInstance().getGroupNames();
         Map<Long, Long> groupClazzIds = HomeworkDataStore
            .getInstance().getGroupClazzIds();
         JSONArray array = new JSONArray();
         Iterator<?> iterator = groupNames.keySet().iterator();

         while (iterator.hasNext()) {
            Long groupId = (Long)iterator.next();
            JSONObject item = new JSONObject();
            item.put("id", groupId);
            item.put("name", groupNames.get(groupId));
            item.put("clazz_id", groupClazzIds.get(groupId));
            array.put(item);
         }

         json.put("clazzGroupIds", array);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return json.toString();
   }

   @Override
   public String getProgressTitle() {
      return "\u5355\u5143\u8fdb\u5ea6";
   }

   @Override
   public Object getObjectList() {
      return this.objectList;
   }

   @Override
   public String getGradeLabel() {
      return this.gradeLabel;
   }

   @Override
   public String getClazzIds() {
      return this.clazzIds;
   }

   @Override
   public String getClazzGroupIds() {
      return this.clazzGroupIds;
   }

   @Override
   public String getClazzAndGroupId() {
      return this.clazzAndGroupId;
   }

   @Override
   public String getClazzId() {
      return this.clazzId;
   }

   @Override
   public int getTermType() {
      return this.termType;
   }

   @Override
   public String getSubject() {
      return this.subject;
   }

   @Override
   public String getBookId() {
      return this.bookId;
   }

   @Override
   public int getClazzLevel() {
      return this.clazzLevel;
   }

   @Override
   public String getUnitSummary() {
      return "";
   }

   public TeacherHomeworkUnitIntent getUnitIntent() {
      return this.unitIntent;
   }

   public PrimaryBookItem getBookItem() {
      return this.bookItem;
   }

   public String getUnitId() {
      return this.unitId;
   }

   /**
    * Returns sectionMode, which stays 0 until applyBookItem sets it to 0, 1 or 2.
    */
   public int getUnitMode() {
      return this.sectionMode;
   }

   public String getSectionIds() {
      return this.sectionIds;
   }

   /**
    * sectionCount counts the comma-separated parts, so "3,7,9" gives 3.
    */
   public void setSectionIds(String sectionIds) {
      this.sectionIds = sectionIds;
      if (this.unitIntent == null) {
         this.unitIntent = new TeacherHomeworkUnitIntent();
      }

      this.unitIntent.sectionIds = sectionIds;
      this.sectionCount = sectionIds.split("\\,").length;
   }

   /**
    * The position is recorded in unitIntent even when it is out of range. Only an in-range,
    * non-null entry replaces unitId and unitTitle. Before applyBookItem fills unitBeans, every
    * position is out of range.
    */
   public void selectUnit(int postion) {
      this.unitIntent.postion = postion;
      if (postion < 0 || postion >= this.unitBeans.size()) {
         return;
      }

      TeacherHomeworkUnitBean item = this.unitBeans.get(postion);
      if (item == null) {
         return;
      }

      this.unitId = item.id;
      this.unitTitle = item.title;
   }

   public void markRestored() {
      this.restoredFlag = true;
   }

   public void markDefaultUnit() {
      this.defaultUnitFlag = true;
   }

   public void setUnitTitle(String title) {
      this.unitTitle = title;
   }

   public void setUnitId(String unitId) {
      this.unitId = unitId;
   }

   /**
    * The listener is told before dispatch. The request still goes out when no listener is set.
    */
   private void requestBookData() {
      if (this.listener != null) {
         this.listener.onRequestStart("primary_request_default_book_api");
      }

      // The callback keeps this model and writes its fields directly when the response arrives.
      TeacherApiDispatcher.dispatch(new PrimaryGetDefaultBookRequest(this.clazzAndGroupId, this.subject), new BookRequestCallback(this));
   }

   /**
    * Rebuilds unitBeans from either the module list or the flat unit list, and returns the first
    * unit flagged default. If none is flagged, it returns the first unit. defaultUnitIndex ends as
    * the index of the last flagged unit in unitBeans. sectionMode reflects only the unit
    * returned: 0 with sections, else 2 for modules or 1 for flat units.
    */
   PrimaryUnit applyBookItem(PrimaryBookItem item) {
      PrimaryUnit defaultUnit = null;
      int defaultUnitIndex = 0;
      // Cleared first so that a repeated book response rebuilds the list instead of appending to
      // it.
      this.unitBeans.clear();
      List<PrimaryModule> modules = item.mModules;
      List<PrimaryUnit> units;
      if (modules != null && modules.size() > 0) {
         for (Iterator<PrimaryModule> moduleIterator = modules.iterator(); moduleIterator.hasNext(); ) {
            PrimaryModule module = moduleIterator.next();
            units = module.getUnits();
            if (units == null) {
               continue;
            }

            for (int index = 0; index < units.size(); ++index) {
               PrimaryUnit unit = units.get(index);
               if (unit.isDefault()) {
                  // For example, flagged units at positions 2 and 5 leave the index at 5, while
                  // defaultUnit stays the unit at 2.
                  defaultUnitIndex = this.unitBeans.size();
                  if (defaultUnit == null) {
                     defaultUnit = unit;
                  }
               }

               List<TeacherHomeworkUnitSubItemBean> sectionList = new ArrayList<TeacherHomeworkUnitSubItemBean>();
               if (unit.getSections() != null) {
                  Iterator<PrimarySection> sectionIterator = unit
                     .getSections().iterator();

                  while (sectionIterator.hasNext()) {
                     PrimarySection section = sectionIterator.next();
                     sectionList.add(new TeacherHomeworkUnitSubItemBean(
                        section.getmSectionId(),
                        section.getmCname(),
                        section.isDefault()));
                  }
               }

               String title = unit.getmCname();
               // Only the default unit, else the first unit built, decides sectionMode.
               if (unit == defaultUnit || this.unitBeans.isEmpty()) {
                  if (sectionList.size() > 0) {
                     this.sectionMode = 0;
                  } else {
                     this.sectionMode = 2;
                  }
               }

               this.unitBeans.add(new TeacherHomeworkUnitBean(unit.getmUnitId(), title, unit.isDefault(), sectionList));
            }
         }

         // Fallback when no unit is flagged: take the first unit of the first module that has any.
         // The loop condition stops as soon as one is found.
         for (int index = 0; defaultUnit == null && index < modules.size(); ++index) {
            units = modules.get(index).getUnits();
            if (units != null && units.size() > 0) {
               defaultUnit = units.get(0);
            }
         }
      } else {
         units = item.mUnits;
         if (units != null && units.size() > 0) {
            for(int index = 0; index < units.size(); ++index) {
               PrimaryUnit unit = units.get(index);
               if (unit.isDefault()) {
                  // The index into mUnits matches the unitBeans position, because every flat unit
                  // is added in order.
                  defaultUnitIndex = index;
                  if (defaultUnit == null) {
                     defaultUnit = unit;
                  }
               }

               List<TeacherHomeworkUnitSubItemBean> sectionList = new ArrayList<TeacherHomeworkUnitSubItemBean>();
               if (unit.getSections() != null) {
                  Iterator<PrimarySection> sectionIterator = unit
                     .getSections().iterator();

                  while (sectionIterator.hasNext()) {
                     PrimarySection section = sectionIterator.next();
                     sectionList.add(new TeacherHomeworkUnitSubItemBean(
                        section.getmSectionId(),
                        section.getmCname(),
                        section.isDefault()));
                  }
               }

               String title = unit.getmCname();
               if (unit == defaultUnit || this.unitBeans.isEmpty()) {
                  if (sectionList.size() > 0) {
                     this.sectionMode = 0;
                  } else {
                     this.sectionMode = 1;
                  }
               }

               this.unitBeans.add(new TeacherHomeworkUnitBean(unit.getmUnitId(), title, unit.isDefault(), sectionList));
            }

            // Fallback for flat units: with nothing flagged, the first unit becomes the default.
            if (defaultUnit == null) {
               defaultUnit = units.get(0);
            }
         }
      }

      // unitIntent is replaced, so it loses its earlier sectionIds until they are copied in again.
      // A restored position survives because it is read from the old intent before the
      // replacement.
      this.unitIntent = new TeacherHomeworkUnitIntent(this.unitBeans,
         this.restoredFlag ? this.unitIntent.postion : defaultUnitIndex);
      return defaultUnit;
   }

   /**
    * Builds sectionIds from the unit's default sections and returns their count. For example,
    * sections 4 (default), 5 and 6 (default) give "4,6" and 2. The fallback below also flips
    * isDefault on the section objects themselves. A null unit returns 0 and leaves sectionIds
    * untouched. A unit with no section list sets sectionIds to the empty string.
    */
   int applyUnitSections(PrimaryUnit unit) {
      StringBuffer buffer = new StringBuffer("");
      int sectionCount = 0;
      if (unit != null) {
         List<PrimarySection> sections = unit.getSections();
         if (sections != null) {
            Iterator<PrimarySection> iterator = sections.iterator();

            while (iterator.hasNext()) {
               PrimarySection section = iterator.next();
               if (section.isDefault()) {
                  ++sectionCount;
                  buffer.append(section.getmSectionId()).append(",");
               }
            }

            // No section marked as default: select all of them
            if (sectionCount == 0) {
               sectionCount = sections.size();
               iterator = sections.iterator();

               while (iterator.hasNext()) {
                  PrimarySection section = iterator.next();
                  section.setIsDefault(true);
                  buffer.append(section.getmSectionId()).append(",");
               }
            }
         }

         this.sectionIds = buffer.toString();
         // Strips the trailing comma added after each id, so "4,6," becomes "4,6".
         if (!StringUtils.isEmpty(this.sectionIds)) {
            this.sectionIds = this.sectionIds.substring(0, this.sectionIds.length() - 1);
         }

         this.unitIntent.sectionIds = this.sectionIds;
      }

      return sectionCount;
   }

   /**
    * Sends the current bookId, unitId and sectionIds. BookRequestCallback calls this after setting
    * them. A later call picks up changes from selectUnit, setUnitId or setSectionIds.
    */
   public void requestObjectList() {
      if (this.listener != null) {
         this.listener.onRequestStart("primary_request_objectlist_api");
      }

      TeacherApiDispatcher.dispatch(
         new PrimaryObjectListRequest(this.bookId, this.unitId, this.sectionIds, this.subject),
         new ObjectListRequestCallback(this));
   }

   /**
    * Registers each objective item's type in the shared store maps. An existing per-type map is
    * kept, and a missing one is created empty. The display name is overwritten each time, so the
    * last item of a repeated type wins. objectList is iterated without a null check, and
    * objectives with no item list are skipped.
    */
   final void fillObjectiveMaps() {
      Map<String, String> typeNames = HomeworkDataStore.getInstance().getTypeNames();
      Map<String, Map<String, JSONObject>> typeObjectMap = HomeworkDataStore
         .getInstance().getTypeObjectMap();
      Iterator<TeacherHomeworObjectListBean> objectiveIterator = this.objectList.iterator();

      while (objectiveIterator.hasNext()) {
         Map<String, JSONObject> objectMap = null;
         TeacherHomeworObjectListBean objective = objectiveIterator.next();
         if (objective.mObjectListItems == null) {
            continue;
         }

         for (TeacherHomeworkObjectListItemBean item : objective.mObjectListItems) {
            objectMap = typeObjectMap.get(item.type);
            if (objectMap == null) {
               objectMap = new LinkedHashMap<String, JSONObject>();
            }

            typeObjectMap.put(item.type, objectMap);
            typeNames.put(item.type, item.typeName);
         }
      }
   }

   /**
    * Joins objective names with commas and no trailing comma, so two objectives A and B give
    * "A,B". A null or empty list returns the empty string.
    */
   public String joinObjectiveNames() {
      StringBuffer buffer = new StringBuffer();
      if (this.objectList != null) {
         Iterator<TeacherHomeworObjectListBean> listIterator = objectList.iterator();

         while (listIterator.hasNext()) {
            TeacherHomeworObjectListBean item = listIterator.next();
            buffer.append(item.objectiveName).append(",");
         }
      }

      String result = buffer.toString();
      if (buffer.length() > 0) {
         result = result.substring(0, result.length() - 1);
      }

      return result;
   }
}

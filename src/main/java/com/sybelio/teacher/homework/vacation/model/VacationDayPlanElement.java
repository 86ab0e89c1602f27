/*
 * Converts day-plan element records into display elements whose title, summary, picture, levels
 * and topics are filled differently by objective type. Reading and interesting-picture elements
 * take their text from the attached reading data, and mental elements show a question count. All
 * other elements use the unit, emphasis and topic text. Practices nested in each record are
 * converted through VacationContentItem. As in the other models, fromList is called on the shared
 * instance and builds new objects on each call.
 */
package com.sybelio.teacher.homework.vacation.model;

import com.sybelio.teacher.bean.PrimaryTeacherVacationDayPlanElementItem;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VacationDayPlanElement<T> implements Serializable {

    public static final String TYPE_MENTAL = "MENTAL";
    public static final String TYPE_READING = "READING";
    public static final String TYPE_INTERESTING_PICTURE = "INTERESTING_PICTURE";

    private static VacationDayPlanElement sharedInstance = new VacationDayPlanElement();
    public String levels;
    public String topics;
    public String title;
    public String picUrl;
    public String summary;
    public String name;
    public String objectiveConfigType;
    /**
     * Stays null unless the source record has at least one practice.
     */
    public ArrayList<VacationContentItem> practices;
    public static VacationDayPlanElement getInstance() {
        return sharedInstance;
    }

    public ArrayList<VacationDayPlanElement> fromList(ArrayList<T> results) {
        ArrayList<VacationDayPlanElement> list = new ArrayList<VacationDayPlanElement>();
        // Null or empty input gives an empty list. Conversion happens only when the first element
        // is a PrimaryTeacherVacationDayPlanElementItem, and every element is then cast to that
        // type.
        if (results != null && results.size() > 0) {
            if (results.get(0) instanceof PrimaryTeacherVacationDayPlanElementItem) {
                int size = results.size();
                for (int i = 0; i < size; i++) {
                    VacationDayPlanElement element = new VacationDayPlanElement();
                    PrimaryTeacherVacationDayPlanElementItem item = (PrimaryTeacherVacationDayPlanElementItem) results
                            .get(i);
                    element.objectiveConfigType = item.objectiveConfigType;
                    element.name = item.name;
                    // Reading types without reading data fall through to the generic branch
                    if (StringUtils.isEqual(item.objectiveConfigType, TYPE_READING) && item.reading != null) {
                        element.title = item.reading.name;
                        element.summary = item.reading.series;
                        element.picUrl = item.reading.picUrl;
                        if (item.reading.clazzLevels != null) {
                            StringBuffer clazzLevels = new StringBuffer();
                            // Level 1 maps to 低年级, 2 to 中年级, and any other value to 高年级, each
                            // followed by a comma. For example, levels [1, 3] build "低年级,高年级,"
                            // before the trim below.
                            for (int clazzLevel : item.reading.clazzLevels) {
                                if (clazzLevel == 1) {
                                    clazzLevels.append("低年级,");
                                } else if (clazzLevel == 2) {
                                    clazzLevels.append("中年级,");
                                } else {
                                    clazzLevels.append("高年级,");
                                }
                            }
                            // The length check keeps an empty level array from trimming an empty
                            // buffer; in that case levels stays null.
                            if (clazzLevels.length() > 0) {
                                element.levels = clazzLevels.substring(0,
                                        clazzLevels.length() - 1);
                            }
                        }
                        if (item.reading.topics != null) {
                            StringBuffer topic = new StringBuffer();
                            for (String t : item.reading.topics) {
                                topic.append(t).append(",");
                            }
                            // Drops the trailing comma, e.g. topics "a" and "b" give "a,b"; an
                            // empty topic list leaves topics null.
                            if (topic.length() > 0) {
                                element.topics = topic.substring(0, topic.length() - 1);
                            }
                        }
                    } else if (StringUtils.isEqual(item.objectiveConfigType, TYPE_INTERESTING_PICTURE)
                            && item.reading != null) {
                        element.title = item.reading.name;
                        // The summary reads 共N题 from the reading's question count, e.g. a count of
                        // 12 gives "共12题".
                        element.summary = "共".concat(String.valueOf(item.reading.questionCount))
                                .concat("题");
                        element.picUrl = item.reading.picUrl;
                    } else if (StringUtils.isEqual(item.objectiveConfigType, TYPE_MENTAL)) {
                        element.summary = item.unitDesc;
                        // Mental elements put the count in the title instead, built from the
                        // record's own questionCount rather than from reading data.
                        element.title = "共".concat(String.valueOf(item.questionCount)).concat("题");
                    } else {
                        element.summary = item.unitDesc;
                        element.topics = item.emphasisDesc;
                        element.title = item.topic;
                    }
                    if (item.practices != null && item.practices.size() > 0) {
                        element.practices = VacationContentItem.getInstance().fromList(
                                item.practices);
                    }
                    list.add(element);
                }
            }
        }
        return list;
    }
}

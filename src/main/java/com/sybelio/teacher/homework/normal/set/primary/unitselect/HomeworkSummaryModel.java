/*
 * Builds the cart summary texts for the homework being assigned from group and type summaries held
 * in the HomeworkDataStore singleton. loadData must run before the getters, which only return
 * cached results. It first computes count and time ranges across all groups and writes several of
 * them back into the store. It then builds a label list and an item list from the type summaries.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.teacher.bean.TeacherHomeworkGroupBean;
import com.sybelio.teacher.bean.TeacherHomeworkTypeAndQuestionBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.b.CartSummaryData;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeworkSummaryModel implements CartSummaryData {
    /**
     * Both texts are null until loadData first runs. After that they are empty strings when the
     * store has no groups.
     */
    private String selectedText;
    private String estimatedText;
    private List<String> unitLabels = new ArrayList<>();
    private List<CartSummaryData.TypeItem> unitItems = new ArrayList<>();

    @Override
    public void loadData() {
        this.fillGroupSummary();
        this.unitLabels = this.buildTypeLabels();
        this.unitItems = this.buildTypeItems();
    }

    @Override
    public String getSelectedCountText() {
        return this.selectedText;
    }

    @Override
    public List<String> getTypeLabels() {
        return this.unitLabels;
    }

    @Override
    public String getEstimatedTimeText() {
        return this.estimatedText;
    }

    /**
     * The store's reviewTermId is set by ObjectListRequestCallback to the response domain followed
     * by its preview URL.
     */
    @Override
    public String getPreviewUrl() {
        return HomeworkDataStore.getInstance().getReviewTermId();
    }

    @Override
    public List<CartSummaryData.TypeItem> getTypeItems() {
        return this.unitItems;
    }

    /**
     * Starts min and max from the first group, so the else-if never misses a value. For example,
     * nums 5, 8 and 5 give a range of 5~8 after the fixed prefix, followed by the question unit.
     * If every num is equal, a single number is shown instead.
     */
    private void fillGroupSummary() {
        this.selectedText = "";
        this.estimatedText = "";
        List<TeacherHomeworkGroupBean> groupBeans = HomeworkDataStore
                .getInstance().getGroupSummaries();
        if (groupBeans != null && groupBeans.size() > 0) {
            int maxNum = groupBeans.get(0).num;
            int minNum = groupBeans.get(0).num;
            int maxSeconds = groupBeans.get(0).seconds;
            int minSeconds = groupBeans.get(0).seconds;

            for (TeacherHomeworkGroupBean item : groupBeans) {
                if (item.num > maxNum) {
                    maxNum = item.num;
                } else if (item.num < minNum) {
                    minNum = item.num;
                }

                if (item.seconds > maxSeconds) {
                    maxSeconds = item.seconds;
                } else if (item.seconds < minSeconds) {
                    minSeconds = item.seconds;
                }
            }

            String questionUnit = HomeworkDataStore.getInstance().getQuestionUnit();
            // The same text, wrapped in parentheses, is also stored through setAssignmentId for
            // other readers of the store.
            if (minNum == maxNum) {
                this.selectedText = "\u5df2\u9009" + maxNum + questionUnit;
                HomeworkDataStore.getInstance().setAssignmentId("(\u5df2\u9009"
                        + maxNum + questionUnit + ")");
            } else if (minNum < maxNum) {
                this.selectedText = "\u5df2\u9009" + minNum + "~" + maxNum
                        + questionUnit;
                HomeworkDataStore.getInstance().setAssignmentId("(\u5df2\u9009"
                        + minNum + "~" + maxNum + questionUnit + ")");
            }

            // Each bound is rounded up to whole minutes separately. For example, 61 and 150
            // seconds become 2~3, and 30 seconds alone becomes 1.
            if (minSeconds == maxSeconds) {
                this.estimatedText = "\u9884\u8ba1"
                        + (int) Math.ceil(maxSeconds / 60.0F)
                        + "\u5206\u949f\u5b8c\u6210";
            } else if (minSeconds < maxSeconds) {
                this.estimatedText = "\u9884\u8ba1"
                        + (int) Math.ceil(minSeconds / 60.0F)
                        + "~"
                        + (int) Math.ceil(maxSeconds / 60.0F)
                        + "\u5206\u949f\u5b8c\u6210";
            }

            // The estimate text is stored through setTeacherId, and the longest time in seconds
            // through setLastUpdateTime.
            HomeworkDataStore.getInstance().setTeacherId(this.estimatedText);
            HomeworkDataStore.getInstance().setLastUpdateTime((long) maxSeconds);
        } else {
            // With no groups, the assignment and teacher id entries are cleared, but
            // lastUpdateTime keeps its earlier value.
            HomeworkDataStore.getInstance().setAssignmentId("");
            HomeworkDataStore.getInstance().setTeacherId("");
        }
    }

    /**
     * Each named type yields a label of the form name, space, then the count in parentheses.
     * Group-level types use group_cnt with a fixed suffix. All other types use question_cnt with
     * the store's question unit, so name A with 3 questions in unit U gives "A (3U)". Null or
     * unnamed entries are skipped.
     */
    private List<String> buildTypeLabels() {
        List<TeacherHomeworkTypeAndQuestionBean> types = HomeworkDataStore
                .getInstance().getTypeSummaries();
        List<String> labels = new ArrayList<>();
        if (types != null) {
            Iterator<TeacherHomeworkTypeAndQuestionBean> typeIterator = types.iterator();

            while (typeIterator.hasNext()) {
                TeacherHomeworkTypeAndQuestionBean item = typeIterator.next();
                if (item != null && !StringUtils.isEmpty(item.name)) {
                    StringBuffer buffer = new StringBuffer(item.name);
                    buffer.append(" ").append("(");
                    if (StringUtils.isEqual(item.homeworkLevel, "group")) {
                        // A count of zero or below skips the type entirely, since continue
                        // bypasses the add even though the buffer was started.
                        if (item.group_cnt <= 0) {
                            continue;
                        }

                        buffer.append(item.group_cnt + "\u4e2a\u73ed");
                    } else {
                        if (item.question_cnt <= 0) {
                            continue;
                        }

                        buffer.append(item.question_cnt + HomeworkDataStore
                                .getInstance().getQuestionUnit());
                    }

                    labels.add(buffer.append(")").toString());
                }
            }
        }

        return labels;
    }

    /**
     * Uses the same filtering as buildTypeLabels, but keeps the name and the count text in
     * separate fields. Non-group counts use each item's own unitInfo rather than the store's
     * question unit.
     */
    private List<CartSummaryData.TypeItem> buildTypeItems() {
        List<TeacherHomeworkTypeAndQuestionBean> types = HomeworkDataStore
                .getInstance().getTypeSummaries();
        List<CartSummaryData.TypeItem> items = new ArrayList<>();
        if (types != null) {
            Iterator<TeacherHomeworkTypeAndQuestionBean> typeIterator = types.iterator();

            while (typeIterator.hasNext()) {
                TeacherHomeworkTypeAndQuestionBean item = typeIterator.next();
                if (item != null && !StringUtils.isEmpty(item.name)) {
                    CartSummaryData.TypeItem unitItem = new CartSummaryData.TypeItem();
                    unitItem.name = item.name;
                    StringBuffer buffer = new StringBuffer();
                    if (StringUtils.isEqual(item.homeworkLevel, "group")) {
                        if (item.group_cnt <= 0) {
                            continue;
                        }

                        buffer.append(item.group_cnt).append("\u4e2a\u73ed");
                    } else {
                        if (item.question_cnt <= 0) {
                            continue;
                        }

                        buffer.append(item.question_cnt).append(item.unitInfo);
                    }

                    unitItem.countText = buffer.toString();
                    items.add(unitItem);
                }
            }
        }

        return items;
    }
}

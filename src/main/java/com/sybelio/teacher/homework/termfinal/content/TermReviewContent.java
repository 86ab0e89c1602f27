/*
 * Loads the content options of a term review and turns the teacher's choices into requests and
 * into changes to the shared homework store. loadContent sends termId, classId, bookId and
 * homeworkId, and TermReviewContentLoadCallback puts the answer into contentBean. Every selection
 * method works on that bean, so each one does nothing or returns an empty result while it is null.
 * The day, group and content-type choices go back together in saveContentSelection. Question
 * packages are added to or removed from HomeworkDataStore one at a time, and syncPackageSelection
 * marks packages from what the store holds.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.teacher.api.PrimaryTermViewContentRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TermReviewBasicAssignRequest;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentBean;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentPackage;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentQuestion;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewGroupStatus;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkContent;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkDay;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermReviewContent {
    private String termId;
    private String classId;
    private String bookId;
    private String homeworkId;
    /**
     * Package-private so the load callback can set it; null until a load returns a
     * TermReviewContentResponse.
     */
    TermReviewContentBean contentBean;

    public void loadContent(RequestListener listener) {
        PrimaryTermViewContentRequest contentRequest = new PrimaryTermViewContentRequest(termId, classId, bookId, homeworkId);
        TeacherApiDispatcher.dispatch(contentRequest, new TermReviewContentLoadCallback(this, listener));
    }

    public void saveContentSelection(RequestListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("bookId", bookId);
            // With no day selected, getSelectedDay gives -1 and the method returns without sending
            // anything or calling the listener.
            int day = getSelectedDay();
            if (day != -1) {
                json.put("homeworkDays", day);
                json.put("groupIds", getSelectedGroupIds());
                json.put("contentTypes", getSelectedContentTypes());

                TermReviewBasicAssignRequest assignRequest = new TermReviewBasicAssignRequest(homeworkId, json.toString());
                TeacherApiDispatcher.dispatch(assignRequest, new TermReviewContentSaveCallback(this, listener));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public TermReviewContentBean getContentBean() {
        return contentBean;
    }

    /**
     * Returns the day value of the first entry marked selected, not its index; selectDay keeps at
     * most one marked. -1 means there is no bean, no day list or no selection.
     */
    public int getSelectedDay() {
        if (contentBean != null && contentBean.basic != null && contentBean.basic.homeworkDays != null) {
            int len = contentBean.basic.homeworkDays.size();
            for (int i = 0; i < len; i++) {
                TermReviewHomeworkDay day = contentBean.basic.homeworkDays.get(i);
                if (day.isSelect) {
                    return day.day;
                }
            }
        }
        return -1;
    }

    public String getSelectedGroupIds() {
        if (contentBean != null && contentBean.basic != null && contentBean.basic.groupStatus != null) {
            // Each selected id is followed by a comma and the last comma is cut off, so selected
            // groups 3 and 7 give "3,7"; no selection gives "".
            StringBuffer sb = new StringBuffer("");
            int len = contentBean.basic.groupStatus.size();
            for (int i = 0; i < len; i++) {
                TermReviewGroupStatus group = contentBean.basic.groupStatus.get(i);
                if (group.isSelect) {
                    sb.append(group.groupId).append(",");
                }
            }
            if (sb.length() > 0) {
                return sb.substring(0, sb.length() - 1);
            }
        }
        return "";
    }

    /**
     * True as soon as any group is marked; false while the bean or its group list is missing.
     */
    public boolean hasSelectedGroup() {
        if (contentBean != null && contentBean.basic != null &&
                contentBean.basic.groupStatus != null) {
            int len = contentBean.basic.groupStatus.size();
            for (int i = 0; i < len; i++) {
                if (contentBean.basic.groupStatus.get(i).isSelect) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasSelectedContent() {
        if (contentBean != null && contentBean.basic != null &&
                contentBean.basic.homeworkContent != null) {
            int len = contentBean.basic.homeworkContent.size();
            for (int i = 0; i < len; i++) {
                if (contentBean.basic.homeworkContent.get(i).isSelect) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the contentType of each marked entry in list order; the result is an empty array,
     * not null, when nothing is marked or the bean is missing.
     */
    public JSONArray getSelectedContentTypes() {
        JSONArray arr = new JSONArray();
        if (contentBean != null && contentBean.basic != null &&
                contentBean.basic.homeworkContent != null) {
            int len = contentBean.basic.homeworkContent.size();
            for (int i = 0; i < len; i++) {
                TermReviewHomeworkContent content = contentBean.basic.homeworkContent.get(i);
                if (content.isSelect) {
                    arr.put(content.contentType);
                }
            }
        }
        return arr;
    }

    /**
     * Flips one entry, so a second call on the same index undoes the first; an index at or past
     * the end is ignored.
     */
    public void toggleContent(int index) {
        if (contentBean != null && contentBean.basic != null &&
                contentBean.basic.homeworkContent != null && index < contentBean.basic.homeworkContent.size()) {
            TermReviewHomeworkContent content = contentBean.basic.homeworkContent.get(index);
            content.isSelect = !content.isSelect;
        }
    }

    /**
     * Marks the entry at index and unmarks all others; with days [3,5,7] and index 1, only the
     * day-5 entry stays marked. An index at or past the end leaves the marks unchanged.
     */
    public void selectDay(int index) {
        if (contentBean != null && contentBean.basic != null && contentBean.basic.homeworkDays != null
                && index < contentBean.basic.homeworkDays.size()) {
            int len = contentBean.basic.homeworkDays.size();
            for (int i = 0; i < len; i++) {
                TermReviewHomeworkDay day = contentBean.basic.homeworkDays.get(i);
                day.isSelect = index == i;
            }
        }
    }

    /**
     * Logs the package click with homeworkId and the package id, then hands the package's
     * questions as JSON to HomeworkDataStore to be added; an index outside the package list does
     * nothing.
     */
    public void addPackageQuestions(int packageIndex) {
        if (packageIndex >= 0 && contentBean != null && contentBean.packages != null
                && packageIndex < contentBean.packages.size()) {
            TermReviewContentPackage pkg = contentBean.packages.get(packageIndex);
            StatisticsHelper.logWithArgs("m_4TLJCxX7", "packagelist_select_click", new String[]{homeworkId, pkg.id});
            JSONObject json = buildPackageJson(pkg);
            HomeworkDataStore.getInstance().loadHomeworkAndNotify(json.toString());
        }
    }

    /**
     * Sends the same JSON as addPackageQuestions to HomeworkDataStore for removal; unlike adding,
     * nothing is logged.
     */
    public void removePackageQuestions(int packageIndex) {
        if (packageIndex >= 0 && contentBean != null && contentBean.packages != null
                && packageIndex < contentBean.packages.size()) {
            TermReviewContentPackage pkg = contentBean.packages.get(packageIndex);
            JSONObject json = buildPackageJson(pkg);
            HomeworkDataStore.getInstance().removeQuestionBeanAndNotify(json.toString());
        }
    }

    /**
     * Recomputes isSelect for every package from the question ids that HomeworkDataStore holds for
     * the package's objectiveConfigType.
     */
    public void syncPackageSelection() {
        if (contentBean != null && contentBean.packages != null) {
            for (TermReviewContentPackage pkg : contentBean.packages) {
                ArrayList<String> ids = HomeworkDataStore.getInstance().getQuestionIds(pkg.objectiveConfigType);
                // a package counts as selected only when every one of its questions is stored
                int selectCount = 0;
                for (TermReviewContentQuestion question : pkg.questions) {
                    for (String id : ids) {
                        if (StringUtils.isStringEquals(question.id, id)) {
                            selectCount++;
                            // Each stored id is removed after one match so it cannot count twice,
                            // and break leaves the inner loop right after the removal. With
                            // questions q1, q1 and one stored q1, the count is 1 of 2, so the
                            // package is not selected.
                            ids.remove(id);
                            break;
                        }
                    }
                }
                // A package with no questions gets 0 == 0 and so counts as selected.
                pkg.isSelect = selectCount == pkg.questions.size();
            }
        }
    }

    /**
     * Produces an object with type, name, keyName "questions" and a content array holding one
     * object per question, each tagged with the package id as questionBoxId; as a side effect it
     * records the type's name in HomeworkDataStore.
     */
    public JSONObject buildPackageJson(TermReviewContentPackage pkg) {
        JSONObject json = new JSONObject();
        try {
            // 生成新包传的json数据
            json.put("type", pkg.objectiveConfigType);
            json.put("name", pkg.typeName);
            //题目
            json.put("keyName", "questions");
            JSONArray questionArr = new JSONArray();
            for (TermReviewContentQuestion question : pkg.questions) {
                JSONObject questionObj = new JSONObject();
                // The book goes back as the JSON object it came as, not as a quoted string.
                if (question.book != null) {
                    questionObj.put("book", new JSONObject(JsonUtils.getGson().toJson(question.book)));
                }
                questionObj.put("questionId", question.id);
                questionObj.put("questionBoxId", pkg.id);
                questionObj.put("seconds", question.seconds);
                questionObj.put("questionType", question.questionType);
                questionObj.put("difficultyName", question.difficultyName);
                questionObj.put("sourceType", question.sourceType);
                questionArr.put(questionObj);
            }
            json.put("content", questionArr);
            HomeworkDataStore.getInstance().saveTypeName(pkg.objectiveConfigType, pkg.typeName);
        } catch (Exception e) {
        }
        return json;
    }
}

/*
 * Gson model of a homework check response: a success flag, result text, an uncorrected count,
 * error proportions and a list of items. Each item can nest units, lessons and score tabs, reading
 * tabs with question-box tabs, per-question stats, per-student calculation rows and further items.
 * A Gson built with excludeFieldsWithoutExposeAnnotation reads only the @Expose fields and leaves
 * the rest at their Java defaults. Every class except CalculationStudent is a non-static inner
 * class, so Java serialization of one of them also writes the enclosing HomeworkCheckResponse,
 * which is Serializable.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkCheckResponse implements Serializable {
    /**
     * Read from the singular statisticsError key. An instance created with new starts with an
     * empty list here, so iterating it needs no null check.
     */
    @Expose
    @SerializedName("statisticsError")
    public List<Proportion> statisticsErrors = new ArrayList<>();

    @Expose
    @SerializedName("success")
    public boolean success;
    @Expose
    @SerializedName("result")
    public String result;
    /**
     * Arrives as a string, unlike the int unCorrect on each item, so numeric use needs parsing
     * first.
     */
    @Expose
    @SerializedName("unCorrectNum")
    public String unCorrectNum;
    @Expose
    @SerializedName("showCorrect")
    public boolean showCorrect;

    /**
     * Top-level entries read from the data key; any of them may hold further HomeworkItem2 entries
     * in subTypes.
     */
    @Expose
    @SerializedName("data")
    public List<HomeworkItem2> items = new ArrayList<>();

    public class Proportion implements Serializable {
        @Expose
        @SerializedName("proportion")
        public String proportion;
        @Expose
        @SerializedName("desc")
        public String desc;
    }

    /**
     * For an instance created with new, units, questions, tabs and calculationStudents start
     * empty, while subTypes has no initializer and stays null unless its key is present.
     */
    public class HomeworkItem2 implements Serializable {
        @Expose
        @SerializedName("type")
        public String type;
        @SerializedName("subContent")
        public String subContent;
        @SerializedName("title")
        public String title;
        @SerializedName("showScore")
        public boolean showScore;
        @Expose
        @SerializedName("typeName")
        public String typeName;
        @Expose
        @SerializedName("hasFinishUser")
        public boolean hasFinishUser;
        @SerializedName("finishedUserCount")
        public int finishedUserCount;
        @Expose
        @SerializedName("units")
        public List<UnitInfo> units = new ArrayList<>();
        @Expose
        @SerializedName("showUrl")
        public boolean showUrl;
        @Expose
        @SerializedName("url")
        public String url;
        /**
         * These are ints. JsonReader.nextInt accepts 3 or "3", but it throws NumberFormatException
         * on 3.5, which fails the whole parse.
         */
        @Expose
        @SerializedName("tapType")
        public int tapType;
        @Expose
        @SerializedName("averScore")
        public int averScore;
        @Expose
        @SerializedName("averDuration")
        public int averDuration;
        @Expose
        @SerializedName("unCorrect")
        public int unCorrect;
        @Expose
        @SerializedName("correctUrl")
        public String correctUrl;
        @Expose
        @SerializedName("question")
        public ArrayList<Question> questions = new ArrayList<>();
        @Expose
        @SerializedName("tabs")
        public List<ReadingInfo> tabs = new ArrayList<>();
        @Expose
        @SerializedName("calculationStudents")
        public List<CalculationStudent> calculationStudents = new ArrayList<>();
        @SerializedName("showCorrectUrl")
        public boolean showCorrectUrl;
        /**
         * Neither field has annotations. Default Gson still fills them from keys of the same name,
         * while an expose-only Gson skips them and they stay false.
         */
        public boolean expanded = false;
        public boolean selected = false;
        @SerializedName("workBookId")
        public String workBookId;
        @SerializedName("workBookName")
        public String workBookName;
        @SerializedName("homeworkDetail")
        public String homeworkDetail;
        /**
         * Nested entries of the same type, which makes a tree of any depth; null when the types
         * key is absent.
         */
        @SerializedName("types")
        public ArrayList<HomeworkItem2> subTypes;
        @SerializedName("rateContent")
        public String rateContent;
        @SerializedName("showReciteInfo")
        public boolean showReciteInfo;
    }

    /**
     * Top level of the units → lessons → score tabs chain under an item.
     */
    public class UnitInfo implements Serializable {
        @Expose
        @SerializedName("unitId")
        public String unitId;
        @Expose
        @SerializedName("unitName")
        public String unitName;
        @Expose
        @SerializedName("lessons")
        public List<LessonInfo> lessons = new ArrayList<>();
    }

    public class LessonInfo implements Serializable {
        @Expose
        @SerializedName("lessonId")
        public String lessonId;
        @Expose
        @SerializedName("lessonName")
        public String lessonName;
        @Expose
        @SerializedName("tabs")
        public List<ScoreTab> tabs = new ArrayList<>();
    }

    public class ScoreTab implements Serializable {
        @Expose
        @SerializedName("num")
        public int num;
        @Expose
        @SerializedName("averScore")
        public int averScore;
        @Expose
        @SerializedName("categoryId")
        public int categoryId;
        /**
         * Typed Object, so Gson stores whatever the JSON holds: a String, a Double for any number,
         * a Boolean, a List or a map. Check the runtime type before casting.
         */
        @Expose
        @SerializedName("categoryName")
        public Object categoryName;
        @Expose
        @SerializedName("lessonId")
        public String lessonId;
        /**
         * A float here but a double in ReadingInfo, so a value such as 0.1 keeps less precision in
         * this class.
         */
        @Expose
        @SerializedName("totalScore")
        public float totalScore;
        @Expose
        @SerializedName("key")
        public String key;
        @Expose
        @SerializedName("tabName")
        public String tabName;
        @Expose
        @SerializedName("tabValue")
        public String tabValue;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("showUrl")
        public boolean showUrl;
    }

    /**
     * Shares the tab name and value fields with ScoreTab and adds duration totals and a
     * question-box type. The JSON num key fills questionNum here.
     */
    public class ReadingInfo implements Serializable {
        @Expose
        @SerializedName("num")
        public int questionNum;
        @Expose
        @SerializedName("totalDuration")
        public int totalDuration;
        @Expose
        @SerializedName("totalScore")
        public double totalScore;

        @Expose
        @SerializedName("tabName")
        public String tabName;
        @Expose
        @SerializedName("tabValue")
        public String tabValue;
        @Expose
        @SerializedName("averScore")
        public int averScore;
        @Expose
        @SerializedName("averDuration")
        public int averDuration;
        @Expose
        @SerializedName("readingId")
        public String readingId;
        @Expose
        @SerializedName("showUrl")
        public boolean showUrl;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("questionBoxType")
        public String questionBoxType;
        @SerializedName("tabType")
        public String tabType;
        @Expose
        @SerializedName("tabs")
        public List<QuestionBoxTab> tabs = new ArrayList<QuestionBoxTab>();//下一层tab信息
    }

    public class QuestionBoxTab implements Serializable {
        @Expose
        @SerializedName("tabName")
        public String tabName;
        @Expose
        @SerializedName("tabValue")
        public String tabValue;
        @Expose
        @SerializedName("lessonId")
        public String lessonId;
        @Expose
        @SerializedName("questionBoxId")
        public String questionBoxId;
        @Expose
        @SerializedName("showUrl")
        public boolean showUrl;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("finishCorrect")
        public boolean finishCorrect;
        @Expose
        @SerializedName("questionBoxType")
        public String questionBoxType;
        @SerializedName("subValue")
        public String subValue;
    }

    /**
     * Static nested, unlike the other classes here, so it can be created without a
     * HomeworkCheckResponse. An instance created by its constructor starts with empty strings in
     * scoreStr and durationStr.
     */
    public static class CalculationStudent implements Serializable {
        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("userName")
        public String userName;
        @Expose
        @SerializedName("scoreStr")
        public String scoreStr = "";
        @Expose
        @SerializedName("durationStr")
        public String durationStr = "";
    }
}

/*
 * Describes one objective module of a homework and the content lists that belong to it, all filled
 * by Gson from the annotated keys. Each list is null when its key is absent, so callers must
 * null-check the list for the module type they read.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkObjectiveContent implements Serializable {
    @SerializedName("objectiveId")
    public String objectiveId;
    @SerializedName("module")
    public String module;
    @SerializedName("moduleName")
    public String moduleName;
    @SerializedName("homeworkSubject")
    public String homeworkSubject;
    /**
     * The show type is kept as a string; this class does not interpret it.
     */
    @SerializedName("showType")
    public String showType;

    @SerializedName("previewUrl")
    public String previewUrl;

    /**
     * Both a list of descriptions and a single description string are mapped, and they are
     * independent fields that Gson fills separately.
     */
    @SerializedName("descriptions")
    public ArrayList<String> descriptions;

    @SerializedName("description")
    public String description;

    /**
     * Each theme carries only an id and a name.
     */
    @SerializedName("themeList")
    public ArrayList<PrimaryTeacherHomeworkObjectiveTheme> themeList;

    //英文配音作业
    @SerializedName("dubbingList")
    public ArrayList<PrimaryTeacherHomeworkDubbingItem> dubbingList;

    //绘本跟读或看图问答
    @SerializedName("topicList")
    public ArrayList<TeacherPictureBookTopicItem> topicList;
    //绘本跟读或看图问答
    @SerializedName("oralTypeList")
    public ArrayList<OralCommunicationTypeId> oralTypeList;
    //绘本跟读或看图问答
    @SerializedName("seriesList")
    public ArrayList<TeacherPictureBookSeriesItem> seriesList;
    //绘本跟读
    @SerializedName("pictureBookList")
    public ArrayList<PrimaryTeacherPictureBookItem> pictureBookList;
    //看图问答
    @SerializedName("oralCommunicationList")
    public ArrayList<PrimaryTeacheroralCommunicationItem> oralCommunicationList;
    //绘本跟读
    @SerializedName(value = "defaultBookId")
    public String defaultBookId;
    //绘本跟读
    @SerializedName(value = "defaultUnitId")
    public String defaultUnitId;
    //绘本跟读
    @SerializedName(value = "defaultClazzLevel")
    public int defaultClazzLevel;
    //绘本跟读 年级
    @SerializedName(value = "clazzLevelList")
    public ArrayList<TeacherPictureBookClazzLevelItem> clazzLevelList;
}

/*
 * Gson model of the report response, with JSON keys taken from each @SerializedName. The top level
 * holds the result, the URLs and a Summary. The Summary holds counts, per-student records and
 * practice groups. Each group's apps are Video entries, and each Video carries its task statistics
 * and its student groupings. The response listener reads Summary.practices and Summary.students
 * and passes them on, and the presenter builds video links from videoDetailUrl.
 */
package com.sybelio.teacher.homework.expanding.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReportData {

    /**
     * The JSON key "data" lands here. The response listener takes students and practices from this
     * object, and it stops early when this object is null.
     */
    @SerializedName("data")
    @Expose
    public Summary summary;
    @SerializedName("result")
    @Expose
    public String result;
    @SerializedName("domain")
    @Expose
    public String domain;
    @SerializedName("report_url")
    @Expose
    public String reportUrl;
    /**
     * Base address of the video detail page. The presenter appends videoId and a fixed subject
     * query to it.
     */
    @SerializedName("expand_homework_video_detail_url")
    @Expose
    public String videoDetailUrl;

    /**
     * The counts are boxed Integers, so they stay null when a key is absent from the JSON.
     */
    public class Summary {

        @SerializedName("finishedNum")
        @Expose
        public Integer finishedNum;
        @SerializedName("parentCheckedNum")
        @Expose
        public Integer parentCheckedNum;

        @SerializedName("students")
        @Expose
        public List<StudentRecord> students = null;
        @SerializedName("practices")
        @Expose
        public List<PracticeGroup> practices = null;

        public class StudentRecord implements Serializable {

            @SerializedName("sid")
            @Expose
            public long sid;
            @SerializedName("name")
            @Expose
            public String name;
            @SerializedName("finished")
            @Expose
            public Boolean finished;
            @SerializedName("voiceFile")
            @Expose
            public String voiceFile;

            public boolean checked = false;
        }

        public class PracticeGroup {

            @SerializedName("type")
            @Expose
            public String type;
            @SerializedName("typeName")
            @Expose
            public String typeName;
            /**
             * The videos of this group. The response listener concatenates the apps of all groups
             * into one flat list, and that flat list is the one openVideo indexes.
             */
            @SerializedName("apps")
            @Expose
            public List<Video> apps = null;
        }
    }

    /**
     * Video is a member of ReportData itself, not of Summary, although it is reached through
     * PracticeGroup.apps. It and its nested classes implement Serializable.
     */
    public class Video implements Serializable{
        @SerializedName("videoId")
        @Expose
        public String videoId;
        @SerializedName("videoName")
        @Expose
        public String videoName;
        @SerializedName("videoUrl")
        @Expose
        public String videoUrl;
        @SerializedName("coverUrl")
        @Expose
        public String coverUrl;
        @SerializedName("questionNum")
        @Expose
        public Integer questionNum;
        @SerializedName("tasks")
        @Expose
        public List<VideoTask> tasks = null;
        @SerializedName("students")
        @Expose
        public List<VideoStudentGroup> students = null;

        /**
         * One task of a video: its overall finished count, plus the same count split by type in
         * types.
         */
        public class VideoTask implements Serializable{
            @SerializedName("name")
            @Expose
            public String name;
            @SerializedName("finishedNum")
            @Expose
            public Integer finishedNum;
            @SerializedName("types")
            @Expose
            public List<TaskType> types = null;

            public class TaskType implements Serializable{
                @SerializedName("type")
                @Expose
                public String type;
                @SerializedName("typeName")
                @Expose
                public String typeName;
                @SerializedName("finishedNum")
                @Expose
                public Integer finishedNum;
            }

        }

        /**
         * A named group of students for a video. It holds the plain name list and, in
         * studentTypes, the same kind of list split by type.
         */
        public class VideoStudentGroup implements Serializable{
            @SerializedName("name")
            @Expose
            public String name;
            @SerializedName("studentNames")
            @Expose
            public List<String> studentNames = null;
            @SerializedName("studentTypes")
            @Expose
            public List<StudentType> studentTypes = null;

            public class StudentType implements Serializable{
                @SerializedName("type")
                @Expose
                public String type;
                @SerializedName("typeName")
                @Expose
                public String typeName;
                @SerializedName("studentNames")
                @Expose
                public List<String> studentNames = null;
            }
        }

    }


}

/*
 * Builds a multipart upload from four text fields, a list of picture ids and a list of files.
 * Callers set every field through the setters and then call getTask, which reads them all in one
 * pass. Picture ids go out as one JSON array text part, and each file becomes its own numbered
 * file part.
 */
package com.sybelio.teacher.api;

import com.sybelio.download.MultipartUploadRequest;
import com.sybelio.network.request.UploadRequestProvider;

import java.util.List;

import org.json.JSONArray;

public class CorrectionSubmitRequest implements UploadRequestProvider {

    private String practiceType;

    private String homeworkId;

    private String studentId;

    private String questionId;

    private List< String > pictureIds;

    private List< String > files;

    @Override
    public MultipartUploadRequest getTask() {
        MultipartUploadRequest out = new MultipartUploadRequest();
        out.addTextPart("homework_id", homeworkId);
        out.addTextPart("practice_type", practiceType);
        out.addTextPart("question_id", questionId);
        out.addTextPart("student_id", studentId);

        // Keeps list order, so ids "a" and "b" become the single text part ["a","b"]; an empty
        // list sends [].
        JSONArray jsonArray = new JSONArray();
        int size = pictureIds.size();
        for (int i=0; i<size; i++) {
            jsonArray.put(pictureIds.get(i));
        }
        out.addTextPart("picture_ids", jsonArray.toString());

        size = files.size();
        // With three files the part names are files[0], files[1] and files[2], in list order; an
        // empty list adds no file parts.
        for (int i=0; i<size; i++) {
            out.addFilePart(String.format("files[%d]", i), files.get(i));
        }
        return out;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List< String > getPictureIds() {
        return pictureIds;
    }

    public void setPictureIds( List< String > pictureIds ) {
        this.pictureIds = pictureIds;
    }

    public List< String > getFiles() {
        return files;
    }

    public void setFiles( List< String > files ) {
        this.files = files;
    }
}

/*
 * Holds the settings for a basic term-review assignment and sends them through
 * TeacherApiDispatcher in two separate requests. The setters fill the fields first.
 * loadBasicPreview then sends contentTypes, bookId and homeworkId, and
 * TermReviewPreviewInfoCallback writes the answer into previewInfo, which getPreviewInfo reads.
 * saveContentSettings packs bookId, homeworkDays, groupIds and contentTypes into one JSON body for
 * an assign request, and TermReviewPreviewContentCallback passes the outcome to the listener.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TermReviewBasicAssignRequest;
import com.sybelio.teacher.api.TermReviewBasicPreviewRequest;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicPreviewInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermReviewBasicPreview {
    private String contentTypes;
    private String groupIds;
    private String bookId;
    private String homeworkId;
    /**
     * Sent as 0 when setHomeworkDays was never called.
     */
    private int homeworkDays = 0;
    /**
     * Package-private so TermReviewPreviewInfoCallback can write it; null until a preview load
     * succeeds with a preview response.
     */
    TermReviewBasicPreviewInfo previewInfo;

    public void loadBasicPreview(RequestListener listener) {
        TermReviewBasicPreviewRequest reportRequest = new TermReviewBasicPreviewRequest(contentTypes, bookId, homeworkId);
        TeacherApiDispatcher.dispatch(reportRequest, new TermReviewPreviewInfoCallback(this, listener));
    }

    public void saveContentSettings(RequestListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("bookId", bookId);
            json.put("homeworkDays", homeworkDays);
            json.put("groupIds", groupIds);

            // The comma-separated string becomes a JSON array, so "a,b" is sent as ["a","b"],
            // while groupIds goes as the plain string.
            String[] contentArrays = contentTypes.split(",");
            JSONArray arr = new JSONArray();
            for (String temp : contentArrays) {
                arr.put(temp);
            }
            json.put("contentTypes", arr);

            TermReviewBasicAssignRequest assignRequest = new TermReviewBasicAssignRequest(homeworkId, json.toString());
            TeacherApiDispatcher.dispatch(assignRequest, new TermReviewPreviewContentCallback(this, listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setContentTypes(String contentTypes) {
        this.contentTypes = contentTypes;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getGroupIds() {
        return groupIds;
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

    public int getHomeworkDays() {
        return homeworkDays;
    }

    public void setHomeworkDays(int homeworkDays) {
        this.homeworkDays = homeworkDays;
    }

    public TermReviewBasicPreviewInfo getPreviewInfo() {
        return previewInfo;
    }
}

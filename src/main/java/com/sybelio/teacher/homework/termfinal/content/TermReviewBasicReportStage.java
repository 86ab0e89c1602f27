/*
 * Loads the stage list of one term review, named by reviewId, and serves per-stage detail URLs
 * from it. setReviewId must come before loadBasicReportStages; TermReviewBasicReportStageCallback
 * then fills stageItems, which stays null until that happens.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TermReviewBasicReportStageListRequest;
import com.sybelio.teacher.bean.TeacherTermReviewBasicRportStageItem;

import java.util.ArrayList;

public class TermReviewBasicReportStage {
    private String reviewId;
    ArrayList<TeacherTermReviewBasicRportStageItem> stageItems;

    public void loadBasicReportStages(RequestListener listener) {
        TermReviewBasicReportStageListRequest stageListRequest = new TermReviewBasicReportStageListRequest(reviewId);
        TeacherApiDispatcher.dispatch(stageListRequest, new TermReviewBasicReportStageCallback(this, listener));
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }


    public ArrayList<TeacherTermReviewBasicRportStageItem> getStageItems() {
        return stageItems;
    }

    /**
     * Returns "" for a negative or too-large index or before the list has loaded; with three
     * stages, index 3 gives "".
     */
    public String getDetailUrl(int stageIndex) {
        if (stageIndex >= 0 && stageItems != null && stageIndex < stageItems.size()) {
            return stageItems.get(stageIndex).detailUrl;
        }
        return "";
    }
}

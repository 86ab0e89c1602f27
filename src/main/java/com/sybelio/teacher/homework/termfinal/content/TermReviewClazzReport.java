/*
 * Lists the classes of one term review, named by reviewId, and deletes a class's package.
 * loadClazzReport fills clazzItems through TermReviewClazzReportCallback. deletePackage and
 * getClazzId both index into that list, so they only act after a load.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TermReviewBasicReportClazzListRequest;
import com.sybelio.teacher.api.TermReviewBasicReportDeleteRequest;
import com.sybelio.teacher.bean.TeacherTermReviewBasicRportClazzItem;

import java.util.ArrayList;

public class TermReviewClazzReport {
    private String reviewId;
    ArrayList<TeacherTermReviewBasicRportClazzItem> clazzItems;

    public void loadClazzReport(RequestListener listener) {
        TermReviewBasicReportClazzListRequest reportRequest = new TermReviewBasicReportClazzListRequest(reviewId);
        TeacherApiDispatcher.dispatch(reportRequest, new TermReviewClazzReportCallback(this,listener));
    }

    /**
     * An index outside the list, or a call before the list has loaded, sends nothing and never
     * calls the listener; otherwise that class's packageId is sent together with reviewId.
     */
    public void deletePackage(RequestListener listener, int clazzIndex) {
        if(clazzItems != null && clazzIndex >=0 && clazzIndex < clazzItems.size()){
            TermReviewBasicReportDeleteRequest packageRequest = new TermReviewBasicReportDeleteRequest(reviewId,clazzItems.get(clazzIndex).packageId);
            TeacherApiDispatcher.dispatch(packageRequest, new TermReviewPackageDeleteCallback(this, listener));
        }
    }

    /**
     * Returns "" instead of throwing when the index is out of range or the list is missing or
     * empty.
     */
    public String getClazzId(int clazzIndex) {
        if(clazzIndex >= 0 && clazzItems != null && clazzItems.size() != 0 && clazzIndex < clazzItems.size()){
            return clazzItems.get(clazzIndex).clazzId;
        }

        return "";
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getReviewId() {
        return reviewId;
    }

    public ArrayList<TeacherTermReviewBasicRportClazzItem> getClazzItems() {
        return clazzItems;
    }

}

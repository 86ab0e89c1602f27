/*
 * Cart summary mapped from the JSON keys question_count, duration_minutes and cart_detail, with
 * the count and the duration kept as strings rather than numbers.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartItem {
    @SerializedName("question_count")
    private String mQuestionCnt;
    @SerializedName("duration_minutes")
    private String mDuration;
    @SerializedName("cart_detail")
    private List<NewCartDetail> mCartDetail;

    /**
     * Sets only the count and the duration. The cart detail list stays null until setmCartDetail
     * is called or it is filled from JSON.
     */
    public CartItem(String questionCnt, String duration) {
        mQuestionCnt = questionCnt;
        mDuration = duration;
    }

    public String getQuestionCnt() {
        return mQuestionCnt;
    }

    public void setQuestionCnt(String questionCnt) {
        mQuestionCnt = questionCnt;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public List<NewCartDetail> getCartDetail() {
        return mCartDetail;
    }

    public void setmCartDetail(List<NewCartDetail> cartDetail) {
        mCartDetail = cartDetail;
    }
}

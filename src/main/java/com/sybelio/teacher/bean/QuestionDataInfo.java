/*
 * Holds one question's answer data: correctness and completion codes, circled screenshots, an
 * explanation and sub-content, all in private fields read through getters and setters. Gson maps
 * the JSON keys onto these fields. new_picture is a separate list built by setNew_picture, in
 * which each copy's tp and tp_thumb fall back to sp and sp_thumb when empty. getNew_picture never
 * returns null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionDataInfo implements Serializable {
    @SerializedName("question_id")
    private String question_id;            //题号
    @SerializedName("seq")
    private String seq;                    //试题排序
    @SerializedName("is_right")
    private int is_right;                    //1答对,2答错,4批改,8不批改
    @SerializedName("is_finish")
    private int is_finish;                //1完成,2部分完成，3跳过，4全部跳过，5未做
    @SerializedName("pictures")
    private List<PictureInfo> pictures;        //圈好的截图
    @SerializedName("comment")
    private String comment;                //解答
    @SerializedName("sub_content_datas")
    private List<SubContentDataInfo> sub_content_datas;
    /**
     * No SerializedName, so Gson uses the field name itself. It stays null until getNew_picture or
     * setNew_picture creates it.
     */
    private List<PictureInfo> new_picture;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public List<PictureInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureInfo> pictures) {
        this.pictures = pictures;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<SubContentDataInfo> getSub_content_datas() {
        return sub_content_datas;
    }

    public void setSub_content_datas(List<SubContentDataInfo> sub_content_datas) {
        this.sub_content_datas = sub_content_datas;
    }

    /**
     * Creates and keeps an empty list on the first call when none exists, so callers can add to
     * the returned list directly.
     */
    public List<PictureInfo> getNew_picture() {
        if (null == new_picture) {
            new_picture = new ArrayList<PictureInfo>();
        }
        return new_picture;
    }

    /**
     * Replaces the list with fresh PictureInfo copies, so later changes to the argument list or
     * its items do not reach this field. Passing null throws NullPointerException in the loop.
     */
    public void setNew_picture(List<PictureInfo> new_picture) {
        this.new_picture = new ArrayList<PictureInfo>();
        for (PictureInfo info : new_picture) {
            PictureInfo pi = new PictureInfo();
            // Falls back to sp when tp is null or empty. For example, an item with tp "" and sp
            // "a.jpg" gets tp "a.jpg"; tp_thumb falls back to sp_thumb the same way.
            pi.setTp((info.getTp() != null && info.getTp().length() != 0) ? info.getTp() : info.getSp());
            pi.setTp_thumb((info.getTp_thumb() != null && info.getTp_thumb().length() != 0) ? info.getTp_thumb() : info.getSp_thumb());
            // sp and sp_thumb are copied as they are, whatever tp ended up as.
            pi.setSp(info.getSp());
            pi.setSp_thumb(info.getSp_thumb());
            this.new_picture.add(pi);
        }
    }
}

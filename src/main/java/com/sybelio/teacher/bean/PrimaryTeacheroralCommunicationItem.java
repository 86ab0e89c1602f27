/*
 * Describes one oral communication item for a book unit. It holds ids, type, name, cover and thumb
 * images, duration in seconds, sentences and new words, and labels for the assigned state and
 * toasts. Gson fills it from JSON. isNew and isSelect have no SerializedName, so Gson maps them by
 * their own names, and both start as false.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacheroralCommunicationItem implements Serializable{

    /**
     * Preset so that objects built in code already carry this type; JSON that contains the key
     * overwrites it.
     */
    @SerializedName("objectiveConfigType")
    public String objectiveConfigType = "ORAL_COMMUNICATION";
    @SerializedName("book")
    public Book book;
    @SerializedName("clazzLevel")
    public String clazzLevel;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("oralCommunicationId")
    public String oralCommunicationId;
    @SerializedName("oralCommunicationType")
    public String oralCommunicationType;  //口语交际类型,日常,故事,诗歌
    @SerializedName("oralCommunicationName")
    public String oralCommunicationName;
    @SerializedName("seconds")
    public String seconds;
    @SerializedName("thumbUrl")
    public String thumbUrl;
    @SerializedName("sentences")
    public ArrayList<String> sentences;
    @SerializedName("words")
    public ArrayList<PrimaryTeacherPictureBookNewWordInfo> words;
    /**
     * A primitive int, so it stays 0 when the key is absent, whatever the size of words.
     */
    @SerializedName("wordsCount")
    public int wordsCount;
    @SerializedName("showAssigned")
    public boolean showAssigned;
    @SerializedName("wordLabel")
    public String wordLabel;
    @SerializedName("toastLabel")
    public String toastLabel;
    public boolean isNew = false;
    public boolean isSelect = false;

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing item. Because
     * the enclosing class is Serializable, Java serialization can write that reference along with
     * it.
     */
    public class Book implements Serializable{
        @SerializedName("bookId")
        public String bookId;
        @SerializedName("unitId")
        public String unitId;
    }
}

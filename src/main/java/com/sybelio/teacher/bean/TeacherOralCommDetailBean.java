/*
 * Holds the details of one oral communication item, including its book reference, sentences, new
 * words and cover, for Gson parsing and Java serialization.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherOralCommDetailBean implements Serializable{

    @SerializedName("wordsCount")
    public int wordsCount;
    @SerializedName("seconds")
    public String seconds;
    @SerializedName("sentences")
    public List<String> sentences;
    @SerializedName("description")
    public String description;
    @SerializedName("words")
    public ArrayList<PrimaryTeacherPictureBookNewWordInfo> words;
    @SerializedName("book")
    public Book book;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("oralCommunicationName")
    public String oralCommunicationName;
    @SerializedName("oralCommunicationId")
    public String oralCommunicationId;
    @SerializedName("clazzLevel")
    public String clazzLevel;
    @SerializedName("showAssigned")
    public boolean showAssigned;


    /**
     * A non-static inner class, so Java serialization of a Book also writes the enclosing detail
     * object.
     */
    public class Book implements Serializable{
        @SerializedName("bookId")
        public String bookId;
        @SerializedName("unitId")
        public String unitId;
    }

    /**
     * Has no SerializedName, so Gson also reads and writes it under its own name; it keeps this
     * default when the JSON lacks the key.
     */
    public String objectiveConfigType = "ORAL_COMMUNICATION";

}

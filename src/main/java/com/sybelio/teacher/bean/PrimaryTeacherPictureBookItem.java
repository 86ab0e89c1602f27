/*
 * A picture book as Gson reads it, with its series, level, topics, new words and three practice
 * lists, plus a local selection flag. The two helper methods join the topic names or topic ids
 * into one string with a chosen separator.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherPictureBookItem implements Serializable{
    @SerializedName("pictureBookId")
    public String pictureBookId;

    @SerializedName("pictureBookName")
    public String pictureBookName;

    @SerializedName("pictureBookSeries")
    public String pictureBookSeries;

    @SerializedName("pictureBookSeriesId")
    public String pictureBookSeriesId;

    @SerializedName("pictureBookSummary")
    public String pictureBookSummary;

    /**
     * Starts false and keeps that value when the key is absent.
     */
    @SerializedName("isNew")
    public boolean isNew = false;

    @SerializedName("pictureBookImgUrl")
    public String pictureBookImgUrl;

    @SerializedName("pictureBookThumbImgUrl")
    public String pictureBookThumbImgUrl;

    @SerializedName("allPractices")
    public ArrayList<String> allPractices;

    /**
     * Unlike the other lists this one starts as an empty list, so it is non-null when the key is
     * absent. An explicit JSON null still overwrites it.
     */
    @SerializedName("practices")
    public ArrayList<PrimaryTeacherPictureBookPracticeInfo> practices = new ArrayList<PrimaryTeacherPictureBookPracticeInfo>();

    @SerializedName("questionPractices")
    public ArrayList<PrimaryTeacherPictureBookPracticeInfo> questionPractices;

    @SerializedName("expandPractices")
    public ArrayList<PrimaryTeacherPictureBookPracticeInfo> expandPractices;

    @SerializedName("pictureBookClazzLevel")
    public String pictureBookClazzLevel;

    @SerializedName("pictureBookClazzLevelDescription")
    public String pictureBookClazzLevelDescription;

    @SerializedName("pictureBookAbilities")
    public ArrayList<String> pictureBookAbilities;

    @SerializedName("pictureBookClazzLevelName")
    public String pictureBookClazzLevelName;

    @SerializedName("pictureBookTopics")
    public ArrayList<String> pictureBookTopics;

    @SerializedName("pictureBookTopicIds")
    public ArrayList<String> pictureBookTopicIds;

    /**
     * Word counts and seconds read as 0 when absent.
     */
    @SerializedName("wordsCount")
    public int wordsCount;

    @SerializedName("newWordsCount")
    public int newWordsCount;

    @SerializedName("newWords")
    public ArrayList<PrimaryTeacherPictureBookNewWordInfo> newWords;

    @SerializedName("seconds")
    public int seconds;

    /**
     * Holds the book and unit ids this picture book belongs to.
     */
    @SerializedName("book")
    public Book book;

    @SerializedName("showAssigned")
    public boolean showAssigned;

    /**
     * With no annotation, Gson matches this by its own name if the JSON has an "isSelect" key;
     * otherwise it stays false.
     */
    public boolean isSelect = false;

    /**
     * Appends every topic followed by the separator, then cuts one trailing character. When
     * StringUtils.isEmpty accepts the separator, a comma is used instead. Example: topics
     * ["Animals","Family"] with "、" build "Animals、Family、" and return "Animals、Family". The cut
     * removes exactly one character, which is the whole separator only when it is one character
     * long. A null or empty topic list returns "".
     */
    public String getTopics(String s){
        StringBuffer sb= new StringBuffer();
        if(StringUtils.isEmpty(s)){
            s= ",";
        }
        if(pictureBookTopics!=null){
            for (String pictureBookTopic: pictureBookTopics) {
                sb.append(pictureBookTopic).append(s);
            }
        }
        return (sb.length()>0)? sb.substring(0,sb.length()-1):"";
    }

    /**
     * Works like getTopics, but over the topic id list; ids ["3","7"] with a null separator return
     * "3,7".
     */
    public String getTopicId(String s){
        StringBuffer sb= new StringBuffer();
        if(StringUtils.isEmpty(s)){
            s= ",";
        }
        if(pictureBookTopicIds!=null){
            for (String pictureBookTopicId: pictureBookTopicIds) {
                sb.append(pictureBookTopicId).append(s);
            }
        }
        return (sb.length()>0)? sb.substring(0,sb.length()-1): "";
    }

    /**
     * Declared as a non-static inner class, so each Book holds a reference to its enclosing item.
     */
    public class Book implements Serializable {
        @SerializedName("bookId")
        public String bookId;

        @SerializedName("unitId")
        public String unitId;
    }


}

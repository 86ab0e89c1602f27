/*
 * One page of oral-communication search results, read by Gson from snake_case keys that match the
 * field names.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrimaryTeacherHomeworkOralCommunicationSearchResult implements Serializable {
    /**
     * The paging numbers are copied as sent and are not checked against the size of the returned
     * list.
     */
    @SerializedName("page_num")
    public int page_num;

    @SerializedName("page_count")
    public int page_count;

    @SerializedName("total_size")
    public int total_size;

    @SerializedName("oral_communication_list")
    public List<PrimaryTeacheroralCommunicationItem> oral_communication_list;
}

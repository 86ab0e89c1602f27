/*
 * A dubbing channel with an id, a name and the albums under it, decoded by Gson.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkDubbingChannelItem implements Serializable{
	@SerializedName("channelId")
	public String channelId;
	@SerializedName("channelName")
	public String channelName;
	@SerializedName("albumList")
	public ArrayList<PrimaryTeacherHomeworkAlbumItem> albumList;	
}

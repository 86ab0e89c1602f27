/*
 * A Gson-mapped album entry: an id and a display name.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherHomeworkAlbumItem implements Serializable{
	@SerializedName("albumId")
	public String albumId;
	@SerializedName("albumName")
	public String albumName;
}

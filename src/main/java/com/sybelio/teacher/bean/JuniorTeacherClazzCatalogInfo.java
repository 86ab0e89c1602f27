/*
 * Gson-mapped response: a result string plus JuniorTeacherClazzCatalogItem entries, each with
 * class ids, names and a book catalog list.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class JuniorTeacherClazzCatalogInfo implements Serializable{
    @SerializedName("result")
    public String result;
    @SerializedName("clazz_catalog_list")
    public ArrayList<JuniorTeacherClazzCatalogItem> clazz_catalog_list;
}

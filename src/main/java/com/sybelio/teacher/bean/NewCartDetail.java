/*
 * Name and value pair mapped from block_name and block_value, with a constructor for building one
 * in code.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 新增的见车详情
 * 
 */
public class NewCartDetail {

    @SerializedName("block_name")
    public String mBlockName;

    @SerializedName("block_value")
    public String mBlockValue;

    public NewCartDetail(String name, String value) {
        this.mBlockName = name;
        this.mBlockValue = value;
    }
}

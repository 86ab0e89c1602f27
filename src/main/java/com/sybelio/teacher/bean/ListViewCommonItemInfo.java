/*
 * Generic list row: display text, an int type, and a Map whose key and value types T and K the
 * caller picks.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * listview的条目信息
 */
public class ListViewCommonItemInfo<T,K> implements Serializable {

    public String mItemInfo;// item显示信息

    public int mItemType; // item类型

    public Map<T, K> mItemSend; // item选中消息
}

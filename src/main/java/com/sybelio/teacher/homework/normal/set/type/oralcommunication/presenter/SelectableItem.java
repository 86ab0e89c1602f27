/*
 * Pairs an oral-communication item with a selected flag;
 * OralCommunicationCache.buildSelectionWrappers creates these.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter;

import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;

/**
 * 可选择包装类
 */
public class SelectableItem {
    public PrimaryTeacheroralCommunicationItem item;
    public boolean selected = false;
}

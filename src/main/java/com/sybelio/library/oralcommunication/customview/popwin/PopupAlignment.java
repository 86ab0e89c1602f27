/*
 * Source-retained int codes that choose, per axis, how SmartPopupWindow lines the popup up against
 * its anchor.
 */
package com.sybelio.library.oralcommunication.customview.popwin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PopupAlignment {
    int CENTER = 0;//中心对齐
    int BEFORE = 1;//对齐所选条目之前
    int AFTER = 2;//对齐所选条目之后
    int ON_ANCHOR = 3;//内嵌对齐所选条目
    int ALIGN_EDGE = 4;//与所选条目右侧或底部对齐
}

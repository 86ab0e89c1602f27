/*
 * Source-retained int codes matching PopupAlignment value for value; SmartPopupWindow's position
 * switches compare against PopupAlignment.
 */
package com.sybelio.library.oralcommunication.customview.popwin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 锚点指定
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PopupAnchor {
    int CENTER = 0;
    int BEFORE = 1;
    int AFTER = 2;
    int ON_ANCHOR = 3;
    int ALIGN_EDGE = 4;
}

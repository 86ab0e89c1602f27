/*
 * Subclasses DingCallBack with no members of its own, so all behaviour comes from DingCallBack.
 */
package com.sybelio.teacher.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}

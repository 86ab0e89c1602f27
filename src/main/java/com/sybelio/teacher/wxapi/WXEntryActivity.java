/*
 * Declares an activity whose behavior is all inherited from WXCallbackActivity.
 */
package com.sybelio.teacher.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

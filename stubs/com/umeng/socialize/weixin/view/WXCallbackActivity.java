// Stand-in for Umeng's WXCallbackActivity (com.umeng.socialize.weixin.view), the activity that
// the WeChat client opens to hand back a share result. With no WeChat SDK here it only closes
// itself; the share's result reaches the app through UMShareAPI.onActivityResult.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

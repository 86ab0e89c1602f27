// Stand-in for Umeng's DingCallBack (com.umeng.socialize.media), the activity that the DingTalk
// client opens to hand back a share result. With no DingTalk SDK here it only closes itself;
// the share's result reaches the app through UMShareAPI.onActivityResult.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

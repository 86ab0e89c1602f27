// Stand-in for EaseUI's EaseBaseActivity (com.hyphenate.easeui.ui): the base of the activities
// that host the chat kit's fragments (EaseChatFragment is a support-library fragment).
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}

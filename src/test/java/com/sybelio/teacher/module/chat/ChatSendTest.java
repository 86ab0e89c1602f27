/*
 * Opens the class chat activity on group g100 with chat type 2 and checks two things. Text typed
 * and sent must reach a message listener on the chat client as one group chat message to that
 * group, and be listed. Recreating the activity must leave one fragment. Each test starts its own
 * test server because tearDown shuts it down unconditionally.
 */
package com.sybelio.teacher.module.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.module.PageOnScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A message typed in the class chat goes out through the chat service to its listeners. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {
    private TestServer server;

    /**
     * server is only assigned inside each test, so a test that never starts one would fail here on
     * a null server.
     */
    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    @Test
    public void aTypedMessageIsSentToTheClassGroupAndListed() throws Exception {
        server = new TestServer().start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherEaseChatActivity.class)
                .putExtra("userId", "g100").putExtra("chatType", 2);
        TeacherEaseChatActivity activity = Robolectric.buildActivity(TeacherEaseChatActivity.class, intent).setup().get();
        PageOnScreen.idle();
        final List<EMMessage> delivered = new ArrayList<EMMessage>();
        // Registered after setup so that only messages sent by the test's own click are collected.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                delivered.addAll(messages);
            }
        });
        TeacherEaseChatFragment chat = (TeacherEaseChatFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);

        // The input row is the first child of the input menu; its first child is the text field
        // and its second the send button.
        ViewGroup inputRow = (ViewGroup) chat.inputMenu.getChildAt(0);
        ((EditText) inputRow.getChildAt(0)).setText("明天交作业");
        inputRow.getChildAt(1).performClick();
        PageOnScreen.idle();

        assertEquals(1, delivered.size());
        EMMessage sent = delivered.get(0);
        assertEquals("明天交作业", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("g100", sent.getTo());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        // The message list's first child is a ListView whose adapter holds the one sent message.
        assertEquals(1, ((ListView) chat.messageList.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void aTurnedChatScreenStillShowsOneChat() throws Exception {
        server = new TestServer().start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherEaseChatActivity.class)
                .putExtra("userId", "g100").putExtra("chatType", 2);
        // recreate() tears the activity down and builds it again, as on a configuration change. A
        // second attached chat fragment would make the count two.
        TeacherEaseChatActivity activity = Robolectric.buildActivity(TeacherEaseChatActivity.class, intent).setup().recreate().get();
        PageOnScreen.idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}

/*
 * Robolectric tests of EaseChatRowImageDefine, the chat row for image messages with a custom
 * action button. Each case sets message attributes and renders the row through showRow. It then
 * checks the button's text or visibility, the attributes a click writes back, and, in the second
 * case, the image cache. Rendering again after an attribute changes shows that the row reads its
 * state from the message on every setUpView.
 */
package com.hyphenate.easeui.widget.chatrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.sybelio.teacher.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EaseChatRowImageDefineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects the messages passed to onBubbleClick, across every row this test builds.
     */
    private final List<EMMessage> clicked = new ArrayList<>();

    private EaseChatRowImageDefine showRow(EMMessage message) {
        // Each call makes a fresh activity and a single-item adapter, so every render starts from
        // a newly built row.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayAdapter<EMMessage> adapter = new ArrayAdapter<>(activity, 0, Collections.singletonList(message));
        EaseChatRowImageDefine row = new EaseChatRowImageDefine(activity, message, 0, adapter);
        row.setUpView(message, 0, new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage m) {
                clicked.add(m);
                return true;
            }

            @Override
            public void onBubbleLongClick(EMMessage m) {
            }
        });
        return row;
    }

    @Test
    public void rowButtonsMarkTheMessageAndReportTheClickWithTheirLabel() {
        // The path names a file that is never created, so this row has no picture to load.
        EMMessage share = EMMessage.createImageSendMessage(folder.getRoot() + "/none.jpg", false, "group");
        share.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TYPE_MESSAGE, EaseConstant.MESSAGE_DEFINE_TYPE_VALUE_SHARE);
        TextView praise = (TextView) showRow(share).findViewById(R.id.chat_praise);
        // With IS_PRAISE unset, a share message's button shows the praise label.
        assertEquals("给Ta点赞", praise.getText().toString());
        praise.performClick();
        // A click on a share message's button sets CLICK_PRAISE, leaves CLICK_BTN unset and stores
        // the visible label as BTN_NAME.
        assertTrue(share.getBooleanAttribute(EaseConstant.KEY_MESSAGE_DEFINE_CLICK_PRAISE, false));
        assertFalse(share.getBooleanAttribute(EaseConstant.KEY_MESSAGE_DEFINE_CLICK_BTN, false));
        assertEquals("给Ta点赞", share.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_BTN_NAME, ""));

        share.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_IS_PRAISE, true);
        assertEquals("已点赞", ((TextView) showRow(share).findViewById(R.id.chat_praise)).getText().toString());

        EMMessage common = EMMessage.createImageSendMessage(folder.getRoot() + "/none.jpg", false, "group");
        common.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TYPE_MESSAGE, EaseConstant.MESSAGE_DEFINE_TYPE_VALUE_COMMON_IMAGE);
        // For a common image message, the button text comes from the message's BUTTON_CONTENT
        // attribute.
        common.setAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_EXT_BUTTON_CONTENT, "去看看");
        common.setAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_EXT_BUTTON_BACK_COLOR, "#00ff00");
        common.setAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_EXT_BUTTON_IS_SHOW_TEACHER, true);
        TextView button = (TextView) showRow(common).findViewById(R.id.chat_praise);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // This button's click sets CLICK_BTN and records its own text as BTN_NAME.
        assertTrue(common.getBooleanAttribute(EaseConstant.KEY_MESSAGE_DEFINE_CLICK_BTN, false));
        assertEquals("去看看", common.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_BTN_NAME, ""));

        common.setAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_EXT_BUTTON_IS_SHOW_TEACHER, false);
        // With IS_SHOW_TEACHER false the button is GONE, not merely invisible.
        assertEquals(View.GONE, showRow(common).findViewById(R.id.chat_praise).getVisibility());
        // Each button click was also reported once through onBubbleClick, in order, while
        // rendering alone reported nothing.
        assertEquals(Arrays.asList(share, common), clicked);
    }

    @Test
    public void sentPictureWithoutThumbnailIsDrawnFromTheFullSizeFileAndCached() throws Exception {
        File picture = folder.newFile("share.png");
        // A 400×300 PNG in the temporary folder is the only copy of the picture; the test writes
        // no thumbnail file.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EMMessage message = EMMessage.createImageSendMessage(picture.getPath(), false, "group");
        message.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_IMAGE_SHOW, true);
        ImageView image = (ImageView) showRow(message).findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());

        // The cache key is the thumbnail path, even though the bitmap could only come from the
        // full-size file.
        String thumbnailPath = EaseImageUtils.getThumbnailImagePath(picture.getPath());
        // The picture is decoded in the background.
        TestServer.waitFor(() -> EaseImageCache.getInstance().get(thumbnailPath) != null);
        // Fails the test if the wait ends without the entry having appeared.
        assertNotNull(EaseImageCache.getInstance().get(thumbnailPath));
    }
}

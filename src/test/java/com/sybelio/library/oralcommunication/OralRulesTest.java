/*
 * Checks the rules that decide lesson flow, without any server. InteractiveEntryPresenter picks a
 * practice activity from the current stone's type and progress, and from the number of roles in a
 * topic. SecondDialogBuilder turns a topic's JSON into a flat list of dialogue items, delivered
 * through a ResultCallback, and can restore a list cached in the session. PictureBookProgressModel
 * keeps per-page progress and saves it in the session for the current student, homework and stone.
 * Each test seeds OralSession, and tearDown releases it.
 */
package com.sybelio.library.oralcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookPageProgressBean;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.data.PictureBookProgressModel;
import com.sybelio.library.oralcommunication.data.SecondDialogBuilder;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.player.DialogDataCallbacks;
import com.sybelio.library.oralcommunication.presenter.InteractiveEntryPresenter;
import com.sybelio.library.oralcommunication.ui.InteractiveDialogueSecondActivity;
import com.sybelio.library.oralcommunication.ui.InteractiveRoleSecondActivity;
import com.sybelio.library.oralcommunication.ui.InteractiveThemeSecondActivity;
import com.sybelio.library.oralcommunication.ui.PictureBookActivity;
import com.sybelio.library.oralcommunication.ui.VideoInteractionActivity;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the lessons rest on: where a stone's practice opens, the order of a dialogue's items, and
 * the picture book's progress kept in the session.
 */
@RunWith(RobolectricTestRunner.class)
public class OralRulesTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        EventCenter.init();
    }

    @After
    public void tearDown() {
        OralSession.getInstance().release();
    }

    /**
     * Sets a current stone of the given type and started flag, and builds a bare Activity that
     * serves only as the presenter's context. It returns what resolveTargetClass chooses for the
     * finished flag.
     */
    private Class practiceOf(String type, boolean interactiveStarted, boolean finished) {
        Stone stone = new Stone();
        stone.stone_id = "s";
        stone.stone_type = type;
        stone.isInteractiveProcess = interactiveStarted;
        OralSession.getInstance().setCurrentStone(stone);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        return new InteractiveEntryPresenter(activity).resolveTargetClass(finished);
    }

    @Test
    public void eachKindOfStoneOpensItsOwnPractice() {
        // A conversation neither started nor finished opens role choice first.
        assertEquals(InteractiveRoleSecondActivity.class, practiceOf("INTERACTIVE_CONVERSATION", false, false));
        // a conversation already started, or done, goes straight to its dialogue
        assertEquals(InteractiveDialogueSecondActivity.class, practiceOf("INTERACTIVE_CONVERSATION", true, false));
        assertEquals(InteractiveDialogueSecondActivity.class, practiceOf("INTERACTIVE_CONVERSATION", false, true));
        assertEquals(PictureBookActivity.class, practiceOf("INTERACTIVE_PICTURE_BOOK", false, false));
        assertEquals(VideoInteractionActivity.class, practiceOf("INTERACTIVE_VIDEO", false, false));

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        InteractiveEntryPresenter presenter = new InteractiveEntryPresenter(activity);
        // with a single role there is nothing to choose: the topics open at once
        assertEquals(InteractiveThemeSecondActivity.class, presenter.resolveActivityForRole(InteractiveRoleSecondActivity.class,
                "{\"question_content\":{\"roles\":[{\"role_name\":\"Tom\"}]}}"));
        // With two roles there is a choice to make, so the role screen stays the target.
        assertEquals(InteractiveRoleSecondActivity.class, presenter.resolveActivityForRole(InteractiveRoleSecondActivity.class,
                "{\"question_content\":{\"roles\":[{\"role_name\":\"Tom\"},{\"role_name\":\"Amy\"}]}}"));
    }

    @Test
    public void aDialogueListsEachContentsMediaThenItsLinesWithAnAnswerAfterThoseToSay() {
        // The first content has a video and a picture and two lines, of which only b needs an
        // answer; the second content has no media and one line, c, that needs an answer.
        String topic = "{\"uuid\":\"t1\",\"stone_id\":\"c1\",\"role_pic\":\"p.png\",\"contents\":["
                + "{\"content_video_url\":\"v.mp4\",\"content_pic_url\":\"i.png\",\"dialogs\":[{\"uuid\":\"a\"},{\"uuid\":\"b\",\"required_answer\":1}]},"
                + "{\"dialogs\":[{\"uuid\":\"c\",\"required_answer\":1}]}]}";
        Intent intent = new Intent().putExtra("INTERACTIVE_SECOND_DATA", topic);
        final List<LocalSecondDialogBean> built = new ArrayList<>();
        // built.get(0) is read right after this call, so the builder delivers its result
        // synchronously.
        new SecondDialogBuilder(RuntimeEnvironment.getApplication()).loadFromIntent(intent,
                new DialogDataCallbacks.ResultCallback<LocalSecondDialogBean>() {
                    @Override
                    public void onResult(LocalSecondDialogBean result, Exception error) {
                        built.add(result);
                    }
                });
        LocalSecondDialogBean dialogue = built.get(0);
        StringBuilder order = new StringBuilder();
        for (LocalSecondDialogBean.DialogsBean item : dialogue.dialogs) {
            // Each item is written as its type without the "ITEM_" prefix, followed by ":uuid"
            // when it has one.
            order.append(item.item_type.replace("ITEM_", "")).append(item.uuid == null ? "" : ":" + item.uuid).append(' ');
        }
        // Worked: the first content's media give one VIDEO item, then a and b each appear as
        // VOICE_LEFT, with VOICE_RIGHT after b because it needs an answer. The second content adds
        // only VOICE_LEFT c and VOICE_RIGHT c.
        assertEquals("VIDEO VOICE_LEFT:a VOICE_LEFT:b VOICE_RIGHT:b VOICE_LEFT:c VOICE_RIGHT:c ", order.toString());
        assertEquals(2, dialogue.schedule);
        // The topic's uuid becomes topic_role_id, and its role_pic is copied onto the voice items;
        // index 1 is a's VOICE_LEFT item.
        assertEquals("t1", dialogue.topic_role_id);
        assertEquals("p.png", dialogue.dialogs.get(1).role_pic);
        assertFalse(dialogue.isFinished);
    }

    @Test
    public void aDialogueCachedBeforeAnyLineWasReplayedIsRestored() {
        Stone stone = new Stone();
        stone.stone_id = "c1";
        OralSession.getInstance().setCurrentStone(stone);
        Intent intent = new Intent().putExtra("INTERACTIVE_SECOND_DATA", "{\"uuid\":\"t1\",\"contents\":[{\"dialogs\":[{\"uuid\":\"a\"}]}]}");
        final List<LocalSecondDialogBean> built = new ArrayList<>();
        DialogDataCallbacks.ResultCallback<LocalSecondDialogBean> keep = new DialogDataCallbacks.ResultCallback<LocalSecondDialogBean>() {
            @Override
            public void onResult(LocalSecondDialogBean result, Exception error) {
                built.add(result);
            }
        };
        new SecondDialogBuilder(RuntimeEnvironment.getApplication()).loadFromIntent(intent, keep);
        // The dialogue is cached under student id + session id + stone id + "second", the key
        // loadCachedDialogs is expected to read for the current stone c1.
        OralSession.getInstance().putAnswer(OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId()
                + "c1second", JsonUtils.getGson().toJson(built.get(0)));

        new SecondDialogBuilder(RuntimeEnvironment.getApplication()).loadCachedDialogs(keep);
        // Index 1 holds the second callback's result, the one restored from the cache.
        assertEquals("a", built.get(1).dialogs.get(0).uuid);
    }

    @Test
    public void pictureBookProgressIsKeptPerPageAndRestoredFromTheSession() {
        OralSession.getInstance().setStudentId("s1");
        OralSession.getInstance().setSessionId("h1");
        Stone stone = new Stone();
        stone.stone_id = "b1";
        OralSession.getInstance().setCurrentStone(stone);
        // Three empty pages, which are enough for setBookInfo to make one progress entry each.
        String book = "{\"questionContent\":{\"pictureBooks\":{\"pages\":[{},{},{}]}}}";

        PictureBookProgressModel model = new PictureBookProgressModel();
        model.setBookInfo(JsonUtils.getGson().fromJson(book, PictureBookInfo.class));
        assertEquals(3, model.getProgress().pictureBookProgressList.size());
        model.addAnswer(new PictureBookPageProgressBean.AnswerBean(false, "q1", 0, "a1.mp3", 80, 2, 80, 70, 0, false), 1);
        // The replacement takes the place of page 1's last answer, so the page keeps one answer,
        // with a2.mp3.
        model.replaceLastAnswer(new PictureBookPageProgressBean.AnswerBean(false, "q1", 0, "a2.mp3", 95, 3, 95, 90, 0, false), 1);
        // The duration is set on page 1's last answer, which is where the restored value is read.
        model.setRecordDuration(1, 1500);
        // Marks pages 0 through 1 done and leaves page 2 open.
        model.markPagesDone(1);
        // The progress is saved for s1, h1 and stone b1; a new model given the same book restores
        // it in setBookInfo.
        model.saveProgress();

        PictureBookProgressModel restored = new PictureBookProgressModel();
        restored.setBookInfo(JsonUtils.getGson().fromJson(book, PictureBookInfo.class));
        List<PictureBookPageProgressBean> pages = restored.getProgress().pictureBookProgressList;
        assertTrue(pages.get(0).isPageDone && pages.get(1).isPageDone);
        assertFalse(pages.get(2).isPageDone);
        assertEquals(1, pages.get(1).answerBeanList.size());
        assertEquals("a2.mp3", pages.get(1).answerBeanList.get(0).myAudioUrl);
        assertEquals(1500, pages.get(1).answerBeanList.get(0).recordDurationMilliseconds);
    }
}

/*
 * Drives the real detail and list screens for dubbing, oral communication and picture books
 * against a local TestServer, checks what they send, then clicks their select buttons. The outcome
 * is read back from the HomeworkDataStore type map, keyed by type and then item id. Screens
 * reached from a web page are built from the intent that PageOnScreen records for forwardPage,
 * which is what the fromPage helper does for the list screens. The store is reset before each
 * test, and the one screen held in the screen field is destroyed after it.
 */
package com.sybelio.teacher.homework.normal.set.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzPopActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookQuestionSelectActivity;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.utils.JsonUtils;

import java.time.Duration;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Picture books, dubbing and oral communication put into the homework being put together.
 */
@RunWith(RobolectricTestRunner.class)
public class SetTypeContentTest {

    /**
     * Fake HTTP server: enqueue serves replies in request order, while answer ties a reply to a
     * path.
     */
    private TestServer api;
    /**
     * The main screen of the current test, of whatever activity type, kept so tearDown can take it
     * through pause, stop and destroy.
     */
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, since the screens send their load requests while
        // being set up.
        api = new TestServer().start();
        // Every test runs as a primary-school English teacher.
        SignedInTeacher.save("PRIMARY_SCHOOL", "ENGLISH");
        // Clears selections left by an earlier test, so the type map holds only what this test
        // adds.
        HomeworkDataStore.getInstance().resetAll();
    }

    @After
    public void tearDown() throws Exception {
        // destroying drops the screen's event listeners, which outlive the test otherwise
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        api.shutdown();
    }

    /**
     * Returns the chosen items of one type keyed by item id, or null while nothing of that type
     * has been chosen, which is why one test checks for null before containsKey.
     */
    private Map<String, JSONObject> selected(String type) {
        Map<String, JSONObject> items = HomeworkDataStore.getInstance().getTypeObjectMap().get(type);
        return items;
    }

    @Test
    public void aDubbingIsLoadedAndSelectedIntoTheHomework() throws Exception {
        // One reply in the queue, because the detail screen sends a single request.
        api.enqueue("{\"result\":\"success\",\"dubbing_detail\":{\"dubbingId\":\"D1\",\"name\":\"Hello song\","
                + "\"objectiveConfigType\":\"DUBBING_WITH_SCORE\",\"objectiveConfigName\":\"趣味配音\",\"clazzLevel\":\"三年级\",\"coverUrl\":\"/c.jpg\",\"teacherAssignTimes\":\"12\"}}");
        // dubbingInfo is itself a JSON string inside the params JSON, hence the double escaping;
        // its book and unit ids B1 and U1 must reach the request body.
        String params = "{\"objectiveId\":\"O1\",\"dubbingInfo\":\"{\\\"dubbingId\\\":\\\"D1\\\",\\\"objectiveConfigType\\\":\\\"DUBBING_WITH_SCORE\\\","
                + "\\\"coverUrl\\\":\\\"/c.jpg\\\",\\\"book\\\":{\\\"bookId\\\":\\\"B1\\\",\\\"unitId\\\":\\\"U1\\\"}}\"}";
        // The params reach the screen through the key_load_params extra.
        screen = Robolectric.buildActivity(EnglishDubbingDetailActivity.class, new Intent().putExtra("key_load_params", params)).setup();
        final EnglishDubbingDetailActivity activity = (EnglishDubbingDetailActivity) screen.get();
        final TextView title = (TextView) activity.findViewById(R.id.dubbing_title);

        // The detail loads asynchronously, so the test polls until the title shows the name before
        // reading the request the server recorded.
        TestServer.waitFor(() -> "Hello song".contentEquals(title.getText()));
        RecordedRequest request = api.server.takeRequest();
        String body = request.getBody().readUtf8();
        assertTrue(request.getPath(), request.getPath().startsWith("/v1/teacher/dubbing/detail.vpage"));
        // The form fields are checked with contains, so their order in the body does not matter.
        assertTrue(body, body.contains("dubbing_id=D1") && body.contains("book_id=B1") && body.contains("unit_id=U1"));

        // teacherAssignTimes "12" is shown inside the used-count text.
        assertEquals("被使用12次", ((TextView) activity.findViewById(R.id.dubbing_used)).getText().toString());

        // The dubbing is stored under its objectiveConfigType, DUBBING_WITH_SCORE, keyed by its
        // dubbingId.
        activity.findViewById(R.id.dubbing_select).performClick();
        assertTrue(selected("DUBBING_WITH_SCORE").containsKey("D1"));
    }

    @Test
    public void aDubbingRecommendedOnTheFirstPageGoesIntoTheHomeworkOnceItsClassesAreChosen() throws Exception {
        // Replies bound to paths, because this flow sends the detail, class and default-book
        // requests in an order the test does not fix.
        api.answer("/v1/teacher/dubbing/detail.vpage", "{\"result\":\"success\",\"dubbing_detail\":{\"dubbingId\":\"D2\","
                + "\"name\":\"Rain song\",\"objectiveConfigType\":\"DUBBING\",\"coverUrl\":\"/c.jpg\",\"teacherAssignTimes\":\"3\"}}");
        // One grade with one class, groupId 7, so the class picker has something to confirm.
        api.answer("/v1/teacher/primary/sethomework/clazz.vpage", "{\"result\":\"success\",\"term\":1,\"clazz_list\":[{\"clazzLevel\":3,"
                + "\"clazzLevelName\":\"三年级\",\"clazzs\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"clazzLevel\":3,\"groupId\":7}]}]}");
        api.answer("/v1/teacher/primary/get/default/book.vpage", "{\"result\":\"success\"}");
        String params = "{\"objectiveId\":\"O2\",\"dubbingInfo\":\"{\\\"dubbingId\\\":\\\"D2\\\",\\\"objectiveConfigType\\\":\\\"DUBBING\\\"}\"}";
        // The params are quoted into a JSON string field; a firstPageSetHomework message with
        // forwardUrl DUBBING_DETAIL starts the dubbing detail screen, whose intent nextStarted
        // hands back.
        new PageOnScreen("https://www.example.com/index.html").page.forwardPage("{\"type\":\"firstPageSetHomework\",\"pageType\":\"NATIVE\","
                + "\"forwardUrl\":\"DUBBING_DETAIL\",\"params\":" + JSONObject.quote(params) + "}");
        screen = Robolectric.buildActivity(EnglishDubbingDetailActivity.class, PageOnScreen.nextStarted()).setup();
        final TextView title = (TextView) screen.get().findViewById(R.id.dubbing_title);
        TestServer.waitFor(() -> "Rain song".contentEquals(title.getText()));

        // When the dubbing comes from the first page, selecting opens the class picker instead of
        // adding it at once.
        screen.get().findViewById(R.id.dubbing_select).performClick();
        final View confirm = Robolectric.buildActivity(PrimarySelectClazzPopActivity.class, PageOnScreen.nextStarted()).setup().get()
                .findViewById(R.id.confirm_text);
        // Confirm turns on only once the class list has loaded.
        TestServer.waitFor(() -> confirm.isEnabled());
        confirm.performClick();
        // The dubbing reaches the store under DUBBING only after confirming, and asynchronously,
        // so the test waits for it.
        TestServer.waitFor(() -> selected("DUBBING") != null && selected("DUBBING").containsKey("D2"));
        // Confirming starts no further screen.
        assertNull(PageOnScreen.nextStarted());
    }

    @Test
    public void anOralCommunicationIsLoadedAndSelectedIntoTheHomework() throws Exception {
        // The oral communication detail is read from the oral_communication_detail field of the
        // reply.
        api.enqueue("{\"result\":\"success\",\"oral_communication_detail\":{\"oralCommunicationId\":\"OC1\","
                + "\"oralCommunicationName\":\"At the zoo\",\"clazzLevel\":\"二年级\"}}");
        // defaultBookId and defaultUnitId are what the screen sends as its book and unit.
        String params = "{\"objectiveId\":\"O2\",\"oralCommunicationId\":\"OC1\",\"defaultBookId\":\"B1\",\"defaultUnitId\":\"U1\"}";
        screen = Robolectric.buildActivity(OralCommunicationDetailActivity.class, new Intent().putExtra("key_load_params", params)).setup();
        final OralCommunicationDetailActivity activity = (OralCommunicationDetailActivity) screen.get();

        // The request is taken before waiting, since it goes out while the screen is set up.
        RecordedRequest request = api.server.takeRequest();
        String body = request.getBody().readUtf8();
        assertTrue(request.getPath(), request.getPath().startsWith("/v1/teacher/oral/communication/detail.vpage"));
        assertTrue(body, body.contains("oral_communication_id=OC1") && body.contains("book_id=B1"));
        // The select button shows from the start: the detail is there once its name is.
        final TextView name = (TextView) activity.findViewById(R.id.oral_com_desc_info);
        TestServer.waitFor(() -> "At the zoo".contentEquals(name.getText()));

        activity.findViewById(R.id.oral_com_select).performClick();
        // Stored under ORAL_COMMUNICATION, keyed by its id.
        assertTrue(selected("ORAL_COMMUNICATION").containsKey("OC1"));
    }

    @Test
    public void aPictureBookWithItsChosenPracticesGoesIntoTheHomework() throws Exception {
        // A book with one practice, READ, already marked chosen.
        PrimaryTeacherPictureBookItem book = JsonUtils.getGson().fromJson("{\"pictureBookId\":\"PB1\",\"pictureBookName\":\"The Fox\","
                + "\"book\":{},\"questionPractices\":[{\"type\":\"READ\",\"typeName\":\"阅读\",\"isSelect\":true}]}",
                PrimaryTeacherPictureBookItem.class);
        Bundle extras = new Bundle();
        // The detail and question-select screens are started with the same extras under
        // picture_book_detail; the detail screen is kept in screen so tearDown destroys it.
        extras.putSerializable("picture_book_detail", book);
        screen = Robolectric.buildActivity(PictureBookDetailActivity.class, new Intent().putExtras(extras)).setup();
        ActivityController<PictureBookQuestionSelectActivity> select =
                Robolectric.buildActivity(PictureBookQuestionSelectActivity.class, new Intent().putExtras(extras)).setup();

        // Confirming finishes the select screen and puts the book into LEVEL_READINGS as a single
        // entry.
        select.get().findViewById(R.id.teacher_picture_book_type_pos_btn).performClick();
        assertTrue(select.get().isFinishing());
        assertEquals(1, selected("LEVEL_READINGS").size());
        // The map's text is searched for the id, so the check does not depend on how the entry is
        // keyed.
        assertTrue(selected("LEVEL_READINGS").toString(), selected("LEVEL_READINGS").toString().contains("PB1"));
    }

    @Test
    public void aPictureBookWithoutPracticesGoesIntoTheHomeworkOnConfirm() throws Exception {
        // No questionPractices field at all, unlike the test above.
        PrimaryTeacherPictureBookItem book = JsonUtils.getGson().fromJson("{\"pictureBookId\":\"PB2\",\"pictureBookName\":\"The Owl\",\"book\":{}}",
                PrimaryTeacherPictureBookItem.class);
        Bundle extras = new Bundle();
        extras.putSerializable("picture_book_detail", book);
        screen = Robolectric.buildActivity(PictureBookDetailActivity.class, new Intent().putExtras(extras)).setup();
        ActivityController<PictureBookQuestionSelectActivity> select =
                Robolectric.buildActivity(PictureBookQuestionSelectActivity.class, new Intent().putExtras(extras)).setup();

        View confirm = select.get().findViewById(R.id.teacher_picture_book_type_pos_btn);
        // Confirm is usable even with no practices to pick.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(select.get().isFinishing());
        assertTrue(selected("LEVEL_READINGS").toString(), selected("LEVEL_READINGS").toString().contains("PB2"));
    }

    @Test
    public void theDubbingListThePageOpensShowsItsRecommendedDubbings() throws Exception {
        // Shared start of each dubbing entry; the id and name complete it.
        String dubbing = "{\"objectiveConfigType\":\"DUBBING_WITH_SCORE\",\"clazzLevel\":\"三年级\",\"keyGrammars\":[],\"dubbingId\":";
        // Two recommended dubbings handed over by the page give two rows in the list.
        ListView dubbings = (ListView) fromPage("goDubbingList", "\"dubbingList\":[" + dubbing + "\"D1\",\"name\":\"Hello song\"},"
                + dubbing + "\"D2\",\"name\":\"Zoo\"}]").findViewById(R.id.dubbing_info_list);
        assertEquals(2, dubbings.getChildCount());
        // The moduleName that fromPage sends, 推荐, becomes the title above the first rows.
        assertEquals("推荐", ((TextView) screen.get().findViewById(R.id.dubbing_first_item_title)).getText().toString());
    }

    @Test
    public void aRecommendedDubbingIsNotShownChosenWhenOnlyALongerIdIsChosen() throws Exception {
        // D12 is saved as chosen before the list opens; D1 is a prefix of it.
        DubbingSelectionStore.getInstance().saveDubbingSelection(JsonUtils.getGson().fromJson("{\"dubbingId\":\"D12\","
                + "\"objectiveConfigType\":\"DUBBING_WITH_SCORE\",\"isSelect\":true}", PrimaryTeacherHomeworkDubbingItem.class));
        ListView dubbings = (ListView) fromPage("goDubbingList", "\"dubbingList\":[{\"objectiveConfigType\":\"DUBBING_WITH_SCORE\","
                + "\"clazzLevel\":\"三年级\",\"keyGrammars\":[],\"dubbingId\":\"D1\",\"name\":\"Hello song\"}]").findViewById(R.id.dubbing_info_list);
        // D1 still shows 选入 (choose), so selection is matched on the whole id, not on a prefix.
        assertEquals("选入", ((TextView) dubbings.getChildAt(0).findViewById(R.id.dubbing_selector)).getText().toString());
    }

    @Test
    public void aChannelWithoutAlbumsAndASearchPageWithoutDubbingsEndTheDubbingList() throws Exception {
        // One channel comes back, so the list goes on to ask for that channel's dubbings.
        api.answer(ApiEndpoint.getPath(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_ALBUMLIST),
                "{\"result\":\"success\",\"channel_list\":[{\"channelId\":\"C1\",\"channelName\":\"动画\"}]}");
        Activity list = fromPage("goDubbingList", "\"dubbingList\":[{\"objectiveConfigType\":\"DUBBING_WITH_SCORE\",\"clazzLevel\":\"三年级\","
                + "\"keyGrammars\":[],\"dubbingId\":\"D1\",\"name\":\"Hello song\"}]");
        api.next(ApiEndpoint.getPath(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_SEARCH));
        // The no-more-data text is read from the custom toast view and compared with the string
        // resource of the list screen.
        assertEquals(list.getString(R.string.teacher_homework_no_more_data), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.custom_toast_message_text)).getText().toString());
    }

    @Test
    public void theOralCommunicationListThePageOpensShowsItsRecommendedLessons() throws Exception {
        // An empty search reply, so the list shows only the two recommended lessons.
        api.answer(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH), "{\"result\":\"success\",\"oral_communication_list\":[]}");
        ListView lessons = (ListView) fromPage("goOralCommunicationList", "\"oralCommunicationList\":[{\"oralCommunicationId\":\"OC1\","
                + "\"oralCommunicationName\":\"At the zoo\"},{\"oralCommunicationId\":\"OC2\",\"oralCommunicationName\":\"My family\"}]")
                .findViewById(R.id.dubbing_info_list);
        assertEquals(2, lessons.getChildCount());
        assertEquals("推荐", ((TextView) screen.get().findViewById(R.id.dubbing_first_item_title)).getText().toString());
    }

    @Test
    public void thePictureBookListThePageOpensShowsItsRecommendedBooks() throws Exception {
        // The picture-book recommend rows are children of a plain ViewGroup, not a ListView;
        // showType recommend selects that layout.
        ViewGroup books = (ViewGroup) fromPage("goPictureBookList", "\"showType\":\"recommend\",\"pictureBookList\":["
                + "{\"pictureBookId\":\"PB1\",\"pictureBookName\":\"The Fox\"},{\"pictureBookId\":\"PB2\",\"pictureBookName\":\"The Cat\"}]")
                .findViewById(R.id.primary_teacher_picture_book_recommend_detail);
        assertEquals(2, books.getChildCount());
        assertEquals("推荐", ((TextView) screen.get().findViewById(R.id.primary_teacher_picture_book_recommend_title)).getText().toString());
    }

    @Test
    public void aRecommendedBookIsNotShownAsChosenWhenOnlyABookWithALongerIdIsInTheHomework() throws Exception {
        Bundle extras = new Bundle();
        // PB12 with its READ practice chosen is put into the homework first.
        extras.putSerializable("picture_book_detail", JsonUtils.getGson().fromJson("{\"pictureBookId\":\"PB12\",\"book\":{},"
                + "\"questionPractices\":[{\"type\":\"READ\",\"typeName\":\"阅读\",\"isSelect\":true}]}", PrimaryTeacherPictureBookItem.class));
        screen = Robolectric.buildActivity(PictureBookDetailActivity.class, new Intent().putExtras(extras)).setup();
        Robolectric.buildActivity(PictureBookQuestionSelectActivity.class, new Intent().putExtras(extras)).setup()
                .get().findViewById(R.id.teacher_picture_book_type_pos_btn).performClick();
        // The detail screen is destroyed before fromPage replaces screen, so its listeners are not
        // left running.
        screen.pause().stop().destroy();

        ViewGroup books = (ViewGroup) fromPage("goPictureBookList", "\"showType\":\"recommend\",\"pictureBookList\":["
                + "{\"pictureBookId\":\"PB1\",\"pictureBookName\":\"The Fox\"},{\"pictureBookId\":\"PB12\",\"pictureBookName\":\"The Cat\"}]")
                .findViewById(R.id.primary_teacher_picture_book_recommend_detail);
        // PB1 shows 选入 (choose) and PB12 shows 移除 (remove): only the book with exactly the stored
        // id counts as chosen.
        assertEquals("选入", ((TextView) books.getChildAt(0).findViewById(R.id.teacher_picture_book_select)).getText().toString());
        assertEquals("移除", ((TextView) books.getChildAt(1).findViewById(R.id.teacher_picture_book_select)).getText().toString());
    }

    /** The list screen a web page opens for a recommend module holding the given list. */
    private Activity fromPage(String scene, String list) throws Exception {
        // The page message carries the scene as its type, plus a recommend module with objectiveId
        // O1, the title 推荐 and the given list.
        new PageOnScreen("https://www.example.com/homework.html").page.forwardPage("{\"type\":\"" + scene + "\",\"params\":"
                + "{\"objectiveId\":\"O1\",\"module\":\"recommend\",\"moduleName\":\"推荐\"," + list + "}}");
        Intent opened = PageOnScreen.nextStarted();
        // The activity class is taken by name from the started intent, so one helper serves the
        // dubbing, oral and picture-book lists; it is kept in screen for tearDown.
        screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup();
        // Runs the main looper for a second so posted and delayed work fills the list before its
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (Activity) screen.get();
    }
}

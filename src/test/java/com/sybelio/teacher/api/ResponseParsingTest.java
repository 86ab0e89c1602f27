/*
 * Feeds fixed JSON bodies straight into the parseRawData methods of the response classes and into
 * JsonResponseParser. No server is involved. Each test covers a good answer, then the bad bodies:
 * a body that does not map gives error code 2002, and an empty body or a non-JSON one gives null
 * where the code shows that.
 */
package com.sybelio.teacher.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Server answers of the key jobs (sign-in, class lists, homework list) through the parseRawData
 * methods that ParserFactory registers for their endpoints, the bad answers of each, and the popup
 * message parser's success and error answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    @Test
    public void signInAnswerFillsTeacherAndStoresJxtSwitch() {
        // Preferences must be set up first, because parsing a sign-in answer writes the jxt switch
        // into them.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);

        String body = "{\"result\":\"success\",\"user_id\":1001,\"session_key\":\"sk-1\","
                + "\"real_name\":\"王老师\",\"subject\":\"ENGLISH\",\"ktwelve\":\"PRIMARY_SCHOOL\","
                + "\"integral\":12,\"jxt_hit\":true}";
        // The error code is 0 on success; a mapping failure is reported through 2002 below, not
        // thrown.
        TeacherInfoResponse response = TeacherInfoResponse.parseRawData(body);
        assertEquals(0, response.getErrorCode());
        TeacherInfo info = response.getTeacherInfo();
        assertEquals(1001L, info.user_id);
        assertEquals("sk-1", info.session_key);
        assertEquals("王老师", info.real_name);
        assertEquals("PRIMARY_SCHOOL", info.ktwelve);
        // The exact body is kept on the bean next to the mapped fields.
        assertEquals(body, info.rawData);
        // The stored flag follows jxt_hit, which is true in this body.
        assertTrue(PreferenceUtil.getBoolean("shared_preferences_set", "shared_preferences_jxt_is_show"));

        // A body that does not map (user_id not a number) is a parse error, an empty one is none.
        assertEquals(2002, TeacherInfoResponse.parseRawData("{\"user_id\":\"x\"}").getErrorCode());
        assertNull(TeacherInfoResponse.parseRawData(""));
    }

    @Test
    public void classListsKeepOrderAndTolerateMissingLists() {
        // clazz_id arrives as a JSON string and stays a String, while clazz_size is mapped to a
        // number.
        TeacherClassListData groups = TeacherClassListData.parseRawData("{\"result\":\"success\",\"group_list\":["
                + "{\"clazz_id\":\"11\",\"clazz_name\":\"一班\",\"clazz_size\":30},"
                + "{\"clazz_id\":\"12\",\"clazz_name\":\"二班\",\"clazz_size\":28}]}");
        assertEquals(0, groups.getErrorCode());
        List<TeacherClassDetail> list = groups.getClassList();
        assertEquals(2, list.size());
        assertEquals("11", list.get(0).clazz_id);
        assertEquals("二班", list.get(1).clazz_name);
        assertEquals(28, list.get(1).clazz_size);

        TeacherClassListData none = TeacherClassListData.parseRawData("{\"result\":\"success\"}");
        assertEquals(0, none.getErrorCode());
        // A success answer without group_list gives an empty list, not null.
        assertTrue(none.getClassList().isEmpty());

        // One element that does not map fails the whole list: no partial list is handed on.
        TeacherClassListData bad = TeacherClassListData.parseRawData("{\"group_list\":[{\"clazz_id\":\"11\"},\"x\"]}");
        assertEquals(2002, bad.getErrorCode());
        assertNull(bad.getClassList());
    }

    @Test
    public void homeworkListCarriesPageAndFloorId() {
        // The homework list sits under hw_list in the body and comes back through getResults;
        // floor_id comes back as is.
        JuniorHomeworkListResponse response = JuniorHomeworkListResponse.parseRawData("{\"result\":\"success\","
                + "\"floor_id\":\"f-20\",\"hw_list\":[{\"_id\":\"hw1\",\"subtitle\":\"Unit 1\"},{\"_id\":\"hw2\"}]}");
        assertEquals(0, response.getErrorCode());
        assertEquals("success", response.getHomeworkResult().getResult());
        assertEquals("f-20", response.getHomeworkResult().getFloor_id());
        List<TeacherJuniorHomeworkInfo> homework = response.getHomeworkResult().getResults();
        assertEquals(2, homework.size());
        assertEquals("hw1", homework.get(0).get_id());
        assertEquals("Unit 1", homework.get(0).getSubtitle());

        // A body that is not JSON gives 2002 here, where the message parser below returns null.
        assertEquals(2002, JuniorHomeworkListResponse.parseRawData("not json").getErrorCode());
    }

    @Test
    public void popupMessageParserKeepsMessagesOrTheServerError() throws Exception {
        // A generic parser typed with the result class it should build.
        JsonResponseParser<MessageListResult> parser = new JsonResponseParser<MessageListResult>();
        MessageListResult ok = parser.parseResponse("{\"result\":\"success\",\"messageList\":["
                + "{\"id\":\"m1\",\"type\":2,\"content\":\"新学期作业\",\"linkUrl\":\"http://localhost/m1\"}]}");
        assertEquals(0, ok.getErrorCode());
        assertEquals(1, ok.getMessages().size());
        assertEquals("m1", ok.getMessages().get(0).getMessageId());
        assertEquals(2, ok.getMessages().get(0).getMessageType());
        assertEquals("新学期作业", ok.getMessages().get(0).getContent());

        // An error answer keeps the numeric result in total and the server message in cursor.
        MessageListResult error = parser.parseResponse("{\"result\":\"900\",\"message\":\"登录已过期\"}");
        // The error code stays 0 because the body was parsed; the server's error is carried in
        // total and cursor.
        assertEquals(0, error.getErrorCode());
        assertEquals(900, error.getTotal());
        assertEquals("登录已过期", error.getCursor());
        assertTrue(error.getMessages().isEmpty());
        // A result that is neither "success" nor a number leaves total at -1.
        assertEquals(-1, parser.parseResponse("{\"result\":\"fail\"}").getTotal());

        // A non-JSON body gives null, not a result with an error code.
        assertNull(parser.parseResponse("<html>502</html>"));
    }
}

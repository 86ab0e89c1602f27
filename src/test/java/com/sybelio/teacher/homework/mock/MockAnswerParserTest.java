/*
 * Feeds AnswerParser one JSON page at a time and checks the title, the type flag, and each
 * student's name and answer. It also checks that each parse replaces the previous result and that
 * text which is not JSON empties it.
 */
package com.sybelio.teacher.homework.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.teacher.homework.mock.detail.model.AnswerParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MockAnswerParserTest {

    @Test
    public void classAnswersAreReadPerStudentAndOnlyTypeThreeShowsThem() {
        AnswerParser parser = new AnswerParser();
        parser.parse("{\"title\":\"第3题\",\"type\":3,\"students\":[{\"userName\":\"张三\",\"answer\":\"A\"},"
                + "{\"userName\":\"李四\",\"answer\":\"because\"}]}");
        assertEquals("第3题", parser.getTitle());
        assertTrue(parser.isTypeThree());
        assertEquals(2, parser.getNames().size());
        assertEquals("李四", parser.getNames().get(1));
        assertEquals("because", parser.getAnswer(1));
        // Index 2 is past the two students, and getAnswer gives an empty string there instead of
        // failing.
        assertEquals("", parser.getAnswer(2));

        // A second page replaces the first, and a broken one leaves nothing behind.
        parser.parse("{\"type\":1,\"students\":[{\"userName\":\"王五\"}]}");
        assertFalse(parser.isTypeThree());
        assertEquals(1, parser.getNames().size());
        // Text that is not JSON clears the names and resets the title to empty.
        parser.parse("not json");
        assertEquals(0, parser.getNames().size());
        assertEquals("", parser.getTitle());
    }
}

/*
 * Walks an infant English teacher through setting homework while ServerRule answers the requests.
 * Each test queues answers per endpoint with answer and lets a pending request complete with next,
 * so an answer is always queued before the next call that should receive it. Each screen is built
 * from the intent the previous one started, which carries the chosen class and group, then the
 * book and unit, from screen to screen. The last step writes a question into the shared
 * HomeworkDataStore cart and checks it through buildSubmitJson before opening the preview.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherPreViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Setting an infant homework: a class, the class's book and its objectives, an objective's
 * questions into the cart, then the preview to assign them.
 */
@RunWith(RobolectricTestRunner.class)
public class InfantHomeworkSetTest {

    /**
     * JUnit needs rule fields to be public, and it makes a fresh ServerRule for each test, so
     * answers queued in one test never reach another.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void infantTeacher() {
        // Runs before every test so the activities read a teacher whose subject is English and
        // whose ktwelve is INFANT, replacing any record already stored under 1001.
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"subject\":\"ENGLISH\",\"ktwelve\":\"INFANT\"}");
    }

    @Test
    public void tappingTheChosenLevelAgainHandsEachClassOnOnce() throws Exception {
        // The class list has one level, 51, holding class 201 in group 9, and it is queued before
        // the activity is built so the request sent during setup finds it.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":51,"
                + "\"clazzLevelName\":\"小班\",\"clazzs\":[{\"clazzId\":201,\"clazzName\":\"星星班\",\"clazzLevel\":51,\"groupId\":9}]}]");
        InfantSelectClazzActivity clazz = Robolectric.buildActivity(InfantSelectClazzActivity.class).setup().get();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ);
        ((ListView) clazz.findViewById(R.id.list_view_first_level)).performItemClick(null, 0, 0);
        clazz.findViewById(R.id.confirm_text).performClick();
        // The extra joins class id and group id with an underscore, so a class handed on twice
        // would make the string longer than 201_9.
        assertEquals("201_9", shadowOf(clazz).getNextStartedActivity().getStringExtra("key_clazz_and_group_id"));
    }

    @Test
    public void aLateBookListOfALevelLeftAgainDoesNotReplaceTheShownBooks() throws Exception {
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST, "\"book_list\":[{\"bookId\":\"IB1\",\"bookName\":\"快乐英语\"}]");
        InfantTeacherSelectBookActivity book = Robolectric.buildActivity(InfantTeacherSelectBookActivity.class,
                new Intent().putExtra("key_clazz_id", "201").putExtra("key_subject", "ENGLISH").putExtra("book_clazz_level", 54)).setup().get();
        // Delivers the IB1 list for the level the screen opened with, so that list is the one on
        // show before any level is tapped.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST);
        // Only one answer, IB3, is queued for the two taps that follow.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST, "\"book_list\":[{\"bookId\":\"IB3\",\"bookName\":\"大班英语\"}]");
        ListView levels = (ListView) book.findViewById(R.id.primary_teacher_clazz_list);
        // the next level is tapped, then the first again before the next level's books came
        levels.performItemClick(null, 1, 1);
        levels.performItemClick(null, 0, 0);
        // Delivering IB3 after the first level is shown again must leave IB1 first in the list and
        // keep the no-book error view hidden.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST);
        ListView books = (ListView) book.findViewById(R.id.primary_teacher_set_book);
        assertEquals("IB1", ((PrimaryHomeWorkBookItem) books.getAdapter().getItem(0)).bookId);
        assertEquals(View.GONE, book.findViewById(R.id.primary_teacher_error_book_view).getVisibility());
    }

    @Test
    public void classObjectiveQuestionsIntoTheCartThenPreview() throws Exception {
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":51,"
                + "\"clazzLevelName\":\"小班\",\"clazzs\":[{\"clazzId\":201,\"clazzName\":\"星星班\",\"clazzLevel\":51,\"groupId\":9}]}]");
        InfantSelectClazzActivity clazz = Robolectric.buildActivity(InfantSelectClazzActivity.class).setup().get();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ);
        // the classes of the first level come selected
        clazz.findViewById(R.id.confirm_text).performClick();
        // Confirming starts the homework range screen with the class and group of the class that
        // was selected on load.
        Intent range = shadowOf(clazz).getNextStartedActivity();
        assertEquals(InfantSelectHomeworkArrayActivity.class.getName(), range.getComponent().getClassName());
        assertEquals("201_9", range.getStringExtra("key_clazz_and_group_id"));

        // Both answers are queued before building, because setup first fetches the class's default
        // book and then the objectives for it.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"IB1\",\"bookName\":\"快乐英语\","
                + "\"clazzLevel\":51,\"termType\":1,\"unitList\":[{\"unitId\":\"IU1\",\"cname\":\"Hello\",\"defaultUnit\":true}]}");
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST, "\"objective_list\":[{\"objectiveId\":\"O1\","
                + "\"objectiveName\":\"儿歌跟读\",\"typeList\":[{\"type\":\"EXAM\"}]}]");
        InfantSelectHomeworkArrayActivity array = Robolectric.buildActivity(InfantSelectHomeworkArrayActivity.class, range).setup().get();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
        // The queued objective answer holds no IB1, so finding IB1 in the text next returns shows
        // it comes from the objective request, which carried the default book's id.
        assertTrue(server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST).contains("IB1"));

        // another book: once the server took it, the objectives are loaded for it
        array.findViewById(R.id.infant_teacher_select_array_homework_book).performClick();
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST, "\"book_list\":[{\"bookId\":\"IB2\",\"bookName\":\"快乐英语下\"}]");
        // Building the picker from the intent the range screen started gives it the extras the
        // range screen passed.
        InfantTeacherSelectBookActivity book = Robolectric.buildActivity(InfantTeacherSelectBookActivity.class,
                shadowOf(array).getNextStartedActivity()).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST);
        ((ListView) book.findViewById(R.id.primary_teacher_set_book)).performItemClick(null, 0, 0);
        // Queued before OK is clicked, so a default-book request made after the change finds the
        // IB2 book.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"IB2\",\"bookName\":\"快乐英语下\","
                + "\"clazzLevel\":51,\"termType\":1,\"unitList\":[{\"unitId\":\"IU1\",\"cname\":\"Hello\",\"defaultUnit\":true}]}");
        book.findViewById(R.id.primary_set_book_ok).performClick();
        // The change-book call is completed first, and only then is the objective list requested
        // again, this time with IB2.
        assertTrue(server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CHANGE_BOOK).contains("IB2"));
        assertTrue(server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST).contains("IB2"));

        ListView objectives = (ListView) array.findViewById(R.id.infant_teacher_homework_do_list);
        // The click goes to the row's object layout, not the row itself, and opens the question
        // choice for objective O1.
        objectives.getAdapter().getView(0, null, objectives).findViewById(R.id.infant_teacher_homework_object_layout).performClick();
        Intent choice = shadowOf(array).getNextStartedActivity();
        assertEquals(InfantChoiceQuestionActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals("O1", choice.getStringExtra("objectiveId"));
        // IU1 is the unit flagged defaultUnit in the book answer, and it is handed on together
        // with the objective.
        assertEquals("IU1", choice.getStringExtra("key_unit_id"));

        choice.putExtra("key_load_url", "/view/infant/homework");
        InfantChoiceQuestionActivity page = Robolectric.buildActivity(InfantChoiceQuestionActivity.class, choice).setup().get();
        // The question list is the fragment that setup placed in teacher_fragment_group.
        InfantTeacherQuestionChoiceFragment questions = (InfantTeacherQuestionChoiceFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.teacher_fragment_group);
        // addQuestion takes one question group as JSON, with its type, name, key name, book, unit
        // and content list, and returns true here.
        assertTrue(questions.addQuestion("{\"type\":\"EXAM\",\"name\":\"儿歌跟读\",\"keyName\":\"questions\",\"bookId\":\"IB1\","
                + "\"unitId\":\"IU1\",\"content\":[{\"questionId\":\"IQ1\",\"seconds\":30}]}"));
        // idle is called before the store is read, so work queued by addQuestion has run by then.
        ServerRule.idle();
        // HomeworkDataStore is a singleton, so its submit JSON shows IQ1 even though the question
        // was added from the fragment.
        assertTrue(HomeworkDataStore.getInstance().buildSubmitJson().toString().contains("IQ1"));
        // The cart button opens the primary preview screen, which this infant flow uses as well.
        page.findViewById(R.id.preview_cart).performClick();
        assertEquals(PrimaryTeacherPreViewActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

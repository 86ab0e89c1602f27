/*
 * Checks two homework info views that each show a grid of cells: one for a student's question
 * numbers and one for per-group score bars. Each test fills a view with items, then asks the
 * GridView adapter directly for the cell at position 1 instead of laying the grid out. It reads
 * that cell's text and clicks it. The listener must report the position given to setPosition
 * followed by the tapped item's indices, and the shared taps list records each report as a
 * slash-joined string.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.SpannableString;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeworkInfoViewsTest {

    /**
     * An instance field, so under JUnit's one-instance-per-test each test starts with an empty
     * list.
     */
    private final List<String> taps = new ArrayList<String>();

    @Test
    public void studentBoxShowsQuestionNumbersAndReportsTheTappedBlank() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherHomeworkStudentQuestionInfoView box = new TeacherHomeworkStudentQuestionInfoView(activity);
        // These two arguments become the first two numbers of every reported tap, 2 and 1 here.
        box.setPosition(2, 1);
        box.setTitle("同步练习");
        SubItem first = subItem("3.1", 0, 0);
        // problemPos 0 and smallUnitPos 1 become the last two numbers when this cell is tapped.
        SubItem second = subItem("3.2", 0, 1);
        box.setSubItems(Arrays.asList(first, second));
        box.setOnSubUnitClickListener(new TeacherHomeworkStudentQuestionInfoView.OnSubUnitClickListener() {
            @Override
            public void onSubUnitClick(int problemId, int questionId, int smallUnitId, int noteId) {
                taps.add(problemId + "/" + questionId + "/" + smallUnitId + "/" + noteId);
            }
        });
        GridView grid = (GridView) box.findViewById(R.id.teacher_homework_student_question_detail);
        TeacherHomeworkStudentSmallUnitInfoView cell =
                (TeacherHomeworkStudentSmallUnitInfoView) grid.getAdapter().getView(1, null, grid);
        assertEquals("3.2", ((TextView) cell.findViewById(R.id.teacher_homework_student_info_detail)).getText().toString());
        cell.performClick();
        // 2/1 comes from setPosition, then the tapped item's problemPos 0 and smallUnitPos 1.
        assertEquals(Arrays.asList("2/1/0/1"), taps);
    }

    @Test
    public void questionRowShowsScoreBarsAndReportsTheTappedBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherHomeworkQuestionInfoView row = new TeacherHomeworkQuestionInfoView(activity);
        row.setTitle(new SpannableString("词汇练习"));
        row.setPosition(4, 0);
        row.setScoreItems(Arrays.asList(
                new ScoreBarItem(85, new SpannableString("85分"), 0xffeeeeee, 0xff68c69b, 0xff68c69b, "第一组"),
                new ScoreBarItem(40, new SpannableString("40分"), 0xffeeeeee, 0xffea5e65, 0xffea5e65, "第二组")));
        row.setOnSubUnitClickListener(new TeacherHomeworkQuestionInfoView.OnSubUnitClickListener() {
            @Override
            public void onSubUnitClick(int unitPos, int questionPos, int blankPos, int smallUnitPos) {
                taps.add(unitPos + "/" + questionPos + "/" + blankPos + "/" + smallUnitPos);
            }
        });
        GridView grid = (GridView) row.findViewById(R.id.teacher_homework_question_detail);
        // One grid cell per ScoreBarItem.
        assertEquals(2, grid.getAdapter().getCount());
        TeacherHomeworkSmallUnitInfoView bar = (TeacherHomeworkSmallUnitInfoView) grid.getAdapter().getView(1, null, grid);
        assertEquals("40分", ((TextView) bar.findViewById(R.id.small_unit_precent_text)).getText().toString());
        assertEquals("第二组", ((TextView) bar.findViewById(R.id.small_unit_number)).getText().toString());
        bar.performClick();
        // 4/0 comes from setPosition, then 0, then 1, which is the tapped bar's index in the list.
        assertEquals(Arrays.asList("4/0/0/1"), taps);
    }

    /**
     * Builds a SubItem with the sequence text the cell shows and the two indices a tap reports;
     * background and icon resources are supplied as well.
     */
    private static SubItem subItem(String seq, int problemPos, int smallUnitPos) {
        SubItem item = new SubItem();
        item.seq = seq;
        item.problemPos = problemPos;
        item.smallUnitPos = smallUnitPos;
        item.backgroundRes = R.color.white;
        item.iconRes = R.drawable.teacher_student_selected;
        return item;
    }
}

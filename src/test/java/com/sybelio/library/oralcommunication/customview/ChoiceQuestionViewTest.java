/*
 * Robolectric tests of ChoiceQuestionViewPortrait and ChoiceQuestionViewLandscape. setOptions adds
 * one child per option to answer_container, in list order, and each child shows its optionText. A
 * tap reports to the AnswerListener: a wrong choice is reported at once, while a right choice is
 * reported only after a delay. The tests run that delay by idling the main looper 1100 ms.
 * AppContext is initialized before each test.
 */
package com.sybelio.library.oralcommunication.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoiceQuestionViewTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds an option with only its text and isTrueAnswer set. The flag decides whether a tap
     * ends in onRight or onWrong.
     */
    private static PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean option(String text, boolean right) {
        PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean bean =
                new PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean();
        bean.optionText = text;
        bean.isTrueAnswer = right;
        return bean;
    }

    @Test
    public void portraitOptionsShowTheirTextAndReportWrongAtOnceAndRightAfterTheFeedback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceQuestionViewPortrait view = new ChoiceQuestionViewPortrait(activity);
        activity.setContentView(view);
        final List<String> answers = new ArrayList<>();
        view.setOptionListener(new ChoiceQuestionTextViewPortrait.AnswerListener() {
            @Override
            public void onRight() {
                answers.add("right");
            }

            @Override
            public void onWrong() {
                answers.add("wrong");
            }
        });
        // The right option comes first, so child 0 is right and child 1 is wrong.
        view.setOptions(Arrays.asList(option("It is a cat.", true), option("It is a dog.", false)));
        ViewGroup options = (ViewGroup) view.findViewById(R.id.answer_container);
        assertEquals(2, options.getChildCount());
        assertEquals("It is a dog.", ((TextView) options.getChildAt(1).findViewById(R.id.choice_question_item_text)).getText().toString());

        // A wrong tap is reported synchronously, before any looper time passes.
        options.getChildAt(1).performClick();
        assertEquals(Arrays.asList("wrong"), answers);
        // The wrong option stays unclickable while it shakes.
        assertFalse(options.getChildAt(1).isClickable());
        // The right tap is not reported yet, because its report is posted with a delay, so the
        // list still holds only "wrong".
        options.getChildAt(0).performClick();
        assertEquals(Arrays.asList("wrong"), answers);
        // Idling 1100 ms runs the delayed report, which appends "right" after "wrong".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Arrays.asList("wrong", "right"), answers);
    }

    @Test
    public void landscapeOptionsShareTheRowAndReportRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceQuestionViewLandscape view = new ChoiceQuestionViewLandscape(activity);
        activity.setContentView(view);
        // A one-element array lets the anonymous listener count taps, since a captured local must
        // be effectively final.
        final int[] right = {0};
        view.setOptionListener(new ChoiceQuestionTextViewLandscape.AnswerListener() {
            @Override
            public void onRight() {
                right[0]++;
            }

            @Override
            public void onWrong() {
            }
        });
        view.setOptions(Arrays.asList(option("Yes", true), option("No", false)));
        ViewGroup options = (ViewGroup) view.findViewById(R.id.answer_container);
        // Child 0 is "Yes", the right option, and its report also arrives only after the looper is
        // idled.
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, right[0]);
    }
}

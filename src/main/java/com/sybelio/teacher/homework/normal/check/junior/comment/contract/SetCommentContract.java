/*
 * Defines the view and presenter of the comment screen. The presenter holds the targets, the beans
 * per student and the voice comment, writes the cost line through setCostText and reads the typed
 * text back through getContentText when sending. The voice animation methods are driven by the
 * presenter as playback starts, stops or ends.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.contract;

import android.text.SpannableString;

import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.module.takeimage.AudioInfo;

import java.util.ArrayList;

/**
 * Writing a comment (text or voice) and giving beans to the chosen students of a junior homework.
 */
public interface SetCommentContract {

    interface View2 extends MvpView {
        void showToast(String msg);

        void showLoading(String msg);

        void hideLoading();

        void setCostText(SpannableString spannableString);

        void showVoiceComment(AudioInfo voiceComment);

        String getContentText();

        void startVoiceAnimation();

        void stopVoiceAnimation();
    }

    /**
     * The setters come before start. studentList holds the chosen students' ids separated by
     * commas; rewardStudentList the names of those of them who already got beans for this
     * homework. targetType is "class" or "student".
     */
    interface Presenter extends MvpPresenter<View2> {
        void setHomeworkId(String homeworkId);

        void setStudentList(String studentList);

        void setCommentModules(ArrayList<TeacherCommentItem> commentModules);

        void setHomeworkType(String homeworkType);

        void setRewardStudentList(String rewardStudentList);

        void setTargetType(String targetType);

        void setSubjectId(String subjectId);

        void start();

        void send();

        void openTemplates();

        void onVoiceCommentClick();

        void deleteVoice();

        /**
         * Beans per chosen student; refreshCost multiplies it by the number of chosen students, so
         * the cost line only follows a new score once refreshCost is called after setScore.
         */
        int getScore();

        void setScore(int score);

        void refreshCost();
    }
}

/*
 * Declares the contract for the screen where a teacher writes a comment, with optional audio and a
 * xuedou reward, for chosen students. The caller first configures the presenter with the homework
 * id, student ids, submit mode and cached templates. The presenter then drives submission, audio
 * playback and template loading, and reads the typed text back through getCommentText.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.contract;

import android.text.SpannableString;

import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.module.takeimage.MediaItem;

import java.util.ArrayList;

public interface CommentEditContract {

    interface CommentEditView extends MvpView {
        // 数据加载相关
        void showLoading(String msg);
        void hideLoading();
        void showToast(String msg);

        // 音频相关
        void onAudioPlaying();
        void onAudioStopped();
        void showAudio(MediaItem audioFile);
        // 获取输入内容
        String getCommentText();

        // 雪豆部分
        void showXuedouText(SpannableString content);
    }

    interface CommentEditPresenter extends Presenter<CommentEditView> {
        ArrayList<TeacherCommentItem> getCommentItems();
        void setHomeworkId(String homeworkId);
        /**
         * Comma-separated ids; the implementation counts them by splitting on commas when it
         * computes the reward cost.
         */
        void setStudentIds(String studentIds);
        void setCommentItems(ArrayList<TeacherCommentItem> items);
        void setSubmitMode(String submitMode);

        // 雪豆相关
        void setXuedouCount(int count);

        int getXuedouCount();

        void showXuedouCost();

        void trackAwardLoad();

        void submit();

        void toggleAudio();
        void deleteAudio();

        void openCommentTemplates();
    }
}

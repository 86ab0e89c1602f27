/*
 * Tracks a student's answers page by page for a picture book and stores them in OralSession.
 * setBookInfo must run first: it restores saved progress for the current student, session and
 * stone, or builds one empty entry per page. The other methods then index that list by page
 * number. saveProgress writes the whole progress back as JSON under the same key setBookInfo
 * reads.
 */
package com.sybelio.library.oralcommunication.data;

import com.google.gson.Gson;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookPageProgressBean;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;

public class PictureBookProgressModel {
    private PictureBookInfo bookInfo;

    public PictureBookInfo getBookInfo() {
        return bookInfo;
    }

    public PictureBookInfo.ProgressBean getProgress() {
        // Null until setBookInfo has run.
        return bookInfo.progressBean;
    }

    public void setBookInfo(PictureBookInfo bookInfo) {
        this.bookInfo = bookInfo;
        // The key is studentId + "_" + sessionId + " " + stoneId, e.g. "s1_9 st". saveProgress
        // must build it the same way, or the saved progress is not found.
        String keyLoadProgress = OralSession.getInstance().getStudentId() + "_"
                + OralSession.getInstance().getSessionId() + " " + OralSession.getInstance().getCurrentStone().stone_id;
        String jsonProgress = (String) OralSession.getInstance().getAnswer(keyLoadProgress);
        Gson gson = JsonUtils.getGson();
        PictureBookInfo.ProgressBean loadResult = gson.fromJson(jsonProgress, PictureBookInfo.ProgressBean.class);
        // Saved progress is used only when it has at least one page entry; a null or empty list
        // falls through to a fresh start.
        if (loadResult != null && loadResult.pictureBookProgressList != null && loadResult.pictureBookProgressList.size() != 0) {
            this.bookInfo.progressBean = loadResult;
        } else {
            int sizePages = 0;
            if (this.bookInfo != null && this.bookInfo.questionContent != null && this.bookInfo.questionContent.pictureBooks != null
                    && this.bookInfo.questionContent.pictureBooks.pages != null) {
                sizePages = this.bookInfo.questionContent.pictureBooks.pages.size();
            }
            this.bookInfo.progressBean = new PictureBookInfo.ProgressBean();
            this.bookInfo.progressBean.pictureBookProgressList = new ArrayList<>();
            // One entry per page keeps list indexes aligned with page numbers, e.g. a 3-page book
            // yields entries 0 to 2; with no pages the list stays empty.
            for (int i = 0; i < sizePages; i++) {
                PictureBookPageProgressBean pageProgress = new PictureBookPageProgressBean();
                pageProgress.answerBeanList = new ArrayList<>();
                this.bookInfo.progressBean.pictureBookProgressList.add(pageProgress);
            }
        }

    }

    public void addAnswer(PictureBookPageProgressBean.AnswerBean answer, int currentPageNo) {
        // currentPageNo must be inside the progress list, otherwise get throws.
        PictureBookPageProgressBean pageProgressBean = bookInfo.progressBean.pictureBookProgressList.get(currentPageNo);
        if (pageProgressBean != null && pageProgressBean.answerBeanList != null) {
            pageProgressBean.answerBeanList.add(answer);
        }
    }

    public void replaceLastAnswer(PictureBookPageProgressBean.AnswerBean answer, int currentPageNo) {
        PictureBookPageProgressBean pageProgressBean = bookInfo.progressBean.pictureBookProgressList.get(currentPageNo);
        if (pageProgressBean != null && pageProgressBean.answerBeanList != null) {
            int size = pageProgressBean.answerBeanList.size();
            // On a page with no answers yet this does nothing, so it never acts as an add.
            if (size != 0) {
                pageProgressBean.answerBeanList.remove(size - 1);
                pageProgressBean.answerBeanList.add(answer);
            }
        }
    }

    public void setRecordDuration(int currentPageNo, long duration) {
        PictureBookPageProgressBean pageProgressBean = bookInfo.progressBean.pictureBookProgressList.get(currentPageNo);
        if (pageProgressBean != null && pageProgressBean.answerBeanList != null && pageProgressBean.answerBeanList.size() != 0) {
            // The duration is written to the page's first answer, not its last.
            pageProgressBean.answerBeanList.get(0).recordDurationMilliseconds = duration;
        }
    }

    public void markPagesDone(int currentPageNo) {
        // Marks every page from 0 up to and including currentPageNo, e.g. 2 marks pages 0, 1 and
        // 2.
        for (int i = 0; i <= currentPageNo; i++) {
            bookInfo.progressBean.pictureBookProgressList.get(i).isPageDone = true;
        }

    }

    public void saveProgress() {
        String key = OralSession.getInstance().getStudentId() + "_"
                + OralSession.getInstance().getSessionId() + " " + OralSession.getInstance().getCurrentStone().stone_id;
        String jsonResult = JsonUtils.getGson().toJson(bookInfo.progressBean);
        OralSession.getInstance().putAnswer(key, jsonResult);
    }
}

/*
 * Rebuilds a page from the Bundle in restoreState, then plays it as a chain. Each playNextStep
 * call resumes at the stored section, step and list indices and either shows one item and waits,
 * or moves on and calls playNextStep again itself. The chain resumes through onFinish from the
 * view's FinishCallback and through event 11017. Four modes change each step: a fresh pass,
 * hasAnswer (a saved answer with audio), pageDone, and hasFinished. The replay modes run through
 * items without waiting for the user. registerEvents and unregisterEvents must be called in pairs.
 * Record results, retries and page-done signals come back through onEvent.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookPageProgressBean;
import com.sybelio.library.oralcommunication.bean.PictureBookRecordResultBean;
import com.sybelio.library.oralcommunication.bean.PictureBookShowChoiceLayoutBean;
import com.sybelio.library.oralcommunication.bean.PictureBookShowRecordLayoutBean;
import com.sybelio.library.oralcommunication.contract.PictureBookRecordContract;
import com.sybelio.library.oralcommunication.data.PictureBookPageModel;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Steps through a page section by section. Each section runs four steps: paragraph, post hotspots,
 * last hotspots, then questions. The steps advance through a chain of playNextStep calls.
 */
public class PictureBookSectionPresenter extends BasePresenter<PictureBookRecordContract.View2> implements EventCenter.EventListener, PictureBookRecordContract.Presenter, PictureBookRecordContract.FinishCallback {
    /**
     * Index into the page's sections. When it passes the last section, playCurrentSection runs the
     * end-of-page branch.
     */
    private int sectionIndex = 0;
    /**
     * Selects the step within a section, from 0 to 3: paragraph, post hotspots, last hotspots,
     * then questions.
     */
    private int stepIndex = 0;
    /**
     * These three cursors walk their section lists and are reset to 0 by moveToNextSection.
     */
    private int postHotspotIndex = 0;
    private int lastHotspotIndex = 0;
    private int questionIndex = 0;
    private int paragraphCount = 0;

    // 本页是否已读完
    private boolean pageDone = false;
    // 是否有答案
    private boolean hasAnswer = false;
    // 是否已完成
    private boolean hasFinished = false;

    // 录音按钮是否可用
    private boolean recording = false;
    // 是否已提交
    private boolean flag = false;
    // 是否最后一页
    private boolean lastPage;
    // 当前问题
    private PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean currentQuestion;
    // 当前问题的唯一id
    private String currentUuid;
    // 进度
    private PictureBookPageProgressBean progress;
    // 页面数据
    PictureBookPageModel model = new PictureBookPageModel();

    public PictureBookSectionPresenter(Context context) {
        super(context);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Both flags default to false when their keys are missing from the Bundle.
        lastPage = savedInstanceState.getBoolean("bundle_key_is_last_page");
        hasFinished = savedInstanceState.getBoolean("had_finished");

        String progressJson = savedInstanceState.getString("bundle_key_progress_data");
        progress = JsonUtils.getInstance().fromJson(progressJson, PictureBookPageProgressBean.class);
        if (progress != null) {
            // A done page only sets pageDone. Otherwise hasAnswer turns on only when the first
            // saved answer has a non-empty audio URL. Later answers are never checked.
            if (progress.isPageDone) {
                pageDone = progress.isPageDone;
            } else {
                if (progress.answerBeanList != null && progress.answerBeanList.size() != 0) {
                    PictureBookPageProgressBean.AnswerBean standardAnswerBean = progress.answerBeanList.get(0);
                    if (!StringUtils.isEmpty(standardAnswerBean.myAudioUrl)) {
                        hasAnswer = true;
                    }
                }
            }
        }

        String dataJson = savedInstanceState.getString("bundle_key_data");
        // The page data comes from a separate Bundle key from the progress. Without it,
        // model.getPage stays null and playCurrentSection cannot run.
        PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean pagesBean = JsonUtils.getInstance().fromJson(dataJson, PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.class);
        if (pagesBean != null) {
            model.setPage(pagesBean);
            // view is used without a null check, so attachView must come before restoreState.
            view.showPicture(model.getPage().imageUrl);
        } else {
            OralDialogUtils.showToast("数据异常");
        }
    }

    @Override
    public PictureBookRecordContract.FinishCallback getFinishCallback() {
        return this;
    }

    @Override
    public void registerEvents() {
        // These seven codes must match unregisterEvents, or the presenter keeps receiving
        // events after teardown.
        EventCenter.register(11014, this);
        EventCenter.register(11015, this);
        EventCenter.register(11016, this);
        EventCenter.register(11017, this);
        EventCenter.register(11021, this);

        EventCenter.register(11022, this);
        EventCenter.register(11023, this);
    }

    @Override
    public void unregisterEvents() {
        EventCenter.unregister(11014, this);
        EventCenter.unregister(11015, this);
        EventCenter.unregister(11016, this);
        EventCenter.unregister(11017, this);
        EventCenter.unregister(11021, this);

        EventCenter.unregister(11022, this);
        EventCenter.unregister(11023, this);
    }

    @Override
    public boolean isFinishedBefore() {
        return hasFinished;
    }

    @Override
    public boolean isPageDone() {
        return pageDone;
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public boolean isRecordEnabled() {
        // recording turns true once questions are shown or the page ends. pageDone and hasFinished
        // enable recording from the start.
        return recording || pageDone || hasFinished;
    }

    @Override
    public boolean isRewound() {
        return flag;
    }

    @Override
    public void setRewound(boolean rewound) {
        this.flag = rewound;
    }

    @Override
    public void rewind() {
        // Rewinds to the first step of the first section. pageDone, hasAnswer and hasFinished are
        // left alone, so the next playNextStep replays the page in the current mode.
        sectionIndex = 0;
        postHotspotIndex = 0;
        lastHotspotIndex = 0;
        questionIndex = 0;
        stepIndex = 0;
        paragraphCount = 0;
        // Marks that a rewind happened. The view can read it through isRewound and clear it with
        // setRewound.
        this.flag = true;
    }

    @Override
    public String getImageUrl() {
        // Returns an empty string until restoreState has stored a page.
        return model.getPage() != null ? model.getPage().imageUrl : "";
    }

    @Override
    public void playNextStep() {
        // Without a view the chain stops. The indices keep their values, so a later call picks up
        // at the same point.
        if (view != null) {
            playCurrentSection();
        }
    }

    @Override
    public void onFinish() {
        // getFinishCallback hands out this object. Each onFinish call moves the chain forward by
        // one playNextStep.
        playNextStep();
    }

    /**
     * 播放当前链式节点
     */
    private void playCurrentSection() {
        // model.getPage must be non-null here, so restoreState must have parsed the page data
        // before the first playNextStep.
        if (sectionIndex < model.getPage().sections.size()) {
            dispatchSection(model.getPage().sections.get(sectionIndex));
        } else {
            // End of page. Bubbles become clickable and recording is enabled whatever the mode.
            view.setBubblesClickable(true);

            if (view.isShowing()) {
                // PictureBookQuestionPresenter turns event 11013 with true into
                // view.setLoading(true). It is sent only while the view is showing.
                EventCenter.dispatch(new EventCenter.Event(11013, true));
            }
            recording = true;

            // blinkNextPageButton appears only on the first complete fresh pass. Setting pageDone here makes
            // later passes take the replay branches.
            if (lastPage && view.isShowing()) {
                // On the last page with the view showing, event 11019 reaches
                // PictureBookQuestionPresenter, which calls onLastPageDone. pageDone is not set in
                // this branch.
                EventCenter.post(new EventCenter.Event(11019));
            } else if (!pageDone && !hasFinished) {
                pageDone = true;
                view.blinkNextPageButton();
            }
        }
    }

    /**
     * 分发链式节点
     */
    private void dispatchSection(PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean section) {
        // stepIndex only ever holds 0 to 3 here, because advanceStep works modulo 4 and
        // moveToNextSection resets it to 0.
        if (stepIndex == 0) {
            showParagraph(section.paragraph);
        } else if (stepIndex == 1) {
            showPostHotspots(section.postHotspots);
        } else if (stepIndex == 2) {
            showLastHotspots(section.lastHotspots);
        } else if (stepIndex == 3) {
            showQuestions(section.questions);
        }
    }

    /**
     * 显示段落
     */
    private void showParagraph(PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.ParagraphBean pagesBean) {
        // The step advances before the check, so the next call goes to post hotspots whether or
        // not a paragraph was shown.
        advanceStep();
        if (pagesBean != null && !StringUtils.isEmpty(pagesBean.text) && !StringUtils.isEmpty(pagesBean.audioUrl)) {
            // paragraphCount counts only displayed paragraphs and is reset only by rewind, not by
            // moveToNextSection. For example, two sections with one paragraph each are numbered 1
            // and 2.
            paragraphCount++;
            boolean showResult = false;
            if (pageDone || hasAnswer || hasFinished) {
                showResult = true;
            }
            // textFrame is read without a null check, so any paragraph with text and audio must
            // carry a frame.
            view.addBubble(pagesBean.textFrame.posX, pagesBean.textFrame.posY,
                    paragraphCount, pagesBean.text, pagesBean.textTrans, pagesBean.audioUrl, pagesBean.keyWords,
                    pagesBean.textFrame.fontSize, pagesBean.textFrame.width, showResult);

            // In replay modes the chain continues at once. Otherwise it pauses until onFinish or
            // event 11017 calls playNextStep.
            if (showResult) {
               playNextStep();
            }
        } else {
            // 没有段落数据
            playNextStep();
        }
    }

    /**
     * 显示热点
     */
    private void showPostHotspots(List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.PostHotspotsBean> postHotspots) {
        // Fresh pass with two post hotspots: the first call shows index 0 and waits, the second
        // shows index 1 and waits, and the third finds index 2 past the end, moves to step 2 and
        // recurses. In replay modes each call increments the index and recurses, so no hotspot is
        // shown.
        if (postHotspots != null && postHotspotIndex < postHotspots.size()) {
            if (pageDone || hasAnswer || hasFinished) {
                postHotspotIndex++;
                // 已读过的页面，不显示热点
                playNextStep();
                return;
            }

            // Fresh pass: one hotspot is shown, then the chain waits for the next playNextStep.
            PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.PostHotspotsBean hotspot = postHotspots.get(postHotspotIndex);
            postHotspotIndex++;
            view.addSortedHotSpot(hotspot.position.posX,
                    hotspot.position.posY,
                    hotspot.position.radius);
        } else {
            advanceStep();
            playNextStep();
        }
    }

    /**
     * 显示末尾热点
     */
    private void showLastHotspots(List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.LastHotspotsBean> lastHotspots) {
        // Last hotspots are all added in one run through recursion, in every mode. For example,
        // three entries give three nested playNextStep calls before the step advances.
        if (lastHotspots != null && lastHotspotIndex < lastHotspots.size()) {
            PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.LastHotspotsBean hotspot = lastHotspots.get(lastHotspotIndex);

            view.addUnsortedHotSpot(hotspot.position.posX,
                    hotspot.position.posY,
                    hotspot.audioUrl,
                    hotspot.word);
            lastHotspotIndex++;
            // 显示下一个LastHotspots
            playNextStep();
        } else {
            advanceStep();
            playNextStep();
        }
    }

    /**
     * 显示问题
     */
    private void showQuestions(List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean> questions) {
        // A null entry at questionIndex is treated like the end of the list, so the section ends
        // there and the questions after it are not reached.
        if (questions != null && questionIndex < questions.size() && questions.get(questionIndex) != null) {
            view.setBubblesClickable(true);
            recording = true;

            currentQuestion = questions.get(questionIndex);
            currentUuid = currentQuestion.uuid;
            questionIndex++;
            // Tested after the increment. For a list of two, the second question gives
            // questionIndex 2 and isLast true, which is passed on to the choice layout.
            boolean isLast = questionIndex >= questions.size();

            // A finished page shows each question's stored star number and student audio, when
            // that audio exists, then goes straight to the next item.
            if (hasFinished) {
                PictureBookRecordResultBean recordResultBean;
                // 页面已经结束
                if (!StringUtils.isEmpty(currentQuestion.studentAudio)) {
                    recordResultBean = new PictureBookRecordResultBean(currentQuestion.starNumber, currentQuestion.studentAudio);
                    saveRecordResult(currentUuid, recordResultBean);
                }
                playNextStep();
                return;
            }

            // A done page shows the first saved answer for every question and continues at once.
            // The other entries in answerBeanList are not used.
            if (pageDone) {
                PictureBookRecordResultBean recordResultBean;
                if (progress != null && progress.answerBeanList != null && progress.answerBeanList.size() != 0) {
                    PictureBookPageProgressBean.AnswerBean studentAnswerBean = progress.answerBeanList.get(0);
                    recordResultBean = new PictureBookRecordResultBean(studentAnswerBean.starNumber, studentAnswerBean.myAudioUrl);
                    saveRecordResult(currentUuid, recordResultBean);
                }

                playNextStep();
                return;
            }

            // The chain stops here with no playNextStep call, waiting for the user. progress is
            // non-null on this path, because restoreState sets hasAnswer only when it has a
            // non-empty answer list.
            if (hasAnswer) {
                // 显示问题
                if (!StringUtils.isEmpty(currentQuestion.contentAudio)) {
                    view.showLeadAudio(currentQuestion.contentAudio, currentQuestion.contentText);
                }

                PictureBookPageProgressBean.AnswerBean studentAnswerBean = progress.answerBeanList.get(0);

                PictureBookRecordResultBean recordResultBean = new PictureBookRecordResultBean(studentAnswerBean.starNumber, studentAnswerBean.myAudioUrl);
                saveRecordResult(currentUuid, recordResultBean);

                // The saved star number and a right arrow are sent with the record layout, so the
                // view shows the earlier score instead of an empty recorder.
                showRecordLayout(studentAnswerBean.starNumber, true, currentQuestion.example);

                // 星星数为3时不显示范读
                if (studentAnswerBean.starNumber == 2) {
                    // 如果有示范读，在结果中显示
                    if (!StringUtils.isEmpty(currentQuestion.example)) {
                        view.showQuestion(currentQuestion.example, currentQuestion.exampleTrans, currentQuestion.exampleAudio, currentQuestion.keyWords);
                    }
                } else if (studentAnswerBean.starNumber <= 1) {
                    // 如果有示范读，在结果中显示
                    if (!StringUtils.isEmpty(currentQuestion.example)) {
                        view.showQuestion(currentQuestion.example, currentQuestion.exampleTrans, currentQuestion.exampleAudio, currentQuestion.keyWords);
                        // Only this one-or-fewer branch adds expandExample. The 11014 event path
                        // calls showAndPlayExample instead.
                        view.expandExample();
                    }
                }
                return;
            }

            // On a fresh pass the chain waits after this step. Record questions post event 11011,
            // which PictureBookQuestionPresenter turns into view.showPage. Select questions post
            // event 11012, which becomes showChoiceLayout. Any other contentType shows only the
            // presenter state changes made above.
            if ("record".equals(currentQuestion.contentType)) {
                if (!StringUtils.isEmpty(currentQuestion.contentAudio)) {
                    view.showLeadAudio(currentQuestion.contentAudio, currentQuestion.contentText);
                }
                // 显示录音界面
                showRecordLayout(-1, false, currentQuestion.example);
            } else if ("select".equals(currentQuestion.contentType)) {
                // 显示问题
                if (!StringUtils.isEmpty(currentQuestion.contentAudio)) {
                    view.showLeadAudio(currentQuestion.contentAudio, currentQuestion.contentText);
                }
                PictureBookShowChoiceLayoutBean showChoiceLayoutBean = new PictureBookShowChoiceLayoutBean(currentQuestion.options, isLast);
                EventCenter.post(new EventCenter.Event(11012, showChoiceLayoutBean));
            }
        } else {
            // Questions are used up, so the section advances and the next call starts with that
            // section's paragraph.
            moveToNextSection();
            // 继续显示下一个段落数据
            playNextStep();
        }
    }

    /**
     * 更新状态
     */
    private void advanceStep() {
        // Wraps modulo 4, so for example 3 goes to 0. During the chain, showQuestions leaves the
        // section through moveToNextSection instead of calling this.
        stepIndex = (stepIndex + 1) % 4;
    }

    private void moveToNextSection() {
        // paragraphCount is not reset here, so bubble numbers keep counting across sections.
        sectionIndex++;
        postHotspotIndex = 0;
        lastHotspotIndex = 0;
        questionIndex = 0;
        stepIndex = 0;
    }

    /**
     * 生成识别参数
     */
    private String buildQuestionJson(PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean question) {
        String uuid = question.uuid;
        String jsgf = question.jsgf;
        JSONObject anchor = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a question without uuid or
            // jsgf yields JSON without that field.
            anchor.put("id", uuid);
            anchor.put("voiceText", jsgf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return anchor.toString();
    }

    /**
     * 显示录制布局
     *
     * @param starNumber       回显的星星数
     * @param isShowRightArrow 是否显示下一个问题
     */
    private void showRecordLayout(int starNumber, boolean isShowRightArrow, String exampleText) {
        // This JSON travels in event 11011 to PictureBookQuestionPresenter, which stores it and
        // returns it from getBookId.
        String jsgfParam = buildQuestionJson(currentQuestion);
        boolean isNeedKeysStandardScore = true; // 识别关键词
        // Keyword scoring is requested only when the question has at least one jsgfKeyWords entry.
        if (currentQuestion.jsgfKeyWords == null || currentQuestion.jsgfKeyWords.size() == 0) {
            isNeedKeysStandardScore = false; // 不需要
        }
        PictureBookShowRecordLayoutBean bean = new PictureBookShowRecordLayoutBean(
                jsgfParam,
                currentQuestion.tips,
                "Next",
                isNeedKeysStandardScore,
                currentUuid,
                starNumber,
                isShowRightArrow,
                exampleText);
        EventCenter.post(new EventCenter.Event(11011, bean));
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Event 11014 carries a PictureBookRecordResultBean for the question currently shown. The
        // result is displayed, but the chain does not move forward here.
        if (event.code == 11014) {
            PictureBookRecordResultBean recordResultBean = (PictureBookRecordResultBean) event.data;
            int starNumber = recordResultBean.starNumber;
            saveRecordResult(currentUuid, recordResultBean);

            // 星星数为3时不显示范读
            if (starNumber == 2) {
                // 如果有示范读，在结果中显示
                if (currentQuestion != null && !StringUtils.isEmpty(currentQuestion.example)) {
                    view.showQuestion(currentQuestion.example, currentQuestion.exampleTrans, currentQuestion.exampleAudio, currentQuestion.keyWords);
                }
            } else if (starNumber <= 1) {
                // 如果有示范读，在结果中显示
                if (currentQuestion != null && !StringUtils.isEmpty(currentQuestion.example)) {
                    view.showQuestion(currentQuestion.example, currentQuestion.exampleTrans, currentQuestion.exampleAudio, currentQuestion.keyWords);
                    // Unlike the hasAnswer replay, which calls expandExample, a new score of one
                    // or fewer stars both shows the example and plays it.
                    view.showAndPlayExample();
                }
            }
        } else if (event.code == 11015) {
            // 重试录音
            retryRecord();
        } else if (event.code == 11016) {
            // 重录录音
            clearRecord();
        } else if (event.code == 11017) {
            // Resumes a chain that is waiting on a paragraph, a post hotspot or a fresh question.
            playNextStep();
        } else if (event.code == 11021) {
            view.closeExample();
        } else if (event.code == 11022) {
            // Marks the page done, so later passes replay saved results and the end-of-page
            // blinkNextPageButton is skipped.
            this.pageDone = true;
            // Setting pageDone here also makes isRecordEnabled return true from now on.
            view.hideLeadAudio();
        } else if (event.code == 11023) {
            view.hideNextPageButton();
        }
    }


    private void saveRecordResult(String uuid, final PictureBookRecordResultBean recordResultBean) {
        // The view must be attached. The result is only displayed through showSingleAnswer.
        view.showSingleAnswer(recordResultBean.starNumber, recordResultBean.myRecordUrl);
    }

    private void retryRecord() {
        view.hideExampleLayout();
        view.hideLeadAudio();
        // questionIndex was already incremented when the question was shown, so this call moves on
        // to the next question or section instead of showing the same one again.
        playNextStep();
    }

    private void clearRecord() {
        // Same hiding as retryRecord, but the chain is not advanced, so the current question stays
        // in place.
        view.hideExampleLayout();
        view.hideLeadAudio();
    }
}

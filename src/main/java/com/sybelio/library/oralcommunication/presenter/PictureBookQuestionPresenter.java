/*
 * Drives the picture-book screen. parseIntent reads the book JSON and the hadFinished flag from
 * the Intent, stores the book in a PictureBookProgressModel and asks the view to show it. Answers,
 * page completion and record duration are handed to that model. attachView registers this
 * presenter for eight event codes and detachView unregisters the same eight before clearing the
 * view. onEvent turns each code into one view call, and it keeps the jsgfParam that arrives with
 * event 11011 so getBookId can return it. Because showPage does nothing without a view, the view
 * must be attached before parseIntent for the book to appear.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookPageProgressBean;
import com.sybelio.library.oralcommunication.bean.PictureBookShowChoiceLayoutBean;
import com.sybelio.library.oralcommunication.bean.PictureBookShowRecordLayoutBean;
import com.sybelio.library.oralcommunication.contract.PictureBookContract;
import com.sybelio.library.oralcommunication.data.PictureBookProgressModel;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.JsonUtils;

public class PictureBookQuestionPresenter extends BasePresenter<PictureBookContract.View2> implements EventCenter.EventListener, PictureBookContract.Presenter {
    // 是否结束
    private boolean hadFinished;
    // 是否自动播放
    private boolean isAutoPlay;
    // 录音识别参数
    private String jsgfParam;
    // 数据模型
    private PictureBookProgressModel model = new PictureBookProgressModel();

    public PictureBookQuestionPresenter(Context context) {
        super(context);
    }

    @Override
    public void parseIntent(Intent intent) {
        String json = intent.getStringExtra("question_info");
        PictureBookInfo bookInfo = JsonUtils.getInstance().fromJson(json, PictureBookInfo.class);
        // The flag defaults to false when the extra is absent. It selects the mode passed to
        // showBook and decides whether play saves progress.
        hadFinished = intent.getBooleanExtra("had_finished", false);
        // The sound setting is read once here, so a later change in OralSession has no effect on
        // play until the next parseIntent.
        isAutoPlay = OralSession.getInstance().isSoundEnabled();
        // When fromJson yields null, the model keeps no book and only a toast is shown, so
        // getProgress and later model calls work on an empty model.
        if (bookInfo != null) {
            model.setBookInfo(bookInfo);
            showPage();
        } else {
            OralDialogUtils.showToast("数据异常");
        }
    }

    @Override
    public String getBookId() {
        // Returns the jsgfParam from the latest 11011 event, or null before any such event has
        // arrived.
        return jsgfParam;
    }

    @Override
    public void showAnswer(PictureBookPageProgressBean.AnswerBean answerBean, int pageIndex) {
        model.addAnswer(answerBean, pageIndex);
    }

    @Override
    public void hideAnswer(PictureBookPageProgressBean.AnswerBean answerBean, int pageIndex) {
        model.replaceLastAnswer(answerBean, pageIndex);
    }

    @Override
    public void setCurrentPage(int index) {
        model.markPagesDone(index);
    }

    @Override
    public PictureBookInfo.ProgressBean getProgress() {
        return model.getProgress();
    }

    @Override
    public void play() {
        // Progress is saved only when the book was not finished before and sound was enabled at
        // parse time. In every other case play does nothing.
        if (!hadFinished) {
            if (isAutoPlay) {
                model.saveProgress();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return hadFinished;
    }

    @Override
    public void updateProgress(int progress, long millis) {
        model.setRecordDuration(progress, millis);
    }


    private void showPage() {
        // A missing view silently skips the display, and nothing retries it later.
        if (view != null) {
            view.showBook(model.getBookInfo(), hadFinished);
        }
    }

    @Override
    public void attachView(PictureBookContract.View2 view) {
        super.attachView(view);
        // This list of eight codes must match detachView exactly, or EventCenter keeps calling
        // this presenter after teardown.
        EventCenter.register(11013, this);
        EventCenter.register(11011, this);
        EventCenter.register(11012, this);
        EventCenter.register(11018, this);
        EventCenter.register(11019, this);
        EventCenter.register(11020, this);
        EventCenter.register(11007, this);
        EventCenter.register(111008, this);
    }

    @Override
    public void detachView() {
        // Unregistering comes before super.detachView, and onEvent also returns on a null view, so
        // a late event cannot reach a cleared view.
        EventCenter.unregister(11013, this);
        EventCenter.unregister(11011, this);
        EventCenter.unregister(11012, this);
        EventCenter.unregister(11018, this);
        EventCenter.unregister(11019, this);
        EventCenter.unregister(11020, this);
        EventCenter.unregister(11007, this);
        EventCenter.unregister(111008, this);
        super.detachView();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (view == null) {
            return;
        }
        if (11013 == event.code) {
            // For code 11013 the data must be a non-null Boolean, because the cast and unboxing
            // fail otherwise. PictureBookSectionPresenter sends true here at the end of a page.
            boolean loading = (Boolean) event.data;
            view.setLoading(loading);
        } else if (11011 == event.code) {
            PictureBookShowRecordLayoutBean bean = (PictureBookShowRecordLayoutBean) event.data;
            // Stored before the view update, so getBookId already returns the new value while
            // showPage runs.
            jsgfParam = bean.jsgfParam;
            view.showPage(bean.tips, bean.buttonText, bean.isNeedKeysStandardScore, bean.uuid, bean.starNumber, bean.isShowRightButton, bean.exampleText);
        } else if (11012 == event.code) {
            PictureBookShowChoiceLayoutBean bean = (PictureBookShowChoiceLayoutBean) event.data;
            view.showChoiceLayout(bean);
        } else if (11018 == event.code) {
            view.reset();
        } else if (11019 == event.code) {
            view.onLastPageDone();
        } else if (11020 == event.code) {
            view.onPageFinished();
        } else if (11007 == event.code) {
            // Both 11007 and 111008 end in onBookFinished. ResultPresenter dispatches 11007 when
            // another stone follows and 111008 when it closes the screen.
            view.onBookFinished();
        } else if (111008 == event.code) {
            view.onBookFinished();
        }
    }
}

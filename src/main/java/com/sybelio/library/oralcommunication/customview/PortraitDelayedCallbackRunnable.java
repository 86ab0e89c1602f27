package com.sybelio.library.oralcommunication.customview;

/**
 * Posted to call the question view's onFinish later. The listener is read at run time, and nothing
 * happens if it is null then.
 */
class PortraitDelayedCallbackRunnable implements Runnable {
    final ChoiceQuestionTextViewPortrait questionView;

    PortraitDelayedCallbackRunnable(ChoiceQuestionTextViewPortrait choiceQuestionTextViewPortrait) {
        this.questionView = choiceQuestionTextViewPortrait;
    }

    @Override
    public void run() {
        if (this.questionView.listener != null) {
            this.questionView.listener.onFinish();
        }
    }
}

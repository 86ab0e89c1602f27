package com.sybelio.library.oralcommunication.customview;

/**
 * Posted to report the right answer to the question view's listener later. The listener is read at run time, and nothing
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
            this.questionView.listener.onRight();
        }
    }
}

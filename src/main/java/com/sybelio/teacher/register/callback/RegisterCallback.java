package com.sybelio.teacher.register.callback;

/**
 * Lets a registration step report which step was selected and ask to move on to the next one.
 */
public interface RegisterCallback {

    void onStepSelected(int step);

    void onNextStep();

}

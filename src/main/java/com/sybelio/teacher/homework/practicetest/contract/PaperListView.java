package com.sybelio.teacher.homework.practicetest.contract;

import android.os.Bundle;

/**
 * Implemented by the context given to PaperPreviewPresenter, which casts it to this type.
 */
public interface PaperListView {
    void loadArguments(Bundle arguments);
}

/*
 * Forwards every key reported by KeyBoardEditText to EventCenter as event 1082, without reading
 * keyCode or the KeyEvent; listeners of that event decide what to do with it.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.KeyEvent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.view.KeyBoardEditText;

class SearchKeyListener implements KeyBoardEditText.KeyBoardListener {
    final EnglishDubbingSearchBaseActivity activity;

    SearchKeyListener(EnglishDubbingSearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKey(int keyCode, KeyEvent event) {
        EventCenter.dispatch(new EventCenter.Event(1082));
    }
}

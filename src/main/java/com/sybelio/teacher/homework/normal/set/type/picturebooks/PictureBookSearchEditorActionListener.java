/*
 * Runs a search when the keyboard's done, go or search action fires in the activity's search
 * field. Blank input only shows a toast. Otherwise the shared filter state is reset, the trimmed
 * text is saved as a recent search and as the keyword, and the activity switches to page 1.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sybelio.multidex.library.util.StringCompare;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.view.CustomToast;

class PictureBookSearchEditorActionListener implements TextView.OnEditorActionListener {
    final PictureBookSearchBaseActivity activity;

    PictureBookSearchEditorActionListener(PictureBookSearchBaseActivity pictureBookSearchBaseActivity) {
        this.activity = pictureBookSearchBaseActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 = IME_ACTION_DONE, 2 = IME_ACTION_GO, 3 = IME_ACTION_SEARCH
        if (actionId == 6 || actionId == 2 || actionId == 3) {
            String search = this.activity.searchEdit.getText().toString();
            if (StringCompare.isEmpty(search)) {
                CustomToast.showToast("\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u5185\u5bb9").show();
            } else {
                PictureBookFilterState.getInstance().clearSearchState();
                // The trimmed text is what gets stored, so " cat " is kept as "cat"; the emptiness
                // check above ran on the untrimmed text.
                PictureBookFilterState.getInstance().addRecentSearch(search.trim());
                PictureBookFilterState.getInstance().setSearchKeyword(search.trim());
                this.activity.showPage(1);
            }
            // The three handled actions return true whether or not the input was blank, so the
            // framework treats the action as consumed; any other action id returns false and gets
            // default handling.
            return true;
        }
        return false;
    }
}

/*
 * Handles clicks on the header's search box. It resets the shared DubbingSelectionStore, then
 * opens EnglishDubbingSearchBaseActivity from the header view's context. The header's current
 * objective config type is passed along as an intent extra.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.view;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingSearchBaseActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;

class SearchClickListener implements View.OnClickListener {
    final DubbingFirstItemView dubbingFirstItemView;

    SearchClickListener(DubbingFirstItemView v) {
        dubbingFirstItemView = v;
    }
    @Override
    public void onClick(View v) {
        // The reset runs before the activity starts, so the search screen opens after resetState
        // has completed on the singleton.
        DubbingSelectionStore.getInstance().resetState();
        Intent intent = new Intent(
                dubbingFirstItemView.context,
                EnglishDubbingSearchBaseActivity.class);
        // Uses the same key name that DubbingSearchPresenter.initialize reads from its bundle.
        intent.putExtra("objective_config_type", dubbingFirstItemView.objectiveConfigType);
        dubbingFirstItemView.context.startActivity(intent);
    }
}

/*
 * Forwards taps on the primary first page's teaching-tool list to the presenter as a tool index.
 */
package com.sybelio.teacher.main;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.main.callback.MainContract;

class PrimaryFirstPageItemClickListener implements AdapterView.OnItemClickListener {

    final PrimaryTeacherFirstPageFragment fragment;

    PrimaryFirstPageItemClickListener(PrimaryTeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Only positions inside toolItems get through; a null list or an index below zero or at or
        // past its size drops the tap. Example: with three tools, i = 3 is ignored.
        if (fragment.toolItems != null && fragment.toolItems.size() > i && i >= 0) {
            ((MainContract.Presenter) fragment.presenter).onTeachingToolClick(i);
        }
    }
}

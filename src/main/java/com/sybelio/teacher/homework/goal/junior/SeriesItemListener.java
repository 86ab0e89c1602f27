/*
 * Reads and writes the activity's package-visible fields directly. The order of steps matters:
 * selectedType must take the old currentType before currentType moves, and selectedArray is looked
 * up by the new type, all before buildKpList rebuilds the list from them.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.TeacherSetBookSeries;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;

/**
 * Switches the knowledge list to the tapped tab (primary, secondary, topic, word, repeat). The
 * tab being left becomes selectedType, so buildKpList keeps its checks; the new tab's saved checks
 * become selectedArray. Tapping the current tab does nothing.
 */
class SeriesItemListener implements AdapterView.OnItemClickListener {
    final JuniorTeacherSelectKnowledgeActivity activity;

    SeriesItemListener(JuniorTeacherSelectKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeacherSetBookSeries series = activity.seriesAdapter.getSeries(position);
        // A null series is dropped, just like a click on the tab already shown.
        if (series == null || StringUtils.isEqual(series.get_id(), activity.currentType)) {
            return;
        }
        activity.selectedType = activity.currentType;
        activity.currentType = series.get_id();
        activity.selectedArray = savedArray(activity.currentType);
        // The adapter gets the new position and is redrawn before the list is rebuilt.
        activity.seriesAdapter.setSelectedPosition(position);
        activity.seriesAdapter.notifyDataSetChanged();
        activity.buildKpList();
    }

    /**
     * Maps a tab key to that tab's saved array, and an unknown key gives null. Example: tapping
     * the topic tab while on primary sets selectedType to the primary key, currentType to the
     * topic key and selectedArray to topicArray.
     */
    private JSONArray savedArray(String type) {
        if (StringUtils.isEqual(JuniorTeacherSelectKnowledgeActivity.PRIMARY_KEY, type)) {
            return activity.primaryArray;
        } else if (StringUtils.isEqual(JuniorTeacherSelectKnowledgeActivity.SECONDARY_KEY, type)) {
            return activity.secondaryArray;
        } else if (StringUtils.isEqual(JuniorTeacherSelectKnowledgeActivity.TOPIC_KEY, type)) {
            return activity.topicArray;
        } else if (StringUtils.isEqual(JuniorTeacherSelectKnowledgeActivity.WORD_KEY, type)) {
            return activity.wordArray;
        } else if (StringUtils.isEqual(JuniorTeacherSelectKnowledgeActivity.REPEAT_KEY, type)) {
            return activity.repeatArray;
        }
        return null;
    }
}

/*
 * Click listener bound to one topic of InteractiveThemeSecondActivity. It records the topic's uuid
 * in OralSession, serializes the whole topic with Gson into the dialogue screen's intent, and
 * closes the theme screen.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.Intent;
import android.view.View;

import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.JsonUtils;

/**
 * A topic was chosen: its dialogue opens (INTERACTIVE_SECOND_DATA) and the theme screen closes.
 */
class TopicClickListener implements View.OnClickListener {

    final InteractiveThemeSecondActivity activity;
    final int topicIndex;

    TopicClickListener(InteractiveThemeSecondActivity activity, int topicIndex) {
        this.activity = activity;
        this.topicIndex = topicIndex;
    }

    @Override
    public void onClick(View v) {
        // topicIndex is looked up in activity.topics at click time, so the list must still hold
        // that index when the user taps.
        InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean topic = activity.topics.get(topicIndex);
        // The session's topic id is set before the dialogue screen is started.
        OralSession.getInstance().setTopicId(topic.uuid);
        Intent intent = new Intent(activity, InteractiveDialogueSecondActivity.class);
        intent.putExtra(InteractiveDialogueSecondActivity.INTERACTIVE_SECOND_DATA_KEY, JsonUtils.getGson().toJson(topic));
        activity.startActivity(intent);
        // Finishing after the start keeps the theme screen off the back stack, so going back from
        // the dialogue does not return here.
        activity.finish();
    }
}

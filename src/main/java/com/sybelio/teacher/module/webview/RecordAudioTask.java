/*
 * Starts the audio recording screen when the page's JSON asks for it. It passes the size limits
 * and the page's record id, which is also kept on the fragment as voiceCallbackId.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.bean.PrimaryFromJSVoiceItem;
import com.sybelio.teacher.module.recording.HomeWorkRecordingActivity;
import com.sybelio.utils.JsonUtils;

class RecordAudioTask implements Runnable {
    final String json;
    final TeacherCommonWebViewFragment fragment;

    RecordAudioTask(TeacherCommonWebViewFragment fragment1, String json) {
        this.fragment = fragment1;
        this.json = json;
    }

    @Override
    public void run() {
        // Outside the try, so malformed JSON throws out of run(); null or empty json gives a null
        // item, and isShow() then throws NullPointerException.
        PrimaryFromJSVoiceItem voiceItem = JsonUtils.getGson().fromJson(json, PrimaryFromJSVoiceItem.class);
        if (voiceItem.isShow()) {
            try {
                fragment.voiceCallbackId = voiceItem.getId();
                final Intent intent = new Intent(fragment.getActivity(), HomeWorkRecordingActivity.class);
                // Both limits are forwarded unchanged; nothing checks that the minimum is below
                // the maximum.
                intent.putExtra("audio_size_max", voiceItem.getMaxSize());
                intent.putExtra("audio_size_min", voiceItem.getMinSize());
                // Handed back on the uploaded item, so the result reaches this page's record id.
                intent.putExtra("photo_id", fragment.voiceCallbackId);
                // Launched through the activity; errors from a detached fragment are caught and
                // ignored.
                fragment.getActivity().startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}

/*
 * Forwards audio player callbacks to the report overview fragment and ignores progress and
 * buffering updates. A buffer or play error becomes a playback-failure message, and any other
 * reported state is passed on as its ordinal.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import com.sybelio.teacher.module.audio.AudioPlayListener;
import com.sybelio.library.audioplayer1.PlayState;

class AudioPlaybackListener implements AudioPlayListener {

    final TeacherExpandingReportOverallFragment fragment;

    AudioPlaybackListener(TeacherExpandingReportOverallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayProgress(String url, int currentTime, int totalTime) {
    }

    @Override
    public void onBufferProgress(String url, int progress) {
    }

    @Override
    public void onError(String url, PlayState status) {
        // Both sides of each comparison are PlayState ordinals, so this matches exactly the two
        // error constants.
        if (status.ordinal() == PlayState.BufferError.ordinal() || status.ordinal() == PlayState.PlayError.ordinal()) {
            fragment.showPlayError("播放失败");
        } else {
            fragment.onPlayerState(status.ordinal());
        }
    }
}

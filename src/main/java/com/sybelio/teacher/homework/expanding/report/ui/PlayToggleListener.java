/*
 * Callback that receives an audio file and a flag for a playback toggle.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

public interface PlayToggleListener {
    void onPlayToggle(String audioFile, boolean play);
}

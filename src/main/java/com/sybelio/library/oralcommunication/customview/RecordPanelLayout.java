/*
 * A tap toggles recording. startRecord checks the microphone permission, asks the listener for the
 * sentence parameters, creates the engine once, and starts the engine and a 60-second timer.
 * Engine callbacks are posted to the main thread, where they update the button and relay to the
 * listener. The recording and savedReported flags are shared by the tap path and those callbacks.
 * They make stop and cancel do nothing when idle and let the saved report fire once per recording.
 */
package com.sybelio.library.oralcommunication.customview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.engine.OpusRecordEngine;
import com.sybelio.library.engine.RecordEngine;
import com.sybelio.library.engine.RecordEngineFactory;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The record button of the bottom bar. A tap starts a scored recording of the sentence the screen
 * names in getRecordParams (a JSON with "id" and "voiceText", or a plain id), a second tap or the
 * 60 s limit ends it. The screen hears: started, saved (the recording ended; "recordHadError"
 * tells whether it failed), cancelled, and the scoring result (onRecordError, a JSON with
 * "success" and either the result or "errMsg").
 */
public class RecordPanelLayout extends FrameLayout implements View.OnClickListener {
    /**
     * The host activity must pass its permission results to onPermissionsResult; only results
     * carrying this code restart recording.
     */
    public static final int REQUEST_RECORD_AUDIO = 1101;
    /**
     * 60 * 1000 = 60000 ms; with the 1000 ms tick used in startRecord, the timer runs up to 60
     * ticks.
     */
    private static final long MAX_RECORD_MS = 60 * 1000;

    private final ImageView recordButton;
    private final TextView hintText;
    /**
     * Bound to the main looper, so posted runnables run where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordEngine engine;
    private RecordListener listener;
    /**
     * Replaced at each start and set to null by cancelTimer.
     */
    private RecordCountDownTimer timer;
    /** Seconds recorded so far, counted by the timer. */
    int duration;
    /**
     * True from startRecord until stopRecord, cancelRecord, or a cancel or failure callback; it
     * decides whether a tap stops or starts.
     */
    private boolean recording;
    /**
     * Reset at each start; both onRecordStopped and onRecordResult call reportSaved, and this flag
     * lets only the first through.
     */
    private boolean savedReported;
    /**
     * Set by setLocked and cleared by setRecording(false), including the call reportSaved makes.
     */
    private boolean locked;
    private boolean followUp;

    public RecordPanelLayout(Context context) {
        this(context, null);
    }

    public RecordPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recordButton = new ImageView(context);
        recordButton.setImageResource(R.drawable.oral_record_btn_idle);
        int size = StringUtils.dip2px(context, 64);
        addView(recordButton, new LayoutParams(size, size, Gravity.CENTER));
        hintText = new TextView(context);
        hintText.setTextSize(12);
        hintText.setVisibility(GONE);
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        recordButton.setOnClickListener(this);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // startRecord and the callbacks call the listener without null checks, so taps with no
        // listener are dropped, as are taps while locked.
        if (locked || listener == null) {
            return;
        }
        if (recording) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        // Without the permission, a request is made only when the context is an Activity, and this
        // tap ends; recording then starts only through onPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) getContext(),
                        new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
            return;
        }
        // Read at every start, so the listener can name a new sentence each time.
        String params = listener.getRecordParams();
        // Defaults to the whole text, which is used as is when it is a plain id.
        String recordId = params;
        if (engine == null) {
            engine = RecordEngineFactory.createEngine(getContext());
        }
        try {
            // For {"id":"d1","voiceText":"Hello"}, the id becomes "d1" and the full JSON goes to
            // the engine; for plain d1 the parse throws and recordId stays d1.
            recordId = new JSONObject(params).optString("id");
            engine.setParam(OpusRecordEngine.expandKey, params);
        } catch (JSONException e) {
            // A plain id: nothing more to send.
        }
        // State is reset before the engine starts, so callbacks find recording true and
        // savedReported false.
        duration = 0;
        recording = true;
        savedReported = false;
        setRecording(true);
        engine.startRecording(recordId, new EngineCallback());
        timer = new RecordCountDownTimer(this, MAX_RECORD_MS, 1000);
        timer.start();
    }

    /** Ends the recording; the recording is then scored. */
    public void stopRecord() {
        // A second stop, or one after a cancel, does nothing.
        if (!recording) {
            return;
        }
        // Cleared first so late volume posts stop scaling the button; the look resets and the
        // listener hears of it only when the engine's callbacks arrive.
        recording = false;
        cancelTimer();
        engine.stopRecording();
    }

    /** Ends the recording without scoring it. */
    public void cancelRecord() {
        if (!recording) {
            return;
        }
        // The look resets and onRecordCancelled fires only from the engine's cancel callback, not
        // here.
        recording = false;
        cancelTimer();
        engine.cancelRecording();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read because one permission is asked; listener and locked are
        // checked again because either may have changed while the dialog was open.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && listener != null && !locked) {
            startRecord();
        }
    }

    /** Shows the recording look; false also ends a lock, so the sentence can be recorded again. */
    public void setRecording(boolean recording) {
        recordButton.setImageResource(recording ? R.drawable.oral_record_btn_recording : R.drawable.oral_record_btn_idle);
        recordButton.setScaleX(1f);
        recordButton.setScaleY(1f);
        if (recording) {
            hintText.setText("录音中，点击结束");
            hintText.setVisibility(VISIBLE);
        } else {
            hintText.setVisibility(GONE);
            locked = false;
        }
    }

    /** While locked, taps on the button are ignored. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Shows the prompt to tap and record. */
    public void setTapToRecord(boolean show) {
        // Skipped while recording, so the recording hint is not replaced.
        if (recording) {
            return;
        }
        // Reads followUp at call time, so setFollowUp must come first for its text to apply.
        hintText.setText(followUp ? "点击跟读" : "点击录音");
        hintText.setVisibility(show ? VISIBLE : GONE);
    }

    /** A follow-up page prompts to read after the audio. */
    public void setFollowUp(boolean followUp) {
        this.followUp = followUp;
    }

    public void setRecordClickable(boolean clickable) {
        recordButton.setClickable(clickable);
    }

    public void setRecordEnabled(boolean enabled) {
        recordButton.setEnabled(enabled);
        recordButton.setAlpha(enabled ? 1f : 0.4f);
    }

    private void reportSaved(boolean hadError) {
        if (savedReported) {
            return;
        }
        savedReported = true;
        // Resetting the look here also ends any lock, so the screen can take the next tap.
        setRecording(false);
        JSONObject saved = new JSONObject();
        try {
            saved.put("recordHadError", hadError);
            // duration is whatever the timer left; with 7, the listener gets
            // {"recordHadError":false,"duration":7}.
            saved.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onRecordSaved(saved.toString());
    }

    /**
     * The engine calls back on its own threads; every report is handed to the main thread.
     */
    private class EngineCallback implements com.sybelio.library.engine.RecordListener {

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }

        @Override
        public void onRecordStarted() {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordStarted();
                }
            });
        }

        @Override
        public void onRecordData(byte[] data) {
            // The raw samples are not shown; the volume callback drives the button.
        }

        @Override
        public void onRecordVolume(final int volume) {
            post(new Runnable() {
                @Override
                public void run() {
                    // A volume post can land after stop, so the button grows only while recording.
                    if (recording) {
                        // Scale is 1 + volume / 400; volume 100 gives 1.25.
                        recordButton.setScaleX(1f + volume / 400f);
                        recordButton.setScaleY(1f + volume / 400f);
                    }
                }
            });
        }

        @Override
        public void onRecordStopped() {
            post(new Runnable() {
                @Override
                public void run() {
                    // A later onRecordResult then finds the report already made and only relays
                    // the scoring answer.
                    reportSaved(false);
                }
            });
        }

        @Override
        public void onRecordCanceled() {
            post(new Runnable() {
                @Override
                public void run() {
                    // Cleared here as well, so a cancel the engine reports without cancelRecord
                    // also leaves the panel idle; no saved report is made.
                    recording = false;
                    setRecording(false);
                    listener.onRecordCancelled();
                }
            });
        }

        @Override
        public void onRecordResult(final String result) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Reporting first means onRecordSaved reaches the screen before the scoring
                    // answer, even if onRecordStopped has not arrived.
                    reportSaved(false);
                    listener.onRecordError(result);
                }
            });
        }

        @Override
        public void onRecordFailed(final int errorCode) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Clears recording and the timer itself, so the panel goes idle whichever path
                    // led here.
                    recording = false;
                    cancelTimer();
                    reportSaved(true);
                    // For errorCode 3, the listener gets success false, errorCode 3 and a message
                    // ending in (3).
                    JSONObject error = new JSONObject();
                    try {
                        error.put("success", false);
                        error.put("errorCode", errorCode);
                        error.put("errMsg", "录音失败，请重试(" + errorCode + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onRecordError(error.toString());
                }
            });
        }
    }

    /**
     * Every method is called on the main thread; each recording yields at most one onRecordSaved,
     * which comes before its onRecordError.
     */
    public interface RecordListener {
        void onRecordStarted();

        /** The recording ended: {"recordHadError": bool, "duration": seconds}. */
        void onRecordSaved(String recordResult);

        void onRecordCancelled();

        /** The scoring answer: {"success": true, "result": ...} or {"success": false, "errMsg": ...}. */
        void onRecordError(String recordResult);

        /** The sentence to record: {"id": ..., "voiceText": ...} or a plain id. */
        String getRecordParams();
    }
}

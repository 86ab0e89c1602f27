/*
 * Drives the paper preview page. handleIntent copies the paper id, duration and group id from the
 * launching intent and builds the embedded page's arguments Bundle, which refresh then hands to
 * the PaperListView. launchSetActivity passes the same three values on to
 * PrimaryTeacherSetActivity. The constructor registers with EventCenter for three event codes, any
 * such event finishes the hosting Activity, and unregisterEvents removes those registrations.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherSetActivity;
import com.sybelio.teacher.homework.practicetest.contract.PaperListView;

/**
 * Presenter for the paper preview screen. Its context must implement PaperListView and must be an
 * Activity.
 */
public class PaperPreviewPresenter extends BaseErrorPresenter {
    private Context context;
    private int durationMinute;
    private String groupId;
    private String paperId;
    /**
     * Rebuilt on every handleIntent with a non-null intent, so earlier arguments never carry over.
     */
    private Bundle params;
    /**
     * The same object as context, cast once in the constructor; the cast fails with
     * ClassCastException when the context is no PaperListView.
     */
    private PaperListView view;

    public PaperPreviewPresenter(Context context) {
        this.context = context;
        // Registers for events 1047 to 1049 at construction; unregisterEvents must be called when
        // the page closes to balance this.
        registerEvents();
        this.view = (PaperListView) context;
    }

    @Override
    public void init() {
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null intent leaves every field unset and skips refresh.
        if (intent != null) {
            this.paperId = intent.getStringExtra("paper_id");
            // Without the extra, the duration defaults to 30 minutes.
            this.durationMinute = intent.getIntExtra("duration_minute", 30);
            this.groupId = intent.getStringExtra("key_group_id");
            this.params = new Bundle();
            // An intent without a load URL stores null under key_load_url, because getStringExtra
            // gives null for a missing extra.
            this.params.putString("key_load_url", intent.getStringExtra("key_load_url"));
            // These are the embedded page's arguments: the load URL, and a title flag that
            // defaults to 0.
            this.params.putInt("key_show_title", intent.getIntExtra("key_show_title", 0));
            // refresh runs only after params is built, so the view is loaded with the new
            // arguments.
            refresh();
        }
    }

    @Override
    public void refresh() {
        // params stays null until handleIntent runs with a non-null intent.
        if (this.view != null) {
            this.view.loadArguments(this.params);
        }
    }

    public void launchSetActivity() {
        // Forwards the paper id, duration and group id to the set activity unchanged.
        Intent intent = new Intent(this.context, PrimaryTeacherSetActivity.class);
        intent.putExtra("paper_id", this.paperId);
        // A worked case: if handleIntent never received an intent this is 0, the int field's
        // initial value, while an intent without the extra gives 30.
        intent.putExtra("duration_minute", this.durationMinute);
        intent.putExtra("key_group_id", this.groupId);
        // The preview page is not finished here; it closes only when one of the registered events
        // arrives.
        this.context.startActivity(intent);
    }

    // Any of the registered events closes the hosting page
    @Override
    public void onEvent(EventCenter.Event event) {
        ((Activity) this.context).finish();
    }

    /**
     * Called from the constructor. These three codes must match the ones in unregisterEvents, so
     * that every registration is removed.
     */
    private void registerEvents() {
        EventCenter.register(1047, this);
        EventCenter.register(1048, this);
        EventCenter.register(1049, this);
    }

    /**
     * Never called inside this class, so the presenter's owner has to call it when the page
     * closes.
     */
    public void unregisterEvents() {
        EventCenter.unregister(1047, this);
        EventCenter.unregister(1048, this);
        EventCenter.unregister(1049, this);
    }
}

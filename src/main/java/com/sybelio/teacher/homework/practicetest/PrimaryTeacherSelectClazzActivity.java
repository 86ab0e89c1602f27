package com.sybelio.teacher.homework.practicetest;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivity;

/**
 * Class picker preset to ENGLISH, whose next step is paper selection. It finishes itself when
 * event 1048 or 1049 arrives.
 */
public class PrimaryTeacherSelectClazzActivity extends PrimarySelectClazzActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		// The preset fields and the event registration in registerFinishEvents are all set before
		// super.onCreate runs.
		selectMode = MODE_PRESET;
        presetSubjectId = "ENGLISH";
        presetSubjectName = "该学科暂不支持发布模考";
        showUncheckedHomework = false;
        confirmLabel = "下一步 选择试卷";
        nextTarget = NEXT_PAPER;
        registerFinishEvents();
        super.onCreate(savedInstanceState);
        StatisticsHelper.logWithArgs("m_aUChNB5W", "page_exam_select_group",
                new String[] {presetSubjectId});
	}

    /**
     * Either registered event unregisters both ids through unregisterFinishEvents, then closes this screen.
     */
    @Override public void onEvent(EventCenter.Event event) {
        unregisterFinishEvents();
        super.finish();
    }

    private void registerFinishEvents() {
		EventCenter.register(1048, this);
        EventCenter.register(1049, this);
	}

    public void unregisterFinishEvents() {
        EventCenter.unregister(1048, this);
        EventCenter.unregister(1049, this);
    }

}

/*
 * Shows the personal centre guide as a full-screen overlay. The intent carries up to two GuideBean
 * entries: the first is drawn at once on TeacherGuideLayout and the second is kept for
 * TeacherGuideClickListener to show next. When there are no entries, the activity finishes at
 * once.
 */
package com.sybelio.teacher.main;

import android.graphics.RectF;
import android.os.Bundle;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.GuideBean;

import java.util.List;

/**
 * 个人中心新手引导：依次高亮姓名和等级，点击进入下一步，最后一步点击后关闭
 */
public class TeacherGuideActivity extends MyBaseActivity {

    /**
     * True while the first guide is shown; TeacherGuideClickListener moves on to the second.
     */
    boolean guideEnabled = true;
    /**
     * Stays null when the intent carries a single guide.
     */
    GuideBean secondGuide;
    TeacherGuideLayout guideLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAutoRefresh(false);
        setContentView(R.layout.teacher_activity_personal_guide);
        guideLayout = (TeacherGuideLayout) findViewById(R.id.teacher_personal_guide_layout);
        // The listener is attached before the guide list is checked.
        guideLayout.setOnClickListener(new TeacherGuideClickListener(this));

        // The fragment puts the name guide first and the level guide, if any, second.
        List<GuideBean> guides = (List<GuideBean>) getIntent().getSerializableExtra("mGuideBeanList");
        if (guides == null || guides.isEmpty()) {
            finish();
            return;
        }
        GuideBean first = guides.get(0);
        secondGuide = guides.size() > 1 ? guides.get(1) : null;
        // The bean's left, top, right and bottom are used as they are, so they must already be in
        // the guide layout's coordinates.
        guideLayout.showGuide(new RectF(first.left, first.top, first.right, first.bottom), first.description);
    }
}

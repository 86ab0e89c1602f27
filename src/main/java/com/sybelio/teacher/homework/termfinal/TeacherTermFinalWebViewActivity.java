/*
 * Hosts a single web-based term-final review page inside a fragment container, with the
 * shopping-cart view shown alongside. The intent's type data goes into a presenter, and the
 * presenter supplies the question JSON and page URL that become the fragment's arguments. Which
 * presenter and fragment pair is used depends on the teacher's school stage. Event 1023 closes the
 * screen. onDestroy unregisters that event and releases the cart view.
 */
package com.sybelio.teacher.homework.termfinal;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.homework.termfinal.presenter.MiddleTermFinalPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.PrimaryTermFinalPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.TermFinalPresenter;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.utils.StringUtils;

/**
 * 期末复习详情H5界面
 */
public class TeacherTermFinalWebViewActivity extends MyBaseFragmentActivity{

    /**
     * Set once in onCreate to one of two concrete presenters; this class only reads it while
     * building fragment arguments.
     */
    private TermFinalPresenter presenter;

    private TeacherCartView cartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_term_view_question_detail_activity);

        cartView = (TeacherCartView)findViewById(R.id.teacher_cart_view);

        // Passed to the presenter unchanged, and may be null if the launching intent lacks this
        // extra.
        TermViewTypeIntentData data = (TermViewTypeIntentData)getIntent().getSerializableExtra("key_term_view_type_intent_data");
        // Upper-cases the teacher's ktwelve before comparing, so any case of "primary_school"
        // picks the vocabulary page; every other value gets the middle-school homework page. The
        // presenter must exist first, because both show methods read its question JSON and URL. A
        // fragment restored after a recreate is kept rather than stacked under a new one.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.teacher_set_hm_fragment_id) != null;
        if (StringUtils.isEqual(TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase(), "PRIMARY_SCHOOL")){
            presenter = new PrimaryTermFinalPresenter(data);
            if (!restored) {
                showVocabularyFragment();
            }
        }else {
            presenter = new MiddleTermFinalPresenter(data);
            if (!restored) {
                showMiddleHomeworkFragment();
            }
        }

        // Registered after the fragment transaction is queued. It is unregistered in onDestroy,
        // and the listener must be removed before the activity goes away.
        EventCenter.registerEvent(1023, this);
    }

	/**
     * 初始化显示单词必会H5界面
     */
    private void showVocabularyFragment() {
        TeacherTermViewWebViewFragment fragment = new TeacherTermViewWebViewFragment();
        Bundle bundle = new Bundle();

        // The web fragment reads this key back in its own onCreate and later sends it to the page.
        bundle.putString("key_load_question_json", presenter.getQuestionJson());
        bundle.putString("key_load_url", presenter.getLoadUrl());
        bundle.putInt("key_show_title", 0);
        bundle.putString("key_title", "\u5355\u8bcd\u5fc5\u4f1a");
        fragment.setArguments(bundle);

        // commitAllowingStateLoss still commits after the state has been saved, instead of
        // throwing IllegalStateException, though the addition can be lost if the activity is later
        // restored.
        getSupportFragmentManager().beginTransaction().add(R.id.teacher_set_hm_fragment_id, fragment).commitAllowingStateLoss();
    }

    private void showMiddleHomeworkFragment() {
        MiddleTeacherTermFinalHomeworkFragment fragment = new MiddleTeacherTermFinalHomeworkFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("key_show_title", 0);
        bundle.putString("key_load_question_json", presenter.getQuestionJson());
        // Only the middle-school fragment receives a homework type, fixed here to "term_final".
        bundle.putString("key_set_homework_type", "term_final");
        bundle.putString("key_load_url", presenter.getLoadUrl());
        bundle.putInt("key_show_title", 0);
        bundle.putString("key_title", "\u5355\u8bcd\u5fc5\u4f1a");
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.teacher_set_hm_fragment_id, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        EventCenter.unregisterEvent(1023, this);
        // Releases the cart view before super.onDestroy.
        cartView.release();
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event message) {
        switch (message.code) {
            case 1023:
                finish();
                break;
        }

    }
}

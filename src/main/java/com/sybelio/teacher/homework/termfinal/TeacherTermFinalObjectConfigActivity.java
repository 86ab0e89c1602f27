/*
 * Hosts a JuniorTeacherPackChoiceQuestionFragment for one content type. The type comes from
 * TermViewTypeIntentData, and its config node is looked up in AssignDataCache. The fragment's
 * arguments carry the cache's load URL, the node's id and the node's action as JSON. Through
 * EventCenter, code 1013 opens MiddleQuestionDetailActivity and 1009 opens
 * MiddleAddMoreQuestionActivity, each with the event data as the ID, while 1023 finishes this
 * screen.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.MiddleTypeNodeItem;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherPackChoiceQuestionFragment;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.utils.JsonUtils;

public class TeacherTermFinalObjectConfigActivity extends MyBaseFragmentActivity implements EventCenter.EventListener {

	private View fragmentContainer;

	private TeacherCartView cartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_term_view_question_detail_activity);
		fragmentContainer = findViewById(R.id.teacher_set_hm_fragment_id);
		cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
		TermViewTypeIntentData typeItem = (TermViewTypeIntentData) getIntent().getSerializableExtra("key_term_view_type_intent_data");

		JuniorTeacherPackChoiceQuestionFragment fragment = new JuniorTeacherPackChoiceQuestionFragment();
		MiddleTypeNodeItem data = AssignDataCache.getInstance().getNode(typeItem.content_type);
		// With no config node for the content type, no fragment is added and the screen stays
		// empty. A fragment restored after a recreate is kept rather than stacked under a new one.
		if(data != null && getSupportFragmentManager().findFragmentById(R.id.teacher_set_hm_fragment_id) == null) {
			Bundle bundle = new Bundle();
			bundle.putString("key_load_url", AssignDataCache.getInstance().getLoadUrl());

			bundle.putString("key_request_id", data.get_id());
			// The action object is turned into a JSON string with the shared Gson instance so it
			// can travel as a Bundle string.
			bundle.putString("key_load_params", JsonUtils.getGson().toJson(data.getAction()));
			fragment.setArguments(bundle);
			// commitAllowingStateLoss lets the add go through even after state was saved, in which
			// case it may be missing after a restore.
			getSupportFragmentManager().beginTransaction().add(R.id.teacher_set_hm_fragment_id, fragment).commitAllowingStateLoss();
		}

		// Each of the three codes is unregistered in onDestroy.
		EventCenter.register(1013, this);
		EventCenter.register(1009, this);
		EventCenter.register(1023, this);
	}
	
	@Override
	protected void onDestroy() {
		cartView.release();
		EventCenter.unregister(1013, this);
		EventCenter.unregister(1009, this);
		EventCenter.unregister(1023, this);
		super.onDestroy();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// The intent stays null for 1023 and any unknown code, so an activity is started only for
		// 1013 and 1009.
		Intent intent = null;
		switch (event.code) {
			case 1013:
				intent = new Intent(this, MiddleQuestionDetailActivity.class);
				// event.data must be a String ID here; any other type throws ClassCastException at
				// the cast.
				intent.putExtra("key_question_id", (String) event.data);
				break;

			case 1009 :
				intent = new Intent(this, MiddleAddMoreQuestionActivity.class);
				intent.putExtra("key_catalog_id", (String) event.data);
				break;

			case 1023:
				finish();
				break;
			default:
				break;
		}

		if(intent != null) {
			startActivity(intent);
		}
	}

}

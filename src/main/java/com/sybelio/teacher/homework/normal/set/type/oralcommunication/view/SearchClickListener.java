/*
 * Opens the search screen from the oral communication header. It first resets the shared
 * OralCommunicationCache, then starts EnglishDubbingSearchBaseActivity with the header's
 * objectiveType under the extra key objective_config_type.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.view;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingSearchBaseActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;

class SearchClickListener implements View.OnClickListener {

	final OralCommFirstItemView itemView;

	SearchClickListener(OralCommFirstItemView view) {
		itemView = view;
	}

	@Override
	public void onClick(View v) {
		OralCommunicationCache.getInstance().reset();
		Intent intent = new Intent(itemView.context, EnglishDubbingSearchBaseActivity.class);
		intent.putExtra("objective_config_type", itemView.objectiveType);
		// Starts the activity from the header's own context, which recycle clears.
		itemView.context.startActivity(intent);
	}

}

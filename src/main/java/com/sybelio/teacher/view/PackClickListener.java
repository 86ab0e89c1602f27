/*
 * Click listener bound to one pack card; it turns the pack into a NameAndId and passes it, with
 * the card's index, to TeacherPackHeadView.onItemSelected.
 */
package com.sybelio.teacher.view;

import android.view.View;

import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherObjectConfigPack;

/**
 * A tap on a pack card in the strip selects that pack, as choosing it in the popup does. The card
 * carries its index as tag; tapping the card already selected changes nothing.
 */
class PackClickListener implements View.OnClickListener {

	final TeacherPackHeadView headView;
	final TeacherObjectConfigPack pack;

	PackClickListener(TeacherPackHeadView headView, String catalogId, TeacherObjectConfigPack pack) {
		this.headView = headView;
		this.pack = pack;
	}

	@Override
	public void onClick(View v) {
		// The card's tag must be its Integer index; a missing or non-Integer tag makes this line
		// throw.
		int position = (Integer) v.getTag();
		if (position != headView.selectedIndex) {
			headView.onItemSelected(new NameAndId(pack.getCusomName(), pack.getId(), "objective_config"), position);
		}
	}
}

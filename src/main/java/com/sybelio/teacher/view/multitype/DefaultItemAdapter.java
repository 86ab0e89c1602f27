package com.sybelio.teacher.view.multitype;

import android.support.a.aa;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.drakeet.multitype.f_2;

/**
 * Adapter typed to EmptyItem; its bind step does nothing.
 */
public class DefaultItemAdapter extends
		f_2<EmptyItem, CachedViewHolder> {

	@aa
	@Override
	protected CachedViewHolder b(@aa LayoutInflater inflater,
			@aa ViewGroup parent) {
		return null;
	}

	@Override
	protected void a(
			@aa CachedViewHolder holder,
			@aa EmptyItem classListPagerBean) {
	
	}
}

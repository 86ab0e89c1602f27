/*
 * Pairs EmptyItem with a CachedViewHolder binder whose bind step does nothing.
 */
package com.sybelio.teacher.view.multitype;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

public class DefaultItemAdapter extends
		ItemViewBinder<EmptyItem, CachedViewHolder> {

	@NonNull
	@Override
	protected CachedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		return null;
	}

	/**
	 * EmptyItem has no fields, so there is nothing to copy into the row.
	 */
	@Override
	protected void onBindViewHolder(
			@NonNull CachedViewHolder holder,
			@NonNull EmptyItem classListPagerBean) {
	
	}
}

/*
 * RecyclerView holder that memoizes findViewById lookups by view id and offers chainable setters
 * for text, colors, images, visibility and click listeners. Every setter goes through findView, so
 * each child view is searched for once and then read from the cache.
 */
package com.sybelio.teacher.view.multitype;

import android.graphics.Bitmap;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CachedViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Keyed by view resource id; a stored value can be null when the id is absent from the item
	 * view.
	 */
	private SparseArray<View> viewCache = new SparseArray();

	public CachedViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * The cast is unchecked, so requesting the wrong view type fails with ClassCastException where
	 * the caller assigns the result. A missing id stores null, and SparseArray.get returns null
	 * for it, so that id is searched again on every call.
	 */
	public <T extends View> T findView(int resId) {
		View view = viewCache.get(resId);
		if (view == null) {
			view = itemView.findViewById(resId);
			viewCache.put(resId, view);
		}
		return (T) view;
	}

	public View getItemView() {
		return itemView;
	}

	/**
	 * The id must name a TextView inside the item view; this setter has no null check.
	 */
	public CachedViewHolder setText(int textViewId, CharSequence text) {
		TextView textView = findView(textViewId);
		textView.setText(text);
		return this;
	}

	public CachedViewHolder setTextColorRes(int textViewId,
			@ColorRes int colorRes) {
		TextView textView = findView(textViewId);
		// Resolves the color resource id to its color value before applying it.
		textView.setTextColor(textView.getContext().getResources()
				.getColor(colorRes));
		return this;
	}

	public CachedViewHolder setImageResource(int viewId, int imageResId) {
		ImageView imageView = findView(viewId);
		imageView.setImageResource(imageResId);
		return this;
	}

	public CachedViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView imageView = findView(viewId);
		imageView.setImageBitmap(bitmap);
		return this;
	}

	public CachedViewHolder setImage(int viewId, Object imageUri) {
		ImageView imageView = findView(viewId);
		return this;
	}

	public CachedViewHolder setImageWithSize(int viewId, Object imageUri, int size) {
		ImageView imageView = findView(viewId);
		return this;
	}

	/**
	 * Will set the view gone if visible is false, else will set the view
	 * visible.
	 */
	public CachedViewHolder setVisible(int viewId, boolean visible) {
		View v = findView(viewId);
		// An id not found in the item view is ignored instead of throwing.
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		return this;
	}
	
	/**
	 * Will set the view invisible if visible is false, else will set the view
	 * visible.
	 */
	public CachedViewHolder setInvisible(int viewId, boolean visible) {
		View v = findView(viewId);
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
		return this;
	}

	public CachedViewHolder setTextColorValue(int viewId, int color) {
		TextView textView = findView(viewId);
		textView.setTextColor(textView.getContext().getResources()
				.getColor(color));
		return this;
	}

	/**
	 * Missing ids are skipped; each call replaces the view's previous listener.
	 */
	public CachedViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = findView(viewId);
		if (view != null) {
			view.setOnClickListener(listener);
		}
		return this;
	}

}

/*
 * Handles the select and preview actions of one picture book in a recommend item view. Both
 * actions start an activity with the book stored as a Serializable under "picture_book_detail".
 * They start it from the item view's context, which is cast to Activity, so that context must be
 * an Activity. Preview also passes fromPage under "picture_book_detail_from".
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookQuestionSelectActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.view.PictureBookItemInfoView;

class PictureBookItemListener implements PictureBookItemInfoView.ItemActionListener {
	final PrimaryTeacherPictureBookRecommendItemView itemView;
	final PrimaryTeacherPictureBookItem bookItem;
	final PictureBookItemInfoView infoView;
	final String fromPage;

	PictureBookItemListener(PrimaryTeacherPictureBookRecommendItemView view, PrimaryTeacherPictureBookItem item, PictureBookItemInfoView infoView, String fromPage) {
		itemView = view;
		bookItem = item;
		this.infoView = infoView;
		this.fromPage = fromPage;
	}

	@Override
	public void onSelectClick(final boolean isSelected) {
		// A false argument opens the question-selection screen and leaves the flag alone; only a
		// true argument flips the book's own isSelect flag.
		if (!isSelected) {
			Intent intent = new Intent(itemView.context, PictureBookQuestionSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("picture_book_detail", bookItem);
			intent.putExtras(bundle);
			((Activity) itemView.context).startActivity(intent);
		} else {
			bookItem.isSelect = !bookItem.isSelect;
			// The event carries the book after the flip. For example, if isSelect was true it
			// becomes false, and the info view then shows the book unselected.
			EventCenter.dispatch(new EventCenter.Event(1062, bookItem));
			infoView.setSelectedState(bookItem.isSelect);
		}
	}

	@Override
	public void onPreview() {
		Intent intent = new Intent(itemView.context, PictureBookDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("picture_book_detail", bookItem);
		bundle.putString("picture_book_detail_from", fromPage);
		intent.putExtras(bundle);
		((Activity) itemView.context).startActivity(intent);
	}
}

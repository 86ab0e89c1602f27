/*
 * Binds picture-book categories into list rows that show a cover image, a name and a count.
 * createHolder supplies a PictureBookSeriesHolder. Its createView inflates the row and caches the
 * three views, and its onBind fills them from one CategoryItem. The image falls back to the
 * teacher_picture_book_bg drawable, and the count is inserted into the
 * teacher_picture_book_series_count format string.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookCategoryRepository.CategoryItem;

public class PictureBookSeriesAdapter extends BaseListAdapter<CategoryItem> {
	private Context context;

	public PictureBookSeriesAdapter(Context context) {
		super(context);
		this.context = context;

	}

	private class PictureBookSeriesHolder extends ItemHolder<CategoryItem> {

		private AutoDownloadImgView albumView;

		private TextView titleView;

		private TextView countView;
		private View rootView;

		@Override
		protected View createView() {
			rootView = LayoutInflater.from(context).inflate(R.layout.teacher_picture_book_series_item_layout,
					null);
			albumView = (AutoDownloadImgView) rootView
					.findViewById(R.id.teacher_picture_book_series_album);
			titleView = (TextView) rootView.findViewById(R.id.teacher_picture_book_series_title);
			countView = (TextView) rootView.findViewById(R.id.teacher_picture_book_series_count);
			return rootView;
		}

		@Override
		protected void onBind(CategoryItem t, int position) {
			albumView.loadImageWithFallback(t.imgUrl, R.drawable.teacher_picture_book_bg);
			titleView.setText(t.name);
			// String.format fills the resource's placeholder with t.count, so the resource must
			// hold a format specifier that accepts count's type.
			countView.setText(String.format(context.getString(R.string.teacher_picture_book_series_count),
					t.count));
		}
	}

	@NonNull
	@Override
	public ItemHolder createHolder() {
		return new PictureBookSeriesHolder();
	}
}

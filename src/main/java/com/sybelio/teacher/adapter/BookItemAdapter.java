/*
 * Thin subclass that pairs list replacement with a redraw and renames the id-based selection for
 * books.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

import com.sybelio.teacher.bean.TeacherSetBookItem;

import java.util.List;

/**
 * The book column of the junior book picker: the books of one series, the chosen one highlighted
 * by id (an empty id highlights none).
 */
public class BookItemAdapter extends TeacherSetBookAdapter {

	public BookItemAdapter(Context context) {
		super(context);
	}

	public void setBooks(List<TeacherSetBookItem> books) {
		// Replacing the list always redraws it.
		setItems(books);
		notifyDataSetChanged();
	}

	public void setSelectedBookId(String bookId) {
		setSelectedId(bookId);
	}
}

/*
 * Adds nothing to TeacherWorkbookChapterAdapter beyond giving this list its own type.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

/**
 * The chapter list of a junior workbook.
 */
public class ChapterListAdapter extends TeacherWorkbookChapterAdapter {

	public ChapterListAdapter(Context context) {
		super(context);
	}
}

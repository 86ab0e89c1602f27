/*
 * Runs when the teacher confirms switching books: it opens the loading dialog and starts the save,
 * then clears the questions held in HomeworkDataStore.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.teacher.data.HomeworkDataStore;

class UpdateBookRunnable implements Runnable {
	final PrimaryBookSelectPresenter presenter;

	UpdateBookRunnable(PrimaryBookSelectPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.showSubmitDialog();
		HomeworkDataStore.getInstance().clearQuestionData();
	}
}

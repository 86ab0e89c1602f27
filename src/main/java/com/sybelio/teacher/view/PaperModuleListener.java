/*
 * Turns a paper pick inside one module into a module-level click by reporting the fixed
 * moduleIndex together with the picked paperIndex.
 */
package com.sybelio.teacher.view;

class PaperModuleListener implements PrimaryTeacherPaperModuleView.OnPaperSelectedListener {
	final PrimaryTeacherPaperInfoLayout infoLayout;
	final int moduleIndex;

	PaperModuleListener(PrimaryTeacherPaperInfoLayout infoLayout, int moduleIndex) {
		this.infoLayout = infoLayout;
		this.moduleIndex = moduleIndex;
	}

	@Override
	public void onPaperSelected(int paperIndex) {
		// The listener is read at each pick, so one set later still receives picks; while it is
		// null, picks are dropped.
		if (infoLayout.moduleListener != null) {
			infoLayout.moduleListener.onModuleClick(moduleIndex, paperIndex);
		}
	}
}

/*
 * Second step of crop setup: builds the highlight and redraws the crop view.
 */
package com.sybelio.teacher.module.takeimage;

class CropPostSetupTask implements Runnable {
    final CropSetupTask setupTask;

    CropPostSetupTask(CropSetupTask task) {
        this.setupTask = task;
    }

    @Override
    public void run() {
        setupTask.setupHighlightView();
        setupTask.activity.cropView.invalidate();

        // When exactly one highlight exists, it becomes the activity's focused crop highlight;
        // with zero or several, cropHighlight is left as it was.
        if (setupTask.activity.cropView.highlightViews.size() == 1) {
            setupTask.activity.cropHighlight = setupTask.activity.cropView.highlightViews.get(0);
            setupTask.activity.cropHighlight.setFocused(true);
        }

    }
}

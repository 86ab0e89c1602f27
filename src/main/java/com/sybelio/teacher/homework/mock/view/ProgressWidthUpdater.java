/*
 * Sizes a MockScoreProgressView's bar to its percentage of the width left after the label, then
 * applies the bar drawable.
 */
package com.sybelio.teacher.homework.mock.view;

import android.widget.LinearLayout;

import com.sybelio.teacher.R;

class ProgressWidthUpdater implements Runnable {

    final MockScoreProgressView scoreView;

    ProgressWidthUpdater(MockScoreProgressView scoreView) {
        this.scoreView = scoreView;
    }

    @Override
    public void run() {
        int totalWidth = scoreView.progressBar.getMeasuredWidth() - scoreView.progressText.getMeasuredWidth();
        // Values below 3 are raised to 3 so a tiny bar stays visible; this also overwrites the
        // view's stored progress. Example: with totalWidth 500 and progress 1, the width is 500 /
        // 100 * 3 = 15 px.
        if (scoreView.progress < 3f) {
            scoreView.progress = 3f;
        }
        int progressWidth = (int) (totalWidth / 100f * scoreView.progress);
        // The cast requires the bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scoreView.progressBar.getLayoutParams();
        params.width = progressWidth;
        scoreView.progressBar.setLayoutParams(params);
        scoreView.progressBar.setBackgroundResource(R.drawable.mock_paper_progress);
    }
}

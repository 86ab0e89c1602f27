/*
 * Receives the download result for a card image and shows the downloaded file in the card's image
 * view; errors and progress are ignored.
 */
package com.sybelio.teacher.view;

import android.net.Uri;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;

class TeacherCardImageCallback implements DownloadListener2 {
	
	final TeacherCardItemView card;
	
	TeacherCardImageCallback(TeacherCardItemView card) {
		this.card = card;
	}

	@Override
	public void onSuccess(String url, DownloadResult result) {
		// The local file's absolute path is parsed as a Uri, so setImageURI loads the image from
		// disk.
		String imgFile = result.getFile().getAbsolutePath();
		card.cardImage.setImageURI(Uri.parse(imgFile));
	}

	@Override
	public void onError(String url, ErrorInfo error) {
		
	}

	@Override
	public void onProgress(int progress, String url) {
		
	}
}

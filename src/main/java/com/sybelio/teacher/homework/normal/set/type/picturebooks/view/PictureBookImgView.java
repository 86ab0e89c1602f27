/*
 * Wraps the album image view and loads a remote cover into it with a placeholder resource.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class PictureBookImgView extends RelativeLayout {

	private AutoDownloadImgView albumView;
	private String imageUrl = "";
	private int placeholderId = -1;

	public PictureBookImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PictureBookImgView(Context context) {
        this(context, null);
    }
	
	/**
	 * albumView is only found here, after inflation adds the children, so setImage must not be
	 * called before inflation finishes.
	 */
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        albumView = (AutoDownloadImgView) this.findViewById(R.id.teacher_picture_book_album);
    }
	
	public void setImage(String url, int placeholder) {
        imageUrl = url;
        placeholderId = placeholder;

        // An empty url loads nothing and leaves whatever the album view already shows.
        if (!StringUtils.isEmpty(imageUrl)) {
            albumView.loadImageWithFallback(imageUrl, placeholderId);
            albumView.setLoadEnabled(false);
        }
    }
}

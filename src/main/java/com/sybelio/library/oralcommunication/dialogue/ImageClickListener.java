/*
 * Click handler that loads the dialog bean's picture into the holder's image view again with the
 * binding's Glide options: source disk caching, a corner radius of 10, and placeholder and error
 * drawables.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;

class ImageClickListener implements View.OnClickListener {
    final ImageDialogViewHolder holder;
    final LocalSecondDialogBean.DialogsBean bean;

    ImageClickListener(ImageDialogViewHolder toolSubmit, LocalSecondDialogBean.DialogsBean dialogsBean) {
        holder = toolSubmit;
        bean = dialogsBean;
    }

    /**
     * Each tap starts a fresh load, so an image that first showed the error drawable can be
     * fetched again.
     */
    public void onClick(View v) {
        ImageLoader.with(holder.getContext())
                .url(bean.content_pic_url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .rectRoundCorner(10)
                .placeHolder(R.drawable.default_img)
                .error(R.drawable.error_img)
                .into(holder.imageView);
    }
}

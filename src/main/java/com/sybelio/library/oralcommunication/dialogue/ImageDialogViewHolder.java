/*
 * Shows one dialog image. Binding loads the bean's picture url when it is present and attaches a
 * click listener that loads it again. When the bean is flagged to play, it also posts an event one
 * second later through ImageEventRunnable.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.customview.RoundCornerImageView;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;

public class ImageDialogViewHolder extends BaseViewHolder {

    RoundCornerImageView imageView;

    public ImageDialogViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.layout_view_interactivesecond_img);
        findViews();
    }

    public void findViews() {
        imageView = itemView.findViewById(R.id.img_item);
        // Set once here because the same view is reused across binds.
        imageView.setRadius(30);
    }

    @Override
    public void bindData(Object item) {
        LocalSecondDialogBean.DialogsBean bean = (LocalSecondDialogBean.DialogsBean) item;
        // A null url starts no load, so a recycled view keeps whatever an earlier bind loaded.
        if (bean.content_pic_url != null) {
            ImageLoader.with(getContext())
                    .url(bean.content_pic_url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .rectRoundCorner(10)
                    .placeHolder(R.drawable.default_img)
                    .error(R.drawable.error_img)
                    .into(imageView);
        }

        // A new listener replaces the previous one on each bind, so taps use the current bean.
        imageView.setOnClickListener(new ImageClickListener(this, bean));

        if (bean.isPlay) {
            // The Handler uses the binding thread's looper, and the post is not cancelled if the
            // holder is rebound within that second.
            new Handler().postDelayed(new ImageEventRunnable(this), 1000);
        }
    }
}

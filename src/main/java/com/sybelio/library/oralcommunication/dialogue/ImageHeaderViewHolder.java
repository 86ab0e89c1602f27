/*
 * Fills the top header card from the first keyword entry of a list: a title shown unless both tags
 * are set, a thumbnail, a topic name and a topic description. Only element 0 is read. A null or
 * empty list leaves every view as it was.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.InteractiveFirstAdapterBean;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;

import java.util.List;

// 顶部图框
public class ImageHeaderViewHolder extends BaseViewHolder {

    private ImageView imageView;
    private TextView titleView;
    private TextView topicNameView;
    private TextView topicDescView;

    public ImageHeaderViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.layout_view_interactivefrist_imgheader);
        findViews();
    }

    public void findViews() {
        imageView = itemView.findViewById(R.id.img_holder_frist);
        titleView = itemView.findViewById(R.id.word_title);
        topicNameView = itemView.findViewById(R.id.topic_name);
        topicDescView = itemView.findViewById(R.id.topic_desc);
    }

    @Override
    public void bindData(Object item) {
        // The cast checks only that item is a List; a wrong element type fails later, when an
        // element is read as KeyWordsBean.
        List<InteractiveFirstAdapterBean.KeyWordsBean> data = (List<InteractiveFirstAdapterBean.KeyWordsBean>) item;
        if (data != null && data.size() > 0) {

            // 两个标记都为 true 时隐藏标题栏
            if (data.get(0).words_tag && data.get(0).sentences_tag) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }

            // Without a thumb url no load starts, so a recycled view keeps its previous image.
            if (data.get(0) != null && data.get(0).thumb_url != null) {
                ImageLoader.with(getContext())
                        .url(data.get(0).thumb_url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeHolder(R.drawable.default_img)
                        .error(R.drawable.error_img)
                        .into(imageView);
            }

            // topic_trans takes precedence over topic_name. For example, a null trans with a set
            // name shows the name. When both are null the earlier text stays, and the description
            // below behaves the same way.
            if (data.get(0) != null && data.get(0).topic_trans != null) {
                topicNameView.setText(data.get(0).topic_trans);
            } else if (data.get(0) != null && data.get(0).topic_name != null) {
                topicNameView.setText(data.get(0).topic_name);
            }

            if (data.get(0) != null && data.get(0).topic_desc != null) {
                topicDescView.setText(data.get(0).topic_desc);
            }
        }
    }
}

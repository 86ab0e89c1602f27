/*
 * Card that inflates one of two layouts by screen width and shows a top Lottie animation, a title,
 * a tag row and a practice row. The title, description and icon of each row send clicks to
 * onClick, which reports the card's position and TYPE_TAG or TYPE_PRACTICE to an
 * OnCardClickListener. setTopAnimation stores the asset paths and playTopAnimation reloads them
 * before playing, so the two must be called in that order.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

public class PracticeCardView extends RelativeLayout implements
        View.OnClickListener {

    /**
     * Click types passed to OnCardClickListener: 1 for the tag row and 2 for the practice row.
     */
    public static final int TYPE_TAG = 1;
    public static final int TYPE_PRACTICE = 2;

    private int position;
    private String topAnimationPath;
    private String topAnimationUrl;
    private LottieAnimationView topImage;
    private TextView titleText;
    private TextView tagTitle;
    private TextView tagDesc;
    private ImageView tagClock;
    private TextView practiceTitle;
    private TextView practiceDesc;
    private ImageView practiceClock;
    private ImageView tagView;
    private OnCardClickListener listener;
    private Context context;

    /**
     * position is the value reported back on clicks. The one-argument constructor uses -1 until
     * setPosition changes it.
     */
    public PracticeCardView(Context context, int position) {
        super(context);
        this.context = context;
        this.position = position;
        initViews();
    }

    public PracticeCardView(Context context) {
        this(context, -1);
    }

    private void initViews() {
        int layoutId = R.layout.layout_view_card;
        // When ScreenUtils reports a width of 1280 or less, the card uses the compact layout.
        if (ScreenUtils.getScreenWidth() <= 1280) {
            layoutId = R.layout.layout_view_card_1280;
        }

        // Because the layout is attached to this view, root is this RelativeLayout, and the
        // lookups below search the inflated children.
        View root = LayoutInflater.from(context).inflate(layoutId, this, true);

        topImage = (LottieAnimationView) root.findViewById(R.id.card_top_img);
        titleText = (TextView) root.findViewById(R.id.card_title);
        tagTitle = (TextView) root.findViewById(R.id.tag_title);
        tagTitle.setOnClickListener(this);
        tagDesc = (TextView) root.findViewById(R.id.tag_desc);
        tagDesc.setOnClickListener(this);
        tagClock = (ImageView) root.findViewById(R.id.tag_clock);
        tagClock.setOnClickListener(this);

        practiceTitle = (TextView) root.findViewById(R.id.practice_title);
        practiceTitle.setOnClickListener(this);
        practiceDesc = (TextView) root.findViewById(R.id.practice_desc);
        practiceDesc.setOnClickListener(this);
        practiceClock = (ImageView) root.findViewById(R.id.practice_clock);
        practiceClock.setOnClickListener(this);

        // The tag view gets no click listener, so touches on it report nothing.
        tagView = (ImageView) root.findViewById(R.id.card_tag_view);
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every other registered view belongs to the practice row and counts as a practice click.
        // The listener is called without a null check, so it must be set before the user can
        // click.
        if (id == R.id.tag_title || id == R.id.tag_desc || id == R.id.tag_clock) {
            listener.onCardClick(position, TYPE_TAG);
        } else {
            listener.onCardClick(position, TYPE_PRACTICE);
        }
    }

    public void setTopAnimation(String jsonPath, String imagesPath) {
        // Empty paths or a missing view return early, which keeps the previous animation and
        // stored paths.
        if (topImage == null || StringUtils.isEmpty(jsonPath) ||
                StringUtils.isEmpty(imagesPath)) {
            return;
        }
        topAnimationPath = jsonPath;
        topAnimationUrl = imagesPath;
        topImage.setAnimation(jsonPath);
        topImage.setImageAssetsFolder(imagesPath);
    }

    public void playTopAnimation() {
        if (topImage != null) {
            // The animation is reloaded from the fields that setTopAnimation stored; they stay
            // null until that call succeeds.
            topImage.setAnimation(topAnimationPath);
            topImage.setImageAssetsFolder(topAnimationUrl);
            topImage.playAnimation();
        }
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTagTitle(String title) {
        if (this.tagTitle != null) {
            this.tagTitle.setText(title);
        }
    }

    public void setTagDesc(String desc) {
        if (this.tagDesc != null) {
            this.tagDesc.setText(desc);
        }
    }

    public void setTagIcon(int id) {
        if (this.tagClock != null) {
            this.tagClock.setImageResource(id);
        }
    }

    /**
     * Only the tag icon changes visibility; the tag title and description stay as they are.
     */
    public void setTagVisibility(int visibility) {
        if (this.tagClock != null) {
            this.tagClock.setVisibility(visibility);
        }
    }

    public void setPracticeTitle(String title) {
        if (this.practiceTitle != null) {
            this.practiceTitle.setText(title);
        }
    }

    public void setPracticeDesc(String desc) {
        if (this.practiceDesc != null) {
            this.practiceDesc.setText(desc);
        }
    }

    public void setPracticeIcon(int id) {
        if (this.practiceClock != null) {
            this.practiceClock.setImageResource(id);
        }
    }

    public void setPracticeVisibility(int visibility) {
        if (this.practiceClock != null) {
            this.practiceClock.setVisibility(visibility);
        }
    }

    public void setTagViewIcon(int id) {
        if (this.tagView != null) {
            this.tagView.setImageResource(id);
        }
    }

    public void setTagViewVisibility(int visibility) {
        if (tagView != null) {
            this.tagView.setVisibility(visibility);
        }
    }

    /**
     * Changes the position that later clicks report to the listener.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Receives the card position and either TYPE_TAG or TYPE_PRACTICE.
     */
    public interface OnCardClickListener {
        void onCardClick(int position, int type);
    }
}

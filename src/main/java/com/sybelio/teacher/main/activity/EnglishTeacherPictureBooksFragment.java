/*
 * Shows a horizontal strip of recommended picture-book cards, driven by a RecommendPresenter built
 * from the fragment's context and arguments. Once the view exists, the child views are looked up,
 * the card and strip sizes are worked out from the screen width, and then the presenter is asked
 * to load. The presenter answers through showRecommendEntry and showRecommendations. Taps on a
 * card or on the look-more link go back to the presenter, and a card tap carries that card's index
 * in the list.
 */
package com.sybelio.teacher.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.view.PictureBookImgView;
import com.sybelio.teacher.main.contract.RecommendContract;
import com.sybelio.teacher.main.presenter.RecommendPresenterImpl;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class EnglishTeacherPictureBooksFragment extends MVPFragment
        implements View.OnClickListener, RecommendContract.RecommendView {
    private TextView classTitleView;
    private TextView teacherNumberView;
    private TextView lookMoreView;
    private TextView noListView;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout horizontalListLayout;

    /**
     * Pixel sizes set by computeSizes and read by addPictureBookCards for every card, so they stay
     * zero until computeSizes has run.
     */
    private int screenWidth;
    private int cardContainerWidth;
    private int cardWidth;
    private int cardHeight;
    private int cardInnerWidth;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createRecommendPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createRecommendView();
    }

    @NonNull
    protected RecommendContract.RecommendPresenter createRecommendPresenter() {
        return new RecommendPresenterImpl(getContext(), getArguments());
    }

    @NonNull
    protected RecommendContract.RecommendView createRecommendView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.priamry_teacher_fragment_english_picture_books, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because computeSizes sets layout params on the scroll view
        // and text on the empty-list view.
        bindViews(view);
        // Sizes are set before the presenter is asked to load, so the cards it later causes to be
        // built get non-zero widths and heights.
        computeSizes();
        ((RecommendContract.RecommendPresenter) presenter).loadRecommendations();
    }

    // Scroll area and card sizes are derived from the screen width
    private void computeSizes() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // The strip height scales with screen width: on a 1080 px screen it is (int) 610.56, that
        // is 610 px.
        int scrollHeight = (int) (0.5653333333333334d * screenWidth);

        // Only the height is fixed.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, scrollHeight);
        // The 8 dp left margin equals the amount taken off the screen width for cardContainerWidth
        // below; the bottom gets 45 dp.
        scrollParams.setMargins(StringUtils.dpToPx(8.0f), 0, 0, StringUtils.dpToPx(45.0f));
        horizontalScrollView.setLayoutParams(scrollParams);

        // With a 1080 px screen and 8 dp as 24 px, the container is 1056 px. Dividing by 3.19
        // gives 331 px cards, so just over three fit across. Each card is 610 px tall, and its
        // inner width is 304 px if 9 dp is 27 px.
        cardContainerWidth = screenWidth - StringUtils.dpToPxWithContext(context, 8.0f);
        cardWidth = (int) (cardContainerWidth / 3.19d);
        cardHeight = (int) (1.8434782608695652d * cardWidth);
        cardInnerWidth = cardWidth - StringUtils.dpToPx(9.0f);

        noListView.setText(R.string.no_recommend_content_text);
    }

    private void bindViews(View root) {
        classTitleView = (TextView) findChildView(root, R.id.picture_books_class_title);
        teacherNumberView = (TextView) findChildView(root, R.id.picture_books_teacher_number);
        lookMoreView = (TextView) findChildView(root, R.id.picture_books_look_at_more);
        lookMoreView.setOnClickListener(this);
        noListView = (TextView) findChildView(root, R.id.picture_books_no_horizontal_list);
        horizontalScrollView = (HorizontalScrollView) findChildView(root, R.id.picture_books_horizontal_scroll);
        horizontalListLayout = (LinearLayout) findChildView(root, R.id.picture_books_horizontal_list);
    }

    @Override
    public void showRecommendEntry(boolean visible) {
        // A visible entry shows the look-more link and the strip and hides the no-content text; a
        // hidden entry does the reverse.
        lookMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
        noListView.setVisibility(visible ? View.GONE : View.VISIBLE);
        horizontalScrollView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecommendations(List<ClazzListInfoBean.RecommendPictureBooksBean> list) {
        // Clearing first makes each call replace the strip's cards rather than add to them; an
        // empty list leaves the strip blank.
        horizontalListLayout.removeAllViews();
        addPictureBookCards(horizontalListLayout, list);
    }

    private void addPictureBookCards(LinearLayout layout, List<ClazzListInfoBean.RecommendPictureBooksBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Inflated without a parent, so the card's width comes from cardParams set below
            // rather than from its layout root.
            View card = LayoutInflater.from(context)
                    .inflate(R.layout.teacher_layout_gallery_card_item, null, false);
            LinearLayout parentLayout = (LinearLayout) card.findViewById(R.id.ll_parent);
            TextView nameView = (TextView) card.findViewById(R.id.picture_book_name);
            TextView classLevelName = (TextView) card.findViewById(R.id.picture_book_class_level_name);
            TextView topicsView = (TextView) card.findViewById(R.id.picture_book_topics);
            PictureBookImgView bookImgView = (PictureBookImgView) card.findViewById(R.id.teacher_picture_book_album_layout);

            // The loop index is the bean's position in list, and the presenter receives it on tap.
            parentLayout.setOnClickListener(new PictureBookClickListener(this, i));

            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            card.setLayoutParams(cardParams);

            // These casts rely on ll_parent sitting in a RelativeLayout and the image view in a
            // LinearLayout within the card layout; the inner block becomes cardInnerWidth by
            // cardHeight, e.g. 304 by 610 px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
            layoutParams.width = cardInnerWidth;
            layoutParams.height = cardHeight;
            parentLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) bookImgView.getLayoutParams();
            imgParams.width = cardInnerWidth;
            // Image height follows the inner width: 304 px wide gives (int) 390.04, that is 390
            // px.
            imgParams.height = (int) (1.2830188679245282d * cardInnerWidth);
            bookImgView.setLayoutParams(imgParams);

            ClazzListInfoBean.RecommendPictureBooksBean bean = list.get(i);
            // Fields that StringUtils.isEmpty reports as empty are skipped, so the card layout's
            // own image or text stays.
            if (!StringUtils.isEmpty(bean.pictureBookThumbImgUrl)) {
                bookImgView.setImage(bean.pictureBookThumbImgUrl, R.drawable.teacher_recommend_picture_book_bg);
            }
            if (!StringUtils.isEmpty(bean.pictureBookName)) {
                nameView.setText(bean.pictureBookName);
            }
            if (!StringUtils.isEmpty(bean.pictureBookClazzLevelName)) {
                classLevelName.setText(bean.pictureBookClazzLevelName);
            }
            if (bean.pictureBookTopics != null && bean.pictureBookTopics.size() > 0) {
                // Topics are joined with ' / ', so ['Animals', 'Food'] becomes 'Animals / Food'; a
                // null or empty topic list leaves the text unchanged.
                StringBuffer sb = new StringBuffer(bean.pictureBookTopics.get(0));
                if (bean.pictureBookTopics.size() > 1) {
                    for (int j = 1; j < bean.pictureBookTopics.size(); j++) {
                        sb = sb.append(" / " + bean.pictureBookTopics.get(j));
                    }
                }
                topicsView.setText(sb.toString());
            }

            layout.addView(card, cardParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the look-more link registers this fragment as its listener; card taps go through
        // PictureBookClickListener.
        switch (v.getId()) {
            case R.id.picture_books_look_at_more:
                ((RecommendContract.RecommendPresenter) presenter).onMoreClick();
                break;
            default:
                break;
        }
    }
}

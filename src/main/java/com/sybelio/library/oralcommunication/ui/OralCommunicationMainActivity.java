/*
 * Shows the main page: a gallery of stone cards in a ViewPager over a blurred copy of the current
 * card's image, with a rating or an action button below. OralMainPresenter loads the cards and
 * calls setCardAdapter. Each page change or adapter update refreshes the background, title and
 * button from the presenter's stones. A button click hands the position and the button label back
 * to openStone. onResume reloads or refreshes based on OralSession flags, and finish saves and
 * releases the session.
 */
package com.sybelio.library.oralcommunication.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.adapter.OralMainPageCardAdapter;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.contract.OralMainPageContract;
import com.sybelio.library.oralcommunication.customview.GalleryTransformer;
import com.sybelio.library.oralcommunication.customview.OralCommonLoadingView;
import com.sybelio.library.oralcommunication.customview.PracticeCardView;
import com.sybelio.library.oralcommunication.customview.RatingBar;
import com.sybelio.library.oralcommunication.customview.ViewPagerIndicator;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;
import com.sybelio.library.oralcommunication.customview.glide.transformation.BlurTransformation;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.presenter.OralMainPresenter;
import com.sybelio.library.oralcommunication.util.ScreenAdapter;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

public class OralCommunicationMainActivity extends OralMVPActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, OralMainPageContract.View2, OralCommonLoadingView.OnRetryListener {
    ViewPager cardPager;
    ScrollView scrollView;
    Dialog exitDialog;
    private Dialog loadingDialog;
    private ImageView blurBackground;
    private RatingBar ratingBar;
    private ViewPagerIndicator cardIndicator;
    private View cardButtonLayout;
    private TextView cardButton;
    /**
     * Skips the reload check on the first onResume, which follows initContent's own loadCards.
     */
    private boolean firstResume = true;
    /**
     * Index of the selected card. It is set in onPageSelected and setCardAdapter and read by
     * onClick and playCardAnimation.
     */
    private int currentPosition = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new MainActivityHandler(this);

    @Override
    protected OralCommunicationView createView() {
        return createMainView();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createMainPresenter();
    }

    protected OralMainPageContract.Presenter createMainPresenter() {
        return new OralMainPresenter(this);
    }

    protected OralMainPageContract.View2 createMainView() {
        // The new ScreenUtils is not stored; it is created only for its constructor.
        new ScreenUtils(this);
        return this;
    }

    @Override
    protected void initContent() {
        rootLayout.setBackgroundColor(0xfffafafa);
        rootLayout.setOnTouchListener(new MainActivityTouchListener(this));
        scrollView = (ScrollView) findView2(R.id.oral_main_root);
        headerView.setTitle("口语交际");
        headerView.setLeftIcon(R.drawable.back_blue_shadow);
        cardPager = (ViewPager) findView2(R.id.oral_main_card_view);
        initCardPager();
        cardIndicator = (ViewPagerIndicator) findView2(R.id.oral_main_card_indicator);
        blurBackground = (ImageView) findView2(R.id.card_flur_bg);
        ratingBar = (RatingBar) findView2(R.id.result);
        cardButtonLayout = findView2(R.id.oral_main_card_btn_layout);
        cardButtonLayout.setOnClickListener(this);
        cardButton = (TextView) findView2(R.id.oral_main_card_btn);
        // Default label; updateButtonState rewrites it for each card.
        cardButton.setText("开启主题");
        loadingView.setOnRetryListener(this);
        ((OralMainPageContract.Presenter) presenter).loadCards();
        setImmersiveMode();
    }

    private void initCardPager() {
        // Below Lollipop the header title gets no top margin.
        if (headerView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            headerView.setTitleTopMargin(0);
        }
        // Screens taller than 2000 px get fixed dp margins and a 500 dp pager height. The cast
        // requires the pager's parent to be a RelativeLayout.
        if (cardPager != null && ScreenUtils.getScreenHeight() > 2000) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardPager.getLayoutParams();
            layoutParams.topMargin = StringUtils.dp2px(80);
            layoutParams.leftMargin = StringUtils.dp2px(10);
            layoutParams.rightMargin = StringUtils.dp2px(10);
            layoutParams.height = StringUtils.dp2px(500);
            cardPager.setLayoutParams(layoutParams);
        }
        // Keeps up to 20 pages on each side attached. The negative 54 dp page margin makes
        // neighbouring cards overlap the current one by that amount.
        cardPager.setOffscreenPageLimit(20);
        cardPager.setPageMargin(StringUtils.dp2px(-54));
        cardPager.setCurrentItem(0);
        GalleryTransformer gt = new GalleryTransformer();
        gt.setFactors(0.8f, 0.8f);
        cardPager.setPageTransformer(false, gt);
        cardPager.addOnPageChangeListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // Only screens strictly taller than 1280 px use the regular layout. A 1920 px screen gets
        // the regular one, while a 1280 px screen gets the _1280 variant.
        return ScreenUtils.getScreenHeight() > 1280 ? R.layout.layout_activity_oral_main
                : R.layout.layout_activity_oral_main_1280;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pauses the switch_card asset sound before the card UI is updated.
        AudioPlayManager.getInstance().pause("file:///android_asset/switch_card.mp3");
        updateCurrentCard(position);
        // The field is written after updateCurrentCard, which takes the position as an argument.
        // The presenter is told the same position, and an empty message reaches the handler 500 ms
        // later.
        this.currentPosition = position;
        ((OralMainPageContract.Presenter) presenter).selectCard(this.currentPosition);
        handler.sendMessageDelayed(handler.obtainMessage(), 500);
    }

    final void playCardAnimation() {
        if (cardPager != null) {
            // Looks the card up by the child index equal to the position and casts it to
            // PracticeCardView; nothing happens if no child has that index.
            View child = cardPager.getChildAt(currentPosition);
            if (child != null) {
                ((PracticeCardView) child).playTopAnimation();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void showToast(String string) {
        if (!isFinishing()) {
            OralDialogUtils.showToast(string);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // On later resumes a ready session reloads all cards and clears ready; otherwise an
            // updated stone only triggers refresh. The updated flag is cleared either way: with
            // ready and updated both true, only loadCards runs and both flags end false.
            if (OralSession.getInstance().isReady()) {
                ((OralMainPageContract.Presenter) presenter).loadCards();
                OralSession.getInstance().setReady(false);
            } else if (OralSession.getInstance().isStoneUpdated()) {
                ((OralMainPageContract.Presenter) presenter).refresh();
            }
            OralSession.getInstance().setStoneUpdated(false);
        }
        setImmersiveMode();
    }

    @Override
    public void setCardAdapter(OralMainPageCardAdapter adapter, int currentPosition) {
        try {
            // Binds the adapter and indicator, then scrolls smoothly to the given card. With
            // exactly one card the indicator is made invisible but keeps its space.
            cardPager.setAdapter(adapter);
            cardIndicator.setViewPager(cardPager);
            cardPager.setCurrentItem(currentPosition, true);
            this.currentPosition = currentPosition;
            cardIndicator.onPageSelected(this.currentPosition);
            cardIndicator.setVisibility(adapter.getCount() == 1 ? View.INVISIBLE : View.VISIBLE);
            handler.sendMessageDelayed(handler.obtainMessage(), 500);
            setImmersiveMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the card UI is updated even if a binding step threw. A
        // MainActivityScrollRunnable is then posted to this thread's queue.
        updateCurrentCard(this.currentPosition);
        new Handler().post(new MainActivityScrollRunnable(this));
    }

    @Override
    public void hideLoading() {
        // Builds and shows the exit confirmation dialog, whose continue and exit buttons are
        // handled by helper callbacks given this activity.
        exitDialog = OralDialogUtils.createConfirmDialog(this, "口语交际还未完成，你确定要退出吗？",
                new MainActivityDismissCallback(this), new MainActivityExitCallback(this), true, "继续练习",
                "退出", new MainActivityCancelListener(this));
        exitDialog.show();
    }

    @Override
    public void showLoadingDialog() {
        if (isFinishing()) return;
        // Created once with fixed text and reused; it is shown only when hidden.
        if (loadingDialog == null) {
            loadingDialog = OralDialogUtils.createLoadingDialog(this, "数据加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            // Also clears the base loading view, and only while the dialog is showing.
            hideLoadingView();
            loadingDialog.dismiss();
        }
    }

    private void updateCurrentCard(int currentPosition) {
        // the card before the current one, or the current one at position 0
        int position = currentPosition;
        if (position > 0) {
            position = position - 1;
        }
        // Position 3 compares stone 3 with stone 2. At position 0 both lookups return stone 0,
        // which updateButtonState treats as open.
        Stone backStone = ((OralMainPageContract.Presenter) presenter).getStone(position);
        Stone stone = ((OralMainPageContract.Presenter) presenter).getStone(currentPosition);
        loadBlurBackground(stone);
        // The header title follows the current stone's type name on every update.
        headerView.setTitle(stone.stone_type_name);
        updateButtonState(backStone, stone);
    }

    private void loadBlurBackground(Stone stone) {
        // Skips the load when the view, the stone or its thumbnail URL is missing. Otherwise it
        // loads the thumbnail with a placeholder, no disk cache and a blur transformation.
        if (blurBackground != null && stone != null && !StringUtils.isEmpty(stone.thumb_url)) {
            ImageLoader.with(this).url(stone.thumb_url).placeHolder(R.drawable.oral_rect_2384ff_bg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new BlurTransformation(this, 30, 0)).into(blurBackground);
        }
    }

    private void updateButtonState(Stone backStone, Stone stone) {
        // A finished stone shows its stars and hides the button. An unfinished one shows the
        // button, and onClick passes its label to openStone, so these label texts are also what
        // the presenter receives.
        if (stone.is_finished) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(stone.star);
            cardButtonLayout.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.GONE);
            cardButtonLayout.setVisibility(View.VISIBLE);
            // An open tag gives the continue label. Otherwise the card opens when it is the first
            // card or the previous one is finished, and is locked with a grey background and lock
            // icon when the previous one is unfinished. With A finished and B, C unfinished, B
            // shows the open label and C is locked.
            if (stone.isTagOpen) {
                cardButton.setText("继续练习");
                cardButtonLayout.setBackgroundResource(R.drawable.oral_rect_round_corner_50_2eaaf7_bg);
                cardButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (StringUtils.isEqual(backStone.stone_id, stone.stone_id)) {
                cardButton.setText("开启主题");
                cardButtonLayout.setBackgroundResource(R.drawable.oral_rect_round_corner_50_2eaaf7_bg);
                cardButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (backStone.is_finished) {
                cardButton.setText("开启主题");
                cardButtonLayout.setBackgroundResource(R.drawable.oral_rect_round_corner_50_2eaaf7_bg);
                cardButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                cardButtonLayout.setBackgroundResource(R.drawable.oral_rect_round_corner_d1d1d1_bg);
                cardButton.setText("未开启");
                // The icon padding is 8 times ScreenAdapter.fontScale, truncated to int.
                cardButton.setCompoundDrawablePadding((int) (8 * ScreenAdapter.fontScale));
                cardButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_white, 0, 0, 0);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Hands the presenter the selected position and the label currently on the button.
        if (v.getId() == R.id.oral_main_card_btn_layout) {
            ((OralMainPageContract.Presenter) presenter).openStone(currentPosition, cardButton.getText()
                    .toString());
        }
    }

    @Override
    public void showLoadingRetry() {
        // Retry reloads the cards unless the activity is finishing.
        if (!isFinishing()) {
            ((OralMainPageContract.Presenter) presenter).loadCards();
        }
    }

    @Override
    protected void exitActivity() {
        ((OralMainPageContract.Presenter) presenter).release();
    }

    @Override
    public void onBackPressed() {
        // Back skips the base implementation and only releases the presenter through exitActivity.
        exitActivity();
    }

    @Override
    public void finish() {
        // The session's main info and answers are saved before the session is released, and all of
        // this happens before the base finish.
        OralSession.getInstance().saveMainDoInfo();
        OralSession.getInstance().saveAnswers();
        OralSession.getInstance().release();
        super.finish();
    }
}

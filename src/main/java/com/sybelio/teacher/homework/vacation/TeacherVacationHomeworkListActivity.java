/*
 * Home screen for vacation homework, with a banner, a homework list, up to two bottom buttons and
 * a floating bonus image. VacationListPresenter is created once the views are bound, with this
 * activity as its view, and fills the screen through the PreviewView, VacationBannerView,
 * HighlightTextView and ErrorViewListener callbacks. Each button click here forwards to one of its
 * actions. Events are registered before the intent is handled and unregistered on closing. onPause
 * and onResume stop and restart the banner's auto-turn and the bonus animation, and onResume first
 * lets the presenter refresh if something is pending.
 */
package com.sybelio.teacher.homework.vacation;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.BounceInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkInfo;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.homework.vacation.callback.HighlightTextView;
import com.sybelio.teacher.homework.vacation.callback.PreviewView;
import com.sybelio.teacher.homework.vacation.callback.VacationBannerView;
import com.sybelio.teacher.homework.vacation.presenter.VacationListPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.teacher.view.banner.ConvenientBanner;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/************************************************
 * 寒暑假首页
 * 
 ***********************************************/

public class TeacherVacationHomeworkListActivity extends MyBaseActivity implements OnClickListener, ErrorViewListener,
        PreviewView, VacationBannerView, HighlightTextView {

    /**
     * Created in onCreate after the views. Its events are registered there and unregistered in
     * finish() and in onDestroy().
     */
    VacationListPresenter presenter;

    private TeacherCommonHeaderView headerView;

    private TeacherScrollDisableListView homeworkListView;

    TeacherCustomErrorInfoView errorView;

    private TextView shareVacationButton;

    private TextView setVacationButton;

    private RelativeLayout bannerContainer;

    private ConvenientBanner banner;

    private View bottomControl;

    /**
     * Shown only when showFloatingAd gets a non-empty URL. Tapping it opens the presenter's
     * floating ad.
     */
    private ImageView bonusImage;

    /**
     * Built at most once, on the first non-empty showFloatingAd, so later calls don't start a
     * second animation.
     */
    private ObjectAnimator bonusAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_vacation_homework_info);
        initViews();
        presenter = new VacationListPresenter(this);
        // Registration comes before handleIntent. finish() or onDestroy() undoes it.
        presenter.registerEvents();
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_wv_homework_list_title);
        headerView.setTitle("假期作业");
        headerView.setClickListener(new ListHeaderBackListener(this));
        banner = (ConvenientBanner) findViewById(R.id.vacation_banner_info);
        banner.setOnClickListener(this);

        homeworkListView = (TeacherScrollDisableListView) findViewById(R.id.teacher_wv_homework_list);
        homeworkListView.setOnItemClickListener(new ListItemClickListener(this));

        shareVacationButton = (TextView) findViewById(R.id.teacher_share_vacation);
        shareVacationButton.setOnClickListener(this);
        setVacationButton = (TextView) findViewById(R.id.teacher_set_vacation);
        setVacationButton.setOnClickListener(this);
        bottomControl = findViewById(R.id.teacher_wv_bottom_control);

        bonusImage = (ImageView) findViewById(R.id.bonous_image);
        bonusImage.setOnClickListener(this);

        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_error_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scrolling and the bonus animation stop while hidden. onResume restarts them.
        banner.stopTurning();
        if (bonusAnimator != null) {
            bonusAnimator.cancel();
        }
    }

    @Override
    public void showBookTexts(SpannableString left, SpannableString right) {
        if (isFinishing()) {
            return;
        }
        boolean hasLeft = false;
        if (left != null && left.length() != 0) {
            shareVacationButton.setText(left);
            shareVacationButton.setVisibility(View.VISIBLE);
            hasLeft = true;
        } else {
            shareVacationButton.setVisibility(View.GONE);
        }
        boolean hasRight = false;
        if (right != null && right.length() != 0) {
            setVacationButton.setText(right);
            setVacationButton.setVisibility(View.VISIBLE);
            hasRight = true;
        } else {
            setVacationButton.setVisibility(View.GONE);
        }
        // A width of 0 with weight 1 lets the parent LinearLayout share the row by weight, and
        // each button is 45dp tall.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, StringUtils.dpToPx(45f));
        param.weight = 1;
        // A lone visible button gets 60dp on both sides, so it sits centred and narrower. For
        // example, with left text set and right empty, the share button shows with 60dp margins
        // and the other is gone.
        if (hasLeft && !hasRight) {
            param.setMargins(StringUtils.dpToPx(60f), 0, StringUtils.dpToPx(60f), 0);
            shareVacationButton.setLayoutParams(param);
        } else if (!hasLeft && hasRight) {
            param.setMargins(StringUtils.dpToPx(60f), 0, StringUtils.dpToPx(60f), 0);
            setVacationButton.setLayoutParams(param);
        } else {
            param = new LinearLayout.LayoutParams(0, StringUtils.dpToPx(45f));
            param.weight = 1;
            param.setMargins(StringUtils.dpToPx(15f), 0, StringUtils.dpToPx(8f), 0);
            shareVacationButton.setLayoutParams(param);
            param = new LinearLayout.LayoutParams(0, StringUtils.dpToPx(45f));
            param.weight = 1;
            param.setMargins(StringUtils.dpToPx(8f), 0, StringUtils.dpToPx(15f), 0);
            setVacationButton.setLayoutParams(param);
        }
    }

    @Override
    public void setBottomControlVisibility(int visibility) {
        bottomControl.setVisibility(visibility);
    }

    @Override
    public void setClazzListAdapter(BaseAdapter adapter) {
        // A null adapter is ignored, which leaves any earlier adapter in place.
        if (!isFinishing() && homeworkListView != null && adapter != null) {
            homeworkListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setBannerList(ArrayList<PrimaryTeacherVacationHomeworkInfo.BannerInfo> data) {
        if (!isFinishing() && banner != null) {
            // The cast requires the list's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams homeworkParam = (LinearLayout.LayoutParams) homeworkListView.getLayoutParams();
            if (data != null && data.size() != 0) {
                banner.setVisibility(View.VISIBLE);
                // A negative 43dp top margin pulls the list up over the lower edge of the banner.
                homeworkParam.topMargin = StringUtils.dpToPx(-43f);
                homeworkListView.setLayoutParams(homeworkParam);
                // A single page does not loop. Two or more pages loop.
                banner.setCanLoop(data.size() != 1);
                // The URLs keep the order of data, and the click listener is given that same data
                // list.
                ArrayList<String> imageUrls = new ArrayList<String>();
                for (PrimaryTeacherVacationHomeworkInfo.BannerInfo info : data) {
                    imageUrls.add(info.banner_url);
                }
                banner.setPages(new BannerViewFactory(this), imageUrls, 0).setOnItemClickListener(
                        new ListBannerClickListener(this, data));
                // Banner height follows the screen width at a 750:386 ratio. For example, a
                // 1080px-wide screen gives 1080 * 386 / 750 = 555px after integer division.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenWidth() * 386 / 750);
                banner.setLayoutParams(param);
            } else {
                // With no banner data the banner is hidden, and the list gets a plain 15dp top
                // margin instead of the overlap.
                banner.setVisibility(View.GONE);
                homeworkParam.topMargin = StringUtils.dpToPx(15f);
                homeworkListView.setLayoutParams(homeworkParam);
            }
        }
    }

    @Override
    public void setBannerTitle(String title) {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void showBannerMessage(String message) {
        CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFloatingAd(String imageUrl) {
        if (!isFinishing()) {
            // An empty URL only hides the image. An animator that was already built keeps its
            // state.
            if (StringUtils.isEmpty(imageUrl)) {
                bonusImage.setVisibility(View.GONE);
            } else {
                bonusImage.setVisibility(View.VISIBLE);
                // Glide loads the image into the view and caches it on disk in both original and
                // transformed form.
                Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(bonusImage);
                if (bonusAnimator == null) {
                    // The keyframes 0, -15dp, 0, 0 sit at even fractions of each 6000ms cycle. The
                    // image nudges left and back, and the repeated 0 keeps it at rest for the last
                    // third. A repeat count of -1 is ValueAnimator.INFINITE, and the 1000ms delay
                    // applies on every start, including restarts from onResume.
                    bonusAnimator = ObjectAnimator.ofFloat(bonusImage, "translationX", new float[] { 0.0f,
                            StringUtils.dpToPx(-15f), 0.0f, 0.0f });
                    bonusAnimator.setDuration(6000L);
                    bonusAnimator.setInterpolator(new BounceInterpolator());
                    bonusAnimator.setRepeatCount(-1);
                    bonusAnimator.setStartDelay(1000L);
                    bonusAnimator.start();
                }
            }
        }
    }

    @Override
    public void setHighlightText(SpannableString title) {
    }

    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int errorImageId, String errorMessage) {
        // The update is posted to the UI thread, so this may be called from any thread.
        // ListErrorInfoRunnable receives the state, icon and message.
        runOnUiThread(new ListErrorInfoRunnable(this, errorImageId, errorMessage, state));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vacation_banner_info:
                presenter.openIntroduce();
                break;
            case R.id.bonous_image:
                presenter.openFloatingAd();
                break;
            case R.id.teacher_share_vacation:
                presenter.shareProgress();
                break;
            case R.id.teacher_set_vacation:
                presenter.startOneKeySetup();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter gets its chance to reload before the banner resumes turning every 5000ms.
        presenter.refreshIfPending();
        banner.startTurning(5000L);
        // This restarts the animation cancelled in onPause. Before the first non-empty
        // showFloatingAd there is nothing to restart.
        if (bonusAnimator != null && !bonusAnimator.isStarted()) {
            bonusAnimator.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Also covers a destroy without finish(); unregistering twice does no harm.
        if (presenter != null) {
            presenter.unregisterEvents();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Unregistering here stops presenter events as soon as the activity starts closing, ahead
        // of onDestroy.
        if (presenter != null) {
            presenter.unregisterEvents();
        }
        super.finish();
    }
}

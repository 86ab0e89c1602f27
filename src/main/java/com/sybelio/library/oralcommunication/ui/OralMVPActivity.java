/*
 * Base activity that builds every oral screen the same way. onCreate inflates the shared base
 * layout, finds the header, content and loading overlay, inflates the subclass layout into the
 * content, then creates the presenter, attaches the view from createView and calls initContent.
 * The overlay methods the presenter reaches through OralCommunicationView all end in setState or
 * showError on loadingView. Subclasses supply the presenter, view, layout and initContent, and may
 * hide the header or call setImmersiveMode. onDestroy detaches the presenter after the base
 * teardown.
 */
package com.sybelio.library.oralcommunication.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sybelio.basemvp.BaseMVPActivity;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.customview.OralCommonHeaderView;
import com.sybelio.library.oralcommunication.customview.OralCommonLoadingView;
import com.sybelio.library.oralcommunication.customview.bar.BarHelper;
import com.sybelio.library.oralcommunication.customview.bar.BarUtils;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;

/**
 * Base of the oral communication screens: a header, the screen's own content and a loading/error
 * overlay over the content. The presenter gets its view before initContent runs.
 */
public abstract class OralMVPActivity<V extends OralCommunicationView, P extends MvpPresenter<V>> extends BaseMVPActivity
        implements OralCommunicationView, OralCommonLoadingView.OnRetryListener {

    /**
     * Null until onCreate; it is set before initContent, so subclasses can use it there.
     */
    protected P presenter;

    protected ViewGroup rootLayout;

    protected OralCommonHeaderView headerView;

    protected ViewGroup contentView;

    protected OralCommonLoadingView loadingView;

    /**
     * Status bar helper of this screen.
     */
    public BarHelper helper;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_oral_mvp_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new BarHelper(this);
        rootLayout = (ViewGroup) findViewById(R.id.oral_base_root);
        headerView = (OralCommonHeaderView) findViewById(R.id.oral_base_header);
        contentView = (ViewGroup) findViewById(R.id.oral_base_content);
        loadingView = (OralCommonLoadingView) findViewById(R.id.oral_base_loading);
        // The header is hidden, not removed, when a subclass returns false, so headerView is never
        // left null.
        headerView.setVisibility(isHeaderVisible() ? View.VISIBLE : View.GONE);
        headerView.setHeaderListener(new HeaderClickListener(this));
        loadingView.setOnRetryListener(this);
        // With attachToRoot true, the subclass layout becomes a child of contentView, so findView2
        // can find its views after this line.
        LayoutInflater.from(this).inflate(getContentLayoutId(), contentView, true);

        // The order matters: the content exists before the presenter is made, and the view is
        // attached before initContent, so initContent may call the presenter and the presenter may
        // call back into the view.
        presenter = createPresenter();
        presenter.attachView(createView());
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets teardown run even if presenter was never assigned.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @NonNull
    protected abstract P createPresenter();

    @NonNull
    protected abstract V createView();

    protected abstract int getContentLayoutId();

    /**
     * Runs once the content is inflated and the presenter holds its view.
     */
    protected abstract void initContent();

    protected boolean isHeaderVisible() {
        return true;
    }

    /**
     * Plain findViewById on the activity; after onCreate the subclass layout is part of the
     * window, so ids from it resolve here.
     */
    public View findView2(int id) {
        return findViewById(id);
    }

    /**
     * The header's left button: leaves the screen.
     */
    protected void exitActivity() {
        finish();
    }

    /**
     * The header's right button: goes back one page.
     */
    protected void exitPage() {
        onBackPressed();
    }

    /**
     * Draws the screen under a transparent status bar; the header keeps clear of the bar.
     */
    protected void setImmersiveMode() {
        // Below Android 5.0 (API 21) nothing changes, since setStatusBarColor needs that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These flags let the content draw behind the status bar while the layout stays stable
            // when the bar shows or hides.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The header title is pushed down by the bar's height so the bar does not cover it.
            headerView.setTitleTopMargin(BarUtils.getBarHeight(this));
        }
    }

    public void showLoading(String message) {
        // The content is made visible as well, in case a subclass had hidden it.
        contentView.setVisibility(View.VISIBLE);
        loadingView.setLoadingMessage(message);
        loadingView.setState(OralCommonLoadingView.LoadState.LOADING);
    }

    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * hideLoading and dismissLoading both end up here.
     */
    public void hideLoadingView() {
        loadingView.setState(OralCommonLoadingView.LoadState.HIDE);
    }

    /**
     * Tapped retry on the error overlay: back to the loading state. Screens that can reload start
     * their request here.
     */
    public void showLoadingRetry() {
        loadingView.setState(OralCommonLoadingView.LoadState.LOADING);
    }

    @Override
    public void onRetry() {
        // Retry taps from loadingView arrive here, so a subclass that overrides showLoadingRetry
        // reacts to them.
        showLoadingRetry();
    }

    /**
     * Loading overlay with a message.
     */
    @Override
    public void showLoadingMessage(String message) {
        showLoading(message);
    }

    /**
     * Loading overlay with its own frame animation (-1: keep the current one).
     */
    @Override
    public void showProgress(String message, int animRes, int frameCount) {
        // The animation is set before the overlay switches to LOADING, so the new frames show from
        // the start.
        loadingView.setLoadingAnim(animRes, frameCount);
        showLoading(message);
    }

    @Override
    public void showLoadError(int iconRes, int frameCount, String message, boolean retryVisible) {
        // Unlike showLoading, this leaves contentView's visibility as it is.
        loadingView.showError(iconRes, frameCount, message, retryVisible);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * The content is shown and the overlay gone.
     */
    @Override
    public void resetState() {
        // Unlike hideLoading, this also makes the content visible again.
        contentView.setVisibility(View.VISIBLE);
        loadingView.setState(OralCommonLoadingView.LoadState.SUCCESS);
    }
}

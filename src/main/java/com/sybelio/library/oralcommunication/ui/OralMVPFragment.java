/*
 * Gives pages shown inside a screen the activity base's scheme, spread over the fragment
 * lifecycle. The presenter outlives any one view: it is attached in onCreate, before rootView
 * exists, and detached only in onDestroy, so it may call the overlay methods only once
 * onCreateView has run. onCreateView fills the base layout's content area with the subclass
 * layout, hides the status bar through BarHelper unless isHelperEnabled returns false, and calls
 * initContent last.
 */
package com.sybelio.library.oralcommunication.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.customview.OralCommonHeaderView;
import com.sybelio.library.oralcommunication.customview.OralCommonLoadingView;
import com.sybelio.library.oralcommunication.customview.bar.BarHelper;
import com.sybelio.library.oralcommunication.customview.bar.BarHideMode;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;

/**
 * Base of the oral communication pages shown inside a screen: the same header, content and
 * loading overlay as OralMVPActivity. The presenter is made in onCreate, the views in
 * onCreateView.
 */
public abstract class OralMVPFragment<V extends OralCommunicationView, P extends MvpPresenter<V>> extends Fragment
        implements OralCommunicationView {

    /**
     * Attached in onCreate, while every view field is still null.
     */
    protected P presenter;

    protected View rootView;

    protected OralCommonHeaderView headerView;

    protected ViewGroup contentView;

    protected OralCommonLoadingView loadingView;

    protected BarHelper helper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(createView());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.layout_oral_mvp_base, container, false);
        headerView = (OralCommonHeaderView) rootView.findViewById(R.id.oral_base_header);
        // The header is hidden, not removed, so headerView is always set once the view exists.
        headerView.setVisibility(isHeaderVisible() ? View.VISIBLE : View.GONE);
        loadingView = (OralCommonLoadingView) rootView.findViewById(R.id.oral_base_loading);
        contentView = (ViewGroup) rootView.findViewById(R.id.oral_base_content);
        // The subclass layout goes inside contentView, so findView can reach its views.
        inflater.inflate(getContentLayoutId(), contentView, true);
        // A page that is not managed by its screen runs full screen on its own.
        if (isHelperEnabled()) {
            // The helper is built on the host activity, so the hide flag is applied to that
            // activity.
            helper = new BarHelper(getActivity());
            helper.hideBar(BarHideMode.FLAG_HIDE_STATUS_BAR).apply();
        }
        // Runs after the layout and the bar helper are ready, so initContent can use findView.
        initContent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy, not onDestroyView, so the presenter stays attached while the view
        // is recreated.
        presenter.detachView();
    }

    @NonNull
    protected abstract P createPresenter();

    @NonNull
    protected abstract V createView();

    protected abstract int getContentLayoutId();

    protected abstract void initContent();

    protected boolean isHeaderVisible() {
        return true;
    }

    /**
     * A subclass returns false when its screen handles the bar itself; helper then stays null.
     */
    protected boolean isHelperEnabled() {
        return true;
    }

    /**
     * Reads rootView, so it works only from onCreateView onward.
     */
    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Loading overlay with a message.
     */
    @Override
    public void showLoadingMessage(String message) {
        // Unlike the activity base, this leaves contentView's visibility untouched.
        loadingView.setLoadingMessage(message);
        loadingView.setState(OralCommonLoadingView.LoadState.LOADING);
    }

    /**
     * Loading overlay with its own frame animation (-1: keep the current one).
     */
    @Override
    public void showProgress(String message, int animRes, int frameCount) {
        loadingView.setLoadingAnim(animRes, frameCount);
        showLoadingMessage(message);
    }

    @Override
    public void showLoadError(int iconRes, int frameCount, String message, boolean retryVisible) {
        loadingView.showError(iconRes, frameCount, message, retryVisible);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void hideLoading() {
        // Only the overlay changes; the activity base reaches the same state through
        // hideLoadingView.
        loadingView.setState(OralCommonLoadingView.LoadState.HIDE);
    }

    @Override
    public void resetState() {
        // The content is made visible again along with SUCCESS, which hideLoading does not do.
        contentView.setVisibility(View.VISIBLE);
        loadingView.setState(OralCommonLoadingView.LoadState.SUCCESS);
    }
}

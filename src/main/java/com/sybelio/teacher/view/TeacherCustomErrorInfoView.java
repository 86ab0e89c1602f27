/*
 * Shows one of four display states for a content area: hidden, a loading animation with its
 * caption, or an error panel with an icon, info text and a tappable title used as the retry
 * control. The children are looked up in onFinishInflate, so the view must be inflated from a
 * layout holding those ids before any setter runs. setStateWithMessage is where the view moves
 * between states, and most other setters forward to it or write straight to the title and info
 * TextViews. The last state and a retry flag are kept in fields for callers to read back.
 */
package com.sybelio.teacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.views.GifImageView;
import com.sybelio.teacher.R;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;

/** 自定义信息提示 */
public class TeacherCustomErrorInfoView extends LinearLayout {

	public enum ErrorInfoState {
		SUCCESS, ERROR, LOADING, HIDE
	}

	/** Other names the screens use for ErrorInfoState: their constants are its values. */
	public interface ErrorState {
		ErrorInfoState SUCCESS = ErrorInfoState.SUCCESS;
		ErrorInfoState ERROR = ErrorInfoState.ERROR;
		ErrorInfoState LOADING = ErrorInfoState.LOADING;
		ErrorInfoState HIDE = ErrorInfoState.HIDE;
	}

	public interface ErrorViewState extends ErrorState {
	}

	public interface Status extends ErrorState {
	}

	public interface State extends ErrorState {
	}

	public interface ViewState extends ErrorState {
	}

	public interface ErrorType extends ErrorState {
	}

	public interface ErrorInfoStatus extends ErrorState {
	}

	/** Tap on the retry text of the error view. */
	public interface ErrorInfoListener {
		void onErrorClick(View view);
	}

	private ImageView errorIcon;

	private TextView titleView;

	private TextView infoView;

	private TextView loadingInfo;

	private GifImageView loadingGif;

	/**
	 * Read back through isRetryEnabled. It is set by setClickableWithTitle and setRetryButton and
	 * reset to true each time LOADING is entered; ERROR leaves it unchanged.
	 */
	private boolean retryEnabled = true;

	/**
	 * Null until the first state is set; afterwards it holds the last state passed in, HIDE and
	 * SUCCESS included.
	 */
	private ErrorInfoState state = null;

	private Context context;

	public TeacherCustomErrorInfoView(Context context) {
		super(context);
		this.context = context;
	}

	public TeacherCustomErrorInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		errorIcon = (ImageView) findViewById(R.id.custom_error_info_icon);
		titleView = (TextView) findViewById(R.id.custom_error_info_title);
		infoView = (TextView) findViewById(R.id.custom_error_info_info);
		loadingInfo = (TextView) findViewById(R.id.custom_loading_info);
		loadingGif = (GifImageView) findViewById(R.id.teacher_loading_gifImageView);
		// The loading GIF is read from the app assets once here, so the animation is ready before
		// LOADING is first shown.
		loadingGif.setGif(FileUtils.openAsset(context, "teacher_normal_load.gif"));
	}

	public void setState(ErrorInfoState state) {
		// A null message leaves the info text as it was.
		setStateWithMessage(state, null);
	}

	/**
	 * Takes a color resource id rather than a color value, and resolves it through getResources
	 * before use.
	 */
	public void setBackgroundColorRes(int id) {
		setBackgroundColor(getResources().getColor(id));
	}

	public void setStateWithTitle(ErrorInfoState state, String titleText, String message) {
		// The state is applied first so that the title rule below overrides the title visibility
		// the state chose. An empty title hides the title even in ERROR, and a non-empty one shows
		// it even in LOADING.
		setStateWithMessage(state, message);
		if (StringUtils.isEmpty(titleText)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleText);
		}
	}

	public void setStateWithMessage(ErrorInfoState state, String message) {
		this.state = state;
		// Switching on a null state throws NullPointerException, so callers must pass one of the
		// four values.
		switch (state) {
		case HIDE:
		case SUCCESS:
			setVisibility(View.GONE);
			// HIDE and SUCCESS also drop the title click listener and clear the icon background,
			// so a retry listener or icon set earlier must be set again before the next ERROR.
			setTitleClickListener(null);
			setIconBackgroundResource(0);
			break;
		case LOADING:
			retryEnabled = true;
			// The title text is reset while the title stays hidden, so a later ERROR shows this
			// text unless a caller sets another one.
			titleView.setText("重新加载");
			setVisibility(View.VISIBLE);
			loadingGif.setVisibility(View.VISIBLE);
			errorIcon.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
			loadingInfo.setVisibility(View.VISIBLE);
			break;
		case ERROR:
			setVisibility(View.VISIBLE);
			loadingGif.setVisibility(View.GONE);
			errorIcon.setVisibility(View.VISIBLE);
			infoView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			loadingInfo.setVisibility(View.GONE);
			// With a null message the info text keeps whatever was shown before.
			if (message != null) {
				infoView.setText(message);
			}
			break;
		}
	}
	
	public void setClickableWithTitle(boolean enabled, String title){
		this.retryEnabled = enabled;
		// When enabling, only the flag changes; the title's text and visibility stay as they are.
		if(!enabled){
			if(StringUtils.isEmpty(title)){
				titleView.setVisibility(View.GONE);
			}else{
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * 设置icon显示隐藏
	 */
	public void setIconVisible(boolean isVisible){
		if(isVisible){
			errorIcon.setVisibility(View.VISIBLE);
		}else{
			errorIcon.setVisibility(View.GONE);
		}
	}
	
	public void setIconResource(int resId){
		// A zero id is ignored. Otherwise the icon is drawn as a background and the title is
		// hidden, so the icon takes the place of the retry text until the title is shown again.
		if(resId != 0){
			errorIcon.setBackgroundResource(resId);
			titleView.setVisibility(View.GONE);
			errorIcon.setVisibility(View.VISIBLE);
		}
	}
	
	public void setIconBackgroundResource(int resId){
		// Unlike setIconResource, this passes 0 through, which removes the background;
		// setStateWithMessage relies on that when hiding.
		errorIcon.setBackgroundResource(resId);
	}
	
	public void setTitleColor(int color){
		titleView.setTextColor(color);
	}
	
	@SuppressLint("NewApi")
	public void setTitleBackground(Drawable drawable){
		titleView.setBackground(drawable);
	}

	public boolean isRetryEnabled() {
		return retryEnabled;
	}

	public ErrorInfoState getState() {
		return state;
	}

	public void setRootClickListener(OnClickListener clickListener) {
		setOnClickListener(clickListener);
	}

	public void setTitleClickListener(OnClickListener clickListener) {
		titleView.setOnClickListener(clickListener);
	}
	
	public void setTitleTextColor(int color){
		titleView.setTextColor(color);
	}

	public void setTitle(String title) {
		// Empty text hides the title instead of showing a blank one.
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getInfoView() {
		return infoView;
	}

	public void setTitleText(String title) {
		setTitle(title);
	}
	
	public void setInfo(String infoStr){
		// Empty text is ignored and the old text stays, whereas setErrorInfo, setErrorText and
		// setMessage below write any text as given.
		if (!StringUtils.isEmpty(infoStr)) {
			infoView.setText(infoStr);
		}
	}


	/**
	 * This method and the state setters after it pass straight through to setState,
	 * setStateWithMessage or setStateWithTitle.
	 */
	public void setStatus(ErrorInfoState state) {
		setState(state);
	}

	public void setErrorState(ErrorInfoState state) {
		setState(state);
	}

	public void setStateWithInfo(ErrorInfoState state, String message) {
		setStateWithMessage(state, message);
	}

	public void setStateMessage(ErrorInfoState state, String message) {
		setStateWithMessage(state, message);
	}

	public void setStateWithDetail(ErrorInfoState state, String title, String message) {
		setStateWithTitle(state, title, message);
	}

	public void setErrorInfo(String info) {
		infoView.setText(info);
	}

	public void setErrorInfo(int resId) {
		infoView.setText(resId);
	}

	public void setErrorInfoRes(int resId) {
		infoView.setText(resId);
	}

	public void setErrorText(String text) {
		infoView.setText(text);
	}

	public void setMessage(String message) {
		infoView.setText(message);
	}

	public void setTextColor(int color) {
		infoView.setTextColor(color);
	}

	public void setErrorImage(int resId) {
		setIconResource(resId);
	}

	public void setErrorImageResource(int resId) {
		setIconResource(resId);
	}

	/** Shows the retry text (or hides it when not enabled) and sets whether a tap retries. */
	public void setRetryButton(boolean enabled, String text) {
		retryEnabled = enabled;
		// The title is shown only when the retry is enabled and the text is non-empty; in every
		// other case it is hidden, while the flag still takes the given value.
		if (enabled && !StringUtils.isEmpty(text)) {
			titleView.setText(text);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	/**
	 * These four listener setters attach to the title view only; setRootClickListener is the one
	 * for taps on the whole view.
	 */
	public void setOnErrorClickListener(OnClickListener listener) {
		setTitleClickListener(listener);
	}

	public void setOnRetryClickListener(OnClickListener listener) {
		setTitleClickListener(listener);
	}

	public void setOnRetryListener(OnClickListener listener) {
		setTitleClickListener(listener);
	}

	public void setRetryListener(OnClickListener listener) {
		setTitleClickListener(listener);
	}

	public void setErrorInfoListener(final ErrorInfoListener listener) {
		// A null listener clears the title's click listener. Otherwise each tap passes the tapped
		// view on to onErrorClick.
		setTitleClickListener(listener == null ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onErrorClick(v);
			}
		});
	}

	/**
	 * The action, retry-button and retry-view getters return the title view, and the four getters
	 * after them return the info view.
	 */
	public TextView getActionView() {
		return titleView;
	}

	public TextView getRetryButton() {
		return titleView;
	}

	public TextView getRetryView() {
		return titleView;
	}

	public TextView getContentTextView() {
		return infoView;
	}

	public TextView getErrorTextView() {
		return infoView;
	}

	public TextView getInfoText() {
		return infoView;
	}

	public TextView getInfoTextView() {
		return infoView;
	}
}

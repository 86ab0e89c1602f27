/*
 * Wraps a pull-to-refresh list and an error view, both found by id when inflation finishes, and
 * exposes them through delegating methods. The layout registers itself as the list's refresh
 * listener, so a pull from the top reaches onRefreshStarted, which stamps the update time and
 * forwards the request to the LoadStateListener in refreshListener. A load-more footer exists only
 * after addLoadMoreFooter, which also wires its click and last-item listeners. The layout must be
 * inflated from XML containing both ids before other methods run, since most of them use listView
 * or errorView without a null check.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * 包含PullToRefreshListview的自定义控件 <br>
 * 刷新动作只实现了下拉刷新，没有实现上啦加载更多
 */
public class TeacherPullToRefrushFrameLayout extends FrameLayout implements PullToRefreshListView.OnRefreshListener {

	/**
	 * Null until onFinishInflate or setListView assigns it; among the delegating methods only
	 * setOnScrollListener checks it for null.
	 */
	PullToRefreshListView listView = null;
	TeacherCustomErrorInfoView errorView = null;
	/**
	 * Set by setRefreshListener or setPullRefreshListener, each replacing the other; while null, a
	 * pull from the top updates the label but sends no request.
	 */
	LoadStateListener refreshListener = null;
	/**
	 * Null until addLoadMoreFooter runs; until then setLoadMoreStatus does nothing.
	 */
	TeacherCustomFooterLoadMoreView footerView = null;

	private boolean showRefreshTime = true;

	private boolean pullEnabled = true;

	public TeacherPullToRefrushFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeacherPullToRefrushFrameLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both casts need children with these ids and types; a missing id leaves the field null
		// and the calls below throw NullPointerException.
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_pull_to_refresh_error_view);
		listView.setOnRefreshListener(this);
		// Taps on the error view go to ErrorRetryClickListener until showErrorCode removes this
		// listener.
		errorView.setOnClickListener(new ErrorRetryClickListener(this));
	}

	/**
	 * 设置错误状态
	 * 
	 * @param error
	 *            错误类型
	 */
	public void setErrorType(TeacherCustomErrorInfoView.ErrorInfoState error) {
		errorView.setState(error);
	}

	/**
	 * 显示错误类型和错误消息
	 * 
	 * @param error
	 *            错误类型
	 * @param promat
	 *            提示文字 ，如暂无数据，网络异常......
	 */
	public void showError(TeacherCustomErrorInfoView.ErrorInfoState error, String promat) {
		errorView.setStateWithMessage(error, promat);
	}

	/**
	 * 监听错误点击事件
	 */
	public void setErrorClickListener(OnClickListener clickListener) {
		errorView.setTitleClickListener(clickListener);
	}

	/**
	 * 设置错误提示消息
	 */
	public void setErrorMessage(String promat) {
		errorView.setInfo(promat);
	}

	/**
	 * 完成一次刷新
	 */
	public void completeRefresh() {
		// Ends the list's refreshing state; this class never calls it itself, so whoever answers
		// the request from onRefreshStarted has to.
		listView.onRefreshComplete();
	}

	/**
	 * 设置加载更多提示样式
	 */
	public void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus loadMoreStatus) {
		if (footerView != null) {
			footerView.setStatus(loadMoreStatus);
		}
	}

	public void setRefreshMode(LoadingLayoutConfig loadingLayoutConfig) {
		listView.setMode(loadingLayoutConfig);
		// Switching to pull-from-start also jumps the inner list back to its first row; other
		// modes keep the position.
		if (loadingLayoutConfig == LoadingLayoutConfig.PULL_FROM_START) {
			listView.getRefreshableView().setSelection(0);
		}
	}

	public void setPullEnabled(boolean pullEnabled) {
		this.pullEnabled = pullEnabled;
		listView.setPullToRefreshEnabled(this.pullEnabled);
	}

	public PullToRefreshListView getPullListView() {
		return listView;
	}

	/**
	 * code is used as an icon resource id, and the error view's click listener is removed, so a
	 * tap no longer triggers ErrorRetryClickListener.
	 */
	public void showErrorCode(TeacherCustomErrorInfoView.ErrorInfoState error, String promat, int code) {
		errorView.setStateWithMessage(error, promat);
		errorView.setIconResource(code);
		errorView.setOnClickListener(null);
	}

	/**
	 * 滚动到列表底部
	 */
	public void keepScrollPosition() {
		int bottom = listView.getRefreshableView().getBottom();
		// Stack-from-bottom is on only around the setSelection call, then turned off, so later
		// layouts stack from the top again.
		listView.getRefreshableView().setStackFromBottom(true);
		listView.getRefreshableView().setSelection(bottom);
		listView.getRefreshableView().setStackFromBottom(false);
	}

	public PullToRefreshListView getRefreshView() {
		return listView;
	}

	public void setListView(PullToRefreshListView listView) {
		// Only the reference changes: the new list does not get this layout as its refresh
		// listener, which onFinishInflate did only for the inflated one.
		this.listView = listView;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		if (listView != null) {
			listView.setOnScrollListener(listener);
		}
	}

	public void setSelectionFromTop(int position, int y) {
		listView.getRefreshableView().setSelectionFromTop(position, y);
	}

	public void setRefreshListener(LoadStateListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * A pull-down asks the listener for page (1, 1), reaching the footer for (2, 3), the same
	 * values a LoadStateListener gets.
	 */
	public void setPullRefreshListener(final PullRefreshListener listener) {
		this.refreshListener = new LoadStateListener() {
			@Override
			public void onRequest(int loadViewType, int action) {
				listener.onPullRefresh(loadViewType, action);
			}
		};
	}

	public void addLoadMoreFooter() {
		// The footer is inflated without a parent and added to the inner ListView; calling this
		// twice adds a second footer and footerView keeps only the newest.
		footerView = (TeacherCustomFooterLoadMoreView) LayoutInflater.from(getContext()).inflate(
				R.layout.teacher_custom_footer_load_more_layout, null);
		listView.getRefreshableView().addFooterView(footerView);
		// Footer taps and reaching the last item go to LoadMoreRetryClickListener and
		// LoadMoreListener, both given this layout; the footer then starts hidden.
		footerView.setOnClickListener(new LoadMoreRetryClickListener(this));
		listView.setOnLastItemVisibleListener(new LoadMoreListener(this));
		footerView.setStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
	}

	public void addHeaderView(View view) {
		listView.getRefreshableView().addHeaderView(view);
	}

	public void removeHeaderView(View view) {
		listView.getRefreshableView().removeHeaderView(view);
	}

	public void addFooterView(View view) {
		listView.getRefreshableView().addFooterView(view);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void disableRefreshTime() {
		showRefreshTime = false;
	}

	public void showErrorState(boolean clickable, String promat) {
		errorView.setClickableWithTitle(clickable, promat);
	}

	public void setErrorImage(int icon) {
		errorView.setIconBackgroundResource(icon);
	}

	@Override
	public void onRefreshStarted(ListView listView, LoadingLayoutConfig refreshConfig) {
		// Only pulls from the start are handled; any other refresh config is ignored.
		if (refreshConfig == LoadingLayoutConfig.PULL_FROM_START) {
			if (showRefreshTime) {
				// The label is the resource prefix plus the current date and time in the default
				// locale format.
				this.listView
						.setLastUpdatedLabel(getResources().getString(R.string.teacher_refresh_last_refresh)
								+ new Date().toLocaleString());
			}

			// Without a listener the list is neither prepared nor is a request sent, though the
			// time label may already have changed.
			if (refreshListener != null) {
				this.listView.prepareRefresh();
				refreshListener.onRequest(LoadStateListener.TYPE_HEADER, 1);
			}
		}
	}

	public void postScrollTo(Activity activity, final int y) {
		ListView listView = this.listView.getRefreshableView();
		scrollOnUiThread(listView, activity, y);
	}

	public void scrollOnUiThread(final ListView listView, final Activity activity, final int y) {
		// A null list is skipped, but activity is used unchecked; the ScrollRunnable runs on the
		// UI thread whichever thread calls this.
		if (listView != null) {
			activity.runOnUiThread(new ScrollRunnable(this, listView, y));
		}
	}

	/**
	 * 通过反射调用对象（含父类中声明）的方法，失败时返回null
	 */
	public Object invokeMethod(Object invokeObject, String methodName, Object[] invokeTargetObject,
			Class[] parameterTypes) {
		// Returns null when invokeObject is null, when no matching method is found, when
		// invocation throws one of the caught exceptions (its stack trace is printed), or when the
		// method returns null or is void, so a null result does not tell these apart.
		if (invokeObject != null) {
			Method method = null;
			Class clazz = invokeObject.getClass();
			// Tries getDeclaredMethod on each class from the runtime class upward, so private
			// inherited methods are found; a private method of the direct superclass is found on
			// the second pass, while methods declared only on Object never are.
			while (clazz != Object.class) {
				try {
					method = clazz.getDeclaredMethod(methodName, parameterTypes);
					break;
				} catch (NoSuchMethodException e) {
					clazz = clazz.getSuperclass();
				} catch (SecurityException e) {
					clazz = clazz.getSuperclass();
				}
			}
			if (method != null) {
				// Needed so private or protected methods found above can be invoked.
				method.setAccessible(true);
				Object result = null;
				try {
					result = method.invoke(invokeObject, invokeTargetObject);
					return result;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	
	public void setDivider(Drawable divider) {
		// A null divider is ignored, so it cannot clear the current divider.
		if (divider != null) {
			listView.getRefreshableView().setDivider(divider);
		}
	}
	
	public void setDividerHeight(int dividerHeight) {
		// -1 means keep the current height; any other value, 0 included, is applied.
		if (dividerHeight != -1) {
			listView.getRefreshableView().setDividerHeight(dividerHeight);
		}
	}
}

/*
 * Builds the primary teacher home page as an MVP fragment. onViewCreated binds the layout's views,
 * wires click and scroll listeners, then calls init on the MainPagePresenter. The presenter then
 * drives the page through the show callbacks: notice, tools grid, banner, recommendations,
 * homework exception, server error, message count and confirm dialog. Several callbacks first
 * check that the host activity exists and is not finishing, so a response that arrives after the
 * page is gone changes nothing. Scrolling swaps an in-page message bar for a fixed title bar; both
 * carry a red-dot badge, and both badges are cleared when either dot is tapped.
 */
package com.sybelio.teacher.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherCommonCardAdapter;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.main.callback.MainContract;
import com.sybelio.teacher.main.callback.MainListView;
import com.sybelio.teacher.main.home2.MainPagePresenter;
import com.sybelio.teacher.module.gridview.GridInfoItem;
import com.sybelio.teacher.view.BadgeView;
import com.sybelio.teacher.view.CommonServerErrorView;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.SmoothScrollView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherHotRecommendView;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.teacher.view.banner.ConvenientBanner;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Acts both as the MvpView handed to the presenter (createView returns this) and as the listener
 * for clicks, scroll changes and load-state retries.
 */
public class PrimaryTeacherFirstPageFragment extends MVPFragment implements View.OnClickListener,
		MainListView, MainContract.View, SmoothScrollView.ScrollListener, LoadStateListener {
	private SmoothScrollView scrollView;
	private TeacherHotRecommendView hotRecommendView;
	private TeacherScrollDisableGridView toolsGridView;
	private ToolGridAdapter toolsAdapter;
	/**
	 * Tools shown in the grid. ToolGridAdapter reads this field directly on every call, so the
	 * list is replaced through setToolItems, which also notifies the adapter.
	 */
	ArrayList<GridInfoItem> toolItems;
	private RelativeLayout noRecommendLayout; // 推荐为空时显示的布局
    private AutoDownloadImgView noRecommendImage; // 推荐为空时显示的图片
    private TextView noRecommendText; // 推荐为空时显示的文字

	/**
	 * Screen y of the message bar's bottom edge. A value of 0 means not measured yet, and onScroll
	 * keeps trying to measure it until it becomes non-zero.
	 */
	private int scrollThreshold;

	/**
	 * Both badges stay null until the first showMessageCount creates them, which is why onClick
	 * checks them for null before clearing.
	 */
	private BadgeView titleBadge;
	private BadgeView scrollBadge;

	/**
	 * Last confirm dialog created, kept so the next showConfirmDialog can dismiss it first if it
	 * is still showing.
	 */
	Dialog dialog;

	/**
	 * Design size of the top image. bindViews scales the height by screen width / designWidth; for
	 * example, a 1080 px screen gives 1080 / 750 * 310 = 446 px.
	 */
	private static int designWidth = 750;
	private static int designHeight = 310;
	public static String hotRecommendKey = "teacher_hot_recommend_info";

	/**
	 * Called by MVPFragment to obtain the presenter. It delegates to the protected
	 * createMainPresenter, so a subclass can supply another MainContract.Presenter.
	 */
	@Override
	@NonNull
	protected Presenter createPresenter() {
		return createMainPresenter();
	}

	@Override
	@NonNull
	protected MvpView createMvpView() {
		return createView();
	}

	/**
	 * Inflates with attachToRoot false; the fragment framework adds the returned view to the
	 * container itself.
	 */
	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.priamry_teacher_fragment_first_page_new, container, false);
	}

	@NonNull
	protected MainContract.Presenter createMainPresenter() {
		return new MainPagePresenter(getActivity());
	}

	@NonNull
	protected MainContract.View createView() {
		return this;
	}

	/**
	 * Order matters here. Views must be bound before initListeners uses them, and the presenter's
	 * init runs last so that every callback it triggers finds the view fields set. presenter is
	 * the object returned by createPresenter, hence the cast to MainContract.Presenter.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		initListeners();
		((MainContract.Presenter) presenter).init(null);
	}

	/**
	 * Looks up each view by id, then sizes the top image, the empty-recommendation image and the
	 * banner to the screen width.
	 */
	private void bindViews(View view) {
		titleLayout = (RelativeLayout) findChildView(view, R.id.teacher_first_page_title_layout);
		logoText = (TextView) findChildView(view, R.id.tv_home_page_logo);

        scrollView = (SmoothScrollView) findChildView(view, R.id.sv_content);
        titleRedDotImage = (ImageView) findChildView(view, R.id.red_message_iv_title);
        titleRedDotView = findChildView(view, R.id.red_message_view_title);
        scrollRedMessageLayout = (RelativeLayout) findChildView(view, R.id.red_message_rl_scroll);
        scrollRedDotImage = (ImageView) findChildView(view, R.id.red_message_iv_scroll);
        scrollRedDotView = findChildView(view, R.id.red_message_view_scroll);

        noticeLayout = (RelativeLayout) findChildView(view, R.id.teacher_notice_layout);
		noticeTitle = (TextView) findChildView(view, R.id.teacher_notice_title);
		noticeHandle = (TextView) findChildView(view, R.id.teacher_notice_handle);
		topImage = (ImageView) findChildView(view, R.id.teacher_first_page_top_image);
		bannerRadian = (ImageView) findChildView(view, R.id.teacher_banner_radian);
		banner = (ConvenientBanner) findChildView(view, R.id.teacher_banner_layout);
		setHomeworkBtn = (ImageView) findChildView(view, R.id.teacher_set_homework_btn);
		checkHomeworkBtn = (ImageView) findChildView(view, R.id.teacher_check_homework_btn);
		hotRecommendView = (TeacherHotRecommendView) findChildView(view, R.id.teacher_hot_recommend);
		toolsGridView = (TeacherScrollDisableGridView) findChildView(view, R.id.teacher_teaching_tools_gv);
		serverErrorView = (CommonServerErrorView) findChildView(view, R.id.teacher_common_server_head_error_view);
		homeworkExceptionLayout = (RelativeLayout) findChildView(view, R.id.teacher_homework_exception_layout);
		homeworkExceptionInfo = (TextView) findChildView(view, R.id.teacher_homework_exception_info);
        noRecommendLayout = (RelativeLayout) findChildView(view, R.id.teacher_no_recommend_rl);
        noRecommendText = (TextView) findChildView(view, R.id.teacher_no_recommend_text);
        noRecommendImage = (AutoDownloadImgView) findChildView(view, R.id.teacher_no_recommend_image);
		int screenWidth = ScreenUtils.getScreenWidth();
		// Multiplying by 1.0 forces floating-point division. With integer division a 720 px screen
		// would give 720 / 750 = 0 and a zero height.
		int height = (int) (screenWidth * 1.0 / designWidth * designHeight);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
		params.width = screenWidth;
		params.height = height;
		topImage.setLayoutParams(params);
		RelativeLayout.LayoutParams noParams = (RelativeLayout.LayoutParams) noRecommendImage.getLayoutParams();
        noParams.width = screenWidth;
        // Same scaling for a 750 x 450 design; for example, a 1080 px wide screen gives 648 px.
        noParams.height = (int) (screenWidth * 1.0 / 750 * 450);
        noRecommendImage.setLayoutParams(noParams);
		// The banner gets the same height as the top image, because showBanner swaps one for
		// the other.
		params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
		banner.setLayoutParams(params);
	}

	private void initListeners() {
		titleLayout.setOnClickListener(this);
		scrollView.setScrollListener(this);
		// Runs the scroll logic once at position 0 so both bars start in the unscrolled state. If
		// the message bar cannot be measured yet, the threshold stays 0 and the call returns
		// early.
		onScroll(scrollView, 0, 0, 0, 0);
		titleRedDotImage.setOnClickListener(this);
		titleRedDotView.setOnClickListener(this);
		scrollRedDotImage.setOnClickListener(this);
		scrollRedDotView.setOnClickListener(this);
		noticeTitle.setOnClickListener(this);
		noticeHandle.setOnClickListener(this);
		setHomeworkBtn.setOnClickListener(this);
		checkHomeworkBtn.setOnClickListener(this);

		// The recommend view gets this fragment's child manager, whose fragments follow this
		// fragment's lifecycle.
		childFragmentManager = getChildFragmentManager();
		hotRecommendView.setFragmentManager(childFragmentManager);
		toolsGridView.setNumColumns(5);
		toolsAdapter = new ToolGridAdapter();
		toolsGridView.setAdapter(toolsAdapter);
		// Tool taps go to a listener that holds this fragment.
		toolsGridView.setOnItemClickListener(new PrimaryFirstPageItemClickListener(this));
	}

	/**
	 * The banner auto-advances every 5000 ms only while the page is resumed; onPause stops it so
	 * it does not keep turning in the background.
	 */
	@Override
	public void onResume() {
		banner.startTurning(5000L);
		super.onResume();
	}

	@Override
	public void onPause() {
		banner.stopTurning();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Every action is sent to the presenter as a string command, so taps that happen before a
		// presenter exists are ignored.
		if (presenter == null) return;
		switch (v.getId()) {
			// All four red-dot views open the message center and zero both badges, since both
			// badges display the same count.
			case R.id.red_message_iv_scroll:
			case R.id.red_message_view_scroll:
			case R.id.red_message_iv_title:
			case R.id.red_message_view_title:
				((MainContract.Presenter) presenter).onMenuAction("goMessageCenter");
				if (scrollBadge != null) scrollBadge.setBadgeCount(0);
				if (titleBadge != null) titleBadge.setBadgeCount(0);
				break;
            case R.id.teacher_set_homework_btn:
                ((MainContract.Presenter) presenter).onMenuAction("goSetHomework");
                break;
			case R.id.teacher_check_homework_btn:
				((MainContract.Presenter) presenter).onMenuAction("goCheckHomework");
				break;
			case R.id.teacher_notice_handle:
				((MainContract.Presenter) presenter).onMenuAction("goNoticeCenter");
				break;
			// This view only gets this click listener once showExpandingEntry runs.
			case R.id.teacher_expanding_layout:
				((MainContract.Presenter) presenter).onMenuAction("goExpanding");
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showNotice(int visibility, String text, String actionText) {
		Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || noticeLayout == null) {
			return;
		}
		// Text is replaced only when the notice becomes visible; hiding it keeps the old text.
		noticeLayout.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			noticeTitle.setText(text);
			noticeHandle.setText(actionText);
		}
	}

	@Override
	public void showTools(int visibility, ArrayList<GridInfoItem> list) {
		Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || toolsGridView == null) {
			return;
		}
		toolsGridView.setVisibility(visibility);
		// VISIBLE with a null list just shows the grid with its current items.
		if (visibility == View.VISIBLE && list != null) {
			setToolItems(list);
		}
	}

	/**
	 * The activity and card-list callbacks leave this page unchanged.
	 */
	@Override
	public void showActivities(int totalSections, ArrayList<GridInfoItem> items) {
	}

	@Override
	public void showCardList(int totalSections, TeacherCommonCardAdapter adapter) {
	}

	@Override
	public void hideCardList(int index) {
	}

	@Override
	public void showExpandingEntry(int visibility) {
		Activity activity = getActivity();
		View root = getView();
		if (activity == null || activity.isFinishing() || root == null) {
			return;
		}
		// The expanding entry is looked up on every call rather than bound in bindViews, and its
		// click listener is attached here.
		View expandingLayout = root.findViewById(R.id.teacher_expanding_layout);
		expandingLayout.setVisibility(visibility);
		expandingLayout.setOnClickListener(this);
	}

	@Override
	public void showRecommendList(boolean isNext, ClazzListInfoBean data) {
		// isNext chooses between the recommend list and the empty-state layout, so exactly one of
		// them is visible.
		hotRecommendView.setVisibility(isNext ? View.VISIBLE : View.GONE);
        noRecommendLayout.setVisibility(isNext ? View.GONE : View.VISIBLE);
		if (isNext) {
			hotRecommendView.setRecommendList(data.clazz_list);
		} else {
            String msg;
            if (data != null && data.desc != null) {
                msg = data.desc;
            } else { //如果后台没有就显示默认的文案
                msg = context.getResources().getString(R.string.primary_teacher_homework_default_prompt);
            }
            noRecommendText.setText(msg);
            // Without an image URL, the empty-state image keeps whatever it already showed.
            if (data != null && data.img_url != null) {
                noRecommendImage.loadImageWithFallback(data.img_url, R.drawable.primary_teacher_home_page_no_recommend_bg);
            }
		}
	}

	@Override
	public void showHomeworkException(int visibility, String text, int count) {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The text is set even when the layout is being hidden.
		homeworkExceptionLayout.setVisibility(visibility);
		homeworkExceptionInfo.setText(text);
	}

	@Override
	public void showServerError(boolean visibility, String text, String actionText) {
		Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || serverErrorView == null) {
			return;
		}
		// The error view receives the flag and texts and handles its own showing and hiding.
		serverErrorView.showError(activity, visibility, text, actionText);
	}

	@Override
	public void showMessageCount(int count) {
		Activity activity = getActivity();
		// A null titleRedDotView means bindViews has not run yet, so there is nothing to badge.
		if (activity == null || activity.isFinishing() || titleRedDotView == null) {
			return;
		}
		updateBadge(scrollRedDotView, count);
		updateBadge(titleRedDotView, count);
	}

	/**
	 * Dispatches on the view id. On first use it creates the matching badge, attaches it to that
	 * dot and styles it white and top-centred. It then caps the count at 99; for example, 150
	 * unread messages display as 99.
	 */
	private void updateBadge(View view, int count) {
		switch (view.getId()) {
			case R.id.red_message_view_scroll:
				if (scrollBadge == null) {
					scrollBadge = new BadgeView(view.getContext());
					scrollBadge.attachTo(view);
					scrollBadge.setTextColor(view.getResources().getColor(R.color.white));
					scrollBadge.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
				}
				if (count > 99) count = 99;
				scrollBadge.setBadgeCount(count);
				break;
			case R.id.red_message_view_title:
				if (titleBadge == null) {
					titleBadge = new BadgeView(view.getContext());
					titleBadge.attachTo(view);
					titleBadge.setTextColor(view.getResources().getColor(R.color.white));
					titleBadge.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
				}
				if (count > 99) count = 99;
				titleBadge.setBadgeCount(count);
				break;
		}
	}

	@Override
	public void showBanner(ArrayList<String> arrayList) {
        // A null or empty list falls back to the static top image; otherwise the banner and the
        // bannerRadian overlay replace it at the same height.
        if (arrayList == null || arrayList.size() == 0) {
            banner.setVisibility(View.GONE);
            bannerRadian.setVisibility(View.GONE);
            topImage.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            bannerRadian.setVisibility(View.VISIBLE);
            topImage.setVisibility(View.GONE);
            final Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || banner == null) {
                return;
            }
            // A single page neither loops nor shows indicator dots, while two or more pages do
            // both.
            if (arrayList.size() == 1) {
                banner.setCanLoop(false);
                banner.setPointViewVisible(false);
            } else {
                banner.setCanLoop(true);
                banner.setPointViewVisible(true);
            }
            // Index 0 is the drawable for unselected dots and index 1 the drawable for the current
            // page.
            int[] dot = new int[2];
            dot[0] = R.drawable.ic_page_indicator_primary;
            dot[1] = R.drawable.ic_page_indicator_focused_primary;
            // PrimaryFirstPageBannerItemFactory builds the pages. Indicator padding is 10 dp on
            // three sides and 25 dp on the last, converted to pixels, and taps go to a banner
            // listener bound to this fragment.
            banner.setPages(new PrimaryFirstPageBannerItemFactory(this), arrayList, 0).setPageIndicator(dot).
                    setIndicatorPadding(StringUtils.dip2px(10.0F), StringUtils.dip2px(10.0F), StringUtils.dip2px(10.0F), StringUtils.dip2px(25.0F)).
                    setOnItemClickListener(new PrimaryFirstPageBannerListener(this));
        }
	}

	/**
	 * Retry hook from LoadStateListener: whatever the status and code, the presenter reloads all
	 * page data.
	 */
	@Override
	public void onRequest(int status, int code) {
		final Activity activity = getActivity();
		if (activity == null || activity.isFinishing() || presenter == null) {
			return;
		}
		((MainContract.Presenter) presenter).loadPageData();
	}

    /**
     * View references filled by bindViews; they are null until onViewCreated.
     */
    private RelativeLayout titleLayout;
    private TextView logoText;
	private RelativeLayout scrollRedMessageLayout;
	private ImageView scrollRedDotImage;
	private View scrollRedDotView;
	private ImageView titleRedDotImage;
	private View titleRedDotView;
	private RelativeLayout noticeLayout;
	private TextView noticeTitle;
	private TextView noticeHandle;
	private ImageView topImage;
	private ImageView bannerRadian;
	private ConvenientBanner banner;
	private ImageView setHomeworkBtn;
	private ImageView checkHomeworkBtn;
	private CommonServerErrorView serverErrorView;
	private RelativeLayout homeworkExceptionLayout;
	private TextView homeworkExceptionInfo;

	// Shows the title bar once the in-page message bar has scrolled out of sight
	@Override
	public void onScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// Measures the threshold as the bar's top y on screen plus its height. For example, a top
		// of 300 px and a height of 120 px give 420, so a scrollY above 420 means the bar has
		// scrolled away.
		if (scrollThreshold == 0 && scrollRedMessageLayout != null) {
			int[] location = new int[2];
			scrollRedMessageLayout.getLocationOnScreen(location);
			scrollThreshold = location[1] + scrollRedMessageLayout.getHeight();
		}
		// Still unmeasured, so nothing is toggled until a later scroll event.
		if (scrollThreshold == 0) {
			return;
		}
		// Each branch first checks whether the bar it would show is already visible, so repeated
		// scroll events in the same zone set no visibility.
		if (scrollY > scrollThreshold) {
			if (titleLayout.getVisibility() != View.VISIBLE) {
				titleLayout.setVisibility(View.VISIBLE);
                scrollRedMessageLayout.setVisibility(View.GONE);
			}
		} else {
			if (scrollRedMessageLayout.getVisibility() != View.VISIBLE) {
				titleLayout.setVisibility(View.GONE);
                scrollRedMessageLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the given list itself, not a copy, then makes the grid rebuild its cells from it.
	 */
	public void setToolItems(ArrayList<GridInfoItem> toolItems) {
		this.toolItems = toolItems;
		toolsAdapter.notifyDataSetChanged();
	}

	/**
	 * Cached child views of one grid cell, stored as that cell's tag.
	 */
	class ToolViewHolder {
		TextView nameView;
		AutoDownloadImgView imageView;
		TextView desView;
	}

	/**
	 * Inner adapter over the fragment's toolItems field; a null list yields zero cells.
	 */
	public class ToolGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return toolItems == null ? 0 : toolItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range positions return null instead of throwing.
			if (toolItems != null && toolItems.size() > position && position >= 0) {
				return toolItems.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < 0 || toolItems == null || position > toolItems.size()) {
				return convertView;
			}
			// Only new cells are inflated and given a holder; recycled cells reuse the holder in
			// their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.picture_book_teaching_tools_item, null,
						false);
				ToolViewHolder holder = new ToolViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.teaching_tools_name);
				holder.imageView = (AutoDownloadImgView) convertView.findViewById(R.id.teaching_tools_img);
                holder.desView = (TextView) convertView.findViewById(R.id.teaching_tools_des);
				convertView.setTag(holder);
			}
			final ToolViewHolder holder = (ToolViewHolder) convertView.getTag();
			GridInfoItem item = toolItems.get(position);
			// grid_item_default_img is the fallback drawable for the tool's image URL.
			holder.imageView.loadImageWithFallback(item.topImageUrl, R.drawable.grid_item_default_img);
			holder.nameView.setText(item.title);
            // The description row collapses when empty. The VISIBLE branch is needed because a
            // recycled cell may still be GONE from an earlier item.
            if (StringUtils.isEmpty(item.description)) {
                holder.desView.setVisibility(View.GONE);
            } else {
                holder.desView.setVisibility(View.VISIBLE);
                holder.desView.setText(item.description);
            }
			return convertView;
		}
	}

	/**
	 * Set in initListeners and handed to the recommend view.
	 */
	private FragmentManager childFragmentManager;

	/**
	 * Dismisses any dialog still on screen so only one confirm dialog shows at a time. The confirm
	 * action wraps okRun, and the cancel button gets a dismisser bound to this fragment.
	 */
	@Override
	public void showConfirmDialog(final String tip, final String ok, final Runnable okRun) {
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		dialog = TeacherDialogs.createConfirmDialog(getActivity(), "", tip, new PrimaryFirstPageDialogRunnable(this, okRun),
				new PrimaryFirstPageDialogDismisser(this), false, ok, "取消");
        dialog.show();
	}
}

/*
 * Wraps a ListView in the pull-to-refresh base and adds rows that open with a sideways swipe. The
 * inner InternalListView sorts each touch gesture by its first movement into either a vertical
 * scroll or a horizontal row swipe. It forwards swipe events to the row view under the finger when
 * that row is a Swipe.SwipeItemView. The outer class owns the listeners and interpolators, and the
 * inner list reads them through the outer instance, so both share one set of swipe state. At most
 * one row is tracked as active, and opening another row by touch or by setPressedPosition closes
 * the previous one first.
 */
package com.yr.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.internal.RefreshState;
import com.yr.pulltorefresh.library.internal.EmptyViewContainer;

public class PullToRefreshListView extends
        PullToRefreshAdapterViewBase<ListView> {

    /**
     * Both interpolators are only stored here and handed out through the getters of this class and
     * of InternalListView; no shown code applies them.
     */
    private Interpolator startInterpolator;
	private Interpolator endInterpolator;

	// ===========================================================
    // Fields
    // ===========================================================

    LayoutListener layoutListener = null;

    /**
     * Field initialisers run right after the superclass constructor returns, so this listener is
     * still null during the super call but already set when the constructor bodies register it.
     */
    private OnRefreshListener<ListView> refreshListener = new LayoutRefreshListener(
            this);

	private SwipeListener swipeListener;

    /**
     * The row that currently receives swipe events, or null. An open row (isActive) stays here, so
     * a later touch on the same position can keep dragging it.
     */
    Swipe.SwipeItemView activeItem;
    Swipe.SwipeMoveListener swipeMoveListener;
    ItemEventListener itemEventListener;

    // ===========================================================
    // Constructors
    // ===========================================================

    public PullToRefreshListView(final Context context) {
        super(context);
        // Both constructors register the refresh listener and turn off scrolling of the empty
        // view, so any new constructor has to repeat both calls.
        this.setOnRefreshListener(refreshListener);
        setScrollEmptyView(false);
    }

    public PullToRefreshListView(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
        this.setOnRefreshListener(refreshListener);
        setScrollEmptyView(false);
    }

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds only while createInternalListView returns an InternalListView or a
        // subclass of it.
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL_SCROLL;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected ListView createRefreshableView(final Context context,
            final AttributeSet attrs) {
        return createListView(context, attrs);
    }

    protected ListView createInternalListView(Context context,
            final AttributeSet attrs) {
        return new InternalListView(context, attrs);
    }

    protected ListView createListView(final Context context,
            final AttributeSet attrs) {
        final ListView lv = createInternalListView(context, attrs);
        // Gives the list the framework's standard list id, so code that looks it up by
        // android.R.id.list finds it.
        lv.setId(android.R.id.list);
        return lv;
    }

    public boolean isFirstItemAtTop() {
        return super.isReadyForPullStart();
    }

    public void completeRefresh() {
        // In any other state this does nothing.
        if (getState() == RefreshState.REFRESHING
                || getState() == RefreshState.MANUAL_REFRESHING) {
            finishRefreshing(getCurrentMode());
        }
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    // ===========================================================
    // Inner, Anonymous Classes, and Interfaces
    // ===========================================================

    public interface LayoutListener {
        public void onLayout(ListView v, LoadingLayoutConfig mode);
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public class InternalListView extends ListView implements EmptyViewContainer {

        public InternalListView(Context context) {
            super(context);
            initListView();
        }

        /**
         * Where the current gesture began; ACTION_MOVE measures the drift in each direction from
         * here.
         */
        private float touchDownX;
        private float touchDownY;
        /**
         * Adapter position under the last ACTION_DOWN, or -1 after an open row closes on
         * ACTION_UP. The next ACTION_DOWN compares against it to detect a second touch on the open
         * row.
         */
        private int pressedPosition;

        /**
         * Each gesture starts in STATE_IDLE on ACTION_DOWN and moves once to STATE_SCROLL or
         * STATE_ITEM_SWIPE when the finger passes a slop, staying there until the next
         * ACTION_DOWN.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_SCROLL = 2;
        private static final int STATE_ITEM_SWIPE = 1;
        /**
         * Both slops are given in dp and converted to pixels once; at density 2.0 the vertical
         * slop becomes 50 px and the horizontal one 30 px.
         */
        private int verticalSlop = 25;
        private int horizontalSlop = 15;

        private int touchState;

        public InternalListView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            initListView();
        }

        public InternalListView(Context context, AttributeSet attrs,
                int defStyle) {
            super(context, attrs, defStyle);
            initListView();
        }

        /**
         * Must run only once per instance, because a second call would convert the already
         * converted pixel values again.
         */
        private void initListView() {
            horizontalSlop = toPixels(horizontalSlop);
            verticalSlop = toPixels(verticalSlop);
            touchState = STATE_IDLE;
        }

        @Override
        public void setAdapter(final ListAdapter adapter) {
            // The adapter ListView receives is always a WrappedAdapter around the caller's
            // adapter.
            super.setAdapter(new WrappedAdapter(this, getContext(), adapter));
        }

        @Override
        public boolean
                onInterceptTouchEvent(final MotionEvent ev) {
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(final MotionEvent ev) {
            // The gesture logic runs only on ACTION_DOWN or while a swipe row is tracked; all
            // other events go straight to ListView.
            if (ev.getAction() == MotionEvent.ACTION_DOWN
                    || activeItem != null) {
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        int lastPressed = pressedPosition;
                        touchDownX = ev.getX();
                        touchDownY = ev.getY();
                        touchState = STATE_IDLE;
                        // pointToPosition returns -1 when no row is under the finger. getChildAt
                        // then gets an out-of-range index and returns null, which leaves
                        // activeItem null below.
                        pressedPosition = pointToPosition((int) ev.getX(),
                                (int) ev.getY());
                        // Touching the already opened item again keeps swiping it
                        if (pressedPosition == lastPressed && activeItem != null
                                && activeItem.isActive()) {
                            touchState = STATE_ITEM_SWIPE;
                            activeItem.handleTouchEvent(ev);
                            return true;
                        }
                        final View newView = getChildAt(pressedPosition
                                - getFirstVisiblePosition());
                        // A touch on any other position while a row is open only closes that row.
                        // The event goes to ListView with no row tracked, so this gesture cannot
                        // start a new swipe.
                        if (activeItem != null && activeItem.isActive()) {
                            activeItem.deactivate();
                            activeItem = null;
                            return super.onTouchEvent(ev);
                        }
                        if (newView instanceof Swipe.SwipeItemView) {
                            activeItem = (Swipe.SwipeItemView) newView;
                        } else {
                            activeItem = null;
                        }
                        if (activeItem != null) {
                            activeItem.handleTouchEvent(ev);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a gesture classified as a swipe is finished here; taps and scrolls
                        // fall through to ListView unchanged.
                        if (touchState == STATE_ITEM_SWIPE) {
                            if (activeItem != null) {
                                activeItem.handleTouchEvent(ev);
                                if (!activeItem.isActive()) {
                                    // -1 records that no row is open, so the next ACTION_DOWN
                                    // cannot match it as the same row; onSwipeEnd below then
                                    // receives -1.
                                    pressedPosition = -1;
                                    activeItem = null;
                                }
                            }
                            if (swipeListener != null) {
                                swipeListener.onSwipeEnd(pressedPosition);
                            }
                            // ListView gets a CANCEL instead of the UP, which keeps it from
                            // treating the swipe as a click on the row. The caller's event object
                            // itself is changed.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(ev);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dy = Math.abs((ev.getY() - touchDownY));
                        float dx = Math.abs((ev.getX() - touchDownX));
                        if (touchState == STATE_ITEM_SWIPE) {
                            if (activeItem != null) {
                                activeItem.handleTouchEvent(ev);
                            }
                            // Clears the pressed highlight and cancels ListView's own tracking, so
                            // the list does not scroll or press while the row is being dragged.
                            getSelector().setState(new int[] { 0 });
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(ev);
                            return true;
                        } else if (touchState == STATE_IDLE) {
                            // The vertical check comes first, so a move past both slops in one
                            // event becomes a scroll. At density 2.0, dy 40 px with dx 35 px gives
                            // ITEM_SWIPE, and dy 60 px gives SCROLL whatever dx is.
                            if (Math.abs(dy) > verticalSlop) {
                                touchState = STATE_SCROLL;
                            } else if (dx > horizontalSlop) {
                                touchState = STATE_ITEM_SWIPE;
                                if (swipeListener != null) {
                                    swipeListener.onSwipeStart(pressedPosition);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                return super.onTouchEvent(ev);
            } else {
                return super.onTouchEvent(ev);
            }
        }

        public void setPressedPosition(int pressedPosition) {
            // Only positions on screen have a child view, so any other position is ignored, as is
            // a visible row that is not a Swipe.SwipeItemView.
            if (pressedPosition < getFirstVisiblePosition()
                    || pressedPosition > getLastVisiblePosition()) {
                return;
            }
            View view = getChildAt(pressedPosition - getFirstVisiblePosition());
            if (view instanceof Swipe.SwipeItemView) {
                this.pressedPosition = pressedPosition;
                if (activeItem != null && activeItem.isActive()) {
                    activeItem.deactivate();
                }
                activeItem = (Swipe.SwipeItemView) view;
                activeItem.activate();
            }
        }

        private int toPixels(int size) {
            // Converts dp to pixels for the current display and truncates, so 15 dp at density 1.5
            // gives 22 px.
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, size, getContext()
                            .getResources().getDisplayMetrics());
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException thrown while drawing children is printed and does not
            // propagate.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // The same applies to touch dispatch, and a swallowed exception reports the event as
            // not handled.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Redirects to the outer view, so callers that set an empty view on the list itself
            // reach the pull-to-refresh wrapper.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Reaches ListView's own setEmptyView, bypassing the redirect above.
            super.setEmptyView(emptyView);
        }

        public Interpolator getEndInterpolator() {
            return PullToRefreshListView.this.endInterpolator;
        }

        public Interpolator getStartInterpolator() {
            return PullToRefreshListView.this.startInterpolator;
        }

    }

    public interface SwipeListener {

        /**
         * item开始横向滑动时回调
         */
        public void onSwipeStart(int position);

        /**
         * item滑动结束时回调
         */
        public void onSwipeEnd(int position);

    }

	public interface ItemEventListener {
		void onItemEvent(int pos, Swipe.ItemAction action, int i);
	}

	/**
	 * Shares its name with the SwipeListener setter but sets swipeMoveListener; the overload is
	 * picked by argument type, and a bare null argument does not compile.
	 */
	public void setSwipeListener(Swipe.SwipeMoveListener swipeMoveListener) {
		   this.swipeMoveListener = swipeMoveListener;
	}

	public void setItemEventListener(ItemEventListener onItemEventListener) {
		   this.itemEventListener = onItemEventListener;
	}
	
	public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

}

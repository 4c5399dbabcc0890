/*
 * Touch handling runs as a small state machine. onInterceptTouchEvent watches the list's gesture
 * and, through startPull, takes it over once a vertical move begins at a list edge; onTouchEvent
 * then passes each move to updatePull and the release or cancel to finishPull. mMode and mDistance
 * hold the current gesture's state, and the two refreshing flags hold work handed to a listener.
 * Every change ends in updateLayout, which derives the header margin and the footer's visibility
 * from that state alone.
 */
package com.ixmerex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical LinearLayout that wraps a list (its AdapterView child) with a one-line text header
 * above it and a one-line text footer below it. Pulling down while the list is at its top, or up
 * while its last row is fully shown, and letting go past a threshold of 60dp starts a header or
 * footer refresh, which lasts until the matching onXxxRefreshComplete() call.
 * <p>
 * Both lines are as tall as the threshold. The header is hidden by a top margin of minus its
 * height; pulling changes that margin, which moves the content down (header shown) or up (footer
 * shown). The footer is also kept invisible unless it is being pulled or is refreshing, so a
 * short list does not show it.
 */
public class PullToRefreshView extends LinearLayout {

	private static final int MODE_NONE = 0;
	private static final int MODE_HEADER = 1;
	private static final int MODE_FOOTER = 2;

	private TextView mHeader;
	private TextView mFooter;
	/** Pull distance, in pixels, that must be reached to start a refresh; also the line height. */
	private int mThreshold;
	/**
	 * The platform's smallest finger movement that counts as a drag rather than a tap.
	 */
	private int mTouchSlop;

	/**
	 * Y of the last ACTION_DOWN in this view's coordinates; every pull distance is measured from
	 * it.
	 */
	private float mDownY;
	/** Which edge is being pulled right now, one of the MODE_ constants. */
	private int mMode = MODE_NONE;
	/** Current pull distance in pixels (half the finger travel). */
	private int mDistance;

	/**
	 * Set when a refresh is handed to a listener and cleared only by the matching complete method;
	 * while it is set, a new pull at the same edge cannot start.
	 */
	private boolean mHeaderRefreshing;
	private boolean mFooterRefreshing;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/** Creates and adds the header and footer; later children go between them. */
	private void init(Context context) {
		setOrientation(VERTICAL);
		// 60dp rounded to pixels: at density 2.0 this is 60 * 2 + 0.5 = 120.5, truncated to 120.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeader = createLine(context, "下拉刷新");
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold);
		headerParams.topMargin = -mThreshold;
		// super.addView bypasses the override below, so the header lands at index 0 and the footer
		// after it.
		super.addView(mHeader, -1, headerParams);

		mFooter = createLine(context, "上拉加载更多");
		// INVISIBLE keeps the footer's space in the layout, so showing it later does not shift the
		// list.
		mFooter.setVisibility(View.INVISIBLE);
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold));
	}

	private static TextView createLine(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}

	/** Keeps the footer last: children appended to the end go just above it. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// mFooter is null until init has added it. An index of -1, or one past the footer, becomes
		// the footer's own index; for example, with [header, footer], a list added at -1 goes in
		// at 1, giving [header, list, footer].
		if (mFooter != null && (index < 0 || index > indexOfChild(mFooter))) {
			index = indexOfChild(mFooter);
		}
		super.addView(child, index, params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/** Ends a header refresh: hides the header and goes back to idle. */
	public void onHeaderRefreshComplete() {
		mHeaderRefreshing = false;
		mHeader.setText("下拉刷新");
		// With the flag cleared and no pull in progress, updateLayout puts the header margin back
		// to minus the threshold.
		updateLayout();
	}

	/** Ends a footer refresh: hides the footer and goes back to idle. */
	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
		mFooter.setText("上拉加载更多");
		updateLayout();
	}

	/** Records the down position and takes over a vertical pull at the list's top or bottom. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// Each new gesture starts idle, so a pull never carries over from the previous touch.
			mMode = MODE_NONE;
			// Returning false lets the list receive the down and scroll normally until a pull is
			// detected.
			return false;
		case MotionEvent.ACTION_MOVE:
			// Once this returns true, the rest of the gesture goes to onTouchEvent and the list
			// receives ACTION_CANCEL.
			return mMode != MODE_NONE || startPull(ev.getY());
		default:
			return false;
		}
	}

	/** Tracks the pull distance and, on release, starts a refresh or springs back. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the down; keep the gesture so a pull can start.
			mDownY = y;
			mMode = MODE_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mMode == MODE_NONE) {
				// The result is ignored: this view already owns the gesture, and a move that fails
				// to start a pull simply waits for the next one.
				startPull(y);
			} else {
				updatePull(y);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mMode != MODE_NONE) {
				updatePull(y);
			}
			// Called even when no pull ran; with mMode idle it only re-applies the layout.
			finishPull(true);
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancel never starts a refresh, however far the pull went; the content springs
			// back.
			finishPull(false);
			return true;
		default:
			return true;
		}
	}

	/** Begins a pull if the finger moved past the touch slop towards an edge the list is at. */
	private boolean startPull(float y) {
		float dy = y - mDownY;
		// A move smaller than the slop, in either direction, leaves the gesture to the list.
		if (Math.abs(dy) < mTouchSlop) {
			return false;
		}
		// The header is tried first. On an empty list, which counts as both top and bottom, a
		// downward move pulls the header and an upward one pulls the footer.
		if (dy > 0 && !mHeaderRefreshing && isListAtTop()) {
			mMode = MODE_HEADER;
		} else if (dy < 0 && !mFooterRefreshing && isListAtBottom()) {
			mMode = MODE_FOOTER;
		} else {
			return false;
		}
		// Applies the first distance at once, so the header or footer moves on the same event that
		// started the pull.
		updatePull(y);
		return true;
	}

	/** Sets the pull distance for finger position y and updates the text and layout. */
	private void updatePull(float y) {
		// Travel is positive towards the pulled edge in both modes: downward for the header,
		// upward for the footer.
		float travel = mMode == MODE_HEADER ? y - mDownY : mDownY - y;
		// Halving adds resistance: with a 120px threshold the finger must travel 240px. Moving
		// back past the down point clamps at 0 rather than switching to the other edge.
		mDistance = Math.max(0, (int) (travel / 2));
		boolean over = mDistance >= mThreshold;
		if (mMode == MODE_HEADER) {
			mHeader.setText(over ? "松开刷新" : "下拉刷新");
		} else {
			mFooter.setText(over ? "松开加载" : "上拉加载更多");
		}
		updateLayout();
	}

	/** Ends the current pull; a released pull past the threshold starts a refresh. */
	private void finishPull(boolean released) {
		// The mode is saved before being reset, because updateLayout must see MODE_NONE to choose
		// the refreshing or idle position.
		int mode = mMode;
		boolean over = released && mDistance >= mThreshold;
		mMode = MODE_NONE;
		mDistance = 0;
		if (mode == MODE_HEADER) {
			// Without a listener, a pull past the threshold just springs back like a short one.
			if (over && mOnHeaderRefreshListener != null) {
				mHeaderRefreshing = true;
				mHeader.setText("正在刷新...");
				updateLayout();
				// The listener runs after the layout is set, so the header already shows the
				// refreshing text; it may call onHeaderRefreshComplete straight away.
				mOnHeaderRefreshListener.onHeaderRefresh(this);
				return;
			}
			mHeader.setText("下拉刷新");
		} else if (mode == MODE_FOOTER) {
			if (over && mOnFooterRefreshListener != null) {
				mFooterRefreshing = true;
				mFooter.setText("正在加载...");
				updateLayout();
				mOnFooterRefreshListener.onFooterRefresh(this);
				return;
			}
			mFooter.setText("上拉加载更多");
		}
		updateLayout();
	}

	/** Places the header (and so everything below it) for the current pull or refresh state. */
	private void updateLayout() {
		int topMargin;
		if (mMode == MODE_HEADER) {
			// The margin grows from minus the threshold. With a 120px threshold and a 125px
			// distance it is 5, so the header is fully shown with 5px of space above it.
			topMargin = -mThreshold + mDistance;
		} else if (mMode == MODE_FOOTER) {
			// The margin goes further negative, lifting the whole content by the distance so the
			// footer slides up into view.
			topMargin = -mThreshold - mDistance;
		} else if (mHeaderRefreshing) {
			// The header sits fully shown at the top while it refreshes.
			topMargin = 0;
		} else if (mFooterRefreshing) {
			// Lifts the content one threshold beyond the hidden header, which is exactly the
			// footer's height.
			topMargin = -2 * mThreshold;
		} else {
			topMargin = -mThreshold;
		}
		LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
		// Setting params only when the margin changes avoids a layout request on move events that
		// leave the distance unchanged.
		if (params.topMargin != topMargin) {
			params.topMargin = topMargin;
			mHeader.setLayoutParams(params);
		}
		boolean footerShown = mMode == MODE_FOOTER || mFooterRefreshing;
		// Follows the pull state rather than the margin, so a short list whose footer would fit on
		// screen still does not show it at rest.
		mFooter.setVisibility(footerShown ? View.VISIBLE : View.INVISIBLE);
	}

	/** The first AdapterView child, or null. */
	private AdapterView<?> findList() {
		// Returns the first AdapterView in child order; the header and footer are TextViews, so
		// they are skipped.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				return (AdapterView<?>) child;
			}
		}
		return null;
	}

	/** True if the list shows its first row from the top; an empty or missing list counts. */
	private boolean isListAtTop() {
		AdapterView<?> list = findList();
		// No rows, or none laid out yet, counts as being at an edge, so a pull is allowed on an
		// empty list.
		if (list == null || list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		// A getTop() of at least the top padding means the first row is not scrolled partly out of
		// view.
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	/** True if the list's last row is fully shown; an empty or missing list counts. */
	private boolean isListAtBottom() {
		AdapterView<?> list = findList();
		if (list == null || list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// The last visible row must be the adapter's last item and end at or above the bottom
		// padding; for example, a 500px list with 10px padding needs that row's bottom at 490 or
		// less.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/** Called when a header pull is released past the threshold. */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** Called when a footer pull is released past the threshold. */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}

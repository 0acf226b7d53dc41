/*
 * Turns finger movement at the top of the list into the height of a header row, and reports
 * refresh and load-more requests to a single listener. onTouchEvent measures movement from lastY
 * and passes it to setHeaderHeight. That method also picks the arrow, spinner and hint from
 * pullRefreshing and the current height. A release fires onRefresh once the header is taller than
 * its content. A footer tap and an idle scroll ending on the last row both go through
 * startLoadMore. pullRefreshing and pullLoading stay true until stopRefresh or stopLoadMore, which
 * blocks repeat callbacks.
 */
package com.android.koudaijiaoyu.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;

/**
 * 下拉刷新、加载更多的ListView。
 * 顶部(xlistview_header)在列表顶端下拉时露出，拉过自身高度后松手即调用onRefresh，stopRefresh收回；
 * 底部(xlistview_footer)在setPullLoadEnable(true)后显示，点击它或滑到底停下即调用onLoadMore，stopLoadMore复原。
 */
public class XListView extends ListView implements OnScrollListener {

	/** 手指移动的距离与头部拉开的距离之比 */
	private final static float PULL_RATIO = 1.8f;

	/**
	 * While this is null, releases and footer taps change only the views and no callback runs.
	 */
	private IXListViewListener listViewListener;
	/**
	 * -1 means there is no previous Y. It is cleared on UP or CANCEL and seeded from the first
	 * event seen if no DOWN arrived.
	 */
	private float lastY = -1;
	/** 本次触摸是否在拉头部 */
	private boolean pulling;

	// 头部：headerView的高度就是露出的高度，内容贴底
	private LinearLayout headerView;
	private View headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgressBar;
	private TextView headerHint;
	private TextView headerTime;
	private boolean enablePullRefresh = true;
	/**
	 * True from a qualifying release until stopRefresh. Meanwhile releases keep the whole header
	 * shown and no further onRefresh fires.
	 */
	private boolean pullRefreshing;

	// 底部
	private View footerView;
	private View footerContent;
	private ProgressBar footerProgressBar;
	private TextView footerHint;
	/**
	 * False until setPullLoadEnable(true), so by default startLoadMore does nothing.
	 */
	private boolean enablePullLoad;
	private boolean pullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		headerContent = inflater.inflate(R.layout.xlistview_header, headerView, false);
		headerView.addView(headerContent);
		// ListView把高为0的行当作自适应，所以露出的高度设在里层
		LinearLayout headerWrapper = new LinearLayout(context);
		// A starting height of 0 hides the header. getHeaderHeight and setHeaderHeight read and
		// write these layout params.
		headerWrapper.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerArrow = (ImageView) headerContent.findViewById(R.id.xlistview_header_arrow);
		headerProgressBar = (ProgressBar) headerContent.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerContent.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerContent.findViewById(R.id.xlistview_header_time);
		// Added first and not selectable, the header is position 0, which is why pulling requires
		// the first visible position to be 0.
		addHeaderView(headerWrapper, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer row is the list's last position, the one onScrollStateChanged compares
		// against.
		addFooterView(footerView, null, false);

		// The list listens to its own scroll, so another setOnScrollListener call would stop the
		// automatic load-more.
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listViewListener = l;
	}

	/**
	 * 是否可下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	/**
	 * 是否可加载更多，不可时隐藏底部
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 刷新完成，收回头部
	 */
	public void stopRefresh() {
		pullRefreshing = false;
		setHeaderHeight(0);
	}

	/**
	 * 加载完成，底部复原
	 */
	public void stopLoadMore() {
		pullLoading = false;
		footerProgressBar.setVisibility(View.INVISIBLE);
		footerHint.setVisibility(View.VISIBLE);
	}

	/**
	 * 头部显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Covers pulling down at the top, or pushing an already shown header back up. With the
			// header at 0 and the finger moving up, the list scrolls normally.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶端下拉(或推回已露出的头部)，列表本身不滚动
				pulling = true;
				// Example: 90 px of finger travel grows the header by 50 px. A negative result is
				// clamped to 0 by setHeaderHeight.
				setHeaderHeight((int) (getHeaderHeight() + deltaY / PULL_RATIO));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pulling) {
				pulling = false;
				// The threshold is the header content's measured height. With 60 px of content,
				// the header must exceed 60 px, which takes more than 108 px of finger travel from
				// 0.
				if (!pullRefreshing && listViewListener != null
						&& getHeaderHeight() > headerContent.getHeight()) {
					pullRefreshing = true;
					listViewListener.onRefresh();
				}
				// 刷新中留出整个头部，否则收起
				setHeaderHeight(pullRefreshing ? headerContent.getHeight() : 0);
				// 拉动不算点击：让列表按取消处理这次触摸
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		lp.height = Math.max(height, 0);
		headerView.setLayoutParams(lp);
		// The flag must be updated before calling this, as stopRefresh and the release path do.
		if (pullRefreshing) {
			headerArrow.setVisibility(View.INVISIBLE);
			headerProgressBar.setVisibility(View.VISIBLE);
			headerHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			headerArrow.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.INVISIBLE);
			headerHint.setText(lp.height > headerContent.getHeight() ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private void startLoadMore() {
		// Calls made while loading are ignored, so a tap and a scroll stop together produce one
		// onLoadMore.
		if (enablePullLoad && !pullLoading && listViewListener != null) {
			pullLoading = true;
			footerHint.setVisibility(View.INVISIBLE);
			footerProgressBar.setVisibility(View.VISIBLE);
			listViewListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底(底部露出)停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}

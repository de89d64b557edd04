// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a layout around
// one content view. Pulling the content down past the header starts a refresh, pulling it up past
// the footer starts a load-more; both reach the listeners and stay until finishRefresh /
// finishLoadMore. After finishLoadMoreWithNoMoreData load-more stays off until the next refresh.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private View mContent;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true, mEnableLoadMore = true, mOverScrollDrag, mNoMoreData;
    private float mFooterTriggerRate = 1f;
    private final int mBarHeight, mTouchSlop;
    private float mDownY, mSpinner;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // The library takes a header or footer declared among the XML children as its own
            // header or footer. This stub keeps the ones made in the constructor and treats the
            // last other child as the content, even if that child is such a header.
            if (v != mHeader && v != mFooter) {
                mContent = v;
            }
        }
    }

    public void setRefreshHeader(ClassicsHeader header) {
        removeView(mHeader);
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        removeView(mFooter);
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
    }

    public void setRefreshContent(View content) {
        if (content.getParent() != this) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            removeView(mContent);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mContent = content;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    /** Lets the content be pulled past its ends even where refresh or load-more is off. */
    public void setEnableOverScrollDrag(boolean enable) {
        mOverScrollDrag = enable;
    }

    /** Share of the footer height the content must be pulled up by to start loading. */
    public void setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    /** Starts a refresh as if the user had pulled the header down. */
    public void autoRefresh() {
        if (isBusy() || !mEnableRefresh) return;
        mNoMoreData = false;
        setState(RefreshState.Refreshing);
        animateSpinner(mBarHeight);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    /** Starts a load-more as if the user had pulled the footer up. */
    public void autoLoadMore() {
        if (isBusy() || !mEnableLoadMore || mNoMoreData) return;
        setState(RefreshState.Loading);
        animateSpinner(-mBarHeight);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) return;
        mHeader.setText(success ? "刷新完成" : "刷新失败");
        mState = RefreshState.None;
        animateSpinner(0);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    public void finishLoadMore(boolean success) {
        if (mState != RefreshState.Loading) return;
        mFooter.setText(success ? "加载完成" : "加载失败");
        mState = RefreshState.None;
        animateSpinner(0);
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        mNoMoreData = true;
        mFooter.setText("没有更多数据了");
    }

    private void setState(RefreshState state) {
        mState = state;
        switch (state) {
            case PullDownToRefresh: mHeader.setText("下拉可以刷新"); break;
            case ReleaseToRefresh: mHeader.setText("释放立即刷新"); break;
            case Refreshing: mHeader.setText("正在刷新..."); break;
            case PullUpToLoad: if (!mNoMoreData) mFooter.setText("上拉加载更多"); break;
            case ReleaseToLoad: mFooter.setText("释放立即加载"); break;
            case Loading: mFooter.setText("正在加载..."); break;
            default: break;
        }
    }

    private boolean isBusy() {
        return mState == RefreshState.Refreshing || mState == RefreshState.Loading;
    }

    private boolean canPull(float dy) {
        if (mContent == null || isBusy()) return false;
        return dy > 0 ? !mContent.canScrollVertically(-1) && (mEnableRefresh || mOverScrollDrag)
                : !mContent.canScrollVertically(1) && (mEnableLoadMore || mOverScrollDrag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dy = ev.getY() - mDownY;
            mDragging = Math.abs(dy) > mTouchSlop && canPull(dy);
            if (mDragging) mDownY = ev.getY();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPull(1) || canPull(-1);
            case MotionEvent.ACTION_MOVE:
                // Halving the finger distance matches the library's default drag rate. The library
                // also slows the pull as it grows and caps it at a multiple of the header height,
                // but here the pull stays linear and has no cap.
                float dy = (ev.getY() - mDownY) / 2;
                if (!mDragging && Math.abs(dy) > mTouchSlop && canPull(dy)) mDragging = true;
                if (!mDragging) return true;
                if (dy > 0 && !mEnableRefresh || dy < 0 && (!mEnableLoadMore || mNoMoreData)) {
                    setState(RefreshState.None);
                } else if (dy > 0) {
                    setState(dy >= mBarHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    setState(-dy >= mBarHeight * mFooterTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveSpinner(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                RefreshState released = mState;
                setState(RefreshState.None);
                if (released == RefreshState.ReleaseToRefresh) {
                    autoRefresh();
                } else if (released == RefreshState.ReleaseToLoad) {
                    autoLoadMore();
                } else {
                    animateSpinner(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        if (mContent != null) mContent.setTranslationY(spinner);
        mHeader.setTranslationY(spinner);
        mFooter.setTranslationY(spinner);
    }

    private void animateSpinner(float to) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mSpinner, to).setDuration(250);
        mAnimator.addUpdateListener(a -> moveSpinner((float) a.getAnimatedValue()));
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int cw = MeasureSpec.makeMeasureSpec(w - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int ch = v == mContent ? h - getPaddingTop() - getPaddingBottom() : mBarHeight;
            v.measure(cw, MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int y = v == mHeader ? top - mBarHeight : v == mFooter ? bottom : top;
            v.layout(left, y, left + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }
}

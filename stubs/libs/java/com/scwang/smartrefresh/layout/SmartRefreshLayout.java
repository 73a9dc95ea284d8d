// Stand-in for SmartRefreshLayout 1.x (not served here): a FrameLayout that lets the user pull its content down to refresh or up to load more, and calls the listeners.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;
    private static final int FINISHING = 5;

    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250;

    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private View mContent;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mState = IDLE;
    private float mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    /** Finds the header, footer and content among the children; adds a classic header/footer when missing. */
    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only ClassicsHeader and ClassicsFooter children are recognized here, while the
            // library accepts any view that implements its header or footer interface.
            if (child instanceof ClassicsHeader) {
                if (mHeader == null) {
                    mHeader = (ClassicsHeader) child;
                }
            } else if (child instanceof ClassicsFooter) {
                if (mFooter == null) {
                    mFooter = (ClassicsFooter) child;
                }
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeader == null || mFooter == null || mContent == null) {
            ensureParts();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (mHeader != null) {
            int h = mHeader.getMeasuredHeight();
            mHeader.layout(getPaddingLeft(), -h, getPaddingLeft() + mHeader.getMeasuredWidth(), 0);
        }
        if (mFooter != null) {
            int h = mFooter.getMeasuredHeight();
            mFooter.layout(getPaddingLeft(), height, getPaddingLeft() + mFooter.getMeasuredWidth(), height + h);
        }
        applyOffset();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This stub ends the refresh at once, while the library's no-argument finishRefresh keeps
        // the refreshing state on screen for a short minimum time before closing.
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As with finishRefresh, this ends at once, while the library waits a short minimum time
        // first.
        return finishLoadMore(0, true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    private RefreshLayout finishRefresh(int delayed, final boolean success) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != REFRESHING) {
                    return;
                }
                mState = FINISHING;
                mHeader.setState(success ? ClassicsHeader.STATE_SUCCESS : ClassicsHeader.STATE_FAILED);
                animateTo(0, true);
            }
        }, Math.max(0, delayed));
        return this;
    }

    private RefreshLayout finishLoadMore(int delayed, final boolean success) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != LOADING) {
                    return;
                }
                mState = FINISHING;
                mFooter.setState(success ? ClassicsFooter.STATE_SUCCESS : ClassicsFooter.STATE_FAILED);
                animateTo(0, true);
            }
        }, Math.max(0, delayed));
        return this;
    }

    // ---- touch handling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Here the pull comes only from intercepting plain touch events, while the library also
        // takes part in nested scrolling.
        if (!isEnabled() || mState != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (mState != IDLE || !startDragIfPulled(ev.getY())) {
                        return true;
                    }
                }
                drag(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfPulled(float y) {
        float dy = y - mDownY;
        // A pull down starts only once a refresh listener is set, unlike the library, which
        // enables pull-to-refresh by default even with no listener.
        if (dy > mTouchSlop && mRefreshListener != null && !canScroll(mContent, -1)) {
            mDragging = true;
            mState = PULLING_DOWN;
            mDownY += mTouchSlop;
            return true;
        }
        if (dy < -mTouchSlop && mLoadMoreListener != null && !canScroll(mContent, 1)) {
            mDragging = true;
            mState = PULLING_UP;
            mDownY -= mTouchSlop;
            return true;
        }
        return false;
    }

    private void drag(float y) {
        float offset = (y - mDownY) * DRAG_RATE;
        if (mState == PULLING_DOWN) {
            float max = headerHeight() * 3f;
            offset = Math.max(0, Math.min(offset, max));
            mHeader.setState(offset >= headerHeight() ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULL);
        } else if (mState == PULLING_UP) {
            float max = footerHeight() * 3f;
            offset = Math.min(0, Math.max(offset, -max));
            mFooter.setState(-offset >= footerHeight() ? ClassicsFooter.STATE_RELEASE : ClassicsFooter.STATE_PULL);
        }
        setOffset(offset);
    }

    private void release() {
        if (mState == PULLING_DOWN && mOffset >= headerHeight() && headerHeight() > 0) {
            mState = REFRESHING;
            mHeader.setState(ClassicsHeader.STATE_REFRESHING);
            animateTo(headerHeight(), false);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else if (mState == PULLING_UP && -mOffset >= footerHeight() && footerHeight() > 0) {
            mState = LOADING;
            mFooter.setState(ClassicsFooter.STATE_LOADING);
            animateTo(-footerHeight(), false);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        } else {
            mState = FINISHING;
            animateTo(0, true);
        }
    }

    /** True when the view, or one of its descendants, can still scroll in that direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- offset and animation ----

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooter == null ? 0 : mFooter.getMeasuredHeight();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (mContent != null) {
            mContent.setTranslationY(mOffset);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(mOffset);
        }
        if (mFooter != null) {
            mFooter.setTranslationY(mOffset);
        }
    }

    private void animateTo(float target, final boolean backToIdle) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && backToIdle) {
                    mState = IDLE;
                    mHeader.setState(ClassicsHeader.STATE_PULL);
                    mFooter.setState(ClassicsFooter.STATE_PULL);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}

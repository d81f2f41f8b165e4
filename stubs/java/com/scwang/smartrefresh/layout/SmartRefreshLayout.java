/*
 * Replacement for SmartRefreshLayout (1.0.x API), written for this app from its callers: a layout
 * holding one content view from XML, with a header above it and a footer below it set in code.
 * Pulling down while the content is at its top refreshes, pulling up while it is at its end loads
 * more; autoRefresh and the finish calls post on this view, so they run on its looper.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    /** The header or footer shows its result and is about to close. */
    private static final int STATE_FINISHING = 5;

    /** The content moves by this part of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;
    /** A pull stops at this many header (or footer) heights. */
    private static final int MAX_DRAG_HEIGHTS = 3;
    private static final int ANIMATION_DURATION = 250;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View headerView;
    private View footerView;
    private int headerHeight;
    private int footerHeight;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;

    private int state = STATE_NONE;
    /** How far the content is moved: down (header shown) if positive, up (footer shown) if negative. */
    private int spinner;
    private ValueAnimator spinnerAnimator;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;

    /** Closes the header or footer once it has shown its result. */
    private final Runnable closeAction = new Runnable() {
        @Override
        public void run() {
            state = STATE_NONE;
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_NONE) {
                        resetHeaderAndFooter();
                    }
                }
            });
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(60);
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        refreshHeader = header;
        headerView = header == null ? null : header.getView();
        if (headerView != null) {
            addView(headerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            headerView.setTranslationY(Math.max(spinner, 0));
        }
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        refreshFooter = footer;
        footerView = footer == null ? null : footer.getView();
        if (footerView != null) {
            addView(footerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
            footerView.setTranslationY(Math.min(spinner, 0));
        }
    }

    /**
     * Header height in dp; a pull past it starts a refresh.
     */
    public void setHeaderHeight(float height) {
        headerHeight = dp(height);
        requestLayout();
    }

    /**
     * Footer height in dp; a pull past it starts a load-more.
     */
    public void setFooterHeight(float height) {
        footerHeight = dp(height);
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        autoRefresh(0);
    }

    @Override
    public void autoRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING || state == STATE_LOADING) {
                    return;
                }
                // A header or footer still showing its last result gives way to the new refresh.
                removeCallbacks(closeAction);
                dragging = false;
                startRefresh();
            }
        }, Math.max(delayed, 0));
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0, true);
    }

    @Override
    public void finishRefresh(boolean success) {
        finishRefresh(0, success);
    }

    @Override
    public void finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_REFRESHING) {
                    return;
                }
                state = STATE_FINISHING;
                int showFor = refreshHeader == null ? 0 : refreshHeader.onFinish(success);
                postDelayed(closeAction, showFor);
            }
        }, Math.max(delayed, 0));
    }

    @Override
    public void finishLoadmore(boolean success) {
        finishLoadmore(0, success);
    }

    @Override
    public void finishLoadmore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_LOADING) {
                    return;
                }
                state = STATE_FINISHING;
                int showFor = refreshFooter == null ? 0 : refreshFooter.onFinish(success);
                postDelayed(closeAction, showFor);
            }
        }, Math.max(delayed, 0));
    }

    @Override
    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        if (refreshHeader != null) {
            refreshHeader.onRefreshing();
        }
        animateSpinner(refreshHeader == null ? 0 : headerHeight, null);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = STATE_LOADING;
        refreshFooter.onLoading();
        animateSpinner(-footerHeight, null);
        onLoadmoreListener.onLoadmore(this);
    }

    private void resetHeaderAndFooter() {
        if (refreshHeader != null) {
            refreshHeader.onReset();
        }
        if (refreshFooter != null) {
            refreshFooter.onReset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                super.dispatchTouchEvent(event);
                // Claimed even when no child takes it, so the moves that follow reach this layout.
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && state == STATE_NONE && Math.abs(y - downY) > touchSlop) {
                    View content = getContentView();
                    float x = downX - content.getLeft(), top = downY - content.getTop();
                    if (y > downY && refreshHeader != null && !canScroll(content, -1, x, top)) {
                        state = STATE_PULL_DOWN;
                    } else if (y < downY && refreshFooter != null && onLoadmoreListener != null && !canScroll(content, 1, x, top)) {
                        state = STATE_PULL_UP;
                    }
                    if (state != STATE_NONE) {
                        dragging = true;
                        removeCallbacks(closeAction);
                        if (spinnerAnimator != null) {
                            spinnerAnimator.cancel();
                        }
                        // Starts from wherever a closing animation left the content.
                        dragStartY = y - spinner / DRAG_RATE;
                        // The children lose the gesture: it is a pull from now on.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    int offset = (int) ((y - dragStartY) * DRAG_RATE);
                    if (state == STATE_PULL_DOWN) {
                        offset = Math.max(0, Math.min(offset, headerHeight * MAX_DRAG_HEIGHTS));
                        refreshHeader.onPullingDown(offset >= headerHeight);
                    } else {
                        offset = Math.min(0, Math.max(offset, -footerHeight * MAX_DRAG_HEIGHTS));
                        refreshFooter.onPullingUp(-offset >= footerHeight);
                    }
                    setSpinner(offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                    if (state == STATE_PULL_DOWN && released && spinner >= headerHeight) {
                        startRefresh();
                    } else if (state == STATE_PULL_UP && released && -spinner >= footerHeight) {
                        startLoadmore();
                    } else {
                        closeAction.run();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Whether the view, or a view inside it under the finger at (x, y) in the view's coordinates,
     * can still scroll in the direction (negative: up towards its top, positive: down towards its
     * end).
     */
    private boolean canScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                float cx = x + view.getScrollX() - child.getLeft(), cy = y + view.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The content is the child from XML: the first one that is neither the header nor the footer.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void animateSpinner(int target, final Runnable endAction) {
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
            spinnerAnimator = null;
        }
        if (spinner == target) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (spinnerAnimator == animator) {
                    spinnerAnimator = null;
                }
                if (!canceled && endAction != null) {
                    endAction.run();
                }
            }
        });
        spinnerAnimator = animator;
        animator.start();
    }

    private void setSpinner(int value) {
        spinner = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.setTranslationY(Math.max(value, 0));
            } else if (child == footerView) {
                child.setTranslationY(Math.min(value, 0));
            } else {
                child.setTranslationY(value);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running move jumps to its end, so the state it leads to is not lost.
        if (spinnerAnimator != null) {
            spinnerAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (headerView != null) {
            headerView.measure(innerWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        if (footerView != null) {
            footerView.measure(innerWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // Above the top edge; the spinner moves it into sight.
                child.layout(left, top - headerHeight, left + child.getMeasuredWidth(), top);
            } else if (child == footerView) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + footerHeight);
            } else if (child.getVisibility() != GONE) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + params.leftMargin;
                int childTop = top + params.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

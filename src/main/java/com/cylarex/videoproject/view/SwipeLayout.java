/*
 * Lets a row's front view be dragged left over a rear view pinned to the right. ViewDragHelper
 * captures the front child and clamps it between minus the rear width and zero. On release the
 * front settles fully open or fully closed. Each position is stored in frontLeft, which onLayout
 * reuses and updateState maps to a state, calling the listener only when that state changes.
 */
package com.cylarex.videoproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 左滑露出删除按钮的行布局。
 * 子 View 顺序：第 1 个（index 0）是删除视图，贴在右侧；第 2 个（index 1）是前景视图，铺满整行，
 * 左滑前景即露出删除视图。点按前景/删除视图仍按普通点击处理。
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private static final int CLOSED = 0, OPEN = 1, DRAGGING = 2;

    private final ViewDragHelper dragHelper;
    private OnSwipeListener listener;
    private int frontLeft = 0;
    private int state = CLOSED;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /**
     * 关闭（前景回到原位）。
     */
    public void close(boolean smooth) {
        View front = getChildAt(1);
        if (smooth) {
            // A smooth close only starts an animation; computeScroll drives it, and the state
            // changes as each new position is reported.
            if (dragHelper.smoothSlideViewTo(front, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            front.offsetLeftAndRight(-front.getLeft());
            frontLeft = 0;
            updateState();
        }
    }

    /**
     * The open distance equals the rear view's width, so the front never slides further than the
     * rear is wide.
     */
    private int range() {
        return getChildAt(0).getWidth();
    }

    private void updateState() {
        int old = state;
        // Example with range 200: frontLeft 0 is CLOSED, -200 is OPEN and -80 is DRAGGING.
        state = frontLeft == 0 ? CLOSED : (frontLeft <= -range() ? OPEN : DRAGGING);
        if (state == old || listener == null) {
            return;
        }
        if (state == CLOSED) {
            listener.onClose(this);
        } else if (state == OPEN) {
            listener.onOpen(this);
        } else if (old == CLOSED) {
            listener.onStartOpen(this);
        } else {
            listener.onStartClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View rear = getChildAt(0);
        View front = getChildAt(1);
        int width = right - left;
        rear.layout(width - rear.getMeasuredWidth(), 0, width, rear.getMeasuredHeight());
        // Placing the front at frontLeft keeps an open or dragged row where it was when layout
        // runs again.
        front.layout(frontLeft, 0, frontLeft + front.getMeasuredWidth(), front.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getChildAt(1);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example with range 200: left -250 becomes -200, and left 30 becomes 0.
            return Math.max(-range(), Math.min(0, left));
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // 横向拖动时不让 ListView 抢走事件
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            frontLeft = left;
            updateState();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float fling = dragHelper.getMinVelocity() * 4;
            // A fast left fling opens the row. Otherwise, unless it is flung right, the row opens
            // when dragged past half, e.g. range 200 and frontLeft -120 with no velocity settles
            // at -200.
            boolean open = xvel < -fling || (xvel <= fling && frontLeft < -range() / 2);
            dragHelper.settleCapturedViewAt(open ? -range() : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}

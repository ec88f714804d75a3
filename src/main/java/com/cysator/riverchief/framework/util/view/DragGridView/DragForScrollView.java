package com.cysator.riverchief.framework.util.view.DragGridView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The ScrollView around a {@link DragGridView}. While an item of the grid is dragged it stays
 * still and leaves the finger to the grid; it also reports each change of its scroll position.
 */
public class DragForScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener scrollChangedListener;
    private boolean itemDragging = false;

    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The listener gets the new and the old scroll position, in pixels. */
    public void setOnScrollChanged(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    /** An item of the grid at {@code position} was picked up: scrolling stops until it is dropped. */
    public void onItemDragStarted(int position) {
        itemDragging = true;
    }

    /** The dragged item was dropped at {@code position}: scrolling works again. */
    public void onItemDropped(int position) {
        itemDragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !itemDragging && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !itemDragging && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}

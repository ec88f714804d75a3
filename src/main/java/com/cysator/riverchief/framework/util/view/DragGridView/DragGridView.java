package com.cysator.riverchief.framework.util.view.DragGridView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import drag.DragCallback;

/**
 * A GridView whose items the user can reorder by dragging. {@link #startDrag(int)} (called from a
 * long click) picks the item up: a copy of it follows the finger, and whenever it passes over
 * another item the adapter moves the dragged item there. Lifting the finger drops it. The adapter
 * must implement {@link DragGridAdapter} to move its items.
 */
public class DragGridView extends GridView {

    /** An adapter whose items a DragGridView can reorder. */
    public interface DragGridAdapter {

        /** Moves the item at {@code from} to {@code to}, shifting the items between. */
        void reorderItems(int from, int to);

        /** Leaves the item at {@code position} blank while it is dragged; -1 shows all items. */
        void setHideItem(int position);
    }

    private final Paint dragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private DragCallback dragCallback;
    private Bitmap dragBitmap;
    private int dragPosition = INVALID_POSITION;
    private float touchX;
    private float touchY;
    /** Where the finger holds the picked-up item, from the item's top left corner. */
    private float offsetX;
    private float offsetY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /** Picks up the item at {@code position} under the finger that is on the grid now. */
    public void startDrag(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) {
            return;
        }
        dragBitmap = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()),
                Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(dragBitmap));
        offsetX = touchX - child.getLeft();
        offsetY = touchY - child.getTop();
        dragPosition = position;
        hideItem(position);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragCallback != null) {
            dragCallback.onDragStart(position);
        }
        invalidate();
    }

    private boolean isDragging() {
        return dragBitmap != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    moveItem(dragPosition, position);
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveItem(int from, int to) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof DragGridAdapter) {
            ((DragGridAdapter) adapter).reorderItems(from, to);
        }
        hideItem(to);
    }

    private void hideItem(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof DragGridAdapter) {
            ((DragGridAdapter) adapter).setHideItem(position);
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    private void stopDrag() {
        int dropPosition = dragPosition;
        dragBitmap = null;
        dragPosition = INVALID_POSITION;
        hideItem(INVALID_POSITION);
        // ends the press the long click started, so no item click follows the drop
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, touchX, touchY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        invalidate();
        if (dragCallback != null) {
            dragCallback.onDrop(dropPosition);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            dragPaint.setAlpha(200);
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, dragPaint);
        }
    }
}

/*
 * Turns touch events into either a drag or a click. On a down event, onTouchEvent records where
 * the finger and the button started. A move farther than the touch slop sets the dragging flag,
 * and from then on the button follows the finger through moveTo, which keeps it inside the parent.
 * On the up event, performClick runs only if no drag began. The start coordinates and the flag are
 * shared between events, and every down, up or cancel resets the flag, so each gesture starts
 * fresh.
 */
package com.cysator.riverchief.framework.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button the user can drag anywhere inside its parent. A touch that does not
 * move farther than the touch slop is a click and goes to the {@link OnClickListener} set with
 * {@link #setOnClickListener(OnClickListener)}; a drag is never a click.
 */
public class DragFloatActionButton extends FloatingActionButton {

    /** Told when the button is tapped, not dragged. */
    public interface OnClickListener {
        void onClick();
    }

    private final int touchSlop;
    private OnClickListener clickListener;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the finger offset correct while the button moves
                // under the finger. View-relative coordinates would shift with every setX and
                // setY.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The new position is this start plus the finger's offset. For example, a start x
                // of 100 and a finger 30 pixels to the right give 130.
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once set, dragging stays true until up or cancel, so moving the finger back near
                // the start still drags. Stopping parent interception keeps a scrolling container
                // from taking the gesture mid-drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    moveTo(startX + dx, startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // Returns true whenever the listener is set, even if the framework handling reported
        // nothing.
        boolean handled = super.performClick();
        if (clickListener != null) {
            clickListener.onClick();
            return true;
        }
        return handled;
    }

    /** Moves the button, kept whole inside its parent. */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // For a parent 1080 wide and a button 150 wide, x is held to 0..930, so -20 becomes 0.
            // If the parent is narrower than the button, the limit goes negative and max pins x to
            // 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}

/*
 * Draws a fixed column of 27 index labels and turns touch positions into those labels. onMeasure
 * asks for one padded text line per label. onDraw splits the real height evenly into 27 cells and
 * centres a label in each, and onTouchEvent uses the same split to map the finger's y to an index.
 * The shared state is chosen: down and move set it, onDraw reads it for the highlight, and up or
 * cancel reset it to -1.
 */
package com.galrenex.softweb.android.portal.view.utils.view.dlsidebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar beside a sorted list: the letters A to Z and "#" from top to bottom. Touching or
 * sliding over it reports each new letter under the finger; the touched letter is highlighted.
 */
public class DLSideBar extends View {

    /**
     * Called with one entry of LETTERS each time the letter under the finger changes, not on every
     * move event.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_COLOR = 0xFF606266;
    private static final int CHOSEN_COLOR = 0xFF3E7BFA;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is highlighted.
     */
    private int chosen = -1;

    public DLSideBar(Context context) {
        this(context, null);
    }

    public DLSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Given in sp, so the letters follow the user's font size setting.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: one line of text per letter
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The 1.2 factor leaves a gap between lines; with an ascent of -10 and a descent of 3, (13
        // * 1.2) = 15.6 rounds up to 16 px, and 27 lines need 432 px plus padding.
        int lineHeight = (int) Math.ceil((metrics.descent - metrics.ascent) * 1.2f);
        int height = getPaddingTop() + getPaddingBottom() + lineHeight * LETTERS.length;
        // Twice the width of a wide glyph gives room on both sides of any label.
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(paint.measureText("W") * 2);
        // resolveSize keeps the wanted size unless the parent sets an exact size or a smaller
        // limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the real height rather than the measured line height, so the letters spread out
        // when the view is taller than it asked.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? CHOSEN_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == chosen);
            // Centres the glyphs in the cell; ascent is negative. For example, with cellHeight 20,
            // row 0, no padding, ascent -10 and descent 3: 10 - (-7 / 2) = 13.5.
            float baseline = getPaddingTop() + cellHeight * i + cellHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(LETTERS[i], x, baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // The cast truncates toward zero. With cellHeight 16, y = 40 gives index 2 ("C"), and y =
        // -8 gives -0.5, which becomes 0 ("A"). Points far above the bar give negative indexes and
        // points below it give 27 or more; the range check drops both.
        int index = cellHeight <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / cellHeight);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Fires only when the index changes, so sliding inside one cell reports its letter
                // once.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on down is what keeps the later move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight when the finger lifts or the gesture is cancelled.
                chosen = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}

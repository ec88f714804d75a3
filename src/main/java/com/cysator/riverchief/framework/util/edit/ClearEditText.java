package com.cysator.riverchief.framework.util.edit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.cysator.riverchief.framework.R;

/**
 * An EditText with a clear button at its right end. The button shows while the field has the
 * focus and holds text; a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, R.mipmap.clean);
        if (clearDrawable != null) {
            // As tall as the text, at most its own size.
            int size = Math.min(clearDrawable.getIntrinsicHeight(), Math.round(getTextSize() * 1.2f));
            clearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon(isFocused());
    }

    /** Shows the clear button when the field is focused and not empty, hides it otherwise. */
    private void updateClearIcon(boolean focused) {
        if (clearDrawable == null) {
            // still inside the super constructor, or no icon
            return;
        }
        boolean visible = focused && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    private boolean isClearIconVisible() {
        return clearDrawable != null && getCompoundDrawables()[2] == clearDrawable;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon(focused);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon(isFocused());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconVisible()) {
            // the button sits between the text area's right edge and the right padding
            boolean onButton = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onButton) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}

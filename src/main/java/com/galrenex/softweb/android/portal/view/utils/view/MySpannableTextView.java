package com.galrenex.softweb.android.portal.view.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for text with clickable spans. With LinkMovementMethod set, a plain TextView takes
 * every touch; this one takes only the touches on a {@link ClickableSpan} and leaves the rest to
 * its parent, so the text around a link does not swallow taps or scrolling.
 */
public class MySpannableTextView extends AppCompatTextView {

    public MySpannableTextView(Context context) {
        super(context);
    }

    public MySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getText() instanceof Spanned) || getLayout() == null) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        boolean onText = x >= layout.getLineLeft(line) && x <= layout.getLineRight(line);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        if (onText && spans.length > 0) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}

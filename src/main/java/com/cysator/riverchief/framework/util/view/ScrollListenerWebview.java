/*
 * Adds nothing to ScrollWebview. Each constructor passes its arguments straight to the matching
 * superclass constructor, so it behaves as that class under another name.
 */
package com.cysator.riverchief.framework.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cysator.riverchief.framework.util.ScrollWebview;

/**
 * The file viewer's name for {@link ScrollWebview}.
 */
public class ScrollListenerWebview extends ScrollWebview {

    public ScrollListenerWebview(Context context) {
        super(context);
    }

    public ScrollListenerWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

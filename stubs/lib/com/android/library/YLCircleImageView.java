// Stand-in for YLCircleImageView (com.android.library): the members this app calls, written from its callers.
package com.android.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view; the app only finds it by id, loads images into it and changes its visibility. */
public class YLCircleImageView extends AppCompatImageView {

    public YLCircleImageView(Context context) {
        this(context, null);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YLCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

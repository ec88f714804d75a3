// Stand-in for hongyang FlowLayout (com.zhy.view.flowlayout): the members this app calls, written from its callers.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FlowLayout filled from a {@link TagAdapter}: each tag view is wrapped in a frame whose tap
 * reports (tag view, position, this layout) to the tag click listener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            FrameLayout tagViewContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            if (lp != null) {
                tagViewContainer.setLayoutParams(generateLayoutParams(lp));
            } else {
                MarginLayoutParams margins = new MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int gap = (int) (5 * getResources().getDisplayMetrics().density);
                margins.setMargins(gap, gap, gap, gap);
                tagViewContainer.setLayoutParams(margins);
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            final int position = i;
            // A tap here only reports to the click listener. The library's TagFlowLayout also
            // toggles the tag's checked state within its max_select limit and notifies its select
            // listener.
            tagViewContainer.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView, position, this);
                }
            });
            addView(tagViewContainer);
        }
    }
}

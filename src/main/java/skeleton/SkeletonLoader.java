/*
 * Swaps a target view out of its parent for an inflated placeholder and back, at the same child
 * index and with the target's layout params. show only schedules the swap on the target's message
 * queue after the delay and sets pending. hide clears pending and removes that scheduled swap,
 * then swaps the target back if the placeholder is attached. The placeholder is inflated on the
 * first swap and reused after that.
 */
package skeleton;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Shows a placeholder layout in place of a view while it loads: show puts the placeholder where
 * the view was (after the delay given to the builder), hide puts the view back.
 */
public class SkeletonLoader {

    private final View target;
    private final int layoutId;
    private final int backgroundColorRes;
    private final boolean cancelable;
    private final int cornerRadius;
    private final long delayMillis;
    /**
     * A single Runnable instance, so that removeCallbacks in hide can find and cancel the posted
     * one.
     */
    private final Runnable showNow = this::replaceTarget;
    private View skeleton;
    /**
     * True from the moment show posts the swap until the swap runs or hide cancels it; this stops
     * a second show from posting twice.
     */
    private boolean pending;

    SkeletonLoader(View target, int layoutId, int backgroundColorRes, boolean cancelable, int cornerRadius, long delayMillis) {
        this.target = target;
        this.layoutId = layoutId;
        this.backgroundColorRes = backgroundColorRes;
        this.cancelable = cancelable;
        this.cornerRadius = cornerRadius;
        this.delayMillis = delayMillis;
    }

    public void show() {
        if (isShowing() || pending) {
            return;
        }
        pending = true;
        // A negative delay becomes 0, so the swap runs on the next pass of the queue.
        target.postDelayed(showNow, Math.max(0, delayMillis));
    }

    public void hide() {
        pending = false;
        target.removeCallbacks(showNow);
        if (!isShowing()) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        int index = parent.indexOfChild(skeleton);
        parent.removeView(skeleton);
        // The placeholder carries the target's own params from replaceTarget, so the target gets
        // them back.
        parent.addView(target, index, skeleton.getLayoutParams());
    }

    public boolean isShowing() {
        return skeleton != null && skeleton.getParent() != null;
    }

    private void replaceTarget() {
        pending = false;
        // A target that is detached, or whose parent is not a ViewGroup, cannot be swapped, so
        // this show is dropped.
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        if (skeleton == null) {
            // Inflated without a parent, so the layout's root params are not applied; the target's
            // params are used when it is added.
            skeleton = LayoutInflater.from(target.getContext()).inflate(layoutId, null);
            if (backgroundColorRes != 0) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(ContextCompat.getColor(target.getContext(), backgroundColorRes));
                background.setCornerRadius(cornerRadius);
                skeleton.setBackground(background);
            }
            if (cancelable) {
                // A tap on the placeholder runs hide, which puts the target back.
                skeleton.setOnClickListener(v -> hide());
            }
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        parent.addView(skeleton, index, params);
    }
}

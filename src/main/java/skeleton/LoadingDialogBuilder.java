package skeleton;

import android.view.View;

/**
 * Builds a SkeletonLoader for a view: the placeholder layout shown in its place while the screen
 * loads, its background, corner radius, whether a tap dismisses it, and how long show waits
 * before the placeholder appears (a load that ends sooner never shows it).
 */
public class LoadingDialogBuilder {

    private final View target;
    private int layoutId;
    private int backgroundColorRes;
    private boolean cancelable;
    private int cornerRadius;
    private long delayMillis;

    private LoadingDialogBuilder(View target) {
        this.target = target;
    }

    public static LoadingDialogBuilder create(View target) {
        return new LoadingDialogBuilder(target);
    }

    /** The placeholder layout. */
    public LoadingDialogBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** A colour resource; 0 keeps the layout's own background. */
    public LoadingDialogBuilder setBackgroundColor(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** In pixels. */
    public LoadingDialogBuilder setCornerRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public LoadingDialogBuilder setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /** The loader, not shown yet. */
    public SkeletonLoader build() {
        return new SkeletonLoader(target, layoutId, backgroundColorRes, cancelable, cornerRadius, delayMillis);
    }
}

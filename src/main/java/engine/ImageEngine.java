/*
 * One shared instance from createEngine hands each PictureSelector load to Glide, which ties the
 * request to the given context's lifecycle. Folder and grid thumbnails are fixed-size center
 * crops, while the preview uses its own target so the picker's loading indicator follows the load.
 */
package engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The image loader PictureSelector draws its grid, folders and previews with: Glide.
 */
public class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {

    /**
     * volatile makes the double-checked lock in createEngine hand other threads a fully built
     * engine.
     */
    private static volatile ImageEngine instance;

    private ImageEngine() {
    }

    /** The one engine. */
    public static ImageEngine createEngine() {
        // The first check skips the lock once the engine exists; the second, inside it, stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ImageEngine.class) {
                if (instance == null) {
                    instance = new ImageEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A preview: the callback is told when loading starts and ends. */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(new ImageViewTarget<Drawable>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Hiding on failure as well as on success means the indicator shown in
                // onLoadStarted is always taken down.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(Drawable resource) {
                // Glide calls this with the loaded image; the callback is told before the drawable
                // goes onto the target's view.
                if (callback != null) {
                    callback.onHideLoading();
                }
                view.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Decoded at 180 by 180 pixels and cropped to fill, so folder covers do not decode
        // full-size photos; grid cells below use 200 by 200.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}

package picker;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import callback.MediaSelectCallback;

/**
 * Opens PictureSelector's gallery (images unless openGallery says otherwise) or its preview of
 * picked media. The options, named as PictureSelector names them, may come in any order; they
 * are handed to the library when forResult or openExternalPreview starts it.
 */
public class MediaPicker {

    private interface Option {
        void applyTo(PictureSelectionModel model);
    }

    private final Activity activity;
    private final List<Option> options = new ArrayList<>();
    private int mimeType = PictureMimeType.ofImage();

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker create(Activity activity) {
        return new MediaPicker(activity);
    }

    /** The kind of media to pick (PictureMimeType.ofImage(), ofVideo(), ofAll()). */
    public MediaPicker openGallery(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public MediaPicker theme(int themeStyleId) {
        options.add(m -> m.theme(themeStyleId));
        return this;
    }

    public MediaPicker imageEngine(ImageEngine engine) {
        options.add(m -> m.imageEngine(engine));
        return this;
    }

    /** Whether the grid starts with a camera tile. */
    public MediaPicker isCamera(boolean camera) {
        options.add(m -> m.isCamera(camera));
        return this;
    }

    public MediaPicker maxSelectNum(int max) {
        options.add(m -> m.maxSelectNum(max));
        return this;
    }

    public MediaPicker isPreviewImage(boolean preview) {
        options.add(m -> m.isPreviewImage(preview));
        return this;
    }

    public MediaPicker isGif(boolean gif) {
        options.add(m -> m.isGif(gif));
        return this;
    }

    /** PictureSelector's language: 0 Chinese, 2 English (LanguageConfig). */
    public MediaPicker setLanguage(int language) {
        options.add(m -> m.setLanguage(language));
        return this;
    }

    public MediaPicker isCompress(boolean compress) {
        options.add(m -> m.isCompress(compress));
        return this;
    }

    /** Compress in the picker before it returns (true) or in the background. */
    public MediaPicker synchronousCompress(boolean synchronous) {
        options.add(m -> m.synOrAsy(synchronous));
        return this;
    }

    public MediaPicker compressQuality(int quality) {
        options.add(m -> m.compressQuality(quality));
        return this;
    }

    /** Images under this size (KB) are not compressed. */
    public MediaPicker minimumCompressSize(int kb) {
        options.add(m -> m.minimumCompressSize(kb));
        return this;
    }

    public MediaPicker enableCrop(boolean crop) {
        options.add(m -> m.isEnableCrop(crop));
        return this;
    }

    /** Whether the crop screen lets the image be rotated (any angle but 0). */
    public MediaPicker setRotateAngle(int angle) {
        options.add(m -> m.rotateEnabled(angle != 0));
        return this;
    }

    /** Files over this size (KB) are not offered. */
    public MediaPicker setMaxFileSize(long kb) {
        options.add(m -> m.filterMaxFileSize(kb));
        return this;
    }

    /** The media already chosen, shown as selected. */
    public MediaPicker selectionData(List<LocalMedia> selected) {
        options.add(m -> m.selectionData(selected));
        return this;
    }

    /** Starts the picker; the callback gets the chosen media or a cancel. */
    public void forResult(MediaSelectCallback<LocalMedia> callback) {
        build().forResult(callback);
    }

    /** Shows the media full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        build().openExternalPreview(position, medias);
    }

    private PictureSelectionModel build() {
        PictureSelectionModel model = PictureSelector.create(activity).openGallery(mimeType);
        for (Option option : options) {
            option.applyTo(model);
        }
        return model;
    }
}

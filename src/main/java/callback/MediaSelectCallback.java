package callback;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * The result of a MediaPicker request: the chosen media (LocalMedia), or a cancel when the user
 * leaves the picker without choosing.
 */
public abstract class MediaSelectCallback<T> implements OnResultCallbackListener<T> {

    @Override
    public abstract void onResult(List<T> result);

    @Override
    public abstract void onCancel();
}

package remove;

import app.core.BaseView;

/** What RemovePresenter tells the screen that removed a course from the user's studies. */
public interface EventListener extends BaseView {

    void onRemoveSuccess();

    void onRemoveFailed(String msg);
}

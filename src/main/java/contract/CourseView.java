package contract;

import com.cysator.riverchief.framework.bean.LessonListBean;

import app.core.BaseView;

/**
 * Results of AliVideoPlayerPresenter: the lesson list, the student record and the lesson progress.
 */
public interface CourseView extends BaseView {

    void onLessonListLoaded(LessonListBean lessonListBean);

    void onRequestFailed(String reason);

    /** The student record could not be created. */
    void onInfoMessage(String info);

    /** The student record was created. */
    void onCommentClick();

    /** The lesson progress could not be sent. */
    void onErrorMessage(String errorMsg);

    /** The lesson progress was sent; finished tells whether the lesson was reported as finished. */
    void onRefreshRequested(boolean finished);
}

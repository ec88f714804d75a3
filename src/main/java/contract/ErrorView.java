package contract;

import com.cysator.riverchief.framework.bean.CoureseDetailBean;

import app.core.BaseView;

/**
 * What BannerJumpPresenter tells the screen that opens a banner's course: the course's base
 * info (with its addStatus), or why it could not be had.
 */
public interface ErrorView extends BaseView {

    void onCourseDetailLoaded(CoureseDetailBean coureseDetailBean, String courseType);

    void onEnrollError(String msg);
}

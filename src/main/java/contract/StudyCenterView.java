package contract;

import com.cysator.riverchief.framework.bean.BannerListBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;

import java.util.List;

import app.core.BaseView;

/**
 * What StudyCenterPresenter tells the study center and the "more courses" list. isLast is true
 * when the page shown is the last one.
 */
public interface StudyCenterView extends BaseView {

    /** The categories the user subscribed to (the tabs). */
    default void showSelectDirectories(List<SelectDirectoryListBean.DataBean> list) {
    }

    default void onTypeError(String msg) {
    }

    default void showBanners(List<BannerListBean.DataBean> list) {
    }

    default void onBannerError(String msg) {
    }

    default void showOnlineCourses(boolean isLast, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {
    }

    /** A failed online course load. */
    default void onLoadError(String msg) {
    }

    default void showMicroLessons(boolean isLast, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {
    }

    /** A failed micro lesson load. */
    default void onRequestError(String msg) {
    }

    /** The whole category tree (the category popup). */
    default void showCourseDirectories(List<CourseDirectoryBean.DataBean> list) {
    }

    /** A failed category tree load. */
    default void onSaveError(String msg) {
    }

    default void onShowMessage(String msg) {
    }

    default void showError(String msg) {
    }

    default void onOperationFailed(String msg) {
    }

    default void onTip(String msg) {
    }

    default void onMessage(String msg) {
    }
}

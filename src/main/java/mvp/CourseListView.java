package mvp;

import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;

import java.util.List;

import app.core.BaseView;

/**
 * What CourseListPresenter tells a course list: the category tree for its filter popup, and one
 * page of courses (isLast true on the last page).
 */
public interface CourseListView extends BaseView {

    default void showDirectories(List<CourseDirectoryBean.DataBean> data) {
    }

    default void showDirectoryError(String error) {
    }

    default void showCourses(boolean isLast, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {
    }

    default void showCoursesError(String error) {
    }

    default void showRanks(List<SelectDirectoryListBean.DataBean> data) {
    }

    default void onStatusMessage(String msg) {
    }

    default void onSelectDirectoryListError(String msg) {
    }

    default void onTypeError(String msg) {
    }

    default void onRankError(String msg) {
    }
}

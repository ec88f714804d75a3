package contract;

import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;

import java.util.List;

import app.core.BaseView;

/** What EditCourseTypePresenter tells the category picker. */
public interface EditCourseTypeView extends BaseView {

    /** The whole category tree to pick from. */
    void onDirectoriesLoaded(List<CourseDirectoryBean.DataBean> directoryList);

    /** The categories already subscribed to, to show as picked. */
    void markPreselected(List<SelectDirectoryListBean.DataBean> previousData);

    void onLoadError(String errorInfo);

    void onSaveSuccess();

    void onSaveError(String errorInfo);

    default void onShowMessage(String message) {
    }
}

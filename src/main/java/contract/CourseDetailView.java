package contract;

import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.cysator.riverchief.framework.bean.EvaluationListBean;

import java.util.List;

import app.core.BaseView;

/**
 * Results of ui.coursedetail.CourseDetailPresenter for the course preview before joining.
 */
public interface CourseDetailView extends BaseView {

    void showCourseDetail(CoureseDetailBean coureseDetailBean);

    void showCatalog(List<CourseDirectoryTreeBean.DataBean> catalog);

    void showEvaluations(int count, boolean isLastPage, List<EvaluationListBean.DataBean.RecordsBean> records);

    void onJoinSuccess();

    void onJoinFailed(String message);

    /** The course detail could not be loaded. */
    void showErrorMessage(String errorMessage);

    /** The catalog could not be loaded. */
    void showWarning(String message);

    /** The evaluations could not be loaded. */
    void showFailure(String message);
}

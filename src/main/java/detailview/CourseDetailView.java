package detailview;

import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.LessonStudyStatusBean;

import app.core.BaseView;

/**
 * Results of the scan screen's CourseDetailPresenter: an activity's detail and a lesson's study status.
 */
public interface CourseDetailView extends BaseView {

    void showActivityDetail(ActivityBean activityBean);

    void showError(String msg);

    void showLessonStudyStatus(LessonStudyStatusBean.DataBean bean);

    void showLessonStudyStatusError(String msg);
}

/*
 * Adds the course-detail and activity-detail results to IntroduceView; success callbacks receive
 * the parsed bean, and error callbacks receive a message.
 */
package com.galrenex.system.training.ui.course.fragment.introduce;

import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;

public interface CourseDetailView extends IntroduceView {
    void onCourseDetailSuccess(CoureseDetailBean bean);

    void onCourseDetailError(String msg);

    void onActivityDetailSuccess(ActivityBean bean);

    void onActivityDetailError(String msg);
}

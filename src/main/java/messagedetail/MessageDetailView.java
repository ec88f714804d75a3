/*
 * Result callbacks for the message detail screen: the message content, the id of a message marked
 * read, and a linked course or activity; course failures have their own error callback.
 */
package messagedetail;

import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.MessageContentBean;

import app.core.BaseView;

/** What MessageDetailPresenter tells the message detail screen. */
public interface MessageDetailView extends BaseView {

    void onMessageContent(MessageContentBean.DataBean messageContent);

    void onMarkedRead(String msgId);

    void onCourseDetail(CoureseDetailBean coureseDetailBean);

    void onActivityDetail(ActivityBean activityDetailBean);

    void showCourseError(String errorMessage);

    void showError(String errorMessage);
}

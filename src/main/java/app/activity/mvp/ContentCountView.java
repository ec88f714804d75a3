package app.activity.mvp;

import com.cysator.riverchief.framework.bean.ActivityPageListBean;

import java.util.List;

import app.core.BaseView;

/**
 * What the training home, the activity calendar and the activity search are told by
 * ActivityListPresenter / ContentCountPresenter. Each screen overrides the callbacks of the
 * requests it makes; the others do nothing.
 */
public interface ContentCountView extends BaseView {

    /** The activities of a date range (loadActivityList); loadMore is always false. */
    default void showActivities(boolean loadMore, List<ActivityPageListBean.DataBean.RecordsBean> records) {
    }

    default void showActivityError(String msg) {
    }

    /** The activities of one day (loadDayActivities). */
    default void showDayActivities(List<ActivityPageListBean.DataBean.RecordsBean> records) {
    }

    default void showDayActivityError(String msg) {
    }

    /** One page of the activity search (loadActivityPage); over is true on the last page. */
    default void onLoadSuccess(boolean over, List<ActivityPageListBean.DataBean.RecordsBean> records) {
    }

    default void onLoadFailed(String msg) {
    }

    /** The number of unread messages (loadContentCount). */
    default void showContentCount(int count) {
    }

    default void showContentCountError(String msg) {
    }

    /** Whether the user has applied to an activity that is not over (loadOwnActivityStatus). */
    default void showOwnActivityStatus(boolean isOwn) {
    }

    default void showOwnActivityError(String msg) {
    }

    default void onApplySuccess() {
    }

    default void onApplyFailed(String msg) {
    }

    default void onSignInSuccess() {
    }

    default void onSignInFailed(String msg) {
    }

    default void onJoinSuccess() {
    }

    default void onJoinFailed(String msg) {
    }

    default void onRequestFailed(String msg) {
    }

    default void onLoadingShown() {
    }

    default void onRecordsLoaded(List<ActivityPageListBean.DataBean.RecordsBean> records) {
    }

    default void onUpdateTypesError(String msg) {
    }

    default void onSaveTypesError(String msg) {
    }

    default void onStatusLoaded(boolean status) {
    }

    default void showError(String msg) {
    }
}

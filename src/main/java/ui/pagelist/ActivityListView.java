/*
 * View contract a presenter drives to show paged activity records, an empty state, loading
 * dismissal, errors, toasts and messages.
 */
package ui.pagelist;

import com.cysator.riverchief.framework.bean.ActivityPageListBean;

import java.util.List;

import app.core.BaseView;

public interface ActivityListView extends BaseView {

    void showRecords(boolean isPullToRefresh, List<ActivityPageListBean.DataBean.RecordsBean> data);

    void showEmptyView();

    void dismissLoading();

    void showError(String info);

    void showToast(String info);

    void showMessage(String s);
}

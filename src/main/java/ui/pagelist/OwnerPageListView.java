/*
 * View contract for showing paged owner records with a refresh flag, plus loading dismissal,
 * errors and toasts.
 */
package ui.pagelist;

import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;

import java.util.List;

import app.core.BaseView;

public interface OwnerPageListView extends BaseView {


    void showToast(String info);

    void dismissLoading();

    void showRecords(boolean isRefresh, List<SelectPageByOwnerListBean.DataBean.RecordsBean> records);

    void showError(String info);
}

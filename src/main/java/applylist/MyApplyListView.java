package applylist;

import com.cysator.riverchief.framework.bean.MyApplyCompanyListBean;

import java.util.List;

import app.core.BaseView;

/** The list of the user's own applications to join a company, page by page. */
public interface MyApplyListView extends BaseView {

    /** One page; haveNextPager tells whether another page follows. */
    void showApplyList(List<MyApplyCompanyListBean.DataBean.RecordsBean> applys, boolean haveNextPager);

    void showError(String msg);
}

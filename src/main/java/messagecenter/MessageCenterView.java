package messagecenter;

import com.cysator.riverchief.framework.bean.MssageCategoriesInfoListBean;

import java.util.List;

import app.core.BaseView;

/** What MessageCenterPresenter tells the message center: the categories with unread counts. */
public interface MessageCenterView extends BaseView {

    void showMessageCategories(List<MssageCategoriesInfoListBean.DataBean> infoList);

    void showError(String errorMessage);
}

package mystudy;

import com.cysator.riverchief.framework.bean.CreditsToadayBean;

import app.core.BaseView;

/** What MyStudyPresenter tells the "my study" tab: today's and the total credits. */
public interface MyStudyView extends BaseView {

    void showCredits(CreditsToadayBean.DataBean bean);

    void showCreditsError(String message);
}

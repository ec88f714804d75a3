package mvp;

import com.cysator.riverchief.framework.bean.CreditsRecordBean;

import app.core.BaseView;

/** What CreditsRecordPresenter tells the credits list: one page of a month's credit records with the totals. */
public interface CreditsRecordView extends BaseView {

    void onCreditsRecordSuccess(CreditsRecordBean.DataBean data);

    void onCreditsRecordFailed(String message);
}

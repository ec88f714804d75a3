package contract;

import com.cysator.riverchief.framework.bean.EvaluationListBean;

import java.util.List;

import app.core.BaseView;

/**
 * Results of EstimatePresenter: a page of evaluations and the saving of a new one.
 */
public interface EvaluationView extends BaseView {

    void onLoadSuccess(int totalCount, boolean isLastPage, List<EvaluationListBean.DataBean.RecordsBean> records);

    void onLoadError(String message);

    void onSaveSuccess();

    void onSaveError(String message);
}

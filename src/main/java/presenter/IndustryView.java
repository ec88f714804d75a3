package presenter;

import com.cysator.riverchief.framework.bean.IndustryListBean;

import java.util.List;

import app.core.BaseView;

/** The industry picker: the industries (each with its sub-industries), or an error message. */
public interface IndustryView extends BaseView {

    void showIndustries(List<IndustryListBean.DataBean> industrys);

    void showError(String msg);
}

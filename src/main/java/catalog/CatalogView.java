package catalog;

import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;

import java.util.List;

import app.core.BaseView;

/**
 * Results of CatalogPresenter: a course's directory tree.
 */
public interface CatalogView extends BaseView {

    void showCatalog(List<CourseDirectoryTreeBean.DataBean> catalog);

    void showCatalogError(String error);
}

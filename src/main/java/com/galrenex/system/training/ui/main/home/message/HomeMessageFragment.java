/*
 * Builds its page in code as a scroll view holding a vertical list. When hosted by MainActivity,
 * it creates a MessageCenterPresenter from that activity's data manager and event bus, attaches
 * itself to it and asks for the categories. The presenter answers through showMessageCategories or
 * showError, and onDestroy detaches it.
 */
package com.galrenex.system.training.ui.main.home.message;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysator.riverchief.framework.bean.MssageCategoriesInfoListBean;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.message.MessageCenterActivity;

import java.util.List;

import app.core.BaseLazyFragment;
import messagecenter.MessageCenterPresenter;
import messagecenter.MessageCenterView;
import widget.ToastUtils;

/**
 * The old home's message page: the training message categories with their unread counts; a
 * tap opens the message center.
 */
public class HomeMessageFragment extends BaseLazyFragment implements MessageCenterView {

    private LinearLayout listView;
    private MessageCenterPresenter presenter;

    @Override
    protected int getBodyLayoutId() {
        // No layout resource is given; the body is the view built in createCustomView.
        return 0;
    }

    @Override
    protected View createCustomView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        listView = new LinearLayout(inflater.getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        return scrollView;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Under any other host no presenter is made, so nothing loads and onDestroy has nothing to
        // detach.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            presenter = new MessageCenterPresenter(mainActivity.dataManager, mainActivity.eventBus);
            presenter.attachView(this);
            presenter.loadMessageCategories();
        }
    }

    @Override
    public void showMessageCategories(List<MssageCategoriesInfoListBean.DataBean> infoList) {
        // A callback can arrive after the view is gone or the fragment has left its context; it is
        // then ignored.
        if (listView == null || getContext() == null) {
            return;
        }
        // Clears the earlier rows so a repeated load replaces the list instead of adding to it.
        listView.removeAllViews();
        // 16dp converted to pixels: on a screen with density 2.0 this is 32.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (MssageCategoriesInfoListBean.DataBean bean : infoList) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            // A category with 3 unread shows as "Name (3)"; with zero or fewer unread it shows the
            // bare name.
            row.setText(bean.getUnread() > 0 ? bean.getName() + " (" + bean.getUnread() + ")" : bean.getName());
            // Every row opens the same MessageCenterActivity; the tapped category is not passed
            // along.
            row.setOnClickListener(v -> startActivity(new android.content.Intent(getContext(), MessageCenterActivity.class)));
            listView.addView(row);
        }
    }

    @Override
    public void showError(String errorMessage) {
        if (getContext() != null) {
            ToastUtils.show(getContext(), errorMessage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

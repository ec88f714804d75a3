/*
 * Shows one month of credit records, together with the total and monthly scores, in a list with
 * pull-to-refresh and load-more. Both gestures call the presenter's loadCreditsRecord with
 * currentMonth. The presenter answers through onCreditsRecordSuccess or onCreditsRecordFailed.
 * Those callbacks close the gesture that is running, merge the page into the records list that the
 * adapter shows, and switch between the list and the empty view. Tapping the month label opens a
 * year-month picker, and choosing a different month starts a new refresh. initViews creates the
 * presenter before initList calls autoRefresh, because the first load needs the presenter.
 */
package com.galrenex.system.training.ui.credits;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.CreditsRecordBean.DataBean;
import com.cysator.riverchief.framework.bean.CreditsRecordBean.DataBean.DetailPageBean;
import com.cysator.riverchief.framework.bean.CreditsRecordBean.DataBean.DetailPageBean.RecordsBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mvp.CreditsRecordPresenter;
import mvp.CreditsRecordView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import util.ClickUtils;
import util.Logger;
import util.DateUtils;
import titlebar.TitleBarHelper;
import common.UserManager;

/**
 * 积分管理列表
 *
 */
public class CreditsRecordListActivity extends BaseActivity implements CreditsRecordView {

    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_rigth_img)
    ImageView mNativeTitleRigthImg;
    @BindView(R.id.native_title_rigth_tv)
    TextView mNativeTitleRigthTv;
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    @BindView(R.id.credits_record_list_total_credits)
    TextView mCreditsRecordListTotalCredits;
    @BindView(R.id.credits_record_list_current_month)
    TextView mCreditsRecordListCurrentMonth;
    @BindView(R.id.credits_record_list_current_month_credits)
    TextView mCreditsRecordListCurrentMonthCredits;
    @BindView(R.id.credits_record_list_empt_group)
    LinearLayout mCreditsRecordListEmptGroup;
    @BindView(R.id.credits_record_list)
    RecyclerView mCreditsRecordList;
    @BindView(R.id.credits_record_smartview)
    SmartRefreshLayout mCreditsRecordSmartview;
    /**
     * Built on first use in showTimePicker and then reused, so its selected date and range are
     * fixed at the time of that first build.
     */
    private TimePickerView timePicker;

    private CreditsRecordAdapter adapter;
    private CreditsRecordPresenter presenter;
    /**
     * Holds the shown month as a "yyyy-MM" string. It is sent with every load and compared against
     * the picker's choice in onDateChanged.
     */
    private String currentMonth = "";
    /**
     * Rows gathered across pages. A refresh clears it, a load-more appends to it, and
     * updateEmptyState reads its size.
     */
    private List<RecordsBean> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credits_record_list;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        // 标题
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleBarText.setText(getString(R.string.credits_record));
        // The "yyyy-MM" pattern must match the one updateMonthTitle parses and the one
        // onDateChanged produces, or the equality check and the title would fail.
        currentMonth = DateUtils.getSysetemCurrentTime("yyyy-MM");

        presenter = new CreditsRecordPresenter(mDataManager, mEventBus);
        presenter.attachView(this);

        updateMonthTitle();
        initList();
    }

    private void initList() {
        adapter = new CreditsRecordAdapter();
        adapter.setNewData(records);
        mCreditsRecordList.setLayoutManager(new LinearLayoutManager(this));
        mCreditsRecordList.setAdapter(adapter);

        // These method references bind to the private overloads that take a RefreshLayout, not to
        // the empty no-argument onRefresh override.
        mCreditsRecordSmartview.setOnRefreshListener(this::onRefresh);
        mCreditsRecordSmartview.setOnLoadMoreListener(this::onLoadMore);

        // autoRefresh runs the refresh listener, which loads the first page for currentMonth.
        mCreditsRecordSmartview.autoRefresh();
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onCreditsRecordSuccess(DataBean data) {
        if (presenter != null) {
            // When isRefreshing() is true, the old rows are dropped before this page is added.
            // Otherwise this page is appended to the rows already shown.
            boolean isRefresh = mCreditsRecordSmartview.isRefreshing();
            if (isRefresh) {
                mCreditsRecordSmartview.finishRefresh(true);
                records.clear();
            } else {
                mCreditsRecordSmartview.finishLoadMore(true);
            }

            DetailPageBean detailPage = data.getDetailPage();

            // The header totals go through formatScore, which adds no "+" sign, unlike the per-row
            // score in the adapter.
            mCreditsRecordListTotalCredits.setText(formatScore(data.getTotalScore()));
            mCreditsRecordListCurrentMonthCredits.setText(formatScore(data.getCurrentMonthScore()));

            // Load-more stays enabled only while more pages remain. For example, with 3 pages and
            // current page 2 it is enabled, and at current page 3 it is disabled.
            mCreditsRecordSmartview.setEnableLoadMore(detailPage.getPages() > detailPage.getCurrent());
            records.addAll(detailPage.getRecords());
            adapter.notifyDataSetChanged();

            updateEmptyState();
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * A failure ends whichever gesture is running and reports it as unsuccessful. The rows already
     * shown are kept.
     */
    @Override
    public void onCreditsRecordFailed(String message) {
        if (presenter != null) {
            if (mCreditsRecordSmartview.isRefreshing()) {
                mCreditsRecordSmartview.finishRefresh(false);
            } else {
                mCreditsRecordSmartview.finishLoadMore(false);
            }
        }

        // This runs even when presenter is null, so the empty view reflects whatever rows remain.
        updateEmptyState();
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypeList) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypeList) {

    }

    /**
     * 更新显示
     */
    private void updateEmptyState() {
        if (records.size() > 0) {
            mCreditsRecordList.setVisibility(View.VISIBLE);
            mCreditsRecordListEmptGroup.setVisibility(View.GONE);
        } else {
            mCreditsRecordList.setVisibility(View.GONE);
            mCreditsRecordListEmptGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null score shows "0". A trailing ".0" is dropped and no sign is added, so 15.0 becomes
     * "15" and 7.5 stays "7.5".
     */
    private String formatScore(Double score) {
        if (score == null) {
            return "0";
        }

        String sScore = score.toString();

        if (sScore.endsWith(".0")) {
            sScore = sScore.replace(".0", "");
        }

        return sScore;
    }

    /**
     * Both the back icon and the month label are routed here by the binding class.
     */
    @OnClick({R.id.native_title_bar_back, R.id.credits_record_list_current_month})
    public void onClick(View view) {
        // Both actions run only when ClickUtils.isValidClick() returns true. This is in addition
        // to the debouncing listener wired in the binding class.
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                if (ClickUtils.isValidClick()) {
                    finish();
                }
                break;
            case R.id.credits_record_list_current_month:
                if (ClickUtils.isValidClick()) {
                    showTimePicker();
                }
                break;
        }
    }

    /**
     * Adapts the picker's callback signature to onDateChanged. The picker's view argument is
     * ignored.
     */
    private void onTimeSelected(Date date, View view) {
        onDateChanged(date);
    }

    private void showTimePicker() {
        if (timePicker == null) {
            // Both the default selection and the upper bound of the range are the moment of the
            // first build. In Calendar the month index 0 used for startDate means January.
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(2010, 0, 1);
            timePicker = new TimePickerBuilder(currentContext, this::onTimeSelected)
                    .setDate(selectedDate)
                    .setRangDate(startDate, selectedDate)
                    .setLayoutRes(R.layout.pickerview_clock_in_ymd, new CustomListener() {
                        @Override
                        public void customLayout(View view) {
                            TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
                            ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
                            // Replaces the picker's default buttons with the custom layout's
                            // finish text and cancel icon.
                            tvFinish.setOnClickListener(v -> onFinish(v));
                            ivCancel.setOnClickListener(v -> onCancel(v));
                        }

                        private void onFinish(View v) {
                            // returnData passes the wheel selection to onTimeSelected, and only
                            // then is the dialog dismissed. Cancel only dismisses, so it never
                            // changes the month.
                            timePicker.returnData();
                            timePicker.dismiss();
                        }

                        private void onCancel(View v) {
                            timePicker.dismiss();
                        }
                    })
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setContentTextSize(18)
                    .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .setDividerColor(ContextCompat.getColor(currentContext, R.color.gray_ebedf5))
                    .setLineSpacingMultiplier(2.5f)
                    .build();
        }

        timePicker.show();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            // Passes true for a pull-to-refresh. onLoadMore passes false for the same month.
            presenter.loadCreditsRecord(currentMonth, true);
        }
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadCreditsRecord(currentMonth, false);
    }

    private void onDateChanged(Date date) {
        try {
            String format = "yyyy-MM";
            // The chosen date is reduced to the same "yyyy-MM" pattern as currentMonth, so any day
            // within the same month counts as unchanged.
            String month = DateUtils.format(date, format);
            // Picking the month already shown does nothing. Only a different month updates
            // currentMonth and the title, and then calls autoRefresh().
            if (!TextUtils.equals(currentMonth, month)) {
                currentMonth = month;
                updateMonthTitle();
                mCreditsRecordSmartview.autoRefresh();
            }
        } catch (Exception e) {
            // On a formatting error the exception is logged, and currentMonth and the title stay
            // as they were.
            Logger.error(e.getMessage());
        }
    }

    private void updateMonthTitle() {
        try {
            String showFormat;
            // A language value of 1 shows the month as "yyyy-MM". Any other value shows the
            // year-month pattern with Chinese year and month characters.
            if (UserManager.getInstance().getLanguage() == 1) {
                showFormat = "yyyy-MM";
            } else {
                showFormat = "yyyy年MM月";
            }

            String showDate = DateUtils.transTimeType(currentMonth, "yyyy-MM", showFormat);
            mCreditsRecordListCurrentMonth.setText(showDate);
        } catch (Exception e) {
            // If parsing fails, the message is logged at debug level and the label keeps its
            // previous text.
            Logger.debug(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so that the presenter stops reporting to this activity
        // once it is destroyed.
        presenter.detachView();
    }
}

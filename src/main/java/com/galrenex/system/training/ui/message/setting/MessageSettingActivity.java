/*
 * Screen that lets the user turn receipt of one message type on or off and clear that type's
 * messages. The type comes from the msgType extra set by getStartIntent. initViews creates a
 * MessageSettingPresenter, attaches itself as its view and fetches the current setting, and the
 * presenter answers through the MessageSettingView callbacks here. Each request shows the
 * LoadingDialog and the matching callback dismisses it. A save that succeeds or fails is followed
 * by a fresh fetch, so the switch is redrawn from the server's value. Clicks arrive through
 * onViewClicked, and onDestroy detaches the presenter so late responses are dropped.
 */
package com.galrenex.system.training.ui.message.setting;

import titlebar.TitleBarHelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.kyleduo.switchbutton.SwitchButton;
import com.galrenex.panwen.portal.prd.R;


import java.util.HashMap;
import java.util.List;

import util.Logger;
import app.toast.ToastUtil;

import dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import widget.LoadingDialog;

/**
 * 消息设置
 */
public class MessageSettingActivity extends BaseActivity implements MessageSettingView {

    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    @BindView(R.id.message_setting_receive_able_bt)
    SwitchButton mMessageSettingReceiveAbleBt;
    @BindView(R.id.message_setting_receive_clear)
    TextView mMessageSettingReceiveClear;

    private MessageSettingPresenter presenter;
    private ConfirmDialog clearDialog;
    /**
     * Message type this screen edits, read once from the intent in initViews. It stays null if the
     * extra is absent and is passed unchanged to every presenter request.
     */
    private String msgType;

    /**
     * Shows the loading dialog before asking the presenter to clear messages. The dialog is closed
     * by onDeleteSuccess or onSaveError, the two callbacks the delete request reports to.
     */
    private void requestDeleteMessages() {
        if (presenter != null) {
            LoadingDialog.show(this, getString(R.string.loading));
            presenter.deleteMessages(msgType);
        }
    }

    /**
     * Builds the intent that opens this screen; the extra key must match the one read in
     * initViews.
     */
    public static Intent getStartIntent(Activity context, String msgType) {
        Intent intent = new Intent(context, MessageSettingActivity.class);
        intent.putExtra("msgType", msgType);
        return intent;
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {
        
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {

    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public void onReceiveSettingLoaded(boolean enable, Integer id) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            mMessageSettingReceiveAbleBt.setChecked(enable);
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onSaveSuccess() {
        if (presenter != null) {
            presenter.fetchReceiveSetting(msgType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleBarText.setText(getString(R.string.message));

        Intent intent = getIntent();
        if (intent != null) {
            msgType = intent.getStringExtra("msgType");
        }

        // The presenter is built only after msgType is read. The first fetch follows attachView
        // because the presenter ignores requests while no view is attached.
        presenter = new MessageSettingPresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        LoadingDialog.show(this, getString(R.string.loading));
        presenter.fetchReceiveSetting(msgType);
    }

    @Override
    public void onLoadError(String msg) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            Logger.log(msg);
        }
    }

    @Override
    public void onUpdateError(String msg) {
        if (presenter != null) {
            presenter.fetchReceiveSetting(msgType);
            Logger.log(msg);
        }
    }

    @Override
    public void onSaveError(String msg) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            Logger.log(msg);
        }
    }

    @Override
    public void onDeleteSuccess() {
        if (presenter != null) {
            LoadingDialog.dismiss();
            HashMap<String, Object> map = new HashMap<>();
            map.put("msgType", msgType);
            EventCenter eventCenter = new EventCenter(111701, map);
            EventBus.getDefault().post(eventCenter);
            ToastUtil.getInstance().show(this,true);
            finish();
        }
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter cancels its running requests, and the dialog is dismissed and
        // dropped so it does not outlive the activity's window.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (clearDialog != null) {
            clearDialog.dismiss();
            clearDialog = null;
        }
    }

    private void confirmClear() {
        // The delete request starts before the dialog closes; both happen on the same confirm
        // click.
        requestDeleteMessages();
        clearDialog.dismiss();
    }

    private void cancelClear() {
        clearDialog.dismiss();
    }

    private void showClearDialog() {
        // Built on first use and reused for later clears; onDestroy resets it to null.
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(MessageSettingActivity.this, true);
            clearDialog.setMessage(getString(R.string.sure_message_record_empt));
            clearDialog.setPositiveButton(getString(R.string.sure), this::confirmClear);
            clearDialog.setNegativeButton(getString(R.string.cancel), this::cancelClear);
        }
        clearDialog.show();

    }

    /**
     * Sends the switch's current checked state; the presenter encodes true as app "1" and false as
     * "0".
     */
    private void saveReceiveSwitch() {
        boolean checked = mMessageSettingReceiveAbleBt.isChecked();
        if (presenter != null) {
            LoadingDialog.show(this, getString(R.string.loading));
            presenter.saveReceiveSetting(msgType, checked);
        }
    }

    @OnClick({R.id.native_title_bar_text, R.id.native_title_bar_back, R.id.message_setting_receive_clear, R.id.message_setting_receive_able_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_setting_receive_clear:
                showClearDialog();
                break;

            case R.id.message_setting_receive_able_bt:
                saveReceiveSwitch();
                break;

            case R.id.native_title_bar_back:
                finish();
                break;

            default:
                break;
        }
    }
}

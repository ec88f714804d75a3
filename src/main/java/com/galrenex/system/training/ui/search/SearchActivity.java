/*
 * Handles the search screen: a typed keyword or a tapped history tag runs a search, is saved to
 * LocalSearchWordsUtils history, and opens either the message search or the results screen,
 * depending on the isFromMessage intent extra. The saved history is shown as tags in a
 * TagFlowLayout backed by historyList. reloadHistory refills that list from the store, notifies
 * the adapter and hides the history area when the list is empty. The edit button toggles
 * isEditMode, and while it is on, tapping a tag or its delete icon removes that entry instead of
 * searching.
 */
package com.galrenex.system.training.ui.search;

import util.DateUtils;
import titlebar.TitleBarHelper;
import common.UserManager;
import history.LocalSearchWordsUtils;
import util.ClickUtils;
import util.Logger;
import widget.ToastUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.message.search.PortalMessageSearchMainActivity;
import com.galrenex.system.training.ui.search.searchresult.SearchResultsActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {


    @BindView(R.id.search_title_bar_guider)
    TextView mSearchTitleBarGuider;
    @BindView(R.id.search_top_search)
    ClearEditText mSearchTopSearch;
    @BindView(R.id.search_search_group)
    LinearLayout mSearchSearchGroup;
    @BindView(R.id.search_top_cancel)//取消按钮
            TextView mSearchTopCancel;
    @BindView(R.id.search_ac_delect)
            ImageView mSearchAcDelect;
    @BindView(R.id.search_ac_edit)
    TextView mSearchAcEdit;
    @BindView(R.id.search_his_search_list)
    TagFlowLayout mSearchHisSearchList;
    @BindView(R.id.search_top_search_list)
            TagFlowLayout mSearchTopSearchList;
    @BindView(R.id.search_his_search_group)
    LinearLayout mSearchHisSearchGroup;//历史搜索界面
    @BindView(R.id.search_top_back_partal)
    ImageView mSearchTopBackPartal;

    /**
     * Replaced on every initHistoryTags call, so toggling edit mode builds fresh tag views with
     * the delete icons shown or hidden.
     */
    private TagAdapter<String> historyAdapter;
    /**
     * The adapter reads this same list; reloadHistory clears and refills it in place, then
     * notifies the adapter.
     */
    private List<String> historyList = new ArrayList<>();
    private Boolean isFromMessage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mSearchTitleBarGuider, this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the flag false, which routes searches to the results screen.
            isFromMessage = intent.getBooleanExtra("isFromMessage", false);
        }
        if (isFromMessage) {
            // Appends "-Messager" to the current page name, so "Home" becomes "Home-Messager".
            UserManager.getInstance().setPageName(UserManager.getInstance().getPageName() + "-Messager");
            mSearchTopSearch.setHint(getString(R.string.search_content));
        } else {
            UserManager.getInstance().setPageName(UserManager.getInstance().getPageName());
        }
        // Builds the adapter before anything loads history, because reloadHistory calls
        // notifyDataChanged on historyAdapter.
        initHistoryTags();
        mSearchTopBackPartal.setVisibility(View.VISIBLE);
        mSearchTopSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    private boolean isEditMode = false;

    @OnClick({R.id.search_top_cancel, R.id.search_ac_delect, R.id.search_ac_edit, R.id.search_top_back_partal})
    public void onViewClicked(View view) {
        // Rejected clicks return before any branch runs, so a rapid second tap is ignored.
        if (!ClickUtils.isValidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.search_top_cancel://取消按钮
                finish();
                break;
            case R.id.search_ac_delect://删除历史记录
                // Passes index 0 and true, while single-tag removal passes the tapped position and
                // false.
                LocalSearchWordsUtils.getInstance().removeHistory(0, true);
                reloadHistory();
                break;
            case R.id.search_ac_edit:
                // The label names the next action: "cancel" while editing and "edit" otherwise.
                if (isEditMode) {
                    mSearchAcEdit.setText(getString(R.string.edit));
                } else {
                    mSearchAcEdit.setText(getString(R.string.cancel));
                }
                isEditMode = !isEditMode;
                // Rebuilds the adapter so that each tag's delete icon follows the new mode.
                initHistoryTags();
                break;
            case R.id.search_top_back_partal:
                finishOtherActivities();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("onActivityResult  requestCode==" + requestCode + "    resultCode==" + resultCode);
        // Reacts only to the request code 20 set in doSearch together with result code 200925; any
        // other result leaves the tags unchanged.
        if (requestCode == 20 && resultCode == 200925) {
            DateUtils.hideKeyboard(this, mSearchTopSearch);
            reloadHistory();//重新加载
        }
    }

    //重新加载历史搜索
    private void refreshHistory() {
        reloadHistory();
        updateHistoryVisibility(historyList.size() > 0);
    }

    //展示数据
    private void initHistoryTags() {
        historyAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String obj) {
                // Inflated with no parent; the view is returned for the flow layout to attach.
                RelativeLayout tv = (RelativeLayout) LayoutInflater.from(currentContext).inflate(R.layout.item_search_select_tag, null);
                TextView tagTv = tv.findViewById(R.id.item_search_delect_tag_tv);
                ImageView tagDelect = tv.findViewById(R.id.item_search_delect_tag_delect);
                tagDelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                // The position is captured when the view is built, so it indexes historyList as it
                // stood at that moment.
                tagDelect.setOnClickListener((v) -> removeTag(position, v));
                tagTv.setText(obj);
                return tv;
            }

            private void removeTag(int position, View view) {
                removeHistoryItem(position);
            }
        };
        mSearchHisSearchList.setAdapter(historyAdapter);
        // Loads stored history into historyList and sets the history area's visibility before the
        // tag listener is attached.
        refreshHistory();
        mSearchHisSearchList.setOnTagClickListener((view, position, parent) -> onHistoryTagClick(view, position, parent));

    }

    //设置选中的监听的方法
    private boolean onHistoryTagClick(View view, int position, FlowLayout parent) {
        // In edit mode a tap removes the tag with no click throttle; outside edit mode the
        // throttle applies before a search.
        if (isEditMode) {
            removeHistoryItem(position);
        } else {
            if (!ClickUtils.isValidClick()) {
                return true;
            }
            searchHistoryItem(true, position);
        }
        // Returning true marks the tap as consumed on both branches, even a throttled one.
        return true;
    }

    //设置搜索框里 ，即EditText的搜索方法
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false lets other actions get
        // their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    //提交查询
    private void submitSearch() {
        // The text is trimmed first, so an input of spaces only counts as empty and shows the
        // toast.
        String keyword = mSearchTopSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(this, getString(R.string.search_empt));
            return;
        } else {
            doSearch(keyword);
        }
    }

    //查询逻辑
    private void doSearch(String keyword) {
        DateUtils.hideKeyboard(this);
        if (isFromMessage) {
            PortalMessageSearchMainActivity.Companion.start(this, keyword);
        } else {
            // Request code 20 is the one onActivityResult checks to reload history.
            startActivityForResult(SearchResultsActivity.newIntent(this, keyword), 20);
        }
        // The keyword is saved after the next screen is started, and the tags are not reloaded
        // here; on the results path they reload in onActivityResult.
        LocalSearchWordsUtils.getInstance().addHistory(keyword);
    }

    private void searchHistoryItem(boolean isHistory, int position) {
        // The position indexes historyList as last reloaded, and the text goes into the search box
        // before the search starts.
        String keyword = historyList.get(position);
        mSearchTopSearch.setText(keyword);
        moveCursorToEnd();
        doSearch(keyword);
    }

    private void removeHistoryItem(int position) {
        // Removes only the entry at the tapped position, then reloads the tags so the remaining
        // positions line up again.
        LocalSearchWordsUtils.getInstance().removeHistory(position, false);
        reloadHistory();
    }

    private void updateHistoryVisibility(boolean visible) {
        mSearchHisSearchGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSearchHisSearchList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void moveCursorToEnd() {
        String content = mSearchTopSearch.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            // Puts the cursor after the last character; for "river" the selection is set to 5.
            mSearchTopSearch.setSelection(content.length());
        }
    }

    private void reloadHistory() {
        List<String> hisSearch = LocalSearchWordsUtils.getInstance().getHistory();
        Logger.debug("LocalSearchWordsUtils notifyDataChanged  hisSearch.size()==" + hisSearch.size());
        historyList.clear();
        historyList.addAll(hisSearch);
        // Makes the TagFlowLayout request its tag views again from the refilled list.
        historyAdapter.notifyDataChanged();
        // With zero entries both the group and the tag list are hidden, and one or more entries
        // shows both.
        updateHistoryVisibility(historyList.size() > 0);
    }
}

/*
 * Shows one question's detail screen with a title bar, a vertical answer list and a reusable
 * answer dialog. initViews sets up the title bar, then fills the answers list with six entries,
 * "0" to "5", before handing that list to a new QuestionDetailAdapter. Clicks on the back arrow
 * close the screen, and clicks on the add-answer button open the dialog. The dialog is built only
 * on the first tap and shown again on later taps, and both its confirm and cancel callbacks just
 * dismiss it.
 */
package com.galrenex.system.training.ui.question;

import dialog.AnswerDialog;
import titlebar.TitleBarHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.galrenex.panwen.portal.prd.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    @BindView(R.id.question_detail_questioner_title)
    TextView mQuestionDetailQuestionerTitle;
    @BindView(R.id.question_detail_questioner_number)
    TextView mQuestionDetailQuestionerNumber;
    @BindView(R.id.question_detail_questioner_time)
    TextView mQuestionDetailQuestionerTime;
    @BindView(R.id.question_detail_questioner_name)
    TextView mQuestionDetailQuestionerName;
    @BindView(R.id.question_detail_question_content)
    TextView mQuestionDetailQuestionContent;
    @BindView(R.id.question_detail_add_answer)
    TextView mQuestionDetailAddAnswer;
    @BindView(R.id.question_detail_answer_list)
    RecyclerView mQuestionDetailAnswerList;

    /**
     * Filled by initData and then passed to the adapter by initAnswerList, so it must hold its
     * entries before the adapter is created.
     */
    private List<String> answers = new ArrayList<>();
    /**
     * Null until the first add-answer tap, then kept so later taps reuse the same dialog and the
     * setup already applied to it.
     */
    private AnswerDialog answerDialog;

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void initViews() {
        // The helper gets the guider view and this activity; the back arrow and title below are
        // set after it runs.
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleBarText.setText("问题详情");
        // initData must come before initAnswerList, or the adapter would be handed an empty list.
        initData();
        initAnswerList();
    }

    private void initData() {
        // Adds the strings "0" through "5", six rows in all.
        for (int i = 0; i < 6; i++) {
            answers.add(String.valueOf(i));
        }
    }

    private void initAnswerList() {
        QuestionDetailAdapter questionDetailAdapter = new QuestionDetailAdapter();
        questionDetailAdapter.setNewData(answers);
        mQuestionDetailAnswerList.setLayoutManager(new LinearLayoutManager(this));
        mQuestionDetailAnswerList.setAdapter(questionDetailAdapter);
    }

    /**
     * The title text is bound for clicks too, but its id reaches the default branch and does
     * nothing.
     */
    @OnClick({R.id.native_title_bar_text, R.id.native_title_bar_back, R.id.question_detail_add_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.question_detail_add_answer:
                showAnswerDialog();
                break;
            default:
                break;
        }
    }

    private void showAnswerDialog() {
        if (answerDialog == null) {
            // The callbacks read the answerDialog field; it is already assigned by the time they
            // fire, because they run only after show.
            answerDialog = new AnswerDialog(this, false, 200, new AnswerDialog.OnAnswerListener() {
                @Override
                public void onConfirm(String answer) {
                    answerDialog.dismiss();
                }

                @Override
                public void onCancel(String answer) {
                    answerDialog.dismiss();
                }
            });
            // Runs only inside the null check, so the title and button labels are applied once;
            // the fourth argument is passed as null.
            answerDialog.setup(getString(R.string.answer),
                    getString(R.string.sure),
                    getString(R.string.cancel),
                    null);
        }
        answerDialog.show();

    }

}

/*
 * Collects a one-to-five star rating, a comment and an anonymous flag, and passes them to a commit
 * listener. onClick routes taps on the stars, the close icon, the anonymous toggle and the commit
 * button. setRating redraws the stars and a text watcher tracks the comment; both call
 * updateCommitState, which enables commit only when the rating is nonzero and the comment is
 * nonempty. showAt shows the popup at the bottom and dims the activity window, and dismiss hides
 * the keyboard, closes and restores the alpha. A successful commit does not close the popup;
 * clearInput resets the comment and rating for reuse.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;

import util.Logger;
import widget.ToastUtils;

/**
 * 说明：自定义弹框
 */
public class EvaluationPopup extends PopupWindow implements View.OnClickListener {

    //上下文
    private Activity activity;

    /**
     * 0 means no rating yet; otherwise the value is 1 to 5.
     */
    private int rating = 0;
    private ImageView star1, star2, star3, star4, star5, anonymousCheck;
    private TextView typeLabel, titleView, wordCount, commitButton;
    private ClearEditText commentInput;
    /**
     * Picks the training or the course wording for the title and for the prompt label.
     */
    private boolean isTraining;

    private boolean anonymous = false;

    private OnCommitListener commitListener;
    /**
     * The last raw text seen by the watcher, untrimmed, used only for the button state;
     * submitEvaluation reads and trims the field itself.
     */
    private String comment = "";

    public EvaluationPopup(Activity mContext, boolean isTraining) {
        this.activity = mContext;
        this.isTraining = isTraining;
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View rootView = mLayoutInflater.inflate(R.layout.popu_eatimate_add, null);
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(false);
            setContentView(rootView);
            // Outside touches do not close it; only the close icon or an explicit dismiss call
            // does.
            setOutsideTouchable(false);
            setFocusable(true);
            setTouchable(true);
            setAnimationStyle(R.style.ActionSheetDialogAnimation);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            initViews(rootView);
        }

    }


    private void submitEvaluation() {
        try {
            // Trimmed here, so a comment made only of spaces enables the button, because the
            // watcher sees untrimmed text, but is then rejected below with the empty-comment
            // toast.
            String commentStr = commentInput.getText().toString().trim();
            // With no listener set, a commit tap does nothing, not even show the validation
            // toasts.
            if (commitListener != null) {
                if (rating == 0) {
                    ToastUtils.show(activity, activity.getString(R.string.evaluation_cannot_no_score));
                } else if (TextUtils.isEmpty(commentStr)) {
                    ToastUtils.show(activity, activity.getString(R.string.evaluation_cannot_be_empt));
                }else {
                    // The popup stays open after this call; the caller decides when to dismiss it
                    // or call clearInput.
                    commitListener.onCommit(commentStr, rating, anonymous);
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    private void hideKeyboard() {
        try {
            // Uses the application context's input method service, closing by the edit field's
            // window token.
            InputMethodManager imm = (InputMethodManager) (activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            if (imm != null) {
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger.error("closeSoftKeyboard  Exception=" + e.getMessage());
        }
    }

    private void bindTextWatcher() {
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                comment = s.toString();
                // Lengths above 200 are only logged. An exact length of 200 shows the limit toast
                // on every change that leaves the length at 200.
                if (comment.length() > 200) {
                    Logger.error("onTextChanged  trim.length() > 200");
                } else if (comment.length() == 200) {
                    if (activity != null)
                        ToastUtils.show(activity, activity.getString(R.string.word_limit_reached));
                }
                // For example, 37 characters show "37/200".
                String text = comment.length() + "/" + 200;
                wordCount.setText(text);
                updateCommitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews(View view) {
        ImageView closeView = view.findViewById(R.id.popu_eatimate_close);
        closeView.setOnClickListener(this);
        star1 = view.findViewById(R.id.popu_eatimate_star1);
        star1.setOnClickListener(this);
        star2 = view.findViewById(R.id.popu_eatimate_star2);
        star2.setOnClickListener(this);
        star3 = view.findViewById(R.id.popu_eatimate_star3);
        star3.setOnClickListener(this);
        star4 = view.findViewById(R.id.popu_eatimate_star4);
        star4.setOnClickListener(this);
        star5 = view.findViewById(R.id.popu_eatimate_star5);
        star5.setOnClickListener(this);
        typeLabel = view.findViewById(R.id.popu_eatimate_course_or_training);
        titleView = view.findViewById(R.id.popu_eatimate_title);
        // Both labels are chosen once from isTraining; the prompt label is later replaced by the
        // words for the chosen rating.
        titleView.setText(isTraining ? activity.getString(R.string.traning_evaluation_quan) : activity.getString(R.string.course_evaluation_quan));
        typeLabel.setText(isTraining ? activity.getString(R.string.rate_for_training) : activity.getString(R.string.rate_for_course));
        commentInput = view.findViewById(R.id.popu_eatimate_edit);
        wordCount = view.findViewById(R.id.popu_eatimate_edit_max);
        LinearLayout anonymousContiner =view.findViewById(R.id.popu_eatimate_anonymous_group);
        anonymousContiner.setOnClickListener(this);
        anonymousCheck = view.findViewById(R.id.popu_eatimate_anonymous_img);
        commitButton = view.findViewById(R.id.popu_eatimate_commit);
        commitButton.setOnClickListener(this);
        // Bound last, after wordCount and commitButton have been found, because the watcher writes
        // to both of them.
        bindTextWatcher();
    }

    private void setRating(int rating) {
        // Stars fill from the left. For example, rating 3 fills star1 to star3 and empties star4
        // and star5, and rating 0 empties all five.
        ImageView[] starList = new ImageView[]{star1, star2, star3, star4, star5};
        this.rating = rating;
        for (int i = 0; i < 5; i++) {
            ImageView imageView = starList[i];
            int index = rating - 1;
            if (i <= index) {
                imageView.setImageResource(R.mipmap.star_have);
            } else {
                imageView.setImageResource(R.mipmap.star_empt);
            }
        }
        updateCommitState();
    }

    private void updateCommitState() {
        if (commitButton != null) {
            // Disabled and unclickable together, so commit taps do not reach onClick until there
            // is both a rating and some comment.
            if (rating == 0 || TextUtils.isEmpty(comment)) {
                commitButton.setEnabled(false);
                commitButton.setClickable(false);
            } else {
                commitButton.setEnabled(true);
                commitButton.setClickable(true);
            }
        }
    }


    @Override
    public void dismiss() {
        // Hides the keyboard through the edit field's window token first, then closes the popup
        // and brings the window alpha back to 1.
        hideKeyboard();
        super.dismiss();
        setWindowAlpha(1f);
    }

    public void clearInput() {
        if (commentInput != null) {
            // Setting empty text fires the watcher, which resets the counter to 0/200 and disables
            // commit; setRating(0) then clears the stars.
            commentInput.setText("");
            setRating(0);
        }
    }

    /**
     * 在指定 View 的位置显示
     */
    public void showAt(View view) {
        // Shown at the bottom of the anchor's window, with the animation style set in the
        // constructor.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.4f);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.popu_eatimate_close:
                dismiss();
                break;
            case R.id.popu_eatimate_star1:
                // Tapping star one when the rating is already 1 clears the rating and restores the
                // prompt text; every other star simply sets its own value.
                if (rating == 1) {
                    setRating(0);
                    typeLabel.setText(isTraining ? activity.getString(R.string.rate_for_training) : activity.getString(R.string.rate_for_course));
                } else {
                    setRating(1);
                    typeLabel.setText(activity.getString(R.string.very_bad));
                }
                break;
            case R.id.popu_eatimate_star2:
                setRating(2);
                typeLabel.setText(activity.getString(R.string.bad));
                break;
            case R.id.popu_eatimate_star3:
                setRating(3);
                typeLabel.setText(activity.getString(R.string.ordinary));
                break;
            case R.id.popu_eatimate_star4:
                setRating(4);
                typeLabel.setText(activity.getString(R.string.good));
                break;
            case R.id.popu_eatimate_star5:
                setRating(5);
                typeLabel.setText(activity.getString(R.string.great));
                break;
            case R.id.popu_eatimate_anonymous_group:
                // Flips the flag and swaps its checkbox image together, so the two always match.
                if (anonymous) {
                    anonymousCheck.setImageResource(R.mipmap.icon_checkbox_gray);
                    anonymous = false;
                } else {
                    anonymousCheck.setImageResource(R.mipmap.icon_checkbox_green);
                    anonymous = true;
                }
                break;
            case R.id.popu_eatimate_commit:
                submitEvaluation();
                break;

        }
    }

    public void setOnCommitClickListener(OnCommitListener listener) {
        this.commitListener = listener;
    }

    public interface OnCommitListener {
        /**
         * By the checks in submitEvaluation, commentStr arrives trimmed and nonempty, and rating
         * is between 1 and 5.
         */
        public void onCommit(String commentStr, int rating, boolean anonymous);
    }
}

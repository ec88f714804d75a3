/*
 * Copies views from the inflated hierarchy into the activity's bound fields and routes clicks on
 * three of them to onViewClicked; unbind undoes all of it. Each lookup fails with an exception if
 * the id is absent or the view has the wrong type. The three clickable views are also kept in
 * private fields, because unbind must remove their listeners after the activity's own fields are
 * cleared. unbind can succeed only once, since it nulls target and a second call then throws.
 */
package com.galrenex.system.training.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the unbind guard: it is non-null from construction until the first unbind.
   */
  private QuestionDetailActivity target;

  /**
   * Held here, apart from the target's field, so unbind can still reach the view to remove its
   * click listener.
   */
  private View viewNativeTitleBarText;

  private View viewNativeTitleBarBack;

  private View viewQuestionDetailAddAnswer;

  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click binding are looked up and cast in one call.
    target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
    // Clickable views are looked up and cast in separate steps, because the raw View is needed
    // both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText' and method 'onViewClicked'");
    target.mNativeTitleBarText = Utils.castView(view, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
    viewNativeTitleBarText = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This forwards title-text clicks, which onViewClicked ignores in its default branch.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
    target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
    viewNativeTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mQuestionDetailQuestionerTitle = Utils.findRequiredViewAsType(source, R.id.question_detail_questioner_title, "field 'mQuestionDetailQuestionerTitle'", TextView.class);
    target.mQuestionDetailQuestionerNumber = Utils.findRequiredViewAsType(source, R.id.question_detail_questioner_number, "field 'mQuestionDetailQuestionerNumber'", TextView.class);
    target.mQuestionDetailQuestionerTime = Utils.findRequiredViewAsType(source, R.id.question_detail_questioner_time, "field 'mQuestionDetailQuestionerTime'", TextView.class);
    target.mQuestionDetailQuestionerName = Utils.findRequiredViewAsType(source, R.id.question_detail_questioner_name, "field 'mQuestionDetailQuestionerName'", TextView.class);
    target.mQuestionDetailQuestionContent = Utils.findRequiredViewAsType(source, R.id.question_detail_question_content, "field 'mQuestionDetailQuestionContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_detail_add_answer, "field 'mQuestionDetailAddAnswer' and method 'onViewClicked'");
    target.mQuestionDetailAddAnswer = Utils.castView(view, R.id.question_detail_add_answer, "field 'mQuestionDetailAddAnswer'", TextView.class);
    viewQuestionDetailAddAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The answer list has no click binding, so a plain typed lookup is enough.
    target.mQuestionDetailAnswerList = Utils.findRequiredViewAsType(source, R.id.question_detail_answer_list, "field 'mQuestionDetailAnswerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // Calling unbind a second time fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so the guard holds even if a later step
    // throws.
    this.target = null;

    target.mNativeTitleBarGuider = null;
    target.mNativeTitleBarText = null;
    target.mNativeTitleBarBack = null;
    target.mTitleParent = null;
    target.mQuestionDetailQuestionerTitle = null;
    target.mQuestionDetailQuestionerNumber = null;
    target.mQuestionDetailQuestionerTime = null;
    target.mQuestionDetailQuestionerName = null;
    target.mQuestionDetailQuestionContent = null;
    target.mQuestionDetailAddAnswer = null;
    target.mQuestionDetailAnswerList = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    viewNativeTitleBarText.setOnClickListener(null);
    viewNativeTitleBarText = null;
    viewNativeTitleBarBack.setOnClickListener(null);
    viewNativeTitleBarBack = null;
    viewQuestionDetailAddAnswer.setOnClickListener(null);
    viewQuestionDetailAddAnswer = null;
  }
}

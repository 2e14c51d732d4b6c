/*
 * Declares the data-binding shape of an answer list row: the views found in the layout plus an
 * answerResults variable. inflate delegates to ViewDataBinding.inflateInternal, which inflates the
 * layout and returns the concrete binding for it. Setting answerResults goes through the abstract
 * setter, so that concrete class decides how the value reaches the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import social.tsu.android.R;
import social.tsu.android.data.local.models.AnswerResults;

public abstract class AnswerListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView answerText;

  @NonNull
  public final Group answerGroup;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final TextView votesText;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Protected so the concrete binding can store and read the bound answer results.
   */
  protected AnswerResults answerResults;

  protected AnswerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, AppCompatImageView avatarImage, TextView answerText,
      Group answerGroup, ProgressBar progressBar, TextView votesText,
      MaterialRadioButton radioButton) {
    // _localFieldCount tells the base class how many observable local fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.answerText = answerText;
    this.answerGroup = answerGroup;
    this.progressBar = progressBar;
    this.votesText = votesText;
    this.radioButton = radioButton;
  }

  public abstract void setAnswerResults(@Nullable AnswerResults answerResults);

  @NonNull
  public static AnswerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards the app-wide default binding component, so this behaves exactly like the deprecated
    // overload called with getDefaultComponent().
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnswerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal is generic, and Java infers this class as its result type. A layout whose
    // generated binding is some other class would fail at that implicit cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.answer_list_item, parent, attachToParent, component);
  }
}

/*
 * Declares the data-binding shape of a profile photo crop screen: the step text views, progress
 * bar and crop view found in the layout. It also declares a cropCallback variable whose setter the
 * concrete binding implements. inflate passes the layout id to ViewDataBinding.inflateInternal,
 * which inflates it and returns the concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yalantis.ucrop.view.UCropView;

import app.video.listener.VideoPlaybackListener;

import social.tsu.android.R;

public abstract class ProfilePhotoCropBinding extends ViewDataBinding {
  @NonNull
  public final TextView stepButtonView;

  @NonNull
  public final TextView stepCounterView;

  @NonNull
  public final TextView stepDescriptionView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView stepTextView;

  @NonNull
  public final TextView stepTitleView;

  @NonNull
  public final UCropView cropView;

  /**
   * Protected so the concrete binding can store the callback and read it when a view is clicked.
   */
  protected VideoPlaybackListener cropCallback;

  /**
   * Parameters arrive in constructor order, which differs from the field order. The concrete
   * binding passes them positionally, and five of them are TextViews, so a mismatch would compile
   * and swap views silently.
   */
  protected ProfilePhotoCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stepButtonView, TextView stepCounterView, ProgressBar progressBar,
      TextView stepTextView, TextView stepDescriptionView, TextView stepTitleView,
      UCropView cropView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepButtonView = stepButtonView;
    this.stepCounterView = stepCounterView;
    this.stepDescriptionView = stepDescriptionView;
    this.progressBar = progressBar;
    this.stepTextView = stepTextView;
    this.stepTitleView = stepTitleView;
    this.cropView = cropView;
  }

  public abstract void setCropCallback(@Nullable VideoPlaybackListener cropCallback);

  @NonNull
  public static ProfilePhotoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component, the same as calling the deprecated overload
    // with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfilePhotoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_photo_crop, parent, attachToParent, component);
  }
}

/*
 * Declares the four views of the dialog_general layout and the static entry points that inflate or
 * bind it through the data binding runtime. Every overload ends in inflateInternal or the
 * runtime's bind with the dialog_general layout id, and the runtime creates the concrete binding
 * for that layout. The non-deprecated forms pass the default binding component; the deprecated
 * ones accept a caller's component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import social.tsu.android.R;

/**
 * Abstract data binding base for dialog_general (written in the shape data binding generates; the
 * build does not run its processor): title, description, confirm and cancel buttons.
 */
public abstract class GeneralDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields a
   * subclass may register; the four views arrive already located by the subclass.
   */
  protected GeneralDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, TextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static GeneralDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeneralDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates dialog_general and returns the binding it built for it; the type
    // argument only fixes the return type.
    return ViewDataBinding.<GeneralDialogBaseBinding>inflateInternal(inflater, R.layout.dialog_general, root, attachToRoot, component);
  }

  @NonNull
  public static GeneralDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeneralDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GeneralDialogBaseBinding>inflateInternal(inflater, R.layout.dialog_general, null, false, component);
  }

  public static GeneralDialogBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeneralDialogBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited bind that takes the component first and an explicit layout id, so the
    // view is bound as dialog_general; the cast narrows the returned ViewDataBinding.
    return (GeneralDialogBaseBinding)bind(component, view, R.layout.dialog_general);
  }
}

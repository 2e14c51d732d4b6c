/*
 * Holds the two buttons of the account dialog footer as a data-binding base. The one-argument
 * inflate routes through the default binding component to the two-argument form, which builds the
 * footer layout on its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import social.tsu.android.R;

public abstract class AccountFooterBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final Button cancelButton;

  protected AccountFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  public static AccountFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountFooterBinding inflate(LayoutInflater inflater,
      Object component) {
    // The parent is null and attach is false, so the root has no parent LayoutParams and the
    // caller must add it to a view tree.
    return ViewDataBinding.<AccountFooterBinding>inflateInternal(inflater, R.layout.dialog_account_footer, null, false, component);
  }
}

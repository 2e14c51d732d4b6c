/*
 * Holds the view references and variable fields shared by the contact row binding; the subclass
 * does the view lookup, dirty tracking and rebinding. The constructor accepts a barrier but does
 * not keep it.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import app.ui.ContactRepository;
import app.ui.ContactsViewModel;

public abstract class ItemUserBindingBase extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToggleButton toggle;

  /**
   * Passed to the toggle's checked-change listener slot when the subclass rebinds with bit 0x01 or
   * 0x20 set.
   */
  protected CompoundButton.OnCheckedChangeListener mCheckedListener;

  protected ContactRepository.ContactItem mItem;

  protected String mText;

  /**
   * Receives selectContact with mItem when the toggle is clicked; when it is null, clicks do
   * nothing.
   */
  protected ContactsViewModel mListener;

  /**
   * Decides which of the toggle and the row's extra text view gets a true flag and whether the
   * toggle is checked.
   */
  protected boolean mVisible;

  protected ItemUserBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView label, CircleImageView avatar, TextView title,
      ToggleButton toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.label = label;
    this.title = title;
    this.toggle = toggle;
  }
}

/*
 * Declares typed references to the views of the invite-friends layout, plus static entry points
 * that inflate that layout. The constructor sets up the ViewDataBinding base and then copies into
 * final fields the views a subclass supplies from the inflated hierarchy. Both inflate methods end
 * in ViewDataBinding.inflateInternal with R.layout.invite_friends_fragment, which returns the
 * binding generated for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import social.tsu.android.R;

public abstract class InviteFriendsFragmentBinding extends ViewDataBinding {
  public final MaterialButton allowAccessToContactsButton;

  public final Group contactPermissionUiGroup;

  public final TextView copyLinkTextView;

  public final MaterialButton inviteContactButton;

  public final Group inviteContactUiGroup;

  public final TextView inviteMessage;

  public final TextView inviteUrlTextView;

  public final ProgressBar progressBar;

  public final MaterialButton qrCodeButton;

  /**
   * The parameter order is fixed by the subclass's super call, which casts each bindings slot to
   * the type at the same position; reordering the parameters breaks that mapping.
   */
  protected InviteFriendsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton allowAccessToContactsButton, Group contactPermissionUiGroup,
      TextView copyLinkTextView, TextView displayIsMoreFunMessage, Guideline guidelineEnd,
      Guideline guidelineStart, MaterialButton inviteContactButton, Group inviteContactUiGroup,
      ConstraintLayout inviteLinkContainer, TextView inviteMessage, TextView inviteUrlTextView,
      ProgressBar progressBar, MaterialButton qrCodeButton) {
    // _localFieldCount tells the base how many observable registration slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.allowAccessToContactsButton = allowAccessToContactsButton;
    this.contactPermissionUiGroup = contactPermissionUiGroup;
    this.copyLinkTextView = copyLinkTextView;
    this.inviteContactButton = inviteContactButton;
    this.inviteContactUiGroup = inviteContactUiGroup;
    this.inviteMessage = inviteMessage;
    this.inviteUrlTextView = inviteUrlTextView;
    this.progressBar = progressBar;
    this.qrCodeButton = qrCodeButton;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot follows LayoutInflater, so with true the
   * new views are added to root.
   */
  @NonNull
  public static InviteFriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component on to inflateInternal in place of the default one.
   */
  @Deprecated
  @NonNull
  public static InviteFriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteFriendsFragmentBinding>inflateInternal(inflater, R.layout.invite_friends_fragment, root, attachToRoot, component);
  }
}

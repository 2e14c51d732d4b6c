/*
 * Abstract data binding for the QR code screen. It exposes the screen container, toolbar container
 * and toolbar, wrapper, profile image, username text, QR image and save button. inflate goes
 * through the data binding runtime, which creates the concrete implementation and calls the
 * protected constructor with the views it mapped. No variable setter is declared, so the binding
 * carries only view references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import social.tsu.android.R;

/**
 * Abstract, so the runtime supplies the concrete class that fills these fields.
 */
public abstract class FragmentQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView qrCodeImageView;

  @NonNull
  public final ConstraintLayout qrCodeScreenContainer;

  @NonNull
  public final FrameLayout qrCodeToolbarContainer;

  @NonNull
  public final LinearLayout qrCodeWrapper;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CircleImageView userProfileImageView;

  @NonNull
  public final TextView username;

  /**
   * Parameter positions must match the order the implementation passes. backgroundHintTextView
   * takes a slot but gets no field.
   */
  protected FragmentQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backgroundHintTextView, AppCompatImageView qrCodeImageView,
      ConstraintLayout qrCodeScreenContainer, FrameLayout qrCodeToolbarContainer,
      LinearLayout qrCodeWrapper, Button saveButton, Toolbar toolbar,
      CircleImageView userProfileImageView, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrCodeImageView = qrCodeImageView;
    this.qrCodeScreenContainer = qrCodeScreenContainer;
    this.qrCodeToolbarContainer = qrCodeToolbarContainer;
    this.qrCodeWrapper = qrCodeWrapper;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.userProfileImageView = userProfileImageView;
    this.username = username;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through, so when attachToRoot is true the inflated view is
    // added to root during inflation and root must then be non-null.
    return (FragmentQrCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_qr_code, root, attachToRoot, component);
  }
}

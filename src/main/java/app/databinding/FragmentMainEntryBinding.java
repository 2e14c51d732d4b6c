/*
 * View binding for the main entry screen. It inflates the fragment_main_entry layout and resolves
 * each required child view by id into public final fields. inflate always inflates detached,
 * optionally adds the root to the parent, and then hands off to bind. bind looks the views up in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Instances are
 * built only through bind, so every field it fills is non-null once construction succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;
import social.tsu.android.ui.view.IconedLoginButton;

public final class FragmentMainEntryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final IconedLoginButton createAccountButton;

  @NonNull
  public final IconedLoginButton facebookLoginButton;

  @NonNull
  public final IconedLoginButton googleLoginButton;

  @NonNull
  public final IconedLoginButton twitterLoginButton;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The four spacer fields come from ids spacer0 to spacer3 in that order, so firstSpacer is
   * spacer0 and fourthSpacer is spacer3.
   */
  @NonNull
  public final View firstSpacer;

  @NonNull
  public final View fourthSpacer;

  @NonNull
  public final View secondSpacer;

  @NonNull
  public final View thirdSpacer;

  /**
   * Parameters arrive in bind's lookup order, and the assignments rename some of them: spacer0 to
   * spacer3 become firstSpacer to fourthSpacer, and tvLogIn becomes loginText.
   */
  private FragmentMainEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull IconedLoginButton createAccountButton,
      @NonNull IconedLoginButton facebookLoginButton,
      @NonNull IconedLoginButton googleLoginButton, @NonNull IconedLoginButton twitterLoginButton,
      @NonNull TextView supportText, @NonNull ImageView entryTsuLogo,
      @NonNull TextView entryTsuMessage, @NonNull TextView entryTsuWelcomeMessage,
      @NonNull ProgressBar progressBar, @NonNull View spacer0, @NonNull View spacer1,
      @NonNull View spacer2, @NonNull View spacer3, @NonNull TextView tvHaveAccount,
      @NonNull TextView tvLogIn) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.createAccountButton = createAccountButton;
    this.facebookLoginButton = facebookLoginButton;
    this.googleLoginButton = googleLoginButton;
    this.twitterLoginButton = twitterLoginButton;
    this.supportText = supportText;
    this.progressBar = progressBar;
    this.firstSpacer = spacer0;
    this.fourthSpacer = spacer3;
    this.secondSpacer = spacer1;
    this.thirdSpacer = spacer2;
    this.loginText = tvLogIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the layout params come from the parent but the
    // root is not yet added. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_main_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainEntryBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message
    int id;
    // Each lookup breaks out of this labelled block on its first miss. That skips the return and
    // falls through to the throw, with id still holding the id that failed.
    missingId: {
      id = R.id.back_icon;
      // findChildViewById searches only inside rootView, not the rest of the window.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btnCreateAccount;
      IconedLoginButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.btnLoginFacebook;
      IconedLoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.btnLoginGoogle;
      IconedLoginButton googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = R.id.btnLoginTwitter;
      IconedLoginButton twitterLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterLoginButton == null) {
        break missingId;
      }

      id = R.id.entrySupport;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // The logo and the two message views are required too; if any of them is absent from the
      // layout, bind throws.
      id = R.id.entry_tsu_logo;
      ImageView entryTsuLogo = ViewBindings.findChildViewById(rootView, id);
      if (entryTsuLogo == null) {
        break missingId;
      }

      id = R.id.entryTsuMessage;
      TextView entryTsuMessage = ViewBindings.findChildViewById(rootView, id);
      if (entryTsuMessage == null) {
        break missingId;
      }

      id = R.id.entryTsuWelcomeMessage;
      TextView entryTsuWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (entryTsuWelcomeMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spacer0;
      View spacer0 = ViewBindings.findChildViewById(rootView, id);
      if (spacer0 == null) {
        break missingId;
      }

      id = R.id.spacer1;
      View spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.spacer2;
      View spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.spacer3;
      View spacer3 = ViewBindings.findChildViewById(rootView, id);
      if (spacer3 == null) {
        break missingId;
      }

      id = R.id.tvHaveAccount;
      TextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
        break missingId;
      }

      id = R.id.tvLogIn;
      TextView tvLogIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLogIn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A different root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentMainEntryBinding((ConstraintLayout) rootView, backIcon,
          createAccountButton, facebookLoginButton, googleLoginButton, twitterLoginButton,
          supportText, entryTsuLogo, entryTsuMessage, entryTsuWelcomeMessage, progressBar, spacer0,
          spacer1, spacer2, spacer3, tvHaveAccount, tvLogIn);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a layout lacking btnLoginGoogle ends with id set to R.id.btnLoginGoogle and the
    // message names that id, even though the four views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Abstract data binding for the user profile layout. It exposes the app bar and toolbar parts, the
 * header with avatar, badge, name, username, bio and website, and the followers, following and
 * friends counters with their containers. It also exposes the action buttons, the posts list
 * inside a swipe-refresh container, and a ProfileActions variable. inflate goes through the data
 * binding runtime, which creates the concrete implementation and passes the mapped views to the
 * protected constructor. Some constructor arguments (a Barrier, a CoordinatorLayout and the
 * followers, following and posts labels) take positions in the list without becoming fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import userprofile.ProfileActions;

import social.tsu.android.R;
import social.tsu.android.ui.view.TextExtendableButton;

/**
 * Abstract, so the runtime-created subclass supplies setViewModel and the logic that pushes values
 * into these views.
 */
public abstract class UserProfileBinding extends ViewDataBinding {
  /**
   * Typed as the app's TextExtendableButton, so code that uses it can call that class's methods,
   * not just Button's.
   */
  @NonNull
  public final TextExtendableButton createContentBtn;

  @NonNull
  public final AppBarLayout profileAppBar;

  @NonNull
  public final AppCompatImageView profileAvatar;

  @NonNull
  public final LinearLayout profileBadge;

  @NonNull
  public final AppCompatImageView profileBadgeIcon;

  @NonNull
  public final AppCompatTextView profileBadgeTitle;

  @NonNull
  public final MaterialButton profileBankBtn;

  /**
   * A LinearLayout, not an image view, so code that shows or hides it should change the visibility
   * of the whole container.
   */
  @NonNull
  public final LinearLayout profileBlockedIcon;

  @NonNull
  public final MaterialButton profileDisplayCaseBtn;

  @NonNull
  public final MaterialButton profileEditBtn;

  @NonNull
  public final MaterialButton profileFollowBtn;

  /**
   * Each counter has a LinearLayout container and a TextView with the number, stored separately.
   * The same split is used for following and friends.
   */
  @NonNull
  public final LinearLayout profileFollowersContainer;

  @NonNull
  public final TextView profileFollowersCount;

  @NonNull
  public final LinearLayout profileFollowingContainer;

  @NonNull
  public final TextView profileFollowingCount;

  @NonNull
  public final MaterialButton profileFriendBtn;

  @NonNull
  public final LinearLayout profileFriendsContainer;

  @NonNull
  public final TextView profileFriendsCount;

  @NonNull
  public final TextView profileFullName;

  @NonNull
  public final ConstraintLayout profileHeader;

  /**
   * A MaterialButton, not a plain text view, so it can carry a click listener.
   */
  @NonNull
  public final MaterialButton profileListEmpty;

  @NonNull
  public final MaterialButton profileLiveBtn;

  @NonNull
  public final MaterialButton profileMessageBtn;

  @NonNull
  public final AppCompatImageButton profileOtherActions;

  @NonNull
  public final MaterialButton profileOtherDisplayCaseBtn;

  /**
   * ConstraintLayout Groups: setting the visibility of either one changes all the views it
   * references together.
   */
  @NonNull
  public final Group profileOtherMoreBtn;

  @NonNull
  public final Group profileOwnerLink;

  /**
   * The posts list sits in the same layout as profileSwipeRefresh, so list updates and the refresh
   * indicator are reached from one binding.
   */
  @NonNull
  public final RecyclerView profilePostsList;

  @NonNull
  public final TextView profileShortBio;

  @NonNull
  public final LinearLayout profileShowMoreContainer;

  @NonNull
  public final AppCompatImageView profileStatusIcon;

  @NonNull
  public final SwipeRefreshLayout profileSwipeRefresh;

  @NonNull
  public final View profileToolbarImage;

  @NonNull
  public final MaterialButton profileUnblockBtn;

  @NonNull
  public final TextView profileUsername;

  @NonNull
  public final TextView profileWebsite;

  /**
   * A TextView rather than an image, so whatever marks the website is set as text or a compound
   * drawable.
   */
  @NonNull
  public final TextView profileWebsiteIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarStatusIcon;

  @NonNull
  public final TextView toolbarUsername;

  /**
   * Protected so the concrete setViewModel can store it. It stays null until that setter assigns
   * it.
   */
  protected ProfileActions viewModel;

  /**
   * Parameter positions must match the implementation's call exactly. Barrier, coordinatorLayout
   * and the three label TextViews fill slots but are not kept. _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextExtendableButton createContentBtn, AppBarLayout profileAppBar,
      AppCompatImageView profileAvatar, LinearLayout profileBadge, AppCompatImageView profileBadgeIcon,
      AppCompatTextView profileBadgeTitle, MaterialButton profileBankBtn, LinearLayout profileBlockedIcon,
      Barrier barrier, CoordinatorLayout coordinatorLayout, MaterialButton profileDisplayCaseBtn,
      MaterialButton profileEditBtn, MaterialButton profileFollowBtn, LinearLayout profileFollowersContainer,
      TextView followersLabel, TextView profileFollowersCount, LinearLayout profileFollowingContainer,
      TextView followingLabel, TextView profileFollowingCount, MaterialButton profileFriendBtn,
      LinearLayout profileFriendsContainer, TextView postsLabel, TextView profileFriendsCount,
      TextView profileFullName, ConstraintLayout profileHeader, MaterialButton profileListEmpty, MaterialButton profileLiveBtn,
      MaterialButton profileMessageBtn, AppCompatImageButton profileOtherActions,
      MaterialButton profileOtherDisplayCaseBtn, Group profileOtherMoreBtn, Group profileOwnerLink,
      RecyclerView profilePostsList, TextView profileShortBio, LinearLayout profileShowMoreContainer,
      AppCompatImageView profileStatusIcon, SwipeRefreshLayout profileSwipeRefresh, View profileToolbarImage,
      MaterialButton profileUnblockBtn, TextView profileUsername, TextView profileWebsite, TextView profileWebsiteIcon,
      Toolbar toolbar, AppCompatImageView toolbarStatusIcon, TextView toolbarUsername) {
    // The base class receives the root and the field count first, before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.createContentBtn = createContentBtn;
    this.profileAppBar = profileAppBar;
    this.profileAvatar = profileAvatar;
    this.profileBadge = profileBadge;
    this.profileBadgeIcon = profileBadgeIcon;
    this.profileBadgeTitle = profileBadgeTitle;
    this.profileBankBtn = profileBankBtn;
    this.profileBlockedIcon = profileBlockedIcon;
    this.profileDisplayCaseBtn = profileDisplayCaseBtn;
    this.profileEditBtn = profileEditBtn;
    this.profileFollowBtn = profileFollowBtn;
    this.profileFollowersContainer = profileFollowersContainer;
    this.profileFollowersCount = profileFollowersCount;
    this.profileFollowingContainer = profileFollowingContainer;
    this.profileFollowingCount = profileFollowingCount;
    this.profileFriendBtn = profileFriendBtn;
    this.profileFriendsContainer = profileFriendsContainer;
    this.profileFriendsCount = profileFriendsCount;
    this.profileFullName = profileFullName;
    this.profileHeader = profileHeader;
    this.profileListEmpty = profileListEmpty;
    this.profileLiveBtn = profileLiveBtn;
    this.profileMessageBtn = profileMessageBtn;
    this.profileOtherActions = profileOtherActions;
    this.profileOtherDisplayCaseBtn = profileOtherDisplayCaseBtn;
    this.profileOtherMoreBtn = profileOtherMoreBtn;
    this.profileOwnerLink = profileOwnerLink;
    this.profilePostsList = profilePostsList;
    this.profileShortBio = profileShortBio;
    this.profileShowMoreContainer = profileShowMoreContainer;
    this.profileStatusIcon = profileStatusIcon;
    this.profileSwipeRefresh = profileSwipeRefresh;
    this.profileToolbarImage = profileToolbarImage;
    this.profileUnblockBtn = profileUnblockBtn;
    this.profileUsername = profileUsername;
    this.profileWebsite = profileWebsite;
    this.profileWebsiteIcon = profileWebsiteIcon;
    this.toolbar = toolbar;
    this.toolbarStatusIcon = toolbarStatusIcon;
    this.toolbarUsername = toolbarUsername;
  }

  /**
   * Accepts null. The implementation decides how the model's actions are attached to the buttons
   * and lists.
   */
  public abstract void setViewModel(@Nullable ProfileActions viewModel);

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root during inflation, so root must then be
    // non-null. The cast holds because the runtime returns the binding registered for
    // R.layout.user_profile.
    return (UserProfileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_profile, root, attachToRoot, component);
  }
}

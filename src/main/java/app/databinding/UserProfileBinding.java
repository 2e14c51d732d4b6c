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
 * Base data binding for the user_profile layout. It exposes its views as final fields and holds a
 * ProfileActions viewModel; inflateInternal creates the concrete subclass.
 */
public abstract class UserProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextExtendableButton followButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final AppCompatImageView verifiedBadge;

  @NonNull
  public final AppCompatTextView usernameText;

  @NonNull
  public final MaterialButton editProfileButton;

  @NonNull
  public final LinearLayout bioContainer;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final MaterialButton messageButton;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final TextView followersCountText;

  @NonNull
  public final LinearLayout followingContainer;

  @NonNull
  public final TextView followingCountText;

  @NonNull
  public final MaterialButton tipButton;

  @NonNull
  public final LinearLayout postsContainer;

  @NonNull
  public final TextView postsCountText;

  @NonNull
  public final TextView supportersCountText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton subscribeButton;

  @NonNull
  public final MaterialButton unsubscribeButton;

  @NonNull
  public final AppCompatImageButton backButtonIcon;

  @NonNull
  public final MaterialButton reportButton;

  @NonNull
  public final Group profileGroup;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RecyclerView postsRecyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final AppCompatImageView settingsIcon;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final TextView statusText;

  /**
   * Written through setViewModel, and stays null until a model is given.
   */
  protected ProfileActions viewModel;

  /**
   * Views arrive positionally, so a subclass must pass them in exactly this order. The list also
   * includes the barrier, coordinator layout and the followers, following and posts labels, which
   * have no fields here; dropping one shifts every later argument.
   */
  protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextExtendableButton followButton, AppBarLayout appBarLayout,
      AppCompatImageView coverImage, LinearLayout nameContainer, AppCompatImageView verifiedBadge,
      AppCompatTextView usernameText, MaterialButton editProfileButton, LinearLayout bioContainer,
      Barrier barrier, CoordinatorLayout coordinatorLayout, MaterialButton shareButton,
      MaterialButton messageButton, MaterialButton moreButton, LinearLayout statsContainer,
      TextView followersLabel, TextView followersCountText, LinearLayout followingContainer,
      TextView followingLabel, TextView followingCountText, MaterialButton tipButton,
      LinearLayout postsContainer, TextView postsLabel, TextView postsCountText,
      TextView supportersCountText, ConstraintLayout contentLayout, MaterialButton subscribeButton,
      MaterialButton unsubscribeButton, AppCompatImageButton backButtonIcon,
      MaterialButton reportButton, Group profileGroup, Group emptyGroup,
      RecyclerView postsRecyclerView, TextView emptyText, LinearLayout tabsContainer,
      AppCompatImageView settingsIcon, SwipeRefreshLayout swipeRefresh, View divider,
      MaterialButton retryButton, TextView titleText, TextView subtitleText, TextView locationText,
      Toolbar toolbar, AppCompatImageView shareIcon, TextView statusText) {
    // The base constructor runs first, as Java requires. Each final view field is then assigned
    // exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.followButton = followButton;
    this.appBarLayout = appBarLayout;
    this.coverImage = coverImage;
    this.nameContainer = nameContainer;
    this.verifiedBadge = verifiedBadge;
    this.usernameText = usernameText;
    this.editProfileButton = editProfileButton;
    this.bioContainer = bioContainer;
    this.shareButton = shareButton;
    this.messageButton = messageButton;
    this.moreButton = moreButton;
    this.statsContainer = statsContainer;
    this.followersCountText = followersCountText;
    this.followingContainer = followingContainer;
    this.followingCountText = followingCountText;
    this.tipButton = tipButton;
    this.postsContainer = postsContainer;
    this.postsCountText = postsCountText;
    this.supportersCountText = supportersCountText;
    this.contentLayout = contentLayout;
    this.subscribeButton = subscribeButton;
    this.unsubscribeButton = unsubscribeButton;
    this.backButtonIcon = backButtonIcon;
    this.reportButton = reportButton;
    this.profileGroup = profileGroup;
    this.emptyGroup = emptyGroup;
    this.postsRecyclerView = postsRecyclerView;
    this.emptyText = emptyText;
    this.tabsContainer = tabsContainer;
    this.settingsIcon = settingsIcon;
    this.swipeRefresh = swipeRefresh;
    this.divider = divider;
    this.retryButton = retryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.locationText = locationText;
    this.toolbar = toolbar;
    this.shareIcon = shareIcon;
    this.statusText = statusText;
  }

  /**
   * Accepts null per its annotation. It is implemented by the generated subclass that
   * inflateInternal returns.
   */
  public abstract void setViewModel(@Nullable ProfileActions viewModel);

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, the same as calling the deprecated overload with
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root. With a null
    // root nothing is attached, and the root's layout params from the layout file are not applied.
    return (UserProfileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_profile, root, attachToRoot, component);
  }
}

/*
 * Wraps the learning center document screen, whose ScrollView root holds a back button, a banner
 * area (video player, image and placeholder) and title, description and body texts. It also holds
 * an author avatar and name with a loading bar, a separator, a video container and two further
 * progress bars. inflate builds the tree, and bind resolves seventeen ids in a fixed order and
 * throws at the first one it cannot find. The root is not searched for but used directly, and it
 * becomes both getRoot and the main container passed to the constructor. The binding keeps no
 * field for the barrier or the main container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import social.tsu.android.R;

public final class LearningCenterDocumentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Holds the player view found under the documentBanner id; the still image and the placeholder
   * have separate fields.
   */
  @NonNull
  public final PlayerView documentBanner;

  @NonNull
  public final AppCompatImageView documentBannerImage;

  @NonNull
  public final AppCompatImageView documentBannerPlaceholder;

  @NonNull
  public final TextView documentBody;

  @NonNull
  public final TextView documentDescription;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final CardView documentTitleBackground;

  @NonNull
  public final ConstraintLayout documentTopContainer;

  /**
   * Three progress bars are kept apart: this one, the one beside the author, and the one for
   * video.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CircleImageView userProfileImage;

  @NonNull
  public final ProgressBar userProfileLoadingBar;

  @NonNull
  public final TextView userProfileName;

  @NonNull
  public final ProgressBar videoProgressBar;

  /**
   * Typed as a plain View because its lookup does no cast, so any view type in the layout is
   * accepted.
   */
  @NonNull
  public final View documentSeparator;

  @NonNull
  public final ConstraintLayout videoContainer;

  /**
   * barrier and mainContainer are accepted but not stored, and mainContainer is always the same
   * ScrollView as rootView.
   */
  private LearningCenterDocumentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton backButton, @NonNull Barrier barrier,
      @NonNull PlayerView documentPlayer, @NonNull AppCompatImageView documentBannerImage,
      @NonNull AppCompatImageView documentBannerPlaceholder, @NonNull TextView documentBody,
      @NonNull TextView documentDescription, @NonNull TextView documentTitle,
      @NonNull CardView documentTitleBackground, @NonNull ConstraintLayout documentTopContainer,
      @NonNull ScrollView mainContainer, @NonNull ProgressBar progressBar,
      @NonNull CircleImageView userProfileImage, @NonNull ProgressBar userProfileLoadingBar,
      @NonNull TextView userProfileName, @NonNull ProgressBar videoProgressBar,
      @NonNull View documentSeparator, @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    // The field and parameter names differ, so a rename of either must keep this assignment in
    // step.
    this.documentBanner = documentPlayer;
    this.documentBannerImage = documentBannerImage;
    this.documentBannerPlaceholder = documentBannerPlaceholder;
    this.documentBody = documentBody;
    this.documentDescription = documentDescription;
    this.documentTitle = documentTitle;
    this.documentTitleBackground = documentTitleBackground;
    this.documentTopContainer = documentTopContainer;
    this.progressBar = progressBar;
    this.userProfileImage = userProfileImage;
    this.userProfileLoadingBar = userProfileLoadingBar;
    this.userProfileName = userProfileName;
    this.videoProgressBar = videoProgressBar;
    this.documentSeparator = documentSeparator;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LearningCenterDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearningCenterDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; when attachToParent is true it must be non-null,
    // because the root is added to it below.
    View root = inflater.inflate(R.layout.learning_center_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningCenterDocumentBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break reports the exact id that failed.
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageButton backButton = (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      // Must be present for bind to succeed, although no field keeps it.
      Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.documentBanner;
      // The view under this id must be the player view type, or the cast throws
      // ClassCastException.
      PlayerView documentPlayer = (PlayerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentPlayer == null) {
        break missingId;
      }

      id = R.id.documentBannerImage;
      AppCompatImageView documentBannerImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentBannerImage == null) {
        break missingId;
      }

      id = R.id.documentBannerPlaceholder;
      AppCompatImageView documentBannerPlaceholder = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentBannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.document_body_text;
      TextView documentBody = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentBody == null) {
        break missingId;
      }

      id = R.id.document_description_text;
      TextView documentDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentDescription == null) {
        break missingId;
      }

      id = R.id.documentTitle;
      TextView documentTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }

      id = R.id.document_title_background;
      CardView documentTitleBackground = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentTitleBackground == null) {
        break missingId;
      }

      id = R.id.document_top_container;
      ConstraintLayout documentTopContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentTopContainer == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so the root is cast directly. This does not
      // change id, so a later failed lookup still reports its own id.
      ScrollView mainContainer = (ScrollView) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_profile_image;
      CircleImageView userProfileImage = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      id = R.id.userProfileLoadingBar;
      ProgressBar userProfileLoadingBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userProfileLoadingBar == null) {
        break missingId;
      }

      id = R.id.user_profile_name;
      TextView userProfileName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userProfileName == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      ProgressBar videoProgressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      id = R.id.document_separator;
      View documentSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (documentSeparator == null) {
        break missingId;
      }

      id = R.id.video_container;
      ConstraintLayout videoContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // mainContainer goes in twice, as the root and as the main container, and both are the same
      // ScrollView.
      return new LearningCenterDocumentBinding(mainContainer, backButton, barrier,
          documentPlayer, documentBannerImage, documentBannerPlaceholder, documentBody,
          documentDescription, documentTitle, documentTitleBackground, documentTopContainer,
          mainContainer, progressBar, userProfileImage, userProfileLoadingBar, userProfileName,
          videoProgressBar, documentSeparator, videoContainer);
    }
    // For example, if video_container alone is missing, all sixteen earlier lookups succeed and
    // the message names package:id/video_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Declares the view fields of the livestream screen layout as a data-binding base. A subclass
 * passes views it has already resolved through the protected constructor. That constructor hands
 * the binding component, root and local field count to ViewDataBinding before storing each view.
 * The static inflate pair builds the layout from a LayoutInflater, and the one-argument form uses
 * the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.calvofen.sdk.views.VideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import social.tsu.android.ui.live_stream.MessageInputView;
import social.tsu.android.ui.util.FadingEdgeLayout;

public abstract class UserLivestreamBinding extends ViewDataBinding {
  public final CircleImageView avatarImage;

  public final CircleImageView secondaryAvatar;

  public final ImageView leftIcon;

  public final FadingEdgeLayout chatFadingEdge;

  public final ImageView closeIcon;

  public final ImageView footerDivider;

  public final FrameLayout emojiFlightContainer;

  public final TextView hint;

  public final TextView timeLeftText;

  public final MessageInputView messageInput;

  public final RecyclerView recyclerView;

  public final ProgressBar progressBar;

  public final MaterialButton actionButton;

  public final MaterialButton secondaryButton;

  public final TextView nameText;

  /**
   * Typed as a plain View, like timeLeftView and finalWarningView, so these three are told apart
   * only by their argument position.
   */
  public final View timeLeftTrack;

  public final View timeLeftView;

  public final AppCompatTextView badgeText;

  public final ImageView topDivider;

  public final VideoView videoView;

  public final TextView viewerCount;

  public final View finalWarningView;

  /**
   * Of the twenty-three views passed, all except footerBarrier are stored. The parameters are
   * positional, and several share a type (four ImageViews, three plain Views, two
   * MaterialButtons), so swapping two arguments compiles but binds the wrong view.
   */
  protected UserLivestreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, CircleImageView secondaryAvatar, Barrier footerBarrier,
      ImageView leftIcon, FadingEdgeLayout chatFadingEdge, ImageView closeIcon, ImageView footerDivider,
      FrameLayout emojiFlightContainer, TextView hint, TextView timeLeftText,
      MessageInputView messageInput, RecyclerView recyclerView, ProgressBar progressBar,
      MaterialButton actionButton, MaterialButton secondaryButton, TextView nameText,
      View timeLeftTrack, View timeLeftView, AppCompatTextView badgeText, ImageView topDivider,
      VideoView videoView, TextView viewerCount, View finalWarningView) {
    // Must run before any field assignment, as Java requires, and passes along the count of local
    // fields that the subclass observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.secondaryAvatar = secondaryAvatar;
    this.leftIcon = leftIcon;
    this.chatFadingEdge = chatFadingEdge;
    this.closeIcon = closeIcon;
    this.footerDivider = footerDivider;
    this.emojiFlightContainer = emojiFlightContainer;
    this.hint = hint;
    this.timeLeftText = timeLeftText;
    this.messageInput = messageInput;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.nameText = nameText;
    this.timeLeftTrack = timeLeftTrack;
    this.timeLeftView = timeLeftView;
    this.badgeText = badgeText;
    this.topDivider = topDivider;
    this.videoView = videoView;
    this.viewerCount = viewerCount;
    this.finalWarningView = finalWarningView;
  }

  /**
   * Uses whatever component DataBindingUtil holds as the default, which may be null if none was
   * set.
   */
  public static UserLivestreamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLivestreamBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attach false, so the root gets no parent LayoutParams and
    // the caller attaches it. The result comes back typed as this class through the generic
    // argument.
    return ViewDataBinding.<UserLivestreamBinding>inflateInternal(inflater, social.tsu.android.R.layout.fragment_user_livestream, null, false, component);
  }
}

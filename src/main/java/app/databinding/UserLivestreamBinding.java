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

/**
 * Abstract data binding base for fragment_user_livestream. A generated subclass supplies the
 * views, and these fields fix which ones callers may use.
 */
public abstract class UserLivestreamBinding extends ViewDataBinding {
  public final CircleImageView avatarImage;

  public final CircleImageView secondaryAvatar;

  public final ImageView leftIcon;

  public final FadingEdgeLayout fadingEdges;

  public final ImageView icon;

  public final ImageView overlayIcon;

  public final FrameLayout frameContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  public final MessageInputView messageInput;

  public final RecyclerView recyclerView;

  public final ProgressBar progressBar;

  public final MaterialButton actionButton;

  public final MaterialButton secondaryButton;

  public final TextView statusText;

  public final View topDivider;

  public final View bottomDivider;

  public final AppCompatTextView badgeText;

  public final ImageView closeIcon;

  public final VideoView videoView;

  public final TextView countText;

  public final View footerDivider;

  /**
   * View arguments arrive in the order the subclass passes them. Swapping two of the same type,
   * such as the ImageViews, silently binds the wrong view.
   */
  protected UserLivestreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, CircleImageView secondaryAvatar, Barrier footerBarrier,
      ImageView leftIcon, FadingEdgeLayout fadingEdges, ImageView icon, ImageView overlayIcon,
      FrameLayout frameContainer, TextView titleText, TextView subtitleText,
      MessageInputView messageInput, RecyclerView recyclerView, ProgressBar progressBar,
      MaterialButton actionButton, MaterialButton secondaryButton, TextView statusText,
      View topDivider, View bottomDivider, AppCompatTextView badgeText, ImageView closeIcon,
      VideoView videoView, TextView countText, View footerDivider) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track and must match
    // the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.secondaryAvatar = secondaryAvatar;
    this.leftIcon = leftIcon;
    this.fadingEdges = fadingEdges;
    this.icon = icon;
    this.overlayIcon = overlayIcon;
    this.frameContainer = frameContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageInput = messageInput;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.statusText = statusText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.badgeText = badgeText;
    this.closeIcon = closeIcon;
    this.videoView = videoView;
    this.countText = countText;
    this.footerDivider = footerDivider;
  }

  public static UserLivestreamBinding inflate(LayoutInflater inflater) {
    // Uses the process-wide default component, which may be null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToParent false. The root gets no parent LayoutParams and is
   * not attached, so the caller must add it to a container.
   */
  @Deprecated
  public static UserLivestreamBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<UserLivestreamBinding>inflateInternal(inflater, social.tsu.android.R.layout.fragment_user_livestream, null, false, component);
  }
}

/*
 * Gives typed access to the views of a message list item built on a ConstraintLayout: two
 * AvatarViews, an image, footnote and gap views, guidelines, a LinearLayout container, title and
 * subtitle texts, spacers, a reactions view and a reply view. inflate creates the layout and
 * passes it to bind, which can also be used on an existing view. bind looks up the fourteen
 * children in a fixed order and builds the holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id. The a() accessor returns the same root as
 * getRoot().
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.getstream.chat.android.ui.avatar.AvatarView;
import io.getstream.chat.android.ui.message.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.message.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.message.list.adapter.view.internal.MessageReplyView;
import io.getstream.chat.android.ui.message.list.reactions.view.internal.ViewReactionsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class MessageItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AvatarView avatarView;

  @NonNull public final AvatarView replyAvatarView;

  @NonNull public final ImageView imageView;

  @NonNull public final FootnoteView footnoteView;

  @NonNull public final GapView gapView;

  @NonNull public final Guideline startGuideline;

  @NonNull public final Guideline endGuideline;

  @NonNull public final LinearLayout layoutContainer;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final Space leadingSpacer;

  @NonNull public final ViewReactionsView reactionsView;

  @NonNull public final MessageReplyView replyView;

  @NonNull public final Space trailingSpacer;

  private MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarView,
      @NonNull AvatarView replyAvatarView, @NonNull ImageView imageView,
      @NonNull FootnoteView footnoteView, @NonNull GapView gapView,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull LinearLayout layoutContainer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Space leadingSpacer,
      @NonNull ViewReactionsView reactionsView, @NonNull MessageReplyView replyView,
      @NonNull Space trailingSpacer) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.replyAvatarView = replyAvatarView;
    this.imageView = imageView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.layoutContainer = layoutContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leadingSpacer = leadingSpacer;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.trailingSpacer = trailingSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives correct layout params; attachToParent
    // then controls the add.
    View root = inflater.inflate(R.layout.chat_item_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labeled block on the first null lookup, and id at that point is the one
    // that failed. If leading_spacer is the only absent view, ten lookups succeed and the error
    // names leading_spacer.
    missingId: {
      id = R.id.avatar_view;
      // findChildViewById searches below the root, so the root itself never matches; a found view
      // of another type throws ClassCastException.
      AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.reply_avatar_view;
      // The two AvatarViews come from distinct ids, avatar_view and reply_avatar_view;
      // UserItemBinding2 also binds its avatar through reply_avatar_view.
      AvatarView replyAvatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (replyAvatarView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.footnote_view;
      FootnoteView footnoteView = (FootnoteView) ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = R.id.gap_view;
      GapView gapView = (GapView) ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      // Guidelines are required like any other child, even though they only position other views.
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.layout_container;
      // layout_container is cast to LinearLayout here, while MessageOptionsBinding casts the same
      // id to FrameLayout; this works because each lookup runs in its own layout tree.
      LinearLayout layoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.leading_spacer;
      // Both spacers are android.widget.Space and must be present for bind to succeed.
      Space leadingSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (leadingSpacer == null) {
        break missingId;
      }

      id = R.id.reactions_view;
      // ViewReactionsView and MessageReplyView come from the Stream chat UI library, so the layout
      // must declare those exact types under these ids.
      ViewReactionsView reactionsView = (ViewReactionsView) ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.reply_view;
      MessageReplyView replyView = (MessageReplyView) ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = R.id.trailing_spacer;
      Space trailingSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (trailingSpacer == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null; the unchecked root cast still
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new MessageItemBinding((ConstraintLayout) rootView, avatarView, replyAvatarView,
          imageView, footnoteView, gapView, startGuideline, endGuideline, layoutContainer,
          titleText, subtitleText, leadingSpacer, reactionsView, replyView, trailingSpacer);
    }
    // The failing id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every named view of a media message item inside a ConstraintLayout
 * root: header and body texts, a card, footnote and gap views, guidelines, dividers and a
 * MediaAttachmentView. inflate inflates the layout and passes it to bind; bind can also be called
 * on a view inflated elsewhere. bind resolves the fifteen children in the declared order and
 * builds the holder only after all are found, so every public field is non-null. The first absent
 * id stops the search and is reported in a NullPointerException.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import io.getstream.chat.android.ui.message.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.message.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.message.list.adapter.view.internal.MediaAttachmentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class MediaMessageBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot() or a(), which return the same ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView titleText;

  @NonNull public final MaterialCardView cardView;

  @NonNull public final FootnoteView footnoteView;

  @NonNull public final GapView gapView;

  @NonNull public final ImageView imageView;

  @NonNull public final TextView bodyText;

  @NonNull public final TextView timestampText;

  @NonNull public final View topDivider;

  @NonNull public final Guideline startGuideline;

  @NonNull public final Guideline endGuideline;

  @NonNull public final MediaAttachmentView attachmentView;

  @NonNull public final TextView authorText;

  @NonNull public final TextView statusText;

  @NonNull public final View headerDivider;

  @NonNull public final View footerDivider;

  private MediaMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull MaterialCardView cardView, @NonNull FootnoteView footnoteView,
      @NonNull GapView gapView, @NonNull ImageView imageView, @NonNull TextView bodyText,
      @NonNull TextView timestampText, @NonNull View topDivider, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull MediaAttachmentView attachmentView,
      @NonNull TextView authorText, @NonNull TextView statusText, @NonNull View headerDivider,
      @NonNull View footerDivider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cardView = cardView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.imageView = imageView;
    this.bodyText = bodyText;
    this.timestampText = timestampText;
    this.topDivider = topDivider;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.attachmentView = attachmentView;
    this.authorText = authorText;
    this.statusText = statusText;
    this.headerDivider = headerDivider;
    this.footerDivider = footerDivider;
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
  public static MediaMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params; whether the item joins
    // the parent is decided by attachToParent below.
    View root = inflater.inflate(R.layout.chat_item_media_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break leaves this block it names the lookup
    // that failed. For example, with gap_view and footer_divider both absent, the fourth lookup
    // breaks first and the message names gap_view; footer_divider is never searched.
    missingId: {
      id = R.id.title_text;
      // findChildViewById looks through the root's children and their descendants, never the root
      // itself, and returns the first match.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.footnote_view;
      // FootnoteView, GapView and MediaAttachmentView are Stream chat UI views; a different view
      // type under the same id throws ClassCastException, not the missing-view error.
      FootnoteView footnoteView = (FootnoteView) ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = R.id.gap_view;
      GapView gapView = (GapView) ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      TextView timestampText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      // Dividers are bound as plain View, so no cast applies and only their presence is checked.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      // Guidelines are views too, so they are looked up and must exist like any other child.
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.attachment_view;
      MediaAttachmentView attachmentView = (MediaAttachmentView) ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.author_text;
      TextView authorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // All fifteen lookups succeeded by this point; the root is cast to ConstraintLayout without
      // a check and would throw ClassCastException for any other root type.
      return new MediaMessageBinding((ConstraintLayout) rootView, titleText, cardView, footnoteView,
          gapView, imageView, bodyText, timestampText, topDivider, startGuideline, endGuideline,
          attachmentView, authorText, statusText, headerDivider, footerDivider);
    }
    // getResourceName converts the stored id into its full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fullscreen user feed layout, which has a back icon, a title, a posts list and an
 * add-comment text under a ConstraintLayout root. inflate builds the tree, and bind checks the
 * four ids in order and throws on the first one absent. The posts list must exist for bind to
 * succeed, but the binding keeps no field for it; the exposed fields are the icon, the title and
 * the add-comment text.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import social.tsu.android.R;

public final class FullscreenUserFeedBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView feedBackIcon;

  @NonNull
  public final TextView feedTitle;

  @NonNull
  public final TextView userFeedAddComment;

  private FullscreenUserFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView feedBackIcon, @NonNull TextView feedTitle,
      @NonNull RecyclerView postsRecyclerView, @NonNull TextView userFeedAddComment) {
    this.rootView = rootView;
    this.feedBackIcon = feedBackIcon;
    this.feedTitle = feedTitle;
    this.userFeedAddComment = userFeedAddComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenUserFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null,
    // because addView below is called on it.
    View root = inflater.inflate(R.layout.fullscreen_user_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenUserFeedBinding bind(@NonNull View rootView) {
    // id keeps the id currently being looked up, so the exception after the labeled block names
    // the first missing view.
    int id;
    missingId: {
      id = R.id.feed_back_icon;
      AppCompatImageView feedBackIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feedBackIcon == null) {
        break missingId;
      }

      id = R.id.feed_title;
      TextView feedTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feedTitle == null) {
        break missingId;
      }

      id = R.id.posts_recycler_view;
      // Required for bind to succeed, even though the constructor discards it.
      RecyclerView postsRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postsRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_feed_add_comment;
      TextView userFeedAddComment = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userFeedAddComment == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FullscreenUserFeedBinding((ConstraintLayout) rootView, feedBackIcon, feedTitle,
          postsRecyclerView, userFeedAddComment);
    }
    // Reached only by a break; for example, a missing feed_title gives a message that ends with
    // the package:id/feed_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

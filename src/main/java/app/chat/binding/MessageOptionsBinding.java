/*
 * Binds a message options panel held in a ScrollView: a LinearLayout of content, an
 * EditReactionsView, a FrameLayout for reactions, a MessageOptionsView and a UserReactionsView.
 * inflate creates the layout and calls bind. bind resolves the five children in turn and throws on
 * the first missing one. a() returns the same ScrollView as getRoot().
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import io.getstream.chat.android.ui.message.list.options.message.internal.MessageOptionsView;
import io.getstream.chat.android.ui.message.list.reactions.edit.internal.EditReactionsView;
import io.getstream.chat.android.ui.message.list.reactions.user.internal.UserReactionsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class MessageOptionsBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final EditReactionsView editReactionsView;

  @NonNull public final FrameLayout reactionsContainer;

  @NonNull public final MessageOptionsView optionsView;

  @NonNull public final UserReactionsView userReactionsView;

  private MessageOptionsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull EditReactionsView editReactionsView,
      @NonNull FrameLayout reactionsContainer, @NonNull MessageOptionsView optionsView,
      @NonNull UserReactionsView userReactionsView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editReactionsView = editReactionsView;
    this.reactionsContainer = reactionsContainer;
    this.optionsView = optionsView;
    this.userReactionsView = userReactionsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public ScrollView a() {
    return rootView;
  }

  @NonNull
  public static MessageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here; adding the panel is left to attachToParent.
    View root = inflater.inflate(R.layout.chat_item_message_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id pointing at the failed lookup, so the first missing child in the order
    // below is the one reported.
    missingId: {
      id = R.id.content_layout;
      // findChildViewById scans the ScrollView's children and their descendants, not the
      // ScrollView itself.
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_reactions_view;
      EditReactionsView editReactionsView = (EditReactionsView) ViewBindings.findChildViewById(rootView, id);
      if (editReactionsView == null) {
        break missingId;
      }

      id = R.id.layout_container;
      // This field is filled from the layout_container id, cast to FrameLayout; MessageItemBinding
      // reads the same id as a LinearLayout in its own layout.
      FrameLayout reactionsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (reactionsContainer == null) {
        break missingId;
      }

      id = R.id.options_view;
      // The options and reaction views are Stream chat UI types; another view type under these ids
      // fails the cast with ClassCastException.
      MessageOptionsView optionsView = (MessageOptionsView) ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.user_reactions_view;
      UserReactionsView userReactionsView = (UserReactionsView) ViewBindings.findChildViewById(rootView, id);
      if (userReactionsView == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast even after all children were found.
      return new MessageOptionsBinding((ScrollView) rootView, contentLayout, editReactionsView,
          reactionsContainer, optionsView, userReactionsView);
    }
    // Only a break reaches this point; the id is named in its package-qualified form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

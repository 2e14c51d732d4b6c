/*
 * Binds a FrameLayout container that includes two sub-layouts, each wrapped in its own binding: an
 * ImageOverlayBinding for the content and a UserItemBinding2 for the user details. bind finds each
 * included root by id and passes it to that binding's bind. The nested holders are therefore built
 * in order before the container holder.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class MessageContainerBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageOverlayBinding contentBinding;

  @NonNull public final UserItemBinding2 userBinding;

  private MessageContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageOverlayBinding contentBinding, @NonNull UserItemBinding2 userBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.userBinding = userBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent decides whether the container is
    // added.
    View root = inflater.inflate(R.layout.chat_item_message_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included layout's root carries the content_binding id, so it is found as a child and
      // then bound on its own.
      id = R.id.content_binding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out and skips the missing-id
      // message below.
      ImageOverlayBinding binding_contentBinding = ImageOverlayBinding.bind(contentBinding);

      id = R.id.user_binding;
      View userBinding = ViewBindings.findChildViewById(rootView, id);
      if (userBinding == null) {
        break missingId;
      }
      // UserItemBinding2.bind checks its own children, so a view missing inside the included user
      // layout is reported from there, under that inner id.
      UserItemBinding2 binding_userBinding = UserItemBinding2.bind(userBinding);

      return new MessageContainerBinding((FrameLayout) rootView, binding_contentBinding,
          binding_userBinding);
    }
    // Only the absence of one of the two included roots brings control here; it is reported by
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

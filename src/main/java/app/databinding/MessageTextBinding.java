package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import social.tsu.android.R;

/**
 * Binds view_message_text inflated into a caller's parent, so the root is that parent, kept as a
 * plain View.
 */
public final class MessageTextBinding implements ViewBinding {
  private final View rootView;

  public final TextView messageText;

  public final TextView messageTime;

  private MessageTextBinding(View rootView, TextView messageText,
      TextView messageTime) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.messageTime = messageTime;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind the {@code view_message_text.xml} layout into the {@code parent}.
   *
   * @param inflater  The LayoutInflater object that can be used to inflate any views in the layout.
   * @param parent    The parent view where the {@code view_message_text.xml} layout will appear.
   * @return a new MessageTextBinding object containing the {@code view_message_text.xml}
   *          layout
   */
  public static MessageTextBinding inflateInto(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected before inflation, because the layout is added straight into it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_message_text, parent);
    // Binds against parent, since inflating with a parent attaches the views there and returns
    // parent.
    return bind(parent);
  }

  /**
   * Bind an existing view hierarchy into the MessageTextBinding object. No layout inflation will occur.
   *
   * @param rootView The root view of an already-inflated view hierarchy.
   * @return A new MessageTextBinding object.
   * @throws NullPointerException if a required view is missing.
   */
  public static MessageTextBinding bind(View rootView) {
    int id;
    missingId: {
      // Both text views are required. id holds the one being searched, so the exception names the
      // first missing one.
      id = R.id.tvMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      return new MessageTextBinding(rootView, messageText, messageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

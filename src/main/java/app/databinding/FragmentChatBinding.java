/*
 * Holds the views of the fragment_chat layout, including a message list, an empty-state view, a
 * text field and send and attach buttons, plus a bindable ChatViewModel slot. Both inflate
 * overloads build the binding through ViewDataBinding.inflateInternal with no parent and no
 * attachment, so the caller must add getRoot to a container itself. getViewModel returns whatever
 * the concrete setViewModel stored, or null before that.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import messages.ui.ChatViewModel;
import social.tsu.android.R;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final TextInputEditText messageInput;

  @Bindable
  protected ChatViewModel mViewModel;

  /**
   * Receives views in the order inflateInternal resolves them from the layout; _localFieldCount is
   * passed to the base unchanged.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView, Barrier barrier2, RecyclerView messagesList, ImageButton sendButton,
      ImageButton attachButton, TextInputEditText messageInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.messagesList = messagesList;
    this.sendButton = sendButton;
    this.attachButton = attachButton;
    this.messageInput = messageInput;
  }

  /**
   * The concrete binding implements this and controls how the model reaches the layout.
   */
  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public ChatViewModel getViewModel() {
    // Null until setViewModel has stored a model.
    return mViewModel;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root gets no layout params from a container,
    // so its own layout attributes apply only once a caller adds it to one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }
}

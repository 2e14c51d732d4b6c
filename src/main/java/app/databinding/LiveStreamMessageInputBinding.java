/*
 * Declares the views and the bindable text holder for a chat message input layout, plus the
 * inflate entry points. mInputText holds the ObservableField<String> that the implementation keeps
 * in step with chatInput in both directions, and it is set through setInputText. The inflate
 * methods build R.layout.live_stream_message_input through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import social.tsu.android.R;

public abstract class LiveStreamMessageInputBinding extends ViewDataBinding {
  public final RecyclerView chatEmojiList;

  public final View chatInputBackground;

  public final ImageButton chatSendMessage;

  public final TextInputEditText chatInput;

  /**
   * Set through setInputText, which also registers for the field's change callbacks; assigning the
   * field directly would skip that registration.
   */
  @Bindable
  protected ObservableField<String> mInputText;

  /**
   * The parameter order must match the casts in the implementation's super call, which picks each
   * view by slot.
   */
  protected LiveStreamMessageInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView chatEmojiList, View chatInputBackground,
      ImageButton chatSendMessage, TextInputEditText chatInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatEmojiList = chatEmojiList;
    this.chatInputBackground = chatInputBackground;
    this.chatSendMessage = chatSendMessage;
    this.chatInput = chatInput;
  }

  public abstract void setInputText(@Nullable ObservableField<String> inputText);

  @NonNull
  public static LiveStreamMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveStreamMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveStreamMessageInputBinding>inflateInternal(inflater, R.layout.live_stream_message_input, root, attachToRoot, component);
  }
}

/*
 * Abstract data binding for a bottom chat-actions dialog with a handle view and four text views.
 * Subclasses implement setChannel, and the static inflate methods create instances through the
 * data binding framework.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import social.tsu.android.R;

public abstract class LiveStreamChatActionsBinding extends ViewDataBinding {

  public final android.view.View handleView;
  public final android.widget.TextView titleText;
  public final android.widget.TextView subtitleText;
  public final android.widget.TextView descriptionText;
  public final android.widget.TextView actionText;

  protected LiveStreamChatActionsBinding(Object bindingComponent, View root, int localFieldCount
      , android.view.View HandleView
      , android.widget.TextView TitleText
      , android.widget.TextView SubtitleText
      , android.widget.TextView DescriptionText
      , android.widget.TextView ActionText
      ) {
    // Passes localFieldCount on to ViewDataBinding, which sizes its observer slots from it.
    super(bindingComponent, root, localFieldCount);
    this.handleView = HandleView;
    this.titleText = TitleText;
    this.subtitleText = SubtitleText;
    this.descriptionText = DescriptionText;
    this.actionText = ActionText;
  }

  public abstract void setChannel(io.getstream.chat.android.client.models.Channel Channel);
    @NonNull
    public static LiveStreamChatActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whichever default DataBindingComponent is registered with DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull()
    public static LiveStreamChatActionsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable() Object component) {
        // Inflates with no parent and no attachment and casts the result; the framework chooses
        // the binding class for this layout.
        return (LiveStreamChatActionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bottom_live_stream_chat_actions, null, false, component);
    }

}

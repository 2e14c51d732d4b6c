/*
 * Wraps a chat label layout whose root is a single TextView, exposed both as the root and as
 * labelView. inflate creates it and passes it to bind, which performs only a null check and a
 * cast.
 */
package app.chat.binding;

import social.tsu.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LabelTextBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  @NonNull public final TextView labelView;

  private LabelTextBinding(@NonNull TextView rootView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params here; attaching depends on attachToParent alone.
    View root = inflater.inflate(R.layout.chat_item_label_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelTextBinding bind(@NonNull View rootView) {
    // Null is rejected with an exception message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root itself, so no child search is needed; any root that is not a TextView
    // throws ClassCastException.
    TextView labelView = (TextView) rootView;

    return new LabelTextBinding((TextView) rootView, labelView);
  }
}

package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

/**
 * Binds fragment_debug_settings. Its root must be a LinearLayout holding both switches.
 */
public final class DebugSettingsBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final LinearLayout rootView;

  /**
   * A field containing a view of type {@link SwitchCompat}.
   */
  public final SwitchCompat nativeSwitch;

  /**
   * Bound to use_google_native_video_switch and required like nativeSwitch.
   */
  public final SwitchCompat nativeVideoSwitch;

  private DebugSettingsBinding(LinearLayout rootView, SwitchCompat nativeSwitch,
      SwitchCompat nativeVideoSwitch) {
    this.rootView = rootView;
    this.nativeSwitch = nativeSwitch;
    this.nativeVideoSwitch = nativeVideoSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate, configure, and bind a new view hierarchy.
   *
   * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
   * @param parent Optional view to be the parent of the generated hierarchy (if attachToParent is true).
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter. If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
   * @return The view binding associated with the newly-inflated view.
   */
  public static DebugSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than parent. Parent still
    // supplies LayoutParams, and the optional addView below keeps bind working on the same root
    // either way.
    View root = inflater.inflate(R.layout.fragment_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view hierarchy associated with the view parameter.
   *
   * @param rootView The view to associate with this view binding.
   * @return The view binding associated with the specified view.
   */
  public static DebugSettingsBinding bind(View rootView) {
    int id;
    // The switches are looked up in order. id is set before each search so the exception names the
    // first one absent.
    missingId: {
      id = R.id.use_google_native_switch;
      SwitchCompat nativeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nativeSwitch == null) {
        break missingId;
      }

      id = R.id.use_google_native_video_switch;
      SwitchCompat nativeVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nativeVideoSwitch == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException here.
      return new DebugSettingsBinding((LinearLayout) rootView, nativeSwitch, nativeVideoSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the notification screen. It inflates the notification layout into a
 * CoordinatorLayout root and exposes two recycler views and an event container with its icon and
 * description view. bind resolves the five child views in a fixed order and throws a
 * NullPointerException naming the first missing id, so a successful bind guarantees that all
 * fields are non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class NotificationBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView liveStreamNotifications;

  @NonNull
  public final LinearLayout notificationEventContainer;

  @NonNull
  public final TextView notificationEventDescription;

  @NonNull
  public final AppCompatImageView notificationEventIcon;

  @NonNull
  public final RecyclerView notifications;

  private NotificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView liveStreamNotifications,
      @NonNull LinearLayout notificationEventContainer,
      @NonNull TextView notificationEventDescription,
      @NonNull AppCompatImageView notificationEventIcon, @NonNull RecyclerView notifications) {
    this.rootView = rootView;
    this.liveStreamNotifications = liveStreamNotifications;
    this.notificationEventContainer = notificationEventContainer;
    this.notificationEventDescription = notificationEventDescription;
    this.notificationEventIcon = notificationEventIcon;
    this.notifications = notifications;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent only when requested, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message
    int id;
    // The lookups run in field order. The first null breaks to the throw with id still set to that
    // view's id, and any views already found are discarded.
    missingId: {
      id = R.id.liveStreamNotifications;
      RecyclerView liveStreamNotifications = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamNotifications == null) {
        break missingId;
      }

      id = R.id.notificationEventContainer;
      LinearLayout notificationEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationEventContainer == null) {
        break missingId;
      }

      id = R.id.notificationEventDescription;
      TextView notificationEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationEventDescription == null) {
        break missingId;
      }

      id = R.id.notificationEventIcon;
      AppCompatImageView notificationEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationEventIcon == null) {
        break missingId;
      }

      id = R.id.notifications;
      RecyclerView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      // The root view must be a CoordinatorLayout, otherwise this cast throws before any field is
      // set.
      return new NotificationBinding((CoordinatorLayout) rootView, liveStreamNotifications,
          notificationEventContainer, notificationEventDescription, notificationEventIcon,
          notifications);
    }
    // For example, a layout without notificationEventIcon fails on the fourth lookup, and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

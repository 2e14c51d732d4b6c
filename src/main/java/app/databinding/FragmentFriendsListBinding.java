/*
 * Wraps the friends list layout, where a swipe-to-refresh container is the root and holds the
 * list. inflate builds the tree and bind checks for the list by id. The refresh container is not
 * looked up because it is the root, so getRoot and friendsRefresh return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import social.tsu.android.R;

public final class FragmentFriendsListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final SwipeRefreshLayout friendsRefresh;

  private FragmentFriendsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView friendsList, @NonNull SwipeRefreshLayout friendsRefresh) {
    this.rootView = rootView;
    this.friendsList = friendsList;
    this.friendsRefresh = friendsRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the check below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.friends_list;
      RecyclerView friendsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so the root is cast directly; this needs
      // the layout's root element to be a SwipeRefreshLayout.
      SwipeRefreshLayout friendsRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentFriendsListBinding((SwipeRefreshLayout) rootView, friendsList,
          friendsRefresh);
    }
    // friends_list is the only lookup that can break out, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of a recent-contacts screen: an error text, the contact list, a search field and
 * a pull-to-refresh container, all under a ConstraintLayout root. inflate creates the layout,
 * optionally attaches it, and hands the root to bind. bind looks up the four children in turn and
 * throws a NullPointerException naming the first ID it cannot find. Callers reach the views
 * through the public final fields and the root through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class RecentContactsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView errorText;

  public final RecyclerView recentContactsList;

  public final TextInputEditText searchInput;

  public final SwipeRefreshLayout swipeRefresh;

  private RecentContactsBinding(ConstraintLayout rootView, TextView errorText,
      RecyclerView recentContactsList, TextInputEditText searchInput,
      SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.recentContactsList = recentContactsList;
    this.searchInput = searchInput;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecentContactsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself; when
    // attachToParent is true it is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecentContactsBinding bind(View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so when a null check breaks out of the labelled
      // block, the code after it can resolve that ID's resource name for the error message.
      id = R.id.error_textview;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.recent_contacts_recycler;
      RecyclerView recentContactsList = ViewBindings.findChildViewById(rootView, id);
      if (recentContactsList == null) {
        break missingId;
      }

      id = R.id.recent_contacts_search;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.recent_contacts_swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reaching this point means all four children exist; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new RecentContactsBinding((ConstraintLayout) rootView, errorText, recentContactsList,
          searchInput, swipeRefresh);
    }
    // getResourceName returns the full package:type/name form of the failed ID, which makes the
    // exception message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the share dialog layout. inflate builds it, and bind looks up twenty child views by id,
 * throwing a NullPointerException that names the first missing one. The views cover a search field
 * with its layout and cancel text, collapsed and expanded people lists, and a row of share
 * buttons. They also include a message field with its divider and group, a send button, a progress
 * bar and three constraint barriers. All lookups must succeed before the root is cast to
 * ConstraintLayout, and every view except the barriers is exposed as a public field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import social.tsu.android.R;
import social.tsu.android.ui.view.CircleImageWithTextButton;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageWithTextButton discoverFriendButton;

  @NonNull
  public final CircleImageWithTextButton inviteButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView collapsedPeopleList;

  /**
   * Named searchQuery, but filled from the view with id search_query, which reaches the
   * constructor as searchQueryField.
   */
  @NonNull
  public final TextInputEditText searchQuery;

  @NonNull
  public final TextView focusStealer;

  @NonNull
  public final TextView searchQueryCancel;

  @NonNull
  public final TextInputLayout searchQueryLayout;

  @NonNull
  public final RecyclerView expandedPeopleList;

  @NonNull
  public final TextView sharePeopleTitle;

  @NonNull
  public final View shareButtonsDivider;

  @NonNull
  public final CircleImageWithTextButton shareAsLinkButton;

  @NonNull
  public final View shareMessageDivider;

  @NonNull
  public final EditText shareMessageField;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to every view it references.
   */
  @NonNull
  public final Group shareMessageGroup;

  @NonNull
  public final CircleImageWithTextButton shareToFeedButton;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * Parameters follow the id order used in bind, not the field order, and bind passes them
   * positionally. collapsedPeopleList and expandedPeopleList are both RecyclerView, so swapping
   * their places on one side only would still compile. It would silently swap the two lists.
   */
  private ShareDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageWithTextButton discoverFriendButton, @NonNull TextView focusStealer,
      @NonNull CircleImageWithTextButton inviteButton, @NonNull ProgressBar progressBar,
      @NonNull TextInputEditText searchQueryField, @NonNull TextView searchQueryCancel,
      @NonNull TextInputLayout searchQueryLayout, @NonNull MaterialButton sendButton,
      @NonNull CircleImageWithTextButton shareAsLinkButton, @NonNull Barrier shareBottomBarrier,
      @NonNull View shareButtonsDivider, @NonNull Barrier shareListBarrier,
      @NonNull View shareMessageDivider, @NonNull EditText shareMessageField,
      @NonNull Group shareMessageGroup, @NonNull CircleImageWithTextButton shareToFeedButton,
      @NonNull Barrier shareTopBarrier, @NonNull RecyclerView collapsedPeopleList,
      @NonNull RecyclerView expandedPeopleList, @NonNull TextView sharePeopleTitle) {
    this.rootView = rootView;
    this.discoverFriendButton = discoverFriendButton;
    this.inviteButton = inviteButton;
    this.progressBar = progressBar;
    this.collapsedPeopleList = collapsedPeopleList;
    this.searchQuery = searchQueryField;
    this.focusStealer = focusStealer;
    this.searchQueryCancel = searchQueryCancel;
    this.searchQueryLayout = searchQueryLayout;
    this.expandedPeopleList = expandedPeopleList;
    this.sharePeopleTitle = sharePeopleTitle;
    this.shareButtonsDivider = shareButtonsDivider;
    this.shareAsLinkButton = shareAsLinkButton;
    this.shareMessageDivider = shareMessageDivider;
    this.shareMessageField = shareMessageField;
    this.shareMessageGroup = shareMessageGroup;
    this.shareToFeedButton = shareToFeedButton;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches the view, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Lookups follow id order, and the block is left at the first null. When several views are
    // missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.discover_friend_btn;
      CircleImageWithTextButton discoverFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverFriendButton == null) {
        break missingId;
      }

      id = R.id.focusStealer;
      TextView focusStealer = ViewBindings.findChildViewById(rootView, id);
      if (focusStealer == null) {
        break missingId;
      }

      id = R.id.invite_btn;
      CircleImageWithTextButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_query;
      TextInputEditText searchQueryField = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryField == null) {
        break missingId;
      }

      id = R.id.search_query_cancel;
      TextView searchQueryCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryCancel == null) {
        break missingId;
      }

      id = R.id.search_query_layout;
      TextInputLayout searchQueryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryLayout == null) {
        break missingId;
      }

      id = R.id.send_btn;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.share_as_link_btn;
      CircleImageWithTextButton shareAsLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (shareAsLinkButton == null) {
        break missingId;
      }

      // The barriers get no public field, yet bind still requires them. A layout lacking
      // share_bottom_barrier, share_list_barrier or share_top_barrier throws.
      id = R.id.share_bottom_barrier;
      Barrier shareBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomBarrier == null) {
        break missingId;
      }

      id = R.id.share_btns_divider;
      View shareButtonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonsDivider == null) {
        break missingId;
      }

      id = R.id.share_list_barrier;
      Barrier shareListBarrier = ViewBindings.findChildViewById(rootView, id);
      if (shareListBarrier == null) {
        break missingId;
      }

      id = R.id.share_message_divider;
      View shareMessageDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareMessageDivider == null) {
        break missingId;
      }

      id = R.id.share_message_field;
      EditText shareMessageField = ViewBindings.findChildViewById(rootView, id);
      if (shareMessageField == null) {
        break missingId;
      }

      id = R.id.share_message_group;
      Group shareMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareMessageGroup == null) {
        break missingId;
      }

      id = R.id.share_to_feed_btn;
      CircleImageWithTextButton shareToFeedButton = ViewBindings.findChildViewById(rootView, id);
      if (shareToFeedButton == null) {
        break missingId;
      }

      id = R.id.share_top_barrier;
      Barrier shareTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (shareTopBarrier == null) {
        break missingId;
      }

      id = R.id.share_with_people_collapsed_list;
      RecyclerView collapsedPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPeopleList == null) {
        break missingId;
      }

      id = R.id.share_with_people_expanded_list;
      RecyclerView expandedPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (expandedPeopleList == null) {
        break missingId;
      }

      id = R.id.share_with_people_title;
      TextView sharePeopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharePeopleTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twenty lookups. A root of another type
      // therefore throws ClassCastException here rather than the missing-view error.
      return new ShareDialogBinding((ConstraintLayout) rootView, discoverFriendButton, focusStealer,
          inviteButton, progressBar, searchQueryField, searchQueryCancel, searchQueryLayout,
          sendButton, shareAsLinkButton, shareBottomBarrier, shareButtonsDivider, shareListBarrier,
          shareMessageDivider, shareMessageField, shareMessageGroup, shareToFeedButton,
          shareTopBarrier, collapsedPeopleList, expandedPeopleList, sharePeopleTitle);
    }
    // getResourceName gives the full resource name. For example, a layout without the message
    // field fails with "Missing required view with ID: <package>:id/share_message_field".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

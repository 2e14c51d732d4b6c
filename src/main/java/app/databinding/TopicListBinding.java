/*
 * Binds the topic list screen. inflate creates the layout and optionally attaches it, and bind
 * resolves seven views by id and fails with a NullPointerException naming the first one it cannot
 * find. The binding keeps the root, progress bar, toolbar container, hint text and recycler view
 * as public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class TopicListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final FrameLayout toolbarContainer;

    public final TextView topicsHint;

    public final RecyclerView topicsRecyclerView;

    private TopicListBinding(ConstraintLayout rootView, ProgressBar progressBar, Toolbar toolbar, FrameLayout toolbarContainer, TextView toolbarSaveButton, TextView toolbarTitle, TextView topicsHint, RecyclerView topicsRecyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolbarContainer = toolbarContainer;
        this.topicsHint = topicsHint;
        this.topicsRecyclerView = topicsRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TopicListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so parent can still supply layout params; parent must be
        // non-null only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_topic_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopicListBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order and each one stores its id first, so breaking out of the
        // labelled block leaves id pointing at the missing view. All seven must be present,
        // including the toolbar, its save button and its title.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            FrameLayout toolbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_save_button;
            TextView toolbarSaveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarSaveButton == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.topics_hint;
            TextView topicsHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (topicsHint == null) {
                break missingId;
            }

            id = R.id.topics_recycler_view;
            RecyclerView topicsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (topicsRecyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new TopicListBinding((ConstraintLayout) rootView, progressBar, toolbar,
                    toolbarContainer, toolbarSaveButton, toolbarTitle, topicsHint,
                    topicsRecyclerView);
        }
        // Turns the numeric id of the missing view into its full resource name so the message
        // identifies which layout entry is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

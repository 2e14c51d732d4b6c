/*
 * Holds typed references to the edit and header text views of the profile header item layout,
 * whose root is a ConstraintLayout. inflate creates the layout, and bind checks that both views
 * exist before it builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ProfileHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView aboutItemEdit;

    public final TextView aboutItemHeader;

    private ProfileHeaderBinding(ConstraintLayout rootView, TextView aboutItemEdit, TextView aboutItemHeader) {
        this.rootView = rootView;
        this.aboutItemEdit = aboutItemEdit;
        this.aboutItemHeader = aboutItemHeader;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params. The view is
        // added by hand only when asked, so parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.item_profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.about_item_edit;
            TextView aboutItemEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutItemEdit == null) {
                break missingId;
            }

            id = R.id.about_item_header;
            TextView aboutItemHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutItemHeader == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so binding a view of any other type throws
            // ClassCastException.
            return new ProfileHeaderBinding((ConstraintLayout) rootView, aboutItemEdit,
                    aboutItemHeader);
        }
        // Reached only after a failed lookup; getResourceName turns the stored id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

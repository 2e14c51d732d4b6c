/*
 * Binds the share-to-contact layout, exposing the contacts RecyclerView and the search text field
 * below a ConstraintLayout root. bind requires four children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find; the text input layout and textView3
 * are checked but passed to the constructor only to be dropped. inflate builds the layout
 * detached, optionally adds it to the parent, then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import social.tsu.android.R;

public final class ShareToContactBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView contactsRecyclerView;

    @NonNull
    public final TextInputEditText contactsSearchQuery;

    /**
     * contactsSearchQueryLayout and textView3 are accepted but never stored, so no caller can
     * reach them through this binding.
     */
    private ShareToContactBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView contactsRecyclerView, @NonNull TextInputEditText contactsSearchQuery, @NonNull TextInputLayout contactsSearchQueryLayout, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.contactsRecyclerView = contactsRecyclerView;
        this.contactsSearchQuery = contactsSearchQuery;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ShareToContactBinding bind(@NonNull View rootView) {
        // id follows each lookup; if contactsSearchQueryLayout is absent, the first two views are
        // found, id holds R.id.contactsSearchQueryLayout, and the message names it even though
        // that view is never kept.
        int id = R.id.contactsRecyclerView;
        RecyclerView contactsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.contactsRecyclerView);
        if (contactsRecyclerView != null) {
            id = R.id.contactsSearchQuery;
            TextInputEditText contactsSearchQuery = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.contactsSearchQuery);
            if (contactsSearchQuery != null) {
                id = R.id.contactsSearchQueryLayout;
                TextInputLayout contactsSearchQueryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.contactsSearchQueryLayout);
                if (contactsSearchQueryLayout != null) {
                    id = R.id.textView3;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView3);
                    if (textView3 != null) {
                        return new ShareToContactBinding((ConstraintLayout) rootView, contactsRecyclerView, contactsSearchQuery, contactsSearchQueryLayout, textView3);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ShareToContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the layout's own root; attaching, when asked, is done
        // afterwards with addView.
        View root2 = inflater.inflate(R.layout.fragment_share_to_contact, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }
}

/*
 * Binds the profile chips item layout, whose FrameLayout root must contain a ChipGroup at
 * about_item_chips; bind throws a NullPointerException naming that id when it is absent, and
 * inflate builds the layout detached, optionally adds it to the parent, then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import social.tsu.android.R;

public final class ProfileChipsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ChipGroup aboutItemChips;

    private ProfileChipsBinding(@NonNull FrameLayout rootView, @NonNull ChipGroup aboutItemChips) {
        this.rootView = rootView;
        this.aboutItemChips = aboutItemChips;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProfileChipsBinding bind(@NonNull View rootView) {
        ChipGroup aboutItemChips = (ChipGroup) ViewBindings.findChildViewById(rootView, R.id.about_item_chips);
        if (aboutItemChips != null) {
            // The root is cast to FrameLayout only after the chip group is found.
            return new ProfileChipsBinding((FrameLayout) rootView, aboutItemChips);
        }
        String missingId = rootView.getResources().getResourceName(R.id.about_item_chips);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileChipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated view, not the parent, reaches bind as the root.
        View root2 = inflater.inflate(R.layout.item_profile_chips, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }
}

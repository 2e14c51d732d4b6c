/*
 * Holds the views of one profile-interests item: a chip group and a private icon under a
 * ConstraintLayout root. inflate builds the layout, optionally adds it to a parent, and hands it
 * to bind. bind looks up each child by id and throws a NullPointerException that names the first
 * id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import social.tsu.android.R;

public final class ItemProfileInterestsBinding implements ViewBinding {

	public final ChipGroup interestsChips;

	public final ImageView privateIcon;

	private final ConstraintLayout rootView;

	private ItemProfileInterestsBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup interestsChips,
			@NonNull ImageView privateIcon) {
		this.rootView = rootView;
		this.interestsChips = interestsChips;
		this.privateIcon = privateIcon;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemProfileInterestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The layout is inflated without attaching it and is added by hand afterwards. With
		// attachToParent true and a null parent, addView throws.
		View root = inflater.inflate(R.layout.item_profile_interests, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemProfileInterestsBinding bind(@NonNull View rootView) {
		// id holds the view that was looked up last, for the error message
		int id;
		// Each lookup that fails breaks out of the labeled block, and id then still holds the view
		// that could not be found, for the exception below.
		missingId: {
			id = R.id.about_item_interests;
			ChipGroup interestsChips = ViewBindings.findChildViewById(rootView, id);
			if (interestsChips == null) {
				break missingId;
			}

			id = R.id.about_item_private_icon;
			ImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
			if (privateIcon == null) {
				break missingId;
			}

			// The cast requires that the layout's root is a ConstraintLayout.
			return new ItemProfileInterestsBinding((ConstraintLayout) rootView, interestsChips, privateIcon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

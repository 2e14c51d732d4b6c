/*
 * Binds the shared-item views of a message: two images and two text views. inflate places the
 * layout's views straight into the given parent and binds the parent itself, so getRoot returns
 * that parent rather than a new view. bind looks up each child by id and throws a
 * NullPointerException that names the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import social.tsu.android.R;

public final class ViewMessageSharedCommonBinding implements ViewBinding {

	public final ImageView sharedItemImage;

	public final ImageView sharedMessageIcon;

	public final TextView sharedItemText;

	public final TextView sharedItemTitle;

	private final View rootView;

	private ViewMessageSharedCommonBinding(@NonNull View rootView, @NonNull ImageView sharedItemImage,
			@NonNull ImageView sharedMessageIcon, @NonNull TextView sharedItemText,
			@NonNull TextView sharedItemTitle) {
		this.rootView = rootView;
		this.sharedItemImage = sharedItemImage;
		this.sharedMessageIcon = sharedMessageIcon;
		this.sharedItemText = sharedItemText;
		this.sharedItemTitle = sharedItemTitle;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewMessageSharedCommonBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		// The parent is required, because the layout is inflated into it and the parent then
		// serves as the binding's root.
		Objects.requireNonNull(parent, "parent");
		// Inflating with a parent and no attach flag adds the views to the parent. bind(parent)
		// then searches those added views.
		inflater.inflate(R.layout.view_message_shared_common, parent);
		return bind(parent);
	}

	@NonNull
	public static ViewMessageSharedCommonBinding bind(@NonNull View rootView) {
		// id holds the view that was looked up last, for the error message
		int id;
		// Each failed lookup breaks out of the labeled block, and id then still holds the view
		// that is missing, for the exception message.
		missingId: {
			id = R.id.ivSharedItemImage;
			ImageView sharedItemImage = ViewBindings.findChildViewById(rootView, id);
			if (sharedItemImage == null) {
				break missingId;
			}

			id = R.id.ivSharedMessageIcon;
			ImageView sharedMessageIcon = ViewBindings.findChildViewById(rootView, id);
			if (sharedMessageIcon == null) {
				break missingId;
			}

			id = R.id.tvSharedItemText;
			TextView sharedItemText = ViewBindings.findChildViewById(rootView, id);
			if (sharedItemText == null) {
				break missingId;
			}

			id = R.id.tvSharedItemTitle;
			TextView sharedItemTitle = ViewBindings.findChildViewById(rootView, id);
			if (sharedItemTitle == null) {
				break missingId;
			}

			return new ViewMessageSharedCommonBinding(rootView, sharedItemImage, sharedMessageIcon, sharedItemText,
					sharedItemTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

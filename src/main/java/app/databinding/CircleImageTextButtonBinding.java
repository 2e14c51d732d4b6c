/*
 * Binds the circle image-and-text button layout: bind requires an AppCompatImageView at
 * button_icon and an AppCompatTextView at button_text under a LinearLayout root, and throws a
 * NullPointerException naming the first id not found. inflate creates the layout detached,
 * optionally adds it to the parent, then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class CircleImageTextButtonBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView buttonIcon;

    @NonNull
    public final AppCompatTextView buttonText;

    private CircleImageTextButtonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView buttonIcon, @NonNull AppCompatTextView buttonText) {
        this.rootView = rootView;
        this.buttonIcon = buttonIcon;
        this.buttonText = buttonText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CircleImageTextButtonBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so a missing button_text is reported by name even
        // though button_icon was found.
        int id = R.id.button_icon;
        AppCompatImageView buttonIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.button_icon);
        if (buttonIcon != null) {
            id = R.id.button_text;
            AppCompatTextView buttonText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.button_text);
            if (buttonText != null) {
                // The root is cast last, so a root that isn't a LinearLayout throws
                // ClassCastException only after both children are found.
                return new CircleImageTextButtonBinding((LinearLayout) rootView, buttonIcon, buttonText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CircleImageTextButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root that bind
        // expects.
        View root2 = inflater.inflate(R.layout.view_circle_image_text_button, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }
}

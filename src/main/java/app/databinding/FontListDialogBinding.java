/*
 * Binds the font list dialog layout: bind requires an AppCompatImageView at btn_close and a
 * RecyclerView at font_list below a ConstraintLayout root, and names the first absent id in a
 * NullPointerException. bind is the only entry point, so callers inflate the layout themselves and
 * pass its root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class FontListDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final RecyclerView fontList;

    private FontListDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull RecyclerView fontList) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.fontList = fontList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FontListDialogBinding bind(@NonNull View rootView) {
        // The close button is looked up under btn_close and stored as closeButton; id follows the
        // current lookup so the error names the view that was not found.
        int id = R.id.btn_close;
        AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.btn_close);
        if (closeButton != null) {
            id = R.id.font_list;
            RecyclerView fontList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.font_list);
            if (fontList != null) {
                return new FontListDialogBinding((ConstraintLayout) rootView, closeButton, fontList);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

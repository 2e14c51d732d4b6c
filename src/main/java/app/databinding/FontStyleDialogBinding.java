/*
 * Binds the font style dialog layout: bind takes an already inflated root, requires btn_close and
 * the three text views for bold, italic and regular below it, and returns a binding whose root is
 * that view cast to ConstraintLayout. Lookups run in a fixed order and stop at the first view not
 * found, whose resource name goes into a NullPointerException. bind is the only way to build the
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class FontStyleDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final TextView fontBold;

    @NonNull
    public final TextView fontItalic;

    @NonNull
    public final TextView fontRegular;

    private FontStyleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose, @NonNull TextView fontBold, @NonNull TextView fontItalic, @NonNull TextView fontRegular) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.fontBold = fontBold;
        this.fontItalic = fontItalic;
        this.fontRegular = fontRegular;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FontStyleDialogBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup; for example, if font_italic is absent, btn_close
        // and font_bold are found, id holds R.id.font_italic, and the message names it.
        int id = R.id.btn_close;
        AppCompatImageView btnClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.btn_close);
        if (btnClose != null) {
            id = R.id.font_bold;
            TextView fontBold = (TextView) ViewBindings.findChildViewById(rootView, R.id.font_bold);
            if (fontBold != null) {
                id = R.id.font_italic;
                TextView fontItalic = (TextView) ViewBindings.findChildViewById(rootView, R.id.font_italic);
                if (fontItalic != null) {
                    id = R.id.font_regular;
                    TextView fontRegular = (TextView) ViewBindings.findChildViewById(rootView, R.id.font_regular);
                    if (fontRegular != null) {
                        // Reached only when all four children exist, so no field of the binding is
                        // ever null.
                        return new FontStyleDialogBinding((ConstraintLayout) rootView, btnClose, fontBold, fontItalic, fontRegular);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

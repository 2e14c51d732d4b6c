/*
 * Defines an abstract binding for the delete-confirmation footer that exposes its cancel and
 * confirm buttons, which subclasses supply from the mapped views. Both inflate methods load the
 * same layout with no parent and no attachment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import social.tsu.android.R;

public abstract class DialogAccountFooterDeleteBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final MaterialButton confirmButton;

    protected DialogAccountFooterDeleteBinding(Object bindingComponent, View root, int localFieldCount
            , Button cancelButton
            , MaterialButton confirmButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public static DialogAccountFooterDeleteBinding inflate(LayoutInflater inflater) {
        // Delegates to the overload below with the default component held by DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAccountFooterDeleteBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and false attach flag, the returned root belongs to no container
        // until the caller adds it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_account_footer_delete, null, false, bindingComponent);
    }
}

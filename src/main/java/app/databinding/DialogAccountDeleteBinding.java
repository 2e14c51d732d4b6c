/*
 * Declares the binding for the account-deletion dialog layout. It exposes the container and
 * message text views and an abstract setter for a ProfileFormViewModel, and inflate builds the
 * matching generated binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resource.ProfileFormViewModel;

import social.tsu.android.R;

public abstract class DialogAccountDeleteBinding extends ViewDataBinding {
    
    
    public final LinearLayout container;
    
    
    public final TextView messageText;
    

    protected ProfileFormViewModel viewModel;

    protected DialogAccountDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , TextView messageText
        , TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.messageText = messageText;
    }

    public abstract void setViewModel(ProfileFormViewModel viewModel);

    
    /**
     * Uses the default component registered through DataBindingUtil.
     */
    public static DialogAccountDeleteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    
    /**
     * Inflates with a null parent and attachToRoot false, so the root has no parent layout params
     * and the caller must add it to a dialog or view.
     */
    @Deprecated
    public static DialogAccountDeleteBinding inflate(LayoutInflater inflater, Object component) {
        return (DialogAccountDeleteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_account_delete, null, false, component);
    }

}

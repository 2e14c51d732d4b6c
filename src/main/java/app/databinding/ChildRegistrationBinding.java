/*
 * Declares the data-binding contract for the child registration screen. It holds final references
 * to the layout's input fields, their TextInputLayouts, the OTP entry, the title and the root
 * ConstraintLayout, and leaves setViewModel to a concrete subclass. Callers get an instance
 * through bind, which hands the view and the registration layout id to ViewDataBinding so that it
 * returns the binding built for that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.registration.RegistrationViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpView;

import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public abstract class ChildRegistrationBinding extends ViewDataBinding {
    
    
    public final ValidationTextInputEditText confirmInput;
    
    
    public final TextInputLayout confirmInputLayout;
    
    
    public final OtpView otpView;
    
    
    public final TextView titleText;
    
    
    public final ValidationTextInputEditText dobInput;
    
    
    public final TextInputLayout dobInputLayout;
    
    
    public final ValidationTextInputEditText emailInput;
    
    
    public final TextInputLayout emailInputLayout;
    
    
    public final ValidationTextInputEditText nameInput;
    
    
    public final TextInputLayout nameInputLayout;
    
    
    public final ValidationTextInputEditText passwordInput;
    
    
    public final TextInputLayout passwordInputLayout;
    
    
    public final ConstraintLayout rootView;
    
    
    public final ValidationTextInputEditText phoneInput;
    
    
    public final TextInputLayout phoneInputLayout;
    

    /**
     * Protected so a concrete binding can read the current RegistrationViewModel when it evaluates
     * expressions; it stays null until setViewModel assigns it.
     */
    protected RegistrationViewModel mViewModel;

    /**
     * Receives each view the layout binding resolved, already cast to its type, along with the
     * binding component, the root view and the number of observable local fields the subclass
     * tracks.
     */
    protected ChildRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton actionButton
        , TabItem childTab
        , Guideline endGuideline
        , TabItem ownChildTab
        , CheckBox termsCheckbox
        , ValidationTextInputEditText confirmInput
        , TextInputLayout confirmInputLayout
        , OtpView otpView
        , LinearLayout buttonsRow
        , TextView titleText
        , TextView dobHelper
        , ValidationTextInputEditText dobInput
        , TextInputLayout dobInputLayout
        , ValidationTextInputEditText emailInput
        , TextInputLayout emailInputLayout
        , ValidationTextInputEditText nameInput
        , TextView nameHint
        , TextInputLayout nameInputLayout
        , ValidationTextInputEditText passwordInput
        , TextInputLayout passwordInputLayout
        , ConstraintLayout rootView
        , TextView titleHint
        , ValidationTextInputEditText phoneInput
        , TextView phoneHint
        , TextInputLayout phoneInputLayout
        , TabLayout registrationTabs
        , Guideline startGuideline) {
        // Java requires the superclass call first; the superclass keeps the component, the root
        // and the local field count before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmInput = confirmInput;
        this.confirmInputLayout = confirmInputLayout;
        this.otpView = otpView;
        this.titleText = titleText;
        this.dobInput = dobInput;
        this.dobInputLayout = dobInputLayout;
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.nameInput = nameInput;
        this.nameInputLayout = nameInputLayout;
        this.passwordInput = passwordInput;
        this.passwordInputLayout = passwordInputLayout;
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.phoneInputLayout = phoneInputLayout;
    }

    /**
     * Abstract so each generated implementation decides how a new RegistrationViewModel reaches
     * the views.
     */
    public abstract void setViewModel(RegistrationViewModel viewModel);

    
    /**
     * Uses the default DataBindingComponent registered through DataBindingUtil, which is null when
     * none has been set.
     */
    public static ChildRegistrationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    
    /**
     * Passes fragment_child_registration as the layout id so ViewDataBinding can build the
     * matching binding for an already inflated view; the single-argument overload is the
     * non-deprecated entry point.
     */
    @Deprecated
    public static ChildRegistrationBinding bind(View view, Object component) {
        return ((ChildRegistrationBinding)ViewDataBinding.bind(component, view, R.layout.fragment_child_registration));
    }

}

/*
 * Fills a delete-account dialog's message with the username from a ProfileFormViewModel, formatted
 * into a string resource. The view model itself is observed as local slot 0. A whole-object change
 * or property 22 marks the mask dirty, and executeBindings then rebuilds and sets the message
 * text. setViewModel and invalidateAll only set bits and request a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resource.ProfileFormViewModel;

import social.tsu.android.R;

public class DialogAccountDeleteBindingImpl extends DialogAccountDeleteBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.edit_account_dialog_title, 2);
	}

	// dirty bits: 0x1 view model, 0x2 its observed property, 0x4 full rebind
	private long mDirtyFlags = -1L;

	public DialogAccountDeleteBindingImpl(@NonNull DataBindingComponent bindingComponent, 
		@NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
		includes, sViewsWithIds));
	}

	private  DialogAccountDeleteBindingImpl(@NonNull DataBindingComponent bindingComponent,
			 @NonNull View root, @NonNull Object[] bindings) {
		// 1 is the number of local observed fields: the view model in slot 0.
		super(bindingComponent, root, 1
					, (LinearLayout) bindings[0]
					, (TextView) bindings[1]
					, (TextView) bindings[2]
				);
		this.container.setTag(null);
		this.messageText.setTag(null);
		setRootTag(root);invalidateAll();
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// 10 is the viewModel variable id, the same id that setViewModel sends to
		// notifyPropertyChanged.
		if (10 == variableId) {
			setViewModel((ProfileFormViewModel) variable);
		}
		else {
			variableSet = false;
		}
			return variableSet;
	}



	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onViewModelChange((ProfileFormViewModel) object, fieldId);
		}
		return false;
	}
	private boolean onViewModelChange(ProfileFormViewModel ViewModel, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
			case 22: {
				synchronized(this) {
					mDirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable ProfileFormViewModel ViewModel) {
		// Registering slot 0 makes the view model itself observable, so its property changes reach
		// onViewModelChange. Passing null clears the registration.
		updateRegistration(0, ViewModel);
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ProfileFormViewModel viewModel = this.viewModel;
		String viewModelGetUsername = null;
		// 0x7 covers all three bits, so any change formats the message again. With a null view
		// model, the resource is formatted with a null username argument.
		if ((dirtyFlags & 0x7L) != 0) {
			if (viewModel != null) {
				viewModelGetUsername = viewModel.getUsername();
			}
			viewModelGetUsername = messageText.getResources().getString(R.string.account_settings_dialog_description_delete, viewModelGetUsername);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			TextViewBindingAdapter.setText(this.messageText, viewModelGetUsername);
		}
	}
}

/*
 * Binds one contact row to five variables held in the base class: a contact item, a label text, a
 * visible flag, a checked-change listener and a view model that receives clicks. Four of these
 * have a bit in mDirtyFlags (checked listener 0x01, item 0x02, text 0x04, visible 0x08), and bit
 * 0x20 forces a full rebind. requestRebind schedules executeBindings, which takes and clears the
 * flags under the lock and writes only the affected views. A click on the toggle comes back
 * through ClickListener to onClick, which forwards the current item to the view model.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import callback.ClickListener;
import app.ui.BindingAdapters;
import app.ui.ContactRepository;
import app.ui.ContactsViewModel;

import social.tsu.android.R;

public class ItemUserBinding extends ItemUserBindingBase implements ClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.barrier, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView4;

  @Nullable
  private final View.OnClickListener mCallback1;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x20.
   */
  private long mDirtyFlags = -1L;

  public ItemUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: 0 is the root, 1 avatar, 2 title, 3 toggle, 4 an unnamed text view, 5 label and
    // 6 the barrier.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Hands the base class the views in the slot order set by mapBindings. Slots 0 and 4 are kept
    // by this class instead.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Barrier) bindings[6],
        (android.widget.TextView) bindings[5], (de.hdodenhof.circleimageview.CircleImageView) bindings[1],
        (android.widget.TextView) bindings[2], (android.widget.ToggleButton) bindings[3]
        );
    // Clears the tags that served to map the views, which frees each view's tag for other uses.
    this.label.setTag(null);
    this.avatar.setTag(null);
    this.title.setTag(null);
    this.toggle.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // invalidate flags
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Sets only the full-rebind bit. Every block in executeBindings tests a mask that includes
        // 0x20 (for example, 0x20 & 0x24 is nonzero), so the next pass rewrites all views.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // Any set bit counts as pending, including the lone 0x20 left by invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = false;
      return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no observable fields, so no field change ever requests a rebind from
    // here.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // Reads the fields at click time, so the item sent is whatever is bound when the user taps,
    // which can be null.
    final ContactRepository.ContactItem item = mItem;
    boolean hasListener = false;
    ContactsViewModel listener = mListener;

    hasListener = (listener) != (null);
    // A click made while no view model is set does nothing.
    if (hasListener) {
      listener.selectContact(item);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
        // Copying and clearing under the lock means a variable changed during this pass sets its
        // bit again and gets a pass of its own.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // checkedListener
    android.widget.CompoundButton.OnCheckedChangeListener checkedListener = mCheckedListener;
    // item
    ContactRepository.ContactItem item = mItem;
    // item.displayName
    java.lang.String itemDisplayName = null;
    // text
    java.lang.String text = mText;
    boolean textIsNotEmpty = false;
    boolean visibleIfMboundView0Viewgoneinvisibleintgone = false;
    // item.contactId
    int itemContactId2 = 0;
    // visible
    boolean visible = mVisible;

    if ((dirtyFlags & 0x22L) != 0) {
        // A null item leaves contact id 0 and a null display name, so the title is set to null
        // text.
        if (item != null) {
            // read item.contactId
            itemContactId2 = item.getContactId();
            // read item.displayName
            itemDisplayName = item.getDisplayName();
        }
    }
    if ((dirtyFlags & 0x24L) != 0) {
        // read !TextUtils.isEmpty(text)
        textIsNotEmpty = !TextUtils.isEmpty(text);
    }
    // The inversion gives the toggle and the text view in slot 4 opposite flags: when visible is
    // true the toggle is checked but gets false, and slot 4 gets true.
    if ((dirtyFlags & 0x28L) != 0) {
        // read !visible
        visibleIfMboundView0Viewgoneinvisibleintgone = !visible;
    }
    if ((dirtyFlags & 0x24L) != 0) {
        // The label's flag follows whether text is non-empty; both null and "" give false.
        BindingAdapters.setVisibleOrGone(this.label, textIsNotEmpty);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, text);
    }
    if ((dirtyFlags & 0x22L) != 0) {
        BindingAdapters.setUserImage(this.avatar, itemContactId2);
        this.title.setText(itemDisplayName);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, visible);
        BindingAdapters.setVisibleOrGone(this.toggle, visibleIfMboundView0Viewgoneinvisibleintgone);
        BindingAdapters.setVisibleOrGone(this.mboundView4, visible);
    }
    if ((dirtyFlags & 0x20L) != 0) {
        // mCallback1 is fixed for the binding's lifetime, so it is set only on a full rebind.
        this.toggle.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x21L) != 0) {
        // The null third argument means no listener is registered to report checked changes back
        // for two-way binding.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggle, checkedListener, null);
    }
  }
}

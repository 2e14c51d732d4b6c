/*
 * Connects the user profile screen's views to a ProfileActions view model by routing clicks
 * through numbered callbacks. The constructor maps the inflated tree into a 45-slot array, hands
 * the typed views to the superclass, creates seventeen ClickListener objects each carrying a fixed
 * type number, and calls invalidateAll. The pass that follows, executeBindings, attaches those
 * listeners to seventeen views, and each click comes back to onClick, which calls the matching
 * ProfileActions method on whatever view model is set at that moment. mDirtyFlags records what has
 * changed between passes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import callback.ClickListener;
import social.tsu.android.ui.view.TextExtendableButton;
import userprofile.ProfileActions;

public class UserProfileBindingImpl extends UserProfileBinding implements ClickListener.ClickCallback {

    /**
     * Null because the layout maps no included layouts; it is passed straight to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each of the seventeen listeners forwards clicks to onClick with a type fixed in the
     * constructor; the number in a field's name is not its type, for example mCallback3 carries
     * type 15, which calls onAbout.
     */
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback6;
    @NonNull
    private final View.OnClickListener mCallback7;
    @NonNull
    private final View.OnClickListener mCallback8;
    @NonNull
    private final View.OnClickListener mCallback9;
    @NonNull
    private final View.OnClickListener mCallback10;
    @NonNull
    private final View.OnClickListener mCallback11;
    @NonNull
    private final View.OnClickListener mCallback12;
    @NonNull
    private final View.OnClickListener mCallback13;
    @NonNull
    private final View.OnClickListener mCallback14;
    @NonNull
    private final View.OnClickListener mCallback15;
    @NonNull
    private final View.OnClickListener mCallback16;
    @NonNull
    private final View.OnClickListener mCallback17;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    /**
     * Bit 1 marks a new view model and bit 2 a full pass that attaches the listeners; apart from
     * the initial -1 set in the constructor, it is read and written only inside synchronized
     * (this) blocks.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array filled by mapBindings. Slots 18 to 44 are
        // views found by id; slots 0 to 17 are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(social.tsu.android.R.id.profile_container, 18);
        sViewsWithIds.put(social.tsu.android.R.id.profile_appbar, 19);
        sViewsWithIds.put(social.tsu.android.R.id.profile_header, 20);
        sViewsWithIds.put(social.tsu.android.R.id.profile_avatar, 21);
        sViewsWithIds.put(social.tsu.android.R.id.profile_username, 22);
        sViewsWithIds.put(social.tsu.android.R.id.profile_status_icon, 23);
        sViewsWithIds.put(social.tsu.android.R.id.profile_badge_icon, 24);
        sViewsWithIds.put(social.tsu.android.R.id.profile_badge_label, 25);
        sViewsWithIds.put(social.tsu.android.R.id.profile_friends_count_value, 26);
        sViewsWithIds.put(social.tsu.android.R.id.profile_friends_count_label, 27);
        sViewsWithIds.put(social.tsu.android.R.id.profile_followers_count_value, 28);
        sViewsWithIds.put(social.tsu.android.R.id.profile_followers_count_label, 29);
        sViewsWithIds.put(social.tsu.android.R.id.profile_followings_count_value, 30);
        sViewsWithIds.put(social.tsu.android.R.id.profile_followings_count_label, 31);
        sViewsWithIds.put(social.tsu.android.R.id.profile_own_buttons, 32);
        sViewsWithIds.put(social.tsu.android.R.id.profile_other_user_buttons, 33);
        sViewsWithIds.put(social.tsu.android.R.id.profile_buttons_barrier, 34);
        sViewsWithIds.put(social.tsu.android.R.id.profile_full_name, 35);
        sViewsWithIds.put(social.tsu.android.R.id.profile_website_dot_separator, 36);
        sViewsWithIds.put(social.tsu.android.R.id.profile_short_bio, 37);
        sViewsWithIds.put(social.tsu.android.R.id.profile_posts_list, 38);
        sViewsWithIds.put(social.tsu.android.R.id.profile_blocked_container, 39);
        sViewsWithIds.put(social.tsu.android.R.id.profile_top_overlay, 40);
        sViewsWithIds.put(social.tsu.android.R.id.toolbar, 41);
        sViewsWithIds.put(social.tsu.android.R.id.toolbar_title, 42);
        sViewsWithIds.put(social.tsu.android.R.id.toolbar_status_icon, 43);
        sViewsWithIds.put(social.tsu.android.R.id.profile_list_empty, 44);
    }

    /**
     * mapBindings walks the inflated tree once and fills the array by slot, using sViewsWithIds
     * for views found by id; the private constructor below then reads those slots.
     */
    public UserProfileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 45 is the size of the bindings array and must exceed the largest slot used, 44 for
        // profile_list_empty.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 45, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ProfileActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public void setViewModel(@Nullable ProfileActions viewModel2) {
        this.viewModel = viewModel2;
        synchronized (this) {
            // Sets only bit 1, which executeBindings ignores; the listeners need no reattaching
            // because onClick reads viewModel at click time, so a new model takes effect on the
            // next click.
            this.mDirtyFlags |= 1;
        }
        // Id 1 matches the id setVariable accepts, so property-change callbacks watching the view
        // model are told of the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 asks the next pass for the full work that executeBindings does,
            // attaching every listener.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int type, View callbackView) {
        // Every case reads the current viewModel and does nothing when it is null, so clicks
        // before setViewModel, or after a null model is set, are dropped; an unknown type falls to
        // default and is ignored too.
        boolean viewModelNotNull = true;
        switch (type) {
            // Case 1, onLiveStream, is reached through mCallback11, which executeBindings attaches
            // to profileLiveBtn.
            case 1:
                ProfileActions profileActions = this.viewModel;
                if (profileActions == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions.onLiveStream();
                    return;
                }
                return;
            // Case 2 comes from mCallback6 on profileBadge.
            case 2:
                ProfileActions profileActions2 = this.viewModel;
                if (profileActions2 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions2.onViewBadges();
                    return;
                }
                return;
            case 3:
                ProfileActions profileActions3 = this.viewModel;
                if (profileActions3 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions3.onFriends();
                    return;
                }
                return;
            case 4:
                ProfileActions profileActions4 = this.viewModel;
                if (profileActions4 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions4.onFollowers();
                    return;
                }
                return;
            case 5:
                ProfileActions profileActions5 = this.viewModel;
                if (profileActions5 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions5.onFollowings();
                    return;
                }
                return;
            case 6:
                ProfileActions profileActions6 = this.viewModel;
                if (profileActions6 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions6.onEdit();
                    return;
                }
                return;
            case 7:
                ProfileActions profileActions7 = this.viewModel;
                if (profileActions7 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions7.onShopClicked();
                    return;
                }
                return;
            // Worked path: executeBindings gives profileBankBtn mCallback14, which the constructor
            // created with type 8, so tapping that button lands here and calls onBank.
            case 8:
                ProfileActions profileActions8 = this.viewModel;
                if (profileActions8 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions8.onBank();
                    return;
                }
                return;
            case 9:
                ProfileActions profileActions9 = this.viewModel;
                if (profileActions9 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions9.onFriend();
                    return;
                }
                return;
            case 10:
                ProfileActions profileActions10 = this.viewModel;
                if (profileActions10 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions10.onFollow();
                    return;
                }
                return;
            case 11:
                ProfileActions profileActions11 = this.viewModel;
                if (profileActions11 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions11.onChat();
                    return;
                }
                return;
            case 12:
                ProfileActions profileActions12 = this.viewModel;
                if (profileActions12 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions12.onDisplayCase();
                    return;
                }
                return;
            case 13:
                ProfileActions profileActions13 = this.viewModel;
                if (profileActions13 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions13.onUnblock();
                    return;
                }
                return;
            case 14:
                ProfileActions profileActions14 = this.viewModel;
                if (profileActions14 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions14.onVisitWebsite();
                    return;
                }
                return;
            // Only mCallback3, attached to profileShowMoreContainer, carries type 15 and so leads
            // to onAbout.
            case 15:
                ProfileActions profileActions15 = this.viewModel;
                if (profileActions15 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions15.onAbout();
                    return;
                }
                return;
            case 16:
                ProfileActions profileActions16 = this.viewModel;
                if (profileActions16 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions16.onShare();
                    return;
                }
                return;
            // Type 17 comes from mCallback12, which is attached to createContentBtn.
            case 17:
                ProfileActions profileActions17 = this.viewModel;
                if (profileActions17 == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    profileActions17.onCreateContent();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change arriving while this
            // pass runs sets a fresh bit and requests another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 does any work; a pass triggered by setViewModel alone, with just bit 1 set,
        // attaches nothing.
        if ((dirtyFlags & 2) != 0) {
            this.createContentBtn.setOnClickListener(this.mCallback12);
            this.profileBadge.setOnClickListener(this.mCallback6);
            this.profileBankBtn.setOnClickListener(this.mCallback14);
            this.profileDisplayCaseBtn.setOnClickListener(this.mCallback1);
            this.profileEditBtn.setOnClickListener(this.mCallback5);
            this.profileFollowBtn.setOnClickListener(this.mCallback17);
            this.profileFollowersContainer.setOnClickListener(this.mCallback15);
            this.profileFollowingContainer.setOnClickListener(this.mCallback10);
            this.profileFriendBtn.setOnClickListener(this.mCallback9);
            this.profileFriendsContainer.setOnClickListener(this.mCallback2);
            this.profileLiveBtn.setOnClickListener(this.mCallback11);
            this.profileMessageBtn.setOnClickListener(this.mCallback4);
            this.profileOtherActions.setOnClickListener(this.mCallback7);
            this.profileOtherDisplayCaseBtn.setOnClickListener(this.mCallback8);
            this.profileShowMoreContainer.setOnClickListener(this.mCallback3);
            this.profileUnblockBtn.setOnClickListener(this.mCallback13);
            this.profileWebsite.setOnClickListener(this.mCallback16);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set; after the constructor this is bit 2 until the first pass
        // clears it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private UserProfileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots are cast in the order the superclass constructor declares its views, so each index
        // must match the type used here; for example slot 0 is the SwipeRefreshLayout and slot 44,
        // profile_list_empty, is a MaterialButton. A mismatch surfaces as ClassCastException
        // during construction.
        super(bindingComponent, root, 0, (TextExtendableButton) bindings[17], (AppBarLayout) bindings[19], (AppCompatImageView) bindings[21], (LinearLayout) bindings[2], (AppCompatImageView) bindings[24], (AppCompatTextView) bindings[25], (MaterialButton) bindings[8], (LinearLayout) bindings[39], (Barrier) bindings[34], (CoordinatorLayout) bindings[18], (MaterialButton) bindings[7], (MaterialButton) bindings[6], (MaterialButton) bindings[10], (LinearLayout) bindings[4], (TextView) bindings[29], (TextView) bindings[28], (LinearLayout) bindings[5], (TextView) bindings[31], (TextView) bindings[30], (MaterialButton) bindings[9], (LinearLayout) bindings[3], (TextView) bindings[27], (TextView) bindings[26], (TextView) bindings[35], (ConstraintLayout) bindings[20], (MaterialButton) bindings[44], (MaterialButton) bindings[1], (MaterialButton) bindings[11], (AppCompatImageButton) bindings[16], (MaterialButton) bindings[12], (Group) bindings[33], (Group) bindings[32], (RecyclerView) bindings[38], (TextView) bindings[37], (LinearLayout) bindings[15], (AppCompatImageView) bindings[23], (SwipeRefreshLayout) bindings[0], (View) bindings[40], (MaterialButton) bindings[13], (TextView) bindings[22], (TextView) bindings[14], (TextView) bindings[36], (Toolbar) bindings[41], (AppCompatImageView) bindings[43], (TextView) bindings[42]);
        // -1 sets every bit so the binding reports pending work from the start; invalidateAll at
        // the end replaces it with 2.
        this.mDirtyFlags = -1;
        // The list covers the seventeen clickable views plus profileSwipeRefresh, which sits in
        // slot 0.
        this.createContentBtn.setTag((String) null);
        this.profileBadge.setTag((String) null);
        this.profileBankBtn.setTag((String) null);
        this.profileDisplayCaseBtn.setTag((String) null);
        this.profileEditBtn.setTag((String) null);
        this.profileFollowBtn.setTag((String) null);
        this.profileFollowersContainer.setTag((String) null);
        this.profileFollowingContainer.setTag((String) null);
        this.profileFriendBtn.setTag((String) null);
        this.profileFriendsContainer.setTag((String) null);
        this.profileLiveBtn.setTag((String) null);
        this.profileMessageBtn.setTag((String) null);
        this.profileOtherActions.setTag((String) null);
        this.profileOtherDisplayCaseBtn.setTag((String) null);
        this.profileShowMoreContainer.setTag((String) null);
        this.profileSwipeRefresh.setTag((String) null);
        this.profileUnblockBtn.setTag((String) null);
        this.profileWebsite.setTag((String) null);
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // Listeners are created here because the final fields must be assigned in the constructor
        // and must exist before executeBindings, scheduled by invalidateAll, attaches them. The
        // seventeen types are 1 to 17, each used once, so each view maps to exactly one
        // ProfileActions method.
        this.mCallback3 = new ClickListener(this, 15);
        this.mCallback4 = new ClickListener(this, 11);
        this.mCallback5 = new ClickListener(this, 6);
        this.mCallback6 = new ClickListener(this, 2);
        this.mCallback7 = new ClickListener(this, 16);
        this.mCallback8 = new ClickListener(this, 12);
        this.mCallback9 = new ClickListener(this, 9);
        this.mCallback10 = new ClickListener(this, 5);
        this.mCallback11 = new ClickListener(this, 1);
        this.mCallback12 = new ClickListener(this, 17);
        this.mCallback13 = new ClickListener(this, 13);
        this.mCallback14 = new ClickListener(this, 8);
        this.mCallback15 = new ClickListener(this, 4);
        this.mCallback16 = new ClickListener(this, 14);
        this.mCallback17 = new ClickListener(this, 10);
        this.mCallback1 = new ClickListener(this, 7);
        this.mCallback2 = new ClickListener(this, 3);
        // Schedules the first pass, which attaches all seventeen listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever requests a rebind; passes here
        // are requested by setViewModel and invalidateAll.
        return false;
    }
}

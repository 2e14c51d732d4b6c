/*
 * Maps an inflated view and its layout resource id to the matching ViewDataBinding class, and
 * translates between layout tags, layout ids and binding variable ids. A layout id is first turned
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder then
 * checks the view's tag string for that number and constructs the binding. getLayoutId runs the
 * other way, from tag to layout id, through InnerLayoutIdLookup, and convertBrIdToString reads
 * variable names from InnerBrLookup. All three tables are filled once in static initializers and
 * are only read afterwards.
 */
package social.tsu.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.FragmentChatBindingImpl;
import app.databinding.CreateAccountBinding;
import app.databinding.BanMuteOptionsDialogBinding;
import app.databinding.DialogAccountDeleteBindingImpl;
import app.databinding.DialogAccountDeleteConfirmationBindingImpl;
import app.databinding.AccountFooterBindingImpl;
import app.databinding.DialogAccountFooterDeleteBindingImpl;
import app.databinding.DialogAccountSaveChangesBindingImpl;
import app.databinding.UpdatePasswordDialogBindingImpl;
import app.databinding.DialogAccountUsernameWarningBindingImpl;
import app.databinding.GeneralDialogBinding;
import app.databinding.ItemAnswerResultBinding;
import app.databinding.ProfileEditBinding;
import app.databinding.FragmentQrCodeBindingImpl;
import app.databinding.InviteFriendsFragmentBindingImpl;
import app.databinding.ItemUserBinding;
import app.databinding.UserLivestreamBindingImpl;
import app.databinding.LiveStreamMessageInputBindingImpl;
import app.databinding.LivestreamFragmentBindingLandImpl;
import app.databinding.LivestreamFragmentBindingImpl;
import app.databinding.PasswordFieldBinding;
import app.databinding.UpdateProfileBindingImpl;
import app.databinding.UserProfileBindingImpl;
import app.databinding.ProfilePhotoCropBindingImpl;
import app.databinding.ChildRegistrationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding or renaming a layout here means keeping three places in step: its entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, its case and tag literal in getDataBinder, and its tag in
 * InnerLayoutIdLookup. A miss in the first makes getDataBinder return null, and a tag mismatch
 * makes it throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids and values are the case numbers 1 to 24 used by the switch in
     * getDataBinder. The initial capacity of 24 matches the entry count.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP
            = new SparseIntArray(24);

    static {
        // Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
        // mean a layout this mapper does not handle.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.answer_list_item, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_account_fragment, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_delete, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_delete_confirmation, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_footer, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_footer_delete, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_save_changes, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_update_password, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_username_warning, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_live_stream_chat_actions, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_general, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_account, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_registration, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_livestream, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_photo_crop, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_code, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_profile, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_livestream, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invite_contacts_list_item, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invite_friends_fragment, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_stream_message_input, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_field, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_profile, 24);
    }

    /**
     * The data-binding runtime asks each mapper for further mappers to consult. The single entry
     * here is the library's base-adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.dialog_general gives 11, while any id not put in the static block
        // gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only known layouts reach the tag check, so an unknown id goes straight to the final
        // return null, even when the view has no tag.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag alone picks the binding class, so a known layout whose root carries no tag
            // cannot be bound and fails with RuntimeException rather than the
            // IllegalArgumentException used for a wrong tag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares its literal, of the form folder/layout-name_0 such as
            // layout/user_profile_0, with the tag using equals. A non-String tag, or the tag of
            // another layout, falls through to an IllegalArgumentException that names the expected
            // layout and echoes the received tag.
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/answer_list_item_0".equals(tag)) {
                        // Binding class names do not always follow the layout name.
                        // answer_list_item yields ItemAnswerResultBinding, so search by tag
                        // literal when tracing which class a layout produces.
                        return new ItemAnswerResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for answer_list_item is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/create_account_fragment_0".equals(tag)) {
                        return new CreateAccountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for create_account_fragment is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/dialog_account_delete_0".equals(tag)) {
                        return new DialogAccountDeleteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_delete is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/dialog_account_delete_confirmation_0".equals(tag)) {
                        return new DialogAccountDeleteConfirmationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_delete_confirmation is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/dialog_account_footer_0".equals(tag)) {
                        // dialog_account_footer binds to AccountFooterBindingImpl, without the
                        // Dialog prefix that the neighbouring account dialog cases keep.
                        return new AccountFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_footer is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/dialog_account_footer_delete_0".equals(tag)) {
                        return new DialogAccountFooterDeleteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_footer_delete is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/dialog_account_save_changes_0".equals(tag)) {
                        return new DialogAccountSaveChangesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_save_changes is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/dialog_account_update_password_0".equals(tag)) {
                        // dialog_account_update_password binds to UpdatePasswordDialogBindingImpl,
                        // a class name that reorders the layout's words.
                        return new UpdatePasswordDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_update_password is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/dialog_account_username_warning_0".equals(tag)) {
                        return new DialogAccountUsernameWarningBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_username_warning is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/dialog_bottom_live_stream_chat_actions_0".equals(tag)) {
                        // dialog_bottom_live_stream_chat_actions binds to
                        // BanMuteOptionsDialogBinding, a class named after its content rather than
                        // its layout.
                        return new BanMuteOptionsDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_bottom_live_stream_chat_actions is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/dialog_general_0".equals(tag)) {
                        return new GeneralDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_general is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/edit_account_0".equals(tag)) {
                        // edit_account binds to ProfileEditBinding, not a class named after the
                        // layout.
                        return new ProfileEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_account is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/fragment_chat_0".equals(tag)) {
                        return new FragmentChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
                }
                case  14: {
                    if("layout/fragment_child_registration_0".equals(tag)) {
                        return new ChildRegistrationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_child_registration is invalid. Received: " + tag);
                }
                // fragment_livestream has two variants. The "layout-land" tag gives
                // LivestreamFragmentBindingLandImpl and the default "layout" tag gives
                // LivestreamFragmentBindingImpl, so callers get a different class depending on the
                // folder.
                case  15: {
                    if("layout-land/fragment_livestream_0".equals(tag)) {
                        return new LivestreamFragmentBindingLandImpl(component, view);
                    }
                    // The land literal is tested first, but the two literals differ in their
                    // folder prefix, so the order of these checks does not change which binding a
                    // given tag gets.
                    if("layout/fragment_livestream_0".equals(tag)) {
                        return new LivestreamFragmentBindingImpl(component, view);
                    }
                    // A tag from any other resource folder is rejected here, so a new folder
                    // variant of fragment_livestream needs its own branch and its own
                    // InnerLayoutIdLookup entry.
                    throw new IllegalArgumentException("The tag for fragment_livestream is invalid. Received: " + tag);
                }
                case  16: {
                    if("layout/fragment_profile_photo_crop_0".equals(tag)) {
                        return new ProfilePhotoCropBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_photo_crop is invalid. Received: " + tag);
                }
                case  17: {
                    if("layout/fragment_qr_code_0".equals(tag)) {
                        return new FragmentQrCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_qr_code is invalid. Received: " + tag);
                }
                case  18: {
                    if("layout/fragment_update_profile_0".equals(tag)) {
                        return new UpdateProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_update_profile is invalid. Received: " + tag);
                }
                case  19: {
                    if("layout/fragment_user_livestream_0".equals(tag)) {
                        return new UserLivestreamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_livestream is invalid. Received: " + tag);
                }
                case  20: {
                    if("layout/invite_contacts_list_item_0".equals(tag)) {
                        // invite_contacts_list_item binds to ItemUserBinding, a class named after
                        // the item rather than the layout.
                        return new ItemUserBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for invite_contacts_list_item is invalid. Received: " + tag);
                }
                case  21: {
                    if("layout/invite_friends_fragment_0".equals(tag)) {
                        return new InviteFriendsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for invite_friends_fragment is invalid. Received: " + tag);
                }
                case  22: {
                    if("layout/live_stream_message_input_0".equals(tag)) {
                        return new LiveStreamMessageInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_stream_message_input is invalid. Received: " + tag);
                }
                case  23: {
                    if("layout/password_field_0".equals(tag)) {
                        return new PasswordFieldBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for password_field is invalid. Received: " + tag);
                }
                case  24: {
                    if("layout/user_profile_0".equals(tag)) {
                        return new UserProfileBindingImpl(component, view);
                    }
                    // This is the last case, and each number 1 to 24 put in
                    // INTERNAL_LAYOUT_ID_LOOKUP has a case, so no known layout leaves the switch
                    // without returning or throwing.
                    throw new IllegalArgumentException("The tag for user_profile is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. Returning null
        // rather than throwing reports that this mapper does not handle the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns before any lookup, so views[0] below is always present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout the first view must still carry a tag, or a RuntimeException is
        // thrown. A tagged first view and any unknown layout both end in null, because this method
        // has no switch that constructs a binding.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so 10 gives "model" and 1 gives
        // null. Only the five ids in InnerBrLookup have names.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag returns 0 at once, the same result an unknown tag gets below.
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check guards the unboxing, so a tag missing from the map yields 0 rather than a
        // NullPointerException. Example: "layout/dialog_general_0" yields R.layout.dialog_general.
        return layoutId == null ? 0 : layoutId;
    }

    // The two lookups below are the part data binding generates beside the mapper (the build does
    // not run its processor); variable ids are those the bindings' setVariable methods test.
    private static class InnerBrLookup {
        /**
         * Keys are variable ids, not positions: 0, 2, 7, 10 and 14. The ids between them have no
         * entry, and id 0 maps to "_all".
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(2, "channel");
            sKeys.put(10, "model");
            sKeys.put(7, "answerResults");
            sKeys.put(14, "inputText");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Holds 25 tags for 24 layouts because fragment_livestream has both a layout tag and a
         * layout-land tag.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

        static {
            sKeys.put("layout/answer_list_item_0", social.tsu.android.R.layout.answer_list_item);
            sKeys.put("layout/create_account_fragment_0", social.tsu.android.R.layout.create_account_fragment);
            sKeys.put("layout/dialog_account_delete_0", social.tsu.android.R.layout.dialog_account_delete);
            sKeys.put("layout/dialog_account_delete_confirmation_0", social.tsu.android.R.layout.dialog_account_delete_confirmation);
            sKeys.put("layout/dialog_account_footer_0", social.tsu.android.R.layout.dialog_account_footer);
            sKeys.put("layout/dialog_account_footer_delete_0", social.tsu.android.R.layout.dialog_account_footer_delete);
            sKeys.put("layout/dialog_account_save_changes_0", social.tsu.android.R.layout.dialog_account_save_changes);
            sKeys.put("layout/dialog_account_update_password_0", social.tsu.android.R.layout.dialog_account_update_password);
            sKeys.put("layout/dialog_account_username_warning_0", social.tsu.android.R.layout.dialog_account_username_warning);
            sKeys.put("layout/dialog_bottom_live_stream_chat_actions_0", social.tsu.android.R.layout.dialog_bottom_live_stream_chat_actions);
            sKeys.put("layout/dialog_general_0", social.tsu.android.R.layout.dialog_general);
            sKeys.put("layout/edit_account_0", social.tsu.android.R.layout.edit_account);
            sKeys.put("layout/fragment_chat_0", social.tsu.android.R.layout.fragment_chat);
            sKeys.put("layout/fragment_child_registration_0", social.tsu.android.R.layout.fragment_child_registration);
            // Both fragment_livestream tags map to the same layout id, so getLayoutId cannot tell
            // the variants apart. Only the tag check in getDataBinder chooses between the land and
            // default bindings.
            sKeys.put("layout-land/fragment_livestream_0", social.tsu.android.R.layout.fragment_livestream);
            sKeys.put("layout/fragment_livestream_0", social.tsu.android.R.layout.fragment_livestream);
            sKeys.put("layout/fragment_profile_photo_crop_0", social.tsu.android.R.layout.fragment_profile_photo_crop);
            sKeys.put("layout/fragment_qr_code_0", social.tsu.android.R.layout.fragment_qr_code);
            sKeys.put("layout/fragment_update_profile_0", social.tsu.android.R.layout.fragment_update_profile);
            sKeys.put("layout/fragment_user_livestream_0", social.tsu.android.R.layout.fragment_user_livestream);
            sKeys.put("layout/invite_contacts_list_item_0", social.tsu.android.R.layout.invite_contacts_list_item);
            sKeys.put("layout/invite_friends_fragment_0", social.tsu.android.R.layout.invite_friends_fragment);
            sKeys.put("layout/live_stream_message_input_0", social.tsu.android.R.layout.live_stream_message_input);
            sKeys.put("layout/password_field_0", social.tsu.android.R.layout.password_field);
            sKeys.put("layout/user_profile_0", social.tsu.android.R.layout.user_profile);
        }
    }
}

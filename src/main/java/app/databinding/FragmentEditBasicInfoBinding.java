/*
 * Connects the edit-basic-info screen to its views. inflate loads the layout, and bind looks up
 * twenty-four child views by id beneath a ConstraintLayout root. bind stops at the first one that
 * is absent and throws, so a binding only exists when every view is present. The binding exposes
 * the name, birthday, gender, intro and relationship inputs, the two privacy buttons, and the
 * relationship user views as public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import social.tsu.android.R;
import social.tsu.android.ui.view.PrivacyEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEditBasicInfoBinding implements ViewBinding {

    /**
     * Holds the top view of the inflated layout, cast to ConstraintLayout in bind and returned by
     * getRoot.
     */
    private final ConstraintLayout root;

    public final PrivacyEditText birthdayField;
    public final MaterialButton birthdayPrivacyButton;
    public final PrivacyEditText genderField;
    public final MaterialButton genderPrivacyButton;
    public final EditText introField;
    public final PrivacyEditText nameField;
    /**
     * A ConstraintLayout Group, so setting its visibility applies to every view it references
     * rather than to one view.
     */
    public final Group relationshipCleanUserGroup;
    public final LinearLayout relationshipInviteLayout;
    public final PrivacyEditText relationshipStatusField;
    /**
     * Also a Group, whose visibility switches all of its referenced relationship user views
     * together.
     */
    public final Group relationshipUserGroup;
    public final ImageView relationshipUserBadge;
    /**
     * The clear control for the relationship user; it is an AppCompatImageButton, so bind fails if
     * the layout declares another type under that id.
     */
    public final AppCompatImageButton relationshipUserClearButton;
    public final PrivacyEditText relationshipUserField;
    public final CircleImageView relationshipUserIcon;
    public final TextView relationshipUserName;

    /**
     * Takes its views positionally in the exact order bind looks them up. Many neighbours share a
     * type, so a reordered argument still compiles, and adding a view means changing this list,
     * bind and the constructor call together.
     */
    private FragmentEditBasicInfoBinding(
            ConstraintLayout root,
            TextView birthdayFieldLabel,
            PrivacyEditText birthdayField,
            MaterialButton birthdayPrivacyButton,
            PrivacyEditText genderField,
            TextView genderFieldLabel,
            MaterialButton genderPrivacyButton,
            EditText introField,
            TextView introFieldDescription,
            TextView introFieldHint,
            TextView introFieldLabel,
            PrivacyEditText nameField,
            TextView nameFieldLabel,
            ProgressBar progressBar,
            Group relationshipCleanUserGroup,
            TextView relationshipFieldLabel,
            LinearLayout relationshipInviteLayout,
            PrivacyEditText relationshipStatusField,
            Group relationshipUserGroup,
            ImageView relationshipUserBadge,
            AppCompatImageButton relationshipUserClearButton,
            PrivacyEditText relationshipUserField,
            TextView relationshipUserFieldHint,
            CircleImageView relationshipUserIcon,
            TextView relationshipUserName
    ) {
        this.root = root;
        this.birthdayField = birthdayField;
        this.birthdayPrivacyButton = birthdayPrivacyButton;
        this.genderField = genderField;
        this.genderPrivacyButton = genderPrivacyButton;
        this.introField = introField;
        this.nameField = nameField;
        this.relationshipCleanUserGroup = relationshipCleanUserGroup;
        this.relationshipInviteLayout = relationshipInviteLayout;
        this.relationshipStatusField = relationshipStatusField;
        this.relationshipUserGroup = relationshipUserGroup;
        this.relationshipUserBadge = relationshipUserBadge;
        this.relationshipUserClearButton = relationshipUserClearButton;
        this.relationshipUserField = relationshipUserField;
        this.relationshipUserIcon = relationshipUserIcon;
        this.relationshipUserName = relationshipUserName;
    }

    /**
     * Returns the same view that inflate may have added to the parent.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so bind always receives the bare layout root, then adds it to
     * parent only when asked. If attachToParent is true and parent is null, addView throws
     * NullPointerException.
     */
    public static FragmentEditBasicInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent still lets inflation build layout params for it; false leaves attachment
        // to the step below.
        View root = inflater.inflate(R.layout.fragment_edit_basic_info, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Checks each required view in a fixed order and builds the binding only when all twenty-four
     * are non-null. Otherwise it throws NullPointerException naming the first missing id. For
     * example, if intro_field_hint is absent, the checks pass through introFieldDescription, id
     * holds R.id.intro_field_hint when the chain stops, and the message ends with that resource's
     * name.
     */
    public static FragmentEditBasicInfoBinding bind(View rootView) {
        // Reassigned before every lookup, so when the chain stops it holds the id of the view that
        // came back null.
        int id;
        // This labelled block sends every failed check to one shared error path below; the return
        // deep inside is the only way past it without throwing.
        missingId:
        {
            // Assigning id inside the argument keeps it in step with each lookup. A view that
            // exists but has another class fails this typed assignment with ClassCastException
            // instead of taking the null path.
            TextView birthdayFieldLabel = ViewBindings.findChildViewById(rootView, id = R.id.birthdate_field_label);

            // Each null test only guards the next lookup, so later ids are never searched once one
            // view is missing.
            if (birthdayFieldLabel != null) {
                PrivacyEditText birthdayField = ViewBindings.findChildViewById(rootView, id = R.id.birthday_field);

                if (birthdayField != null) {
                    MaterialButton birthdayPrivacyButton = ViewBindings.findChildViewById(rootView, id = R.id.birthday_privacy_btn);

                    if (birthdayPrivacyButton != null) {
                        PrivacyEditText genderField = ViewBindings.findChildViewById(rootView, id = R.id.gender_field);

                        if (genderField != null) {
                            TextView genderFieldLabel = ViewBindings.findChildViewById(rootView, id = R.id.gender_field_label);

                            if (genderFieldLabel != null) {
                                MaterialButton genderPrivacyButton = ViewBindings.findChildViewById(rootView, id = R.id.gender_privacy_btn);

                                if (genderPrivacyButton != null) {
                                    EditText introField = ViewBindings.findChildViewById(rootView, id = R.id.intro_field);

                                    if (introField != null) {
                                        TextView introFieldDescription = ViewBindings.findChildViewById(rootView, id = R.id.intro_field_description);

                                        if (introFieldDescription != null) {
                                            TextView introFieldHint = ViewBindings.findChildViewById(rootView, id = R.id.intro_field_hint);

                                            if (introFieldHint != null) {
                                                TextView introFieldLabel = ViewBindings.findChildViewById(rootView, id = R.id.intro_field_label);

                                                if (introFieldLabel != null) {
                                                    PrivacyEditText nameField = ViewBindings.findChildViewById(rootView, id = R.id.name_field);

                                                    if (nameField != null) {
                                                        TextView nameFieldLabel = ViewBindings.findChildViewById(rootView, id = R.id.name_field_label);

                                                        if (nameFieldLabel != null) {
                                                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id = R.id.progress_bar);

                                                            if (progressBar != null) {
                                                                // Both relationship groups must exist even though a
                                                                // Group draws nothing itself; a missing one fails
                                                                // bind like any other view.
                                                                Group relationshipCleanUserGroup = ViewBindings.findChildViewById(rootView, id = R.id.relationship_clean_user);

                                                                if (relationshipCleanUserGroup != null) {
                                                                    TextView relationshipFieldLabel = ViewBindings.findChildViewById(rootView, id = R.id.relationship_field_label);

                                                                    if (relationshipFieldLabel != null) {
                                                                        LinearLayout relationshipInviteLayout = ViewBindings.findChildViewById(rootView, id = R.id.relationship_invite);

                                                                        if (relationshipInviteLayout != null) {
                                                                            PrivacyEditText relationshipStatusField = ViewBindings.findChildViewById(rootView, id = R.id.relationship_status_field);

                                                                            if (relationshipStatusField != null) {
                                                                                Group relationshipUserGroup = ViewBindings.findChildViewById(rootView, id = R.id.relationship_user);

                                                                                if (relationshipUserGroup != null) {
                                                                                    ImageView relationshipUserBadge = ViewBindings.findChildViewById(rootView, id = R.id.relationship_user_badge);

                                                                                    if (relationshipUserBadge != null) {
                                                                                        // Finding this control depends on every earlier
                                                                                        // relationship lookup having succeeded, in the order
                                                                                        // written.
                                                                                        AppCompatImageButton relationshipUserClearButton = ViewBindings.findChildViewById(rootView, id = R.id.relationship_user_clear);

                                                                                        if (relationshipUserClearButton != null) {
                                                                                            PrivacyEditText relationshipUserField = ViewBindings.findChildViewById(rootView, id = R.id.relationship_user_field);

                                                                                            if (relationshipUserField != null) {
                                                                                                TextView relationshipUserFieldHint = ViewBindings.findChildViewById(rootView, id = R.id.relationship_user_field_hint);

                                                                                                if (relationshipUserFieldHint != null) {
                                                                                                    CircleImageView relationshipUserIcon = ViewBindings.findChildViewById(rootView, id = R.id.relationship_user_icon);

                                                                                                    if (relationshipUserIcon != null) {
                                                                                                        TextView relationshipUserName = ViewBindings.findChildViewById(rootView, id = R.id.relationship_user_name);

                                                                                                        if (relationshipUserName != null) {
                                                                                                            // Reached only with all twenty-four views non-null.
                                                                                                            // The root cast assumes the layout's top view is a
                                                                                                            // ConstraintLayout and throws ClassCastException
                                                                                                            // otherwise.
                                                                                                            return new FragmentEditBasicInfoBinding((ConstraintLayout) rootView, birthdayFieldLabel, birthdayField, birthdayPrivacyButton, genderField, genderFieldLabel, genderPrivacyButton, introField, introFieldDescription, introFieldHint, introFieldLabel, nameField, nameFieldLabel, progressBar, relationshipCleanUserGroup, relationshipFieldLabel, relationshipInviteLayout, relationshipStatusField, relationshipUserGroup, relationshipUserBadge, relationshipUserClearButton, relationshipUserField, relationshipUserFieldHint, relationshipUserIcon, relationshipUserName);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Control reaches here by falling out of the nested ifs after any null; break skips to
            // the error path with id still set.
            break missingId;
        }
        // getResourceName returns the package-qualified type and entry form of id, and throws
        // Resources.NotFoundException if id names no resource.
        String missingId = rootView.getResources().getResourceName(id);

        // Callers see a layout mismatch as this NullPointerException, not as a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

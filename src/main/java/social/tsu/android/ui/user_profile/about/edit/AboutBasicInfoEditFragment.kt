/*
 * Edits a user's basic profile info: the pronunciation name, bio, gender, birthday, relationship
 * status and relationship partner, each with privacy toggles where the layout offers them.
 * onViewCreated fills the form from the navigation argument through bindProfile, then wires the
 * inputs and listens for results from the gender and user-search screens and for profiles
 * published by the view model. Field edits go straight into the view model or the base class's
 * updateInfo and updatePrivacy blocks, so saving (inherited, gated here by an age check) sends
 * whatever has been collected. birthdayPrivate and the view model's baseInfo are the shared state
 * that several callbacks read and write.
 */
package social.tsu.android.ui.user_profile.about.edit

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.load
import app.databinding.FragmentEditBasicInfoBinding
import app.profile.edit.AboutBasicInfoEditFragmentArgs
import app.feed.nav.BirthDate
import app.chat.DisplayCaseUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.UserProfile
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.observeNavigationResult
import social.tsu.android.utils.extensions.setOnClickListeners
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessageRes

/**
 * Acts as one View.OnClickListener for every field registered in setupInputs, and onClick
 * dispatches by view id.
 */
class AboutBasicInfoEditFragment : BaseAboutEditFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is used
     * outside that window.
     */
    private var _binding: FragmentEditBasicInfoBinding? = null

    companion object {
        /**
         * Relationship status indices for which the partner section is shown; anything else,
         * including a null index, hides it and clears the partner.
         */
        private val STATUSES_WITHOUT_USER = arrayOf(2, 3, 4, 7, 8, 9)
    }

    private val args: AboutBasicInfoEditFragmentArgs by navArgs()
    /**
     * Parses birthday strings from the profile; displayDateFormat turns them into text such as
     * "1990-03-07" becoming "Mar 07, 1990".
     */
    private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val displayDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)
    /**
     * Set only when the user picks a date; while it stays null, onSaveClicked skips the age check.
     */
    private var birthDate: BirthDate? = null
    /**
     * Read by the birthday privacy button each time it is tapped, so the picker opens with the
     * latest choice, not the profile's original value.
     */
    private var birthdayPrivate: Boolean? = null

    /*
        Initialization
    */

    private val binding get() = _binding!!
    private fun bindProfile(profileInfo: UserProfileParams) {
        val binding = binding

        binding.nameField.setText(profileInfo.namePronunciation)

        binding.introField.setText(profileInfo.bio)

        binding.genderField.setText(profileInfo.gender)

        // A local captured by the click lambda, so repeated taps start from the last picked value;
        // each new bindProfile call resets it from the profile.
        var genderPrivate = profileInfo.isGenderPrivate ?: false
        binding.genderPrivacyButton.setOnClickListener { view: View ->
            val title = getString(R.string.about_info_gender)
            val status = genderPrivate
            showPrivacyPicker(title, status) { isPrivate: Boolean ->
                genderPrivate = isPrivate
                updatePrivacyButton(binding.genderPrivacyButton, isPrivate)
                updatePrivacy {
                    isGenderPrivate = isPrivate
                }
            }
        }
        updatePrivacyButton(binding.genderPrivacyButton, profileInfo.isGenderPrivate ?: false)

        bindBirthday(profileInfo.birthday, profileInfo.isBirthdayPrivate)

        binding.relationshipStatusField.setText(profileInfo.relationshipStatus)
        updateRelationshipSection(profileInfo)
    }

    private fun updateRelationshipSection(profileInfo: UserProfileParams) {
        // Prefers a status already held in the edited info, else the index the view model derives
        // from the profile's status text.
        var relationshipStatus: Int? = null
        updateInfo {
            relationshipStatus = this.relationshipStatus ?: viewModel.relationshipStatusIndex(profileInfo.relationshipStatus)
        }

        // Checking a null Int? with "in" gives false, so an unknown status clears the partner and
        // hides both relationship views.
        val isStatusWithoutUser = relationshipStatus in STATUSES_WITHOUT_USER
        if (!isStatusWithoutUser) {
            viewModel.clearRelationship()
        }
        updateRelationshipVisibility(isStatusWithoutUser)

        // While loading, nothing more is requested; the partner is shown later when
        // profileLiveData delivers it to handleProfileUpdate.
        if (viewModel.isLoading) {
            return
        }

        // A partner already in the view model, for example from the search screen, is shown
        // directly; otherwise the profile's partner id is loaded, and nothing happens when that id
        // is null.
        val baseInfo = viewModel.baseInfo
        if (baseInfo != null) {
            showRelationshipUser(baseInfo.id, baseInfo.fullName, baseInfo.profilePictureUrl, baseInfo.verifiedStatus)
        } else {
            profileInfo.relationshipWithId?.toInt()?.let { viewModel.loadProfile(it) }
        }
    }

    /**
     * Resets the partner views to the invite state and drops the partner from the view model.
     */
    private fun clearRelationshipUser() {
        with(binding) {
            relationshipInviteLayout.show()
            this.relationshipUserGroup.hide()
            this.relationshipUserIcon.setImageDrawable(null)
            this.relationshipUserName.text = null
        }
        viewModel.clearRelationship()
    }

    /**
     * profileLiveData carries both the edited user's profile, which rebinds the whole form, and
     * the loaded partner's profile, which is shown only if its id matches baseInfo; any other
     * profile is ignored.
     */
    private fun handleProfileUpdate(profile: UserProfile) {
        if (profile.id == args.profileInfo.id) {
            this.bindProfile(profile.toProfileParams())
        } else {
            val baseInfo = viewModel.baseInfo
            if (baseInfo != null && baseInfo.id == profile.id) {
                this.showRelationshipUser(profile.id, profile.fullName, profile.profilePictureUrl, profile.verifiedStatus)
            }
        }
    }

    /*
        Gender
    */

    private fun openGenderPicker() {
        // An empty string is sent when the field has no text; the picked gender comes back under
        // "EXTRA_SELECTED_GENDER".
        val gender = binding.genderField.text?.toString() ?: ""
        findNavController().navigate(
            R.id.genderFragment,
            bundleOf("value" to gender)
        )
    }

    /*
        Relationship User
    */

    private fun openRelationshipUserSearch() {
        // The chosen user comes back as the "search_user" result observed in onViewCreated.
        this.hideKeyboard()
        findNavController().navigate(
            R.id.action_editBasicInfoFragment_to_searchFragment,
            bundleOf("searchType" to 11)
        )
    }

    private fun openInviteFriends() {
        findNavController().navigate(
            R.id.inviteFriendsFragment,
            bundleOf("comeFrom" to "userSetting")
        )
    }

    /**
     * A null id leaves the views untouched; otherwise the invite layout gives way to the partner
     * row, with the badge shown only for the verification types that isTypeOneOrTwo accepts.
     */
    private fun showRelationshipUser(id: Int?, name: String?, pictureUrl: String?, verified: Int?) {
        if(id != null) {
            with(binding) {
                relationshipInviteLayout.hide()
                relationshipUserGroup.show()

                if (DisplayCaseUtils.instance.isTypeOneOrTwo(verified)) {
                    relationshipUserBadge.show()
                } else {
                    relationshipUserBadge.hide()
                }
                relationshipUserName.text = name

                // Fades in over 100 ms and shows the default user drawable until the image
                // arrives.
                relationshipUserIcon.load(pictureUrl) {
                    crossfade(100)
                    placeholder(R.drawable.user)
                }
            }
        }
    }

    /*
        Setup
    */

    private fun setupInputs() {
        val binding = binding

        // Caps the bio at 250 characters and pushes the full text to the view model after every
        // edit.
        binding.introField.filters = arrayOf(InputFilter.LengthFilter(250))
        binding.introField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setBio(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        setOnClickListeners(
           this,
            binding.birthdayField,
            binding.genderField,
            binding.relationshipStatusField,
            binding.relationshipUserClearButton,
            binding.relationshipUserField,
            binding.relationshipInviteLayout
        )
        // Caps the name at 60 characters; each change replaces namePronunciation in the edited
        // info.
        binding.nameField.filters = arrayOf(InputFilter.LengthFilter(60))
        binding.nameField.setOnTextChanged { editable: Editable? ->
            updateInfo {
                namePronunciation = editable.toString()
            }
        }

        binding.birthdayField.setListener(this)

        binding.genderField.setListener(this)
    }

    /**
     * The dialog opens at the current year minus 16 on month index 1, which DatePickerDialog
     * counts from zero, so February 1 of that year.
     */
    private fun showBirthdatePicker() {
        this.hideKeyboard()
        val now = org.threeten.bp.Instant.now()
        val nowAge = org.threeten.bp.ZonedDateTime.ofInstant(now, org.threeten.bp.ZoneId.systemDefault())
        val nowYear = nowAge.year
        val age16 = nowYear - 16
        val picker = DatePickerDialog(
            requireActivity(),
            { view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                onBirthdateSet(view, year, monthOfYear, dayOfMonth)
            },
            age16,
            1,
            1
        )
        picker.setOnCancelListener { onBirthdatePickerCancelled(it) }
        // Allowed range runs from 120 years ago to now; setCancelable(false) blocks dismissal by
        // back press or outside touch.
        val minCalendar = Calendar.getInstance()
        minCalendar.add(Calendar.YEAR, -120)
        picker.datePicker.minDate = minCalendar.timeInMillis
        picker.datePicker.maxDate = System.currentTimeMillis()
        picker.setCancelable(false)
        if (picker.datePicker.touchables.size > 0) {
            picker.datePicker.touchables[0].performClick()
        }
        picker.show()
    }

    /**
     * DatePicker months are zero-based, so year 1990, monthOfYear 2 and day 7 give BirthDate(month
     * 3, day 7, year 1990) and the string "1990-3-7" for display.
     */
    private fun onBirthdateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        birthDate = BirthDate(
            month = monthOfYear + 1,
            day = dayOfMonth,
            year = year
        )
        val pickerDate = birthDate?.slashDate
        // This local shadows the birthDate field, which already holds the picked value.
        val birthDate = "$year-${monthOfYear + 1}-$dayOfMonth"
        // The current privacy choice is passed so the birthday button keeps its state.
        this.bindBirthday(birthDate, birthdayPrivate)
        // The update stores the BirthDate's slashDate form, not the dash string used for display.
        updatePrivacy {
            birthdate = pickerDate
        }
    }

    private fun onBirthdatePickerCancelled(dialog: DialogInterface) {
        // Drops focus so the field doesn't stay highlighted after the user backs out.
        binding.birthdayField.clearFocus()
    }

    private fun showRelationshipStatusPicker() {
        this.hideKeyboard()
        // Does nothing if the view model has no status list yet.
        val statusArray = viewModel.relationshipStatuses ?: return
        androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            .setItems(statusArray) { dialog: DialogInterface, which: Int ->
                onRelationshipStatusSelected(statusArray, dialog, which)
            }
            .show()
    }

    /**
     * which is the tapped row's index, used both as the stored status and for the
     * STATUSES_WITHOUT_USER check; getOrNull leaves the field empty for an index outside the
     * array.
     */
    private fun onRelationshipStatusSelected(relationshipStatusArray: Array<String>, dialog: DialogInterface, which: Int) {
        with(viewModel) {
            setRelationshipStatus(which)
            binding.relationshipStatusField.setText(relationshipStatusArray.getOrNull(which))
            val isStatusWithoutUser = which in STATUSES_WITHOUT_USER
            if (!isStatusWithoutUser) {
                clearRelationship()
            }
            updateRelationshipVisibility(isStatusWithoutUser)
        }
    }

    /**
     * Replaces the privacy button's click listener on every call, so only the latest binding
     * reacts.
     */
    private fun bindBirthday(birthday: String?, isBirthdayPrivate: Boolean?) {
        val binding = binding

        birthdayPrivate = isBirthdayPrivate
        updatePrivacyButton(binding.birthdayPrivacyButton, isBirthdayPrivate == true)
        binding.birthdayPrivacyButton.setOnClickListener { view: View ->
            showPrivacyPicker(getString(R.string.basic_info_birthdate), birthdayPrivate == true) { isPrivate: Boolean ->
                birthdayPrivate = isPrivate
                updatePrivacyButton(binding.birthdayPrivacyButton, isPrivate)
                updatePrivacy {
                    this.isBirthdayPrivate = isPrivate
                }
            }
        }

        // A null or blank birthday clears the field; a parsed date is shown in display format.
        if (birthday.isNullOrBlank()) {
            binding.birthdayField.setText(null)
        } else {
            val date = apiDateFormat.parse(birthday)
            binding.birthdayField.setText(
                if (date != null) displayDateFormat.format(date) else null
            )
        }
    }

    /**
     * Three states: a matching status with a partner shows the partner row, a matching status
     * without one shows the invite layout, and any other status hides both.
     */
    private fun updateRelationshipVisibility(isStatusWithoutUser: Boolean) {
        val binding = binding
        if (isStatusWithoutUser) {
            if (viewModel.baseInfo != null) {
                binding.relationshipInviteLayout.hide()
                binding.relationshipUserGroup.show()
            } else {
                binding.relationshipInviteLayout.show()
                binding.relationshipUserGroup.hide()
            }
        } else {
            binding.relationshipInviteLayout.hide()
            binding.relationshipUserGroup.hide()
        }
    }

    /*
        Save
    */

    override fun onSaveClicked(view: View) {
        // Blocks saving only when a freshly picked date fails isAdult; an untouched birthday is
        // never checked here.
        if (birthDate != null && !birthDate!!.isAdult) {
            showMessageRes(R.string.signup_birthdate_validation_error)
            return
        }

        super.onSaveClicked(view)
    }

    /*
        OnClickListener
    */

    override fun onClick(v: View?) {
        // A null view or an unlisted id falls through and does nothing.
        when (v?.id) {
            R.id.gender_field -> openGenderPicker()
            R.id.relationship_user_clear -> clearRelationshipUser()
            R.id.birthday_field -> showBirthdatePicker()
            R.id.relationship_status_field -> showRelationshipStatusPicker()
            R.id.relationship_user_field -> openRelationshipUserSearch()
            R.id.relationship_invite -> openInviteFriends()
        }
    }

    /*
        Fragment Lifecycle
    */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentEditBasicInfoBinding.inflate(inflater, container, false)
        this._binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    /**
     * bindProfile runs before setupInputs, so filling the fields doesn't pass through the text
     * listeners that setupInputs adds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val profileInfo = args.profileInfo
        this.bindProfile(profileInfo)
        this.setupInputs()
        observeNavigationResult(viewLifecycleOwner, "search_user") { user: UserBaseInfo ->
            viewModel.baseInfo = user
            this.showRelationshipUser(user.id, user.fullName, user.profilePictureUrl, user.verifiedStatus)
            viewModel.setRelationshipWithId(user.id!!)
        }

        // Shows the gender picked on the gender screen and records it in the view model.
        observeNavigationResult(viewLifecycleOwner, "EXTRA_SELECTED_GENDER") { gender: String ->
            binding.genderField.setText(gender)
            viewModel.setGender(gender)
        }

        // Scoped to the view lifecycle, so no updates reach a destroyed binding.
        viewModel.profileLiveData.observe(viewLifecycleOwner) { profile: UserProfile ->
            this.handleProfileUpdate(profile)
        }
    }
}

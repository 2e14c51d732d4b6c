/*
 * Edits a profile's spoken languages as removable chips, with suggestions that narrow as the user
 * types. On view creation, the comma-separated languages from the navigation arguments go into the
 * view model's selection, and each selected language gets a chip. Typing filters the suggestion
 * adapter. Picking a suggestion adds it to the view model, creates its chip, refreshes the adapter
 * and clears the input. The view model's language list is the shared state. The adapter reads it,
 * and both the chip close icons and the suggestion clicks change it.
 */
package social.tsu.android.ui.user_profile.about.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChipFactory
import app.profile.edit.AboutContactsEditFragmentArgs
import profileedit.SuggestionAdapter
import com.google.android.material.chip.ChipGroup
import social.tsu.android.R
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.utils.extensions.focusAndShowKeyboard
import social.tsu.android.utils.extensions.hideSoftInput
import social.tsu.android.utils.extensions.showMessage
import java.util.Locale

class AboutLanguagesEditFragment : BaseAboutEditFragment() {

    private val args by navArgs<AboutContactsEditFragmentArgs>()

    private val languagesLazy by lazy { viewModel.languages }

    /**
     * Built on first use in onViewCreated, so viewModel is only read once the view exists; the
     * same adapter is reused after that.
     */
    private val suggestionAdapterLazy by lazy {
        SuggestionAdapter(
            languagesLazy,
            viewModel.selectedLanguages,
            this::onSuggestionClick
        )
    }

    private var chipGroup: ChipGroup? = null

    private var inputField: EditText? = null

    private var suggestionsList: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_edit_languages, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chipGroup = view.findViewById(R.id.about_edit_languages_group)
        inputField = view.findViewById(R.id.about_edit_languages_field)
        suggestionsList = view.findViewById(R.id.about_edit_languages_suggestions)
        suggestionsList?.adapter = suggestionAdapterLazy
        loadLanguages(args.profileInfo)

        inputField?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                //NO-OP
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //NO-OP
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Input is trimmed and lowercased with a fixed locale before filtering, so "  Eng
                // " filters on "eng". Blank input does not filter, so the last filter stays in
                // place.
                text?.trim()?.toString()?.lowercase(Locale.US)?.let {
                    if (it.isNotBlank()) {
                        suggestionAdapterLazy.filter(it)
                    }
                }
            }
        })

        inputField?.setOnFocusChangeListener { v, hasFocus ->
            chipGroup?.isSelected = hasFocus
            // The keyboard is hidden only when the input loses focus.
            if (!hasFocus) {
                context?.hideSoftInput(v)
            }
        }
        chipGroup?.setOnClickListener {
            inputField?.focusAndShowKeyboard()
        }
    }

    private fun loadLanguages(params: UserProfileParams) {
        val languages = params.languages
        // A null languages string adds nothing; "English, French" adds "english" and "french"
        // after lowercasing and trimming.
        languages?.split(',')?.forEach {
            viewModel.addLanguage(it.lowercase(Locale.US).trim())
        }

        // Chips are built for every language in the view model's selection, not only the ones just
        // parsed.
        viewModel.selectedLanguages.forEach {
            addLanguageChip(it)
        }
    }

    private fun onSuggestionClick(language: String) {
        // When addLanguage returns false, no chip is created and the input keeps its text; only a
        // message is shown.
        val added = viewModel.addLanguage(language)

        if (added) {
            addLanguageChip(language)
            suggestionAdapterLazy.refresh()
            inputField?.text = null
        } else {
            showMessage(activity?.getString(R.string.unable_to_add))
        }
    }

    private fun addLanguageChip(lang: String) {
        context?.let {
            ChipFactory.instance.createStyledChip(it, lang, true).also { chip ->
                chip.setOnCloseIconClickListener {
                    chipGroup?.removeView(chip)
                    // Closing a chip removes both the view and the language in the view model, so
                    // the two stay in step.
                    viewModel.removeLanguage(lang)
                }
                // New chips go at the input field's index so the input stays after all chips. If
                // the input is not a child, indexOfChild gives -1 and addView appends the chip at
                // the end.
                val index = chipGroup?.indexOfChild(inputField) ?: 0
                chipGroup?.addView(chip, index)
            }
        }

    }
}

/*
 * Shows a profile's interests read-only, grouped by category, from the profile info passed as a
 * navigation argument. An Edit button in the activity's toolbar, visible only on the viewer's own
 * profile, opens the edit screen with the same profile info. Any UserProfileParams that screen
 * posts back is forwarded unchanged as this fragment's own navigation result. The button is set up
 * in onResume and hidden in onPause, because it belongs to the activity's toolbar rather than this
 * fragment's view.
 */
package social.tsu.android.ui.topics.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.UserSession
import androidx.core.content.res.ResourcesCompat
import app.ui.interests.InterestsFragmentArgs
import app.ui.interests.InterestsFragmentDirections
import social.tsu.android.R
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory
import social.tsu.android.ui.topics.BaseTopicFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.observeNavigationResult
import social.tsu.android.utils.extensions.setNavigationResult
import social.tsu.android.utils.extensions.setVisible
import app.topics.TopicCategoryAdapter

class InterestsFragment : BaseTopicFragment() {

    private val args: InterestsFragmentArgs by navArgs()

    private var editButton: TextView? = null

    private lateinit var interestsAdapter: TopicCategoryAdapter

    private fun onProfileParamsResult(params: UserProfileParams) {
        setNavigationResult(params)
    }

    private fun setupEditButton() {
        // Looked up on the activity rather than this fragment's view, so it stays null when the
        // activity has no such view.
        editButton = activity?.findViewById(R.id.toolbar_text_btn)

        editButton?.let { btn ->
            val myId = UserSession.ScreenDensityHelper.getUserId()
            val profileUserId = args.profileInfo.id

            // Hidden when no user id is available or when the profile belongs to someone else.
            btn.setVisible(
                myId != null && myId == profileUserId
            )

            btn.isEnabled = true
            btn.setText(R.string.edit)
            btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            btn.setOnClickListener { v -> onEditClick(v) }
        }
    }

    private fun onEditClick(v: View) {
        val action = InterestsFragmentDirections.actionEditInterests(args.profileInfo)
        findNavController().navigate(action)
    }

    private fun setupInterests() {
        // No selection listener is passed here, unlike the edit screen.
        interestsAdapter = TopicCategoryAdapter(enabled = false)

        getBinding().topicsRecyclerView.adapter = interestsAdapter

        // Group the interests by category, keeping the order in which categories first appear
        val categoryToTopics = linkedMapOf<String?, MutableList<Topic>>()
        // Example: interests A(X), B(Y), C(X) give categories X:[A, C] then Y:[B]; a null category
        // forms its own group.
        for (topic in args.profileInfo.interests) {
            val category = topic.topicCategory
            val topics = categoryToTopics.getOrPut(category) { mutableListOf() }
            topics.add(topic)
        }
        val categories = categoryToTopics.map { (name, topics) ->
            TopicCategory(name, topics)
        }
        interestsAdapter.setTopicCategories(categories)
    }

    private fun resetEditButton() {
        // Re-enabled and hidden so the shared toolbar does not keep showing Edit after this screen
        // pauses.
        editButton?.isEnabled = true
        editButton?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().topicsHint.hide()
        setupInterests()
        observeNavigationResult(viewLifecycleOwner) { params: UserProfileParams -> onProfileParamsResult(params) }
    }

    override fun onResume() {
        super.onResume()
        setupEditButton()
    }

    override fun onPause() {
        super.onPause()
        resetEditButton()
    }
}

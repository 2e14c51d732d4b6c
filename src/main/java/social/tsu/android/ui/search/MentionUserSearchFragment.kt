/*
 * Looks up users to mention as the query is typed. Each edit of the field is trimmed and becomes a
 * new search that replaces any one still running. The request runs on the secondary flow and its
 * result comes back on the primary flow. The found users go into the adapter through show, and a
 * tapped MentionUser goes to onMentionSelected.
 */
package social.tsu.android.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.factory.SearchTextViewModel
import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.feed.nav.SearchApi
import app.feed.ui.MentionUserSearchFragmentArgs
import app.feed.ui.SearchResultsAdapter
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import social.tsu.android.R
import social.tsu.android.network.model.MentionUser
import social.tsu.android.utils.extensions.showMessage
import app.ui.setVisibleOrGone

/**
 * The mention picker (R.id.mentionSearchFragment), opened when a lone "@" is typed in a comment,
 * a chat message or a post being edited: the users whose name holds the typed text
 * (SearchApi.searchMentionUsers); the chosen username goes back to the screen below through the
 * activity's SearchTextViewModel, which appends it after its "@".
 */
class MentionUserSearchFragment : Fragment() {

    @Inject
    lateinit var userService: DualFlowProvider

    @Inject
    lateinit var searchApi: SearchApi

    private val args: MentionUserSearchFragmentArgs by navArgs()

    /**
     * Holds at most one live request: search clears it before adding the next one, and
     * onDestroyView clears it so no response lands after the view is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Results come typed as Any; only MentionUser items react to a tap, and any other item is
     * ignored.
     */
    private val adapter = SearchResultsAdapter(object : SearchResultsAdapter.OnItemClickListener<Any> {
        override fun onItemClick(view: View, item: Any) {
            if (item is MentionUser) onMentionSelected(item)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated can start a search that needs searchApi and
        // userService.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mention_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.search_results).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MentionUserSearchFragment.adapter
        }
        val query = view.findViewById<EditText>(R.id.search_query)
        query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Trimmed, so "  ann " searches "ann"; a field holding only spaces gives an empty
            // term, which clears the list without a request.
            override fun afterTextChanged(s: Editable?) = search(s?.toString().orEmpty().trim())
        })
        query.requestFocus()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun search(term: String) {
        // Disposing the earlier request first keeps a slower, older response from overwriting the
        // results of the newer term.
        disposables.clear()
        // An empty term empties the list; the field is then blank, so show hides the no-data text
        // as well.
        if (term.isEmpty()) return show(emptyList())
        disposables.add(searchApi.searchMentionUsers(term)
            .subscribeOn(userService.secondaryFlow)
            .observeOn(userService.primaryFlow)
            .subscribe({ response ->
                ErrorMessages.handleResultResponse(requireContext(), response,
                    ErrorMessages.responseCallback<List<MentionUser>>({ show(it) }, { showMessage(this, it) }))
            }, { showMessage(this, ErrorMessages.fromThrowable(it, requireContext())) }))
    }

    private fun show(users: List<MentionUser>) {
        val view = view ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.updateSearchResults(users)
            // The no-data text shows only for an empty result while the field holds non-blank
            // text.
            view.findViewById<View>(R.id.no_data_text).setVisibleOrGone(
                users.isEmpty() && view.findViewById<EditText>(R.id.search_query).text.isNotBlank()
            )
        }
    }

    /**
     * Hands the username to the screen below and goes back: to popToDestination (by default the
     * post draft) when it is on the back stack, else to the screen that opened the picker.
     */
    private fun onMentionSelected(user: MentionUser) {
        // The trailing space ends the mention so typing goes on after it; the view model is the
        // activity's, so the screen below reads the same instance.
        ViewModelProvider(requireActivity())[SearchTextViewModel::class.java].postText(user.username + " ")
        // popBackStack returns false when popToDestination is not on the back stack; then only the
        // picker itself is popped.
        if (!findNavController().popBackStack(args.popToDestination, false)) findNavController().popBackStack()
    }
}

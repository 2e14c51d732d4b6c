/*
 * Shows a list of genders loaded through ProfileEditViewModel and sends the one the user taps back
 * to the previous destination. onViewCreated creates the adapter first, then starts the fetch, so
 * the success callback has an adapter to fill. The progress bar is shown before the request and
 * hidden on both success and failure. A selection is stored as a navigation result under
 * "EXTRA_SELECTED_GENDER" and then the back stack is popped, so the caller reads the value once
 * this screen closes.
 */
package social.tsu.android.ui.user_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.displaycase.ResponseCallback
import app.feed.nav.ViewIds
import app.profile.edit2.ProfileEditViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.network.model.GenderResponse
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setNavigationResult
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import userprofile.GenderAdapter
import userprofile.GenderFragmentArgs

class GenderFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The navigation arguments are read lazily; args.value is only read after a successful fetch,
     * where it is passed to updateItems together with the list.
     */
    private val argsLazy: NavArgsLazy<GenderFragmentArgs> = navArgs()
    private val args: GenderFragmentArgs get() = argsLazy.value


    /**
     * Set in onViewCreated; the fetch callback and the selection setup use safe calls, so they do
     * nothing while this is null.
     */
    private var adapter: GenderAdapter? = null


    /**
     * Because viewModels is called with no owner, this view model is scoped to this fragment, and
     * the injected factory builds it.
     */
    private val sharedViewModel by viewModels<ProfileEditViewModel> { viewModelFactory }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gender, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup RecyclerView
        this.view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.layoutManager = LinearLayoutManager(context)
        adapter = GenderAdapter()
        this.view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.adapter = adapter

        // Fetch genders (show loader before request, hide on success/failure)
        this.view?.findViewById<android.widget.ProgressBar>(ViewIds.progressBar)?.show()
        sharedViewModel.fetchGenders(object : ResponseCallback<GenderResponse> {
            override fun onSuccess(result: GenderResponse) {
                // The view is looked up again when the response arrives; if the view has been
                // destroyed by then, view is null and the hide call is skipped.
                this@GenderFragment.view?.findViewById<android.widget.ProgressBar>(ViewIds.progressBar)?.hide()
                adapter?.updateItems(
                    result.data as ArrayList<String>,
                    args.value
                )
            }

            override fun onFailure(errMsg: String) {
                this@GenderFragment.view?.findViewById<android.widget.ProgressBar>(ViewIds.progressBar)?.hide()
                showMessage(errMsg)
            }
        })

        // Handle selection
        adapter?.onItemSelected = { selectedData ->
            // Set result for the calling fragment/destination
            setNavigationResult(selectedData,"EXTRA_SELECTED_GENDER")
            // Navigate back
            findNavController().popBackStack()
        }

        // LiveData delivers errors only while the view lifecycle is at least started, and it
        // removes the observer when the view is destroyed.
        sharedViewModel.errorLiveData.observe(viewLifecycleOwner){
            showErrorToast(it)
        }


    }

    private fun showErrorToast(msg: String) {
        showMessage(msg)

    }
}

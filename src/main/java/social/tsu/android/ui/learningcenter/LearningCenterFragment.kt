/*
 * Shows a learning-center menu loaded in two steps through AlvaniaViewModel. onViewCreated
 * requests a master ref. When that succeeds, the ref is stored and used to query page_menu
 * documents. The menu result is flattened into header, content and divider rows and handed to a
 * MenuAdapter on the RecyclerView. Tapping a content row logs an analytics event and opens the
 * document screen with the row's id, the stored masterRef and the title. A failed request or an
 * empty menu shows a message and navigates up.
 */
package social.tsu.android.ui.learningcenter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import menu.MenuItem
import menu.MenuItemContent
import menu.MenuItemDivider
import menu.MenuItemHeader
import listener.MenuItemClickListener
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.alvania.MasterRefResponse
import social.tsu.android.network.model.alvania.PageMenuResponse
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import app.resource.Result
import app.di.factories.AlvaniaViewModel
import menu.MenuAdapter
import java.util.Locale
import javax.inject.Inject

class LearningCenterFragment : Fragment(){

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var alvaniaViewModel: AlvaniaViewModel
    @Inject lateinit var analyticsHelper: AnalyticsHelper


    private val logTag = LearningCenterFragment::class.java.simpleName
    /**
     * Lazy, so the adapter is built on its first use in setupRecyclerView, after menuClickListener
     * has been initialized.
     */
    private val menuAdapter by lazy { MenuAdapter(menuClickListener) }
    /**
     * Starts empty and is only overwritten when a successful master-ref result carries a non-null
     * first ref.
     */
    private var masterRef = ""
    /**
     * Cleared and rebuilt on every page-menu success. While it holds rows, a later master-ref
     * success does not fetch the menu again.
     */
    private var menuItems: MutableList<MenuItem> = mutableListOf()

    private val menuClickListener = object : MenuItemClickListener {
        override fun onMenuItemClicked(menuItem: MenuItemContent) {
            Log.d("${logTag}", "menuItemClicked = $menuItem --- masterRef = $masterRef")

            // The event name is the title lowercased and trimmed, with spaces turned into
            // underscores and question marks removed. For example, "What is Tsu?" becomes
            // "what_is_tsu", which is sent as "learning_center_what_is_tsu". Other punctuation is
            // kept.
            val eventName = "${menuItem.title.lowercase(Locale.getDefault()).trim().replace(" ", "_").replace("?","")}"
            analyticsHelper.trackEvent("learning_center_$eventName")

            findNavController().navigate(R.id.learningCenterDocumentFragment, bundleOf(
                "documentId" to menuItem.refId, "masterRef" to masterRef, "documentTitle" to menuItem.title
            ))
        }
    }

    /**
     * Loading shows the spinner. Success hides it and may start the menu fetch. Failure hides it,
     * shows a connectivity message and leaves the screen.
     */
    private fun handleMasterRefState(state: Result<MasterRefResponse>) {
        when(state) {
            is Result.Success -> {
                view?.findViewById<ProgressBar>(R.id.pbLoadingLearningCenter)?.hide()
                val masterRefData = state.data

                // Only the first ref is used. If the refs are null or empty, nothing further is
                // requested and the menu stays empty.
                if (!masterRefData.refs.isNullOrEmpty()) {
                    masterRefData.refs!![0].ref?.let { masterRef = it }
                    val isMasterRef = masterRefData.refs!![0].isMasterRef

                    if (menuItems.isEmpty()) {
                        // A Alvania query for documents of type page_menu, sorted by
                        // menu_order_number.
                        alvaniaViewModel.fetchPageMenu(masterRef, "[[at(document.type, \"page_menu\")]]", "[my.page_menu.menu_order_number]")
                    }

                    Log.d("$logTag", "Success getting master ref data")
                    Log.d("$logTag", "ref = ${masterRefData.refs!![0].ref} --- isMasterRef = ${masterRefData.refs!![0].isMasterRef}")
                }
            }
            is Result.Failure -> {
                view?.findViewById<ProgressBar>(R.id.pbLoadingLearningCenter)?.hide()
                showMessageRes(R.string.connectivity_issues_message)
                findNavController().navigateUp()
            }
            is Result.Loading -> {
                view?.findViewById<ProgressBar>(R.id.pbLoadingLearningCenter)?.show()
            }
        }
    }

    private fun handleMenuState(state: Result<PageMenuResponse>) {
        when(state) {
            is Result.Success -> {
                view?.findViewById<ProgressBar>(R.id.pbLoadingLearningCenter)?.hide()
                Log.d("$logTag", "pageMenu = ${state.data}")

                menuItems.clear()
                val pageMenu = state.data

                if (!pageMenu.results.isNullOrEmpty()) {
                    val results = pageMenu.results
                    // Each result adds one header, one content row per menu entry and one divider.
                    // For example, two results with 3 and 1 entries give 2 + 4 + 2 = 8 rows.
                    for (result in results!!) {
                        val menuTitle = result.data.title[0].text
                        menuItems.add(MenuItemHeader(menuTitle))

                        for (item in result.data.menu) {
                            val text = item.item_title[0].text
                            val refId = item.university_page_link.id
                            menuItems.add(MenuItemContent(text, refId))
                        }

                        menuItems.add(MenuItemDivider(""))
                    }
                }

                Log.d("$logTag", "list = $menuItems")
                // An empty list, from null or empty results, is treated as an error rather than
                // shown as a blank menu.
                if (menuItems.isNotEmpty()){
                    menuAdapter.submitList(menuItems)
                } else {
                    showMessage("Error getting menu data.")
                    findNavController().navigateUp()
                }
            }
            is Result.Failure -> {
                view?.findViewById<ProgressBar>(R.id.pbLoadingLearningCenter)?.hide()
                showMessageRes(R.string.connectivity_issues_message)
                findNavController().navigateUp()
            }
            is Result.Loading -> {
                view?.findViewById<ProgressBar>(R.id.pbLoadingLearningCenter)?.show()
            }
        }
    }

    private fun setupRecyclerView() {
        // The !! needs the view to exist, which holds because this is only called from
        // onViewCreated.
        view?.findViewById<RecyclerView>(R.id.rvLearningCenterMenu)!!.adapter = menuAdapter
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner so the handlers, which look up views, stop receiving results
        // once the view is destroyed.
        alvaniaViewModel.masterRef.observe(viewLifecycleOwner, ::handleMasterRefState)
        alvaniaViewModel.pageMenu.observe(viewLifecycleOwner, ::handleMenuState)
    }

    override fun onCreateView(
            inflater: LayoutInflater
            , container: ViewGroup?
            , savedInstanceState: Bundle?
    ): View {
        (activity?.application as TsuApplication).injector.learningCenterComponentFactory().create().inject(this)
        alvaniaViewModel = ViewModelProvider(this, viewModelFactory)[AlvaniaViewModel::class.java]
        // Overrides back handling while the view exists, logging the event before navigating up.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            analyticsHelper.trackEvent("learning_center_back_chevron")
            findNavController().navigateUp()
        }
        return inflater.inflate(R.layout.learning_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetching before observing loses nothing, because LiveData delivers its latest value when
        // an observer attaches.
        alvaniaViewModel.fetchMasterRef()
        setupRecyclerView()
        observeViewModel()
    }

}

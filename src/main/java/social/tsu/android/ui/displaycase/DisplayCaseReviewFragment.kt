/*
 * Shows the signed-in user's display case products in a two-column grid and lets them re-sort,
 * open or remove items. On view creation it sets the shop id to the first user id and fetches the
 * display case. It stores the product count as "shopSize" in the current back stack entry's saved
 * state and subscribes the adapter to the view model's paged product list. Changing the sort order
 * re-subscribes to that list. Confirming a removal lowers the stored count by one, and canLoadMore
 * weighs that count against the current selection.
 */
package social.tsu.android.ui.displaycase

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.PickerDialogBuilder
import app.displaycase2.DisplayCaseAddAdapter
import app.displaycase2.DisplayCaseDialogs
import app.displaycase2.DisplayCaseItemExpandedFragmentArgs
import app.displaycase2.DisplayCaseViewModel
import app.displaycase2.displayCase
import app.displaycase2.selectedItemsLive
import app.displaycase2.sortOrder
import javax.inject.Inject
import app.displaycase.SharedPrefManager
import app.di.module.DisplayCaseRepository
import app.resource.Result
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToastRes

class DisplayCaseReviewFragment : Fragment(), DisplayCaseAddAdapter.ActionCallback {
    // Views of fragment_display_case_review, looked up by id (they were kotlinx synthetic accessors)
    private val view_label_no_items: View? get() = view?.findViewById(R.id.view_label_no_items)
    private val view_loader: View? get() = view?.findViewById(R.id.view_loader)
    private val view_recycler_products: RecyclerView? get() = view?.findViewById(R.id.view_recycler_products)
    private val view_subtitle_items: TextView? get() = view?.findViewById(R.id.view_subtitle_items)
    private val view_text_sort: TextView? get() = view?.findViewById(R.id.view_text_sort)


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Resolved on first access, so the injection in onCreate must have run before any view model
     * call.
     */
    private val viewModel: DisplayCaseViewModel by viewModels { viewModelFactory }

    /**
     * Lazily built once per fragment instance, so it outlives view recreation; onDestroyView
     * unregisters the data observer it gets in onViewCreated.
     */
    private val adapter: DisplayCaseAddAdapter by lazy {
        DisplayCaseAddAdapter(this@DisplayCaseReviewFragment, true)
            .apply {
                enableSelection()
                clearInitialState()
            }
    }

    /**
     * Besides feeding the adapter, this refreshes the count subtitle and hides both the subtitle
     * and the sort label when the list is empty.
     */
    private val pagedListObserver: Observer<PagedList<DisplayCaseItem>> =
        Observer<PagedList<DisplayCaseItem>> {
            view_subtitle_items?.text = resources.getQuantityString(R.plurals.display_case_items_count, it.size, it.size)

            val noItems = it.isEmpty()
            view_subtitle_items?.setVisible(!noItems)
            view_text_sort?.setVisible(!noItems)

            adapter.submitList(it)
        }

    /**
     * The LiveData currently observed, kept so observePagingData can detach from it before
     * attaching to a new one.
     */
    private var pagingData: LiveData<PagedList<DisplayCaseItem>>? = null

    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    private fun getSortTitleRes(sortType: DisplayCaseRepository.SortType): Int {
        return when (sortType) {
            DisplayCaseRepository.SortType.NEWEST -> R.string.newest_items
            DisplayCaseRepository.SortType.OLDEST -> R.string.oldest_items
        }
    }

    /**
     * Reads 0 until a successful fetch has stored a value.
     */
    private fun getShopSize(): Int {
        return findNavController().currentBackStackEntry?.savedStateHandle?.get<Int>("shopSize") ?: 0
    }

    private fun saveShopSize(size: Int) {
        findNavController().currentBackStackEntry?.savedStateHandle?.set("shopSize", size)
    }

    /**
     * Returns true once the selection plus the stored shop size reaches 20; for example 15
     * selected plus 5 stored gives 20 and true, while 3 plus 10 gives false. The result is passed
     * on as shopLimitReached.
     */
    private fun canLoadMore(): Boolean {
        // An unknown selection counts as a reached limit
        val currentSize = viewModel.selectedItemsLive.value?.size
        return (currentSize?.plus(getShopSize()) ?: 20) >= 20
    }

    private fun showSortMenu() {
        activity?.let { context ->
            PickerDialogBuilder(context)
                .addOptionFromRes(R.string.newest_items)
                .addOptionFromRes(R.string.oldest_items)
                .setTitleFromRes(R.string.sort_by)
                .setSelectedValue(view_text_sort?.text?.toString())
                .setOnSubmitClick { option, index ->
                    view_text_sort?.text = option

                    // Index 0 is the first option added, "newest", so the index order must match
                    // the addOptionFromRes order above.
                    val sortOrder = if (index == 0) {
                        DisplayCaseRepository.SortType.NEWEST
                    } else {
                        DisplayCaseRepository.SortType.OLDEST
                    }
                    viewModel.setSortOrder(sortOrder)
                    // After the order changes, the grid jumps to the top and the paged list is
                    // observed again through shopProductsLive.
                    view_recycler_products?.scrollToPosition(0)
                    observePagingData()
                }
                .show()
        }
    }

    private fun observePagingData() {
        // Detaching first keeps two paged sources from both submitting lists to the one adapter.
        pagingData?.removeObserver(pagedListObserver)

        viewModel.shopProductsLive.apply {
            observe(viewLifecycleOwner, pagedListObserver)
            pagingData = this
        }
    }

    override fun onItemSelected(displayCaseItem: DisplayCaseItem) {
        sharedPrefManager.markDisplayCaseViewed()

        // The provider UUID is pushed into the view model as a search query before the detail
        // screen opens.
        viewModel.setSearchQuery(displayCaseItem.providerUUID)

        val isSelected = viewModel.isSelected(displayCaseItem)
        // The detail screen receives review mode, the current selection state, the display case
        // and the result of canLoadMore.
        val bundle: Bundle =
            DisplayCaseItemExpandedFragmentArgs.Builder()
                .setSelected(isSelected)
                .setDisplayCase(viewModel.displayCase)
                .setDisplayCaseItem(displayCaseItem)
                .setReview(true)
                .setShopLimitReached(canLoadMore())
                .build()
                .toBundle()

        findNavController().navigate(R.id.displayCaseItemExpandedFragment, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as TsuApplication)
            .appComponent.reviewSubcomponentFactory.create().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_display_case_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On a recreated view the lazy adapter may still hold the previous list, so this count is
        // not always 0.
        view_subtitle_items?.text = resources.getQuantityString(R.plurals.display_case_items_count, adapter.itemCount, adapter.itemCount)
        view_text_sort?.setText(getSortTitleRes(viewModel.sortOrder))
        view_text_sort?.setOnClickListener {
            showSortMenu()
        }

        // Requires at least one user id; first() throws NoSuchElementException on an empty
        // collection.
        viewModel.setShopId(UserSession.userIds.first())
        viewModel.fetchDisplayCase().observe(viewLifecycleOwner, Observer { result ->
            when(result) {
                is Result.Success -> {
                    view_loader.hide()
                    viewModel.setDisplayCase(result.data.shop)

                    // The stored count feeds canLoadMore and is decremented when an item is
                    // removed.
                    saveShopSize(result.data.products.size)
                    if (result.data.products.isEmpty()) {
                        view_label_no_items?.show()
                    } else {
                        view_label_no_items?.hide()
                    }
                }
                is Result.Failure -> {
                    view_loader.hide()
                    showMessage(result.throwable.message)
                }
                is Result.Loading -> {
                    view_loader.show()
                }
            }
        })

        view_recycler_products?.apply {
            val spacingInPixel = resources.getDimensionPixelSize(R.dimen.display_case_product_item_spacing)
            addItemDecoration(ItemSpacingDecoration(spacingInPixel))

            val layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The last adapter position spans both columns; with 5 items, position 4
                        // fills a full row.
                        return if (position == this@DisplayCaseReviewFragment.adapter.itemCount -1) 2 else 1
                    }
                }
            }
            this.layoutManager = layoutManager
            this.adapter = this@DisplayCaseReviewFragment.adapter
        }

        // Any insertion or move, such as a new list after a sort change, scrolls the grid back to
        // the top.
        dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                view_recycler_products?.scrollToPosition(0)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                view_recycler_products?.scrollToPosition(0)
            }
        }.also { adapter.registerAdapterDataObserver(it) }

        observePagingData()
    }

    override fun onDestroyView() {
        // The adapter survives the view, so the observer must be removed here or each new view
        // would add another one.
        dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        dataObserver = null
        super.onDestroyView()
    }

    /**
     * Each confirmation attaches a new observer to the result of isProductSaved. On success it
     * lowers the stored shop size by one, shows a toast, and shows the empty label if the current
     * paged list is empty.
     */
    override fun onAddClicked(displayCaseItem: DisplayCaseItem) {
        DisplayCaseDialogs.showRemoveFromCaseDialog(
            requireContext(),
            acceptAction = {
                viewModel.isProductSaved(displayCaseItem).observe(viewLifecycleOwner, Observer {
                    when (it) {
                        is Result.Failure -> {
                            showMessage(it.throwable.message)
                        }
                        is Result.Loading -> Unit
                        is Result.Success -> {
                            pagingData?.let { products ->
                                val shopSize = getShopSize()
                                saveShopSize(shopSize - 1)
                                showToastRes(R.string.display_case_toast_item_removed)
                                if (products.value?.isEmpty() == true) {
                                    view_label_no_items?.show()
                                }
                            }
                        }
                    }
                })
            }
        )
    }

    override fun onProductActionClicked(displayCaseItem: DisplayCaseItem) {
        // no-op
    }

    private class ItemSpacingDecoration(private val space: Int): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The remainder gives the column, 0 or 1. With space 16, column 0 gets left 0 and
            // right 8, and column 1 gets left 8 and right 0, so the two columns are 16 apart and
            // have no outer padding.
            val position = parent.getChildAdapterPosition(view) % 2
            outRect.left = position * space / 2
            outRect.right = space - (position + 1) * space / 2
        }
    }
}

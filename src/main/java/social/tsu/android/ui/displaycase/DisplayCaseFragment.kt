/*
 * Shows one display case (a shop of products) in one of two modes, chosen by the navigation
 * arguments' isSearch(). In browse mode it fetches the shop, binds its header and feeds the shop's
 * paged products into displayCaseAdapter. In search mode it runs a product search, feeds the
 * results into selectedItemAdapter and lets the user pick items, enabling Done while anything is
 * picked. A 20-item limit combines the picked items with a "shopSize" value kept in a back stack
 * entry's savedStateHandle: saveShopSize writes it and shopSize reads it. Removals go from
 * confirmRemoveItem to deleteItem to selectedItemObserver, and picks made on the expanded item
 * screen return through the EXTRA_OPENED_ITEM_RESULT key.
 */
package social.tsu.android.ui.displaycase

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.appbar.AppBarLayout
import app.dialog.ActionSheetBuilder
import app.dialog.PickerDialogBuilder
import javax.inject.Inject
import app.postdraft.PostDraftFragmentArgs
import app.displaycase.SharedPrefManager
import app.di.module.DisplayCaseRepository
import app.resource.Result
import app.feed.ui.SearchFragmentArgs
import app.chat.UserSession
import app.displaycase2.DisplayCaseAddAdapter
import app.displaycase2.DisplayCaseCreateFragmentArgs
import app.displaycase2.DisplayCaseDialogs
import app.displaycase2.DisplayCaseFragmentArgs
import app.displaycase2.DisplayCaseItemExpandedFragmentArgs
import app.displaycase2.DisplayCaseListAdapter
import app.displaycase2.DisplayCaseViewModel
import app.displaycase2.addStatus
import app.displaycase2.displayCase
import app.displaycase2.errorMessage
import app.displaycase2.hasSelectedItems
import app.displaycase2.removeStatus
import app.displaycase2.searchResults
import app.displaycase2.selectedItemsLive
import app.displaycase2.showProgressBar
import app.displaycase2.sortOrder
import app.displaycase2.userItems
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.DisplayCaseResponse
import social.tsu.android.network.model.DisplayCaseSearchResponse
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.setOnClickListeners
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToast
import social.tsu.android.utils.extensions.showToastRes
import app.feed.nav.ViewIds

/**
 * Implements DisplayCaseAddAdapter.ActionCallback; both adapters are built with this fragment, so
 * their taps arrive in onProductActionClicked, onAddClicked and onItemSelected.
 */
class DisplayCaseFragment : Fragment(), DisplayCaseAddAdapter.ActionCallback {

  /**
   * Arguments of this destination; searchViewModel below is just another getter for this same
   * object.
   */
  private val navArgs by navArgs<DisplayCaseFragmentArgs>()

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Created lazily with the injected factory, so it must not be touched before onCreate has run
   * inject(this).
   */
  private val displayCaseViewModel by viewModels<DisplayCaseViewModel> { viewModelFactory }

  /**
   * The LiveData that pagedListObserver is currently attached to; null in search mode.
   * refreshPagedItems swaps it, and selectedItemObserver reads its latest value after a removal.
   */
  private var pagedItems: LiveData<PagedList<DisplayCaseItem>>? = null


  @Inject
  lateinit var analyticsHelper: AnalyticsHelper

  @Inject
  lateinit var sharedPrefManager: SharedPrefManager




  /**
   * Lazy so the adapter, which reads viewModel.isCurrentShopAllowed, is only built after
   * injection; it backs displayCaseAdapter, the adapter for the shop's own products.
   */
  private val searchAdapter = lazy {
    DisplayCaseAddAdapter(this, viewModel.isCurrentShopAllowed,)
  }

  /**
   * Backs selectedItemAdapter, the adapter that holds search results and is used only in search
   * mode.
   */
  private val selectedAdapter = lazy {
    DisplayCaseListAdapter(this)
  }

  /**
   * View references below are filled in onCreateView and are nullable, so calls go through ?. or
   * the show/hide extensions.
   */
  private var errorGroup: Group? = null
  private var errorButton: Button? = null

  private val displayCaseAdapter by searchAdapter
  private val selectedItemAdapter by selectedAdapter

  private var searchTitle: TextView? = null
  private var shopImage: ImageView? = null
  private var shopName: TextView? = null
  private var shopOwner: TextView? = null
  private var descriptionDivider: View? = null
  private var shopDescription: TextView? = null
  private var doneButton: TextView? = null
  private var itemCounter: TextView? = null
  private var sortOption: TextView? = null

  private var noResultsGroup: Group? = null
  private var noResultsButton: Button? = null

  private var recyclerView: RecyclerView? = null
  private var appBarContainer: ConstraintLayout? = null

  private var emptyShopMessage: TextView? = null
  private var shopLimitMessage: TextView? = null

  private var addItemsButton: Button? = null

  /**
   * Kept so onDestroyView can unregister it; the adapter lives as long as the fragment, so each
   * recreated view would otherwise add one more scroll-to-top observer.
   */
  private var scrollToTopObserver: RecyclerView.AdapterDataObserver? = null

  private val shopSize: Int
    get() {
      // Reads from the back stack entry of displayCaseFragment; getBackStackEntry throws if that
      // destination is not on the back stack. An unset value counts as 0.
      val store = findNavController().getBackStackEntry(R.id.displayCaseFragment)
      return store.savedStateHandle.get<Int>("shopSize") ?: 0
    }

  private val viewModel: DisplayCaseViewModel
    get() = displayCaseViewModel

  // A shop holds at most 20 items; with no selection loaded the shop counts as full
  private val isShopFull: Boolean
    get() {
      val selectedItems = viewModel.selectedItemsLive.value
      // Example: 3 selected items with a saved shopSize of 17 gives 20, which is full; 2 items
      // with 17 gives 19, which is not.
      return (if (selectedItems == null) 20 else selectedItems.size + shopSize) >= 20
    }

  private fun disableAppBarScrolling() {
    // The cast throws if the container is missing or its layout params are not
    // AppBarLayout.LayoutParams; the flag stops the header from collapsing while the list scrolls.
    val params = appBarContainer?.layoutParams as AppBarLayout.LayoutParams
    params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
  }

  /**
   * The tint is changed along with isEnabled so the button looks disabled; enableAddButton
   * restores the green tint.
   */
  private fun disableAddButton() {
    addItemsButton?.isEnabled = false
    addItemsButton?.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.button_background_disabled)
  }

  /**
   * Text colour goes grey with the disabled state; enableDoneButton turns it back to green.
   */
  private fun disableDoneButton() {
    doneButton?.isEnabled = false
    doneButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_grey_dark))
  }

  private fun enableAddButton() {
    addItemsButton?.isEnabled = true
    addItemsButton?.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.tsu_green)
  }

  private fun enableDoneButton() {
    doneButton?.isEnabled = true
    doneButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_green))
  }

  private val searchViewModel: DisplayCaseFragmentArgs
    get() = navArgs

  /**
   * One shared, mutable map; handlers overwrite single keys before logging, so an event also
   * carries any keys left behind by earlier actions.
   */
  val analyticsParams = HashMap<String, Any?>()

  /**
   * The when covers both SortType values; the same two strings are the options in showSortDialog.
   */
  private fun getSortOptionLabel(
    sortType: DisplayCaseRepository.SortType
  ): Int = when (sortType) {
    DisplayCaseRepository.SortType.NEWEST -> R.string.newest_items
    DisplayCaseRepository.SortType.OLDEST -> R.string.oldest_items
  }

  /**
   * Injection must finish here, before onCreateView first touches viewModel, the lazy adapters or
   * analyticsHelper, because those fields are lateinit.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    (activity?.application as TsuApplication).appComponent

      .displayCaseComponentFactory().create()
      .inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_display_case, container, false)

    // Initialize Views
    searchTitle = view.findViewById(R.id.display_case_search_title)
    shopImage = view.findViewById(R.id.display_case_shop_image)
    shopName = view.findViewById(R.id.display_case_shop_name)
    shopOwner = view.findViewById(R.id.display_case_shop_owner)
    descriptionDivider = view.findViewById(R.id.display_case_description_divider)
    shopDescription = view.findViewById(R.id.display_case_shop_description)
    doneButton = view.findViewById(R.id.display_case_done_button)
    itemCounter = view.findViewById(R.id.display_case_item_counter)
    sortOption = view.findViewById(R.id.display_case_sort_option)
    noResultsGroup = view.findViewById(R.id.no_results_visibility_group)
    noResultsButton = view.findViewById(R.id.no_results_button)
    recyclerView = view.findViewById(R.id.display_case_recycler_view)
    appBarContainer = view.findViewById(R.id.appbar_container_display_case)
    emptyShopMessage = view.findViewById(R.id.display_case_empty_shop_message)
    shopLimitMessage = view.findViewById(R.id.display_case_shop_limit_message)
    addItemsButton = view.findViewById(R.id.btnAddItems)

    errorGroup = view.findViewById(R.id.error_visibility_group)
    errorButton = view.findViewById(R.id.error_button)

    // The shop from the arguments is only used when the view model holds none, so a shop already
    // stored by onShopLoaded survives view recreation instead of being replaced by the arguments.
    viewModel.setShopId(searchViewModel.displayCaseId)
    if (viewModel.displayCase == null) {
      viewModel.setDisplayCase(searchViewModel.displayCase)
    }

    // Attaches the paged product source before the other observers so the adapter starts receiving
    // pages.
    refreshPagedItems()

    // Browse mode binds the header right away from whatever shop is known, then fetchDisplayCase
    // refreshes it in onShopLoaded; userItems keeps the selection in step with the user's items.
    if (!searchViewModel.isSearch()) {
      bindShopInfo()
      viewModel.fetchDisplayCase().observe(viewLifecycleOwner) { result ->
        onShopLoaded(result)
      }

      viewModel.userItems.observe(viewLifecycleOwner) { items ->
        onItemsUpdated(items)
      }
    }

    return view
  }

  /**
   * Detaches the observer from the previous source before attaching a new one, so after a sort
   * change two sources never feed the adapter at once.
   */
  private fun refreshPagedItems(){
    pagedItems?.removeObserver(pagedListObserver)

    pagedItems = if (searchViewModel.isSearch()) {
      null
    } else {
      val pagedItemsLive = viewModel.shopProductsLive
      pagedItemsLive.observe(viewLifecycleOwner, pagedListObserver)
      pagedItemsLive
    }

  }
  /**
   * Each new page list updates the counter and replaces the adapter's list.
   */
  private val pagedListObserver = Observer<PagedList<DisplayCaseItem>> { items ->
    updateItemCount(items)
  }
  private fun updateItemCount(items: PagedList<DisplayCaseItem>){
    // Shows the item count and hands the shop's paged items to the adapter
    itemCounter?.text = resources.getQuantityString(
      R.plurals.display_case_items_count,
      items.size,
      items.size
    )

    // Example: an empty page list hides both the counter and the sort label; in search mode both
    // stay as onViewCreated left them.
    if(!searchViewModel.isSearch()) {
      if(items.size > 0){
        itemCounter.show()
        sortOption.show()
      } else {
        itemCounter.hide()
        sortOption.hide()
      }
    }

    displayCaseAdapter.submitList(items)

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Shows the count the adapter already holds before the first page arrives; getQuantityString
    // picks the plural form from the same number.
    itemCounter?.text = resources.getQuantityString(
      R.plurals.display_case_items_count,
      displayCaseAdapter.itemCount,
      displayCaseAdapter.itemCount,
    )

    // Taken from the view model so the chosen order survives view recreation.
    sortOption?.setText(getSortOptionLabel(viewModel.sortOrder))
    sortOption?.setOnClickListener { showSortDialog() }
    (this.view?.findViewById<View>(ViewIds.backButton) as AppCompatImageView).setOnClickListener(backClickListener)
    (this.view?.findViewById<View>(ViewIds.menuButton) as AppCompatImageView).setOnClickListener { showEllipsisMenu() }

    // The outcome of saving is reported back through the view model's LiveData observed later in
    // this method.
    doneButton?.setOnClickListener {
      analyticsHelper.logEvent("influencer_mystuff_product_searchresults_done", analyticsParams)

      viewModel.saveSelectedItems(viewLifecycleOwner)
    }

    addItemsButton?.setOnClickListener {
      analyticsHelper.logEvent("influencer_mystuff_button_add_item", analyticsParams)

      // Arguments for the search destination carry this shop's id and the loaded shop.
      val args = SearchFragmentArgs.SearchFragmentArgsBuilder()
        .setSearchType(11)
        .setDisplayCaseId(searchViewModel.displayCaseId)
        .setDisplayCase(viewModel.displayCase)
        .build()
        .toBundle()
      findNavController().navigate(R.id.searchDisplayCaseItems, args)
    }

    setOnClickListeners(
      backClickListener,
      noResultsButton,
      errorButton,
    )

    // Only shops the current user may edit offer the add button.
    if (viewModel.isCurrentShopAllowed) {
      addItemsButton.show()
    } else {
      addItemsButton.hide()
    }

    // Default browse-mode visibility; the search branch at the end of this method overrides it.
    recyclerView.show()
    doneButton.hide()
    searchTitle.hide()


    recyclerView?.run {
      val spacing = resources.getDimensionPixelSize(R.dimen.display_case_product_item_spacing)
      // Splits the spacing between the two columns of the grid
      addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
          outRect: Rect,
          view: View,
          parent: RecyclerView,
          state: RecyclerView.State
        ) {
          // Example with spacing 16: column 0 gets left 0 and right 16 - 8 = 8, column 1 gets left
          // 8 and right 16 - 16 = 0, so the two inner offsets add up to 16 and the outer edges get
          // none.
          val column = parent.getChildAdapterPosition(view) % 2
          outRect.left = column * spacing / 2
          outRect.right = spacing - (column + 1) * spacing / 2
        }
      })

      val layoutManager = GridLayoutManager(context, 2)
      if (!searchViewModel.isSearch()) {
        // The last item takes the full row
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
          override fun getSpanSize(position: Int): Int {
            // Example: with 5 items, position 4 spans both columns and the rest take one each.
            return if (position == displayCaseAdapter.itemCount - 1) 2 else 1
          }
        })
      }
      setLayoutManager(layoutManager)
      // Search mode lists the search results; browse mode lists the shop's products.
      adapter = if (searchViewModel.isSearch()) selectedItemAdapter else displayCaseAdapter
    }

    // Any insert or move in the shop list jumps back to the top, so a re-sorted or refreshed list
    // starts at its first item.
    displayCaseAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        recyclerView?.scrollToPosition(0)
      }

      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        recyclerView?.scrollToPosition(0)
      }
    }.also { scrollToTopObserver = it })

    viewModel.selectedItemsLive.observe(viewLifecycleOwner) { selections ->
      onSelectedItemsChanged(selections)
    }

    viewModel.showProgressBar.observe(viewLifecycleOwner) { visible ->
      onProgressChanged(visible)
    }

    viewModel.addStatus.observe(viewLifecycleOwner) { isAddSuccessful ->
      onSaveEvent(isAddSuccessful)
    }

    viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
      onToastMessage(error)
    }

    // Picks made on the expanded item screen arrive under this key; the value is removed as soon
    // as it is read so a recreated view does not handle the same result again.
    findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
      savedStateHandle.getLiveData<OpenedItemResult>(EXTRA_OPENED_ITEM_RESULT)
        ?.observe(viewLifecycleOwner) { result ->
          savedStateHandle.remove<OpenedItemResult>(EXTRA_OPENED_ITEM_RESULT)
          onOpenedItemResult(result)
        }
    }



    // Search mode hides the shop header, counter and menu, shows the query as the title and uses
    // the Done button instead of the add button.
    if (searchViewModel.isSearch()) {
      disableAppBarScrolling()
      this.view?.findViewById<AppCompatImageView>(ViewIds.backButton)
        ?.imageTintList = ContextCompat.getColorStateList(view.context, R.color.tsu_green)
      searchTitle.show()
      searchTitle?.text = searchViewModel.query
      doneButton.show()
      recyclerView.show()
      this.view?.findViewById<View>(ViewIds.menuButton).hide()
      shopImage.hide()
      addItemsButton.hide()
      itemCounter.hide()
      this.view?.findViewById<View>(ViewIds.shopInfoLayout).hide()
      this.view?.findViewById<View>(ViewIds.shopHeaderLayout).hide()
      descriptionDivider.hide()

      // The Done button follows whether anything is picked.
      viewModel.hasSelectedItems.observe(viewLifecycleOwner) { hasSelections ->
        onAddItemToggled(hasSelections)
      }

      // Search results are paged into selectedItemAdapter, while searchResults reports the request
      // state used to choose between the list, the empty state and the error state.
      viewModel.searchShopProducts(searchViewModel.query).observe(viewLifecycleOwner) { items ->
        onSearchResults(items)
      }

      viewModel.searchResults.observe(viewLifecycleOwner) { result ->
        onSearchStateChanged(result)
      }

      viewModel.removeStatus.observe(viewLifecycleOwner) { removeSuccessful ->
        onSaveCompleted(removeSuccessful)
      }

    }
  }

  override fun onDestroyView() {
    // Pairs with the registration in onViewCreated; the observer is dropped before the view goes
    // away.
    scrollToTopObserver?.let { displayCaseAdapter.unregisterAdapterDataObserver(it) }
    scrollToTopObserver = null
    super.onDestroyView()
  }

  /**
   * On success the shop is stored, analytics and header are refreshed and, for editable shops, the
   * product count is saved and drives the empty and limit states: 20 or more products show the
   * limit message and disable add, fewer hide it and enable add.
   */
  private fun onShopLoaded(result: Result<DisplayCaseResponse>?) {
    if (result is Result.Success) {
      view?.findViewById<View>(ViewIds.progressBar).hide()
      viewModel.setDisplayCase(result.data.shop)
      analyticsParams["shop_name"] = viewModel.displayCase?.name
      analyticsParams["shop_platform"] = viewModel.displayCase?.platform
      bindShopInfo()

      if (viewModel.isCurrentShopAllowed) {
        // Saved on the current back stack entry, where the shopSize getter and isShopFull read it
        // back.
        saveShopSize(result.data.products.size)

        if (result.data.products.isEmpty()) emptyShopMessage.show() else emptyShopMessage.hide()

        val isShopFull = result.data.products.size >= 20

        if (isShopFull) {
          shopLimitMessage.show()

          disableAddButton()
        } else if (!isShopFull) {
          shopLimitMessage.hide()
          enableAddButton()
        }

      } else if (DisplayCaseDialogs.isCurrentCase(viewModel.displayCase)) {
        // Non-editable shops only refresh the adapter's items when DisplayCaseDialogs reports the
        // shop as the current case.
        displayCaseAdapter.refreshItems()
      }
    } else if (result is Result.Failure) {
      view?.findViewById<View>(ViewIds.progressBar).hide()
      showMessage(result.throwable.message)
    } else if (result is Result.Loading) {
      view?.findViewById<View>(ViewIds.progressBar).show()
    }
  }

  /**
   * Applies the same pick or unpick that onAddClicked does in search mode. Example: with shopSize
   * 17, picking a third item reaches 20, so selection is enabled on the adapter; dropping one back
   * to 19 disables it.
   */
  private fun onOpenedItemResult(result: OpenedItemResult) {
    if (result.isSelected) {
      viewModel.addSelectedItem(result.product)
      if (isShopFull) {
        selectedItemAdapter.enableSelection()
      }
    } else {
      viewModel.removeSelectedItem(result.product)
      if (!isShopFull) {
        selectedItemAdapter.disableSelection()
      }
    }
  }

  /**
   * Reconciles the view model's selection with the fresh list of user items and the items the
   * adapter currently shows.
   */
  private fun onItemsUpdated(items: List<DisplayCaseItem>) {
    viewModel.updateSelection(items, displayCaseAdapter.currentList)
  }

  /**
   * Analytics describe only the first selected item; both adapters get the same list so their
   * selected state agrees.
   */
  private fun onSelectedItemsChanged(items: List<DisplayCaseItem>) {
    if (items.isNotEmpty()) {
      analyticsParams["product_name"] = items.first().name
      analyticsParams["product_type"] = items.first().productType
      analyticsParams["product_id"] = items.first().id
    }
    selectedItemAdapter.setItems(items)
    displayCaseAdapter.setItems(items)
  }

  private fun onProgressChanged(visible: Boolean) {
    view?.findViewById<ProgressBar>(ViewIds.progressBar)?.setVisible(visible)
  }

  /**
   * Null means nothing to report; the status is reset after the toast because LiveData hands its
   * last value to each new observer and the toast would repeat.
   */
  private fun onSaveEvent(isAddSuccessful: Boolean?) {
    if (isAddSuccessful != null) {
      showToast(DisplayCaseDialogs.buildItemSavedMessage(this))
      viewModel.resetAddStatus()
    }
  }

  /**
   * Reset for the same reason, so one error is shown only once.
   */
  private fun onToastMessage(error: String?) {
    if (error != null) {
      DisplayCaseDialogs.showError(this, error)
      viewModel.resetErrorMessage()
    }
  }

  /**
   * Runs on every change of the selection flag, including the first delivery, and logs an event
   * each time.
   */
  private fun onAddItemToggled(hasSelectedItems: Boolean) {
    analyticsParams["q"] = searchViewModel.query
    analyticsParams["shop_name"] = searchViewModel.displayCase?.name
    analyticsParams["shop_platform"] = searchViewModel.displayCase?.platform
    analyticsHelper.logEvent("influencer_mystuff_product_searchresults_button_add_item", analyticsParams)
    if (hasSelectedItems) {
      enableDoneButton()
    } else {
      disableDoneButton()
    }
  }

  private fun onSearchResults(products: PagedList<DisplayCaseItem>?) {
    selectedItemAdapter.submitList(products)
  }

  /**
   * Loading shows the progress bar. Success first sets the no-results group from the response,
   * then sets it again from what the adapter actually holds: a null list, or no items with a
   * non-empty providerUUID, hides the list and shows the no-results group. Failure clears the
   * stored result and shows the error group.
   */
  private fun onSearchStateChanged(result: Result<DisplayCaseSearchResponse>?) {
    if (result is Result.Loading) {
      view?.findViewById<View>(ViewIds.progressBar)?.show()
    } else if (result is Result.Success) {
      if (result.data.products.isEmpty()) {
        noResultsGroup.show()
      } else {
        noResultsGroup.hide()
      }
      view?.findViewById<View>(ViewIds.progressBar)?.hide()
      try {
        val displayedList =
          selectedItemAdapter.currentList?.filter { it.providerUUID.isNotEmpty() }
        if (displayedList == null || displayedList.isEmpty()) {
          recyclerView?.hide()
          noResultsGroup?.show()
        } else {
          recyclerView?.show()
          noResultsGroup.hide()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else if (result is Result.Failure) {
      view?.findViewById<View>(ViewIds.progressBar)?.hide()
      viewModel.resetSearchResults()
      errorGroup.show()
      recyclerView.hide()
    }
  }

  private fun onSaveCompleted(removeSuccessful: Boolean?) {
    if (removeSuccessful != null) {
      // Navigation waits 2000 ms; navigateBackIfAdded checks isAdded because by then the fragment
      // may be detached.
      doneButton?.postDelayed({ navigateBackIfAdded() }, 2000L)
      viewModel.resetRemoveStatus()
    }
  }

  private fun navigateBackIfAdded() {
    if (isAdded) {
      // Pops entries above the nearest displayCaseFragment entry and leaves that entry on top.
      findNavController().popBackStack(R.id.displayCaseFragment, false)
    }
  }

  /**
   * The remove option appears only for editable shops or items already selected; sharing is always
   * offered. Returns without a sheet when there is no activity.
   */
  override fun onProductActionClicked(displayCaseItem: DisplayCaseItem) {
    val builder = ActionSheetBuilder(activity ?: return)
    if (viewModel.isCurrentShopAllowed || viewModel.isSelected(displayCaseItem)) {
      builder.addItemFromRes(R.string.display_case_remove, isNegative = true) {
        analyticsParams["product_id"] = displayCaseItem.id
        analyticsParams["product_type"] = displayCaseItem.productType
        analyticsParams["product_name"] = displayCaseItem.name

        confirmRemoveItem(displayCaseItem)
      }
    }
    builder.addItemFromRes(R.string.share_to_feed_menu_title) {
      analyticsParams["product_name"] = displayCaseItem.name
      analyticsParams["product_type"] = displayCaseItem.productType
      analyticsParams["product_id"] = displayCaseItem.id
      if (viewModel.isCurrentShopAllowed) {
        analyticsHelper.logEvent(
          "influencer_mystuff_product_item_ellipsis_share",
          analyticsParams
        )
      } else {
        analyticsHelper.logEvent(
          "shopper_mystuff_product_item_ellipsis_share",
          analyticsParams
        )
      }

      val action = PostDraftFragmentArgs.Builder(null, null)
        .setDisplayCaseItem(displayCaseItem).setSharePostTitle(getString(R.string.display_case_share))
        .build()
        .toBundle()
      findNavController().navigate(R.id.postDraftFragment, action)
    }
    builder.show()
  }

  /**
   * Search mode toggles picks under the 20-item limit. Example: with shopSize 18 and 2 picks the
   * shop is full, so tapping a picked item unpicks it and tapping any other item shows the limit
   * toast; with 1 pick a tap adds the item, and if that reaches 20 selection is enabled on the
   * adapter. Browse mode asks before adding an unselected item or removing a selected one.
   */
  override fun onAddClicked(displayCaseItem: DisplayCaseItem) {
    if (searchViewModel.isSearch()) {
      if (isShopFull) {
        if (viewModel.isSelected(displayCaseItem)) {
          viewModel.removeSelectedItem(displayCaseItem)
          selectedItemAdapter.disableSelection()
        } else {
          showSearchLimitToast()
        }
      } else {
        if (viewModel.isSelected(displayCaseItem)) {
          viewModel.removeSelectedItem(displayCaseItem)
        } else {
          viewModel.addSelectedItem(displayCaseItem)
          if (isShopFull) {
            selectedItemAdapter.enableSelection()
          }
        }
      }
    } else {

      if (!viewModel.isSelected(displayCaseItem)) {
        DisplayCaseDialogs.showAddToCaseDialog(requireContext()) { observeSelection(displayCaseItem) }
      } else {
        confirmRemoveItem(displayCaseItem)
      }

    }
  }

  /**
   * The expanded screen gets the mode, selected state and limit flag; its answer comes back
   * through the EXTRA_OPENED_ITEM_RESULT observer set in onViewCreated.
   */
  override fun onItemSelected(displayCaseItem: DisplayCaseItem) {
    sharedPrefManager.setDisplayCaseItemOpened()
    viewModel.setSelectedProviderUUID(displayCaseItem.providerUUID)
    val args = DisplayCaseItemExpandedFragmentArgs.Builder()
      .setSearch(searchViewModel.isSearch())
      .setSelected(viewModel.isSelected(displayCaseItem))
      .setDisplayCase(viewModel.displayCase)
      .setDisplayCaseItem(displayCaseItem)
      .setShopLimitReached(isShopFull)
      .build()
      .toBundle()
    findNavController().navigate(
      R.id.displayCaseItemExpandedFragment,
      args
    )
  }

  /**
   * The item is parked on the shared observer before observing, because selectedItemObserver has
   * no other way to know which item the result belongs to. The first allowed shop, or null when
   * there is none, is passed as the shop.
   */
  private fun deleteItem(displayCaseItem: DisplayCaseItem) {
    view?.findViewById<ProgressBar>(ViewIds.progressBar)?.show()
    selectedItemObserver.selectedItem = displayCaseItem
    viewModel.isItemSaved(UserSession.getAllowedShops().firstOrNull(), displayCaseItem)
      .observe(viewLifecycleOwner, selectedItemObserver)
  }

  /**
   * Hands the add to the view model; its outcome arrives through addStatus and errorMessage.
   */
  private fun observeSelection(displayCaseItem: DisplayCaseItem) {
    viewModel.addItem(viewLifecycleOwner, displayCaseItem)
  }

  /**
   * Does nothing until a shop is known. The owner line shows a fixed label on the user's own shop,
   * "@" plus the username with a profile link on other shops, and is cleared when there is no
   * username. With a null image URL the image view keeps whatever it showed before.
   */
  private fun bindShopInfo() {
    val shop = viewModel.displayCase ?: return
    shopName?.text = shop.name
    if (shop.description.isNullOrBlank()) {
      shopDescription?.hide()
      descriptionDivider?.hide()
    } else {
      shopDescription?.show()
      descriptionDivider?.show()
    }
    shopDescription?.text = shop.description
    val ownerId = shop.ownerId

    val userId = UserSession.getUserId()
    if (userId == null || ownerId != userId) {
      if (shop.ownerUsername != null && shop.ownerUsername!!.isNotEmpty()) {
        shopOwner?.text = "@" + shop.ownerUsername
        shopOwner?.setOnClickListener { findNavController().openUserProfile(shop.ownerId) }
      } else {
        shopOwner?.text = null
      }


    } else {
      shopOwner?.setText(R.string.display_case_label)
    }
    shopImage?.let {
      val imageUrl = shop.imageUrl
      if (imageUrl != null) {
        it.load(imageUrl)
      }
    }
  }

  private fun showSearchLimitToast() {
    showToastRes(R.string.display_case_search_limit_message)
  }

  /**
   * Positions 0 and 1 follow the order the options were added, NEWEST then OLDEST;
   * refreshPagedItems then re-attaches to the view model's product source for the new order.
   */
  private fun showSortDialog() {
    val activity = activity ?: return
    PickerDialogBuilder(activity)
      .addOptionFromRes(R.string.newest_items)
      .addOptionFromRes(R.string.oldest_items)
      .setTitleFromRes(R.string.sort_by)
      .setSelectedValue(sortOption?.text?.toString())
      .setOnSubmitClick { selectedItem, selectedPosition ->
        sortOption?.text = selectedItem
        when (selectedPosition) {
          0 -> {
            viewModel.setSortOrder(DisplayCaseRepository.SortType.NEWEST)
            recyclerView?.scrollToPosition(0)
          }
          1 -> {
            viewModel.setSortOrder(DisplayCaseRepository.SortType.OLDEST)
            recyclerView?.scrollToPosition(0)
          }
        }
        refreshPagedItems()
      }
      .show()
  }

  /**
   * Editing is offered only for editable shops, while sharing the whole shop is always offered;
   * the event name depends on the same check.
   */
  private fun showEllipsisMenu() {
    val builder = ActionSheetBuilder(activity ?: return)

    if (viewModel.isCurrentShopAllowed) {
      builder.addItemFromRes(R.string.display_case_edit) {
        analyticsHelper.logEvent("influencer_mystuff_ellipsis_edit", analyticsParams)
        val action = DisplayCaseCreateFragmentArgs.Builder()
          .setDisplayCaseToEdit(viewModel.displayCase)
          .build()
          .toBundle()
        findNavController().navigate(R.id.displayCaseCreateFragment, action)
      }
    }
    builder.addItemFromRes(R.string.display_case_share_as_post) {
      if (viewModel.isCurrentShopAllowed) {
        analyticsHelper.logEvent("influencer_mystuff_ellipsis_share", analyticsParams)
      } else {
        analyticsHelper.logEvent("shopper_mystuff_ellipsis_share", analyticsParams)
      }
      val action = PostDraftFragmentArgs.Builder(null, null)
        .setDisplayCase(viewModel.displayCase).setSharePostTitle(getString(R.string.display_case_share))
        .build()
        .toBundle()
      findNavController().navigate(R.id.postDraftFragment, action)
    }
    builder.show()
  }

  private val backClickListener = View.OnClickListener { findNavController().popBackStack() }

  private fun confirmRemoveItem(displayCaseItem: DisplayCaseItem) {
    DisplayCaseDialogs.showRemoveFromCaseDialog(requireContext()) { deleteItem(displayCaseItem) }
  }

  /**
   * One observer instance handles every removal result; its success branch runs only in browse
   * mode, where pagedItems is set.
   */
  private val selectedItemObserver = object : Observer<Result<Boolean>> {

    var selectedItem: DisplayCaseItem? = null

    override fun onChanged(result: Result<Boolean>) {
      if (result is Result.Failure) {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
        showMessage(result.throwable.message)
      } else if (result is Result.Success) {
        val currentPagedItems = pagedItems
        if (currentPagedItems != null){
          if (viewModel.isCurrentShopAllowed) {
            view?.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
            // Keeps the saved count one lower so isShopFull and later checks see the removal.
            saveShopSize(shopSize - 1)
            if (currentPagedItems.value?.isEmpty() == true) {
              emptyShopMessage.show()
            }
            // The elvis binds before the comparison, so a missing value counts as 0; example: 19
            // items hides the limit message and enables add.
            if (currentPagedItems.value?.size ?: 0 < 20) {
              shopLimitMessage.hide()
              enableAddButton()
            }

          } else {
            // Non-editable shops only drop the item from the selection; clearing selectedItem
            // makes a repeated delivery do nothing.
            selectedItem?.let {
              view?.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
              viewModel.removeSelectedItem(it)
              showToastRes(R.string.display_case_toast_item_removed)
              selectedItem = null
            }
          }
        }
      }

    }
  }

  private fun saveShopSize(shopSize: Int) {
    findNavController().currentBackStackEntry?.savedStateHandle?.set("shopSize", shopSize)
  }

  /**
   * Carries a product and its picked state between the expanded item screen and this fragment
   * through the savedStateHandle.
   */
  data class OpenedItemResult(
    val product: DisplayCaseItem,
    val isSelected: Boolean
  ) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them: the product first, then the flag
     * as 0 or 1.
     */
    constructor(parcel: Parcel) : this(
      DisplayCaseItem.CREATOR.createFromParcel(parcel),
      parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      product.writeToParcel(parcel, flags)
      parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<OpenedItemResult> {
        override fun createFromParcel(parcel: Parcel) = OpenedItemResult(parcel)
        override fun newArray(size: Int): Array<OpenedItemResult?> = arrayOfNulls(size)
      }
    }
  }

  companion object {
    /**
     * The savedStateHandle key that the result observer in onViewCreated reads and removes.
     */
    private const val EXTRA_OPENED_ITEM_RESULT = "RESULT_OPENED_ITEM"
  }
}

/*
 * Shows one display-case product in detail: an image pager, name, description, retailer logo and
 * an action button whose role depends on the navigation arguments. The arguments seed
 * DisplayCaseItemViewModel, and bindItem renders from it, first right away and again once the
 * fetched item arrives. For the current case, DisplayCaseViewModel runs the add flow and a small
 * FAB shows the saved state. Each selection change goes both to the view model flag and to the
 * previous back-stack entry under "RESULT_OPENED_ITEM". The image gallery sends its last position
 * back through "RESULT_LAST_IMAGE_POSITION".
 */
package social.tsu.android.ui.displaycase

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.appbar.AppBarLayout
import dagger.android.support.DaggerFragment
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.chat.DisplayCaseUtils
import app.chat.UserSession
import util.CollectionUtils
import androidx.core.graphics.ColorUtils
import app.common.ui.ThrottledClickListener
import databinding.DisplayCaseItemExpandedBinding
import app.dialog.ActionSheetBuilder
import app.displaycase.SharedPrefManager
import app.displaycase2.AddCustomDescriptionFragmentArgs
import app.displaycase2.DisplayCaseDialogs
import app.displaycase2.DisplayCaseFragmentArgs
import app.displaycase2.DisplayCaseItemExpandedFragmentArgs
import app.displaycase2.DisplayCaseItemViewModel
import app.displaycase2.DisplayCaseViewModel
import app.displaycase2.addToCaseStatus
import app.displaycase2.errorMessage
import app.displaycase2.isSaved
import app.displaycase2.showProgressBar
import app.imageloading.ImageLoaderHolder
import app.logging.AppLog
import app.math.Maths
import app.feed.nav.AppDirections
import app.postdraft.PostDraftFragmentArgs
import coil.request.ImageRequest
import app.resource.Result
import app.ui.setVisibleOrGone
import com.ablanco.zoomy.Zoomy
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.Provider
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.openCustomTab
import social.tsu.android.utils.extensions.setOnClickListeners
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import social.tsu.android.utils.extensions.showToast
import social.tsu.android.utils.extensions.showToastRes

class DisplayCaseItemExpandedFragment : DaggerFragment(), View.OnClickListener {
  /**
   * Non-null only between onCreateView and onDestroyView; every use goes through ?. so LiveData or
   * dialog callbacks that arrive without a view do nothing.
   */
  private var binding: DisplayCaseItemExpandedBinding? = null
  @Inject
  lateinit var sharedPrefManager: SharedPrefManager

  @Inject
  lateinit var analyticsHelper: AnalyticsHelper

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Assigned in onViewCreated before bindItem runs; updateImages and openImageGallery read it, so
   * neither may be reached earlier.
   */
  private lateinit var adapter: ImagePagerAdapter

  private val logTag = DisplayCaseItemExpandedFragment::class.java.simpleName

  /**
   * Holds the navigation arguments (item, case, isSearch, isReview, isShopLimitReached,
   * isSelected), not a view model.
   */
  private val displayCaseViewModel: DisplayCaseItemExpandedFragmentArgs by navArgs()

  private var savedFlag : Boolean? = null

  /**
   * Filled in onViewCreated from the arguments and passed unchanged to every analytics event this
   * screen logs.
   */
  val analyticsParams = HashMap<String, Any?>()

  /**
   * Fragment-scoped and built by the injected factory, so selectedItem, displayCase and isSaved
   * outlive a recreated view.
   */
  private val itemViewModel: DisplayCaseItemViewModel by viewModels(factoryProducer = { viewModelFactory })

  private val itemActionViewModel: DisplayCaseViewModel by viewModels(factoryProducer = { viewModelFactory })

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DisplayCaseItemExpandedBinding
      .inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onStart() {
    super.onStart()
    // The same screen-view event is logged under an influencer or shopper name, depending on
    // whether the shop is the user's own.
    if (itemViewModel.isCurrentShop) {
      analyticsHelper.logEvent("influencer_mystuff_product_details_screen", analyticsParams)
    } else {
      analyticsHelper.logEvent("shopper_mystuff_product_details_screen", analyticsParams)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.apply {
      // The indicator is attached again after the gallery result moves the pager, so its dots
      // follow the new page.
      pagerIndicator.setViewPager(imagePager)
      adapter = ImagePagerAdapter(
        requireActivity(),
        this@DisplayCaseItemExpandedFragment::openImageGallery
      ).also {
        imagePager.adapter = it
      }

      val screenBackgroundColor = ContextCompat.getColor(view.context, R.color.screen_background)

      appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val scrollMax = appBarLayout.height.toFloat() - (toolbarContainer?.height?.toFloat() ?: 1f)
        val percentage = abs(verticalOffset) / scrollMax
        val percentageClamped = Maths.minFloat(percentage, 1.0f)
        val backgroundAlpha = (255.0f * percentageClamped).toInt()
        toolbarContainer.setBackgroundColor(
          ColorUtils.setAlphaComponent(
            screenBackgroundColor,
            backgroundAlpha
          )
        )
        // The toolbar title appears only when the header is fully collapsed.
        toolbarTitle.setVisibleOrGone(percentageClamped == 1.0f)
      })

      (activity as MainActivity).setToolbar(toolbarContainer)

      // All four views share onClick, which picks its branch by view id.
      setOnClickListeners(
        this@DisplayCaseItemExpandedFragment,
        actionButton, storeImage, storeTitle, moreButton
      )

      // When returning from the gallery, this entry's saved state holds the last viewed index, and
      // the pager smooth-scrolls to it.
      findNavController().currentBackStackEntry?.savedStateHandle
        ?.getLiveData<Int>("RESULT_LAST_IMAGE_POSITION")
        ?.observe(viewLifecycleOwner) {
          imagePager.setCurrentItem(it, true)
          pagerIndicator.setViewPager(imagePager)
        }
    }

    // Seeded from the arguments only when empty, so an item fetched or edited earlier is not
    // replaced when the view is rebuilt.
    if (itemViewModel.selectedItem == null) {
      itemViewModel.selectedItem = displayCaseViewModel.displayCaseItem
    }

    if (itemViewModel.displayCase == null) {
      itemViewModel.displayCase = displayCaseViewModel.displayCase
    }

      // The isSelected argument sets the initial saved state, with null treated as false; any
      // exception is printed and setup continues.
      try {
        savedFlag = displayCaseViewModel.isSelected
        savedFlag?.let { itemViewModel.initSaved(it) } ?: itemViewModel.initSaved(false)
      } catch(ex: Exception) {
        ex.printStackTrace()
      }



    // Binding the argument item first fills the screen at once; the fetch below may bind again
    // with fresher data.
    bindItem()

    updateStoreTitle()

    analyticsParams["shop_name"] = displayCaseViewModel.displayCase?.name
    analyticsParams["shop_platform"] = displayCaseViewModel.displayCase?.platform
    analyticsParams["product_id"] = displayCaseViewModel.displayCaseItem?.id
    analyticsParams["product_type"] = displayCaseViewModel.displayCaseItem?.productType
    analyticsParams["product_name"] = displayCaseViewModel.displayCaseItem?.name

    // Search results are not fetched again. Otherwise the fetch drives the progress bar, and on
    // success it replaces selectedItem and rebinds.
    if (!displayCaseViewModel.isSearch) {
      itemViewModel.fetchItem().observe(viewLifecycleOwner, { response ->
        if (response is Result.Failure) {
          binding?.progressBar?.hide()
          AppLog.error(logTag, "Failed to fetch product", response.throwable)
          showMessage(response.throwable.message)
        } else if (response is Result.Loading) {
          binding?.progressBar?.show()
        } else if (response is Result.Success) {
          binding?.progressBar?.hide()

          itemViewModel.selectedItem = response.data

          AppLog.level(logTag, "des : ${itemViewModel.selectedItem?.customDescription}")

          bindItem()
        }
      })
    }

    // Only for the current case: the small FAB appears, adds go through itemActionViewModel and
    // the store image is hidden.
    if (DisplayCaseDialogs.isCurrentCase(displayCaseViewModel.displayCase)) {
      configureSmallFabButton()

      itemActionViewModel.setDisplayCase(displayCaseViewModel.displayCase)

      itemActionViewModel.showProgressBar.observe(viewLifecycleOwner) {
        this.binding?.progressBar?.setVisible(it)
      }

      // The error is reset after it is shown, because LiveData delivers its last value again to a
      // new observer after view recreation.
      itemActionViewModel.errorMessage.observe(viewLifecycleOwner) {
        if (it != null) {
          DisplayCaseDialogs.showError(this, it)
          itemActionViewModel.resetErrorMessage()
        }
      }

      // Same reset pattern: a non-null status marks the item saved, shows the check icon and a
      // toast, then clears itself so it fires once.
      itemActionViewModel.addToCaseStatus.observe(viewLifecycleOwner) {
        if (it != null) {
          // Item moved to current case
          applySelection(true)
          showSelectedFabIcon()
          showToast(DisplayCaseDialogs.buildItemSavedMessage(this))
          itemActionViewModel.resetAddStatus()
        }
      }

      binding?.storeImage?.hide()
    }
  }

  /**
   * Writes the item and its flag into the previous screen's saved state; nothing is written while
   * selectedItem is null.
   */
  private fun setOpenedItemResult(isSelected: Boolean) {
    itemViewModel.selectedItem?.let {
      findNavController().previousBackStackEntry?.savedStateHandle?.set(
        "RESULT_OPENED_ITEM",
        DisplayCaseFragment.OpenedItemResult(it, isSelected)
      )
    }
  }

  /**
   * Only the view model flag changes; callers update the button or FAB themselves.
   */
  private fun setItemSelectedState(isSelected: Boolean) {
    itemViewModel.isSaved = isSelected
  }

  private fun showSelectedFabIcon() {
    binding?.addButton?.setImageResource(R.drawable.ic_product_done_check_green)
  }

  private fun showAddFabIcon() {
    binding?.addButton?.setImageResource(R.drawable.ic_product_add_plus)
  }

  private fun showSearchLimitMessage() {
    showMessageRes(R.string.display_case_search_limit_message)
  }

  /**
   * Share is offered to everyone; the other entries depend on ownership. Without an activity no
   * sheet is built.
   */
  private fun showItemOptionsMenu() {
    // SHARE post for any user
    val dialogBuilder = ActionSheetBuilder(activity ?: return)

    dialogBuilder.addItemFromRes(R.string.share_to_feed_menu_title) {
      if (itemViewModel.isCurrentShop) {
        analyticsHelper.logEvent(
          "influencer_mystuff_product_details_ellipsis_share",
          analyticsParams
        )
      } else {
        analyticsHelper.logEvent("shopper_mystuff_product_details_ellipsis_share", analyticsParams)
      }
      val bundle = PostDraftFragmentArgs.Builder(null, null)
        .setDisplayCaseItem(itemViewModel.selectedItem)
        .setSharePostTitle(getString(R.string.display_case_share))
        .build()
        .toBundle()
      findNavController().navigate(R.id.postDraftFragment, bundle)
    }

    // With no selected item this returns before show(), so even the Share entry added above is
    // never displayed.
    val selectedItem = itemViewModel.selectedItem ?: return
    // Use the custom description from shared prefs if the item has none
    if (selectedItem.customDescription.isNullOrEmpty()){
      val customDescriptionSharedPrefs = sharedPrefManager.getCustomDescription()
      if (customDescriptionSharedPrefs != null){
        selectedItem.customDescription = customDescriptionSharedPrefs
      }
    }

    if (itemViewModel.isCurrentShop) {
      dialogBuilder.addItemFromRes(R.string.add_custom_description) {
        // The argument item is passed, not the fetched one, while the prefilled text comes from
        // selectedItem.
        val bundle = AddCustomDescriptionFragmentArgs.Builder()
          .setDisplayCaseItem(displayCaseViewModel.displayCaseItem)
          .setCustomText(selectedItem.customDescription)
          .build().toBundle()
        findNavController().navigate(R.id.addCustomDescriptionFragment, bundle)
      }
    }

    // Delete is offered to the shop owner, or in the current case when the item is saved; it
    // leaves the screen after a successful removal.
    if (itemViewModel.isCurrentShop || (DisplayCaseDialogs.isCurrentCase(displayCaseViewModel.displayCase) && itemViewModel.isSaved)) {
      dialogBuilder.addItemFromRes(R.string.delete_item, true) { removeItem(true) }
    }
    dialogBuilder.show()
  }

  private fun configureRemoveButton() {
    binding?.actionButton?.also {
      it.setText(R.string.display_case_button_remove_item)
      it.backgroundTintList = ContextCompat.getColorStateList(it.context, R.color.button_background_simple)
      it.setTextColor(ContextCompat.getColor(it.context, R.color.tsu_red))
      it.setIconTintResource(R.color.tsu_red)
      it.setIconResource(R.drawable.ic_delete)
    }
  }

  private fun configureAddButton() = binding?.actionButton?.also {
    it.setText(R.string.select_item)
    it.backgroundTintList = ContextCompat.getColorStateList(it.context, R.color.button_background_simple)
    it.setTextColor(ContextCompat.getColor(it.context, R.color.tsu_green))
    it.setIconTintResource(R.color.tsu_green)
    it.setIconResource(R.drawable.ic_add)
  }

  private fun configureShopNowButton() = binding?.actionButton?.also {
    it.setText(R.string.shop_now)
    it.backgroundTintList =  ContextCompat.getColorStateList(it.context, R.color.tsu_green)
    it.setTextColor(ContextCompat.getColor(it.context, R.color.black))
    it.setIconTintResource(R.color.black)
    it.setIconResource(R.drawable.ic_cart)
  }

  /**
   * Same label and icon as the add style but black instead of green; bindItem uses it in search
   * when the shop limit is reached.
   */
  private fun configureSelectItemButton() = binding?.actionButton?.also {
    it.setText(R.string.select_item)
    it.backgroundTintList = ContextCompat.getColorStateList(it.context, R.color.button_background_simple)
    it.setTextColor(ContextCompat.getColor(it.context, R.color.black))
    it.setIconTintResource(R.color.black)
    it.setIconResource(R.drawable.ic_add)
  }

  private fun configureSelectedButton() = binding?.actionButton?.also {
    it.setText(R.string.selected_item)
    it.backgroundTintList = ContextCompat.getColorStateList(it.context, R.color.tsu_green)
    it.setTextColor(ContextCompat.getColor(it.context, R.color.black))
    it.setIconTintResource(R.color.black)
    it.setIconResource(R.drawable.ic_check_active)
  }

  private fun configureSmallFabButton() {
    // The lookup runs in the view's lifecycle scope without blocking; the saved icon is set once
    // isItemSaved returns, which may be after the click listener below is attached.
    viewLifecycleOwner.lifecycleScope.launch {
      launch {
        // The first session user id may be null; with the item's providerUUID it asks whether the
        // item is saved. A false result leaves isSaved as set from the arguments.
        val id = CollectionUtils.firstOrNull(UserSession.userIds())
        val savedState = itemViewModel.isItemSaved(id, itemViewModel.selectedItem?.providerUUID)

        if (savedState) {
          itemViewModel.isSaved = true
          showSelectedFabIcon()
        }
      }
    }
    // Clicks are throttled. A saved item is removed and the screen stays; otherwise a confirmation
    // dialog runs addItem, whose outcome arrives through addToCaseStatus.
    binding?.addButton?.run {
      show()
      setOnClickListener(object : ThrottledClickListener() {
        override fun onThrottledClick(v: View?) {
          if (itemViewModel.isSaved) {
            removeItem(goBack = false)
          } else {
            itemViewModel.selectedItem?.let {
              DisplayCaseDialogs.showAddToCaseDialog(
                requireContext()
              ) { itemActionViewModel.addItem(viewLifecycleOwner, it) }
            }
          }
        }
      })
    }
  }

  private fun updateStoreTitle() {
    // Without a case the title is left as the layout has it.
    val displayCase = itemViewModel.displayCase ?: return
    binding?.storeTitle?.setText(displayCase.name)
  }

  /**
   * Search-mode selection only restyles the button and records the flag and result; no save
   * request is made here.
   */
  private fun selectItem() {
    itemViewModel.selectedItem?.let {
      // Set button to selected
      configureSelectedButton()
      applySelection(true)
    }
  }

  private fun deselectItem() {
    itemViewModel.selectedItem?.let {
      // Revert button to add
      configureAddButton()
      applySelection(false)
    }
  }

  private fun applySelection(isSelected: Boolean) {
    setItemSelectedState(isSelected)
    setOpenedItemResult(isSelected)
  }

  /**
   * Description priority: the stored prefs text, if non-null, overrides the item's custom
   * description, which overrides its plain description. Example: custom empty, description "A",
   * prefs "B" shows "B"; all blank hides the text and divider.
   */
  private fun bindItem() {
    val item = itemViewModel.selectedItem ?: return
    var description : CharSequence? = item.customDescription
    if (description.isNullOrEmpty()){
      description = item.description
    }
      AppLog.level(logTag, "des: $ description")
    // Load the custom description from shared prefs if the user saved it
    val customDescriptionSharedPrefs = sharedPrefManager.getCustomDescription()
    if (customDescriptionSharedPrefs != null){
      description = customDescriptionSharedPrefs
    }

    binding?.run {
      itemName.setText(item.name)

      if (!description.isNullOrBlank()) {
        descriptionText.show()
        descriptionText.setText(description)
        descriptionDivider.show()
      } else {
        descriptionText.hide()
        descriptionDivider.hide()
      }
    }
    // Button choice: in search, selected when saved, else the black select style when the limit is
    // reached, else add. For the user's own shop, remove in review, else shop now. For others,
    // shop now.
    if (displayCaseViewModel.isSearch) {
      // Setup selection view
      if (itemViewModel.isSaved) {
        configureSelectedButton()
      } else if (displayCaseViewModel.isShopLimitReached) {
        configureSelectItemButton()
      } else {
        configureAddButton()
      }
      showStoreInfo()
    } else if (itemViewModel.isCurrentShop) {
      // Setup remove view
      showDeletedLayout()
      if (displayCaseViewModel.isReview) {
        configureRemoveButton()
      } else {
        configureShopNowButton()
      }
    } else {
      showDefaultLayout()
      configureShopNowButton()
    }

    // All three price views end up hidden, whatever the item's amount.
    bindPrice(item)

    // URLs that are null are dropped; an empty or missing list falls back to the item's single
    // imageURL.
    val urls = item.images?.mapNotNull { it.url }
    updateImages(urls)

    setProviderLogo(item.providerType)
  }

  private fun updateImages(urls: List<String?>?) {
    adapter.apply {
      // setSingleImageUrl may store null, which the adapter shows as the placeholder.
      if (urls != null && urls.isNotEmpty()) setImageUrls(urls)
      else setSingleImageUrl(itemViewModel.selectedItem?.imageURL)
    }
  }

  private fun removeItem(goBack: Boolean) {
    // Logged when the dialog opens, before the user confirms.
    analyticsHelper.logEvent("influencer_mystuff_product_details_ellipsis_remove", analyticsParams)
    DisplayCaseDialogs.showRemoveFromCaseDialog(requireContext()) {
      // After confirmation, the result drives the progress bar. On success the selection is
      // cleared, the FAB returns to its add icon and a toast appears; goBack also pops this
      // screen.
      itemViewModel.checkSavedState().observe(viewLifecycleOwner, { response ->
        if (response is Result.Loading) {
          binding?.progressBar?.show()
        } else if (response is Result.Failure) {
          binding?.progressBar?.hide()
          showMessage(response.throwable.message)
        } else if (response is Result.Success) {
          binding?.progressBar?.hide()

          applySelection(false)
          showAddFabIcon()
          showToastRes(R.string.display_case_toast_item_removed)

          if (goBack) {
            findNavController().popBackStack()
          }
        }
      })
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.product_item_add_btn -> {
        // In search, the limit blocks only new selections: a saved item can still be deselected
        // even when the limit is reached.
        if (displayCaseViewModel.isSearch) {
          if (displayCaseViewModel.isShopLimitReached && !itemViewModel.isSaved) {
            showSearchLimitMessage()
          } else {
            analyticsHelper.logEvent(
              "influencer_mystuff_product_details_button_select_item",
              analyticsParams
            )
            // Handle selection state when adding from search screen
            if (itemViewModel.isSaved) {
              deselectItem()
            } else {
              selectItem()
            }
          }
        } else if (displayCaseViewModel.isReview) {
          removeItem(true)
        } else {
          // Handle shop NOW button on item details page for current shop and other shops
          itemViewModel.selectedItem?.let {
            if (itemViewModel.isCurrentShop) {
              analyticsHelper.logEvent(
                "influencer_mystuff_product_details_button_shop_now",
                analyticsParams
              )
            } else {
              analyticsHelper.logEvent(
                "shopper_mystuff_product_details_button_shop_now",
                analyticsParams
              )
            }
            val shopUrl = if (it.shopURL.isNullOrEmpty()) {
              val affiliateSiteId = itemViewModel.displayCase?.affiliateUid
              DisplayCaseUtils.buildAmazonLink(it, affiliateSiteId)
            } else {
              runCatching {
                URLDecoder
                  .decode(it.shopURL, StandardCharsets.UTF_8.name())
              }.getOrNull()
            }
            if (shopUrl == null) {
              showMessageRes(R.string.shop_parse_url_error_message)
            } else {
              activity?.openCustomTab(shopUrl)
            }
          }
        }
      }
      R.id.btn_toolbar_more -> {
        showItemOptionsMenu()
      }
      R.id.product_store_title -> {
        // Does nothing without a case; a deleted case shows a message instead of opening the case
        // screen.
        val displayCase = displayCaseViewModel.displayCase ?: return
        if (displayCase.isDeleted) {
          showMessageRes(R.string.display_case_is_deleted_msg)
        } else {
          val bundle =
            DisplayCaseFragmentArgs
              .Builder()
              .setDisplayCaseId(displayCase.id)
              .setDisplayCase(displayCase)
              .setSearch(false)
              .build()
              .toBundle()
          findNavController().navigate(R.id.displayCaseFragment, bundle)
        }
      }
    }
  }

  private fun bindPrice(item: DisplayCaseItem) {
    binding?.run {
      val price = item.priceAmount
      priceText.hide()
      priceCurrency.hide()
      priceSuffix.hide()
    }
  }

  /**
   * A null or unlisted provider hides the logo view.
   */
  private fun setProviderLogo(providerType: Provider?) {
    binding?.providerLogo?.let {
      when (providerType) {
        Provider.AMAZON -> it.setImageResource(R.drawable.ic_retailer_amazon)
        Provider.WALMART -> it.setImageResource(R.drawable.ic_retailer_walmart)
        Provider.NFL -> it.setImageResource(R.drawable.ic_retailer_nfl_shop)
        Provider.FANATICS -> it.setImageResource(R.drawable.ic_retailer_fanatics)
        else -> it.hide()
      }
    }
  }

  private fun showDefaultLayout() {
    binding?.run {
      actionButton.show()
      storeTitle.show()
      storeImage.show()
      storeInfoLeft.show()
      storeInfoRight.show()
    }
  }

  private fun showDeletedLayout() {
    binding?.run {
      actionButton.show()
      storeTitle.show()
      storeImage.show()
      storeInfoLeft.show()
      storeInfoRight.show()
    }
  }

  /**
   * In search mode the store header views are hidden, since the item is shown outside a store
   * context.
   */
  private fun showStoreInfo() {
    binding?.run {
      storeTitle.hide()
      storeImage.hide()
      storeInfoLeft.hide()
      storeInfoRight.hide()
    }
  }

  /**
   * The gallery opens only when the first URL is non-null, so an item whose single URL is null
   * never opens it.
   */
  private fun openImageGallery(initialPosition: Int) {
    val urls = adapter.imageUrls.toTypedArray()
    if (urls.isNotEmpty() && urls[0] != null) {
      findNavController().navigate(
        AppDirections.imageGalleryAction(urls)
          .setCurrentImageIdx(initialPosition)
      )
    }
  }

  /**
   * Keeps one ImageView per position and loads each page's URL into it through the shared image
   * loader.
   */
  private class ImagePagerAdapter(
    private val activity: Activity,
    private val openImageGallery: (position: Int) -> Unit
  ) : PagerAdapter() {

    /**
     * Views are cached by position for reuse; URLs change through the two setters, which refresh
     * the pager.
     */
    private val imageViews = HashMap<Int, ImageView>()
    val imageUrls = mutableListOf<String?>()

    fun getImageView(position: Int): ImageView? {
      return imageViews[position]
    }

    fun setSingleImageUrl(url: String?) {
      imageUrls.clear()
      imageUrls.add(url)
      notifyDataSetChanged()
    }

    fun setImageUrls(urls: List<String?>) {
      imageUrls.clear()
      imageUrls.addAll(urls)
      notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      // Each page's key object is its own ImageView.
      return view == `object`
    }

    override fun getCount(): Int {
      return imageUrls.size
    }

    /**
     * A cached view is reused. A new view gets the gradient overlay and centre crop, is added to
     * the container and is registered with Zoomy so a tap opens the gallery at that position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      var imageView = getImageView(position)

      val context = container.context
      if (imageView == null) {
        imageView = ImageView(context).also {
          it.foreground = ContextCompat.getDrawable(context, R.drawable.gradient_overlay)
          it.scaleType = ImageView.ScaleType.CENTER_CROP
          container.addView(it)
          imageViews[position] = it
          // Allow image to be tapped for gallery
          Zoomy.Builder(activity)
            .target(it)
            .tapListener { openImageGallery(position) }
            .interpolator(OvershootInterpolator())
            .register()
        }
      }
      // A view that already holds a drawable for the same url is returned as is; a reused view
      // whose url changed loads the new image.
      if (imageView.drawable == null || imageView.tag != imageUrls[position]) {
        // The tag records the URL now loaded, so a later call can tell whether this view needs a
        // new image.
        imageView.tag = imageUrls[position]
        // Don't need to load if already has drawable
        imageUrls[position]
          ?.let {
            // A non-null URL loads with the placeholder and no crossfade; a null URL loads the
            // placeholder drawable as the image.
            val imageLoader = ImageLoaderHolder.get(imageView.context)

            val request = ImageRequest.Builder(imageView.context)
              .data(it)
              .target(imageView)
              .crossfade(false)
              .placeholder(R.drawable.display_case_placeholder)
              .build()

            imageLoader.enqueue(request)
          }
          ?: run {
            val imageLoader = ImageLoaderHolder.get(imageView.context)

            val request = ImageRequest.Builder(imageView.context)
              .data(R.drawable.display_case_placeholder)
              .target(imageView)
              .build()

            imageLoader.enqueue(request)
          }
      }
      return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun getItemPosition(`object`: Any): Int {
      // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so a new URL
      // list goes through instantiateItem again and reloads views whose tag differs.
      return POSITION_NONE
    }
  }

  companion object {

  }
}

/*
 * Inflates or wraps the product screen layout and looks up each of its twenty views by id, handing
 * them to a binding whose public fields give typed access to them. bind walks the ids in a fixed
 * order and stops at the first absent one, throwing with that id's resource name. inflate always
 * inflates detached and only then adds the root to the parent, so both entry points go through the
 * same lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rd.PageIndicatorView;
import social.tsu.android.R;

/**
 * Binds fragment_display_case_item_expanded, the product screen of a display case, in the style of
 * the generated view bindings: every view below is required and the root is a CoordinatorLayout.
 */
public final class DisplayCaseItemExpandedBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind means the layout's top view must be a CoordinatorLayout,
   * or bind throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Draws one dot per image page, but shows none until a caller links it to imagePager with
   * setViewPager.
   */
  @NonNull
  public final PageIndicatorView pagerIndicator;

  @NonNull
  public final ViewPager imagePager;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView moreButton;

  /**
   * Field names differ from layout ids in several places, such as actionButton for
   * product_item_add_btn and addButton for product_add_fab.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ImageView storeImage;

  @NonNull
  public final TextView storeTitle;

  /**
   * Typed as a plain View, so any view type with that id satisfies the binding.
   */
  @NonNull
  public final View storeInfoLeft;

  @NonNull
  public final View storeInfoRight;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View descriptionDivider;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceCurrency;

  @NonNull
  public final TextView priceSuffix;

  @NonNull
  public final ImageView providerLogo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DisplayCaseItemExpandedBinding(@NonNull CoordinatorLayout rootView, @NonNull PageIndicatorView pagerIndicator, @NonNull ViewPager imagePager, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout toolbarContainer, @NonNull TextView toolbarTitle, @NonNull ImageView moreButton, @NonNull MaterialButton actionButton, @NonNull FloatingActionButton addButton, @NonNull ImageView storeImage, @NonNull TextView storeTitle, @NonNull View storeInfoLeft, @NonNull View storeInfoRight, @NonNull ProgressBar progressBar, @NonNull TextView itemName, @NonNull TextView descriptionText, @NonNull View descriptionDivider, @NonNull TextView priceText, @NonNull TextView priceCurrency, @NonNull TextView priceSuffix, @NonNull ImageView providerLogo) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.imagePager = imagePager;
    this.appBarLayout = appBarLayout;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
    this.moreButton = moreButton;
    this.actionButton = actionButton;
    this.addButton = addButton;
    this.storeImage = storeImage;
    this.storeTitle = storeTitle;
    this.storeInfoLeft = storeInfoLeft;
    this.storeInfoRight = storeInfoRight;
    this.progressBar = progressBar;
    this.itemName = itemName;
    this.descriptionText = descriptionText;
    this.descriptionDivider = descriptionDivider;
    this.priceText = priceText;
    this.priceCurrency = priceCurrency;
    this.priceSuffix = priceSuffix;
    this.providerLogo = providerLogo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayCaseItemExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that inflate returns the layout's own root, which bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_display_case_item_expanded, parent, false);
    // A null parent with attachToParent true throws NullPointerException here; with false, the
    // parent serves only to build the root's layout parameters during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both entry points end in bind, so an inflated layout missing a view fails the same way as a
    // view passed in directly.
    return bind(root);
  }

  @NonNull
  public static DisplayCaseItemExpandedBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the code below still knows which view
    // was missing.
    int id;
    // Labeled block: any break skips the return and falls through to the throw, and the return is
    // reached only when every lookup found its view.
    missingId: {
      id = R.id.pager_indicator;
      // findChildViewById searches the root's descendants by id and yields null when none matches,
      // which each check below catches.
      PageIndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.image_pager;
      // The image pager is found by its own id; nothing here links it to pagerIndicator, which is
      // left to the caller.
      ViewPager imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are absent: with both
      // btn_toolbar_more and progress_bar missing, the message names btn_toolbar_more.
      id = R.id.btn_toolbar_more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.product_item_add_btn;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.product_add_fab;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.product_store_image;
      ImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.product_store_title;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.product_store_info_left;
      View storeInfoLeft = ViewBindings.findChildViewById(rootView, id);
      if (storeInfoLeft == null) {
        break missingId;
      }

      id = R.id.product_store_info_right;
      View storeInfoRight = ViewBindings.findChildViewById(rootView, id);
      if (storeInfoRight == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.product_item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.product_description_divider;
      View descriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }

      id = R.id.product_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.product_price_currency;
      TextView priceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrency == null) {
        break missingId;
      }

      id = R.id.product_price_suffix;
      TextView priceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (priceSuffix == null) {
        break missingId;
      }

      id = R.id.product_provider_logo;
      ImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      // The root's type is checked only here, after all lookups; the views are passed in the
      // constructor's parameter order.
      return new DisplayCaseItemExpandedBinding((CoordinatorLayout) rootView, pagerIndicator, imagePager, appBarLayout, toolbarContainer, toolbarTitle, moreButton, actionButton, addButton, storeImage, storeTitle, storeInfoLeft, storeInfoRight, progressBar, itemName, descriptionText, descriptionDivider, priceText, priceCurrency, priceSuffix, providerLogo);
    }
    // getResourceName gives the id in its package:type/entry form, so the message names the
    // missing view readably instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not catch anything, but a layout that does not match
    // makes bind fail at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

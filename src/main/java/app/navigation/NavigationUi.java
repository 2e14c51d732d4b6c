package app.navigation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * This class provides utilities for using a {@link NavController} with a {@link Toolbar} or a
 * {@link BottomNavigationView}.
 *
 * <p>The {@link #setupWithToolbar(Toolbar, NavController, TopLevelConfig)} method can be used
 * to link the {@link NavController} with a {@link Toolbar}.
 *
 * <p>The {@link #setupWithBottomNav(BottomNavigationView, NavController)} method can be used to
 * link the {@link NavController} with a {@link BottomNavigationView}.
 */
public final class NavigationUi {

  /** Follows nested graphs down to the destination that is finally started. */
  static NavDestination findStartDestination(NavGraph graph) {
    NavDestination startDestination = graph;
    // Keeps descending while the node is still an NavGraph, so a start destination nested several
    // graphs deep is reached. The walk ends on the first node that is not an NavGraph.
    while (startDestination instanceof NavGraph) {
      NavGraph parent = (NavGraph) startDestination;
      startDestination = parent.findNode(parent.getStartDestination());
    }
    return startDestination;
  }

  /** Whether the destination or one of its parents has the given id. */
  static boolean hasDestination(NavDestination destination, int destId) {
    NavDestination currentDestination = destination;
    // Stops on a match or when getParent() is null. The final test also compares the topmost node.
    while (currentDestination.getId() != destId && currentDestination.getParent() != null) {
      currentDestination = currentDestination.getParent();
    }
    return (currentDestination.getId() == destId);
  }

  /** Whether the destination or one of its parents has one of the given ids. */
  static boolean hasAnyDestination(NavDestination destination, Set<Integer> destinationIds) {
    NavDestination currentDestination = destination;
    // The given destination is tested before any getParent() step, so it must not be null. The walk ends
    // once getParent() yields null.
    do {
      if (destinationIds.contains(currentDestination.getId())) {
        return true;
      }
      currentDestination = currentDestination.getParent();
    } while (currentDestination != null);
    return false;
  }


  /**
   * Handles the up button. When an openable layout is configured and the current destination is
   * a top level destination, the layout is opened. Otherwise {@link NavController#navigateUp()} is tried,
   * and if it fails, the configuration's fallback is asked.
   *
   * @param navController The NavController used to navigate up
   * @param configuration TopLevel Config Object
   * @return true if the up action was handled, false otherwise
   */
  public static boolean navigateUp(NavController navController, TopLevelConfig configuration) {
    final androidx.customview.widget.Openable openableLayout = configuration.getOpenableLayout();
    NavDestination currentDestination = navController.getCurrentDestination();
    Set<Integer> topLevelDestinations = configuration.getTopLevelIds();
    // A configured layout at a top-level destination takes priority over navigateUp(). A null current
    // destination skips the layout and goes to navigateUp().
    if (openableLayout != null && currentDestination != null
        && hasAnyDestination(currentDestination, topLevelDestinations)) {
      openableLayout.open();
      return true;
    } else if (navController.navigateUp()) {
      return true;
    } else {
      TopLevelConfig.FallbackNavigateUp fallbackNavUp = configuration.onNavigateUp();
      // The fallback runs only after navigateUp() returns false. An absent fallback counts as unhandled.
      return fallbackNavUp != null && fallbackNavUp.onNavigateUp();
    }
  }

  /**
   * Navigates to the {@link NavDestination} whose id matches the given {@link MenuItem} by calling
   * {@link NavController#navigate(int, Bundle, NavOptions)}, with the options from {@link NavAnimations} or
   * {@link NavIconIds}. Unless the item's order carries any of the
   * {@link Menu#CATEGORY_SECONDARY} bits, the options also pop up to the graph's start destination.
   *
   * @param item the selected MenuItem
   * @param navController the controller to navigate with
   * @return true if navigation succeeded, false if the controller rejected the item's id
   */
  public static boolean onMenuItemSelected(MenuItem item, NavController navController) {
    NavOptions.Builder builder = new NavOptions.Builder().setLaunchSingleTop(true);
    // Requires getCurrentDestination() to be non-null. The item id is looked up in its getParent().
    NavGraph rootGraph = navController.getCurrentDestination().getParent();

    // Ids that resolve to androidx.navigation.ActivityNavigator.Destination get the NavAnimations values. All others,
    // including ids not found, get the NavIconIds values.
    if (rootGraph.findNode(item.getItemId()) instanceof androidx.navigation.ActivityNavigator.Destination) {
      builder.setEnterAnim(NavAnimations.enterAnim)
          .setExitAnim(NavAnimations.exitAnim)
          .setPopEnterAnim(NavAnimations.popEnterAnim)
          .setPopExitAnim(NavAnimations.popExitAnim);
    } else {
      builder.setEnterAnim(NavIconIds.backIcon)
          .setExitAnim(NavIconIds.closeIcon)
          .setPopEnterAnim(NavIconIds.openIcon)
          .setPopExitAnim(NavIconIds.menuIcon);
    }
    // This is a bit test. An order sharing any bit with CATEGORY_SECONDARY (0x00030000), e.g.
    // 0x00020005, skips popping to the start destination.
    if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
      builder.setPopUpTo(findStartDestination(navController.getGraph()).getId(), false);
    }
    NavOptions options = builder.build();
    // Only IllegalArgumentException is turned into false. Any other exception from navigate propagates.
    try {
      navController.navigate(item.getItemId(), null, options);
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /**
   * Sets up a {@link Toolbar} for use with a {@link NavController}. The Toolbar's navigation icon
   * and title follow the controller's destinations, and its navigation button navigates up with
   * the given configuration.
   *
   * @param toolbar         The Toolbar that should be updated as the {@link NavController} changes.
   * @param navController   The NavController that supplies the {@link NavDestination destinations}.
   * @param configuration   Top Level Configuration that holds the information for the Toolbar.
   */
  public static void setupWithToolbar(Toolbar toolbar, final NavController navController, final TopLevelConfig configuration){
    // The listener holds the toolbar weakly, so this registration does not keep the toolbar alive.
    navController.addOnDestinationChangedListener(new ToolbarDestinationListener(toolbar, configuration));

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The navigateUp result is dropped. An unhandled click does nothing more.
        navigateUp(navController, configuration);
      }
    });
  }

  /**
   * Links the given {@link BottomNavigationView} to the given {@link NavController}.
   *
   * <p>Selecting an item navigates through {@link #onMenuItemSelected(MenuItem, NavController)}.
   * When the destination changes, every item whose id matches the destination or one of its
   * parents is checked. The view is held weakly, and the listener removes itself once the view
   * is gone.
   *
   * @param bottomNavigationView The BottomNavigationView that should be kept in sync with changes to
   *                             the NavController.
   * @param navController The NavController that supplies the destinations. The {@link MenuItem
   *                      MenuItems} shown by the BottomNavigationView should have matching ids as
   *                      destinations supplied by the NavController.
   */
  public static void setupWithBottomNav(BottomNavigationView bottomNavigationView, final NavController navController){
    bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(MenuItem item) {
        return onMenuItemSelected(item, navController);
      }
    });
    // The view is held weakly so that the controller's listener does not keep a discarded view
    // alive.
    final WeakReference<BottomNavigationView> weakReference = new WeakReference<>(bottomNavigationView);
    navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
      @Override
      public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        BottomNavigationView view = weakReference.get();
        if(view == null){
          // Unregisters on the first destination change after the view is gone, without touching
          // any menu.
          navController.removeOnDestinationChangedListener(this);
          return;
        }

        final Menu nav_menu = view.getMenu();
        final int size = nav_menu.size();
        for(int i = 0; i< size; i++){
          final MenuItem menuItem = nav_menu.getItem(i);
          // Every matching item is checked, not just the first. Items that do not match are not
          // changed here.
          if(hasDestination(destination, menuItem.getItemId())){
            menuItem.setChecked(true);
          }
        }
      }
    });
  }
}

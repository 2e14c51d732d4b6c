/*
 * Keeps the activity's action-bar navigation icon in step with a NavController's destination
 * changes. On each change it chooses the drawer icon, one of two back arrows, or no home button.
 * The choice depends on whether the destination or any parent graph is top-level, whether an
 * openable layout is present, the navigateUpEnabled flag, and an "accent_arrow" argument. The
 * controller and the layout are held only through weak references, and attaching again first
 * unregisters from the previous controller.
 */
package app.chat

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import social.tsu.android.R
import java.lang.ref.WeakReference

class ToolbarNavigator(
    private val activity: AppCompatActivity,
    configuration: androidx.navigation.ui.AppBarConfiguration
) : NavController.OnDestinationChangedListener {

    private val topLevelDestinations = configuration.topLevelDestinations
    private val navigateUpIcon: Drawable? = ContextCompat.getDrawable(activity, R.drawable.ic_navigation_back)
    private val navigateUpIconWhite: Drawable? = ContextCompat.getDrawable(activity, R.drawable.ic_navigation_back_white)
    private val drawerIcon: Drawable? = ContextCompat.getDrawable(activity, R.drawable.ic_drawer_menu)
    /**
     * Null means no openable layout was configured, while a non-null reference whose target is
     * gone means the layout was collected.
     */
    private var drawerLayout = configuration.openableLayout?.let(::WeakReference)
    private var navController: WeakReference<NavController>? = null
    private var navigateUpEnabled: Boolean = false

    fun attachToNavController(navController: NavController) {
        // Unregisters from any earlier controller so this navigator listens to only one.
        this.navController?.get()?.removeOnDestinationChangedListener(this)
        this.navController = WeakReference(navController)
        navController.addOnDestinationChangedListener(this)
    }

    fun detachNavController() {
        navController?.get()?.removeOnDestinationChangedListener(this)
        navController?.clear()
        navController = null
    }

    fun setNavigateUpEnabled(enabled: Boolean) {
        navigateUpEnabled = enabled
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        // Dialogs and other floating windows leave the current icon as it is.
        if (destination is androidx.navigation.FloatingWindow) {
            return
        }

        // Stop listening once the openable layout has been garbage collected
        val openableLayout = drawerLayout?.get()
        if (drawerLayout != null && openableLayout == null) {
            controller.removeOnDestinationChangedListener(this)
            return
        }

        val isTopLevelDestination = destination.isTopLevel()
        when {
            // With a drawer, or with navigateUpEnabled set, a top-level destination shows the
            // drawer icon and any other destination shows an arrow.
            openableLayout != null || navigateUpEnabled -> {
                // A missing bundle or key gives false, which selects the white arrow.
                val showAccentArrow = bundle?.getBoolean("accent_arrow") ?: false
                updateNavigationIcon(
                    showDrawerIcon = isTopLevelDestination,
                    showAccentArrow = showAccentArrow
                )
            }
            // With neither a drawer nor the flag, only non-top-level destinations get an arrow,
            // and top-level ones hide the home button.
            !isTopLevelDestination -> {
                val showAccentArrow = bundle?.getBoolean("accent_arrow") ?: false
                updateNavigationIcon(showDrawerIcon = false, showAccentArrow = showAccentArrow)
            }
            else -> setActionBarIcon(icon = null, contentDescription = 0)
        }
    }

    private fun NavDestination?.isTopLevel(): Boolean {
        var current: NavDestination? = this
        while (current != null) {
            // Walks up the parent chain, so a destination inside a nested graph listed as
            // top-level also counts as top-level.
            if (topLevelDestinations.contains(current.id)) {
                return true
            }
            current = current.parent
        }
        return false
    }

    private fun updateNavigationIcon(showDrawerIcon: Boolean, showAccentArrow: Boolean) {
        when {
            showDrawerIcon -> setActionBarIcon(drawerIcon, R.string.nav_app_bar_open_drawer_description)
            showAccentArrow -> setActionBarIcon(navigateUpIcon, R.string.nav_app_bar_navigate_up_description)
            else -> setActionBarIcon(navigateUpIconWhite, R.string.nav_app_bar_navigate_up_description)
        }
    }

    private fun setActionBarIcon(icon: Drawable?, contentDescription: Int) {
        val actionBar = activity.supportActionBar
        // A null icon only turns home-as-up off, so contentDescription goes unused.
        if (icon == null) {
            actionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            actionBar?.setDisplayHomeAsUpEnabled(true)
            // When the activity has no drawerToggleDelegate, only the home-as-up flag changes.
            activity.drawerToggleDelegate?.setActionBarUpIndicator(icon, contentDescription)
        }
    }
}

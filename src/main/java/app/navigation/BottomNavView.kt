/*
 * Extension that wires a bottom navigation view to a NavController through NavigationUi.
 */
package app.navigation

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setupWithNavController(navController: NavController) =
    NavigationUi.setupWithBottomNav(this, navController)

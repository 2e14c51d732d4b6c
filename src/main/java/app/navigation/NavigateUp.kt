/*
 * Extension that delegates NavController up-navigation to NavigationUi with the given
 * TopLevelConfig.
 */
package app.navigation

import androidx.navigation.NavController

fun NavController.navigateUp(appBarConfiguration: TopLevelConfig) =
    NavigationUi.navigateUp(this, appBarConfiguration)

package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.module.DisplayCaseRepository
import app.di2.DisplayCaseServiceFactory
import app.di2.DisplayCaseModule
import app.di2.LocalDaoFactory
import app.displaycase.DisplayCaseService
import app.displaycase2.DisplayCaseDataProvider
import app.displaycase2.DisplayCaseItemViewModel
import app.displaycase2.DisplayCaseReviewDataProvider
import app.displaycase2.DisplayCaseViewModel
import app.feed3.DisplayCaseDao
import app.network.api.DisplayCaseApi
import javax.inject.Provider

/*
 * The graph's objects of the display case: its API, its cached items (DisplayCaseDao,
 * through DisplayCaseModule's generated factories), and the view models of its screens.
 */

fun ApplicationGraph.displayCaseApi(): DisplayCaseApi = single("DisplayCaseApi") {
    retrofit().create(DisplayCaseApi::class.java)
}

fun ApplicationGraph.displayCaseDao(): DisplayCaseDao = single("DisplayCaseDao") {
    LocalDaoFactory.provide(DisplayCaseModule(), localDatabase())
}

/**
 * A new service for each repository: a view model's onCleared disposes its service's requests
 * for good (BaseService.disposeAll), which must not stop the other screens' requests.
 */
fun ApplicationGraph.displayCaseService(): DisplayCaseService =
    DisplayCaseServiceFactory.provide(DisplayCaseModule(), application, displayCaseApi(), displayCaseDao(), dualFlowProvider())

fun ApplicationGraph.displayCaseRepository(): DisplayCaseRepository =
    DisplayCaseRepository(displayCaseService(), displayCaseDao())

/** The display case screens' view models, each with its own repository. */
fun ApplicationGraph.displayCaseViewModelFactory(): ViewModelProvider.Factory = single("DisplayCaseViewModelFactory") {
    DaggerViewModelFactory(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            DisplayCaseViewModel::class.java to Provider { DisplayCaseReviewDataProvider.newInstance(displayCaseRepository()) },
            DisplayCaseItemViewModel::class.java to Provider { DisplayCaseDataProvider.newInstance(displayCaseRepository()) }
        )
    )
}

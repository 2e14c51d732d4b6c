package app.di

import android.content.Context
import app.displaycase.SharedPrefManager
import social.tsu.android.helper.AnalyticsHelper

/*
 * The graph's app-wide objects that every screen uses. They are made as AppModule makes them
 * (provideSharedPrefManager, provideAnalyticsHelper), once per graph.
 */

fun ApplicationGraph.sharedPrefManager(): SharedPrefManager = single("SharedPrefManager") {
    SharedPrefManager(application.getSharedPreferences("shared", Context.MODE_PRIVATE))
}

fun ApplicationGraph.analyticsHelper(): AnalyticsHelper = single("AnalyticsHelper") {
    AnalyticsHelper(application, sharedPrefManager())
}

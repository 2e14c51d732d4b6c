/*
 * Reaches the dependency graph by casting the Application to TsuApplication; any other subclass
 * throws.
 */
package app.feed.nav

import android.app.Application

import app.di.ApplicationGraph

import social.tsu.android.TsuApplication

fun Application.appComponent(): ApplicationGraph = (this as TsuApplication).appComponent

package app.feed.nav

import android.app.Application

import app.di.AppComponent

import social.tsu.android.TsuApplication

/**
 * Throws ClassCastException unless the receiver is a TsuApplication.
 */
fun Application.appComponent(): AppComponent = (this as TsuApplication).appComponent

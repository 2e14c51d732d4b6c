package nav

import android.app.Application
import app.di.ApplicationGraph
import social.tsu.android.TsuApplication

/** The dependency graph of [application] (a TsuApplication). */
fun appComponent(application: Application): ApplicationGraph = (application as TsuApplication).appComponent

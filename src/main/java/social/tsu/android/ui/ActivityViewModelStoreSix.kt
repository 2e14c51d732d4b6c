/*
 * Returns the wrapped activity's ViewModelStore on each call, as a no-argument function.
 */
package social.tsu.android.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSix(private val activity: ComponentActivity) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}

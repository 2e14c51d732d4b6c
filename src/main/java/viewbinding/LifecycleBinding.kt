package viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import social.tsu.android.utils.binding.LifecycleBindingHolder

/** A binding made on first use by [creator] and dropped when this fragment is destroyed. */
fun <T : ViewBinding> Fragment.lifecycleBinding(creator: () -> T): LifecycleBindingHolder<T> =
    LifecycleBindingHolder(this, creator)

/** Runs [block] with the binding's views in scope. */
inline fun <T : ViewBinding, R> LifecycleBindingHolder<T>.withViews(block: T.() -> R): R = binding.block()

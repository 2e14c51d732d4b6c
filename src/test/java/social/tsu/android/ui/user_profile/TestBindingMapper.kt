package social.tsu.android.ui.user_profile

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import app.databinding.FragmentQrCodeBindingImpl
import app.databinding.ProfileFragmentBinding
import social.tsu.android.R

/**
 * The app's data-binding mapper (social.tsu.android.DataBinderMapperImpl) waits outside the build
 * for other parts' bindings; until it is in, the profile tests hand DataBindingUtil the profile's
 * bindings the way that mapper does (layout tag -> generated binding).
 */
object TestBindingMapper {
    private val bindings: Map<Int, Pair<String, Class<out ViewDataBinding>>> = mapOf(
        R.layout.user_profile to ("layout/user_profile_0" to ProfileFragmentBinding::class.java),
        R.layout.fragment_qr_code to ("layout/fragment_qr_code_0" to FragmentQrCodeBindingImpl::class.java)
    )

    fun install() {
        val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (field.get(null) as MergedDataBinderMapper).addMapper(object : DataBinderMapper() {
            override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
                val (tag, type) = bindings[layoutId] ?: return null
                if (view.tag != tag) return null
                return type.getConstructor(DataBindingComponent::class.java, View::class.java).newInstance(component, view)
            }

            override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

            override fun getLayoutId(tag: String?): Int = bindings.entries.firstOrNull { it.value.first == tag }?.key ?: 0

            override fun convertBrIdToString(localId: Int): String? = null
        })
    }
}

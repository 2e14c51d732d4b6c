/*
 * Abstract base for the topic screens: it inflates the topic list layout, keeps the binding only
 * while the view exists, and gives subclasses a shared TopicViewModel and a setter for the hint
 * text.
 */
package social.tsu.android.ui.topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.databinding.TopicListBinding
import app.nav.topiclist.TopicViewModel
import dagger.android.support.DaggerFragment

abstract class BaseTopicFragment : DaggerFragment() {

    /**
     * The viewModels factory lambda is read lazily on first use of viewModel, so this must be
     * assigned before then or lateinit throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Nullable so the fragment drops all view references once its view is destroyed.
     */
    private var binding: TopicListBinding? = null
    protected val viewModel: TopicViewModel by viewModels { viewModelFactory }

    // Only valid between onCreateView and onDestroyView
    protected fun getBinding(): TopicListBinding = binding!!

    /**
     * Goes through getBinding, so calling this outside the view's lifetime throws.
     */
    fun setTitleText(@StringRes resId: Int) {
        getBinding().topicsHint.setText(resId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TopicListBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super so no view reference outlives onDestroyView.
        binding = null
        super.onDestroyView()
    }
}

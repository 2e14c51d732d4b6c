/*
 * Lets the user edit the text of an existing post and save it through PostDetailViewModel. The
 * post id from the navigation arguments goes to the view model, and the observed post fills the
 * edit text and loads a picture or stream thumbnail preview. Typing a lone "@" stores the current
 * text in commentText and opens mention search. On return, onResume rebuilds the text from
 * commentText and from the text left in the activity-scoped SearchTextViewModel, then clears that
 * shared text. Saving reads the post once, rejects blank text-only posts, and submits the text,
 * navigating up on success.
 */
package social.tsu.android.ui.post_feed.edit_post

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.load
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import postdetail.PostDetailArgs
import app.postdetail.PostDetailViewModel
import app.resource.Result
import app.di.factory.SearchTextViewModel
import app.json.UrlUtils
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.utils.extensions.focusAndShowKeyboard
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToastRes

class EditPostFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Is null until onCreateView runs. Only this fragment assigns it.
     */
    var editText: EditText? = null
        private set

    /**
     * Is taken from the activity's ViewModelProvider, so any screen in the same activity can read
     * or post the same text state.
     */
    private var searchTextViewModel: SearchTextViewModel? = null
    private val postDetailViewModel by viewModels<PostDetailViewModel> { viewModelFactory }
    private val postDetailArgs by navArgs<PostDetailArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.draft_post, container, false)
        editText = root.findViewById<View>(R.id.composePost) as EditText
        searchTextViewModel =
            ViewModelProvider(requireActivity()).get(SearchTextViewModel::class.java)
        root.findViewById<View>(R.id.btn_add_photo).visibility = View.GONE
        root.findViewById<View>(R.id.btn_add_video).visibility = View.GONE
        // Is set before onViewCreated starts observing postDetailViewModel.post.
        postDetailViewModel.postId = postDetailArgs.postId
        // The text watcher is attached only while the field has focus, so text set from code while
        // it is unfocused cannot open mention search.
        editText?.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean -> onFocusChanged(hasFocus) }
        setHasOptionsMenu(true)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears both the field and the shared text, so text from this edit is not carried into
        // the next screen that reads SearchTextViewModel.
        editText?.setText("")
        searchTextViewModel?.postText("")
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The observer removes itself on its first value, so one tap gives one save. If post
            // already holds a value, LiveData delivers it at once because the view lifecycle is
            // active.
            R.id.save_btn -> postDetailViewModel.post
                .observe(viewLifecycleOwner, object : Observer<Post> {
                    override fun onChanged(post: Post) {
                        postDetailViewModel.post.removeObserver(this)
                        onSaveClicked(post)
                    }
                })
        }
        // Returns the superclass result, so the tap is not reported as handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // onStart already cleared the field, and this clears it again before rebuilding it from
        // saved state.
        editText?.setText("")
        var textFromPrevious = ""
        // textFromPrevious is filled from the shared text current at this call. It must be read
        // before postText("") clears the shared text below, and later updates never reach the edit
        // text.
        searchTextViewModel?.textState?.value.let {
            if (!it.isNullOrEmpty()) {
                textFromPrevious = it
            }
        }
        searchTextViewModel?.postText("")
        // if there is a comment body, append it
        if (!postDetailViewModel.commentText.isNullOrEmpty()) {
            // Example: commentText "Hi @" and shared text "@alice " append "Hi @@alice ". With no
            // shared text, only commentText is appended, and the field is disabled during the
            // append.
            if (textFromPrevious.isNotEmpty()) editText?.append(postDetailViewModel.commentText + textFromPrevious) else {
                editText?.isEnabled = false
                editText?.append(postDetailViewModel.commentText)
                editText?.isEnabled = true
            }
        }
        // Posting the focus call to the view queue runs it after the pending layout pass, so the
        // keyboard request targets a laid-out field.
        editText?.post { focusEditText() }
    }

    override fun onStart() {
        super.onStart()
        // onResume runs after this and puts back any saved comment text.
        editText?.setText("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postDetailViewModel.post.observe(viewLifecycleOwner) { post ->
            onPostLoaded(
                view,
                post
            )
        }
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        // Records whether the latest edit inserted an "@" character.
        private var typedAt = false
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // start and count describe only the newly inserted span. Deleting text gives count 0,
            // which resets typedAt to false.
            typedAt = charSequence.subSequence(start, start + count).contains("@")
        }
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            if (text.isEmpty()) return
            if (typedAt && text.contains("@")) {
                // Example: "hey @" splits into "hey" and "@", and the lone "@" opens search. "hey
                // @bob" does not, because "@bob" has length 4.
                for (string in text.split(" ")) {
                    if (string.contains("@") && string.length == 1) {
                        postDetailViewModel.commentText = editText?.text.toString()
                        openMentionSearch()
                        break
                    }
                }
            }
        }
    }

    private fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) editText?.addTextChangedListener(textWatcher) else editText?.removeTextChangedListener(
            textWatcher
        )
    }

    private fun onSaveClicked(post: Post) {
        // Blank text is rejected only when the post has neither a picture nor a stream. A post
        // with media can be saved with empty text.
        if (!post.has_picture && post.stream == null &&
            view?.findViewById<EditText>(R.id.composePost)?.text.isNullOrBlank()
        ) {
            hideKeyboard()
            showToastRes(this, R.string.enter_text_message)
            (view?.findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.GONE
            return
        }
        editText?.text?.let {
            hideKeyboard()
            if (requireActivity().isNetworkConnected()) {
                // Each save adds a new observer on the returned LiveData, and every result goes to
                // onSubmitResult.
                postDetailViewModel.submitComment(it.toString()).observe(viewLifecycleOwner) { result ->
                    this.onSubmitResult(result)
                }
            } else {
                requireActivity().showConnectivityIssues()
            }
        }
    }

    private fun onSubmitResult(result: Result<*>) {
        when (result) {
            is Result.Success -> findNavController().navigateUp()
            is Result.Loading -> {
            }
            is Result.Failure -> {
                result.throwable.message?.let { showMessage(this, it) }
            }
        }
    }

    private fun focusEditText() {
        editText?.let {
            it.focusAndShowKeyboard()
        }
    }

    private fun onPostLoaded(view: View, post: Post?) {
        if (post != null) {
            editText?.setText(post.content)
            // Moves the cursor to the end of the loaded content.
            editText?.setSelection(editText?.text?.length!!)
            editText?.requestFocus()
            val imgPreview = view.findViewById<ImageView>(R.id.imgPreview)
            // A picture takes priority over a stream thumbnail. Posts with neither keep an empty
            // preview.
            if (post.has_picture) {
                val url: String? = UrlUtils.normalizeUrl(post.picture_url)
                imgPreview.load(url)
            } else if (post.stream != null) {
                val streamUrl = UrlUtils.toStreamUrl(post.stream.thumbnail)
                imgPreview.load(streamUrl)
            }
        }
    }

    private fun openMentionSearch() {
        hideKeyboard()
        // Saves the text so that onResume can restore it after mention search returns.
        postDetailViewModel.commentText = editText?.text.toString()
        editText?.isSelected = false
        editText?.isFocusable = false
        val nav = findNavController()
        // ensure we are still on the edit post screen
        if (nav.currentDestination?.id == R.id.editPostFragment) {
            // Navigating is skipped when another destination is already current, such as when a
            // second "@" fires during the transition.
            nav.navigate(
                R.id.action_postEdit_to_mentionSearchFragment,
                bundleOf(
                    "searchType" to 5,
                    "mentionType" to 10
                )
            )
        }
    }
}

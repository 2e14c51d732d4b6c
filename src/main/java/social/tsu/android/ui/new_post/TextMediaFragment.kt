/*
 * Lets the user compose an image of text on a coloured or gradient background. An editable text
 * view sits over a canvas, and panels for text colour, background, font, style and alignment swap
 * with the main options panel through circular reveal animations. An input filter keeps the text
 * within the lines that fit the view's height. Saving asks for storage permission, then waits in a
 * coroutine for the keyboard listener to report the keyboard closed through a channel. It then
 * renders the canvas to a PNG through ImageSaver and hands the resulting Uri to the grandparent
 * fragment. The binding and channel live from view creation to onDestroyView.
 */
package social.tsu.android.ui.new_post

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import app.ui.color.ColorPickerAdapter
import app.ui.color.ColorResAdapter
import adapters.FontSizeAdapter
import app.databinding.FragmentTextEditBinding
import app.json.ImageSaver
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.safeReceive
import social.tsu.android.utils.extensions.setAdjustPan
import social.tsu.android.utils.extensions.setAdjustResize
import social.tsu.android.utils.extensions.setOnKeyboardOpenListener
import social.tsu.android.utils.extensions.show

class TextMediaFragment : Fragment() {
    private var binding: FragmentTextEditBinding? = null
    /**
     * Number of lines that fit the text view, set by updateMaxLines; it stays 0 until a positive
     * count is measured, and the input filter only acts when the layout's line count equals it.
     */
    private var lineLimit: Int = 0

    /**
     * Created in onViewCreated and closed in onDestroyView; carries the keyboard-hidden event from
     * the onHide listener to a waiting saveCanvas.
     */
    private var closeSignal: Channel<Boolean>? = null
    /**
     * Kept in step by the keyboard listener so saveCanvas can skip waiting when no hide will come.
     */
    private var keyboardOpen = false

    /**
     * Loads the font resource asynchronously with the callback posted to the main looper; if the
     * view is gone by then the result is ignored, and a failed load keeps the current typeface. A
     * new typeface changes the line height, so the line limit is recomputed.
     */
    private fun loadTypeface(resId: Int) {
        ResourcesCompat.getFont(requireContext(), resId, object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) {
                val currentBinding = binding ?: return
                currentBinding.canvasText.typeface = typeface
                updateMaxLines()
            }
            override fun onFontRetrievalFailed(reason: Int) {}
        }, Handler(Looper.getMainLooper()))
    }

    private fun applyTypeface(typeface: Typeface, style: Int) {
        requireBinding().canvasText.setTypeface(typeface, style)
    }

    /**
     * The circle grows from the view's centre up to half of the larger of its width and height. The
     * view must be visible before start, or nothing is revealed.
     */
    private fun revealView(viewRef: View) {
        // Radius from the larger side, e.g. a 400 by 300 view gives 200, while the centre uses the
        // measured size.
        val radius = viewRef.width.coerceAtLeast(viewRef.height) / 2
        val reveal = ViewAnimationUtils.createCircularReveal(
            viewRef,
            viewRef.measuredWidth / 2,
            viewRef.measuredHeight / 2,
            0f,
            radius.toFloat())
        viewRef.visibility = View.VISIBLE
        reveal.start()
    }

    /**
     * Shrinks a circle from half the width down to zero, e.g. 200 for a 400-wide view, and only
     * sets GONE when the animation ends so the view stays drawn while it shrinks.
     */
    private fun hideView(viewRef: View) {
        val reveal = ViewAnimationUtils.createCircularReveal(
            viewRef,
            viewRef.measuredWidth / 2,
            viewRef.measuredHeight / 2,
            (viewRef.width / 2).toFloat(),
            0f)
        reveal.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewRef.visibility = View.GONE
            }
        })
        reveal.start();
    }

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView, so only
     * call it while the view exists.
     */
    private fun requireBinding(): FragmentTextEditBinding {
        return binding!!
    }

    /**
     * Saving starts only when every requested permission is granted; a denial ends the flow with
     * nothing saved and no message.
     */
    private fun requestStoragePermission() {
        requireBinding().run { hideKeyboard() }

        Dexter.withContext(context)
            .withPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted()) {
                        saveCanvas()
                    }
                }
                // Continues the request straight away, without showing the user a rationale.
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    token.continuePermissionRequest()
                }
            }).onSameThread().check()
    }

    /**
     * Looks two levels up the fragment tree; the two type checks are independent, and if the
     * grandparent is neither type the Uri is dropped.
     */
    private fun sendImageToParent(uri: Uri) {
        val parentFragment = parentFragment?.parentFragment
        if (parentFragment is PostTypesFragment) {
            parentFragment.handleCreatedImage(imagePath = uri)
        }
        if (parentFragment is CreateContentFragment) {
            parentFragment.attachCreatedImage(imagePath = uri)
        }
    }

    /**
     * Integer division of view height by line height, e.g. 500 px / 48 px gives 10 lines; a zero
     * result, such as before layout when height is 0, keeps the previous limit.
     */
    private fun updateMaxLines() {
        requireBinding().run {
            val lineCount = canvasText.height / canvasText.lineHeight
            if (lineCount > 0 && lineLimit != lineCount) lineLimit = lineCount
        }
    }

    private fun saveCanvas() {
        // Runs in the view lifecycle scope, so destroying the view cancels a save still in
        // progress.
        viewLifecycleOwner.lifecycleScope.launch {
            requireBinding().progressBar.show()
            hideKeyboard()

            // Blocks until the keyboard-hide callback sends on closeSignal. The channel is created
            // without a capacity, so each send and receive wait for each other. A missing channel
            // counts as "not closed", and the save is dropped.
            // With the keyboard already closed there is no hide to wait for.
            val hasKeyboardClosed = !keyboardOpen || withContext(Dispatchers.Default) {
                val signal = closeSignal ?: return@withContext false
                return@withContext signal.safeReceive(false) ?: false
            }

            // A false result ends the save here, before any capture.
            if (!hasKeyboardClosed) return@launch

            // Waits 100 ms after the close signal before the canvas is drawn.
            delay(100L)

            // Goes through the nullable binding, so a view destroyed during the wait yields no
            // bitmap and nothing is saved.
            val bitmap = binding?.canvas?.drawToBitmap()
            val ts = System.currentTimeMillis()
            // The millisecond timestamp keeps names distinct unless two saves fall in the same
            // millisecond.
            val filename = "IMG_${ts}.png"
            val uri = bitmap?.let {
                ImageSaver.saveImage(requireContext().contentResolver, it, filename)
            }

            binding?.progressBar?.hide()

            // Only a Uri returned by the save reaches the parent.
            uri?.let { sendImageToParent(it) }
        }
    }

    /**
     * Bold and italic pass the chosen style with the current typeface; normal first derives a
     * normal-style typeface from the current one and applies that.
     */
    private fun setupFontStyleButtons() {
        requireBinding().run {
            requireBinding().fontStyleOptions.boldButton.setOnClickListener {
                val currentTypeface = canvasText.typeface
                applyTypeface(currentTypeface, Typeface.BOLD)
            }

            requireBinding().fontStyleOptions.italicButton.setOnClickListener {
                val currentTypeface = canvasText.typeface
                applyTypeface(currentTypeface, Typeface.ITALIC)
            }

            requireBinding().fontStyleOptions.normalButton.setOnClickListener {
                val currentTypeface = Typeface.create(canvasText.typeface, Typeface.NORMAL)
                applyTypeface(currentTypeface, Typeface.NORMAL)
            }
        }
    }

    private fun setupUI() {
        requireBinding().run {
            // Save starts disabled and is enabled by the text watcher once the text is non-empty.
            btnSave.isEnabled = false

            btnSave.setOnClickListener { requestStoragePermission() }
            // Tells a PostTypesFragment grandparent about the back step before hiding the keyboard
            // and popping this destination.
            toolbar.setNavigationOnClickListener {
                val parentFragment = parentFragment?.parentFragment
                if (parentFragment is PostTypesFragment) parentFragment.onChildNavigateBack()
                hideKeyboard()
                this@TextMediaFragment.findNavController().popBackStack()
            }

            setupFontStyleButtons()

            bgColorOptions.run {
                val colorOptionsAdapter = ColorPickerAdapter()
                colorList.adapter = colorOptionsAdapter
                // Gradient entries hold a drawable resource used as the background; plain entries
                // hold a colour resource resolved to a colour int.
                colorOptionsAdapter.setOnColorSelected { color, _ ->
                    if (color.isGradient) canvas.setBackgroundResource(color.color)
                    else {
                        val resolvedColor =
                            ContextCompat.getColor(requireContext(), color.color)
                        canvas.setBackgroundColor(resolvedColor)
                    }
                }
            }

            colorOptions.run {
                val colorOptionsAdapter = ColorResAdapter()
                colorList.adapter = colorOptionsAdapter
                // Text and hint share the colour, so the placeholder shows in the chosen colour
                // too.
                colorOptionsAdapter.setOnColorSelected { color ->
                    val colorObj = ContextCompat.getColor(requireContext(), color)
                    canvasText.setTextColor(colorObj)
                    canvasText.setHintTextColor(colorObj)
                }
            }

            fontOptions.run {
                val fontOptionsAdapter = FontSizeAdapter()
                sizeList.adapter = fontOptionsAdapter
                fontOptionsAdapter.setOnSizeSelected { font -> loadTypeface(font) }
            }

            // Hides the keyboard on any touch of the panel and returns true, consuming that touch.
            textOptionsPanel.setOnTouchListener { _, _ ->
                hideKeyboard()
                true
            }

            canvasText.run {
                movementMethod = null

                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Null or empty text disables save and dims the button to 0.6 alpha; after
                        // each edit the line limit is refreshed as well.
                        btnSave.isEnabled = !(this@run.text == null || this@run.text?.isEmpty() == true)
                        btnSave.alpha = if (btnSave.isEnabled) 1f else 0.6f

                        updateMaxLines()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Runs on every change, so no UnderlineSpan is left in the text that ends
                        // up in the image.
                        this@run.text?.let { text ->
                            val spans = text.getSpans(0, text.length, UnderlineSpan::class.java)

                            // Remove any UnderlineSpans from the text
                            spans.forEach { span ->
                                text.removeSpan(span)
                            }
                        }
                    }
                })

                // Only acts once the layout already has lineLimit lines; otherwise input passes.
                // It adds the inserted text's width to the width of the line at the insertion
                // point and rejects the input by returning "" when the sum reaches the layout
                // width, e.g. 900 + 120 = 1020 against 1000 is rejected.
                val limiterFilter = InputFilter { source, _, _, _, dStart, _ ->
                    if (layout?.lineCount == lineLimit) {
                        if (source == null || layout == null) return@InputFilter source
                        val offset = layout.getLineForOffset(dStart)
                        val width = paint.measureText(source.toString())
                        val remainLength = layout.getLineWidth(offset) + width
                        if (remainLength >= layout.width) "" else source
                    } else source
                }
                // Appended after the existing filters so those keep working.
                filters = filters.toMutableList().apply { add(limiterFilter) }.toTypedArray()

                // The open and hide callbacks update keyboardOpen and switch the cursor and hint.
                setOnKeyboardOpenListener(this,
                    onShow = {
                        keyboardOpen = true
                        // Show the cursor while the keyboard is open
                        this.isCursorVisible = true
                        this.hint = null // Clear the hint while the keyboard is open
                    },
                    onHide = {
                        keyboardOpen = false
                        // Wakes a pending saveCanvas. With no save waiting, the signal is
                        // dropped.
                        closeSignal?.trySend(true)

                        // Hide cursor when the keyboard is closed
                        this@run.isCursorVisible = false
                        this@run.setHint(R.string.canvas_text_hint) // Restore the hint when the keyboard is closed
                    })
            }

            // Each sub-panel's action button closes that panel and brings back the main options
            // panel.
            bgColorOptions.actionButton.setOnClickListener {
                hideView(bgColorOptions.root)
                revealView(textOptions)
            }
            fontOptions.actionButton.setOnClickListener {
                hideView(fontOptions.root)
                revealView(textOptions)
            }
            colorOptions.actionButton.setOnClickListener {
                hideView(colorOptions.root)
                revealView(textOptions)
            }
            fontStyleOptions.actionButton.setOnClickListener {
                hideView(fontStyleOptions.root)
                revealView(textOptions)
            }
            alignmentOptions.actionButton.setOnClickListener {
                hideView(alignmentOptions.root)
                revealView(textOptions)
            }

            // Each main option opens its sub-panel while hiding the main panel, the reverse of the
            // action buttons above.
            btnTextColor.setOnClickListener {
                revealView(colorOptions.root)
                hideView(textOptions)
            }
            btnBackgroundColor.setOnClickListener {
                revealView(bgColorOptions.root)
                hideView(textOptions)
            }
            btnTextFont.setOnClickListener {
                revealView(fontOptions.root)
                hideView(textOptions)
            }
            btnTextAlignment.setOnClickListener {
                revealView(alignmentOptions.root)
                hideView(textOptions)
            }
            btnTextStyle.setOnClickListener {
                revealView(fontStyleOptions.root)
                hideView(textOptions)
            }

            // Start and end alignment also centre vertically, while centre alignment centres on
            // both axes.
            requireBinding().alignmentOptions.gravityCenter.setOnClickListener { canvasText.gravity = Gravity.CENTER }
            requireBinding().alignmentOptions.gravityStart.setOnClickListener { canvasText.gravity = Gravity.START or Gravity.CENTER_VERTICAL }
            requireBinding().alignmentOptions.gravityEnd.setOnClickListener { canvasText.gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTextEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Closing the channel ends any receive still waiting in saveCanvas; the activity goes back to
     * adjust-pan and the binding is released, after which requireBinding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        closeSignal?.close()
        activity?.setAdjustPan()
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Switches the activity to adjust-resize while this view is shown; onDestroyView switches
        // it back.
        activity?.setAdjustResize()

        // A new channel per view, created without a capacity, so a send only completes when a
        // receive is waiting.
        closeSignal = Channel<Boolean>()

        setupUI()
    }
}

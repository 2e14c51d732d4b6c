/*
 * Displays text that, once it needs more lines than maxLines, has its last visible line cut short
 * and ends in an ellipsis span whose click calls expand. onMeasure performs the cut and keeps the
 * full text in originalText. setTextExpanded lifts or restores the line limit and puts that text
 * back, and setText clears it so new text starts fresh. Short taps become OnTextClickListener
 * calls that say whether they landed on text, and SavedState carries the expanded flag and the
 * collapsed limit across recreation.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView


import androidx.core.content.res.ResourcesCompat
import app.feed.nav.StyleableAttributes

class ExpandableClickableTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, StyleableAttributes.ExpandableClickableTextView,
                0, 0).apply {
                // Attribute 0 replaces the ellipsis text and falls back to the single ellipsis
                // character. Property initializers have already run by now, so this value is the
                // one kept.
                ellipsis = getString(0) ?: getDefaultEllipsis().toString()

                if (hasValue(1)) {
                    // Set only when present; a null color leaves the paint's own color on the
                    // span.
                    ellipsisColor = getColor(1, getDefaultEllipsisColor())
                }
                val fontId = getResourceId(2, 0)
                // A resource id of 0 means no font, so the span keeps the text's typeface.
                if (fontId > 0) {
                    ellipsisFont = ResourcesCompat.getFont(context, fontId)
                }
                recycle()
            }
        }
        // Rebuilds the span so it uses the ellipsis, color and font just read, not the defaults
        // the initializer used.
        applyEllipsisSpan()
    }

    private var isExpanded = false
    private var onExpandChangedListener: OnExpandChangedListener? = null
    private var onTextClickListener: OnTextClickListener? = null
    /**
     * Holds the full text while onMeasure shows a shortened copy, and is null whenever the shown
     * text is the caller's own.
     */
    private var originalText : CharSequence? = null

    private fun getDefaultEllipsis() = '\u2026' //ellipsis
    private fun getDefaultEllipsisColor(): Int = textColors.defaultColor

    var ellipsis: String = getDefaultEllipsis().toString()
        private set
    var ellipsisColor: Int? = null
        private set
    var ellipsisFont: Typeface? = null
        private set

    private var ellipsisSpan = SpannableString(ellipsis)
    /**
     * Read after the super constructor applied any XML maxLines. setMaxLines keeps it current
     * afterwards.
     */
    private var collapsedMaxLines = maxLines
    /**
     * Reused on every cut, and cleared of text and spans first.
     */
    private val spannableBuilder = SpannableStringBuilder()

    private fun setTextExpanded(isExpanded: Boolean) {
        // A call with the current state does nothing, so the listener fires only on real changes.
        if (this.isExpanded == isExpanded) {
            return
        }
        this.isExpanded = isExpanded
        // Calling super skips the override, so collapsedMaxLines still holds the limit to return
        // to.
        super.setMaxLines(if (isExpanded) Integer.MAX_VALUE else collapsedMaxLines)
        // Going through setText clears originalText. If the view is collapsed, the next measure
        // cuts the text again.
        this.originalText?.let { text = it }
        onExpandChangedListener?.onExpandChanged(this.isExpanded)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Any text set from outside drops the saved full text. onMeasure stores it again after its
        // own setText call.
        originalText = null
        super.setText(text, type)
    }

    /**
     * The caller's limit becomes the collapsed limit; for example, setMaxLines(3), then expand,
     * then collapse returns to 3 lines.
     */
    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        collapsedMaxLines = maxlines
    }

    /**
     * Does nothing, so requests to scroll the text leave the content where it is.
     */
    override fun scrollTo(x: Int, y: Int) {
    }

    fun collapse() {
        setTextExpanded(false)
    }

    fun expand() {
        setTextExpanded(true)
    }

    /**
     * The span covers exactly the ellipsis characters. It drops the underline and applies color
     * and font only when they are set.
     */
    private fun applyEllipsisSpan() {
        ellipsisSpan = SpannableString(ellipsis)
        ellipsisSpan.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    expand()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ellipsisColor?.let { ds.color = it }
                    ellipsisFont?.let { ds.typeface = it }
                }
            },
            0, ellipsis.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after each measure. For example, with maxLines 2 and a four-line layout, the text
        // is cut on line index 1 and the ellipsis span is appended.
        if (layout.lineCount > maxLines) {
            val lastCharLineIndex = maxLines - 1

            // This is the exclusive cut point passed to take.
            var lastCharIndex = layout.getLineEnd(lastCharLineIndex) - 1
            // The pixel room left on a line once the ellipsis has been measured.
            val width = measuredWidth - compoundPaddingLeft - compoundPaddingRight - paint
                .measureText(ellipsis)

            // remove characters from the end of the last line until there is enough space
            // for the ellipsis to be displayed on the last line
            if (layout.getLineWidth(lastCharLineIndex) > width) {

                // The loop shrinks lastCharIndex until the text from the start of the last line up
                // to it fits in width. It never goes below that line's start.
                val end = layout.getLineStart(lastCharLineIndex)

                // For example, if the line starts at 40 and lastCharIndex begins at 69, each pass
                // decrements first and the loop stops at 41 at the latest.
                while (--lastCharIndex > end && paint.measureText(text, end, lastCharIndex) > width) {
                }
            }
            spannableBuilder.clear()
            spannableBuilder.clearSpans()
            // Captured before setText clears originalText, and stored afterwards so expand can
            // restore it.
            val fullText = text
            setText(
                spannableBuilder
                    .append(text.take(lastCharIndex))
                    .append(ellipsisSpan)
            )
            originalText = fullText
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val listener: OnTextClickListener? = onTextClickListener
        // Only gestures under 100 ms since the down event are handled here; longer ones go to the
        // default handling.
        if (event != null && event.eventTime - event.downTime < 100) {
            if (event.action == MotionEvent.ACTION_UP) {
                val line = layout.getLineForVertical(event.y.toInt())
                val lineWidth = layout.getLineWidth(line)

                // An x past the touched line's width means the tap hit empty space to the right of
                // the text, which is reported as false.
                if (event.x > lineWidth) {
                    listener?.onClick(false)
                    return true
                }
                // With no selection or an empty one, the tap counts as on the text. A real
                // selection falls through to super.
                if ((selectionStart == -1
                            && selectionEnd == -1)
                    || selectionStart == selectionEnd
                ) {
                    listener?.onClick(true)
                    return true
                }
            }
            // Short moves are consumed so that they start neither scrolling nor selection.
            if (event.action == MotionEvent.ACTION_MOVE) {
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnExpandChangedListener(onExpandChanged: (Boolean) -> Unit) {
        this.onExpandChangedListener = ExpandChangedListenerAdapter(onExpandChanged)
    }

    fun setOnTextClickListener(onClick: (Boolean) -> Unit) {
        this.onTextClickListener = TextClickListenerAdapter(onClick)
    }

    fun setOnExpandChangedListener(listener: OnExpandChangedListener) {
        this.onExpandChangedListener = listener
    }

    fun setOnTextClickListener(listener: OnTextClickListener) {
        this.onTextClickListener = listener
    }

    /**
     * Writes the parent state, the expanded flag as 1 or 0, and the collapsed limit, and
     * createFromParcel reads them back in the same order.
     */
    private data class SavedState(
        val parentState: Parcelable?,
        val isExpanded: Boolean,
        val originalMaxLines: Int
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeParcelable(parentState, flags)
            dest.writeInt(if (isExpanded) 1 else 0)
            dest.writeInt(originalMaxLines)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: android.os.Parcel) = SavedState(
                source.readParcelable(SavedState::class.java.classLoader),
                source.readInt() == 1,
                source.readInt()
            )

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            super.onSaveInstanceState(),
            isExpanded ,
            collapsedMaxLines
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type is ignored completely, including the parent's part.
        if (state !is SavedState) {
            return
        }
        super.onRestoreInstanceState(state.parentState)
        // Restored first so that a later collapse uses this limit. setTextExpanded does nothing
        // when the flag already matches.
        collapsedMaxLines = state.originalMaxLines
        setTextExpanded(state.isExpanded)
    }



    interface OnExpandChangedListener {
        fun onExpandChanged(expanded: Boolean)
    }

    interface OnTextClickListener {
        fun onClick(isOnText: Boolean)
    }

}

/*
 * Holds the colors, border widths and geometry used to draw a reactions view, read from the view's
 * XML attributes and the theme. fromAttributes obtains a TypedArray, feeds one styleable index
 * into each Builder setter, builds the style and only then recycles the array. The "mine" colors
 * and border width fall back to color resources and a fixed width when unset, while the "theirs"
 * border color and width can remain null. Sizes are read from theme attributes inside build, and
 * the finished style goes through a registry transformer before it is returned.
 */
package view.reactions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.annotation.StyleableRes
import ids.AppRegistry
import ids.AttrResIds
import ids.ColorResIds
import ids.StyleableResIds
import resources.getAttrValue
import resources.getColor
import resources.getOptionalColor
import resources.getOptionalDimension
import resources.px

/**
 * Color fields are packed ARGB ints, and sizes are in pixels. The two nullable "theirs" border
 * fields carry whatever the Builder's optional getters produced, which can be null.
 */
data class ViewReactionsViewStyle(
    @ColorInt val bubbleBorderColorMine: Int,
    @ColorInt val bubbleBorderColorTheirs: Int?,
    @ColorInt val bubbleColorMine: Int,
    @ColorInt val bubbleColorTheirs: Int,
    val bubbleBorderWidthMine: Float,
    val bubbleBorderWidthTheirs: Float?,
    val totalHeight: Int,
    val horizontalPadding: Int,
    val itemSize: Int,
    val bubbleHeight: Int,
    val bubbleRadius: Int,
    val largeTailBubbleCy: Int,
    val largeTailBubbleRadius: Int,
    val largeTailBubbleOffset: Int,
    val smallTailBubbleCy: Int,
    val smallTailBubbleRadius: Int,
    val smallTailBubbleOffset: Int
) {

    companion object {

        /**
         * DEFAULT_BUBBLE_COLOR_MINE below reuses this same resource, so the "mine" border and
         * bubble share one default color.
         */
        @ColorRes
        val DEFAULT_BORDER_COLOR = ColorResIds.reactionsColorMine

        @ColorRes
        val DEFAULT_BUBBLE_COLOR_MINE = DEFAULT_BORDER_COLOR

        @ColorRes
        val DEFAULT_BUBBLE_COLOR_THEIRS = ColorResIds.reactionsColorTheirs

        /**
         * Scales one px(1) unit by 1.5; for example, if px(1) returned 2, the default width would
         * be 3.0f.
         */
        @Px
        val DEFAULT_BORDER_WIDTH = px(1) * 1.5f

        /**
         * Both default style arguments are 0, so values come only from the given attrs and the
         * theme. The recycle happens in also, after build has read everything, so build must run
         * before the array is released.
         */
        fun fromAttributes(context: Context, attrs: AttributeSet?) = context.obtainStyledAttributes(
            attrs, StyleableResIds.ViewReactionsView, 0, 0
        ).let { array -> Builder(array, context)
            .setBorderColorMine(StyleableResIds.ViewReactionsView_bubbleBorderColorMine)
            .setBorderColorTheirs(StyleableResIds.ViewReactionsView_bubbleBorderColorTheirs)
            .setBorderWidthMine(StyleableResIds.ViewReactionsView_bubbleBorderWidthMine)
            .setBorderWidthTheirs(StyleableResIds.ViewReactionsView_bubbleBorderWidthTheirs)
            .setBubbleColorMine(StyleableResIds.ViewReactionsView_bubbleColorMine)
            .setBubbleColorTheirs(StyleableResIds.ViewReactionsView_bubbleColorTheirs)
            .build()
            .also { array.recycle() }
        }
    }

    /**
     * Each field starts at a default resolved from the context, and each setter overwrites one
     * field from the TypedArray, so a setter that is never called leaves its default in place.
     * Setters need the array to be unrecycled when they run.
     */
    class Builder internal constructor(
        private val array: TypedArray,
        private val context: Context
    ) {

        /**
         * Stays null unless setBorderColorTheirs finds a value; build passes it through unchanged,
         * null included.
         */
        @ColorInt
        private var borderColorTheirs: Int? = null

        @Px
        private var borderWidthTheirs: Float? = null

        @ColorInt
        private var bubbleColorTheirs = getColor(context, DEFAULT_BUBBLE_COLOR_THEIRS)

        @ColorInt
        private var bubbleColorMine = getColor(context, DEFAULT_BUBBLE_COLOR_MINE)

        @ColorInt
        private var borderColorMine = getColor(context, DEFAULT_BORDER_COLOR)

        @Px
        private var borderWidthMine = DEFAULT_BORDER_WIDTH


        /**
         * If the attribute is absent, getColor returns the resource default, so calling this
         * setter gives the same value as not calling it.
         */
        fun setBorderColorMine(@StyleableRes styleableRes: Int) = apply {
            borderColorMine = array.getColor(styleableRes, getColor(context, DEFAULT_BORDER_COLOR))
        }

        fun setBorderColorTheirs(@StyleableRes styleableRes: Int) = apply {
            borderColorTheirs = array.getOptionalColor(styleableRes)
        }

        /**
         * getDimension returns the value already converted to pixels, and DEFAULT_BORDER_WIDTH
         * when the attribute is missing.
         */
        fun setBorderWidthMine(@StyleableRes styleableRes: Int) = apply {
            borderWidthMine = array.getDimension(styleableRes, DEFAULT_BORDER_WIDTH)
        }

        fun setBorderWidthTheirs(@StyleableRes styleableRes: Int) = apply {
            borderWidthTheirs = array.getOptionalDimension(styleableRes)
        }

        fun setBubbleColorMine(@StyleableRes styleableRes: Int) = apply {
            bubbleColorMine = array.getColor(styleableRes, getColor(context, DEFAULT_BUBBLE_COLOR_MINE))
        }

        fun setBubbleColorTheirs(@StyleableRes styleableRes: Int) = apply {
            bubbleColorTheirs = array.getColor(styleableRes, getColor(context, DEFAULT_BUBBLE_COLOR_THEIRS))
        }

        /**
         * Geometry is not taken from the TypedArray; each size is read from a theme attribute
         * through getAttrValue. build returns the transformer's result, so callers may not get
         * exactly the values assembled here.
         */
        fun build() = ViewReactionsViewStyle(
            bubbleBorderColorMine = borderColorMine,
            bubbleBorderColorTheirs = borderColorTheirs,
            bubbleColorMine = bubbleColorMine,
            bubbleColorTheirs = bubbleColorTheirs,
            bubbleBorderWidthMine = borderWidthMine,
            bubbleBorderWidthTheirs = borderWidthTheirs,
            totalHeight = getAttrValue(context, AttrResIds.reactionsTotalHeight),
            horizontalPadding = getAttrValue(context, AttrResIds.reactionsHorizontalPadding),
            itemSize = getAttrValue(context, AttrResIds.reactionsItemSize),
            bubbleHeight = getAttrValue(context, AttrResIds.reactionsBubbleHeight),
            bubbleRadius = getAttrValue(context, AttrResIds.reactionsBubbleRadius),
            largeTailBubbleCy = getAttrValue(context, AttrResIds.reactionsLargeTailBubbleCy),
            largeTailBubbleRadius = getAttrValue(context, AttrResIds.reactionsLargeTailBubbleRadius),
            largeTailBubbleOffset = getAttrValue(context, AttrResIds.reactionsLargeTailBubbleOffset),
            smallTailBubbleCy = getAttrValue(context, AttrResIds.reactionsSmallTailBubbleCy),
            smallTailBubbleRadius = getAttrValue(context, AttrResIds.reactionsSmallTailBubbleRadius),
            smallTailBubbleOffset = getAttrValue(context, AttrResIds.reactionsSmallTailBubbleOffset)
        ).let { AppRegistry.viewReactionsStyleTransformer.transform(it) }

    }

}

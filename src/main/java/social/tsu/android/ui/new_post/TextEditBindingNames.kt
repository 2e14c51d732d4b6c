/*
 * Gives the generated bindings of five text-editor option panels a common set of names, so each
 * panel's close control reads as actionButton. The getters only forward to the binding's views and
 * keep no state.
 */
package social.tsu.android.ui.new_post

import app.databinding.ColorListBinding
import app.databinding.ColorPickerDialogBinding
import app.databinding.FontListDialogBinding
import app.databinding.FontPickerBinding
import app.databinding.FontStyleDialogBinding

// The names TextMediaFragment gives the views of the text editor's option panels.
internal val ColorPickerDialogBinding.actionButton get() = closeButton
internal val ColorListBinding.actionButton get() = closeButton
internal val FontListDialogBinding.actionButton get() = closeButton
/**
 * The size list is the panel's font list view.
 */
internal val FontListDialogBinding.sizeList get() = fontList
internal val FontStyleDialogBinding.actionButton get() = btnClose
internal val FontStyleDialogBinding.boldButton get() = fontBold
internal val FontStyleDialogBinding.italicButton get() = fontItalic
internal val FontStyleDialogBinding.normalButton get() = fontRegular
internal val FontPickerBinding.actionButton get() = closeButton
/**
 * The start and end names forward to the left and right text views.
 */
internal val FontPickerBinding.gravityCenter get() = centerFontText
internal val FontPickerBinding.gravityStart get() = leftFontText
internal val FontPickerBinding.gravityEnd get() = rightFontText

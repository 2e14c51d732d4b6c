/*
 * Binds a colour-picker dialog layout by finding its close button and colour list inside a given
 * root view and keeping them, with the root, in final fields. The lookups run in a fixed order.
 * The first child that is absent ends the search with an exception that names that child's
 * resource.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ColorPickerDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView closeButton;

  public final RecyclerView colorList;

  private ColorPickerDialogBinding(ConstraintLayout rootView, AppCompatImageView closeButton,
      RecyclerView colorList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.colorList = colorList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ColorPickerDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.color_list;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      // The cast assumes the passed root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ColorPickerDialogBinding((ConstraintLayout) rootView, closeButton, colorList);
    }
    // id still holds the ID whose lookup failed, so the message names the first missing child
    // rather than the last one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.ablanco.zoomy;

import android.view.View;

/** Called when a view registered with Zoomy is tapped once. */
public interface TapListener {
    void onTap(View v);
}

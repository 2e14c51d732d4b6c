/*
 * A content provider that serves no data and exists only for its onCreate. The system creates
 * declared providers before the application's onCreate, and this one passes its context to the
 * conferencing SDK, whose creation throws IllegalStateException without it.
 */
package com.calvofen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the conferencing SDK the application context before the application starts, as a
 * library's manifest does (a provider without data).
 */
public class CalvofenSDKInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // getContext() is checked because it can be null.
        if (null != getContext()) CalvofenSDK.setApplicationContext(getContext());
        // Returning true reports that the provider loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Every data operation is a no-op that returns null or 0 rows.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
